/*
 * Shows one car model tree as a flat list that loads on demand. Tapping a collapsed row fetches
 * its children and inserts them right after it, and tapping an expanded row removes its
 * descendants. The type argument picks the source: type 0 calls EPCSearchAction.SearchModel with
 * uuid and level, and type 1 calls ProductAction.GetFitCarTree with parentId and name. onItemClick
 * stores the tapped row and its position in currentCarModel and currentPosition, and the response
 * callbacks read them to set child levels and the insert point. Loaded children are cached per
 * parent.
 */
package com.synetec.handscanner.manage.selectcar_update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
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

public class SelectCarUpdateFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SelectApplicableModelClassficUpdateAdapt.OnClick {

    Activity activity;
    /**
     * Holds the visible rows in tree order, with each row followed by its expanded descendants,
     * all at a greater level. A parent's subtree is therefore the run of following rows whose
     * level exceeds its own. The adapter and the activity read this same list.
     */
    List<CarModel> mList;
    public SelectApplicableModelClassficUpdateAdapt mseSelectApplicableModelShopAdapt;
    /**
     * Maps each parent to its children, keyed by uuid for carType 0 rows and by id for carType 1
     * rows.
     */
    Map<String, List<CarModel>> cacheMap = new HashMap<>();
    int currentPosition;
    /**
     * Null means the root level is being requested. After a tap it stays set to the last tapped
     * row.
     */
    CarModel currentCarModel;
    int type=0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View converView = inflater.inflate(R.layout.fragment_car_select, null);
        initData();
        initView(converView);
        return converView;
    }
    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments the fragment stays on type 0.
        if(arguments!=null){
           type = arguments.getInt("type");
        }
    }
    private void initView(View convertView) {
        ListView listView = convertView.findViewById(R.id.lv_car);
        convertView.findViewById(R.id.first_load).setVisibility(View.GONE);

        // The adapter keeps this list object, so every later change goes through mList followed by
        // notifyDataSetChanged.
        mList = new ArrayList<>();
        mseSelectApplicableModelShopAdapt = new SelectApplicableModelClassficUpdateAdapt(activity, mList);
        mseSelectApplicableModelShopAdapt.setonClick(this);
        listView.setAdapter(mseSelectApplicableModelShopAdapt);
        // currentCarModel is still null here, so the first request loads the top-level rows.
        if(type==0){
            getCarModelsUpdate();
        }else{
            getCarModels();
        }
        listView.setOnItemClickListener(this);
    }

    /**
     * 获取车型列表
     */
    protected void getCarModels() {
        // Without a logged-in user no request is made and the list stays empty.
        if (mUser == null) {
            ToastUtil.showToast(activity, getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats params = new Paramats("ProductAction.GetFitCarTree", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        // For the root request, both parent fields are sent as empty strings.
        params.setParameter("parentId", currentCarModel != null ? currentCarModel.id : "");
        params.setParameter("name", currentCarModel != null ? currentCarModel.name : "");

        new ApiCaller2(new GetCarModelsListener(activity)).entrace(Constant.getErpUrl(activity), params, activity,false);
    }

    protected void getCarModelsUpdate() {
        if (mUser == null) {
            ToastUtil.showToast(activity, getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats params = new Paramats("EPCSearchAction.SearchModel", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        // The root request sends an empty uuid and level "0". A child request sends the parent's
        // uuid and level.
        params.setParameter("uuid", currentCarModel != null ? currentCarModel.uuid : "");
        params.setParameter("level", currentCarModel != null ? currentCarModel.level : "0");

        // Unlike getCarModels, this request goes to a fixed server URL rather than to
        // Constant.getErpUrl.
        new ApiCaller2(new GetCarModelsListenerUpdate(activity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, activity,false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        currentCarModel = mList.get(i);
        // Collapsing removes the run of following rows that are deeper than the tapped one. For
        // example, with rows A(1), B(2), C(3), D(2), E(1), collapsing A removes B, C and D and
        // stops at E.
        if (currentCarModel.isexpand) {
            currentCarModel.isexpand = false;
            List<CarModel> carModels = new ArrayList<>();
            for (int j = i + 1; j < mList.size(); j++) {
                if (currentCarModel.level < mList.get(j).level) {
                    carModels.add(mList.get(j));
                } else {
                    break;
                }
            }
            mList.removeAll(carModels);
            mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
        } else {
            currentCarModel.isexpand = true;
            currentPosition=i;
            List<CarModel> cacheList;
            // The cache key follows the row's source, matching the keys the response callbacks
            // store under.
            if(currentCarModel.carType==0){
                cacheList= cacheMap.get(currentCarModel.uuid);
            }else{
                cacheList= cacheMap.get(currentCarModel.id);
            }

            // A cached child list is reinserted directly after the row without a request. These
            // are the same objects as before, so their check state is kept.
            if (cacheList != null && cacheList.size() > 0) {
                mList.addAll(currentPosition + 1, cacheList);
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            } else {
                if (type == 0) {
                    // A leaf has nothing to load, so only a toast is shown. The tap is reported
                    // here because the return skips the report at the end of the method.
                    if(StringUtil.isSame(currentCarModel.is_end,"1")){
                        ToastUtil.showToast(activity,"已经是末级了哦");
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                        return;
                    }
                    getCarModelsUpdate();
                }else{
                    if (StringUtil.isSame(currentCarModel.childlength,"0")) {
                        ToastUtil.showToast(activity,"已经是末级了哦");
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                        return;
                    }
                    getCarModels();
                }
            }

        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
    @Override
    public void onClickCheck(int position, CarModel carModelTemp) {
        // The new state is applied to the row and to every following row with a greater level,
        // stopping at the first row at the same or a higher level. For example, with A(1) at
        // position 0 followed by B(2), C(3), D(1), checking A checks A, B and C but not D.
        // Collapsed descendants are not in mList and keep their old state.
        if (carModelTemp.isSelect) {
            carModelTemp.isSelect = false;
            for (int j = position + 1; j < mList.size(); j++) {
                if (carModelTemp.level < mList.get(j).level) {
                    mList.get(j).isSelect = false;
                } else {
                    break;
                }
            }
        } else {
            carModelTemp.isSelect = true;
            for (int j = position + 1; j < mList.size(); j++) {
                if (carModelTemp.level < mList.get(j).level) {
                    mList.get(j).isSelect = true;
                } else {
                    break;
                }
            }
        }
        mseSelectApplicableModelShopAdapt.notifyDataSetChanged();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Handles ProductAction.GetFitCarTree responses, whose rows are read from the table array.
     */
    private class GetCarModelsListener extends DefaultHttpCallback {

        public GetCarModelsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();

            ReturnValue returnValue =  GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> carModels = returnValue.getPersons("table", CarModel.class);
            if (carModels != null && carModels.size() > 0) {
                // Each child is tagged carType 1 and placed one level below the parent, or at
                // level 1 for the root. For example, children of a level 2 row get level 3 and the
                // adapter indents them (3+1)*16 = 64 pixels.
                for (int i = 0; i <carModels.size(); i++) {
                    carModels.get(i).carType=1;
                    if (currentCarModel == null) {
                        carModels.get(i).level = 1;
                    } else {
                        carModels.get(i).level = currentCarModel.level + 1;
                    }
                }
                // A root response replaces the whole list. A child response is cached under the
                // parent's id, in a separate list holding the same objects, and then inserted
                // right after the parent's row at currentPosition.
                if (currentCarModel == null) {
                    mList.clear();
                    mList.addAll(carModels);
                } else {
                    List<CarModel> carModelsCopy=new ArrayList<>();
                    for (CarModel carModel:carModels){
                        carModelsCopy.add(carModel);
                    }
                    cacheMap.put(currentCarModel.id, carModelsCopy);
                    mList.addAll(currentPosition+1, carModels);
                }
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            } else {
                // Nothing is cached or inserted when the response has no rows.
                ToastUtil.showToast(activity, "暂无数据");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue =  GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            // Only a failed root request clears the list. A failed child request leaves the
            // visible rows unchanged.
            if (currentCarModel == null) {
                mList.clear();
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            }
        }
    }
    /**
     * Handles EPCSearchAction.SearchModel responses, read from the table0 array. It mirrors
     * GetCarModelsListener, but tags rows carType 0 and caches them under the parent's uuid.
     */
    private class GetCarModelsListenerUpdate extends DefaultHttpCallback {
        public GetCarModelsListenerUpdate(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue returnValue =  GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> carModels = returnValue.getPersons("table0", CarModel.class);
            if (carModels != null && carModels.size() > 0) {
                for (int i = 0; i <carModels.size(); i++) {
                    // carType 0 makes the adapter and onItemClick use is_end and uuid for these
                    // rows.
                    carModels.get(i).carType=0;
                    if (currentCarModel == null) {
                        carModels.get(i).level = 1;
                    } else {
                        carModels.get(i).level = currentCarModel.level + 1;
                    }
                }
                if (currentCarModel == null) {
                    mList.clear();
                    mList.addAll(carModels);
                } else {
                    List<CarModel> carModelsCopy=new ArrayList<>();
                    for (CarModel carModel:carModels){
                        carModelsCopy.add(carModel);
                    }
                    cacheMap.put(currentCarModel.uuid, carModelsCopy);
                    mList.addAll(currentPosition+1, carModels);
                }
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(activity, "暂无数据");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue =  GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            // As in the other callback, only a failed root request empties the list.
            if (currentCarModel == null) {
                mList.clear();
                mseSelectApplicableModelShopAdapt.notifyDataSetChanged();
            }
        }
    }
}
