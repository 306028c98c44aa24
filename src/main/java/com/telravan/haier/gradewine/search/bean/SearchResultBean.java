/*
 * Holds a search response on top of BaseKachaBean: one SimilarBean in match, a list of SimilarBean
 * in similar and three category counts. It also carries a list of MyKachaSearchBaen records, help
 * info and an advert, each with a plain getter and setter.
 */
package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;

import java.util.List;

public class SearchResultBean extends BaseKachaBean {

	private static final long serialVersionUID = -7557566640804182054L;
	/**
	 * An int, so it reads 0 rather than null when never set; FeedBackBean keeps a field of the
	 * same name as a String.
	 */
	private int range_return;
	private SimilarBean match;
	private List<SimilarBean> similar;
	/**
	 * The three counts are Strings, so totals need parsing first; for example "3", "5" and "1" add
	 * up to 9 only after Integer.parseInt on each.
	 */
	private String red_count;
	private String white_count;
	private String other_count;
	private List<MyKachaSearchBaen> search_list;
	private HelpInfoBean helpinfo;
	private SearchResultAdvertBaen advert;

	public List<MyKachaSearchBaen> getSearch_list() {
		return search_list;
	}

	public void setSearch_list(List<MyKachaSearchBaen> search_list) {
		this.search_list = search_list;
	}

	public HelpInfoBean getHelpinfo() {
		return helpinfo;
	}

	public SearchResultAdvertBaen getAdvert() {
		return advert;
	}

	public void setAdvert(SearchResultAdvertBaen advert) {
		this.advert = advert;
	}

	public void setHelpinfo(HelpInfoBean helpinfo) {
		this.helpinfo = helpinfo;
	}

	public int getRange_return() {
		return range_return;
	}

	public void setRange_return(int range_return) {
		this.range_return = range_return;
	}

	public SimilarBean getMatch() {
		return match;
	}

	public void setMatch(SimilarBean match) {
		this.match = match;
	}

	public List<SimilarBean> getSimilar() {
		return similar;
	}

	public void setSimilar(List<SimilarBean> similar) {
		this.similar = similar;
	}

	public String getRed_count() {
		return red_count;
	}

	public void setRed_count(String red_count) {
		this.red_count = red_count;
	}

	public String getWhite_count() {
		return white_count;
	}

	public void setWhite_count(String white_count) {
		this.white_count = white_count;
	}

	public String getOther_count() {
		return other_count;
	}

	public void setOther_count(String other_count) {
		this.other_count = other_count;
	}

}
