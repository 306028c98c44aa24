/*
 * Data holder that adds one SocialUserBean field, with its getter and setter, to BaseApiBean.
 */
package com.telravan.haier.gradewine.bean;

public class GuestLoginBean extends BaseApiBean {

    private static final long serialVersionUID = -1688529167532599447L;

    private SocialUserBean user;

    public SocialUserBean getUser() {
        return user;
    }

    public void setUser(SocialUserBean user) {
        this.user = user;
    }

}
