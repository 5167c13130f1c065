package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    public static MarketCatFoundActivity activity;
    View view1;
    TextView mengName;

    View view;
    AlertDialog dialog;
    /**
     * 1 selects the parts list; other values select the order list.
     */
    int xiaLaPag = 1;

    /**
     * Empty until the first successful add returns an order id.
     */
    String danId = "";

    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();
    List<AllTrolleyModle> allTrollerys = new ArrayList<AllTrolleyModle>();
    int page = 1;

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // xiaLaPag chooses the data source: 1 means the parts list markCatPeis, and any other
            // value means the order list allTrollerys. getCount and getView must use the same
            // test, or positions would index the wrong list.
            if (xiaLaPag == 1) {
                return markCatPeis.size();
            } else {
                return allTrollerys.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // getItem always returns null, so listeners must index markCatPeis or allTrollerys by
            // position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            if (null == convertView) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.item_marketcatfound, null);
                holer.linearNoXiaLa = (LinearLayout) convertView.findViewById(R.id.linearNoXiaLa);
                holer.danInfo = (TextView) convertView.findViewById(R.id.danInfo);
                holer.tv_batch = (TextView) convertView.findViewById(R.id.tv_batch);
                holer.nums = (TextView) convertView.findViewById(R.id.nums);
                holer.nums1 = (TextView) convertView.findViewById(R.id.nums1);
                holer.danInfo1 = (TextView) convertView.findViewById(R.id.danInfo1);
                holer.cang = (TextView) convertView.findViewById(R.id.cang);
                holer.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);//商品切换门店库存
                holer.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
                holer.mengName = (TextView) convertView.findViewById(R.id.mengName);
                holer.linearOkXiaLa = (LinearLayout) convertView.findViewById(R.id.linearOkXiaLa);
                holer.danInfoOk = (TextView) convertView.findViewById(R.id.danInfoOk);
                holer.numsOk = (TextView) convertView.findViewById(R.id.numsOk);
                holer.danInfo1Ok = (TextView) convertView.findViewById(R.id.danInfo1Ok);
                holer.guanLiYuan = (TextView) convertView.findViewById(R.id.guanLiYuan);
                holer.time = (TextView) convertView.findViewById(R.id.time);
                holer.dingName = (TextView) convertView.findViewById(R.id.dingName);
                holer.danInfo1Ok5 = (TextView) convertView.findViewById(R.id.danInfo1Ok5);

                holer.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                // 侧滑布局
                holer.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
                holer.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);//配件详情

                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            if (xiaLaPag == 1) {
                holer.linearNoXiaLa.setVisibility(View.VISIBLE);
                holer.linearOkXiaLa.setVisibility(View.GONE);
                holer.danInfo.setText(markCatPeis.get(position).getProdname() + "  " + markCatPeis.get(position).getProdcode());
                // An empty price is shown as a formatted zero. Any other price string goes through
                // subZeroAndDot.
                if ("".equals(markCatPeis.get(position).getPrice())) {
                    String formatDouble = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    holer.nums.setText(formatDouble);
                } else {
                    String subZeroAndDot = StringUtil.subZeroAndDot(markCatPeis.get(position).getPrice());
                    holer.nums.setText(subZeroAndDot);
                }
                holer.tv_batch.setText(markCatPeis.get(position).batch);
                // An empty batch hides the view, so a recycled row cannot keep the previous row's
                // visibility.
                if (StringUtil.isEmpty(markCatPeis.get(position).batch)) {
                    holer.tv_batch.setVisibility(View.GONE);
                } else {
                    holer.tv_batch.setVisibility(View.VISIBLE);
                }
                holer.nums1.setText(markCatPeis.get(position).getQty());
                holer.danInfo1.setText(markCatPeis.get(position).getDrowingno() + "  " + markCatPeis.get(position).getSpec() + "  " + markCatPeis.get(position).getProdarea() + "  " + markCatPeis.get(position).getFitcar() + " " + markCatPeis.get(position).brandname);
                holer.cang.setText(markCatPeis.get(position).getStorename());
                //商品切换门店在库数量
                holer.tv_skid.setText(markCatPeis.get(position).getStkid());
                holer.tv_unit.setText(StringUtil.parseEmpty(markCatPeis.get(position).unitname));
                // Badge priority: a non-local item ("0") shows 连 first, then the urgent flag 急,
                // then the pushed-to-vendor flag 盟, and otherwise 自. Only the first matching flag
                // is shown.
                if (StringUtil.isSame(markCatPeis.get(position).islocal, "0")) {
                    holer.mengName.setText("连");
                } else if (StringUtil.isSame("1", MyStringUtil.SubZero(markCatPeis.get(position).getIsexigence()))) {
                    holer.mengName.setText("急");
                } else if (StringUtil.isSame("1", MyStringUtil.SubZero(markCatPeis.get(position).getIspushtovendor()))) {
                    holer.mengName.setText("盟");
                } else {
                    holer.mengName.setText("自");
                }

                //显示配件详情按钮
                holer.tv_prodInfo.setVisibility(View.VISIBLE);
                // Rows are recycled, so each bind closes the swipe layout. Otherwise a reused row
                // could still show another position's open state.
                holer.swipeLayout.close();
                // 用tag记录当前行，判断复用的视图是否仍对应此position
                holer.tv_prodInfo.setTag(position);
                holer.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        if (layout.isShown()) {
                            if (((int) holer.tv_prodInfo.getTag()) == position) {
                                // 当前滑开记录position
                                currentOpen = position;
                                Log.e("手机助手打印--", "position===" + position);
                                Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        if (((int) holer.tv_prodInfo.getTag()) == position) {
                            // 关闭了清空对应的position
                            currentOpen = -1;
                            Log.e("手机助手打印--", "position===" + position);
                            Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                        }
                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }
                });


                //设置listView,滑动操作
                holer.ly_click.setOnTouchListener((view1, event) -> {
                    // If any row is open, notifyDataSetChanged rebinds every visible row, and each
                    // bind closes its swipe layout. Returning false lets the touch still reach the
                    // row and the list.
                    if (currentOpen != -1) {
                        setIsScollview();
                        notifyDataSetChanged();
                    } else {
                        if (holer.swipeLayout.isShown()) {
                            setIsScollview();
                            holer.swipeLayout.close();
                        }
                    }
                    return false;
                });

                //点击事件
                holer.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The parts detail screen opens only after the browse permission check
                        // passes. On failure the server Message is shown, or the generic server
                        // error if the result cannot be parsed.
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(MarketCatFoundActivity.this, PartsDetailsActivity.class);
                                intent.putExtra("id", markCatPeis.get(position).getProdid());
                                intent.putExtra("code", markCatPeis.get(position).getProdcode());
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            } else {
                // Order rows hide the parts detail button and the parts layout. Both are shown
                // again in the other branch, because a row can be reused across modes.
                holer.tv_prodInfo.setVisibility(View.GONE);
                holer.linearNoXiaLa.setVisibility(View.GONE);
                holer.linearOkXiaLa.setVisibility(View.VISIBLE);
                holer.danInfoOk.setText(allTrollerys.get(position).getDocno());
                holer.numsOk.setText(allTrollerys.get(position).getAutamt());
                holer.danInfo1Ok.setText("商品" + StringUtil.subZeroAndDot(allTrollerys.get(position).getDetails()) + "项，总数量" + StringUtil.subZeroAndDot(allTrollerys.get(position).getDetailcount()));
                holer.guanLiYuan.setText(allTrollerys.get(position).getCreatername());
                // Any exception while building this line is only logged. The date below is still
                // bound.
                try {
                    // Separators depend on which parts are empty. For payment A, delivery B and
                    // logistics C: both B and C empty gives "A", only B empty gives "A  C", and a
                    // non-empty B gives "A  B  C" (or "A  B  " when C is empty).
                    if ("".equals(allTrollerys.get(position).getDelivername()) && "".equals(allTrollerys.get(position).getLogisticsname())) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + allTrollerys.get(position).getDelivername() + allTrollerys.get(position).getLogisticsname());
                    } else if ("".equals(allTrollerys.get(position).getDelivername())) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname());
                    } else {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + "  " + allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holer.time.setText(allTrollerys.get(position).getDates());
            }
            return convertView;
        }
    }

    /**
     * Holds a row's views, so findViewById runs once per inflated row and later binds read the
     * views from the tag.
     */
    class ViewHoler {
        TextView danInfo, tv_batch;//配件名称编码，批次
        TextView nums;//配件金额
        TextView nums1;//配件数量
        TextView danInfo1;//配件描述
        TextView cang;//配件仓库
        TextView tv_skid;//商品切换库存
        LinearLayout linearNoXiaLa;
        TextView mengName, tv_unit;//商品切换单位
        LinearLayout linearOkXiaLa;
        TextView danInfoOk;//采购订单
        LinearLayout ly_click;
        SwipeLayout swipeLayout;// 侧滑布局
        TextView numsOk;
        TextView danInfo1Ok;
        TextView danInfo1Ok5;
        TextView guanLiYuan;
        TextView time;
        TextView dingName;
        TextView tv_prodInfo;
    }

    private boolean isShowPrintBtn = true;
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
    /**
     * Position of the row whose swipe layout is open, or -1 when none is open. It is written only
     * by the swipe listeners and read by the row touch listener.
     */
    int currentOpen = -1;

    /**
     * Callback for adding a part to the order. It closes the given add dialog on every server
     * answer, success or failure.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                // The loading dialog is dismissed before parsing. A JSONException therefore clears
                // it but leaves the add dialog open.
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                // Only State 1 counts as success. Any other value shows the server Message and
                // closes the dialog without reloading.
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");
                    //刷新页面，首次添加配件danId为空
                    if ("".equals(danId)) {
                        JSONObject docno = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                        danId = docno.getString("Value");//生成采购车订单号ID,刷新页面
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);
                    } else {

                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Both branches dismiss the add dialog and the loading dialog. Only the toast text
            // differs.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), MarketCatFoundActivity.this.getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

}
