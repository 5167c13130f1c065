package com.synetec.handscanner.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener{
    private int searchType;
    public User mUser;
    protected String mCarIdStr;
    protected String mMengIdStr;
    public String mProdIdStr;
    public List<Map<String, Object>> mListSearch;
    HjSearchAdapt hjsearchAdapt = null;
    public Dialog mfuzzyQueryDialog = null;
    //判断 官方键盘与点击弹出的条目的关系
    int isClickDimiss = 0;

    private LineEditText etCustom;
    String initStr;
    private int isReceiveOrPay;
    ListView lv_search_list;
    XListView xLv_search_list;
    private String finalBrandUUID;
    int page = 1;
    private boolean isSearching = false;
    private String lastSearchContent = null;//保存搜索过程过程中编辑的文本内容
    String supplyId = "";


    /**
     * BaseResult is the callback for asynchronous loads: sucess receives the response object and
     * failue is called on failure.
     */
    public interface BaseResult {
        void failue();
        void sucess(Object result);
    }

    /**
     * HandleFullDialogItemClickEvent reports the dialog outcome. itemclick receives the index into
     * mListSearch, noValueListenener fires on closing with an empty field, and setValue fires on
     * closing with typed text and no pick.
     */
    public interface HandleFullDialogItemClickEvent {
        void itemclick(int position);
        void noValueListenener();
        void setValue(String value);
    }

    /**
     * The type selects the title, any initial fetch, which list is shown, the adapter mode and the
     * behaviour on close. initStr prefills the field. isReceiveOrPay is only stored.
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type, final HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        // Only mCarIdStr is cleared per dialog. mProdIdStr and mMengIdStr keep earlier values
        // until a type 2 or type 8 row with that key is picked.
        mCarIdStr = "";
        this.initStr = initStr;
        isClickDimiss = 0;
        // The search state is reset on each open, so a search left unfinished by an earlier dialog
        // does not block this one.
        isSearching = false;
        lastSearchContent = null;
        this.isReceiveOrPay = isReceiveOrPay;
        searchType = type;
        // A new dialog is built on every call, and mfuzzyQueryDialog refers only to the latest
        // one.
        mfuzzyQueryDialog = new Dialog(BaseActivity.this, R.style.alertViewtouming);
        View outerView = BaseActivity.this.getLayoutInflater().inflate(R.layout.dlg_search_list, null);
        TextView tv_name = outerView.findViewById(R.id.tv_name);
        String brandUUID = "";
        if (type == 1) {
            tv_name.setText("供应商");
        }else if (type == 0 || type == 80) {
            if (type == 80) {
                tv_name.setText("发货单位");
            } else {
                tv_name.setText("客户");
            }
        } else if (type == 2) {
            tv_name.setText("配件名称");
        } else if (type == 3) {
            tv_name.setText("车型");
        } else if (type == 4) {
            tv_name.setText("物流公司");
        } else if (type == 5) {
            tv_name.setText("客户档案");
        } else if (type == 6) {
            tv_name.setText("分类");
        } else if (type == 7) {
            tv_name.setText("产地");
        } else if (type == 8) {
            tv_name.setText("联盟商");
        } else if (type == 9) {
            tv_name.setText("审核人");
        } else if (type == 10) {
            tv_name.setText("部门");
        } else if (type == 11 || type == 81 || type == 85) {
            if (type == 81) {
                tv_name.setText("接电人");
            }else if (type == 85){
                tv_name.setText("报销人");
            } else {
                tv_name.setText("销售员");
            }
        } else if (type == 12) {
            tv_name.setText("仓库");
        } else if (type == 13) {
            tv_name.setText("连锁门店");
        } else if (type == 14) {
            tv_name.setText("采购员");
        } else if (type == 15) {
            tv_name.setText("盘点人");
        } else if (type == 16 || type == 18) {
            if (type == 16) {
                tv_name.setText("收货人");
            } else {
                tv_name.setText("联系人");
            }
        } else if (type == 17) {
            tv_name.setText("发货员");
        } else if (type == 100) {
            tv_name.setText("建立人");
        } else if (type == 19) {
            tv_name.setText("联盟供应商");
        } else if (type == 20) {
            tv_name.setText("结算方式");
        } else if (type == 21 || type == 95 || type == 22 || type == 93) {
            if (type == 22 || type == 93) {
                tv_name.setText("供应商");
            } else {
                tv_name.setText("客户");
            }
        } else if (type == 94) {
            tv_name.setText("企业名称");
        } else if (type == 23) {
            tv_name.setText("货架");
        } else if (type == 70) {
            tv_name.setText("经手人");
        } else if (type == 79) {
            tv_name.setText("提货人");
        } else if (type == 82) {
            tv_name.setText("收货人");
        } else if (type == 71) {
            tv_name.setText("专属客户");
        } else if (type == 72) {
            tv_name.setText("品牌");
            // isSearching is set before the initial fetch so the prefill at 381 is queued instead
            // of starting a second, overlapping search. 160, 181, 219, 223 and 229 do the same.
            isSearching = true;
            getBrandOrCarName(type, initStr, "");
        } else if (type == 88) {
            tv_name.setText("账户");
            isSearching = true;
            getCommonActionFindAssetAccount("");
        } else if (type == 89) {
            tv_name.setText("渠道名称");
        } else if (type == 90) {
            tv_name.setText("产品图号");
        } else if (type == 91) {
            tv_name.setText("产品名称");
        } else if (type == 73) {
            tv_name.setText("车系");
            String[] initStrArray = initStr.split(",,,");
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 1) {
                initStr = initStrArray[0];
            }
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 2) {
                brandUUID = initStrArray[1];
            }
            if (StringUtil.isEmpty(initStrArray) && initStrArray.length == 0) {
                initStr = "";
            }

            isSearching = true;
            getBrandOrCarName(type, initStr, brandUUID);
        } else if (type == 74) {
            tv_name.setText("车型");
            // Type 74 uses the same ",,," form, with the second part going to supplyId.
            String[] initStrArray = initStr.split(",,,");

            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 1) {
                initStr = initStrArray[0];
            }
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 2) {
                supplyId = initStrArray[1];
            }
            if (StringUtil.isEmpty(initStrArray) && initStrArray.length == 0) {
                initStr = "";
            }

        } else if (type == 24) {
            tv_name.setText("线路名称");
        } else if (type == 25) {
            tv_name.setText("司机名称");
        } else if (type == 75 || type == 96) {
            if (type == 75) {
                tv_name.setText("业务员");
            } else {
                tv_name.setText("开发员");
            }
        } else if (type == 76) {
            tv_name.setText("创建人");
        } else if (type == 77) {
            tv_name.setText("分类");
        } else if (type == 78) {
            tv_name.setText("车型");
        } else if (type == 83) {
            tv_name.setText("车牌号");
        } else if (type == 84 || type == 92) {
            tv_name.setText("客户区域");
        } else if (type == 86) {
            tv_name.setText("报销项目");
            isSearching = true;
            getXiaoShouYuanNameList("", "expenses_item");
        } else if (type == 87) {
            tv_name.setText("对象");
            isSearching = true;
            getXiaoShouYuanNameList("", "expense_obj");
        } else if (type == 98) {
            tv_name.setText("企业名称");
        }else if (type == 97) {
            tv_name.setText("厂家名称");
            isSearching = true;
            getXiaoShouYuanNameList("", "refersname");
        }

        etCustom = (LineEditText) outerView.findViewById(R.id.et_custom);
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        KeyBoardUtil.showSoftInputDelay(etCustom);
        xLv_search_list = (XListView) outerView.findViewById(R.id.xLv_search_list);
        xLv_search_list.setPullRefreshEnable(true);
        xLv_search_list.setPullLoadEnable(true);
        xLv_search_list.setXListViewListener(this);
        // With an empty field, the pageable list is given result -1 and loading more is stopped.
        // This check is repeated after each edit at 373.
        if (StringUtil.isEmpty(etCustom.getText().toString())) {
            xLv_search_list.setResult(-1);
            xLv_search_list.stopLoadMore();
        }

        lv_search_list = (ListView) outerView.findViewById(R.id.lv_search_list);
        // Only these types use the pageable XListView; all others use the plain ListView. The same
        // type set appears at 341 and 371 and must stay identical in all three places, or the
        // adapter lands on a hidden list.
        if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                || type == 7 || type == 6 || type == 83 || type == 84) {
            xLv_search_list.setVisibility(View.VISIBLE);
            lv_search_list.setVisibility(View.GONE);
        } else {
            xLv_search_list.setVisibility(View.GONE);
            lv_search_list.setVisibility(View.VISIBLE);
        }

        LinearLayout lr_click = (LinearLayout) outerView.findViewById(R.id.lr_click);
        mListSearch = new ArrayList<Map<String, Object>>();
        // The mode string passed to the adapter is shared across types. 79, 81, 82 and 85 use
        // "11"; 18 uses "16"; 100 uses "17"; 95 uses "21"; 90 and 91 use "89"; 76 and 96 use "75";
        // 92 uses "84". Types not listed get the adapter without a mode.
        if (type == 2) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "2");//配件名称
        } else if (type == 3) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "3");//车型
        } else if (type == 5) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "5");//客户档案
        } else if (type == 6) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "6");//分类
        } else if (type == 7) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "7");//产地
        } else if (type == 8) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "8");//联盟商
        } else if (type == 9) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "9");//审核人
        } else if (type == 10) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "10");//部门
        } else if (type == 11 || type == 79 || type == 81 || type == 82 || type == 85) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "11");//销售员
        } else if (type == 12) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "12");//仓库
        } else if (type == 13) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "13");//连锁门店
        } else if (type == 14) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "14");//采购员
        } else if (type == 15) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "15");//盘点人
        } else if (type == 16 || type == 18) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "16");//收货人
        } else if (type == 17||type == 100) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "17");//发货员
        } else if (type == 19) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "19");//联盟供应商
        } else if (type == 20) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "20");//结算方式
        } else if (type == 21) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "21");//客户
        } else if (type == 95) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "21");//客户
        } else if (type == 22) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "22");//供应商
        } else if (type == 93) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "93");//供应商
        } else if (type == 94) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "94");//企业名称
        } else if (type == 23) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "23");//货架
        } else if (type == 71) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "71");//专属客户
        } else if (type == 72) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "72");//品牌
        } else if (type == 88) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "88");//账户
        } else if (type == 89||type==90||type==91) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "89");//渠道名称
        } else if (type == 73) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "73");//车系
        } else if (type == 74) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "74");//车型
        } else if (type == 24) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "24");//线路名称
        } else if (type == 25) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "25");//司机名称
        } else if (type == 75 || type == 76 || type == 96) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "75");//业务员、创建人和开发员
        } else if (type == 77) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "77");//分类
        } else if (type == 78) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "78");//车型
        }else if (type == 83) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "83");//车牌号
        } else if (type == 84 || type == 92) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "84");//客户区域
        } else if (type == 86) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "86");//报销项目
        } else if (type == 87) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "87");//报销对象
        } else if (type == 98) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, String.valueOf(98));//企业名称
        } else if (type == 97) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "97");//厂家名称
        } else {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch);
        }
        if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                || type == 7 || type == 6 || type == 83 || type == 84) {
            xLv_search_list.setAdapter(hjsearchAdapt);
        } else {
            lv_search_list.setAdapter(hjsearchAdapt);
        }

        // This is kept in a field after all the type branches. It holds the second ",,," part for
        // type 73 and "" for every other type.
        finalBrandUUID = brandUUID;
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts paging at page 1. Only one search runs at a time: an edit
                // during a search is only recorded in lastSearchContent. Every search completion
                // must either start searchData again for the recorded text or set isSearching back
                // to false, as at 511-516. A path that does neither leaves isSearching true, and
                // typing then never searches again.
                page = 1;
                if (!isSearching) {
                    isSearching = true;
                    lastSearchContent = null;
                    searchData();
                } else {
                    //正在搜索过程中编辑文本内容 记录最后一次变化
                    lastSearchContent = etCustom.getText().toString();
                }

                if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                        || type == 7 || type == 6 || type == 83 || type == 84) {
                    if (StringUtil.isEmpty(etCustom.getText().toString())) {
                        xLv_search_list.setResult(-1);
                        xLv_search_list.stopLoadMore();
                    }
                }
            }
        });
        // Type 86 skips the prefill, so its field starts empty whatever initStr holds.
        if (type != 86) {
            // The watcher is attached first, so prefilling the field runs afterTextChanged and
            // starts the first search. For 72, 73, 88, 87 and 97 an initial fetch is already
            // running, so this text is only queued in lastSearchContent.
            etCustom.setText(initStr);
            if (!StringUtil.isEmpty(initStr)) {
                etCustom.setSelection(etCustom.getText().toString().length());
            }
        }

        lr_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here runs the same onDismiss handling as a tap outside the dialog.
                mfuzzyQueryDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map map = mListSearch.get(i);
                // Setting this before the text means onDismiss will not also report the typed text
                // through setValue; the picked row is reported through itemclick instead. Putting
                // the name into the field also runs the watcher, so a search starts or is queued.
                isClickDimiss = 1;
                // The first non-empty key wins, in this order: prodname, name, companyname,
                // departmentname, myname, refersname. If none is set, the field keeps its current
                // text.
                if (!StringUtil.isEmpty(map.get("prodname"))) {
                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {
                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                } else if (!StringUtil.isEmpty(map.get("departmentname"))) {
                    etCustom.setText(map.get("departmentname").toString());
                } else if (!StringUtil.isEmpty(map.get("myname"))) {
                    etCustom.setText(map.get("myname").toString());
                }else if (!StringUtil.isEmpty(map.get("refersname"))) {
                    etCustom.setText(map.get("refersname").toString());
                }
                if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {
                    // The id is parsed as a double and truncated to int, so "12.0" becomes "12".
                    // The same applies to companyid at 420.
                    mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                } else if (type == 2) {
                    if (!StringUtil.isEmpty(map.get("wbcode"))) {
                        mProdIdStr = map.get("wbcode").toString();
                    }
                } else if (type == 8) {
                    if (!StringUtil.isEmpty(map.get("companyid"))) {
                        mMengIdStr = "" + (int) StringUtil.parseDouble(map.get("companyid").toString());
                    }
                }
                // This listener does not dismiss the dialog.
                handleFullDialogItemClickEvent.itemclick(i);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        xLv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This list reports positions one higher than mListSearch, so i - 1 is the row
                // index and is also what itemclick receives. The plain list at 397 uses i
                // unchanged.
                Map map = mListSearch.get(i - 1);
                isClickDimiss = 1;
                if (!StringUtil.isEmpty(map.get("prodname"))) {
                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {
                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                }else if (!StringUtil.isEmpty(map.get("departmentname"))) {
                    etCustom.setText(map.get("departmentname").toString());
                }else if (!StringUtil.isEmpty(map.get("myname"))) {
                    etCustom.setText(map.get("myname").toString());
                }else if (!StringUtil.isEmpty(map.get("refersname"))) {
                    etCustom.setText(map.get("refersname").toString());
                }
                if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {
                    mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                } else if (type == 2) {
                    if (!StringUtil.isEmpty(map.get("wbcode"))) {
                        mProdIdStr = map.get("wbcode").toString();
                    }
                } else if (type == 8) {
                    if (!StringUtil.isEmpty(map.get("companyid"))) {
                        mMengIdStr = "" + (int) StringUtil.parseDouble(map.get("companyid").toString());
                    }
                }
                handleFullDialogItemClickEvent.itemclick(i - 1);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {//收起键盘
                KeyBoardUtil.hideSoftInput(BaseActivity.this);
                String value = etCustom.getText().toString();
                if (StringUtil.isEmpty(value)) {
                    handleFullDialogItemClickEvent.noValueListenener();
                }else if (type == 3 || type == 2 || type == 0 || type == 1
                        || type == 4 || type == 5 || type == 6 || type == 7
                        || type == 8 || type == 9 || type == 10 || type == 11
                        || type == 12|| type == 13 || type == 14 || type == 15
                        || type == 16 || type == 17 || type == 18 || type == 19
                        || type == 20 || type == 21 || type == 22 || type == 93
                        || type == 94 ||type == 72 ||type == 73 ||type == 74
                        ||type == 77 ||type == 79 ||type == 80 ||type == 81
                        ||type == 85 ||type == 86 ||type == 87 ||type == 82
                        ||type == 83 ||type == 84 ||type == 92 ||type == 88
                        ||type == 89 ||type == 90 ||type == 91 || type == 95
                        || type == 97 || type == 98 || type == 100
                ) {
                    // Typed text is reported only when the dialog closes without an item being
                    // picked, and only for the types listed above. Types such as 23, 24, 25, 70,
                    // 71, 75, 76, 78 and 96 get no setValue call. Empty text always goes to
                    // noValueListenener, even after a pick.
                    if (isClickDimiss == 0) {
                        handleFullDialogItemClickEvent.setValue(value);
                    }
                }
            }
        });
        // The dialog is pinned to the top-left, and its width is set to the screen width after the
        // content view is attached.
        Window window = mfuzzyQueryDialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        mfuzzyQueryDialog.setContentView(outerView);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口宽度为充满全屏
        params.width = CommonUtil.getScreenWidth(getApplicationContext());
        // 将属性设置给窗体
        window.setAttributes(params);
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();

        // Type 10 loads departments once, after the dialog is shown, with an empty filter, from
        // the "dtDepartment" table. A null or empty table clears the list. Both outcomes end the
        // search cycle the same way as other searches.
        if (type == 10) {
            CommonWarehouse.getDepartments(BaseActivity.this, mUser, "", new BaseResult() {
                @Override
                public void sucess(Object result) {
                    List<Map<String, Object>> mList = ((ReturnValue) result).getDataTableFieldValue("dtDepartment");
                    if (mList != null && mList.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(mList);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }

                @Override
                public void failue() {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });
        }
    }
}
