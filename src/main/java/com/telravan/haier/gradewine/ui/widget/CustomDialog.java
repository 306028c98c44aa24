/*
 * Builder setters only record text, listeners and an optional view; nothing is built until create,
 * which makes a new CustomDialog and lays out title, message or content view and a button row in a
 * vertical LinearLayout. Each button's click goes to its listener with the matching
 * BUTTON_NEGATIVE or BUTTON_POSITIVE code, or dismisses the dialog when the listener is null.
 * Setters called after create don't change a dialog already built, and each create call returns a
 * new dialog from the recorded values. The window is made transparent and 85% of the screen wide.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: optional title, a message (or a custom view such as an EditText) and up
 * to two buttons, negative on the left and positive on the right. Built through Builder; the layout
 * is made in code.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Must come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The int overloads resolve string resources at once through the builder's context, so a later
     * call of either overload simply overwrites the earlier value.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /** A view shown in place of the message. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /** A null listener makes the button only close the dialog. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        /** The message is centred. */
        public CustomDialog create() {
            return create(null);
        }

        /** gravity "left" aligns the message to the left; anything else centres it. */
        public CustomDialog create(String gravity) {
            // Only the exact lowercase string "left" selects left alignment; null, "LEFT" or
            // "right" all centre the message. The alignment applies only to the built-in message
            // view, never to a content view.
            return build(new CustomDialog(context), "left".equals(gravity));
        }

        private CustomDialog build(final CustomDialog dialog, boolean messageLeft) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);

            // A null or empty title adds no title view, so the message's own top padding becomes
            // the dialog's top spacing.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(dp(20), dp(18), dp(20), 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (contentView != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise; detaching it first lets the same view be passed to a second builder
                // or a second create call.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dp(20), dp(18), dp(20), dp(18));
                root.addView(contentView, lp);
            } else {
                // With neither a content view nor a message, a blank message view is still added,
                // and its 60dp minimum height keeps the dialog from collapsing.
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.parseColor("#666666"));
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setGravity(messageLeft ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
                messageView.setPadding(dp(20), dp(20), dp(20), dp(20));
                messageView.setMinHeight(dp(60));
                root.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // A button appears whenever its text is non-null, even an empty string; with neither
            // text set, the divider and the button row are both left out.
            boolean hasNegative = negativeText != null;
            boolean hasPositive = positiveText != null;
            if (hasNegative || hasPositive) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                // The height 1 is in pixels, not dp, so the divider stays one physical pixel thick
                // at any density.
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (hasNegative) {
                    buttons.addView(button(dialog, negativeText, "#999999", negativeListener,
                            DialogInterface.BUTTON_NEGATIVE), buttonParams());
                }
                // The vertical divider goes only between two buttons, so a single button fills the
                // whole row.
                if (hasNegative && hasPositive) {
                    View split = new View(context);
                    split.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (hasPositive) {
                    buttons.addView(button(dialog, positiveText, "#B4282D", positiveListener,
                            DialogInterface.BUTTON_POSITIVE), buttonParams());
                }
                // The row has a fixed 48dp height, and the buttons match it so the whole strip is
                // clickable.
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the rounded corners of the white
                // GradientDrawable show instead of the default window frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 85 / 100 = 918 px.
                int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView button(final CustomDialog dialog, String text, String color,
                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(Color.parseColor(color));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the dialog is not dismissed for it; the listener
                    // must call dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private static LinearLayout.LayoutParams buttonParams() {
            // Width 0 with weight 1 shares the row equally between the buttons, after the 1px
            // divider's width is taken out.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }

        private int dp(float value) {
            // Adding 0.5 before the int cast rounds to the nearest pixel: 20dp at density 1.33
            // gives 26.6 + 0.5 = 27.1, so 27 px.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
