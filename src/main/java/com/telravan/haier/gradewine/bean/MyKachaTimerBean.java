/*
 * Data holder extending BaseApiBean with one list of MyKachaTimerListBean entries; the list stays
 * null until setStatus_list is called.
 */
package com.telravan.haier.gradewine.bean;

import java.util.List;

public class MyKachaTimerBean extends BaseApiBean {
    private static final long serialVersionUID = -8058577758700106009L;

    private List<MyKachaTimerListBean> status_list;

    public List<MyKachaTimerListBean> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(List<MyKachaTimerListBean> status_list) {
        this.status_list = status_list;
    }

}
