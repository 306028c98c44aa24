/*
 * Subclasses DatePicker with only a context constructor, which passes straight to the platform
 * picker.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.widget.DatePicker;

public class DatePickerClass extends DatePicker {

    public DatePickerClass(Context context) {
        super(context);
    }

}
