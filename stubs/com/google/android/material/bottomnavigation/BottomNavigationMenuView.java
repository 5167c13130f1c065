// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationMenuView: the row of item views of a BottomNavigationView.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {
    BottomNavigationView mNavigationView;

    public BottomNavigationMenuView(Context context) {
        this(context, null);
    }

    public BottomNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void buildMenuView() {
        removeAllViews();
        Menu menu = mNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            BottomNavigationItemView child = new BottomNavigationItemView(getContext());
            child.initialize(menu.getItem(i));
            child.setTextColor(mNavigationView.getItemTextColor());
            child.setOnClickListener(v -> mNavigationView.performItemAction(((BottomNavigationItemView) v).getItemData()));
            addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    void updateMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationItemView) ((BottomNavigationItemView) getChildAt(i)).update(mNavigationView.getItemIconTintList());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Refreshes every item before each measure pass, which Material's menu view does not do in
        // onMeasure.
        updateMenuView();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
