/*
 * Binds a list of LiansuoModel rows to swipeable list items and wires each item's buttons to dial
 * or text the model's chaintel number. getView inflates a row once and caches its views in a
 * Viewholder stored as the view's tag. On every bind it fills the texts, then attaches new click,
 * swipe and touch listeners that capture that row's position. The shared field currentOpen holds
 * the open row's position: swipe callbacks set and clear it, and a touch on the content closes
 * open rows. When the context is a YuangongLiansuoActivity, its setIsScollview is called before
 * rows close.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.YuangongLiansuoActivity;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class YuangongLiansuoAdapt extends BaseAdapter {

    /**
     * The context must be an Activity when the dial button is pressed, because the permission
     * check casts it.
     */
    Context context;
    List<LiansuoModel> mList;
    /**
     * Set only when the context is a YuangongLiansuoActivity; otherwise null, and the touch
     * handler then skips setIsScollview.
     */
    YuangongLiansuoActivity mYuangongLiansuoActivity;

    // 当前打开的item
    public int currentOpen = -1;

    public YuangongLiansuoAdapt(Context context, List<LiansuoModel> mList) {
        super();
        this.context = context;
        this.mList = mList;
        if (context instanceof YuangongLiansuoActivity) {
            this.mYuangongLiansuoActivity= (YuangongLiansuoActivity) context;;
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
        // The id is simply the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder h;
        if (converView == null) {
            h = new Viewholder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            converView = LayoutInflater.from(context).inflate(
                    R.layout.view_u_yuangong_liansuo_list_item, null);
            h.tv_liansuo_name = (TextView) converView
                    .findViewById(R.id.tv_liansuo_name);
            h.tv_liansuo_tel = (TextView) converView
                    .findViewById(R.id.tv_liansuo_tel);
            h.tv_liansuo_contactman = (TextView) converView
                    .findViewById(R.id.tv_liansuo_contactman);
            h.tv_liansuo_flag = (TextView) converView
                    .findViewById(R.id.tv_liansuo_flag);
            h.tv_liansuo_zhiying = (TextView) converView
                    .findViewById(R.id.tv_liansuo_zhiying);
            h.swipeLayout = (SwipeLayout) converView
                    .findViewById(R.id.swipe_refresh_layout);
            h.rl_content = (RelativeLayout) converView
                    .findViewById(R.id.rl_content);

            h.tv_email = (TextView) converView.findViewById(R.id.tv_email);
            h.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);

            h.tv_liansuo_tel_left = (TextView) converView.findViewById(R.id.tv_liansuo_tel_left);
            h.tv_liansuo_tel_right = (TextView) converView.findViewById(R.id.tv_liansuo_tel_right);
            converView.setTag(h);
        } else {
            h = (Viewholder) converView.getTag();
        }
        final LiansuoModel liansuoModel = mList.get(position);
        h.tv_liansuo_name.setText(liansuoModel.chainname);
        // The labels beside the mobile number are hidden when it is empty, but the number text is
        // still set below.
        if(StringUtil.isEmpty(liansuoModel.contactmanmobile)){
            h.tv_liansuo_tel_left.setVisibility(View.GONE);
            h.tv_liansuo_tel_right.setVisibility(View.GONE);
        }else{
            h.tv_liansuo_tel_left.setVisibility(View.VISIBLE);
            h.tv_liansuo_tel_right.setVisibility(View.VISIBLE);
        }
        h.tv_liansuo_tel.setText(liansuoModel.contactmanmobile);
        h.tv_liansuo_contactman.setText(liansuoModel.contactman);
        // Only a flag whose string form is exactly "1" gets the first label; any other value gets
        // the second.
        if (liansuoModel.flag.toString().equals("1")) {
            h.tv_liansuo_flag.setText("启用");
        } else {
            h.tv_liansuo_flag.setText("停用");
        }

        // The type id is parsed as a double and truncated, so a value parsing to 1.0 becomes 1 and
        // selects case 1.
        int liansuotype = (int) StringUtil.parseDouble(liansuoModel.chaintypeid.toString());
        switch (liansuotype) {
            case 0:
                h.tv_liansuo_zhiying.setText("直营");
                break;
            case 1:
                h.tv_liansuo_zhiying.setText("加盟");
                break;
            case 2:
                h.tv_liansuo_zhiying.setText("合作");
                break;
            case 3:
                h.tv_liansuo_zhiying.setText("总部");
                break;
            case 4:
                h.tv_liansuo_zhiying.setText("服务");
                break;
            case 9:
                h.tv_liansuo_zhiying.setText("财务");
                break;
            // Values 5 to 8 and any other number set no text here.
            default:
                break;

        }

        h.tv_tel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A one-element array serves as a mutable counter the anonymous listener can
                // change, so the call starts only on the first onHasPermission callback even if it
                // fires more than once.
                final int[] sucessT={0};
                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if(sucessT[0]==1){
                            //调用系统方法拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                    .parse("tel:"+liansuoModel.chaintel));
                            // ACTION_CALL dials straight away and needs the CALL_PHONE permission
                            // checked just above.
                            context.startActivity(intent);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });



        h.tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //调用系统方法发送短信
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("smsto:"+liansuoModel.chaintel));

                // The message starts with an empty body.
                intent.putExtra("sms_body", "");
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        final SwipeLayout swipeLayout = h.swipeLayout;
        final TextView tv_email = h.tv_email;

        swipeLayout.close();// 复用时先关闭
        // The tag records which position this view shows now; swipe callbacks compare it with the
        // position they captured, so a listener captured for another position does not change
        // currentOpen.
        tv_email.setTag(position);

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // An open event counts only while the layout is on screen.
                if (layout.isShown()) {
                    if ((int) tv_email.getTag() == position) {
                        currentOpen = position;// 当前打开
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }

            @Override
            public void onClose(SwipeLayout layout) {

                if ((int) tv_email.getTag() == position) {
                    currentOpen = -1;// 当前关闭
                }

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset,
                                 int topOffset) {
            }
        });

        h.rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                // When some row is open, every visible row is rebound, and the close call at the
                // start of binding shuts each swipe layout.
                if (currentOpen != -1) {// 有打开的item
                    if (mYuangongLiansuoActivity != null) {
                        mYuangongLiansuoActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        if (mYuangongLiansuoActivity != null) {
                            mYuangongLiansuoActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                // Returning false leaves the touch unconsumed, so the normal touch handling still
                // runs.
                return false;

            }
        });

        return converView;

    }

    /**
     * Holds the row's looked-up views so a recycled row skips findViewById.
     */
    class Viewholder {
        TextView tv_liansuo_name;
        TextView tv_liansuo_tel;
        TextView tv_liansuo_contactman;
        TextView tv_liansuo_flag;
        TextView tv_liansuo_zhiying;
        TextView tv_email;
        TextView tv_tel;
        RelativeLayout rl_content;

        SwipeLayout swipeLayout;

        TextView tv_liansuo_tel_left;
        TextView tv_liansuo_tel_right;
    }

}
