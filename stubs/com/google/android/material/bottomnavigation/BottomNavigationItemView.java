// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationItemView: one tab (icon over title) of a BottomNavigationView, showing its menu item.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomNavigationItemView extends FrameLayout {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private final ImageView mIcon;
    private final TextView mLabel;
    private MenuItem mItemData;
    private Drawable mShownIcon;
    private CharSequence mShownTitle;
    private boolean mChecked;

    public BottomNavigationItemView(Context context) {
        this(context, null);
    }

    /**
     * Builds a single label, while Material's item view has a small and a large label for its
     * unchecked and checked looks.
     */
    public BottomNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setDuplicateParentStateEnabled(true);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        int iconId = context.getResources().getIdentifier("icon", "id", context.getPackageName());
        mIcon.setId(iconId != 0 ? iconId : android.R.id.icon);
        mIcon.setDuplicateParentStateEnabled(true);
        box.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setTextSize(12);
        mLabel.setDuplicateParentStateEnabled(true);
        box.addView(mLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void initialize(MenuItem item) {
        mItemData = item;
        setId(item.getItemId());
        update(null);
    }

    public MenuItem getItemData() {
        return mItemData;
    }

    void update(ColorStateList tint) {
        if (mItemData == null) return;
        if (mItemData.getIcon() != mShownIcon) {
            mShownIcon = mItemData.getIcon();
            mIcon.setImageDrawable(mShownIcon);
        }
        mIcon.setImageTintList(tint);
        if (mItemData.getTitle() != mShownTitle) {
            mShownTitle = mItemData.getTitle();
            mLabel.setText(mShownTitle);
        }
        setEnabled(mItemData.isEnabled());
        setVisibility(mItemData.isVisible() ? VISIBLE : GONE);
        setChecked(mItemData.isChecked());
    }

    public void setTextColor(ColorStateList color) {
        if (color != null) mLabel.setTextColor(color);
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) return;
        mChecked = checked;
        setSelected(checked);
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Adds the checked state whenever mChecked is set, without the real view's check that the
        // menu item is checkable.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return mChecked ? mergeDrawableStates(state, CHECKED_STATE_SET) : state;
    }
}
