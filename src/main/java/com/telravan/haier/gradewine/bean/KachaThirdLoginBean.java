/*
 * Data holder that adds one UserKachaBean field, with its getter and setter, to BaseKachaBean.
 */
package com.telravan.haier.gradewine.bean;

public class KachaThirdLoginBean extends BaseKachaBean {

    private UserKachaBean user;

    public UserKachaBean getUser() {
        return user;
    }

    public void setUser(UserKachaBean user) {
        this.user = user;
    }

}
