/*
 * A View that shows a random four-character code and compares input against it. The code is made
 * in the constructor and made again on each click. Every draw paints the characters in fresh
 * random dark colours over four random lines.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：显示4位随机字符，点击换一个
 */
public class ValidationCode extends View {
    /**
     * Leaves out 0, 1, I, L and O, so no character can be mistaken for one of these.
     */
    private static final String CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
        setOnClickListener(v -> refresh());
    }

    private void refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        // invalidate schedules onDraw so the new code is shown.
        invalidate();
    }

    /** 忽略大小写比较 */
    public boolean isEquals(String input) {
        // Input is trimmed and null is treated as empty, so null never matches the four-character
        // code.
        return code.equalsIgnoreCase(input == null ? "" : input.trim());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#EEEEEE"));
        paint.setTextSize(getHeight() * 0.6f);
        // Splits the width into five slots; characters start at 0.6, 1.6, 2.6 and 3.6 slots.
        float step = getWidth() / 5f;
        for (int i = 0; i < code.length(); i++) {
            // Channels stay below 150 so the text remains dark on the light grey background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.6f), getHeight() * 0.7f, paint);
        }
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            // The +1 keeps the bound of nextInt positive when the view has zero size, and lets
            // line ends reach the far edge.
            canvas.drawLine(random.nextInt(getWidth() + 1), random.nextInt(getHeight() + 1), random.nextInt(getWidth() + 1), random.nextInt(getHeight() + 1), paint);
        }
    }
}
