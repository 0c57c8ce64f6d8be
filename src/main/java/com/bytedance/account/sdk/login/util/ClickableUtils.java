/*
 * Turns a tips string into a SpannableString in which chosen substrings become clickable and
 * colored. The color comes from the palette when one is given, otherwise from a resource. A
 * companion method later strips the clickable spans so their listeners are no longer referenced by
 * the text.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.widget.NoUnderlineClickableSpan;

public class ClickableUtils {

    public static SpannableString generaClickableText(Context context, ColorPalette colorPalette, String tips, ClickableText... clickableTexts) {
        int color = context.getResources().getColor(R.color.account_x_clickable_text_color);
        if (colorPalette != null) {
            color = colorPalette.getClickableTextColor();
        }
        // Offsets are searched in tips alone, so they stay valid in this string, which only adds
        // one trailing space.
        SpannableString textSpan = new SpannableString(tips + " ");
        if (clickableTexts != null && clickableTexts.length > 0) {
            for (ClickableText clickableText : clickableTexts) {
                // Only the first occurrence of each text is linked. Example: tips "Agree to Terms"
                // with text "Terms" gives start 9 and end 14. A text that is not found yields -1
                // and is skipped.
                int start = tips.indexOf(clickableText.text);
                int end = clickableText.text.length() + start;
                if (start == -1) {
                    continue;
                }
                textSpan.setSpan(new NoUnderlineClickableSpan(clickableText.clickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return textSpan;
    }

    /**
     * Only SpannableString instances lose their clickable spans. Color spans remain, and other
     * CharSequence types are left untouched.
     */
    public static void releaseClickableText(CharSequence sequence) {
        if (sequence instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) sequence;

            ClickableSpan[] spans = spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
            for (ClickableSpan clickableSpan : spans) {
                spannableString.removeSpan(clickableSpan);
            }
        }
    }

    public static class ClickableText{
        private final String text;
        private final View.OnClickListener clickListener;

        public ClickableText(String text, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }
    }
}
