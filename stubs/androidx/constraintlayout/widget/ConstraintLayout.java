// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: lays children out by their parent/sibling constraints (start/end/top/bottom "toXOf" attributes), others at the top left.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each constraint attribute is read only for its presence, so a constraint to a sibling places the
 * view against the parent edge as if it named the parent; cross-edge constraints such as start to
 * end, chains, baselines and guidelines are ignored, unlike the library.
 */
public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            // A 0dp size fills the space inside parent padding and margins only when both opposite
            // sides are constrained; the library fills the space between the constraint targets.
            int w = lp.width == 0 && lp.hasH() ? LayoutParams.MATCH_PARENT : lp.width, h = lp.height == 0 && lp.hasV() ? LayoutParams.MATCH_PARENT : lp.height;
            c.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, w),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, h));
            maxW = Math.max(maxW, c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(Math.max(maxW + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxH + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private static int place(int lo, int hi, int size, boolean toLo, boolean toHi, float bias) {
        if (toLo && toHi) return lo + (int) ((hi - lo - size) * bias);
        if (toHi) return hi - size;
        return lo;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            int x = place(getPaddingLeft() + lp.leftMargin, w - getPaddingRight() - lp.rightMargin, cw, lp.startToStart, lp.endToEnd, lp.horizontalBias);
            int y = place(getPaddingTop() + lp.topMargin, h - getPaddingBottom() - lp.bottomMargin, ch, lp.topToTop, lp.bottomToBottom, lp.verticalBias);
            c.layout(x, y, x + cw, y + ch);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        private static final String NS = "http://schemas.android.com/apk/res-auto";
        boolean startToStart, endToEnd, topToTop, bottomToBottom;
        public float horizontalBias = 0.5f, verticalBias = 0.5f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            startToStart = attrs.getAttributeValue(NS, "layout_constraintStart_toStartOf") != null || attrs.getAttributeValue(NS, "layout_constraintLeft_toLeftOf") != null;
            endToEnd = attrs.getAttributeValue(NS, "layout_constraintEnd_toEndOf") != null || attrs.getAttributeValue(NS, "layout_constraintRight_toRightOf") != null;
            topToTop = attrs.getAttributeValue(NS, "layout_constraintTop_toTopOf") != null;
            bottomToBottom = attrs.getAttributeValue(NS, "layout_constraintBottom_toBottomOf") != null;
            horizontalBias = attrs.getAttributeFloatValue(NS, "layout_constraintHorizontal_bias", 0.5f);
            verticalBias = attrs.getAttributeFloatValue(NS, "layout_constraintVertical_bias", 0.5f);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        boolean hasH() {
            return startToStart && endToEnd;
        }

        boolean hasV() {
            return topToTop && bottomToBottom;
        }
    }
}
