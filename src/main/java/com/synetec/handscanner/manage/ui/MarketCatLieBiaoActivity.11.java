package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Market part list screen: each row shows one ZiYouPeiModle with stock and price figures, a swipe
 * action for stock-out registration and a red badge when the part is in selectPeiInfos.
 */
public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult
        , DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {
    View                         view;
    ImageView                    zhiDing;
    /**
     * Position of the row whose swipe layout is open, or -1 when none is open.
     */
    int                          currentOpen = -1;
    ArrayList<ZiYouPeiModle>     ziYouPeis   = new ArrayList<ZiYouPeiModle>();
    List<SelectPeiInfoModle>     selectPeiInfos = new ArrayList<SelectPeiInfoModle>();



    /**
     * Row count follows ziYouPeis; rows are read by position from that list, not through getItem.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ziYouPeis.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.item_marketcatliebiao, null);
                holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.yanJing = (ImageView) convertView.findViewById(R.id.yanjing);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.nameInfo = (TextView) convertView.findViewById(R.id.nameInfo);
                holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
                holder.zaitu = (TextView) convertView.findViewById(R.id.zaitu);
                holder.weiru = (TextView) convertView.findViewById(R.id.weiru);
                holder.zhanyong = (TextView) convertView.findViewById(R.id.zhanyong);
                holder.kucun = (TextView) convertView.findViewById(R.id.kucun);
                holder.keyong = (TextView) convertView.findViewById(R.id.keyong);
                holder.quehuo = (TextView) convertView.findViewById(R.id.quehuo);
                holder.shoujiashangci = (TextView) convertView.findViewById(R.id.shoujiashangci);
                holder.shoujia = (TextView) convertView.findViewById(R.id.shoujia);
                holder.relative03 = (RelativeLayout) convertView.findViewById(R.id.relative03);
                holder.numsround = (TextView) convertView.findViewById(R.id.numsround);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
                holder.tv_stockout_register = (TextView) convertView.findViewById(R.id.tv_stockout_register);
                holder.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are recycled, so a view that was swiped open for another position is closed
            // before it is rebound.
            holder.swipeLayout.close();

            final SwipeLayout swipeLayout = holder.swipeLayout;
            final TextView tv_stockout_register = holder.tv_stockout_register;
            //记录位置
            tv_stockout_register.setTag(position);

            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //当前展开的位置等于当前位置，打开
                    if (layout.isShown() && (Integer) tv_stockout_register.getTag() == position) {
                        currentOpen = position;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {
                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    //当前关闭的位置与当前位置一样，关闭
                    if ((Integer) tv_stockout_register.getTag() == position) {
                        currentOpen = -1;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

                }
            });
//点击左右滑动的布局
            holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //当前条目展开不等于-1时候，刷新适配器
                    if (currentOpen != -1) {
                        setIsScollview();
                        Myadapter.this.notifyDataSetChanged();
                    } else if (swipeLayout.isShown()) {
                        setIsScollview();
                        swipeLayout.close();
                    }
                    // Returning false lets the touch go on to the swipe layout and the row's
                    // clicks.
                    return false;
                }
            });
            //缺货登记
            holder.tv_stockout_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                    View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatquehuo, null);
                    builder.setView(view);
                    final AlertDialog dialog = builder.show();

                    // Both stock-out entries open the same dialog with this row's product id and
                    // store name. getProdid() must not be null here.
                    onClickListener(view, dialog, ziYouPeis.get(position).getProdid().toString(), ziYouPeis.get(position).getStorename());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 设置缺货单
            holder.quehuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                    View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatquehuo, null);
                    builder.setView(view);
                    final AlertDialog dialog = builder.show();

                    onClickListener(view, dialog, ziYouPeis.get(position).getProdid().toString(), ziYouPeis.get(position).getStorename());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.relative03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product details open only when the browse right for the parts module is
                    // granted. On failure the server message is shown, or the generic server error
                    // if the reply cannot be parsed.
                    checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            Intent intent = new Intent(MarketCatLieBiaoActivity.this, PartsDetailsActivity.class);
                            intent.putExtra("id", ziYouPeis.get(position).getProdid().toString());
                            intent.putExtra("code", ziYouPeis.get(position).getCode().toString());
                            startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (value != null) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, value.Message);
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the first comma-separated entry is shown as the thumbnail. An empty string
            // still splits to one element, but that case shows the placeholder instead.
            String[] ss = ziYouPeis.get(position).getDefaultimage().split(",");


            if ("".equals(ziYouPeis.get(position).getDefaultimage())) {
                holder.image.setImageResource(R.mipmap.pictures_no);
            } else {
                MyUILUtils.displayImage(ss[0], holder.image);
            }


            // The name text is the same whether or not the code is empty. Parts from another chain
            // are wrapped in the activity_markChain format with the "（连）" marker and rendered as
            // HTML.
            if (StringUtil.isSame(mUser.chainid, ziYouPeis.get(position).chainid)) {
                if ("".equals(ziYouPeis.get(position).getCode())) {
                    holder.name.setText(ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode());
                } else {
                    holder.name.setText(ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode());
                }

            } else {
                if ("".equals(ziYouPeis.get(position).getCode())) {
                    String peiname = ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode();
                    String after = String.format(getResources().getString(R.string.activity_markChain), peiname, "（连）");
                    holder.name.setText(Html.fromHtml(after));
                } else {
                    String peiname = ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode();
                    String after = String.format(getResources().getString(R.string.activity_markChain), peiname, "（连）");
                    holder.name.setText(Html.fromHtml(after));
                }
            }

            // Computed once because it feeds both the "可用" text and the stock check below.
            String cansale = MyStringUtil.SubZero(ziYouPeis.get(position).getCansale());


            holder.nameInfo.setText(ziYouPeis.get(position).getDrawingno() + "  " + ziYouPeis.get(position).getSpec() + "  "
                    + ziYouPeis.get(position).featurecodes + "  " + ziYouPeis.get(position).getAddressname() + "  "
                    + ziYouPeis.get(position).getFitcarname() + "  " + ziYouPeis.get(position).brandname);
            holder.tv_whid.setText("仓库：" + ziYouPeis.get(position).getStorename() + "    货架：" + ziYouPeis.get(position).getStkid());


            holder.zaitu.setText("在途：" + MyStringUtil.SubZero(ziYouPeis.get(position).getOnlineqty().toString()));
            holder.weiru.setText("未入：" + MyStringUtil.SubZero(ziYouPeis.get(position).getPurnotdepot().toString()));
            holder.zhanyong.setText("占用：" + MyStringUtil.SubZero(ziYouPeis.get(position).getUsedforsell().toString()));
            holder.kucun.setText("库存：" + MyStringUtil.SubZero(ziYouPeis.get(position).getFqty().toString()));
            holder.keyong.setText("可用：" + cansale);

            // parseEmptyPrice formats the raw price string; toString() requires both prices to be
            // non-null.
            holder.shoujiashangci.setText("售价:（上次） " + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getLastsaleprice().toString()));
            holder.shoujia.setText("售价:" + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getSaleprice().toString()));


            if (MyIntegerUtils.parseDouble(cansale) > 0) {

                holder.quehuo.setVisibility(View.GONE);
                holder.keyong.setVisibility(View.VISIBLE);

            } else {

                holder.quehuo.setVisibility(View.VISIBLE);
                holder.keyong.setVisibility(View.VISIBLE);
            }


            // Whatever the branch above chose, quehuo ends up hidden. Stock-out registration
            // remains reachable through the swipe action.
            holder.quehuo.setVisibility(View.GONE);

            // Stays false when selectPeiInfos is empty, so the badge is hidden.
            boolean flag = false;

            for (int i = 0; i < selectPeiInfos.size(); i++) {

                // For the "急件仓" store only the product id is compared, as exact strings. For other
                // stores both product id and warehouse id must match numerically, so "5" and "5.0"
                // count as equal.
                if (selectPeiInfos.get(i).getSelectCangName().equals("急件仓")) {
                    flag = ziYouPeis.get(position).getProdid().toString().equals(selectPeiInfos.get(i).getSelectPeiId());
                } else {

                    flag = StringUtil.parseDouble(ziYouPeis.get(position).getProdid()) == StringUtil.parseDouble(selectPeiInfos.get(i).getSelectPeiId()) && StringUtil.parseDouble(ziYouPeis.get(position).getWhid()) == StringUtil.parseDouble(selectPeiInfos.get(i).getSelectCangId());

                }
                // The first match ends the loop, so a later non-match cannot reset flag.
                if (flag) {
                    break;
                }
            }
            if (flag == true) {
                holder.numsround.setVisibility(View.VISIBLE);
                holder.numsround.setBackgroundColor(Color.RED);
            } else {
                holder.numsround.setVisibility(View.GONE);
            }

            // zhiDing is one shared view, so its visibility follows the row bound most recently.
            // For example, binding row 12 shows it and binding row 3 hides it again.
            if (position >= 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no image the camera flow opens for this part. Otherwise the image
                    // viewer opens at index "0".
                    if ("".equals(ziYouPeis.get(position).getDefaultimage())) {

                        // A one-element array lets the anonymous listener increment a counter
                        // captured from this scope.
                        final int[] sucessT = {0};

                        PermissionManger.checkPermission(MarketCatLieBiaoActivity.this,
                                "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String permission) {
                                        sucessT[0]++;
                                        // CAMERA and WRITE_EXTERNAL_STORAGE are both requested.
                                        // The counter lets only the first granted callback open
                                        // PhotographActivity, so a second callback cannot start it
                                        // twice.
                                        if(sucessT[0] == 1) {
                                            Intent i = new Intent(MarketCatLieBiaoActivity.this, PhotographActivity.class);
                                            i.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                                            i.putExtra("biaoTi", ziYouPeis.get(position).getName());
                                            // The photo screen is started for a result with
                                            // request code 99.
                                            startActivityForResult(i, 99);
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "2");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView name;
        TextView nameInfo;
        TextView tv_prodInfo;
        TextView tv_whid;
        TextView zaitu;
        TextView weiru;
        TextView zhanyong;
        TextView kucun;
        TextView keyong;
        TextView shoujiashangci;
        TextView shoujia;
        ImageView image;
        ImageView yanJing;
        TextView numsround;
        TextView quehuo;
        RelativeLayout relative03;
        SwipeLayout swipeLayout;
        TextView tv_stockout_register;
        LinearLayout ly_click;

    }

}
