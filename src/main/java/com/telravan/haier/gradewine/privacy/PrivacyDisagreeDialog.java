/*
 * Confirmation dialog shown after a decline: it uses its own layout and renders a string resource
 * as Markdown, so links in that text open the same web page as the first dialog.
 */
package com.telravan.haier.gradewine.privacy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telravan.haier.gradewine.R;

/**
 * Explain：用户不同意隐私弹窗
 */

public class PrivacyDisagreeDialog extends BasePrivacyDialog {
    public PrivacyDisagreeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        setPrivacyContentWithMarkDown(mContext.getString(R.string.haier_user_privacy_disagree_link));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_disagree_confirm;
    }
}
