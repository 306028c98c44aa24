package com.lorrarel.gradewine.ui.widget;

import android.content.Context;

/**
 * The same dialog as com.telravan.haier.gradewine.ui.widget.CustomDialog, under the name an older
 * screen imports.
 */
public class CustomDialog extends com.telravan.haier.gradewine.ui.widget.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder extends com.telravan.haier.gradewine.ui.widget.CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
