/*
 * Builds a clickable row that opens the given url in the app's inner browser through
 * Utility.openInnerBrowser.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.Utility;

/**
 * 首页中的样图点击效果
 */

public class MenuLayout extends LinearLayout{
    private View view;

    public MenuLayout(Context context,final String url){
        super(context);
        System.out.println("----------url----------"+url);
        // Casting getContext() requires an Activity context.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        // With this as the root, the layout is attached and the returned view is this MenuLayout,
        // so the click covers the whole row.
        view = inflater.inflate(R.layout.retailer_list_item_content, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                   Utility.openInnerBrowser(getContext(), "", url, -2);
            }
        });
    }
}
