/*
 * Stand-in server helper: reads multipart/form-data bodies (text fields as parameters, files as
 * "<name>.file" = size and "<name>.filename").
 */
package gradewine.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {

	private Multipart() {
	}

	static void parse(String contentType, byte[] raw, Map<String, String> into) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9);
		// other parameters may follow the boundary (e.g. "; charset=US-ASCII")
		if (boundary.indexOf(';') >= 0) {
			boundary = boundary.substring(0, boundary.indexOf(';'));
		}
		boundary = "--" + boundary.replace("\"", "").trim();
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String body = part.substring(head + 4);
			if (body.endsWith("\r\n")) {
				body = body.substring(0, body.length() - 2);
			}
			String name = attr(headers, "name");
			if (name == null) {
				continue;
			}
			String file = attr(headers, "filename");
			if (file != null) {
				into.put(name + ".file", String.valueOf(body.length()));
				into.put(name + ".filename", file);
				into.put(name + ".content", body);
			} else {
				into.put(name, new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String key) {
		int i = headers.indexOf(key + "=\"");
		if (i < 0 || (i > 0 && Character.isLetter(headers.charAt(i - 1)))) {
			return null;
		}
		int start = i + key.length() + 2;
		return headers.substring(start, headers.indexOf('"', start));
	}
}
