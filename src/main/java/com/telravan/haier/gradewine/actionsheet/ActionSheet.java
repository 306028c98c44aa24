/*
 * Builds a bottom sheet dialog in code on each call to show and keeps at most one open dialog in
 * mDialog. show first closes any sheet still held. It then puts the optional title and the item
 * rows, split by 1-pixel lines, on one white rounded panel, with a cancel row on its own panel
 * below. An item tap passes the row's index to the callback but leaves the sheet open, so the
 * caller closes it with hide, now or after a delay posted to the main-thread handler. All sizes
 * are given in dp and turned into pixels by dp.
 */
package com.telravan.haier.gradewine.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen: an optional title, one row per item and a cancel
 * row. Tapping an item passes its index to the callback; the caller hides the sheet. The layout is
 * made in code.
 */
public class ActionSheet {
    private final Context mContext;
    /**
     * Bound to the main looper, so a delayed dismiss runs on the UI thread whichever thread calls
     * hide.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The sheet now shown; it becomes null as soon as hide takes it.
     */
    private Dialog mDialog;

    public ActionSheet(Context context) {
        mContext = context;
    }

    /** Shows the sheet; an empty title shows none. */
    public void show(String title, String[] items, final Method.Action1<Integer> action) {
        // Closes a sheet left open by an earlier show, so only one is ever held.
        hide(0);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout group = new LinearLayout(mContext);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(panel());
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title, "#999999", false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            group.addView(titleView, rowParams());
        }
        // A null items array gives a sheet with only the title, if any, and the cancel row.
        for (int i = 0; items != null && i < items.length; i++) {
            // A line goes before every row except the group's first child. With a title and 3
            // items the order is title, line, item0, line, item1, line, item2; with no title item0
            // gets no line above it.
            if (group.getChildCount() > 0) {
                group.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // The callback gets the position in items, not the child index, so titles and lines
            // don't shift it.
            final int index = i;
            TextView item = row(items[i], "#007AFF", false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null) {
                        action.invoke(index);
                    }
                }
            });
            group.addView(item, rowParams());
        }
        root.addView(group, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Uses the platform's localized cancel text, in bold, on its own panel 8dp below the
        // group.
        TextView cancel = row(mContext.getString(android.R.string.cancel), "#007AFF", true);
        cancel.setBackground(panel());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet at once and never calls the callback.
                hide(0);
            }
        });
        LinearLayout.LayoutParams cancelParams = rowParams();
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded panels show, with the 10dp
            // root padding as side and bottom margins.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog = dialog;
        dialog.show();
    }

    /** Hides the sheet after delayMillis (0 hides it now). */
    public void hide(int delayMillis) {
        final Dialog dialog = mDialog;
        if (dialog == null) {
            return;
        }
        // Clearing the field first makes a second hide do nothing and lets a new show start while
        // a delayed dismiss of this dialog is still pending.
        mDialog = null;
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                // Skips a dialog that was already dismissed, for example by back or a touch
                // outside.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // A zero or negative delay dismisses at once on the calling thread.
        if (delayMillis > 0) {
            mHandler.postDelayed(dismiss, delayMillis);
        } else {
            dismiss.run();
        }
    }

    private TextView row(String text, String color, boolean bold) {
        TextView view = new TextView(mContext);
        view.setText(text);
        // The colour string must be in #RRGGBB form.
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    private View line() {
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return line;
    }

    private GradientDrawable panel() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, dp(10) = (int)(27.5 + 0.5) = 28.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
