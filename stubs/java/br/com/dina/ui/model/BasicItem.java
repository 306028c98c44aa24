// Replacement for UITableView (br.com.dina.ui.model): one row of a UITableView (icon, title, label,
// subtitle, clickable, header row).
package br.com.dina.ui.model;

public class BasicItem {

    private int mDrawable = -1;
    private String mTitle;
    private String mLabel;
    private String mSubtitle;
    private boolean mClickable = true;
    private boolean mHeader;

    public BasicItem(String title) {
        this.mTitle = title;
    }

    public BasicItem(String title, String subtitle, boolean clickable) {
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mClickable = clickable;
    }

    /** A header row (header = true) names the table and shows no arrow. */
    public BasicItem(String title, String subtitle, boolean clickable, boolean header) {
        this(title, subtitle, clickable);
        this.mHeader = header;
    }

    /** A row with a small label before the title, e.g. ("France", "国家", null, true). */
    public BasicItem(String title, String label, String subtitle, boolean clickable) {
        this(title, subtitle, clickable);
        this.mLabel = label;
    }

    public BasicItem(int drawable, String title, String subtitle, boolean clickable) {
        this(title, subtitle, clickable);
        this.mDrawable = drawable;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public boolean isHeader() {
        return mHeader;
    }
}
