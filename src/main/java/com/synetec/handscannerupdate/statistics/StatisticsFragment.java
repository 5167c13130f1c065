/*
 * Builds the statistics tab: a grid of report entries, each opened only after a permission check,
 * plus a header that shows today's sales summary and a hidden borrowing-balance figure. onAttach
 * stores the host as a BaseActivity, onCreateView inflates the layout and wires every entry to
 * onClick, and onResume reloads the current user and asks the host whether the sales module may be
 * browsed before requesting the figures. Most entries go through the host's checkUpdataMobileRight
 * with a module code resource and the browse popedom code, and start their screen in the success
 * callback. The borrowing entries instead send their own permission request, answered by
 * GetLookPower, and the BI entry requests a login URL to show in a web view. The sales response
 * fills dataTableFieldValue, which the balance toggle later reads; isClick and isButtonClick are
 * the flags the callbacks share to guard repeated clicks.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.model.DMSDataModle;
import com.synetec.handscannerupdate.statistics.dms.activity.DMSTypeListActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZActivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierDZActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskDetectionActivity;
import com.synetec.handscannerupdate.statistics.yc.YCStaticsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * One onClick serves every entry on the page; the branch is chosen by the clicked view's id.
 */
public class StatisticsFragment extends BaseFragment implements View.OnClickListener {
    View view;
    TextView tv_12, tv_12Message;
    LinearLayout lr_11, lr_12;
    ImageView img_12;
    BaseActivity activity;
    LinearLayout title_bar_twoThreeFour;
    TextView tv_titleName;
    LinearLayout lr_jieYu;
    /**
     * Rows of the "table" result from the sales statistics request. Row 0 supplies billnum and
     * tlamt for the header text and tlendamt for the balance toggle. The field stays null until a
     * sales response with that table arrives.
     */
    List<Map<String, Object>> dataTableFieldValue;
    TextView tv_jieYuMoney, tv_xiaoShouMoney;
    ImageView img_yanJing;
    /**
     * Guards the balance entry: it is cleared when that entry sends its permission request and set
     * back in both GetLookPower callbacks, whether the request succeeds or fails.
     */
    private boolean isButtonClick = true;
    /**
     * The cast means a host that does not extend BaseActivity fails here with a
     * ClassCastException. Every later permission check and screen start goes through this
     * reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;

    }

    /**
     * Runs on every resume, so returning from another screen refreshes the user and the sales
     * figures. The sales module code and the browse popedom code are sent to the host's permission
     * check; only a success leads to the network request for the figures.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUser = DataUtil.findCurrentUser(activity);
        /***
         * 销售总额
         */
        activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_xiao_module_code),
                getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String result) {
                        getXiaoZongEr();
                    }

                    @Override
                    public void failure(String reuslt) {
                        // Without permission the header shows asterisks in place of both the sale
                        // count and the total amount.
                        tv_xiaoShouMoney.setText("今日销售*笔,销售总额为*元");
                    }
                });
    }

    /**
     * Set false just before a success callback starts its screen and true right after it; every
     * failure callback also sets it to true.
     */
    boolean isClick = true;

    /**
     * The root is kept in the view field so initView and the visibility branches can look up
     * children such as v_11 and v_12.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics, container, false);
        initView();
        return view;
    }

    /**
     * Looks up the header and entry views, routes every entry's clicks to this fragment, and then
     * decides whether the forecast entry (lr_11) and the DMS entry (lr_12) are shown.
     */
    public void initView() {
        title_bar_twoThreeFour = (LinearLayout) view.findViewById(R.id.title_bar_twoThreeFour);
        lr_11 = (LinearLayout) view.findViewById(R.id.lr_11);
        lr_12 = (LinearLayout) view.findViewById(R.id.lr_12);
        tv_12 = (TextView) view.findViewById(R.id.tv_12);
        tv_12Message = (TextView) view.findViewById(R.id.tv_12Message);
        img_12 = (ImageView) view.findViewById(R.id.img_12);
        tv_titleName = (TextView) view.findViewById(R.id.title_name);
        // The shared title bar is hidden in the layout by default and is shown here for this tab.
        title_bar_twoThreeFour.setVisibility(View.VISIBLE);
        lr_jieYu = (LinearLayout) view.findViewById(R.id.jieYu);
        tv_jieYuMoney = (TextView) view.findViewById(R.id.jieYuMoney);
        tv_xiaoShouMoney = (TextView) view.findViewById(R.id.xiaoShouMoney);
        img_yanJing = (ImageView) view.findViewById(R.id.yanjing);
        // All of these listeners point at this fragment, so adding an entry needs both a listener
        // here and a case in onClick.
        lr_jieYu.setOnClickListener(this);
        view.findViewById(R.id.linear01).setOnClickListener(this);
        view.findViewById(R.id.linear02).setOnClickListener(this);
        view.findViewById(R.id.linear03).setOnClickListener(this);
        view.findViewById(R.id.linear04).setOnClickListener(this);
        view.findViewById(R.id.rlReceivableRisk).setOnClickListener(this);
        view.findViewById(R.id.linear05).setOnClickListener(this);
        view.findViewById(R.id.linear06).setOnClickListener(this);
        view.findViewById(R.id.linear07).setOnClickListener(this);
        view.findViewById(R.id.linear08).setOnClickListener(this);
        view.findViewById(R.id.linear09).setOnClickListener(this);
        view.findViewById(R.id.linear11).setOnClickListener(this);
        view.findViewById(R.id.linear10).setOnClickListener(this);
        lr_11.setOnClickListener(this);
        lr_12.setOnClickListener(this);
        tv_titleName.setText("统计");
        /***
         * 任一模块 8001~8009 有权限时才显示预测统计入口
         */
        if ("1".equals(mUser.series_type)) {
            // Each value stays "" unless AppContext holds an entry for its module code, so a
            // missing key counts as no permission.
            String value1 = "";
            String value2 = "";
            String value3 = "";
            String value4 = "";
            String value5 = "";
            String value6 = "";
            String value7 = "";
            String value8 = "";
            String value9 = "";
            // The keys are "moduleCode_" followed by each code from 8001 to 8009, read from the
            // AppContext store.
            if (AppContext.getInstance().get("moduleCode_" + "8001") != null) {
                value1 = AppContext.getInstance().get("moduleCode_" + "8001").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8002") != null) {
                value2 = AppContext.getInstance().get("moduleCode_" + "8002").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8003") != null) {
                value3 = AppContext.getInstance().get("moduleCode_" + "8003").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8004") != null) {
                value4 = AppContext.getInstance().get("moduleCode_" + "8004").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8005") != null) {
                value5 = AppContext.getInstance().get("moduleCode_" + "8005").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8006") != null) {
                value6 = AppContext.getInstance().get("moduleCode_" + "8006").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8007") != null) {
                value7 = AppContext.getInstance().get("moduleCode_" + "8007").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8008") != null) {
                value8 = AppContext.getInstance().get("moduleCode_" + "8008").toString();
            }
            if (AppContext.getInstance().get("moduleCode_" + "8009") != null) {
                value9 = AppContext.getInstance().get("moduleCode_" + "8009").toString();
            }

            // One "1" is enough to show the entry. For example, if only moduleCode_8004 holds "1",
            // value4 matches and lr_11 and its divider v_11 become visible; if all nine are "" or
            // other values, both are hidden.
            if (StringUtil.isSame(value1, "1") || StringUtil.isSame(value2, "1") || StringUtil.isSame(value3, "1")
                    || StringUtil.isSame(value4, "1") || StringUtil.isSame(value5, "1") || StringUtil.isSame(value6, "1")
                    || StringUtil.isSame(value7, "1") || StringUtil.isSame(value8, "1") || StringUtil.isSame(value9, "1")) {
                lr_11.setVisibility(View.VISIBLE);
                view.findViewById(R.id.v_11).setVisibility(View.VISIBLE);

            } else {
                lr_11.setVisibility(View.GONE);
                view.findViewById(R.id.v_11).setVisibility(View.GONE);
            }


        }
        // DMSDatas is read from the AppContext store and cast without a type check, so it must
        // hold DMSDataModle items.
        if (AppContext.getInstance().get("DMSDatas") != null) {
            List<DMSDataModle> list = (List<DMSDataModle>) AppContext.getInstance().get("DMSDatas");
            if (list != null && list.size() != 0) {
                // Every item whose app_page is "tieliu" shows lr_12 and fills its title,
                // description and icon. If several items match, the last one's values are the ones
                // left on screen; if none match, lr_12 keeps its layout visibility.
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.isSame(list.get(i).app_page, "tieliu")) {
                        lr_12.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.v_12).setVisibility(View.VISIBLE);
                        tv_12.setText(list.get(i).title);
                        tv_12Message.setText(list.get(i).description);
                        MyUILUtils.displayImage(list.get(i).icon, img_12);
                    }
                }
            }
        }

    }

    /**
     * Each case either starts a screen directly or waits for a permission result. Tracking is
     * reported after the switch, including for ids with no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the borrowing-module permission request with tag 2, so a granted result opens
            // JieYuFormsActivity instead of toggling the balance.
            case R.id.linear01:
                getLookPower(2);
                break;
            case R.id.linear02:
                // This entry and the ones below follow one pattern: the host checks the module
                // named by the string resource with the browse popedom code, success opens the
                // screen, and failure resets isClick and shows the server's message as a bottom
                // tip.
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_kedui_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    MyAppUtils.startActivity(activity, CustomerDZActivity.class);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear03:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_gongdui_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    MyAppUtils.startActivity(activity, SupplierDZActivity.class);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear04:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_jingying_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, JingYingActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            // Differs from the other entries only in starting its screen through MyAppUtils with
            // the mactivity reference instead of the attached activity.
            case R.id.rlReceivableRisk://应收风险检测
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_ysfx_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    MyAppUtils.startActivity(mactivity, RiskDetectionActivity.class);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear05:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_xiao_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, XiaoShouActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear06:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_cai_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, CaiGouActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear07:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_zhi_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, ZhiXiaoActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear08:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_pan_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, PanDianActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case R.id.linear09:
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_pei_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, PeiSongActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;

            // No local permission check here; the server's reply decides whether a URL comes back.
            case R.id.linear10://BI版
                getUserActionGetBISingleLoginByMobile();
                break;
            case R.id.linear11://商品统计
                activity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.statis_product),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                if (isClick) {
                                    isClick = false;
                                    Intent intent = new Intent(activity, ProductStatisticsActivity.class);
                                    startActivity(intent);
                                    isClick = true;
                                }
                            }

                            @Override
                            public void failure(String result) {
                                isClick = true;
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            // Opens with no permission request, because initView has already hidden this entry
            // unless one of the forecast module codes is granted.
            case R.id.lr_11://预测统计
                startActivity(new Intent(activity, YCStaticsActivity.class));
                break;

            case R.id.lr_12://DMS
                // The "tag" extra of 1 is passed to the DMS list screen as an int.
                Intent intent = new Intent(activity, DMSTypeListActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
                break;
            // The first click sends the permission request with tag 1 and clears isButtonClick. A
            // click while that request is pending only shows the loading dialog again and sends
            // nothing more.
            case R.id.jieYu://借余
                if (isButtonClick) {
                    isButtonClick = false;
                    getLookPower(1);
                } else {
                    showLoadDialog();
                }
                break;
        }
        // Reported once per click, whatever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends ReportsAction.StatisticsSales with the current user's rent, chain, user id and token
     * to the ERP address. GetAllSearchHistory handles the reply, and the same activity is used
     * both as context and as the ApiCaller2 argument.
     */
    public void getXiaoZongEr() {
        Paramats msg = new Paramats("ReportsAction.StatisticsSales", mUser.rentid);
        msg.setParameter("rentid", mUser.rentid);
        msg.setParameter("chainid", mUser.chainid);
        msg.setParameter("userid", mUser.userid);
        msg.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetAllSearchHistory(activity)).entrace(Constant.getErpUrl(activity), msg, activity, false);

    }

    //统计
    private class GetAllSearchHistory extends DefaultHttpCallback {

        /**
         * Passes the context to DefaultHttpCallback; this handler keeps no other state.
         */
        public GetAllSearchHistory(Context context) {
            super(context);
        }

        /**
         * Writes the header only when the reply parses, has a "table" result and that table has at
         * least one row; otherwise the header keeps its current text, which may still be the
         * masked placeholder.
         */
        @Override
        public void onResponseSuccess(String receiveData) {
            ReturnValue detail = GsonUtil.getPerson(receiveData, ReturnValue.class);
            if (detail != null) {
                if (detail.getDataTableFieldValue("table") != null) {
                    // Stored on the fragment so that later balance toggles can read tlendamt from
                    // the same row 0.
                    dataTableFieldValue = detail.getDataTableFieldValue("table");
                    if (dataTableFieldValue != null && dataTableFieldValue.size() > 0) {
                        // billnum is passed through MyStringUtil.SubZero and tlamt is inserted as
                        // received, in that order, into the fragement_statistics_sale format
                        // string. The result is rendered with Html.fromHtml so markup in the
                        // resource is shown as styled text.
                        tv_xiaoShouMoney.setText(Html.fromHtml(String.format(mactivity.getResources().getString(R.string.fragement_statistics_sale), MyStringUtil.SubZero(dataTableFieldValue.get(0).get("billnum").toString()), dataTableFieldValue.get(0).get("tlamt"))));
                    }
                }
            }
        }
    }

    /**
     * The loading dialog stays up until a GetLookPower callback dismisses it. The request always
     * asks about the borrowing module with the browse code, whichever entry called it, and only
     * the tag carried into the callback decides what a grant does: 1 toggles the header figure,
     * any other value opens the forms screen.
     */
    public void getLookPower(int tag) {
        showLoadDialog();
        Paramats msg = new Paramats("UserRoleAction.GetAppUserRolePopedom", mUser.rentid);
        msg.setParameter("rentid", mUser.rentid);
        msg.setParameter("chainid", mUser.chainid);
        msg.setParameter("userid", mUser.userid);
        msg.setParameter("usertoken", mUser.userToken);

        msg.setParameter("modulecode", getResources().getString(R.string.statis_jie_module_code)); // 借余
        msg.setParameter("popedomcdoe", getResources().getString(R.string.popedom_code_liulan)); // 浏览

        // A new callback is created for each request, so each reply acts on the tag it was sent
        // with.
        new ApiCaller2(new GetLookPower(activity, tag)).entrace(Constant.getErpUrl(activity), msg, activity, false);
    }

    /**
     * Handles the borrowing permission reply, branching on the tag given at construction. Both
     * outcomes restore isButtonClick and dismiss the loading dialog before anything else.
     */
    private class GetLookPower extends DefaultHttpCallback {
        int tag = 0;

        public GetLookPower(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Reset before parsing, so even a reply that cannot be parsed lets the balance entry
            // send a new request.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue detail = GsonUtil.getPerson(result, ReturnValue.class);
            if (detail != null) {
                // ispopedomcdoe is read as a string and compared numerically below. For example,
                // "1" grants and "0" denies.
                String isPopedomCode = detail.getDataFieldValue("ispopedomcdoe");
                if (tag == 1) {
                    if (MyIntegerUtils.parseInt(isPopedomCode) > 0) {
                        // A toggle on the amount's visibility. When it is hidden, the eye icon
                        // hides and the amount shows, filled from row 0's tlendamt if sales rows
                        // are loaded; otherwise the amount becomes visible with its existing text.
                        // When it is shown, the next granted click hides it and brings the icon
                        // back.
                        if (tv_jieYuMoney.getVisibility() == View.GONE) {
                            img_yanJing.setVisibility(View.GONE);
                            tv_jieYuMoney.setVisibility(View.VISIBLE);
                            if (dataTableFieldValue != null && dataTableFieldValue.size() > 0)
                                tv_jieYuMoney.setText(dataTableFieldValue.get(0).get("tlendamt").toString());
                        } else {
                            img_yanJing.setVisibility(View.VISIBLE);
                            tv_jieYuMoney.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast("没有权限");
                    }
                } else {
                    // Any tag other than 1, which the linear01 entry sends as 2, opens the
                    // borrowing forms screen on a grant.
                    if (MyIntegerUtils.parseInt(isPopedomCode) > 0) {
                        Intent intent = new Intent(activity, JieYuFormsActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast("没有权限");
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    /**
     * Only the rent id goes into this request, through the Paramats constructor; no user id or
     * token is added. The loading dialog is dismissed by either callback of
     * GetUserActionGetBISingleLoginByMobile.
     */
    public void getUserActionGetBISingleLoginByMobile() {
        showLoadDialog();
        Paramats msg = new Paramats("UserAction.GetBISingleLoginByMobile", mUser.rentid);
        new ApiCaller2(new GetUserActionGetBISingleLoginByMobile(activity)).entrace(Constant.getErpUrl(activity), msg, activity, false);
    }

    private class GetUserActionGetBISingleLoginByMobile extends DefaultHttpCallback {
        public GetUserActionGetBISingleLoginByMobile(Context context) {
            super(context);
        }

        /**
         * Opens WebViewActivity with the returned toUrl under the "http" extra and an empty title.
         * If toUrl is empty, it shows a toast saying the address is empty; if the reply cannot be
         * parsed, it does nothing beyond closing the dialog.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue detail = GsonUtil.getPerson(result, ReturnValue.class);
            if (detail != null) {
                String toUrl = detail.getDataFieldValue("toUrl");
                if (!StringUtil.isEmpty(toUrl)) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("http", toUrl);
                    startActivity(intent);
                } else {
                    ToastUtil.showmToast(activity, "地址为空！");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }
}
