package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;

import java.util.ArrayList;
import java.util.List;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {
    TextView tv_docno, tv_title, tv_cusName, tv_working, tv_workingTag, tv_ydocno, tv_mode, tv_yetBottom, tv_orderTag;
    TextView tv_whidPup, tv_docno_deliveryareaname, tv_whid_deliveryareaname, tv_whid, tv_man, tv_orderTime, tv_releaseTime, tv_performance;
    /**
     * 打印 箱码数量
     */
    TextView tv_print, tv_xiangma;
    LinearLayout lr_yetBottomEnd, lr_yet;
    RelativeLayout rl_null;
    /**
     * 修改 发货区
     */
    TextView tv_sendAdree;
    ImageView img_eidtSendAdree;
    List<GoDownUpdateModle> mListTemp = new ArrayList<>();
    List<GoDownUpdateModle> goDownXiangModlesTemp = new ArrayList<>();
    MyAdapterdialog adapterdialog;
    GetStockOutAndInList getStockOutAndInList;
    boolean isClickMyTask;

    /**
     * Set by setDocnoType: 0 for state "1", 1 for state "2", 2 for everything else, including an
     * empty header list; docnoScanTypeTemp is -99 when the current user owns the document,
     * otherwise it holds that same mapping.
     */
    int docnoScanType;
    int docnoScanTypeTemp;

    /***
     * 根据单据状态刷新界面
     *
     * @param
     */
    public void setDocnoType(List<GoDownUpdateModle> goDownUpdateModles, List<GoDownUpdateModle> goDownUpdateDetailModles) {

        // A null or empty header list shows the blank layout; docnoScanTypeTemp and the title keep
        // their previous values.
        if (goDownUpdateModles == null || goDownUpdateModles.size() == 0) {
            lr_yetBottomEnd.setVisibility(View.GONE);
            tv_print.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
            lr_yet.setVisibility(View.GONE);
            tv_orderTag.setText("");
            tv_yetBottom.setText("");
            docnoScanType = 2;
            return;
        }

        GoDownUpdateModle goDownUpdateModle = goDownUpdateModles.get(0);

        // Only the document's own employee gets the working layout; for any other user
        // docnoScanType is forced to 2 and only the title reflects the state.
        if (StringUtil.isSame(goDownUpdateModle.empid, mUser.userid)) {
            docnoScanTypeTemp = -99;
            // docstate must not be null, because a switch on a String throws NullPointerException
            // for null.
            switch (goDownUpdateModle.docstate) {
                case "1":

                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    // For a reftype other than 0, tv_print keeps whatever visibility it already
                    // had.
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    tv_orderTag.setText(getStockOutAndInList.reftype == 1 ? "开始提货" : "开始拣货");
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(待提货)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(待拣货)");
                    }
                    // With no detail rows tv_yetBottom is not cleared and keeps its earlier text;
                    // otherwise only the first detail row is used, e.g. items 3 and qtys 12 give
                    // "待拣货:3项 12件".
                    if (goDownUpdateDetailModles == null || goDownUpdateDetailModles.size() == 0) {

                    } else {
                        tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "待提货" : "待拣货:") + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).items) + "项 " + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).qtys) + "件");

                    }
                    docnoScanType = 0;
                    break;
                case "2":
                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.GONE);
                    lr_yet.setVisibility(View.VISIBLE);
                    tv_mode.setVisibility(View.VISIBLE);
                    tv_orderTag.setText(getStockOutAndInList.reftype == 1 ? "完成提货" : "完成拣货");
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(提货中)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(拣货中)");
                    }
                    if (goDownUpdateDetailModles == null || goDownUpdateDetailModles.size() == 0) {

                    } else {
                        tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "已提货" : "已拣货:") + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).items) + "项 " + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).qtys) + "件");
                    }
                    docnoScanType = 1;
                    break;
                case "3":
                    lr_yetBottomEnd.setVisibility(View.GONE);
                    if (isClickMyTask) {
                        tv_print.setVisibility(View.GONE);
                    } else {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    tv_orderTag.setText("");
                    docnoScanType = 2;
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    }


                    break;
                default:
                    lr_yetBottomEnd.setVisibility(View.GONE);
                    tv_print.setVisibility(View.GONE);
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    tv_orderTag.setText("");
                    tv_yetBottom.setText("");
                    docnoScanType = 2;
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    }

                    break;


            }

        } else {
            lr_yetBottomEnd.setVisibility(View.GONE);
            tv_print.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
            lr_yet.setVisibility(View.GONE);
            tv_mode.setVisibility(View.GONE);
            tv_orderTag.setText("");
            docnoScanType = 2;
            switch (goDownUpdateModle.docstate) {
                case "1":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(待提货)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(待拣货)");
                    }
                    docnoScanTypeTemp = 0;
                    break;
                case "2":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(进行中)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(进行中)");
                    }
                    docnoScanTypeTemp = 1;
                    break;
                case "3":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    }
                    docnoScanTypeTemp = 2;
                    break;
                default:
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    }
                    docnoScanTypeTemp = 2;
                    break;
            }
        }


        tv_whidPup.setText(goDownUpdateModle.whname); // 所在仓库
        tv_docno.setText(goDownUpdateModle.docno);
        // refbillname and refbillcode are joined with no separator inside the brackets.
        tv_ydocno.setText("(" + goDownUpdateModle.refbillname + goDownUpdateModle.refbillcode + ")");
        tv_cusName.setText(goDownUpdateModle.companyname + " " + goDownUpdateModle.delivername);


        if (getStockOutAndInList.reftype == 1) {
            tv_working.setText(goDownUpdateModle.sendname);
            tv_workingTag.setText("提货区");
            tv_whid_deliveryareaname.setText("入仓");

            tv_sendAdree.setVisibility(View.GONE);
            img_eidtSendAdree.setVisibility(View.GONE);
        } else {
            tv_working.setText(goDownUpdateModle.deliveryareaname);
            tv_workingTag.setText("工作区");
            tv_whid_deliveryareaname.setText("出仓");

            tv_sendAdree.setText("发货区:" + (!StringUtil.isEmpty(goDownUpdateModle.deliveryareaname) ? goDownUpdateModle.deliveryareaname : "未指定"));

            tv_sendAdree.setVisibility(View.VISIBLE);
            img_eidtSendAdree.setVisibility(View.VISIBLE);
            // The send-area edit icon stays visible only while deliveryareaname is empty.
            if (!StringUtil.isEmpty(goDownUpdateModle.deliveryareaname)) {
                img_eidtSendAdree.setVisibility(View.GONE);
            }
        }
        tv_docno_deliveryareaname.setText(goDownUpdateModle.docno);
        tv_whid.setText(goDownUpdateModle.whname);
        tv_man.setText(goDownUpdateModle.empname);
        // For docstate values other than "1", "2" and "3", tv_orderTime keeps its previous text
        // and color.
        if (StringUtil.isSame(goDownUpdateModle.docstate, "3")) {
            tv_orderTime.setText("拣货完成:" + goDownUpdateModle.auditdateString);
            tv_orderTime.setTextColor(getResources().getColor(R.color.color_danHuise));
        } else if (StringUtil.isSame(goDownUpdateModle.docstate, "1")) {
            tv_orderTime.setText(goDownUpdateModle.docstatename);
            tv_orderTime.setTextColor(getResources().getColor(com.mj_library.R.color.yellow));
        } else if (StringUtil.isSame(goDownUpdateModle.docstate, "2")) {
            tv_orderTime.setText(goDownUpdateModle.docstatename);
            tv_orderTime.setTextColor(getResources().getColor(R.color.color_qianRed));
        }

        tv_releaseTime.setText("");
        tv_performance.setText("");


    }

    /**
     * 获取 箱码信息
     */
    public void getPackInfo() {

        showLoadDialog();
        Paramats paramats;
        // reftype 1 selects the StockInAction endpoint and the 提货 wording throughout; any other
        // value uses StockOutAction and the 拣货 wording.
        if (getStockOutAndInList.reftype == 1) {
            paramats = new Paramats("StockInAction.GetBoxCodeList", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.GetBoxCodeList", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", getStockOutAndInList.id);
        new ApiCaller2(new GetPackInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /***
     * 箱码 的基本接口
     *
     * @param boxCode
     */
    public void scanPackcases(String boxCode) {
        showLoadDialog();

        // Always the StockOutAction endpoint, whatever reftype is; code_type "0" is sent with
        // every box scan.
        Paramats paramats = new Paramats("StockOutAction.ScanBoxCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        paramats.setParameter("code_type", "0");
        paramats.setParameter("box_code", boxCode);
        paramats.setParameter("bill_id", getStockOutAndInList.id);

        new ApiCaller2(new ScanPackcases(this, boxCode)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /***  查询 防伪码 的基本 接口**/
    public void getsecurityMethod(String securityCode1) {
        showLoadDialog();

        Paramats paramats = new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        paramats.setParameter("security_code", securityCode1);
        paramats.setParameter("companyId", mUser.xpartscompanyid);

        // This call goes to a separate service URL rather than Constant.getErpUrl, and sends only
        // the code and company id, with no user id or token.
        new ApiCaller2(new GetsecurityMethod(this, securityCode1)).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }




    public void setXiangOrSecurityOrder(List<GoDownUpdateModle> baseListEntitys) {
        List<GoDownUpdateModle> baseListEntitysTemp = new ArrayList<>();
        for (int i = 0; i < baseListEntitys.size(); i++) {
            if (!StringUtil.isEmpty(baseListEntitys.get(i).security_code)) {
                baseListEntitysTemp.add(baseListEntitys.get(i));
            }
        }

        // removeAll then addAll moves every entry that has a security code to the end, keeping the
        // order within each group, e.g. [box A, code B, box C] becomes [A, C, B]; the caller's
        // list is changed in place.
        baseListEntitys.removeAll(baseListEntitysTemp);
        baseListEntitys.addAll(baseListEntitysTemp);
        // Cleared and refilled instead of reassigned, so any holder of this list reference sees
        // the new contents.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(baseListEntitys);
        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /***
     * 获得 多少箱 还有 多少防伪码
     *
     * @param baseListEntitys
     */
    public void setXiangOrSecurityCode(List<GoDownUpdateModle> baseListEntitys) {
        // Counts only; unlike setXiangOrSecurityCodeAll it leaves goDownXiangModlesTemp untouched.
        int xianghao = 0;
        int fangWeiMa = 0;
        for (int i = 0; i < baseListEntitys.size(); i++) {
            if (StringUtil.isEmpty(baseListEntitys.get(i).security_code)) {
                xianghao++;
            } else {
                fangWeiMa++;
            }
        }

        // The null check lets counting run even when tv_xiangma has not been assigned.
        if (tv_xiangma != null) {
            tv_xiangma.setText("箱码:" + xianghao + "     防伪码:" + fangWeiMa);
        }


    }

    /***
     * 获得 多少箱 还有 多少防伪码
     *
     * @param
     */
    public void setXiangOrSecurityCodeAll() {
        // Rebuilds the flattened list of every row's codeInfos in mListTemp order; each row's
        // codeInfos must be non-null.
        goDownXiangModlesTemp.clear();
        int xianghao = 0;
        int fangWeiMa = 0;
        for (int j = 0; j < mListTemp.size(); j++) {


            for (int i = 0; i < mListTemp.get(j).codeInfos.size(); i++) {
                // An empty security_code counts as a box code and anything else as a security
                // code, e.g. two boxes and one code show "箱码:2     防伪码:1".
                if (StringUtil.isEmpty(mListTemp.get(j).codeInfos.get(i).security_code)) {
                    xianghao++;
                } else {
                    fangWeiMa++;
                }
            }
            goDownXiangModlesTemp.addAll(mListTemp.get(j).codeInfos);
        }

        if (tv_xiangma != null) {
            tv_xiangma.setText("箱码:" + xianghao + "     防伪码:" + fangWeiMa);
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }


    /**
     * Returns false, with a toast and the "重复" voice, at the first security code in mListTemp
     * equal to code; true means no row holds it yet.
     */
    public boolean getOrderSecurity(String code) {
        for (int j = 0; j < mListTemp.size(); j++) {

            for (int i = 0; i < mListTemp.get(j).codeInfos.size(); i++) {
                if (StringUtil.isSame(code, mListTemp.get(j).codeInfos.get(i).security_code)) {
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    setVoice("重复");
                    return false;
                }
            }
        }

        return true;
    }

    /*** 物品查询结果回调
     * */
    public interface GetProductActionDrawingSucess {
        public void sucess();

        public void failue();
    }

    /***
     * 查询物品信息 code 条形码
     */
    public void getProductActionDrawingNumberCode(String code, boolean isToast, GetProductActionDrawingSucess getProductActionDrawingSucess) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.DrawingNumberCode", mUser.rentid);
        paramats.setParameter("code", code);

        // isToast and the callback are passed on to the response handler rather than used here.
        new ApiCaller2(new GetProductActionDrawingNumberCode(this, isToast, getProductActionDrawingSucess)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

}
