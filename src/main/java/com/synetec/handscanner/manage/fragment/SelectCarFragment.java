/*
 * Shows a tree of car models as one flat, expandable list and fetches each level from the server
 * on demand. initView builds the list and adapter and requests the top level with key "-1".
 * Clicking a row below level 2 either expands it, inserting its children right after it from
 * cacheMap or from a new request, or collapses it by removing the deeper rows that follow.
 * Clicking a level-2 row ends the selection. parentIdStr, currentPosition and currentCarModel are
 * set by the click handler and read by the asynchronous response, so they always describe the most
 * recent expand request.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.SelectApplicableModelClassficAdapt;
import com.synetec.handscanner.manage.ui.SelectApplicableModelsficActivity;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public SelectApplicableModelClassficAdapt mseSelectApplicableModelShopAdapt;
    List<CarModel> mList;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    CarModel currentCarModel;
    /**
     * The key of the next request; "-1" means top level, whose response replaces the whole list
     * instead of inserting children.
     */
    String parentIdStr = "-1";
    int currentPosition = 0;
    /**
     * Children already fetched, keyed by parent id, so collapsing and expanding the same row again
     * sends no request; entries are never removed.
     */
    Map<String, List<CarModel>> cacheMap = new HashMap<>();
    /**
     * Sent as the "type" request parameter; it stays 0 when there are no arguments or no "type"
     * key.
     */
    int type = 0;

    SelectApplicableModelsficActivity selectApplicableModelsficActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host the field stays null, yet the adapter, the toasts and the callback
        // all receive it.
        if (activity instanceof SelectApplicableModelsficActivity) {
            this.selectApplicableModelsficActivity = (SelectApplicableModelsficActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_select, null);
        // initData must run first because initView sends the first request, which includes type.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getInt("type");
        }
    }

    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.lv_car);
        mList = new ArrayList<>();
        mseSelectApplicableModelShopAdapt = new SelectApplicableModelClassficAdapt(selectApplicableModelsficActivity, mList);
        listView.setAdapter(mseSelectApplicableModelShopAdapt);
        // Requested only after the adapter is attached, so the response's notifyDataSetChanged
        // reaches the ListView.
        getCarModels();
        listView.setOnItemClickListener(this);
    }

    protected void getCarModels() {
        // With no user a toast is shown and no request is sent; the loading layout is not hidden.
        if (mUser == null) {
            ToastUtil.showToast(selectApplicableModelsficActivity, getString(R.string.no_login));
            return;
        }
        Paramats requestParamats = new Paramats("MainKeyAction.GetCarModelsForMobile", mUser.rentid);
        requestParamats.setParameter("rentid", mUser.rentid);
        requestParamats.setParameter("chainid", mUser.chainid);
        requestParamats.setParameter("userid", mUser.userid);
        requestParamats.setParameter("usertoken", mUser.userToken);
        requestParamats.setParameter("key", parentIdStr);
        requestParamats.setParameter("type", type);

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCarModelsListener(selectApplicableModelsficActivity));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", requestParamats, selectApplicableModelsficActivity, false);
    }


    private class GetCarModelsListener extends DefaultHttpCallback {

        public GetCarModelsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The loading layout is hidden on every successful response, even an empty one.
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> temp = returnValue.getPersons("table", CarModel.class);
            // An empty or missing "table" leaves the list unchanged and caches nothing.
            if (temp != null && temp.size() > 0) {
                if (StringUtil.isSame(parentIdStr, "-1")) {
                    mList.clear();
                    mList.addAll(temp);
                } else if (currentCarModel != null) {
                    List<CarModel> tempList = new ArrayList<>();
                    for (CarModel carModel : temp) {
                        // Children sit one level below their parent. For example, a level-0 parent
                        // at position 3 gets level-1 children inserted from position 4 on.
                        // Top-level rows keep the level parsed from the response.
                        carModel.level = currentCarModel.level + 1;
                        tempList.add(carModel);
                    }
                    // The cache holds the same objects that are inserted, so their later isexpand
                    // changes are seen when they are reused.
                    cacheMap.put(parentIdStr, tempList);
                    mList.addAll(currentPosition + 1, tempList);
                }
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(selectApplicableModelsficActivity, person.Message);
            } else {
                ToastUtil.showToast(selectApplicableModelsficActivity, getString(R.string.server_error));
            }

            // Only a failed top-level request empties the list; a failed child request leaves the
            // rows as they are.
            if (StringUtil.isSame(parentIdStr, "-1")) {
                mList.clear();
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentCarModel = mList.get(position);
        // Level 2 is the deepest level and is never expanded.
        if (currentCarModel.level == 2) {
            // The model is returned as the activity result only when the host's intent carries
            // "isSerViceProd"; otherwise the click is only tracked.
            if (selectApplicableModelsficActivity.getIntent().hasExtra("isSerViceProd")) {
                Intent intent = new Intent();
                intent.putExtra("currentCarModel", currentCarModel);
                selectApplicableModelsficActivity.setResult(Activity.RESULT_OK, intent);
                selectApplicableModelsficActivity.finish();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        if (currentCarModel.isexpand) {
            // collapse: remove all following items that are deeper than the clicked one
            List<CarModel> removeLst = new ArrayList<>();
            currentCarModel.isexpand = false;
            for (int i = position + 1; i < mList.size(); i++) {
                // Stops at the first row at the same or a shallower level, so grandchildren go
                // too. For example, clicking a level-0 row at position 2 with rows of levels 1, 2
                // and 0 at positions 3 to 5 removes positions 3 and 4.
                if (currentCarModel.level >= mList.get(i).level) {
                    break;
                }
                removeLst.add(mList.get(i));
            }
            mList.removeAll(removeLst);
            mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
        } else {
            currentCarModel.isexpand = true;
            // Must be set before getCarModels so the request sends this id as key and the response
            // caches under it and inserts after this position.
            parentIdStr = currentCarModel.id;
            currentPosition = position;
            List<CarModel> tempList = cacheMap.get(parentIdStr);
            if (tempList != null && tempList.size() > 0) {
                mList.addAll(currentPosition + 1, tempList);
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            } else {
                getCarModels();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        // The tap-to-retry area swaps itself for the loading view and repeats the request with the
        // current parentIdStr.
        if (v.getId() == R.id.rl_click) {
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            getCarModels();
        }
        // Analytics tracking runs for every click, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
