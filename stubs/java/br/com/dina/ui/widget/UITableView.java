// Replacement for UITableView (br.com.dina.ui.widget): a vertical list of grouped rows built in code;
// rows are collected with addBasicItem and shown by commit(); a tap on a clickable row reports its index.
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.com.dina.ui.model.BasicItem;

public class UITableView extends LinearLayout {

    /** Plain grouped table. */
    public static final int TYPE_NORMAL = 0;
    /** Flat white rows with thin dividers, as on the kacha screens. */
    public static final int TYPE_KACHA = 1;

    public interface ClickListener {
        void onClick(int index);
    }

    private final List<BasicItem> mItems = new ArrayList<BasicItem>();
    private ClickListener mClickListener;
    private int mType = TYPE_NORMAL;

    public UITableView(Context context) {
        this(context, null);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setUpUiTableView(int type) {
        mType = type;
    }

    public void addBasicItem(BasicItem item) {
        mItems.add(item);
    }

    public int getCount() {
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
        removeAllViews();
    }

    /** The listener is read at tap time, so it may be set before or after commit. */
    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /** Builds one row view per item added so far. */
    public void commit() {
        removeAllViews();
        if (mType == TYPE_NORMAL) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(dp(1), Color.rgb(0xDD, 0xDD, 0xDD));
            bg.setCornerRadius(dp(8));
            setBackground(bg);
        } else {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
                addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            addView(createRow(i, mItems.get(i)));
        }
    }

    private View createRow(final int index, BasicItem item) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(44));
        row.setPadding(dp(12), dp(8), dp(12), dp(8));

        if (item.getDrawable() > 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getDrawable());
            LayoutParams lp = new LayoutParams(dp(24), dp(24));
            lp.rightMargin = dp(10);
            row.addView(icon, lp);
        }
        if (!TextUtils.isEmpty(item.getLabel())) {
            TextView label = new TextView(getContext());
            label.setText(item.getLabel());
            label.setTextColor(Color.GRAY);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(10);
            row.addView(label, lp);
        }
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.isHeader() ? 16 : 15);
        if (item.isHeader()) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (!TextUtils.isEmpty(item.getSubtitle())) {
            TextView subtitle = new TextView(getContext());
            subtitle.setText(item.getSubtitle());
            subtitle.setTextColor(Color.GRAY);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(subtitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (item.isClickable()) {
            TextView arrow = new TextView(getContext());
            arrow.setText("\u203A");
            arrow.setTextColor(Color.GRAY);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(8);
            row.addView(arrow, lp);
            row.setClickable(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(index);
                    }
                }
            });
        }
        return row;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
