/*
 * Lets the user apply to join an alliance. It prefills a company's details from the server, offers
 * lookup dialogs for a company, a province-city-district chain and a supplier, checks the form and
 * submits it. onCreate binds the views, then initData fills the form; picking a company fetches
 * details that overwrite the credit code, phone and contact name. The region levels cascade
 * through shared id fields, where 0 means not chosen. The supplier pick sets xsupplyid and
 * xpartsid, which submit compares before calling the model, and a successful submit returns
 * RESULT_OK and closes the screen.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.AllianceListCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.AllianceListModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class ApplyAllianceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_code)
    LineEditText etCode;
    @BindView(R.id.et_tel)
    LineEditText etTel;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_adress)
    LineEditText etAdress;
    @BindView(R.id.et_linkName)
    LineEditText etLinkName;
    @BindView(R.id.et_linkTel)
    LineEditText etLinkTel;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    /**
     * Read from the launching intent under "addAllianceListBean"; submit reads its companyid and
     * qpyrentname, so the screen expects this extra to be present.
     */
    AddAllianceListBean addAllianceListBean;
    AllianceListModel allianceListModel;
    /**
     * 企业ID
     */
    public String companyId;
    /**
     * 省ID
     */
    public int provideId;
    /**
     * 市ID
     */
    public int cityId;
    /**
     * 区县ID
     */
    public int areaId;
    /**
     * Supplier id taken from the supplier dialog and sent on submit; it starts at "0" and becomes
     * an empty string when that dialog reports no value.
     */
    public String xsupplyid = "0";
    /**
     * Taken from the chosen supplier row; any value above 0 that differs from xsupplyid blocks
     * submit, while the default "0" skips that check.
     */
    public String xpartsid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_alliance);
        // Binding must run before any view field is touched below, since every bound field is null
        // until then.
        ButterKnife.bind(this);
        addAllianceListBean=(AddAllianceListBean)getIntent().getSerializableExtra("addAllianceListBean");
        allianceListModel=new AllianceListModel();
        tvTitle.setText("申请联盟");
        tvSure.setText("申请联盟");
        rlBack.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvSupplier.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Runs after binding and listener setup, so its callback can write straight into the bound
        // views.
        initData();

    }


    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean darkFont, View viewtop) {
        // The arguments are ignored: the bar is always enabled with dark font and no top view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_company:
                // Opens the shared fuzzy-query dialog seeded with the current company text; the
                // chosen row comes back as an index into mListSearch.
                showCustomDialog(0, tvCompany.getText().toString(), 94,
                        new HandleFullDialogItemClickEvent() {

                            @Override
                            public void setValue(String carStr) {
                            }

                            @Override
                            public void itemclick(int posiontion) {
                                if (mfuzzyQueryDialog != null && !isFinishing()) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                                Map<String, Object> map = mListSearch.get(posiontion);
                                if (!StringUtil.isEmpty(map.get("name"))) {
                                    tvCompany.setText(map.get("name").toString());
                                }
                                // If the row has no id, companyId keeps its previous value, and
                                // the detail fetch below then uses that older id.
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    companyId = map.get("id").toString();
                                }
                                if(!StringUtil.isEmpty(companyId)) {
                                    // Overwrites credit code, phone and contact name for the
                                    // chosen company; address and region fields stay as they were.
                                    getCompanyActionGetCompanyByXpartsId();
                                }
                            }

                            @Override
                            public void noValueListenener() {
                                tvCompany.setText("");
                                companyId ="";
                            }
                        });

                break;
            case R.id.tv_province:
                // Province lookup passes parent id 0; tag 0 tells the popup handler to set the
                // province and reset city and area.
                getProviceOrCityOrPlace(0, v, 0, 1);
                break;
            case R.id.tv_city:
                // 0 means no province chosen yet; this early return logs the click itself because
                // it skips the tracking call at the end of onClick.
                if (provideId == 0) {
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(provideId, v, 1, 2);
                break;
            case R.id.tv_area:
                // Both ids are checked because choosing a new province resets cityId to 0.
                if (cityId == 0||provideId==0) {
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(cityId, v, 2, 3);
                break;
            case R.id.tv_supplier:
                showCustomDialog(0, tvSupplier.getText().toString(), 93,
                        new HandleFullDialogItemClickEvent() {

                            @Override
                            public void setValue(String carStr) {
                            }

                            @Override
                            public void itemclick(int posiontion) {
                                if (mfuzzyQueryDialog != null && !isFinishing()) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                                Map<String, Object> map = mListSearch.get(posiontion);
                                // Supplier rows carry their label under "value", not "name" as
                                // company rows do.
                                if (!StringUtil.isEmpty(map.get("value"))) {
                                    tvSupplier.setText(map.get("value").toString());
                                }
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    xsupplyid = map.get("id").toString();
                                }
                                // A row without xpartsid resets it to "0", so the submit conflict
                                // check is skipped for that supplier.
                                if (!StringUtil.isEmpty(map.get("xpartsid"))) {
                                    xpartsid = map.get("xpartsid").toString();
                                } else {
                                    xpartsid = "0";
                                }
                            }

                            @Override
                            public void noValueListenener() {
                                tvSupplier.setText("");
                                // Cleared to empty strings, not back to the "0" defaults.
                                xsupplyid = "";
                                xpartsid = "";

                            }
                        });
                break;
            case com.mj_library.R.id.tv_sure:
                // Checks run in form order and stop at the first empty field with a toast; the
                // street address is the only field here not required.
                if(StringUtil.isEmpty(tvCompany.getText().toString())) {
                    ToastUtil.showmToast(this,"请选择企业");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.showmToast(this,"请填写信用代码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(etTel.getText().toString())) {
                    ToastUtil.showmToast(this,"请填写企业电话");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(tvProvince.getText().toString())) {
                    ToastUtil.showmToast(this,"请选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(tvCity.getText().toString())) {
                    ToastUtil.showmToast(this,"请选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(tvArea.getText().toString())) {
                    ToastUtil.showmToast(this,"请选择区");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(etLinkName.getText().toString())) {
                    ToastUtil.showmToast(this,"请填写联系人名称");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(etLinkTel.getText().toString())) {
                    ToastUtil.showmToast(this,"请填写联系人电话");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Example: a supplier row with id "12" and xpartsid "12" passes; the same id with
                // xpartsid "30" is rejected with a toast.
                if(MyIntegerUtils.parseDouble(xpartsid)>0) {
                    if(!StringUtil.isSame(xpartsid,xsupplyid)) {
                        ToastUtil.showmToast(this,"指定供应商已存在其他联盟关系");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                }
                  // Region ids are sent as strings via +"", so an unchosen level would go as "0";
                  // the batch's companyid fills two parameters, and "111" is passed as given.
                  allianceListModel.getSupplierActionApplyForSupplier(this, addAllianceListBean.companyid, addAllianceListBean.qpyrentname, addAllianceListBean.companyid, companyId, etCode.getText().toString(), etTel.getText().toString(),provideId+""
                          ,tvProvince.getText().toString(),cityId+""
                          ,tvCity.getText().toString(),areaId+""
                          ,tvArea.getText().toString(),etAdress.getText().toString(),etLinkName.getText().toString(),etLinkTel.getText().toString(),xsupplyid, "111", new AllianceListCallback.IApplyForSupplierCallback() {
                              @Override
                              public void sucess() {
                                  // RESULT_OK lets the screen that started this one detect the
                                  // application in onActivityResult; failue does nothing, so the
                                  // form stays open as filled.
                                  setResult(RESULT_OK);
                                  finish();
                              }

                              @Override
                              public void failue() {

                              }
                          });

                break;
        }
        // Every case that ends with break is tracked here; the early returns above track before
        // returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads the prefill record with no id argument and copies it into the form, including
     * companyId and the three region ids that the cascade checks and submit rely on; a null record
     * leaves the form untouched.
     */
    public void initData() {

      allianceListModel.getCompanyActionGetCompanyByXpartsId(this, new AllianceListCallback.IGetCompanyByCallback() {
          @Override
          public void sucess(Map<String, Object> table) {
              if(table!=null) {
                  companyId = table.get("companyid")!=null?table.get("companyid").toString():"";
                  provideId=MyIntegerUtils.parseInt(table.get("provideid")!=null?table.get("provideid").toString():"");
                  cityId=MyIntegerUtils.parseInt(table.get("cityid")!=null?table.get("cityid").toString():"");
                  areaId=MyIntegerUtils.parseInt(table.get("areaid")!=null?table.get("areaid").toString():"");
                  tvCompany.setText(table.get("companyname")!=null?table.get("companyname").toString():"");
                  etCode.setText(table.get("organizationcode")!=null?table.get("organizationcode").toString():"");
                  etTel.setText(table.get("telephone")!=null?table.get("telephone").toString():"");
                  tvProvince.setText(table.get("provide")!=null?table.get("provide").toString():"");
                  tvCity.setText(table.get("city")!=null?table.get("city").toString():"");
                  tvArea.setText(table.get("area")!=null?table.get("area").toString():"");
                  etAdress.setText(table.get("addressinfo")!=null?table.get("addressinfo").toString():"");
                  etLinkName.setText(table.get("companyman")!=null?table.get("companyman").toString():"");
                  // The same "telephone" key fills both the company phone and the contact phone.
                  etLinkTel.setText(table.get("telephone")!=null?table.get("telephone").toString():"");
              }

          }
      });

    }
    public void getCompanyActionGetCompanyByXpartsId() {
        // Fetches company info for the current companyId through
        // getSalesOrderActionGetCompanyInfo; a null table changes nothing.
        allianceListModel.getSalesOrderActionGetCompanyInfo(this,companyId,new AllianceListCallback.IGetCompanyByCallback() {
            @Override
            public void sucess(Map<String, Object> table) {
                if(table!=null) {
                    etCode.setText(table.get("creditCode")!=null?table.get("creditCode").toString():"");
                    etTel.setText(table.get("phoneNumber")!=null?table.get("phoneNumber").toString():"");//电话
                    etLinkName.setText(table.get("legalPersonName")!=null?table.get("legalPersonName").toString():"");
                }
            }
        });

    }

    /**
     * @param provideId省或市的id
     * @param view点击控件
     * @param tag省，市，区为0，1，2
     */
    private void getProviceOrCityOrPlace(int provideId,final View view, final int tag,int queryType) {
        // Both callbacks dismiss the loading dialog; a successful call with a null list shows no
        // popup.
        showLoadDialog();
        CommonBase.getXDSSQList(mUser, this, new BaseResult() {
            @SuppressWarnings("unchecked")
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                if (object != null) {
                    final List<IdNameModel> datalist = (List<IdNameModel>) object;
                    // The parameter provideId shadows the field, so the province branch writes the
                    // field through ApplyAllianceActivity.this.
                    SelectPicPopupWindow03 wPopupWindow = new SelectPicPopupWindow03(ApplyAllianceActivity.this, 51, datalist, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object obj) {
                            IdNameModel idName = (IdNameModel) obj;
                            if (tag == 0) {
                                ApplyAllianceActivity.this.provideId = idName.id;
                                tvProvince.setText(idName.name);
                                // Picking a province clears city and district, and picking a city
                                // clears district, so no lower level is left under a new parent.
                                cityId = 0;
                                areaId = 0;
                                tvCity.setText("");
                                tvArea.setText("");
                            } else if (tag == 1) {
                                cityId = idName.id;
                                tvCity.setText(idName.name);
                                areaId = 0;
                                tvArea.setText("");
                            } else if (tag == 2) {
                                areaId = idName.id;
                                tvArea.setText(idName.name);
                            }
                        }
                    });
                    // 显示窗口
                    wPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        }, provideId, queryType);
    }

}
