package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.WineinformationInfoGradeSResult;

/**
 * Critics' scores of one vintage (year, RP, WS, WE, DE as WineinformationInfoGradeSResult) plus JR.
 */
public class WineGradeBean extends WineinformationInfoGradeSResult {

	private static final long serialVersionUID = 1L;
	public String JR;

	public String getJR() {
		return JR;
	}
}
