// Stand-in for the Umeng social SDK: share content for SHARE_MEDIA.SINA.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.SINA;
	}

	/** A picture-only Weibo post: the picture is the whole share. */
	public void setShareMedia(UMImage image) {
		setShareImage(image);
	}
}
