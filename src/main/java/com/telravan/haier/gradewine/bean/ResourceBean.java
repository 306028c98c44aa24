package com.telravan.haier.gradewine.bean;

/**
 * Reply of the upload slot request (retCode, uri to upload to), as ResourcesBean.
 */
public class ResourceBean extends ResourcesBean {

	private static final long serialVersionUID = 1L;

	public String getRetCode() {
		return retCode;
	}

	public String getUri() {
		return uri;
	}
}
