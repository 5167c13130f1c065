// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: a ViewPager2 adapter whose pages are fragments, added through a FragmentManager into each page's container.
package androidx.viewpager2.adapter;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    final FragmentManager mFragmentManager;
    final Lifecycle mLifecycle;
    final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        mLifecycle = lifecycle;
        setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        // Fragments stay in this map for the adapter's lifetime: none is ever removed, and no
        // fragment state is saved or restored, unlike the library, which removes fragments of
        // items no longer present and keeps their saved state.
        if (mFragments.get(itemId) == null) mFragments.put(itemId, createFragment(position));
        if (holder.itemView.getParent() != null) placeFragmentInViewHolder(holder);
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        placeFragmentInViewHolder(holder);
    }

    void placeFragmentInViewHolder(FragmentViewHolder holder) {
        Fragment fragment = mFragments.get(holder.getItemId());
        if (fragment == null) return;
        ViewGroup container = holder.getContainer();
        if (!fragment.isAdded() && fragment.getFragmentManager() == null) {
            mFragmentManager.beginTransaction().add(container.getId(), fragment, "f" + holder.getItemId()).commitNow();
            return;
        }
        View view = fragment.getView();
        if (view != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }
}
