package com.telravan.haier.gradewine.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; holds the button callbacks the dialog builders take.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface BaseDialogClickListener {

        /** The action (positive) button was tapped. */
        interface OnActionListener {
            void onClick();
        }

        /** The cancel (negative) button was tapped. */
        interface OnCancelListener {
            void onClick();
        }
    }
}
