package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

import java.util.List;

/**
 * Reply of the wine's extra data: result, scan count, total comment count and the first comments.
 */
public class WineDetailMoreBean extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private String scans;
	private String total_count;
	private List<WineDetailCommentBean> comment;

	public String getScans() {
		return scans;
	}

	public String getTotal_count() {
		return total_count;
	}

	public List<WineDetailCommentBean> getComment() {
		return comment;
	}
}
