/*
 * BaseKachaBean subclass holding a list of MsgListBean messages together with range_return and
 * total_count, both kept as Strings.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.MsgListBean;

import java.util.ArrayList;

public class FeedBackBean extends BaseKachaBean {

	private static final long serialVersionUID = 2911474440429670472L;
	
	private String range_return;
	private String total_count;
	/**
	 * Null until setMsg_list runs; the getter hands back this same list, so a caller that edits it
	 * changes the bean's contents.
	 */
	private ArrayList<MsgListBean> msg_list;
	
	public String getRange_return() {
		return range_return;
	}
	public void setRange_return(String range_return) {
		this.range_return = range_return;
	}
	public String getTotal_count() {
		return total_count;
	}
	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
	public ArrayList<MsgListBean> getMsg_list() {
		return msg_list;
	}
	public void setMsg_list(ArrayList<MsgListBean> msg_list) {
		this.msg_list = msg_list;
	}
	
}
