/*
 * Hosts tabs whose own content is an empty placeholder, while a fragment of the registered class
 * fills a separate container. setup must run before addTab. Each tab change replaces the
 * container's fragment using the tab tag, and reuses a fragment the manager still holds under that
 * tag.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部标签页：每个标签对应一个Fragment，切换时替换到容器中
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Bundle> args = new HashMap<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost's own setup must run first so it finds its tab widget and content views.
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle bundle) {
        // A placeholder with zero minimum size, since the fragment in the container is what shows.
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        classes.put(tabSpec.getTag(), clss);
        args.put(tabSpec.getTag(), bundle);
        addTab(tabSpec);
        // The first tab added has its fragment shown right away.
        if (classes.size() == 1) {
            onTabChanged(tabSpec.getTag());
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reusing a fragment the manager still holds keeps its state; otherwise a new one is built
        // from the registered class and given its bundle.
        Fragment fragment = manager.findFragmentByTag(tabId);
        if (fragment == null) {
            try {
                // Needs a public no-arg constructor; an unknown tag or a failed construction ends
                // in an IllegalStateException naming the tab.
                fragment = (Fragment) classes.get(tabId).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(tabId, e);
            }
            fragment.setArguments(args.get(tabId));
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved, though
        // such a change may not be restored.
        manager.beginTransaction().replace(containerId, fragment, tabId).commitAllowingStateLoss();
    }
}
