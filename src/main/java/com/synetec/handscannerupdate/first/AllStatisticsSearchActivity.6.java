package com.synetec.handscannerupdate.first;

import android.view.View;
import android.widget.BaseAdapter;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部统计的搜索界面
 */
public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the chosen id and name for each search row, keyed by row position.
     */
    Map<Integer, SaveSearchModel> map = new HashMap<>();
 
    MyAdapter mAdapter;

    /**
     * This is the base row for the tag 21 and 22 fill-ins, which write related rows at fixed
     * offsets from it.
     */
    int currentSlectPosition = 0;
    String paymentlocked = "";

    class MyAdapter extends BaseAdapter {


        /**
         * Opens the lookup dialog for one row. The tag selects the field and the map key the
         * result is saved under.
         */
        private void showTopEdit(final int position, int isReceiveOrPay, final int tag, final String keyStr) {
            showCustomDialog(isReceiveOrPay, keyStr, tag, new HandleFullDialogItemClickEvent() {

                @Override
                public void setValue(String carStr) {
                    // Typed text is saved as the name with an empty id. Tags 11 and 17 both save
                    // under "employ", so they share one key.
                    if (tag == 1) {// 供应商
                        saveMapModel(position, "", carStr, "", "", "supply");
                    } else if (tag == 9) {// 审核人
                        saveMapModel(position, "", carStr, "", "", "auditperson");
                    } else if (tag == 10) {// 机构/部门
                        saveMapModel(position, "", carStr, "", "", "department");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, "", carStr, "", "", "customer");
                    } else if (tag == 4) {// 物流公司
                        saveMapModel(position, "", carStr, "", "", "logisticscompany");
                    } else if (tag == 16 || tag == 18) {// 联系人
                        saveMapModel(position, "", carStr, "", "", "link_man");
                    } else if (tag == 13) {
                        saveMapModel(position, "", carStr, "", "", "lianSuoShop");

                    } else if (tag == 12) {/*店铺*/
                        saveMapModel(position, "", carStr, "", "", "store");
                    } else if (tag == 11) {// 员工
                        saveMapModel(position, "", carStr, "", "", "employ");
                    } else if (tag == 17) {// 客户经理
                        saveMapModel(position, "", carStr, "", "", "employ");
                    } else if (tag == 2) { // 商品
                        saveMapModel(position, "", carStr, "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, "", carStr, "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", carStr, "", "", "addressName");
                    } else if (tag == 75) { // 建档提交人
                        saveMapModel(position, "", carStr, "", "", "usercreate");
                    } else if (tag == 76) { // 建档提交人
                        saveMapModel(position, "", carStr, "", "", "usercreateMan");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, "", carStr, "", "", "prodTypeName");
                    }
                    if (mfuzzyQueryDialog != null)
                        mfuzzyQueryDialog.dismiss();
                    // Invalidating makes the rows rebuild so they show the newly saved value.
                    MyAdapter.this.notifyDataSetInvalidated();
                }

                @Override
                public void noValueListenener() {
                    // Only these tags are cleared when the dialog returns no value. Other tags
                    // keep their previous selection, and the dialog is not dismissed here.
                    if (tag == 2) { // 商品
                        saveMapModel(position, "", "", "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, "", "", "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", "", "", "", "addressName");
                    } else if (tag == 20) {// 结算方式
                        saveMapModel(position, "", "", "", "", "settlementmethod");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, "", "", "", "", "customer");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, "", "", "", "", "prodTypeName");
                    }
                    MyAdapter.this.notifyDataSetInvalidated();
                }

                @Override
                public void itemclick(int posiontion) {
                    // The index refers to the dialog's current result list, so it must be read
                    // before that list changes.
                    Map model = mListSearch.get(posiontion);
                    if (tag == 1) {// 供应商
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "supply");
                    } else if (tag == 9) {// 审核人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "auditperson");
                    } else if (tag == 10) {// 机构/部门
                        saveMapModel(position, StringUtil.getMapValue(model, "departmentid"),
                                StringUtil.getMapValue(model, "departmentname"), "", "", "department");
                    } else if (tag == 12) {/*店铺*/
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "store");
                    } else if (tag == 0) {// 客户
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "customer");
                    } else if (tag == 11 || tag == 17) {// 员工
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "employ");
                    } else if (tag == 4) {// 物流公司
                        saveMapModel(position, StringUtil.getMapValue(model, "customerid"),
                                StringUtil.getMapValue(model, "myname"), "", "", "logisticscompany");
                    } else if (tag == 16 || tag == 18) {// 联系人
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "linkname"), "", "", "link_man");
                    } else if (tag == 13) {// 连锁店
                        saveMapModel(position, StringUtil.getMapValue(model, "chainkeyid"),
                                StringUtil.getMapValue(model, "chainname"), "", "", "lianSuoShop");
                    } else if (tag == 21) {// 客户 查询详细资料 回填 拓展
                        String customername = "";
                        String id = "";
                        // This is overwritten only when the record has a value, so an empty value
                        // keeps whatever an earlier selection left.
                        if (!StringUtil.isEmpty(model.get("paymentlocked"))) {
                            paymentlocked = model.get("paymentlocked").toString();
                        }
                        if (!StringUtil.isEmpty(model.get("name"))) {
                            customername = model.get("name").toString();
                        }
                        String paymentName = model.get("paymentname").toString();// 结算方式名称
                        String paymentId = model.get("paymentid").toString();// 结算方式ID
                        // The customer fill-in writes a group of rows at fixed offsets from
                        // currentSlectPosition: settlement at +1, delivery at +2, billing type at
                        // +5, and the customer itself at the base. Reordering the search rows
                        // breaks this layout.
                        saveMapModel(currentSlectPosition + 1, paymentId, paymentName, "", "", "settlementmethod");
                        String deliveryname = model.get("delivername").toString();
                        String deliveryId = model.get("deliverid").toString();
                        saveMapModel(currentSlectPosition + 2, deliveryId, deliveryname, "", "", "deliverymode");

                        String taxtype2 = model.get("taxtype").toString();
                        String taxtype1 = "";

                        // An unlisted symbol leaves the label empty, but the raw symbol is still
                        // saved as the id.
                        switch (taxtype2) {
                        case "-":
                            taxtype1 = "收据";
                            break;
                        case "+":
                            taxtype1 = "普通发票";
                            break;
                        case "*":
                            taxtype1 = "增值税发票";
                            break;
                        default:
                            break;
                        }

                        saveMapModel(currentSlectPosition + 5, taxtype2, taxtype1, "", "", "billingtype");
                        if (!StringUtil.isEmpty(model.get("id"))) {
                            try {
                                // The id may come back in decimal form, so it is cut to an int;
                                // "123.0" becomes "123". If parsing fails, the row is saved with
                                // an empty id.
                                id = (int) StringUtil.parseDouble(model.get("id").toString()) + "";
                            } catch (NumberFormatException e) {
                                // id stays empty
                            }
                        }
                        saveMapModel(currentSlectPosition, id, customername, "", "", "customer");

                    } else if (tag == 22) {// 供应商 查询详细资料 回填 拓展
                        String customername = "";
                        String id = "";
                        if (!StringUtil.isEmpty(model.get("myname"))) {
                            customername = model.get("myname").toString();
                        }
                        String paymentName = model.get("payment_name").toString();// 结算方式名称
                        String paymentId = model.get("paymentid").toString();// 结算方式ID
                        // The supplier fill-in uses a different layout: settlement at +1, delivery
                        // at +2, billing type at +3, tax rate at +4, and the supplier at the base.
                        saveMapModel(currentSlectPosition + 1, paymentId, paymentName, "", "", "settlementmethod");
                        String deliveryname = model.get("shipping_name").toString();
                        String deliveryId = model.get("deliver_id").toString();
                        saveMapModel(currentSlectPosition + 2, deliveryId, deliveryname, "", "", "deliverymode");

                        String taxtype2 = model.get("taxtype").toString();
                        String taxtype1 = "";

                        // The label for "-" differs from the customer branch, and "!" is only
                        // recognised here.
                        switch (taxtype2) {
                        case "-":
                            taxtype1 = "收据和不开票";
                            break;
                        case "+":
                            taxtype1 = "普通发票";
                            break;
                        case "*":
                            taxtype1 = "增值税发票";
                            break;
                        case "!":
                            taxtype1 = "小规模纳税发票";
                            break;
                        default:
                            break;
                        }

                        saveMapModel(currentSlectPosition + 3, taxtype2, taxtype1, "", "", "billingtype");

                        // The rate arrives as a fraction and is scaled to a percentage, so 0.13 is
                        // stored as 13. A positive rate is saved with id "-1". A zero or negative
                        // rate falls through to a lookup by billing type.
                        final String taxrate = MyDoubleUtils.multiplyDouble(model.get("taxrate").toString(), "100");
                        if (MyIntegerUtils.parseDouble(taxrate) > 0) {
                            saveMapModel(currentSlectPosition + 4, "-1", taxrate, "", "", "taxrate");
                            mAdapter.notifyDataSetChanged();
                        } else {
                            getReportsActionGetTaxrateByTaxtype(getMapModel(currentSlectPosition + 3, 0), new
                                    IGetTaxrateByTaxrate() {


                                @Override
                                public void taxrate(String taxrate1) {
                                    String taxrate2 = MyDoubleUtils.multiplyDouble(taxrate1, "100");
                                    saveMapModel(currentSlectPosition + 4, "1", taxrate2, "", "", "taxrate");
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        if (!StringUtil.isEmpty(model.get("customerid"))) {
                            try {
                                id = (int) StringUtil.parseDouble(model.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                                // id stays empty
                            }
                        }
                        saveMapModel(currentSlectPosition, id, customername, "", "", "supply");

                    } else if (tag == 2) { // 商品
                        // Product and address store only the name, with an empty id.
                        saveMapModel(position, "", StringUtil.getMapValue(model, "prodname"), "", "", "productName");
                    } else if (tag == 3) { // 车型
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "fitCarName");
                    } else if (tag == 7) { // 地址
                        saveMapModel(position, "", StringUtil.getMapValue(model, "name"), "", "", "addressName");
                    } else if (tag == 75) { // 建档提交人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "usercreate");
                    } else if (tag == 76) { // 建档提交人
                        saveMapModel(position, StringUtil.getMapValue(model, "userid"),
                                StringUtil.getMapValue(model, "username"), "", "", "usercreateMan");
                    } else if (tag == 20) {// 结算方式
                        saveMapModel(position, StringUtil.getMapValue(model, "id"),
                                StringUtil.getMapValue(model, "name"), "", "", "settlementmethod");
                    } else if (tag == 6) { // 商品分类名称
                        saveMapModel(position, StringUtil.getMapValue(model, "menuid"),
                                StringUtil.getMapValue(model, "menuname"), "", "", "prodTypeName");
                    }
                    if (mfuzzyQueryDialog != null)
                        mfuzzyQueryDialog.dismiss();
                    MyAdapter.this.notifyDataSetInvalidated();
                }
            });
        }


    }

    // 按票据类型取税率的回调
    public interface IGetTaxrateByTaxrate {
        /**
         * Receives the rate for a billing type as a fraction string, which the caller scales to a
         * percentage.
         */
        void taxrate(String taxRate);
    }
}
