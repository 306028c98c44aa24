/*
 * Data holder extending BaseApiBean with a total count kept as text, an int range_return and a
 * list of MyKachaSearchBaen entries.
 */
package com.telravan.haier.gradewine.bean;

import com.telravan.haier.gradewine.search.bean.MyKachaSearchBaen;

import java.util.List;

public class MyKachaBean extends BaseApiBean {

    private static final long serialVersionUID = -2283141874049519599L;

    /**
     * Kept as a String, unlike range_return, so a caller that needs a number must parse it.
     */
    private String total_count;
    private int range_return;
    /**
     * Null until set; no default empty list is created.
     */
    private List<MyKachaSearchBaen> search_list;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public int getRange_return() {
        return range_return;
    }

    public void setRange_return(int range_return) {
        this.range_return = range_return;
    }

    public List<MyKachaSearchBaen> getSearch_list() {
        return search_list;
    }

    public void setSearch_list(List<MyKachaSearchBaen> search_list) {
        this.search_list = search_list;
    }

}
