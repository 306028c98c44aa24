/*
 * Plain holder for two logo picture strings, logo_pic0 and logo_pic1, each reached through its own
 * getter and setter.
 */
package com.telravan.haier.gradewine.bean;

public class LogoBean {
    private String logo_pic0;
    private String logo_pic1;

    public String getLogo_pic0() {
        return logo_pic0;
    }

    public void setLogo_pic0(String logo_pic0) {
        this.logo_pic0 = logo_pic0;
    }

    public String getLogo_pic1() {
        return logo_pic1;
    }

    public void setLogo_pic1(String logo_pic1) {
        this.logo_pic1 = logo_pic1;
    }

}
