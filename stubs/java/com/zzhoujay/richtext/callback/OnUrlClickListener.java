// Replacement for RichText (com.zzhoujay.richtext.callback): called when a link in rendered text is tapped.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /**
     * @return true if the tap was handled; false lets the link open as usual
     */
    boolean urlClicked(String url);
}
