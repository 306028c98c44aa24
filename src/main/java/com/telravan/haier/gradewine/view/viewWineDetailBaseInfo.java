/*
 * Turns one WineDetailResult into a column of TextViews. setData clears the view, then adds a bold
 * title, an introduction and fact rows in a fixed order, each styled by text and spaced by
 * rowParams with an 8dp top margin. Calling setData again rebuilds everything from scratch.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.bean.WineDetailResult;

/**
 * The wine's base information: name, introduction and one "label: value" row per known fact
 * (vintage, grape, volume, level, alcohol, occasion, country, region, merchants). Rows without a
 * value are left out. The layout is made in code.
 */
public class viewWineDetailBaseInfo extends LinearLayout {

    public viewWineDetailBaseInfo(Context context) {
        this(context, null);
    }

    public viewWineDetailBaseInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(15);
        setPadding(pad, pad, pad, pad);
    }

    public void setData(WineDetailResult data) {
        removeAllViews();
        // A null result leaves the view empty after the clear.
        if (data == null) {
            return;
        }
        String name = data.getGname();
        // The first big-picture entry's name, when present and non-empty, takes the place of the
        // top-level name.
        if (data.getBigPicList() != null && !data.getBigPicList().isEmpty()
                && !TextUtils.isEmpty(data.getBigPicList().get(0).getGname())) {
            name = data.getBigPicList().get(0).getGname();
        }
        if (!TextUtils.isEmpty(name)) {
            TextView title = text(name, "#333333", 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            addView(title, rowParams());
        }
        if (!TextUtils.isEmpty(data.getIntroduction())) {
            TextView intro = text(data.getIntroduction(), "#666666", 14);
            intro.setLineSpacing(0, 1.2f);
            addView(intro, rowParams());
        }

        // When the nested bean exists, its name is used even if empty, and the row is then
        // dropped; only a missing bean falls back to the flat field. Level follows the same rule.
        String grape = data.getWineDetailGrapeBean() != null
                ? data.getWineDetailGrapeBean().getGrape_name() : data.getGrape_type();
        String level = data.getWineDetailBean() != null
                ? data.getWineDetailBean().getLevel_name() : data.getGoods_level();
        row("年份", data.getYear(), "");
        row("品种", grape, "");
        row("净含量", data.getNetcontent(), "ml");
        row("等级", level, "");
        row("酒精度", data.getAlcohol(), "%");
        row("场合", data.getOccasion(), "");
        row("产国", data.getCountry(), "");
        row("产地", data.getCity(), "");
        row("国外酒商", data.getForeignMerchant(), "");
        row("进口商", data.getImported(), "");
        row("代理商", data.getAgent(), "");
    }

    private void row(String label, String value, String unit) {
        // An empty or null value adds no row.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Label, full-width colon, value and unit are joined with no spaces: row("酒精度", "12", "%")
        // gives "酒精度：12%".
        addView(text(label + "：" + value + unit, "#666666", 14), rowParams());
    }

    private TextView text(String value, String color, int sp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private LinearLayout.LayoutParams rowParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        return lp;
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded: 15dp at density 1.5 gives 22.5 + 0.5 = 23.0, which casts
        // to 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
