package com.telravan.haier.gradewine.tool;

import com.telravan.haier.gradewine.net.NetWorkUtils;

/**
 * Request header/body values for the device-cloud REST calls.
 */
public class HeaderBodyUtils {

	/**
	 * A fresh sequence id for one request: the current time as yyyyMMddHHmmss plus one digit
	 * (see {@link NetWorkUtils#getSequenceId()}).
	 */
	public static String getCurrentSequenceId() {
		return NetWorkUtils.getSequenceId();
	}
}
