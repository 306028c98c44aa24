/*
 * A rounded, bordered button view built from an inflated layout that holds a root container and a
 * centred text. It is styled from XML attributes and forwards container clicks to an optional
 * listener. The constructors that take attributes call initAttr before init, since initView reads
 * the attribute fields to build the background and the text. The context-only constructor skips
 * initAttr, so its fields keep Java defaults: zero text size, radius and border, colour 0 (fully
 * transparent) and null text.
 */
package com.telravan.haier.gradewine.privacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

public class DialogBtn extends RelativeLayout {
	private Context mContext;

	// 容器
	private RelativeLayout mRvRoot;
	// 中间文字
	private TextView mTvCenterText;

	// 文字大小
	private float mBtnTextSize;
	// 文字颜色
	private int mTextColor;
	// 文字内容
	private String mTvTextContent;

	// 背景颜色
	private int mBgSolidColor;
	// 圆角大小
	private float mCornerRadius;
	// 框大小
	private float mBorderWidth;
	// 框颜色
	private int mBorderColor;

	public DialogBtn(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public DialogBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initAttr(context, attrs);
		init();
	}

	public DialogBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initAttr(context, attrs);
		init();
	}

	/**
	 * Copies each styled attribute into a field, falling back to the defaults below when the XML
	 * leaves it out.
	 */
	private void initAttr(Context context, AttributeSet attrs) {
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DialogBtn);

		// The fallbacks are 12sp for text, and pixels: 5 for corners, 3 for the border.
		mBtnTextSize = mTypedArray.getDimension(R.styleable.DialogBtn_btnTextSize, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
		mTextColor = mTypedArray.getColor(R.styleable.DialogBtn_btnTextColor, Color.BLACK);
		// No default here: without btnText this stays null and the label shows empty.
		mTvTextContent = mTypedArray.getString(R.styleable.DialogBtn_btnText);

		mBgSolidColor = mTypedArray.getColor(R.styleable.DialogBtn_btnBgSolidColor,
				Color.parseColor("#00000000"));
		mCornerRadius = mTypedArray.getDimension(R.styleable.DialogBtn_btnCornerRadius, 5);
		mBorderColor = mTypedArray.getColor(R.styleable.DialogBtn_btnBorderColor,
				Color.parseColor("#A3A3A3"));
		mBorderWidth = mTypedArray.getDimension(R.styleable.DialogBtn_btnBorderWidth, 3);
		// The TypedArray goes back to the framework pool, so it must not be read after this line.
		mTypedArray.recycle();
	}

	private void init() {

		initView();

		// The null check lets the button be clicked before any listener is registered, without
		// failing.
		mRvRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnDialogBtnClickListener != null) {
					mOnDialogBtnClickListener.onClick(v);
				}
			}
		});
	}

	private OnDialogBtnClickListener mOnDialogBtnClickListener;

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// With this view as root, the layout's contents are attached as children of this
		// RelativeLayout rather than returned separately.
		mInflater.inflate(R.layout.style_btn_layout, this);

		mRvRoot = (RelativeLayout) findViewById(R.id.privacy_rv_btn_root);
		mTvCenterText = (TextView) findViewById(R.id.privacy_tv_text);
		// 输入属性
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(mCornerRadius); // 弧度
		// The cast drops the fraction, so a 3.7px border is drawn 3px wide.
		gd.setStroke((int) mBorderWidth, mBorderColor); // 描边
		gd.setColor(mBgSolidColor); // 填充色
		mRvRoot.setBackgroundDrawable(gd);

		mTvCenterText.setTextColor(mTextColor);
		mTvCenterText.setText(mTvTextContent);
		// getDimension already returned pixels, so the size is applied as PX. Passing it as SP
		// would scale it again, turning 12sp at a scaled density of 2 (24px) into 48px.
		mTvCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize);
	}

	public void setOnDialogBtnClickListener(
			OnDialogBtnClickListener onItemClickListener) {
		this.mOnDialogBtnClickListener = onItemClickListener;
	}

	public interface OnDialogBtnClickListener {
		void onClick(View v);
	}

}
