// Stand-in for the Umeng social SDK: the platforms the app names for sign-in and share.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, TENCENT, RENREN, DOUBAN
}
