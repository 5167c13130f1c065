package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.TableStore;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.PartsDetailsWarehouseListAdater;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stock rows for this store (isown "1") come first, followed by rows appended from other
     * stores (isown "0").
     */
    List<TableStore> tableStore = new ArrayList<>();
    LinearLayout lr_otherRepertory;
    public List<Produce> list = new ArrayList<>();
    private Map prodMap;
    boolean isLoadingPrice = false;
    String code, isbatchcontrol;
    /**
     * Both click flags start true and are set back to true when their detail or stock responses
     * arrive.
     */
    private boolean isButtonProdClick = true;
    private boolean isButtonStoreClick = true;
    String idStr = "";
    private PartsDetailsWarehouseListAdater mAdapter;

    private class GetXiuHuoJia extends DefaultHttpCallback {
        public GetXiuHuoJia(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // A non-empty idStr reloads product detail and stock as two separate requests;
            // otherwise one getProducts call refreshes both. The reload is requested before the
            // result is parsed, so it runs even when the result cannot be parsed.
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), "修改货架成功！");
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), r.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class AllMoveProdInfoInTo extends DefaultHttpCallback {
        Dialog dialog;
        public AllMoveProdInfoInTo(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                // The returned mid and docno identify the document just created, and they are
                // passed straight to the audit call, so creating and auditing happen as one step
                // for the user.
                String mid = r.getDataFieldValue("mid");
                String docno = r.getDataFieldValue("docno");
                getStkMoveActionAuditStkMoveDoc(mid, docno);
            }
            // The dialog is closed even when the result could not be parsed, but only while the
            // activity is still alive. On failure it stays open so the user can retry.
            if (!isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    class ActivityCutMainAddListener extends DefaultHttpCallback {
        IGetDefaultStkid iGetDefaultStkid;
        String whName;

        public ActivityCutMainAddListener(Context context, IGetDefaultStkid iGetDefaultStkid, String whName) {
            super(context);
            this.iGetDefaultStkid = iGetDefaultStkid;
            this.whName = whName;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                List<CangModle> persons = r.getPersons("table", CangModle.class);
                if (persons == null || persons.size() == 0) {
                    return;
                }
                // Every warehouse whose name matches whName fires the callback, so duplicate names
                // give several calls. No match or an empty table gives no call at all.
                for (int i = 0; i < persons.size(); i++) {
                    String oriWhName = persons.get(i).getName();
                    if (StringUtil.isSame(oriWhName, whName)) {
                        if (iGetDefaultStkid != null)
                            iGetDefaultStkid.getStkid(persons.get(i).stkid);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), r.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class GetProductsListener extends DefaultHttpCallback {
        public GetProductsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // The list is emptied before the table check, so a response without a table leaves it
            // empty while tableStore keeps its old rows.
            list.clear();
            if (r.getPersons("table", Produce.class) != null) {

                list.addAll(r.getPersons("table", Produce.class));
                if (null != list && list.size() != 0) {
                    // An existing code is kept; only an empty one is taken from the first returned
                    // row.
                    if (StringUtil.isEmpty(code)) {
                        code = list.get(0).code;
                    }
                }

                List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                // A full reload replaces all stock rows, including rows appended for other stores.
                // Rows marked isown "1" belong to this store.
                tableStore.clear();
                for (int i = 0; null != persons && i < persons.size(); i++) {
                    persons.get(i).isown = "1";
                    tableStore.add(persons.get(i));
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetOtherProducts extends DefaultHttpCallback {

        public GetOtherProducts(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // The product list is replaced, but tableStore is only appended to, so this store's
            // rows stay ahead of the other stores' rows marked isown "0".
            list.clear();
            if (r.getPersons("table", Produce.class) != null) {
                list.addAll(r.getPersons("table", Produce.class));

                List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                for (int i = 0; null != persons && i < persons.size(); i++) {
                    persons.get(i).isown = "0";
                    tableStore.add(persons.get(i));
                }
                mAdapter.notifyDataSetChanged();
                // The other-store entry stays visible when nothing came back and is hidden once
                // any rows arrive.
                if (persons == null || (persons != null && persons.size() == 0)) {
                    ToastUtil.showToast("没有更多其他门店的库存哦！");
                } else {
                    lr_otherRepertory.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetOtherProductsUpdate extends DefaultHttpCallback {

        public GetOtherProductsUpdate(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The flag is reset on both paths, so a failed request does not leave it false.
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // Only stock rows are appended here; the product list and code are left as they are.
            // Calling this twice appends the same stores twice.
            List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
            for (int i = 0; null != persons && i < persons.size(); i++) {
                persons.get(i).isown = "0";
                tableStore.add(persons.get(i));
            }
            mAdapter.notifyDataSetChanged();
            if (persons == null || (persons != null && persons.size() == 0)) {
                ToastUtil.showToast("没有更多其他门店的库存哦！");
            } else {
                lr_otherRepertory.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetProductsInfos extends DefaultHttpCallback {
        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Cleared on both paths so a later price load can start again.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList<Map> mapList = (ArrayList<Map>) r.getPersons("table", Map.class);
            // Only the first row is used as the price source. An empty table leaves the previous
            // prodMap and the displayed prices unchanged.
            if (mapList != null && mapList.size() > 0) {
                prodMap = mapList.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // When the failure body cannot be parsed, no message is shown.
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            }
        }
    }

    /**
     * Receives the stkid of the warehouse whose name matched the requested name.
     */
    public interface IGetDefaultStkid {
        public void getStkid(String stkid);
    }

    private class GetProductsActionGetProdDetailInfo extends DefaultHttpCallback {

        public GetProductsActionGetProdDetailInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonProdClick = true;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            list.clear();


            if (r.getPersons("table", Produce.class) != null) {
                list.addAll(r.getPersons("table", Produce.class));
                if (null != list && list.size() != 0) {
                    if (StringUtil.isEmpty(code)) {
                        code = list.get(0).code;
                    }
                    // Unlike code, isbatchcontrol is overwritten from the first row on every load.
                    isbatchcontrol = list.get(0).isbatchcontrol;
                }
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonProdClick = true;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetProductsActionGetProductStockDetailInfo extends DefaultHttpCallback {
        public GetProductsActionGetProductStockDetailInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
            // This clears every row, other-store rows included, so the other-store entry would
            // have to load them again. Only the rows returned here are kept, marked isown "1".
            tableStore.clear();
            for (int i = 0; null != persons && i < persons.size(); i++) {
                persons.get(i).isown = "1";
                tableStore.add(persons.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }
}
