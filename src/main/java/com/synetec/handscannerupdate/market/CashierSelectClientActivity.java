/*
 * Lets the user pick one CashierClientBean from a paged list loaded from
 * ScanGatheringAction.CustomerUnBalancedList and returns it to the caller as a result. The list
 * callbacks reset or advance pageIndex. loadData builds the request from the user's session
 * fields, any filters returned by AllSearchDynamicActivity and a Pager, and its response callback
 * fills mData and reports the outcome to the XListView. Tapping a row puts the chosen item into
 * the launching Intent under CASHIER_CLIENT_DATA and finishes with RESULT_OK.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CashierClientBean;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.adapt.CashierClientListAdapter;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CashierSelectClientActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Extra key the caller reads the chosen client from; the item is written as a Serializable.
     */
    public static final String CASHIER_CLIENT_DATA = "CASHIER_CLIENT_DATA";
    /**
     * 1-based page sent in the Pager; onRefresh and reLoad reset it and onLoadMore advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private XListView xlv;
    private ArrayList<CashierClientBean> mData;
    private CashierClientListAdapter mAdapter;
    /**
     * Filters from the search screen; onActivityResult sets them together, and they are null until
     * then, which leaves the request unfiltered.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_select_client);
        initView();
        reLoad();
    }

    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("客户选择");

        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        xlv.setAdapter(mAdapter = new CashierClientListAdapter(this, mData));
        xlv.setPullRefreshEnable(true);//默认设为true
        xlv.setPullLoadEnable(true);//默认设为true
        xlv.setXListViewListener(this);
        // Rows are indexed one below the click position, so position 1 returns mData.get(0).
        // Reusing getIntent() sends the caller's own extras back along with the chosen client.
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                intent.putExtra(CASHIER_CLIENT_DATA, (Serializable) mData.get(position - 1));
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh loads page 1 without the wait dialog; the rows are replaced once the
        // response arrives.
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; the response is appended to mData.
        pageIndex++;
        loadData(true, false);
    }

    /**
     * Full reload with the wait dialog, used on create and after new filters; on failure it also
     * empties the list.
     */
    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();

    }

    /**
     * isLoadMore chooses between appending and replacing; isNeedDialog shows the wait dialog and
     * makes a failure clear the list.
     */
    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {


        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }

        Paramats paramats = new Paramats("ScanGatheringAction.CustomerUnBalancedList", mUser.rentid);
        // Each saved entry is matched on pag against the control name, and the control type picks
        // the parameters. Types 0, 1 and 2 send nameStr under the control name, and type 3 sends
        // nameStr and keyStr under the SuggestModel text and key names. Types 4 and 5 send begin_
        // and end_ values; for example, a type 5 control named q yields begin_q and end_q from the
        // range fields.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {

                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);

                        }

                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        //区间
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }

                    }

                }
            }
        }
        // Session identity is added as explicit parameters after the filters, alongside the rentid
        // already given to the Paramats constructor.
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                List<CashierClientBean> data = null;
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                data = mValue.getPersons("data", CashierClientBean.class);
                dismissLoadDialog();
                // Rows are replaced unless loading more; the clear waits until a response exists,
                // so the old rows stay visible in the meantime.
                if (!isLoadMore) {
                    mData.clear();
                }
                if (data != null) {
                    mData.addAll(data);
                    // setResult gets -1 for an empty first page or a missing data field, -2 for an
                    // empty later page, otherwise the number of rows just received.
                    if (pageIndex == 1 && mData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (data.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(data.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue mValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // Only the dialog-backed reload clears the list on failure.
                if (isNeedDialog) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                onLoad();
                // The toast needs a parseable body; its Message goes through
                // StringUtil.parseEmpty.
                if (mValue != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(mValue.Message));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;


            case R.id.img_search:
                // Request code 0 must match the check in onActivityResult; the pag value is passed
                // as is to AllSearchDynamicActivity.
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "14_1");
                startActivityForResult(intent, 0);
                break;
        }
        // Tracked after the switch for every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New filters replace the old ones and the list reloads from page 1.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Unchecked casts, so the search screen must supply an ArrayList and a Map under these
            // keys; the list then reloads with the dialog.
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            reLoad();
        }
    }
}
