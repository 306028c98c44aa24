/*
 * The full text is captured in onTextChanged, and a change to the text, the max lines or the size
 * marks it stale. The next onDraw measures it with a StaticLayout using the view's paint and line
 * spacing and, when it needs more lines than allowed, sets a shortened copy ending in "…".
 * mSettingCut keeps that internal setText from replacing the stored full text.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that cuts text longer than its max lines and ends the last line with "…" (the
 * platform's end ellipsis does not work across several lines). The full text is kept and is cut
 * again when the text, the max lines or the size change.
 */
public class EllipsizingTextView extends TextView {
    private static final String ELLIPSIS = "\u2026";

    // No field initializers: TextView's constructor already calls onTextChanged.
    private CharSequence mFullText;
    /**
     * Stays true while the width is zero or no text is stored, so the cut is retried on a later
     * draw.
     */
    private boolean mStale;
    private boolean mSettingCut;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        mStale = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!mSettingCut) {
            mFullText = text;
            mStale = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mStale = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStale) {
            cutText();
        }
        super.onDraw(canvas);
    }

    private void cutText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mFullText == null) {
            return;
        }
        mStale = false;
        int maxLines = getMaxLines();
        CharSequence shown = mFullText;
        Layout layout = layout(mFullText, width);
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            // Takes the text up to the end of the last allowed line, then drops one character at a
            // time until text plus "…" fits in maxLines. If nothing fits, cut ends empty and only
            // "…" is shown.
            String cut = mFullText.subSequence(0, layout.getLineEnd(maxLines - 1)).toString().trim();
            while (cut.length() > 0 && layout(cut + ELLIPSIS, width).getLineCount() > maxLines) {
                cut = cut.substring(0, cut.length() - 1).trim();
            }
            shown = cut + ELLIPSIS;
        }
        // Comparing as plain strings skips setText, and the relayout it causes, when the right
        // text is already shown.
        if (!shown.toString().equals(getText().toString())) {
            mSettingCut = true;
            // The finally block clears the flag even if setText throws, so later text changes are
            // still stored as the full text.
            try {
                setText(shown);
            } finally {
                mSettingCut = false;
            }
        }
    }

    private Layout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
