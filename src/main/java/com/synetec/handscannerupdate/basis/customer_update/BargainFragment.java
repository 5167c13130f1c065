/*
 * Shows a customer's contracts as a paged list with pull-to-refresh. Each load asks
 * CustomerAction.GetContractInfoList for one page of 10 rows. Before BargainAdapter draws the
 * rows, the returned detail entries are attached to their contract by matching id to mid, with
 * picture files sorted from other files by extension. The page field drives refresh, load-more and
 * the rollback after a failed page. The fragment is also the adapter's click listener: it opens
 * pictures in ImageDisposeActivity and other files through the system viewer.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 合同
 */

public class BargainFragment extends BaseFragment implements XListView.IXListViewListener,
        BargainAdapter.BargainOnclick {
    /**
     * Kept from onAttach and used as the context for inflating views, sending requests and
     * building intents.
     */
    Activity activity;
    XListView xLv;
    BargainAdapter bargainAdapter;
    /**
     * 1-based index of the last requested page; refresh resets it and load-more advances it.
     */
    public int page = 1;
    List<BargainModle> mList = new ArrayList<>();
    View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its list are built once and kept. On later calls the view is only detached
        // from its old parent so it can be added again, which keeps the loaded rows and the page
        // count.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_bargain, null);
            initView();
            return view;
        }
        ViewGroup group = (ViewGroup) view.getParent();
        if (group != null) {
            group.removeView(view);
        }
        return view;
    }

    /**
     * Sets the customer id sent with each request. It must be set before the view is first
     * created, since initView starts the first load straight away.
     */
    public void getTopParamt(String msg) {
        cusId = msg;
    }

    public String cusId;

    public void initView() {
        xLv = view.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        bargainAdapter = new BargainAdapter(activity, mList);
        bargainAdapter.setBargainOnclick(this);
        xLv.setAdapter(bargainAdapter);
        // Starts loading page 1 as soon as the list is wired up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCustomerActionGetContractInfoList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getCustomerActionGetContractInfoList();
    }

    /**
     * Only ends the pull-to-refresh state; the callbacks stop load-more separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    public void getCustomerActionGetContractInfoList() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetContractInfoList", mUser.rentid);
        paramats.setParameter("customerid", cusId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetCustomerActionGetContractInfoList(activity));
        apiCaller.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetCustomerActionGetContractInfoList extends DefaultHttpCallback {

        public GetCustomerActionGetContractInfoList(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // The response carries contracts under "table" and their files under "detail".
            List<BargainModle> list = value.getPersons("table", BargainModle.class);
            List<BargainModle> listPic = value.getPersons("detail", BargainModle.class);
            onLoad();
            // An empty page 1 clears the list and passes -1 to the list view; an empty later page
            // only stops load-more and keeps the rows already shown.
            if (list == null || list.size() <= 0) {
                if (page == 1) {
                    mList.clear();
                    bargainAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
                return;
            }
            //组合数据
            if (listPic != null && listPic.size() != 0) {
                // Each file whose mid equals a contract id is copied into a new model holding just
                // its name and path. The lower-cased path is checked for .jpeg, .png or .jpg:
                // "a/Scan.JPG" goes to the picture list, while something like a .pdf goes to the
                // attachment list.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < listPic.size(); j++) {
                        if (StringUtil.isSame(list.get(i).id, listPic.get(j).mid)) {
                            BargainModle bm = new BargainModle();
                            bm.filename = listPic.get(j).filename;
                            bm.path = listPic.get(j).path;
                            if (StringUtil.isContain(listPic.get(j).path.toLowerCase(), ".jpeg")
                                    || StringUtil.isContain(listPic.get(j).path.toLowerCase(), ".png")
                                    || StringUtil.isContain(listPic.get(j).path.toLowerCase(), ".jpg")) {
                                list.get(i).bargainPicModles.add(bm);
                            } else {
                                list.get(i).bargainModles.add(bm);
                            }
                        }
                    }
                }
            }
            // Page 1 replaces the list, and later pages append to it.
            if (page == 1)
                mList.clear();
            xLv.setResult(list.size());
            xLv.stopLoadMore();
            mList.addAll(list);
            bargainAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(content, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(activity, value.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page steps page back, so a
            // failed page 3 leaves page at 2 and the next load-more requests page 3 again.
            if (page == 1) {
                mList.clear();
                bargainAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    public void intoWeb(BargainModle bargainModle) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The file path is opened as a URI with ACTION_VIEW, which leaves the choice of app to the
        // system.
        Uri content_url = Uri.parse(bargainModle.path);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void lookPic(int position, BargainModle bargainModle) {
        // Passes all of the contract's pictures in order, with the tapped slot as selectPosition
        // so the viewer starts on that picture.
        Intent intent = new Intent(activity, ImageDisposeActivity.class);
        List<SupplyDetailModel> list_img_url = new ArrayList<>();
        for (int i = 0; i < bargainModle.bargainPicModles.size(); i++) {
            SupplyDetailModel modell = new SupplyDetailModel();
            modell.imgurl = bargainModle.bargainPicModles.get(i).path;
            list_img_url.add(modell);
        }
        intent.putExtra("imgUrls", (Serializable) list_img_url);
        intent.putExtra("isCusDetailUpdate", true);
        intent.putExtra("isSeeInfoAdapter", true);
        intent.putExtra("selectPosition", position);
        startActivity(intent);
    }
}
