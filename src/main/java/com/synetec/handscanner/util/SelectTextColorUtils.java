/*
 * A TextView that colours every non-overlapping occurrence of a search string inside the text it
 * is given.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectTextColorUtils extends TextView {

    public SelectTextColorUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
        try {
            // An empty search string sets the plain text and returns early. Without that check,
            // indexOf("") would match at 0 on every pass and the loop below would never end.
            if (StringUtil.isEmpty(StringUtil.ifNull(text)) || specifiedTexts.isEmpty()){
                setText(text);
                return;
            }
            List<Integer> positions = new ArrayList<>();
            String tempText = text;
            int sumLenght = 0;
            int specifiedTextsLength = specifiedTexts.length();
            for (; ; ) {
                // Each search resumes after the previous match, so positions are absolute. For
                // "abab" with "ab", the first match is 0 and sumLenght becomes 2. The rest, "ab",
                // then matches at 0+2=2 and sumLenght becomes 4, and the empty remainder ends the
                // loop.
                int position = tempText.indexOf(specifiedTexts);
                if (position != -1) {
                    position = position + sumLenght;
                    positions.add(position);
                    sumLenght = position + specifiedTextsLength;
                    tempText = text.substring(sumLenght);
                }
                Log.v("Log", position + "");
                Log.v("Log", tempText);
                if (position == -1) {
                    break;
                }
            }
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Each match gets its own span. Exclusive-inclusive means text inserted right after a
            // match also takes the colour.
            for (int startPosition : positions) {
                style.setSpan(new ForegroundColorSpan(color), startPosition, startPosition + specifiedTextsLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            setText(style);
        } catch (Exception e) {
            // Any error, such as a null search string, falls back to the plain text with the word
            // "null" removed.
            setText(text.replaceAll("null", ""));
        }
    }
}
