/*
 * Highlights every case-insensitive occurrence of a search query in a TextView's text with a
 * yellow background, either anywhere or only at the start of a word.
 */
package com.renlavel.gps.tracker.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

public class VehicleTextFormatter {
    public enum TextCase { CHARACTERS, WORDS }

    private TextCase textCase = TextCase.WORDS;

    public void setTextCase(TextCase textCase) { this.textCase = textCase; }

    public void setHighlightedText(TextView textView, String text, String query) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(query)) {
            String lower = text.toLowerCase(), q = query.toLowerCase();
            // The next search starts after the current match, so matches never overlap.
            for (int i = lower.indexOf(q); i >= 0; i = lower.indexOf(q, i + q.length())) {
                // In WORDS mode a match counts only at the start of the text or after a space, so
                // the query "01" marks "KA01" only in CHARACTERS mode.
                if (textCase == TextCase.CHARACTERS || i == 0 || lower.charAt(i - 1) == ' ')
                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + q.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
