/*
 * Collects search criteria for a fitting-match query and stores every value in fields of the host
 * FittingMatchingActivity, which holds the shared query state; the fragment itself keeps only view
 * references. Tapping the warehouse, supplier, product-name or fitted-car label opens a dialog
 * owned by the activity, and anonymous handlers copy the chosen row or typed text into activity
 * fields and the label. The search button copies the free-text fields and checkbox into the
 * activity, then calls sendtoFragment(1). The price label starts SendOfferMorePriceActivity with
 * request code 100, and onActivityResult reads the chosen price field back. onAttach must run
 * before onCreateView, because initView ends in setDatas, which reads mActivity.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.FittingMatchingActivity;
import com.synetec.handscanner.manage.ui.SendOfferMorePriceActivity;
import com.synetec.handscanner.model.GetProductPriceName;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class QueryConditionFragment extends BaseFragment implements View.OnClickListener {
    Checkable cbCheck;
    EditText etCode;
    EditText etDrawNo;
    EditText etSpecial;
    EditText etAdddress;
    /**
     * Host activity through which every query value is read and written; assigned only in
     * onAttach.
     */
    FittingMatchingActivity mActivity;
    /**
     * Cached root view; when it is kept, later onCreateView calls return the same widgets with
     * their entered text and listeners.
     */
    View view;
    TextView mTvSupply, tvName, tvCarFit, tvWarehouse, tvElectricityPrice;
    ImageView img_delete_prod;
    ImageView img_delete_car;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a FittingMatchingActivity host is stored; any other host leaves the field
        // unassigned.
        if (activity instanceof FittingMatchingActivity) {
            mActivity = (FittingMatchingActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, view binding and setDatas happen only on the first call; later calls return
        // the cached view unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_query_condition, null);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        cbCheck = (Checkable) view.findViewById(R.id.cb_check);
        etCode = (EditText) view.findViewById(R.id.et_code);
        etDrawNo = (EditText) view.findViewById(R.id.et_draw_no);
        etSpecial = (EditText) view.findViewById(R.id.et_special);
        etAdddress = (EditText) view.findViewById(R.id.et_adddress);
        Button btSearch = (Button) view.findViewById(R.id.bn_search);
        // Every clickable view here routes to this fragment's onClick, which dispatches on the
        // view id.
        view.findViewById(R.id.bn_search).setOnClickListener(this);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        tvCarFit = (TextView) view.findViewById(R.id.tv_car_fit);
        tvCarFit.setOnClickListener(this);
        tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        tvWarehouse.setOnClickListener(this);
        mTvSupply = (TextView) view.findViewById(R.id.tv_supply);
        mTvSupply.setOnClickListener(this);
        tvElectricityPrice = (TextView) view.findViewById(R.id.tv_electricity_price);
        tvElectricityPrice.setOnClickListener(this);
        img_delete_prod = (ImageView) view.findViewById(R.id.img_delete_prod);
        img_delete_prod.setOnClickListener(this);
        img_delete_car = (ImageView) view.findViewById(R.id.img_delete_car);
        img_delete_car.setOnClickListener(this);
        // Must run after all views are bound, since it writes tvName, tvCarFit and etDrawNo and
        // calls setIsVisible.
        setDatas();
    }


    /**
     * When the activity carries a sendOfferParmtModel, copies its product name, car name and
     * drawing number into both the widgets and the activity's query strings, so a search sends
     * what is displayed even if the user edits nothing; without a model nothing changes.
     */
    public void setDatas() {
        if (mActivity.sendOfferParmtModel != null) {
            tvName.setText(StringUtil.parseEmpty(mActivity.sendOfferParmtModel.prodName));
            tvCarFit.setText(StringUtil.parseEmpty(mActivity.sendOfferParmtModel.carName));
            etDrawNo.setText(StringUtil.parseEmpty(mActivity.sendOfferParmtModel.drawingNo));
            mActivity.prodnameStr = StringUtil.parseEmpty(mActivity.sendOfferParmtModel.prodName);
            mActivity.carModelStr = StringUtil.parseEmpty(mActivity.sendOfferParmtModel.carName);
            mActivity.drawNoStr = StringUtil.parseEmpty(mActivity.sendOfferParmtModel.drawingNo);
            setIsVisible();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch updates activity state; the tracking call after the switch runs for every
        // click, including ids not matched here.
        switch (v.getId()) {
            case R.id.bn_search:
                // Text fields are read only at search time, whereas name, car, supplier and
                // warehouse are stored earlier by dialog callbacks; drawNoStr is overwritten here,
                // so edits to a prefilled drawing number take effect.
                mActivity.codeStr = etCode.getText().toString();
                mActivity.drawNoStr = etDrawNo.getText().toString();
                mActivity.specialStr = etSpecial.getText().toString();
                mActivity.adddreStr = etAdddress.getText().toString();
                mActivity.isCheck = cbCheck.isChecked();
                mActivity.sendtoFragment(1);
                break;
            case R.id.tv_warehouse:    //仓库
                // The position passed to itemclick indexes mActivity.mPublicList; the dialog is
                // dismissed first unless the activity is finishing.
                mActivity.showPublicDialog(1, 6, "1", "", mActivity, new BaseActivity.HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mPublicDialog != null && !mActivity.isFinishing()) {
                            mActivity.mPublicDialog.dismiss();
                        }
                        Map<String, Object> item = mActivity.mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(item.get("id"))) {
                            // The id is parsed as a double and truncated to an int, so a parsed
                            // 12.0 becomes "12"; a result of "0" is then emptied, the same outcome
                            // as a missing id.
                            mActivity.whidStr = (int) StringUtil.parseDouble(item.get("id").toString()) + "";
                            if (StringUtil.isSame("0", mActivity.whidStr)) {
                                mActivity.whidStr = "";
                            }
                        } else {
                            mActivity.whidStr = "";
                        }
                        // A row without a name leaves the label and whidNameStr unchanged, even
                        // though whidStr was just replaced.
                        if (!StringUtil.isEmpty(item.get("name"))) {
                            mActivity.whidNameStr = item.get("name").toString();
                            tvWarehouse.setText(mActivity.whidNameStr);
                        }
                    }
                });
                break;
            case R.id.tv_supply:    //供应商
                // The current supplier name is passed as the dialog's starting text; the selected
                // position indexes mActivity.mListSearch.
                mActivity.showCustomDialog(0, mActivity.mSupperName, 1, new BaseActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mActivity.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            mActivity.mSupperName = map.get("myname").toString();
                            mTvSupply.setText(mActivity.mSupperName);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            // Normalised to an integer string like the warehouse id; a row without
                            // customerid keeps the previous verdoridStr.
                            mActivity.verdoridStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                        }
                    }

                    @Override
                    public void setValue(String content) {

                    }

                    @Override
                    public void noValueListenener() {
                        mActivity.verdoridStr = "";
                        mActivity.mSupperName = "";
                        mTvSupply.setText("");
                    }
                });
                break;
            case R.id.tv_name:    //名称
                // A picked row sets the name and, when present, the wbcode as prodcodeStr; a row
                // without wbcode keeps the previous code.
                mActivity.showCustomDialog(0, mActivity.prodnameStr, 2, new BaseActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mActivity.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            mActivity.prodnameStr = map.get("prodname").toString();
                            tvName.setText(mActivity.prodnameStr);
                        }
                        if (!StringUtil.isEmpty(map.get("wbcode"))) {
                            mActivity.prodcodeStr = map.get("wbcode").toString();
                        }
                        setIsVisible();
                    }

                    @Override
                    public void setValue(String content) {
                        // Free text carries no product code, so the code is emptied to avoid
                        // pairing a typed name with an earlier row's code.
                        mActivity.prodnameStr = content;
                        mActivity.prodcodeStr = "";
                        tvName.setText(content);
                        setIsVisible();
                    }

                    @Override
                    public void noValueListenener() {
                        mActivity.prodnameStr = "";
                        mActivity.prodcodeStr = "";
                        tvName.setText("");
                        setIsVisible();
                    }
                });
                break;
            case R.id.tv_car_fit:    //配套车型
                mActivity.showCustomDialog(0, mActivity.carModelStr, 3, new BaseActivity.HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mActivity.mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mActivity.mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mActivity.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            // The label prefers the row's prodname and falls back to name; with
                            // neither, the previous car name is kept.
                            mActivity.carModelStr = (String) map.get("prodname");
                            tvCarFit.setText(mActivity.carModelStr);
                        } else if (!StringUtil.isEmpty(map.get("name"))) {
                            mActivity.carModelStr = (String) map.get("name");
                            tvCarFit.setText(mActivity.carModelStr);
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // A row without id keeps the previous mCarIdStr.
                            mActivity.mCarIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                        }
                        setIsVisible();
                    }

                    @Override
                    public void setValue(String content) {
                        // The chosen car id survives only if the typed text equals the current car
                        // name exactly; for example, with "X" and id "5" chosen, typing "X" keeps
                        // "5" while typing "Y" clears it.
                        if (!StringUtil.isSame(mActivity.carModelStr, content)) {
                            mActivity.mCarIdStr = "";
                        }
                        mActivity.carModelStr = content;
                        tvCarFit.setText(mActivity.carModelStr);
                        setIsVisible();
                    }

                    @Override
                    public void noValueListenener() {
                        mActivity.mCarIdStr = "";
                        mActivity.carModelStr = "";
                        tvCarFit.setText("");
                        setIsVisible();
                    }
                });
                break;
            case R.id.tv_electricity_price: //电价
                Intent intent = new Intent(mActivity, SendOfferMorePriceActivity.class);
                // Request code 100 must match the check in onActivityResult; the request is
                // started on the activity, so the result first reaches the activity's own
                // onActivityResult.
                intent.putExtra("querycondition", 1);
                mActivity.startActivityForResult(intent, 100);
                break;
            case R.id.img_delete_prod: //清空名称
                // Clears the product label, code and name together, then hides the clear icon.
                tvName.setText("");
                mActivity.prodcodeStr = "";
                mActivity.prodnameStr = "";
                setIsVisible();
                break;
            case R.id.img_delete_car: //清空车型
                // Clears the car label, name and id together, then hides the clear icon.
                tvCarFit.setText("");
                mActivity.carModelStr = "";
                mActivity.mCarIdStr = "";
                setIsVisible();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, a non-OK result or no data are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The result is expected to carry a GetProductPriceName under
                // "getProductPriceName"; its field goes into the query state, and only its name is
                // shown.
                GetProductPriceName item = (GetProductPriceName) data.getSerializableExtra("getProductPriceName");
                mActivity.fieldStr = item.field;
                String name = item.name;
                tvElectricityPrice.setText(name);
            }
        }
    }

    /**
     * Shows each clear icon only while its label has text and sets it to GONE otherwise, so it
     * takes no layout space; called after every change to tvName or tvCarFit.
     */
    public void setIsVisible() {
        if(!StringUtil.isEmpty(tvName.getText().toString())){
            img_delete_prod.setVisibility(View.VISIBLE);
        }else {
            img_delete_prod.setVisibility(View.GONE);
        }

        if(!StringUtil.isEmpty(tvCarFit.getText().toString())){
            img_delete_car.setVisibility(View.VISIBLE);
        }else {
            img_delete_car.setVisibility(View.GONE);
        }

    }
}
