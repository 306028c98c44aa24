/*
 * A single-button modal dialog set up through a nested Builder: the Builder collects title,
 * content, image, text style and an optional click listener, and build() turns those fields into a
 * dialog and shows it. The constructor inflates the layout first, because each later step writes
 * into the views that initView() caches. It then applies each Builder value only when that value
 * is set, so unset values keep the layout defaults. The Builder keeps the dialog it created, so
 * repeated build() calls reuse one instance, and the button handler dismisses through that
 * reference. Outside touches do not close the dialog, and the base back-key handling is bypassed.
 */
package com.telravan.haier.gradewine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;

public class OneButtonNoTItleDialog extends Dialog {

    private View mView;
    private Context mContext;
    private TextView mContentView;
    private ImageView image_dialog;
    private TextView mPositiveView;
    private TextView mTitleView;

    /**
     * The theme is applied with builder.mContext, while the layout is inflated with the separate
     * context argument; Builder.build passes the same context for both.
     */
    public OneButtonNoTItleDialog(final Builder builder, Context context) {
        super(builder.mContext, R.style.dialog_normal);
        mContext = context;
        setContentView(initView());
        setCanceledOnTouchOutside(false);

        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(builder.mTitle)) {
            mTitleView.setText(builder.mTitle);
        }
        // The click handler is attached only after setPositiveBtn was called; otherwise the button
        // gets no handler here.
        if(builder.isPositiveVisible){
            mPositiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.mActionListener != null) {
                        builder.mActionListener.onClick();
                    }
                    // builder.mDialog is assigned in build() as soon as this constructor returns,
                    // so it is set by the time a click can arrive.
                    builder.mDialog.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(builder.mContentText)) {
            // Content equal to this exact fixed string hides both the image and the text view; any
            // other non-empty content is shown as text.
            if (builder.mContentText.equals("11111")){
                image_dialog.setVisibility(View.GONE);
                mContentView.setVisibility(View.GONE);
            }else{
                mContentView.setText(builder.mContentText);
            }

        }else{
            // Null or empty content hides only the text view; the image stays visible.
            mContentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.mPositiveBtnText)) {
            mPositiveView.setText(builder.mPositiveBtnText);
        }
        // Zero means no image was chosen; the drawable is applied as the view's background, not
        // its source.
        if (builder.mImageId != 0){
            image_dialog.setBackgroundResource(builder.mImageId);
        }
        if (builder.isBold){
            mContentView.getPaint().setFakeBoldText(true);
        }
        // Zero keeps the layout size; TextView.setTextSize with a plain number uses sp units.
        if (builder.mContentTextSize!=0){
            mContentView.setTextSize(builder.mContentTextSize);
        }
    }

    private View initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_onebutton_no_title, null);
        mTitleView = ((TextView) mView.findViewById(R.id.tv_dialog_title));
        mPositiveView = ((TextView) mView.findViewById(R.id.iv_dialog_action));
        mContentView = ((TextView) mView.findViewById(R.id.tv_dialog_content));
        image_dialog = ((ImageView) mView.findViewById(R.id.image_dialog));
        return mView;
    }

    /**
     * Unset fields keep Java defaults (null, 0, false), and the constructor treats each of those
     * as "leave the layout as is".
     */
    public static class Builder {
        private Context mContext;

        private CharSequence mTitle;

        private int mContentTextSize;
        private boolean isBold = false;
        private int mImageId;

        private CharSequence mContentText;

        private CharSequence mPositiveBtnText;

        private BaseDialog.BaseDialogClickListener.OnActionListener mActionListener;

        private boolean isPositiveVisible = false;

        private OneButtonNoTItleDialog mDialog;

        public Builder setImgeViewId(int id){
            mImageId = id;
            return this;
        }

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence text) {
            mTitle = text;
            return this;
        }

        public Builder setContent(CharSequence text) {
            mContentText = text;
            return this;
        }

        public Builder setPositiveBtnText(CharSequence text) {
            mPositiveBtnText = text;
            return this;
        }

        /**
         * Calling this is what enables the button handler; a null listener still enables it, and a
         * click then just dismisses.
         */
        public Builder setPositiveBtn(BaseDialog.BaseDialogClickListener.OnActionListener listener) {
            mActionListener = listener;
            isPositiveVisible = true;
            return this;
        }

        /**
         * The resource is resolved right away through mContext, so the Builder context must
         * already be valid here.
         */
        public Builder setTitle(int resId) {
            mTitle = getString(resId);
            return this;
        }

        public Builder setContent(int resId) {
            mContentText = getString(resId);
            return this;
        }
        public Builder isBold(boolean isBold){
            this.isBold = isBold;
            return this;
        }
        public Builder setContentTextSize(int contentTextSize){
            this.mContentTextSize = contentTextSize;
            return this;
        }

        private String getString(int resId) {
            return mContext.getResources().getString(resId);
        }

        /**
         * The dialog is created only on the first call; later calls show that same instance, so
         * setters called after the first build are not applied to it.
         */
        public void build() {
            if (mDialog == null) {
                mDialog = new OneButtonNoTItleDialog(this, mContext);
            }
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }
    }

    /**
     * The first back key-down returns without calling the base Dialog handler, so the default back
     * handling there never starts and the dialog stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
