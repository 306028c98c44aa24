/*
 * A two-button confirmation dialog whose title, content and button labels are applied in the
 * constructor. The constructor inflates the layout, colours part of the title when it contains 新版本
 * (new version), wires both buttons to run an optional listener and then dismiss, and hides the
 * content view when no content is given. The listeners are read only at click time, so
 * setPositiveBtn and setNegativeBtn still work after the dialog is constructed.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

public class SimpleDialog extends Dialog {

    private Context mContext;
    private SpannableString msp;

    private TextView mNegativeView;

    private CharSequence mNegativeBtnText;

    private CharSequence mPositiveBtnText;

    private boolean isNegativeVisible = false, isPositiveVisible = false;

    private BaseDialog.BaseDialogClickListener.OnActionListener mActionListener;
    private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;

    private SimpleDialog mDialog;
    private TextView mContentView;
    private TextView mPositiveView;
    private TextView mTitleView;
    private View mView;
    private String mTitle;
    private String mContent;

    public SimpleDialog(Context context, String title, String content, String positiveStr, String negativeStr) {
        super(context, R.style.dialog_normal);
        mContext = context;
        mTitle = title;
        mContent = content;
        setContentView(initView());
        if (!TextUtils.isEmpty(mTitle)) {
            // Only the text from the first version letter to the end is coloured; for example,
            // "发现新版本 V2.1" has 'V' at index 6, so indices 6 to 10 ("V2.1") turn green.
            if (mTitle.contains("新版本")) {
                msp = new SpannableString(mTitle);
                int start = 0;
                // Uppercase is checked first; if neither 'V' nor 'v' appears, start stays 0 and
                // the whole title is green.
                if (mTitle.contains("V")) {
                    start = mTitle.indexOf("V");
                } else if (mTitle.contains("v")) {
                    start = mTitle.indexOf("v");
                }
                msp.setSpan(new ForegroundColorSpan(Color.GREEN), start, mTitle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTitleView.setText(msp);
            } else {
                mTitleView.setText(mTitle);
            }
        }

        // mActionListener is read when the click happens, not here, which is why setPositiveBtn
        // can be called after construction.
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onClick();
                }
                // The dialog closes after the listener runs, and it also closes when no listener
                // was set.
                dismiss();
            }
        });
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }
                dismiss();
            }
        });

        // Empty labels keep the button text from the layout.
        if (!TextUtils.isEmpty(negativeStr)) {
            mNegativeView.setText(negativeStr);
        }
        if (!TextUtils.isEmpty(positiveStr)) {
            mPositiveView.setText(positiveStr);
        }
        // Without content, the text view is removed from the layout so that no empty gap remains.
        if (!TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    private View initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_no_title, null);
        mTitleView = ((TextView) mView.findViewById(R.id.tv_dialog_title));
        mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
        mPositiveView = (TextView) mView.findViewById(R.id.iv_dialog_action);
        mNegativeView = (TextView) mView.findViewById(R.id.iv_dialog_cancel);
        // Set during construction, before the dialog can be shown, so outside touches never close
        // it.
        setCanceledOnTouchOutside(false);
        return mView;
    }

    public void setTitleText(String titleStr) {
        this.mTitle = titleStr;
    }

    public void setContentText(String content) {
        this.mContent = content;
    }

    /**
     * The stored listener runs on a negative click before the dialog dismisses.
     */
    public void setNegativeBtn(BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
        mCancelListener = listener;
        isNegativeVisible = true;
    }

    public void setPositiveBtn(BaseDialog.BaseDialogClickListener.OnActionListener listener) {
        mActionListener = listener;
        isPositiveVisible = true;
    }

}
