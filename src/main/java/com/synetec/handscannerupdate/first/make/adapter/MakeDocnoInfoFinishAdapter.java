/*
 * Shows progress records in swipeable rows, each with the company name and the source bill docno
 * followed by its completion percentage. Both the finish button and a tap on the row surface hand
 * the record to an IOnItemClickCallback, as onFinishSucess and onItemClick. A surface tap first
 * closes every open swipe row, and the swipe item manager keeps each row's open state tied to its
 * position as views are recycled.
 */
package com.synetec.handscannerupdate.first.make.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.make.bean.LookProgressModle;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MakeDocnoInfoFinishAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
  Context context;
  /**
   * The caller's list is stored as given, so later changes the caller makes to it show up here
   * once the adapter is notified.
   */
  List<LookProgressModle> mList;
  MakeDocnoCallback.IOnItemClickCallback iOnItemClickCallback;

  public MakeDocnoInfoFinishAdapter(Context context, List<LookProgressModle> data, MakeDocnoCallback.IOnItemClickCallback iOnItemClickCallback) {
    this.context = context;
    mList = data;
    this.iOnItemClickCallback = iOnItemClickCallback;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_mark_docno_finish, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;

    final LookProgressModle lookProgressModle = mList.get(position);
    viewHolder.tv_name.setText(lookProgressModle.companyname);
    // The docno and the rate are separated by two spaces, and the rate is passed through
    // StringUtil.parseEmptyNumber before the "%" sign is added.
    viewHolder.tv_docno.setText(lookProgressModle.tasksourcebilldocno+"  "+ StringUtil.parseEmptyNumber(lookProgressModle.completionsrate) + "%");

    viewHolder.tv_finish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no callback set, tapping finish only records the click in analytics.
        if(iOnItemClickCallback!=null){
          iOnItemClickCallback.onFinishSucess(lookProgressModle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

    viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
      @Override
      public void onOpen(SwipeLayout layout) {
        //when the BottomView totally show.
        YoYo.with(Techniques.Tada)
                .duration(500)
                .delay(100)
                .playOn(layout.findViewById(R.id.lr_swipe));
      }
    });

    viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes all open swipe rows before the tap is handed on, so stale action panels do not
        // stay visible.
        List<Integer> openItem = getOpenItems();

        for (int i = 0; i < openItem.size(); i++) {

          closeItem(openItem.get(i));

        }
        final int pos = viewHolder.getLayoutPosition();
        // Passes the record captured when the row was bound, not one looked up by the current
        // position.
        if (iOnItemClickCallback != null) {
          iOnItemClickCallback.onItemClick(lookProgressModle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

      }
    });




    // Registers the row with the swipe item manager so its open or closed state survives view
    // recycling.
    mItemManger.bindView(viewHolder.itemView, position);

  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public int getSwipeLayoutResourceId(int position) {
    // The same SwipeLayout id is used for every position and must match the one the ViewHolder
    // finds.
    return R.id.swipe_refresh_layout;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    SwipeLayout swipeLayout;
    TextView tv_finish;
    TextView tv_name;
    TextView tv_docno;


    public ViewHolder(View itemView) {
      super(itemView);

      swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
      tv_finish = (TextView) itemView.findViewById(R.id.tv_finish);
      // The name text is looked up with the library R class, while the other ids come from the app
      // R class.
      tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
      tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);

    }
  }
}
