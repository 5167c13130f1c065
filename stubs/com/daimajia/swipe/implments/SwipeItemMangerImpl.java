// Stand-in for AndroidSwipeLayout's item manager (com.daimajia.swipe.implments): keeps which adapter rows are open.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SwipeItemMangerImpl {
    public interface LayoutIds {
        int getSwipeLayoutResourceId(int position);
    }

    private final LayoutIds ids;
    private final Set<Integer> openPositions = new LinkedHashSet<>();
    private final Map<SwipeLayout, Integer> shown = new HashMap<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemMangerImpl(LayoutIds ids) {
        this.ids = ids;
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(ids.getSwipeLayoutResourceId(position));
        if (layout == null) throw new IllegalStateException("can not find SwipeLayout in target view");
        if (!shown.containsKey(layout)) {
            layout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout l) {
                    if (mode == Attributes.Mode.Single) closeAllExcept(l);
                }

                @Override
                public void onOpen(SwipeLayout l) {
                    Integer p = shown.get(l);
                    if (p != null) {
                        if (mode == Attributes.Mode.Single) openPositions.clear();
                        openPositions.add(p);
                    }
                }

                @Override
                public void onClose(SwipeLayout l) {
                    openPositions.remove(shown.get(l));
                }
            });
        }
        shown.put(layout, position);
        layout.setOpen(openPositions.contains(position));
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new ArrayList<>(shown.keySet())) if (s != layout) s.close();
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> e : new ArrayList<>(shown.entrySet())) if (e.getValue() == position) e.getKey().close();
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout s : new ArrayList<>(shown.keySet())) s.close();
    }

    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
    }
}
