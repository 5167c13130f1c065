/*
 * Browses a car-model tree one level at a time, fetching each level's children from the server.
 * Each request sends parentIdStr, index and the activity's search text. The callback replaces
 * mList, regroups it with setNullDatas, refreshes the shared adapter and rebuilds the side bar.
 * The path of chosen nodes lives in one of two breadcrumb lists owned by EPCActivity, picked by
 * index, and level counts the depth. A leaf row either opens SelectCarEPCDataActivity or returns
 * the choice to the calling activity. The host must be an EPCActivity, since epcActivity is
 * dereferenced directly in onCreateView.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.CarTypeSideBar;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectCar_MyFragment extends BaseFragment implements AdapterView.OnItemClickListener {    //车型列表 adapter
    SelectCar_MyAdapter selectCar_MyAdapter;
    Activity activity;
    private CarTypeSideBar slideBar;
    ArrayList<CarModel> mList = new ArrayList<CarModel>();
    View view;
    ListView lv;
    /**
     * "-1" stands for the root of the tree and is sent as the request key.
     */
    public String parentIdStr = "-1";
    /**
     * At level 0 the list shows letters in the side bar, builds a hot group and hides prices.
     * Deeper levels show whole group names instead.
     */
    public int level = 0;//层级
    /**
     * Index 0 uses mHorizontList1 with the root named "乘用车", and index 1 uses mHorizontList2 with
     * "商用车". The request sends index + 1 as type.
     */
    int index;
    EPCActivity epcActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof EPCActivity) {
            epcActivity = (EPCActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_selectcar_myfragment, null);
        // initView must run before the restore below, because the restore notifies the adapter
        // that initView creates.
        initView();
        // When opened with "isProdSelect" and not in EPC mode, the path is rebuilt from the
        // activity's mHorizontList. Depth becomes size - 1, the path is copied into list1 or list2
        // depending on the first node's name, and the children of the last node are loaded.
        if (epcActivity.getIntent().hasExtra("isProdSelect") && !epcActivity.isSelectEPC) {
            level=epcActivity.mHorizontList.size() - 1;
            if (epcActivity.mHorizontList.get(0) != null && StringUtil.isSame(epcActivity.mHorizontList.get(0).name, "乘用车")) {
                ((EPCActivity) activity).mHorizontList1.clear();
                ((EPCActivity) activity).mHorizontList1.addAll(epcActivity.mHorizontList);
            } else {
                ((EPCActivity) activity).mHorizontList2.clear();
                ((EPCActivity) activity).mHorizontList2.addAll(epcActivity.mHorizontList);
            }
            parentIdStr = epcActivity.mHorizontList.get(epcActivity.mHorizontList.size() - 1).id;
            getCarModels(2);
        } else {
            if (savedInstanceState != null) {
                ArrayList<CarModel> savedList = (ArrayList<CarModel>) savedInstanceState.get("mListCarModel");
                if (savedList != null) {
                    mList.clear();
                    mList.addAll(savedList);
                    selectCar_MyAdapter.notifyDataSetChanged();
                }
            }

            // A fetch happens only when nothing was restored, so recreating the view does not
            // repeat a loaded request.
            if (mList != null && mList.size() <= 0) {
                getCarModels(2);
            }
        }


        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mListCarModel", mList);
    }

    /**
     * @Discription:初始化控件
     */
    public void initView() {
        lv =  view.findViewById(com.mj_library.R.id.lv);
        lv.setOnItemClickListener(this);


        selectCar_MyAdapter = new SelectCar_MyAdapter(activity, this, mList);
        lv.setAdapter(selectCar_MyAdapter);
        slideBar =  view.findViewById(R.id.slideBar);
        //滑动事件
        // 设置右侧触摸监听
        slideBar.setOnTouchingLetterChangedListener(new CarTypeSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = selectCar_MyAdapter.getPositionForSelection(s, level);
                if (position != -1) {
                    lv.setSelection(position);
                }
            }
        });

    }

    //设置index变化
    public void setIndex(int ind) {
        // The breadcrumb bar is refreshed so it shows the list belonging to the new index.
        index = ind;
        if ((EPCActivity) activity != null) {
            ((EPCActivity) activity).horizontalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 车型列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        CarModel mCarModel = mList.get(position);
        // is_end "1" marks a leaf. A trailing leaf is removed before the new one is added, so the
        // path keeps at most one leaf at its end. For example, [root, X, leafA] then a tap on
        // leafB gives [root, X, leafB].
        if (StringUtil.isSame(mCarModel.is_end, "1")) {
            if ( index == 0) {
                if (((EPCActivity) activity).mHorizontList1.size() > 0 && StringUtil.isSame(((EPCActivity) activity).mHorizontList1.get(((EPCActivity) activity).mHorizontList1.size() - 1).is_end, "1")) {
                    ((EPCActivity) activity).mHorizontList1.remove(((EPCActivity) activity).mHorizontList1.size() - 1);
                }
                ((EPCActivity) activity).mHorizontList1.add(mCarModel);
            }
            else if ( index == 1) {
                if (((EPCActivity) activity).mHorizontList2.size() > 0 && StringUtil.isSame(((EPCActivity) activity).mHorizontList2.get(((EPCActivity) activity).mHorizontList2.size() - 1).is_end, "1")) {
                    ((EPCActivity) activity).mHorizontList2.remove(((EPCActivity) activity).mHorizontList2.size() - 1);
                }
                ((EPCActivity) activity).mHorizontList2.add(mCarModel);
            }
            // Without either extra, the leaf opens the detail screen. With either extra, it is
            // sent back to the caller as the result.
            if (!epcActivity.getIntent().hasExtra("isProdSelect") && !epcActivity.getIntent().hasExtra("isSpecial")) {
                Intent intent = new Intent(activity, SelectCarEPCDataActivity.class);
                //判断有没有bom_main_key_uuid有的话先跳转车型详情页
                if (level==0 || StringUtil.isEmpty(mCarModel.bom_main_key_uuid)) {
                    mCarModel.isEPCTag = false;
                } else {
                    mCarModel.isEPCTag = true;
                }
                intent.putExtra("carModel", mCarModel);
                if (index == 0) {
                    intent.putExtra("mSelectCarHorizontList", ((EPCActivity) activity).mHorizontList1);
                } else if (index == 1) {
                    intent.putExtra("mSelectCarHorizontList", ((EPCActivity) activity).mHorizontList2);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("carModel", mCarModel);
                if (index == 0) {
                    intent.putExtra("mSelectCarHorizontList", ((EPCActivity) activity).mHorizontList1);
                } else if (index == 1) {
                    intent.putExtra("mSelectCarHorizontList", ((EPCActivity) activity).mHorizontList2);
                }
                epcActivity.setResult(Activity.RESULT_OK, intent);
                epcActivity.finish();
            }

        } else {
            // isButtonClick is false while a request is running. Each callback, and the no-login
            // path, sets it back to true. Taps that arrive in the meantime only show the loading
            // dialog and are ignored.
            if (!epcActivity.isButtonClick) {
                showLoadDialog();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            epcActivity.isButtonClick = false;
            // level is raised before setHorizontListDatas so that call appends the tapped node
            // rather than resetting the path to its root.
            level++;
            // 修改level的值,设置list布局、添加到水平滚动条 、刷新listView
            setHorizontListDatas(mCarModel);
            //传入当前车型的id
            parentIdStr = mCarModel.id;
            getCarModels(2);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * @Discription: 车型信息请求接口
     */
    protected void getCarModels(int tag) {
        // Without a logged-in user nothing is sent. The click flags are reset anyway so later taps
        // are not blocked.
        if (mUser == null) {
            ToastUtil.showToast(activity, getString(R.string.no_login));
            epcActivity.isButtonClick = true;
            epcActivity.isButtonClickSearch = true;
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("MainKeyAction.GetCarModelsForMobile", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", ((EPCActivity) activity).et_topSearch.getText().toString());
        paramats.setParameter("key", parentIdStr);
        paramats.setParameter("type", index + 1);
        paramats.setParameter("orderByType", "0");
        // tag is carried into the callback, where only tag 2 can reset the breadcrumb path.
        ApiCaller2 bianMaSearchCarCaller = new ApiCaller2(new GetCarModelsListener(activity, tag));
        bianMaSearchCarCaller.entrace("http://203.0.113.1:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }


    // 获取车型请求回调接口
    private class GetCarModelsListener extends DefaultHttpCallback {
        int tag;

        public GetCarModelsListener(Context context, int tag) {
            super(context);
            this.tag = tag;

        }

        @Override
        public void onResponseSuccess(String result) {
            epcActivity.isButtonClick = true;
            epcActivity.isButtonClickSearch = true;
            dismissLoadDialog();
            ReturnValue rValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CarModel> beans = rValue.getPersons("table", CarModel.class);
            if (beans != null && beans.size() > 0) {//有数据
                // Because && binds tighter than ||, the reset applies when the request is at the
                // root without "isProdSelect", or whenever isSelectEPC is set. In both cases tag
                // must also be 2. setHorizontListDatas(null) rebuilds the root node only when
                // level is 0.
                if ((StringUtil.isSame(parentIdStr,"-1") && !epcActivity.getIntent().hasExtra("isProdSelect") ||epcActivity.isSelectEPC)
                        && tag == 2)
                    setHorizontListDatas(null);
                mList.clear();
                mList.addAll(beans);
                //添加虚拟数据
                setNullDatas();
                selectCar_MyAdapter.notifyDataSetChanged();
                lv.setSelection(0);
                // The side bar is built after setNullDatas so its entries follow the final row
                // order.
                getItemTitleData();

            }
        }

        @Override
        public void onResponseFailed(String error) {
            epcActivity.isButtonClick = true;
            epcActivity.isButtonClickSearch = true;
            dismissLoadDialog();
            // The error body is parsed as a ReturnValue and its message is shown. When State is
            // -99 the current list is kept, and any other parsed failure empties it.
            ReturnValue rValue = GsonUtil.getPerson(error, ReturnValue.class);
            if (rValue != null) {
                ToastUtil.showToast(activity, rValue.Message);
            }
            if ((StringUtil.isSame(parentIdStr,"-1") && !epcActivity.getIntent().hasExtra("isProdSelect") ||epcActivity.isSelectEPC)
                    && tag == 2)
                setHorizontListDatas(null);
            if (rValue != null && rValue.State!=-99) {
                mList.clear();
                setNullDatas();
                selectCar_MyAdapter.notifyDataSetChanged();
                lv.setSelection(0);
            }
        }
    }

    /**
     * Rows without a group are labelled "未定义" and moved to the end. At level 0, rows with
     * epckeytype 2 or 3 are copied through a JSON round trip into a "热门" group at the top, so the
     * original row keeps its own group. For example, [A(type 2), B(no group)] becomes [A copy in
     * 热门, A, B in 未定义]. getItemTitleData relies on every group being non-empty after this.
     */
    public void setNullDatas() {
        List<CarModel> carModelsZero = new ArrayList<>();
        List<CarModel> carModelsHot = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CarModel mCarModel = mList.get(i);
            if (StringUtil.isEmpty(mCarModel.view_group)) {
                mCarModel.view_group = "未定义";
                carModelsZero.add(mCarModel);
            }
            if (level == 0 && (StringUtil.isSame(mCarModel.epckeytype, "2") || StringUtil.isSame(mCarModel.epckeytype, "3"))) {
                CarModel carModel1 = GsonUtil.getPerson(JSON.toJSONString(mCarModel), CarModel.class);
                carModel1.view_group = "热门";
                carModelsHot.add(carModel1);
            }
        }
        mList.removeAll(carModelsZero);
        if (mList.size() > 0)
            mList.addAll(mList.size(), carModelsZero);
        else
            mList.addAll(carModelsZero);
        mList.addAll(0, carModelsHot);
    }

    /**
     * 点击后,修改level的值,设置list布局、添加到水平滚动条 、刷新listView
     */
    public void setHorizontListDatas(CarModel mCarModel) {
        // A trailing leaf is removed first. At level 0 the list is reset to a single root node
        // with id "-1". Deeper levels append the given model when it is not null.
        if (index == 0) {
            if (((EPCActivity) activity).mHorizontList1.size() > 0 && StringUtil.isSame(((EPCActivity) activity).mHorizontList1.get(((EPCActivity) activity).mHorizontList1.size() - 1).is_end, "1")) {
                ((EPCActivity) activity).mHorizontList1.remove(((EPCActivity) activity).mHorizontList1.size() - 1);
            }
            if (level == 0) {

                CarModel mCarModel1 = new CarModel();
                mCarModel1.id = "-1";
                mCarModel1.name = "乘用车";
                ((EPCActivity) activity).mHorizontList1.clear();
                ((EPCActivity) activity).mHorizontList1.add(mCarModel1);

            } else {
                if (mCarModel != null) {
                    ((EPCActivity) activity).mHorizontList1.add(mCarModel);
                }
            }
        }
        else if (index == 1) {
            if (((EPCActivity) activity).mHorizontList2.size() > 0 && StringUtil.isSame(((EPCActivity) activity).mHorizontList2.get(((EPCActivity) activity).mHorizontList2.size() - 1).is_end, "1")) {
                ((EPCActivity) activity).mHorizontList2.remove(((EPCActivity) activity).mHorizontList2.size() - 1);
            }
            if (level == 0) {

                CarModel mCarModel1 = new CarModel();
                mCarModel1.id = "-1";
                mCarModel1.name = "商用车";
                ((EPCActivity) activity).mHorizontList2.clear();
                ((EPCActivity) activity).mHorizontList2.add(mCarModel1);

            } else {
                if (mCarModel != null) {
                    ((EPCActivity) activity).mHorizontList2.add(mCarModel);
                }
            }
        }

        // 刷新 HorizontList水平滚动条 的父布局
        ((EPCActivity) activity).horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Collects distinct side-bar entries in first-seen order. At level 0 each entry is the
     * uppercased first character of a group, otherwise the whole group name. For example, groups
     * 热门, audi, Acura, bmw give ["热", "A", "B"].
     */
    private void getItemTitleData() {
        ArrayList<String> strings = new ArrayList<String>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                boolean state = true;
                for (int j = strings.size() - 1; j >= 0; j--) {
                    if (level == 0) {
                        if (strings.get(j).equals(mList.get(i).view_group.toUpperCase().substring(0, 1))) {
                            state = false;
                            break;
                        }
                    } else {
                        if (strings.get(j).equals(mList.get(i).view_group)) {
                            state = false;
                            break;
                        }
                    }
                }
                if (state) {
                    if (level != 0)
                        strings.add(mList.get(i).view_group);
                    else
                        strings.add(mList.get(i).view_group.toUpperCase().substring(0, 1));
                }

            }
        }


        // The side bar is shown only with two or more entries. It is 30dp wide for single letters
        // at the root and 100dp deeper down for full group names.
        if (strings.size() > 1) {
            slideBar.setA_Z(strings);
            slideBar.invalidate();
            ViewGroup.LayoutParams layoutParams = slideBar.getLayoutParams();
            if (level == 0) {
                layoutParams.width = LayoutParamentUtils.dip2px(activity, 30);
            } else {
                if (mList.size() == 0 || StringUtil.isEmpty(mList.get(0).year_name)) {
                    layoutParams.width = LayoutParamentUtils.dip2px(activity, 100);
                } else {
                    layoutParams.width = LayoutParamentUtils.dip2px(activity, 100);
                }
            }
            slideBar.setLayoutParams(layoutParams);
            slideBar.setVisibility(View.VISIBLE);
        } else {
            slideBar.setVisibility(View.GONE);
        }
    }
}
