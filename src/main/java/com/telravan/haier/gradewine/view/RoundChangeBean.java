/*
 * Holds a circle's current radius, its paint, and that paint's alpha.
 */
package com.telravan.haier.gradewine.view;

import android.graphics.Paint;

public class RoundChangeBean {
	public float radio = 0;// 当前实际圆半径
	public Paint paint;// 画笔
	public int alpha = 0;// 画笔颜色的透明度
}
