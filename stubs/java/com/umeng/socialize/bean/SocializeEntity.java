// Stand-in for the Umeng social SDK: the service entity handed to share and sign-out callbacks.
package com.umeng.socialize.bean;

public class SocializeEntity {
	private final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}

	/** Name the service was asked for with UMServiceFactory.getUMSocialService. */
	public String getDescriptor() {
		return mDescriptor;
	}
}
