/*
 * Shows a list of RuOrChuGoDownModle items as swipeable rows, with location, quantities, product
 * text, image and refuse/return markers for each. getView fills a reused ViewHolder and then wires
 * a permission-gated product-detail click, a swipe listener that records the open row in
 * currentOpen, a touch handler that closes open rows, and a tv_turn click forwarded to ITurnClick.
 * currentOpen is shared by the swipe listeners, the row touch handler and the ListView listener
 * from setIsScollview, so getTopParamt must supply the ListView before any row is touched.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TurnAdapter extends BaseAdapter {

    Context context;
    List<RuOrChuGoDownModle> mList;
    /**
     * Position of the row whose swipe layout is open, or -1 when none is open; onOpen sets it,
     * onClose resets it, and both touch handlers read it.
     */
    int currentOpen = -1;
    /**
     * Set only by getTopParamt; setIsScollview dereferences it.
     */
    ListView lv;
    /**
     * Optional receiver for the turn action; tv_turn taps do nothing while it is null.
     */
    ITurnClick iTurnClick;

    public interface ITurnClick{
        void turn(RuOrChuGoDownModle modle);
    }

    public void setITurnClick(ITurnClick iTurnClick){
        this.iTurnClick = iTurnClick;
    }

    public void getTopParamt(ListView lv) {
        this.lv = lv;
    }

    public TurnAdapter(Context context, List<RuOrChuGoDownModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Child views are looked up once per inflated row and cached in the tag; recycled rows
        // reuse them, so each visibility below is set in every branch to clear state left by an
        // earlier item.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_u_turn, null);
            vh.tv_huoJia = (TextView) convertView.findViewById(R.id.tv_huoJia);

            vh.tv_xiangnums = (TextView) convertView.findViewById(R.id.tv_xiangnums);
            vh.lr_xiangnums = (LinearLayout) convertView.findViewById(R.id.lr_xiangnums);

            vh.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);

            vh.tv_daiNums = (TextView) convertView.findViewById(R.id.tv_daiNums);
            vh.lr_daiNums = (LinearLayout) convertView.findViewById(R.id.lr_daiNums);

            vh.tv_peiName = (TextView) convertView.findViewById(R.id.tv_peiName);
            vh.tv_no_qty = (TextView) convertView.findViewById(R.id.tv_no_qty);
            vh.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            vh.tv_peiInfo = (TextView) convertView.findViewById(R.id.tv_peiInfo);
            vh.tv_wC = (TextView) convertView.findViewById(R.id.tv_wC);
            vh.img_more = (ImageView) convertView.findViewById(com.mj_library.R.id.img_more);
            vh.img_more_prodInfo = (ImageView) convertView.findViewById(R.id.img_more_prodInfo);

            vh.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            vh.lr_skid = (LinearLayout) convertView.findViewById(R.id.lr_skid);
            vh.tv_isBatchCode = (TextView) convertView.findViewById(R.id.tv_isBatchCode);
            vh.tv_outWhid = (TextView) convertView.findViewById(R.id.tv_outWhid);

            vh.tv_isturn = (TextView) convertView.findViewById(R.id.tv_isturn);
            vh.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
            vh.tv_turn = (TextView) convertView.findViewById(R.id.tv_turn);
            vh.ly_click = (LinearLayout)convertView.findViewById(R.id.ly_click);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final  RuOrChuGoDownModle ruModle = mList.get(position);
        vh.tv_no_qty.setVisibility(View.GONE);
        vh.img_more.setVisibility(View.GONE);
        vh.tv_huoJia.setText(ruModle.stkid);
        vh.tv_nums.setText(StringUtil.subZeroAndDot(ruModle.qty));
        vh.tv_daiNums.setText(StringUtil.subZeroAndDot(ruModle.daiJianQty));
        vh.tv_peiName.setText(ruModle.prodcode + " " + ruModle.prodname);
        // Parentheses are added only when a unit exists; otherwise the empty value is set as is,
        // which replaces any unit left on a recycled row.
        if (!StringUtil.isEmpty(ruModle.unitname)) {
            vh.tv_unit.setText("(" + ruModle.unitname + ")");
        } else {
            vh.tv_unit.setText(ruModle.unitname);
        }
        // The activity_prodNameInfo2 format receives six values in order: drawing number, spec,
        // feature codes through parseEmpty, area, fitting car and brand name. The formatted text
        // is then parsed as HTML.
        vh.tv_peiInfo.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_prodNameInfo2), ruModle.drowingno,
                ruModle.spec, StringUtil.parseEmpty(ruModle.featurecodes), ruModle.prodarea, ruModle.fitcar, ruModle.brandname)));

        MyUILUtils.displayImage(ruModle.defaultimage, vh.img_head);

        vh.tv_outWhid.setText("出库仓：" + ruModle.refoutwhstkidname);

        if (StringUtil.isEmpty(ruModle.refoutwhstkidname)) {
            vh.tv_outWhid.setVisibility(View.GONE);
        } else {
            vh.tv_outWhid.setVisibility(View.VISIBLE);
        }

        // The comparison uses the subZeroAndDot form of daiJianQty. When it equals "0", the tv_wC
        // marker shows and the pending-count views hide; otherwise the reverse happens.
        if ("0".equals(StringUtil.subZeroAndDot(ruModle.daiJianQty))) {
            vh.tv_wC.setVisibility(View.VISIBLE);
            vh.tv_daiNums.setVisibility(View.GONE);
            vh.lr_daiNums.setVisibility(View.GONE);
        } else {
            vh.tv_wC.setVisibility(View.GONE);
            vh.tv_daiNums.setVisibility(View.VISIBLE);
            vh.lr_daiNums.setVisibility(View.VISIBLE);
        }


        setXiangHolderNums(vh.tv_xiangnums, ruModle.pickqtytemp, ruModle.codeInfos);

        // Math.abs makes a negative returnqty count as returned as well as a positive one.
        if(Math.abs(MyIntegerUtils.parseDouble(ruModle.returnqty)) > 0){
            vh.tv_no_qty.setText("已退" + MyIntegerUtils.parseDouble(ruModle.returnqty));
            vh.tv_no_qty.setVisibility(View.VISIBLE);
        }else{
            vh.tv_no_qty.setVisibility(View.GONE);
        }


        //屏蔽了批次
        vh.tv_isBatchCode.setVisibility(View.GONE);

        // An is_refuse of "0" shows the tv_turn action. Any other value shows the tv_isturn marker
        // and hides the action.
        if(StringUtil.isSame(ruModle.is_refuse,"0")){
            vh.tv_isturn.setVisibility(View.GONE);
            vh.tv_turn.setVisibility(View.VISIBLE);
        }else{
            vh.tv_isturn.setVisibility(View.VISIBLE);
            vh.tv_turn.setVisibility(View.GONE);
        }

        vh.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to BaseActivity to read mUser. Product details open with the
                // code and id only after the right check succeeds. On failure, the response is
                // parsed as ReturnValue and its Message is toasted, with server_error used when
                // parsing yields null.
                BaseActivity.checkUpdataMobileRight(context, ((BaseActivity) context).mUser,
                        context.getResources().getString(R.string.basis_pei_module_code),
                        context.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(context, PartsDetailsActivity.class);
                                String prodCode = ruModle.prodcode;
                                String prodId = ruModle.prodid;
                                intent.putExtra("code", prodCode);
                                intent.putExtra("id", prodId);
                                context.startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (returnValue != null) {
                                    ToastUtil.showToast(context, returnValue.Message);
                                } else {
                                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        final TextView tv_turn = vh.tv_turn;
        final SwipeLayout swipeLayout = vh.swipeLayout;
        // The row is closed on every bind so a reused view never opens onto another item. tv_turn
        // is tagged with the current position for the checks in the swipe callbacks.
        swipeLayout.close();
        tv_turn.setTag(position);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    // The tag holds the position of the latest bind, and position is the one this
                    // listener captured. A listener left on a reused view from an earlier position
                    // therefore cannot change currentOpen.
                    if ((int) (tv_turn.getTag()) == position) {
                        currentOpen = position;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if ((int) (tv_turn.getTag()) == position) {
                    currentOpen = -1;
                    Log.e("手机助手打印--", "position===" + position);
                    Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        vh.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // If any row is open, the list is made to block scrolling and is rebound, and the
                // rebind closes every swipe layout. Otherwise this row is closed if it is shown.
                // Returning false lets the touch continue to the row's other handlers.
                if (currentOpen != -1) {
                    setIsScollview();
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        setIsScollview();
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        vh.tv_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iTurnClick != null){
                    iTurnClick.turn(ruModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }

    public void setXiangHolderNums(TextView tv_xiangnums, String yiJianNums, List<GoDownXiangModle> xiangModles) {
        // Counts the boxes whose box_code is not the empty string and shows that count after
        // yiJianNums. For example, "5" with three coded boxes displays 5含(3箱). xiangModles must
        // not be null.
        int xiangNums = 0;
        for (int i = 0; i < xiangModles.size(); i++) {
            if (!StringUtil.isSame(xiangModles.get(i).box_code, ""))
                xiangNums++;
        }
        tv_xiangnums.setText(yiJianNums + "含(" + xiangNums + "箱)");
    }

    public void setIsScollview() {
        //屏蔽listview滑动
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    class ViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout lr_xiangnums, lr_skid, lr_daiNums, ly_click;
        ImageView img_more, img_head, img_more_prodInfo;
        TextView tv_huoJia, tv_xiangnums, tv_nums, tv_daiNums, tv_peiName, tv_no_qty, tv_unit, tv_peiInfo, tv_wC, tv_outWhid;
        TextView tv_isBatchCode,tv_isturn,tv_turn;

    }
}
