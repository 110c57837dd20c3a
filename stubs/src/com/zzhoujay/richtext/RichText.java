// Stand-in for the RichText library (com.zzhoujay:richtext), which is not served here: it only
// sets the HTML it is given on a TextView as styled text, through android.text.Html.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(html));
        return this;
    }
}
