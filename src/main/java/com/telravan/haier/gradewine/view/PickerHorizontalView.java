package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.util.AttributeSet;

/** The horizontal scroll wheel of texts: PickerView moving along its width. */
public class PickerHorizontalView extends PickerView {

    public PickerHorizontalView(Context context) {
        this(context, null);
    }

    public PickerHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
