package com.telravan.haier.gradewine.bean.request;

/**
 * Body {"id": wine id} of the anti-fake / food pairing request; GetWIneDetailRequest without appId.
 */
public class AntifakeBeanRequest extends GetWIneDetailRequest {

	public AntifakeBeanRequest(String id) {
		super(id, null);
	}
}
