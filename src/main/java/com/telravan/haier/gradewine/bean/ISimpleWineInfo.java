/*
 * Read-only contract for four String properties; WineCellarCollectBean.JC66Data implements it.
 */
package com.telravan.haier.gradewine.bean;

public interface ISimpleWineInfo {
    public String getGoodsName();

    public String getGoodsImage();

    public String getJoinDate();

    public String getProducingArea();
}
