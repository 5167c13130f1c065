/*
 * Binds KeyModel rows into the view_u_cangku_list_item layout, showing only the model's value as
 * the title, and reuses views through a view holder. Each bind attaches a swipe listener that
 * keeps the public currentOpen at the open row's position, or -1. The delete view's tag tells the
 * current bind apart from listeners left on a recycled view by earlier ones. No click or touch
 * handlers are set on the row.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.CangkuSearchActivity;
import com.synetec.handscannerupdate.basis.model.KeyModel;

import java.util.List;

public class CangkuSearchAdapt extends BaseAdapter {

    Context context;
    List<KeyModel> mList;
    /**
     * Set only when the context is a CangkuSearchActivity.
     */
    CangkuSearchActivity mCangkuSearchActivity;

    public CangkuSearchAdapt(Context context, List<KeyModel> mlist) {
        this.context = context;
        this.mList = mlist;
        if (context instanceof CangkuSearchActivity) {
            mCangkuSearchActivity = (CangkuSearchActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the open row, or -1 when none is open; public, and written only by the swipe
     * listeners added in getView.
     */
    public int currentOpen = -1;


    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final Viewholder viewholder;
        final View view;
        // The first use inflates the row and caches its views in a Viewholder kept as the tag;
        // recycled rows read it back.
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.view_u_cangku_list_item, null);
            viewholder.cangku_item_title = view.findViewById(R.id.cangku_item_title);
            viewholder.cangku_item_subtitle = view.findViewById(R.id.cangku_item_subtitle);
            viewholder.swipeLayout = view.findViewById(R.id.swipe_refresh_layout);
            viewholder.rl_content = view.findViewById(R.id.rl_content);
            viewholder.tv_cangku_delete = view.findViewById(R.id.tv_cangku_delete);
            viewholder.tv_tel = view.findViewById(R.id.tv_tel);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
            view = converView;
        }
        final KeyModel model = mList.get(position);
        // A KeyModel's value is its name, as the pickers show it.
        viewholder.cangku_item_title.setText("" + model.value);
        // Each bind starts closed, so a recycled row does not show a previous item open.
        viewholder.swipeLayout.close();
        final SwipeLayout swipeLayout = viewholder.swipeLayout;
        final TextView tv_cangku_delete = viewholder.tv_cangku_delete;
        // The tag records the position this view now shows; listeners from earlier binds compare
        // against it.
        tv_cangku_delete.setTag(position);
        // Another listener is added on every bind, so a recycled layout collects several, and the
        // tag check lets only the current one act.
        viewholder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // Records the open row only when the layout is on screen and the tag still equals
                // this listener's position.
                if (swipeLayout.isShown()) {
                    if ((int) tv_cangku_delete.getTag() == position) {
                        currentOpen = position;
                    }
                }

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                // Clears the record only when the tag still matches, so a stale listener on a
                // recycled view leaves currentOpen alone.
                if ((int) tv_cangku_delete.getTag() == position) {
                    currentOpen = -1;
                }

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

            }
        });

        return view;
    }

    class Viewholder {
        TextView cangku_item_title, cangku_item_subtitle, cangku_item_use, tv_tel, tv_cangku_delete;
        SwipeLayout swipeLayout;
        RelativeLayout rl_content;
    }
}
