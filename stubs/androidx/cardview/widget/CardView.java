// Stand-in for androidx.cardview.widget.CardView: a FrameLayout on a rounded, elevated card background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only radius, colour and elevation are read; the colour defaults to white rather than
        // following the theme, and padding attributes are ignored, unlike the library.
        mBackground.setColor(Color.WHITE);
        if (attrs != null) {
            android.content.res.Resources res = context.getResources();
            int[] ids = {res.getIdentifier("cardCornerRadius", "attr", context.getPackageName()), res.getIdentifier("cardBackgroundColor", "attr", context.getPackageName()),
                    res.getIdentifier("cardElevation", "attr", context.getPackageName())};
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == 0) continue;
                android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ids[i]});
                if (a.hasValue(0)) {
                    if (i == 0) mBackground.setCornerRadius(a.getDimension(0, 0));
                    else if (i == 1) mBackground.setColor(a.getColorStateList(0));
                    else setElevation(a.getDimension(0, 0));
                }
                a.recycle();
            }
        }
        setBackground(mBackground);
        setClipToOutline(true);
    }

}
