/*
 * Shows a paged list of visit records for one customer or supplier, fetched from the ERP action
 * "CustomerAction.GetVisitinfoList" ten at a time through the XListView's pull-to-refresh and
 * load-more. getTopParmart has to be called before the view is first created, because initView
 * starts the first request and that request reads cusId and customerOrSupplierModel. The list
 * callback rewrites the shared mList in place and rebuilds each record's pictures, voice clips and
 * split date and time before notifying the adapter. The adapter calls back for image preview,
 * edit, delete and reply; add and edit open SeeInfoAddActivity for a result, and a successful
 * result reloads page 1.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.adapt.SeeInfoAdapter;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.SeeInfoModle;
import com.synetec.handscannerupdate.basis.mvp.SeeInfoCallback;
import com.synetec.handscannerupdate.basis.mvp.SeeInfoToModle;
import com.synetec.handscannerupdate.mymodle.AudioParmtModle;
import com.synetec.handscannerupdate.mymodle.RecorderModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeeInfoFragment extends BaseFragment implements  View.OnClickListener, XListView.IXListViewListener, SeeInfoAdapter.ClickSucess{
    View view;
    Activity activity;
    XListView xLv;
    SeeInfoAdapter seeInfoAdapter;
    /**
     * Handed to the adapter at construction; the code only clears it and appends to it, never
     * reassigns it, and the adapter is refreshed with notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();
    public CustomerOrSupplierModel customerOrSupplierModel;
    public String cusId;
    public String cusName;
    /**
     * Page index sent as PageIndex, starting at 1. onRefresh resets it and onLoadMore raises it
     * before the request. The callbacks step it back when a later page comes back empty or fails,
     * so the next load-more asks for that same index again.
     */
    int page = 1;
    SeeInfoToModle seeInfoToModle;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating views, building dialogs and intents, and passing as context to the
        // HTTP calls.
        this.activity = activity;
    }

    /**
     * Must run before onCreateView, since initView calls onRefresh, which reads
     * customerOrSupplierModel.type; a null model at that point throws NullPointerException.
     */
    public void getTopParmart(CustomerOrSupplierModel customerOrSupplierModel, String cusId, String cusName) {
        this.customerOrSupplierModel = customerOrSupplierModel;
        this.cusId = cusId;
        this.cusName = cusName;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only once keeps the list, adapter and loaded pages when the view is requested
        // again, and initView with its first request runs only on that first inflation.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_see_info, null);
            initView();
        } else {
            // the cached view may still be attached to a previous parent
            if (view.getParent() != null) {
                // A View can have only one parent, so returning it while still attached would make
                // the new container's addView fail with IllegalStateException.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        return view;
    }

    public void initView() {
        seeInfoToModle = new SeeInfoToModle();
        view.findViewById(R.id.lr_add).setOnClickListener(this);
        xLv = (XListView) view.findViewById(R.id.xLv);
        xLv.setXListViewListener(this);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        seeInfoAdapter = new SeeInfoAdapter(activity, mList);
        seeInfoAdapter.setClickSucess(this);
        xLv.setAdapter(seeInfoAdapter);
        // Loads page 1 as soon as the list is wired up.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lr_add:
                intent = new Intent(activity, SeeInfoAddActivity.class);
                intent.putExtra("cusId", cusId);
                intent.putExtra("cusName", cusName);
                intent.putExtra("customerOrSupplierModel",customerOrSupplierModel);
                // Request code 11 marks the add flow; onActivityResult reloads page 1 when it
                // comes back with RESULT_OK.
                startActivityForResult(intent, 11);
                break;
        }
        if (intent != null && v.getId() != R.id.lr_add) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        customerAction_GetVisitinfoList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; the callbacks lower it again if this page is empty or the
        // call fails.
        page++;
        customerAction_GetVisitinfoList();
    }

    /**
     * Ends only the pull-refresh indicator; the callbacks stop the load-more indicator separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the adapter's player if one exists, so audio does not keep playing
        // once the fragment is destroyed.
        if (seeInfoAdapter.mediaPlayer != null) {
            seeInfoAdapter.mediaPlayer.stop();
            seeInfoAdapter.mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void lookArtworkPic(int position) {
        // The position is used directly as an index into mList, so adapter positions must follow
        // mList order.
        final SeeInfoModle seeInfoModle = (SeeInfoModle) mList.get(position);
        final Dialog dialogHandle = new Dialog(activity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_u_printstyle, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogHandle.getWindow().getAttributes();
        // Sizes the dialog to 70% of screen height and 90% of width; on a 1080 by 1920 display
        // that gives 972 by 1344 pixels.
        layoutParams.height = (int) (defaultDisplay.getHeight() * 0.7);
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(layoutParams);
        PhotoView image = (PhotoView) view.findViewById(com.mj_library.R.id.image);
        image.enable();
        // Shows the record's visitaddressimg, not the pictures split from visitimgurl.
        MyUILUtils.displayImage(seeInfoModle.visitaddressimg, image);
        RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
        rl_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void edit(int position) {
        SeeInfoModle seeInfoModle = (SeeInfoModle) mList.get(position);
        Intent intent = new Intent(activity, SeeInfoAddActivity.class);
        intent.putExtra("cusId", cusId);
        intent.putExtra("cusName", cusName);
        // isEdit and the full record tell the add screen to edit this visit; request code 12 makes
        // onActivityResult reload page 1 on RESULT_OK.
        intent.putExtra("isEdit",true);
        intent.putExtra("seeInfoModle",seeInfoModle);
        intent.putExtra("customerOrSupplierModel",customerOrSupplierModel);
        startActivityForResult(intent, 12);
    }

    @Override
    public void del(int position) {
        final SeeInfoModle seeInfoModle = (SeeInfoModle) mList.get(position);
        // Deletes by record id. On success the whole list reloads from page 1 rather than removing
        // one row locally, so any later pages already loaded are dropped; on failure nothing
        // changes here.
        seeInfoToModle.getCustomerActionDelVisitInfo(activity, seeInfoModle.id, new SeeInfoCallback.ISeeInfoCallback() {
            @Override
            public void sucess() {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void reply(int position) {
        SeeInfoModle seeInfoModle = (SeeInfoModle) mList.get(position);
        showReplyDialog(seeInfoModle);
    }

    public void showReplyDialog(final SeeInfoModle seeInfoModle) {
        final Dialog mDialog = new Dialog(activity, R.style.Theme_Transparent);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_reply, null);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // The dialog is shown only if it isn't already showing and the activity isn't finishing.
        if (!mDialog.isShowing() && !activity.isFinishing()) {
            mDialog.show();
        }
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // Only the width is set, to 90% of the screen; the height stays as the layout gives it.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);
        mDialog.getWindow().setAttributes(layoutParams);
        ImageView img_x = (ImageView) contentView.findViewById(R.id.img_x);
        final EditText et_remark = (EditText) contentView.findViewById(R.id.et_remark);
        TextView tv_cancle = (TextView) contentView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) contentView.findViewById(com.mj_library.R.id.tv_ok);
        // Pre-fills the box with the current reply so the user edits the existing text.
        et_remark.setText(seeInfoModle.leaderreply);
        img_x.setOnClickListener(v -> {
            if (mDialog.isShowing() && !activity.isFinishing()) {
                mDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        tv_cancle.setOnClickListener(v -> {
            if (mDialog.isShowing() && !activity.isFinishing()) {
                mDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        tv_ok.setOnClickListener(v -> {
            if (mDialog.isShowing() && !activity.isFinishing()) {
                mDialog.dismiss();
            }
            // Sends whatever is in the box, including empty text, after the dialog is dismissed.
            getCustomerActionVisitOfficialReply(seeInfoModle, et_remark.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    public void customerAction_GetVisitinfoList() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetVisitinfoList", mUser.rentid);
        paramats.setParameter("customerid", cusId);
        // Type 1 sends module code "361"; any other type sends "403".
        paramats.setParameter("module_code", customerOrSupplierModel.type == 1 ? "361" : "403");
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Fixed page size of 10 records per request.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new CustomerAction_GetVisitinfoList(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class CustomerAction_GetVisitinfoList extends DefaultHttpCallback {
        public CustomerAction_GetVisitinfoList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                // An unparseable response returns here after the loading dialog is closed, leaving
                // mList, page and the list indicators untouched.
                if (person == null) return;
                List<SeeInfoModle> persons = person.getPersons("table", SeeInfoModle.class);
                // One value from the response's data fields is copied onto every record of this
                // page.
                String btnOfficialReply = person.getDataFieldValue("btnOfficialReply");
                onLoad();
                if (persons != null && persons.size() > 0) {
                    for (int j = 0; j < persons.size(); j++) {
                        persons.get(j).btnOfficialReply = btnOfficialReply;
                    }
                    // mList is cleared only once a non-empty first page has arrived, so on refresh
                    // the old rows stay visible until they are replaced.
                    if (page == 1) {
                        mList.clear();
                    }
                    // Receives this page's record count; -1 is passed when the first page comes
                    // back empty or fails.
                    xLv.setResult(persons.size());
                    xLv.stopLoadMore();
                    mList.addAll(persons);
                } else {
                    if (page == 1) {
                        mList.clear();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        // An empty later page keeps mList as is and steps page back, so the next
                        // load-more retries the same index.
                        page--;
                        xLv.stopLoadMore();
                    }
                }
                // Walks all of mList, not just the new page, so earlier records are rebuilt on
                // every load; listPic and listVoice are cleared before refilling, which stops
                // repeated passes from duplicating entries.
                for (int i = 0; i < mList.size(); i++) {
                    SeeInfoModle seeInfoModle = (SeeInfoModle) mList.get(i);
                    // visitimgurl is a comma-separated list and empty pieces are skipped, so
                    // "a.jpg,,b.jpg" gives two picture entries. A null visitimgurl throws here;
                    // the outer catch logs it and the adapter is not notified.
                    String[] split = ((SeeInfoModle) mList.get(i)).visitimgurl.split(",");
                    seeInfoModle.listPic.clear();
                    for (int j = 0; j < split.length; j++) {
                        if (!StringUtil.isEmpty(split[j])) {
                            SeeInfoModle seeInfoModle1 = new SeeInfoModle();
                            seeInfoModle1.visitimgurl = split[j];
                            seeInfoModle.listPic.add(seeInfoModle1);
                        }
                    }
                    // yuyinfiles is parsed as a JSON list only if its text contains both "fileUrl"
                    // and "time"; otherwise the record's voice list is emptied.
                    if (StringUtil.isContain(((SeeInfoModle) mList.get(i)).yuyinfiles, "fileUrl") && StringUtil.isContain(((SeeInfoModle) mList.get(i)).yuyinfiles, "time")) {
                        List<AudioParmtModle> audioParmtModles = MyGsonUtils.parseStringToList(((SeeInfoModle) mList.get(i)).yuyinfiles, AudioParmtModle.class);
                        seeInfoModle.listVoice.clear();
                        for (int j = 0; j < audioParmtModles.size(); j++) {
                            // Entries without a fileUrl are dropped.
                            if (!StringUtil.isEmpty(audioParmtModles.get(j).fileUrl)) {
                                RecorderModle recorderModle = new RecorderModle();
                                recorderModle.httpFile = audioParmtModles.get(j).fileUrl;
                                recorderModle.time = audioParmtModles.get(j).time;
                                // A clip reported with time 0 is stored as 1, so no clip has a
                                // zero duration.
                                if (recorderModle.time == 0) {
                                    recorderModle.time = 1;
                                }
                                recorderModle.tag = 1;
                                seeInfoModle.listVoice.add(recorderModle);
                            }
                        }
                    } else {
                        seeInfoModle.listVoice.clear();
                    }
                    if (!StringUtil.isEmpty(seeInfoModle.visitdate)) {
                        // Slashes in visitdate become dashes and the result is parsed twice: with
                        // "MM-dd-yyyy", reformatted into yeardata as yyyy-MM-dd, and with
                        // "MM-dd-yyyy HH:mm", reformatted into hourdata as HH:mm. A value in
                        // MM/dd/yyyy HH:mm form fits both patterns.
                        Date date = MyTimeUtils.stringToDate(seeInfoModle.visitdate.replaceAll("\\/", "-"), "MM-dd-yyyy");
                        seeInfoModle.yeardata = MyTimeUtils.dateToString(date, "yyyy-MM-dd");
                        Date date1 = MyTimeUtils.stringToDate(seeInfoModle.visitdate.replaceAll("\\/", "-"), "MM-dd-yyyy HH:mm");
                        seeInfoModle.hourdata = MyTimeUtils.dateToString(date1, "HH:mm");
                    }
                }

                seeInfoAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception is only logged; the steps after the throwing line, including
                // notifyDataSetChanged, do not run.
                HttpHelper.showLogByTryCatch(e, "CustomerAction_GetVisitinfoList onResponseSuccess()");
            }
        }
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            onLoad();
            // A failed first page empties the list and refreshes the adapter; a failed later page
            // keeps the rows and steps page back for a retry.
            if (page == 1) {
                mList.clear();
                seeInfoAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    /*  "CustomerAction.VisitOfficialReply"*/
    public void getCustomerActionVisitOfficialReply(final SeeInfoModle seeInfoModle, final String leaderreply) {
        showLoadDialog();
        // Sends the visit id with the reply text; the callback gets both so it can update the same
        // record on success.
        Paramats pmts = new Paramats("CustomerAction.VisitOfficialReply", mUser.rentid);
        pmts.setParameter("visitid", seeInfoModle.id);
        pmts.setParameter("leaderreply", leaderreply);
        new ApiCaller2(new GetCustomerActionVisitOfficialReply(activity, seeInfoModle, leaderreply)).entrace(Constant.getErpUrl(activity), pmts, activity, false);
    }

    private class GetCustomerActionVisitOfficialReply extends DefaultHttpCallback {
        SeeInfoModle seeInfoModle;
        String leaderreply;

        public GetCustomerActionVisitOfficialReply(Context context, SeeInfoModle seeInfoModle, String leaderreply) {
            super(context);
            this.seeInfoModle = seeInfoModle;
            this.leaderreply = leaderreply;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // The record takes the submitted text whenever the call succeeds, even if the body
            // can't be parsed; the toast then shows the server's Message, or the generic server
            // error text when parsing fails.
            seeInfoModle.leaderreply = leaderreply;
            seeInfoAdapter.notifyDataSetChanged();
            if (person != null) {
                ToastUtil.showToast(activity, person.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // On failure the record keeps its old reply; only a toast is shown.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(activity, person.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add (11) and edit (12) both reload page 1 only on RESULT_OK; a cancelled screen leaves
        // the list as it is.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
