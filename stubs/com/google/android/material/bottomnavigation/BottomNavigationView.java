// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView: a bar of tabs built from its app:menu (labels in its app:itemTextColor), reporting the tapped item to its listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends FrameLayout {
    private final Menu mMenu;
    private final BottomNavigationMenuView mMenuView;
    private OnNavigationItemSelectedListener mListener;
    private ColorStateList mItemIconTint;
    private ColorStateList mItemTextColor;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
        // Only app:menu and app:itemTextColor are read, and only as resource references, while
        // Material's view reads its styled attributes, itemIconTint among them.
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, mMenu);
        int textColorRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "itemTextColor", 0);
        if (textColorRes != 0) mItemTextColor = context.getColorStateList(textColorRes);
        mMenuView = new BottomNavigationMenuView(context);
        mMenuView.mNavigationView = this;
        addView(mMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (mMenu.size() > 0) mMenu.getItem(0).setChecked(true);
        mMenuView.buildMenuView();
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setItemIconTintList(ColorStateList tint) {
        mItemIconTint = tint;
        mMenuView.updateMenuView();
    }

    /**
     * Null unless set, while Material's view falls back to a default tint list.
     */
    public ColorStateList getItemIconTintList() {
        return mItemIconTint;
    }

    public ColorStateList getItemTextColor() {
        return mItemTextColor;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItemId() {
        for (int i = 0; i < mMenu.size(); i++) if (mMenu.getItem(i).isChecked()) return mMenu.getItem(i).getItemId();
        return 0;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null) performItemAction(item);
    }

    boolean performItemAction(MenuItem item) {
        if (mListener != null && !mListener.onNavigationItemSelected(item)) return false;
        for (int i = 0; i < mMenu.size(); i++) mMenu.getItem(i).setChecked(mMenu.getItem(i) == item);
        mMenuView.updateMenuView();
        return true;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
