/*
 * Html tag handler that colors text inside em_search tags with the brand primary color. The
 * opening tag records the current output length, and the closing tag spans from there to the new
 * length; e.g. "ab<em_search>cd</em_search>" gives start 2 and stop 4, coloring "cd".
 */
package app.forum.support;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.share.R;

import org.xml.sax.XMLReader;

public class EmSearchTagHandler implements Html.TagHandler {
    public int startIndex = 0;
    public int stopIndex = 0;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("em_search".equalsIgnoreCase(tag)) {
            // The fields hold one start at a time, so a nested opening tag replaces the outer
            // start.
            if (opening) {
                startIndex = output.length();
                output.setSpan(ForegroundColorSpan.class, startIndex, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stopIndex = output.length();
                output.setSpan(new ForegroundColorSpan(LaunchApplication.getContext().getColor(R.color.color_brand_pico_primary_6)),startIndex, stopIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
