// Replacement for RichText (com.zzhoujay.richtext): renders HTML (or simple Markdown turned into HTML)
// into a TextView with android.text.Html, with tappable links reported to an OnUrlClickListener.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText {

    private final String mHtml;
    private OnUrlClickListener mUrlClickListener;

    private RichText(String html) {
        this.mHtml = html == null ? "" : html;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public static RichText fromMarkdown(String source) {
        return new RichText(markdownToHtml(source));
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.mUrlClickListener = listener;
        return this;
    }

    /** Renders into the TextView and makes its links tappable. */
    public RichText into(TextView textView) {
        Spanned spanned = Html.fromHtml(mHtml);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if (mUrlClickListener != null && mUrlClickListener.urlClicked(getURL())) {
                return;
            }
            super.onClick(widget);
        }
    }

    private static final Pattern MD_LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)\\s]+)\\)");
    private static final Pattern MD_BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    private static final Pattern MD_HEADING = Pattern.compile("^(#{1,6})\\s*(.*)$");

    /** The Markdown the app uses: headings, **bold**, [text](url) links, paragraphs and line breaks. */
    static String markdownToHtml(String md) {
        if (TextUtils.isEmpty(md)) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        String[] lines = md.replace("\r\n", "\n").split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            Matcher heading = MD_HEADING.matcher(line);
            if (heading.matches()) {
                int level = heading.group(1).length();
                html.append("<h").append(level).append('>').append(inline(heading.group(2)))
                        .append("</h").append(level).append('>');
            } else {
                html.append(inline(line));
                if (i < lines.length - 1) {
                    html.append("<br>");
                }
            }
        }
        return html.toString();
    }

    private static String inline(String text) {
        String escaped = TextUtils.htmlEncode(text);
        Matcher link = MD_LINK.matcher(escaped);
        StringBuffer sb = new StringBuffer();
        while (link.find()) {
            link.appendReplacement(sb, Matcher.quoteReplacement(
                    "<a href=\"" + link.group(2) + "\">" + link.group(1) + "</a>"));
        }
        link.appendTail(sb);
        return MD_BOLD.matcher(sb.toString()).replaceAll("<b>$1</b>");
    }
}
