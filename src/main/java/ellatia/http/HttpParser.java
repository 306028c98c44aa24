/*
 * Turns XML replies into values: parseLoginResult pulls out the session text, and
 * parseFetchAllDevResult builds uSDKDevice objects from dev entries. Both feed the string through
 * parseXml, which turns off external entity loading before reading. Both return null for null or
 * blank input and for XML that fails to parse.
 */
package ellatia.http;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class HttpParser {

	public HttpParser() {
		
	}

	/**
	 * 解析xml文本，不加载外部实体
	 */
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// If the reader rejects either feature, the SAXException is swallowed and reading
			// continues with the reader's defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
		}
		return reader.read(new StringReader(xml));
	}
	
	/**
	 * 登陆解析器
	 * @param xmlResult
	 * @return
	 */
	public String parseLoginResult(String xmlResult) {
		 if(xmlResult == null || xmlResult.trim().equals(""))
			 return null;
		String session = null;
		 try {
	            Document document = parseXml(xmlResult);
	            Element root = document.getRootElement();
	            root.elementText(HttpJsonConst.ERROR);
	            // Null when the root has no session child or the reply fails to parse.
	            session = root.elementText(HttpJsonConst.SESSION);
	        } catch (DocumentException e) {
	            e.printStackTrace();
	        }
		return session;
	}
	
	public ArrayList<uSDKDevice> parseFetchAllDevResult(String xmlResult) {
		ArrayList<uSDKDevice> list = null;
		 if(xmlResult == null || xmlResult.trim().equals(""))
			 return null;
		 // Created before parsing, so an error value other than ERROR_OK returns an empty list
		 // rather than null.
		 list = new ArrayList<uSDKDevice>();
		 try {
			 // 将服务器返回的结果解析出来并放入到device_list中
	            Document document = parseXml(xmlResult);
	            Element root = document.getRootElement();
	            String error = root.elementText(HttpJsonConst.ERROR);
	            if (HttpJsonConst.ERROR_OK.equals(error)) {
	            	// Needs a devlist child under the root; without one, element() returns null
	            	// and this call throws NullPointerException out of the method.
	            	Iterator iters = root.element("devlist").elementIterator("dev");
	                // 循环每一个节点
	            	while(iters.hasNext()) {
	            		// 创建新的设备
	            		Element e  = (Element)iters.next();
	            		// isonline must be an integer string: "1" parses to 1 and goes to
	            		// uSDKDeviceStatusConst.getInstance. A missing or non-numeric value throws
	            		// NumberFormatException, which is not caught.
	            		Integer onlineStatus = Integer.parseInt(e.elementText("isonline"));
	            		// Each device takes the mac, wifitype and version_myself texts plus the
	            		// parsed status, with an empty string as the last argument.
	            		uSDKDevice device = uSDKDevice.newRemoteDeviceInstance(
	            				e.elementText("mac"),
	            				e.elementText("wifitype"),
	            				uSDKDeviceStatusConst.getInstance(onlineStatus),
	            				e.elementText("version_myself"), "");
	            		list.add(device);
	            	}
	            }
	        } catch (DocumentException e) {
	            // A parse failure discards any partial list and returns null.
	            e.printStackTrace();
	            return null;
	        }
		return list;
	}
	
}
