/*
 * Renders an HTML string into a TextView and turns each link in it into a click target handled by
 * this span, not by the link's own URL. Construction applies the text at once. Tapping a link
 * shows a toast and reports the click to analytics, and links are drawn without an underline.
 */
package com.synetec.android.common.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TopicSpanWrapperUtils extends ClickableSpan {
    protected Context mContext;

    protected TextView mTextView;

    protected String message;

    public TopicSpanWrapperUtils(Context context, TextView tv, String message) {
        this.mContext = context;

        this.mTextView = tv;

        this.message = message;

        // Applies message to tv immediately, so the fields must be assigned before this call.
        updateClickSpan(tv);
    }

    public void updateClickSpan(TextView tv){
        //支持html显示
        tv.setText(Html.fromHtml(message));
        //文字可以点击，不可点击删掉下面两句
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            // The link positions are read from the original text before clearSpans below removes
            // them from the copy.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span copied from the HTML, including any bold or colour
            // styling, so only this span remains in the final text.
            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {
                style.setSpan(this,
                        sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(style);
        }
    }

    @Override
    public void onClick(View widget) {
        MyToastUtils.toast(mContext, "点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link colour and underline, and the underline is then turned off.
        ds.setUnderlineText(false);
    }

}
