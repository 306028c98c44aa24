/*
 * Builds a confirm dialog with an optional title, optional content and up to two buttons. The
 * Builder setters only record values, and build() constructs the dialog, whose constructor
 * inflates the layout and then applies each recorded setting. A button click calls its listener,
 * if one is set, and then dismisses the dialog through the builder's mDialog reference, which
 * build() assigns.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

public class ChooseNoTItleDialog extends Dialog {
	private View mView;
	private Context mContext;
	private TextView mTitleView, mPositiveView, mNegativeView,
			mContentView;

	public ChooseNoTItleDialog(Builder builder, Context context) {
		// The theme context comes from the builder, while the layout is inflated from the context
		// argument; build() passes the builder's own context for both.
		super(builder.mContext, R.style.dialog_normal);
		this.mContext = context;
		setContentView(initView());

		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}

		// The flag only decides whether the button gets a click handler; its visibility stays as
		// the layout defines it, so a button whose setter was never called ignores clicks.
		if (builder.isPositiveVisible) {
			mPositiveView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Null-checked because setPositiveBtn(null) still sets the flag, which leaves
					// a button that only dismisses.
					if(builder.mActionListener != null)builder.mActionListener.onClick();
					// builder.mDialog is assigned by build() after this constructor returns, and
					// clicks come later, so dismissing through it relies on the dialog having been
					// made by build().
					builder.mDialog.dismiss();
				}
			});
		}

		if (builder.isNegativeVisible) {
			mNegativeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(builder.mCancelListener != null)builder.mCancelListener.onClick();
					builder.mDialog.dismiss();
				}
			});
		}
		// Empty or null content hides the content view, while an empty title or button text keeps
		// the layout's default text.
		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentView.setText(builder.mContentText);
		} else {
			mContentView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(builder.mNegativeBtnText)) {
			mNegativeView.setText(builder.mNegativeBtnText);
		}
		if (!TextUtils.isEmpty(builder.mPositiveBtnText)) {
			mPositiveView.setText(builder.mPositiveBtnText);
		}
		if (builder.isBold) {
			mContentView.getPaint().setFakeBoldText(true);
		}
		// Zero, the default, keeps the layout's text size.
		if (builder.mContentTextSize != 0) {
			mContentView.setTextSize(builder.mContentTextSize);
		}
	}

	private View initView() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_choose_no_title, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveView = (TextView) mView.findViewById(R.id.iv_dialog_action);
		mNegativeView = (TextView) mView.findViewById(R.id.iv_dialog_cancel);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		return mView;
	}

	public static class Builder {
		private Context mContext;
		private boolean isNegativeVisible = false, isPositiveVisible = false,
				isBold = false;
		private CharSequence mTitle, mPositiveBtnText, mNegativeBtnText,
				mContentText;
		private ChooseNoTItleDialog mDialog;
		private int mContentTextSize;
		private BaseDialog.BaseDialogClickListener.OnActionListener mActionListener;
		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;
		

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Resolves a string resource through the builder's context, so the int setters fix the
		 * text at the moment they are called.
		 */
		private String getString(int id) {
			return mContext.getResources().getString(id);
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		public Builder setContent(CharSequence content) {
			this.mContentText = content;
			return this;
		}

		public Builder setNegativeBtnText(CharSequence text) {
			this.mNegativeBtnText = text;
			return this;
		}

		public Builder setPositiveBtnText(CharSequence text) {
			this.mPositiveBtnText = text;
			return this;
		}

		public Builder setNegativeBtn(BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
			this.mCancelListener = listener;
			this.isNegativeVisible = true;
			return this;
		}

		public Builder setPositiveBtn(BaseDialog.BaseDialogClickListener.OnActionListener listener) {
			this.mActionListener = listener;
			this.isPositiveVisible = true;
			return this;
		}

		public Builder setTitle(int resId) {
			this.mTitle = getString(resId);
			return this;
		}

		public Builder setContent(int resId) {
			this.mContentText = getString(resId);
			return this;
		}

		public Builder isBold(boolean isBold) {
			this.isBold = isBold;
			return this;
		}

		public Builder setContentTextSize(int textSize) {
			this.mContentTextSize = textSize;
			return this;
		}

		public Dialog build() {
			// Storing the instance here gives the click handlers the dialog they dismiss.
			mDialog = new ChooseNoTItleDialog(this, mContext);
			return mDialog;
		}
	}
}
