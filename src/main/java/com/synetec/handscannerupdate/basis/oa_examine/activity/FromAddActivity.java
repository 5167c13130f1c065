/*
 * Shows a dynamic approval form, fills it in through picker screens, and submits it. On start it
 * loads a template or an existing form through ExamineModle into mListTemp, then
 * RadioPresenter.setRadioUUIDVisible derives the rendered mList, which FromAddAdapter draws. The
 * adapter reports taps back through the IFormClickSucess methods here. Each picker result in
 * onActivityResult is written into whichever item of mList has isSelect set, or into the selected
 * cell of a "table" item. A device location fix fills place fields, the submit button hands mList
 * to FromAddPresenter, and a path received over EventBus is deleted when the page is destroyed.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GetFilePathFromUri;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.LocationBean;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FromAddAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MessageChangeBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.FromAddPresenter;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.RadioPresenter;
import com.synetec.handscannerupdate.interface_modle.BaiduMapSucess;
import com.synetec.handscannerupdate.mymodle.BaiduMaSucessModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.z.fileselectorlib.FileSelectorSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FromAddActivity extends BaseActivity implements View.OnClickListener, ExamineCallback.IFormClickSucess {
    /**
     * Title and submit views come from the shared header layout, so their ids resolve through
     * library R classes rather than this module's R.
     */
    TextView tv_title, tv_sure;
    RecyclerView rv;
    /**
     * The adapter holds the same list instances as these fields. Filling or mutating mList and
     * mListTemp followed by a notify call is therefore enough to redraw, and the lists are never
     * reassigned.
     */
    FromAddAdapter fromAddAdapter;
    /**
     * mList is the rendered list that is edited and submitted. mListTemp is the full loaded form,
     * including the "flow" item with approval steps, from which mList is rebuilt on each radio
     * change or approval-line update.
     */
    List<FromAddBean> mList = new ArrayList<>();
    List<FromAddBean> mListTemp = new ArrayList<>();
    /**
     * Both ids come from intent extras and stay null if the caller omits them. formId is replaced
     * by "0" on save when pag is 2.
     */
    String templateId, formId;
    FromAddPresenter fromAddPresenter;
    RadioPresenter radioPresenter;
    ExamineModle examineModle;
    /**
     * Holds the in-flight flag and the last pending content for approval-line requests, letting
     * messageChange drop or defer calls while one request is running.
     */
    MessageChangeBean messageChangeBean;
    /**
     * Page mode from the intent, defaulting to 0. When it is 1, the page shows the edit title and
     * loads with request type 3. When it is 2, it saves with formId "0" and also closes
     * FromInfoActivity on success. Any other value shows the new-form title and loads with type 1.
     */
    int pag;
    /**
     * Path returned by ImageUtil.takePhoto. The camera branch of onActivityResult (request code 0)
     * reads it, because that result carries no data of its own. It stays at its last value after
     * the photo is used.
     */
    String fileTemp = "";
    /**
     * Set true in initView and cleared by the first location callback. While it is true, every
     * place field is filled whether or not it is selected.
     */
    boolean isFirst;
    /**
     * Path delivered by onDownUrlEvent. onDestroy deletes the image at this path when it is
     * non-empty.
     */
    String downUrl;

    /**
     * Intent extras must be read before initView, because initView picks the title from pag and
     * immediately starts the load that sends templateId and formId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_add);
        templateId = getIntent().getStringExtra("templateId");
        formId = getIntent().getStringExtra("formId");
        pag = getIntent().getIntExtra("pag", 0);
        initView();
    }

    /**
     * Registers for EventBus, creates the presenters and model, and configures the list. It then
     * starts the form load last, so the adapter is already attached when the asynchronous result
     * arrives and calls notifyDataSetChanged.
     */
    public void initView() {
        // Registration here is matched by the isRegistered check in onDestroy. Calling initView a
        // second time would try to register the same subscriber again.
        EventBus.getDefault().register(this);
        isFirst = true;
        fromAddPresenter = new FromAddPresenter();
        radioPresenter = new RadioPresenter();
        examineModle = new ExamineModle();
        messageChangeBean = new MessageChangeBean();
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_sure = (TextView) findViewById(com.mj_library.R.id.tv_sure);
        // A pag of 1 selects the edit title "修改表单"; every other mode shows the new-form title
        // "新增表单".
        if (pag == 1) {
            tv_title.setText("修改表单");
        } else {
            tv_title.setText("新增表单");
        }

        tv_sure.setText("提交");
        tv_sure.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        // The adapter receives this activity twice: as a context and as the IFormClickSucess
        // callback that drives photograph, photoAlbumSelect, radioClick, messageChange and
        // addSucess.
        fromAddAdapter = new FromAddAdapter(this, mList, mListTemp, null, null, this);
        rv.setAdapter(fromAddAdapter);
        // Fixed size and disabled nested scrolling suit a list that is refreshed in full after
        // every picker result.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setItemAnimator(null);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable gives vertical spacing between form items.
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(divider);
        // The load runs last, after the adapter and layout manager are set.
        getOAFormTemplateActionGet();
    }

    @Override
    public void onClick(View v) {
        // The back control finishes without setting a result, so a caller waiting for RESULT_OK
        // only gets it from addSucess.
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == com.mj_library.R.id.tv_sure) {
            // Submits the current mList and passes this activity as the IFormClickSucess callback.
            // In mode 2 the form id is sent as "0"; every other mode sends formId as received from
            // the intent.
            fromAddPresenter.getOAFormActionSave(this, templateId, pag == 2 ? "0" : formId, mList, this);
        }
    }

    /**
     * Starts a one-shot location request through the BaiduMapGetAdressUtils singleton. The success
     * listener and the MapView must be registered before setBaiduMapParameter starts the request.
     * Only the load success in getOAFormTemplateActionGet calls it, after mList has been filled.
     */
    public void setmBaiduMap() {
        BaiduMapGetAdressUtils instence = BaiduMapGetAdressUtils.getInstence();
        instence.setmBaiduMapSucess(this, new BaiduMapSucess() {
            @Override
            public void sucess(BaiduMaSucessModle baiduMaSucessModle) {
                // A null result skips the filling, but isFirst is still cleared and the locator is
                // still stopped below.
                if (baiduMaSucessModle != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        // On the first fix, isFirst lets every place field through. For example, a
                        // form with one top-level place field and one place cell inside a table
                        // gets both filled. On later fixes only the item and cell marked isSelect
                        // are filled.
                        if (mList.get(i).isSelect || isFirst) {
                            if (StringUtil.isSame(mList.get(i).type, "table")) {
                                for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                    // Inside a table item, a cell is filled only when it is a
                                    // "place" cell that is selected, or when this is the first
                                    // fix.
                                    if ((mList.get(i).tables.get(j).isSelect || isFirst) && StringUtil.isSame(mList.get(i).tables.get(j).type, "place")) {
                                        mList.get(i).tables.get(j).provinceName = baiduMaSucessModle.province;
                                        mList.get(i).tables.get(j).cityName = baiduMaSucessModle.city;
                                        mList.get(i).tables.get(j).areaName = baiduMaSucessModle.district;
                                        // Address is street and street number joined by one space;
                                        // both come straight from the location result.
                                        mList.get(i).tables.get(j).address = baiduMaSucessModle.street + " " + baiduMaSucessModle.streetNum;
                                        // Coordinates are converted from numbers to strings by
                                        // concatenation, because the form beans store them as
                                        // text.
                                        mList.get(i).tables.get(j).longitude = baiduMaSucessModle.longitude+"";
                                        mList.get(i).tables.get(j).latitude = baiduMaSucessModle.latitude+"";
                                    }
                                }
                            } else if (StringUtil.isSame(mList.get(i).type, "place")) {
                                // The top-level place field receives the same six values as a
                                // place cell in a table.
                                mList.get(i).provinceName = baiduMaSucessModle.province;
                                mList.get(i).cityName = baiduMaSucessModle.city;
                                mList.get(i).areaName = baiduMaSucessModle.district;
                                mList.get(i).address = baiduMaSucessModle.street + " " + baiduMaSucessModle.streetNum;
                                mList.get(i).longitude =baiduMaSucessModle.longitude+"";
                                mList.get(i).latitude = baiduMaSucessModle.latitude+"";
                            }
                        }

                    }
                }
                // Cleared even when the result was null, so a later fix fills only the selected
                // fields.
                isFirst = false;
                // A full refresh is needed because any number of rows, including nested table
                // cells, may have changed.
                fromAddAdapter.notifyDataSetChanged();
                // The locator is stopped after one fix, so the address is taken once per call of
                // setmBaiduMap.
                instence.stopAndDestroyLocate();
            }

            @Override
            public void failure() {

            }
        }, (MapView) findViewById(R.id.mapView));
        // Starts the location request. It runs only after the listener above is attached, so the
        // first result is not missed.
        instence.setBaiduMapParameter();
    }

    @Override
    protected void onDestroy() {
        // The map singleton is released before the activity's own teardown.
        BaiduMapGetAdressUtils.getInstence().onDestroy();
        super.onDestroy();
        //验证是否在注册
        if (EventBus.getDefault().isRegistered(this)) {
            //解除注册
            EventBus.getDefault().unregister(this);
        }
        // An empty downUrl means no path was delivered over EventBus, so nothing is deleted.
        if (!StringUtil.isEmpty(downUrl)) {
            PicUtils.deleteImage(this, downUrl);//删除图片
        }
    }

    /**
     * 获取模板或者表单
     */

    public void getOAFormTemplateActionGet() {
        // Loads a template (type 1) or, in edit mode pag 1, an existing form (type 3). Of the
        // values passed to sucess, only data and creatername are used. Failure is ignored, which
        // leaves the list empty.
        examineModle.getOAFormActionGet(this, pag == 1 ? 3 : 1, templateId, formId, new ExamineCallback.IGetFroms() {
            @Override
            public void sucess(List<FromAddBean> data, FromAddBean accesses, String docno, String status, String title, String chainname, String createrim, String creatername, String chatgroupid, String templateid) {
                // Appends rather than replaces, so mListTemp holds the loaded items only if this
                // runs once per activity.
                mListTemp.addAll(data);
                // sortId and flowUserTemps are filled in step, one entry per flow user with a
                // non-empty IM account id. The beans in flowUserTemps are the same objects held in
                // mListTemp, so setting facadeUrl on them updates the form in place.
                List<String> sortId = new ArrayList<>();
                List<FromAddBean> flowUserTemps = new ArrayList<>();
                for (int i = 0; i < mListTemp.size(); i++) {
                    if (StringUtil.isSame(mListTemp.get(i).type, "flow")) {
                        for (int j = 0; j < mListTemp.get(i).flows.size(); j++) {
                            for (int k = 0; k < mListTemp.get(i).flows.get(j).flowUsers.size(); k++) {
                                if (!StringUtil.isEmpty(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid)) {
                                    sortId.add(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid);
                                    flowUserTemps.add(mListTemp.get(i).flows.get(j).flowUsers.get(k));
                                }
                            }
                        }
                    }
                }
                // The contact lookup is skipped when no flow user has an IM account id.
                if (sortId.size() != 0) {
                    ContactProvider contactProvider = new ContactProvider();
                    // Avatar lookup is asynchronous and independent of the rest of sucess, so
                    // mList is built and location starts before avatars arrive. A lookup error
                    // leaves facadeUrl unset.
                    contactProvider.getUserInfo(sortId, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data != null && data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    // Every flow user is checked against every returned contact,
                                    // so one account appearing in several approval steps gets its
                                    // avatar in each of them.
                                    for (int j = 0; j < flowUserTemps.size(); j++) {
                                        if (StringUtil.isSame(data.get(i).getId(), flowUserTemps.get(j).im_accountid)) {
                                            flowUserTemps.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            // Refreshes once the avatars have been written, because the earlier
                            // refresh below has already drawn the rows without them.
                            fromAddAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                }
                // Derives the visible mList from the loaded items; the flag is true only on this
                // initial load, and false in radioClick and messageChange.
                radioPresenter.setRadioUUIDVisible(mListTemp, mList, true);
                // Hands the creator name to the adapter for the top of the form.
                fromAddAdapter.getTopParamt(creatername);
                fromAddAdapter.notifyDataSetChanged();
                // Location starts only after mList exists; otherwise the first fix would find no
                // place fields to fill.
                setmBaiduMap();
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Dispatches on requestCode, each branch writing one kind of picked value. The target is
     * always found by the isSelect flags in mList: either a top-level item of the matching type,
     * or, inside a "table" item, the selected cell of that type. Each branch ends with a refresh.
     * Codes that match no branch, and results that are not RESULT_OK (or not BACK_WITH_SELECTIONS
     * for code 2), leave the form untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returns a scanned code in the "productId" extra, which is written as the
        // defaultValue of the selected text input.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("productId");
            if (result != null) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                // A table cell needs both its own isSelect flag and the type
                                // "input-text". A selected cell of another type is left unchanged.
                                if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "input-text")) {
                                    mList.get(i).tables.get(j).defaultValue = result;
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "input-text")) {
                            mList.get(i).defaultValue = result;
                        }
                    }
                }
                fromAddAdapter.notifyDataSetChanged();
            } else {
                // A missing "productId" extra shows the toast "未扫到任何信息！" (no information scanned)
                // and changes nothing.
                ToastUtil.showToast(this, "未扫到任何信息！");
            }

        } else if (resultCode == RESULT_OK && requestCode == 0) {// 调用相机拍照
            if (!StringUtil.isEmpty(fileTemp)) {
                // One model object wraps the photo path. If several picture fields are selected,
                // the same object is appended to each of them.
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = fileTemp;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "picture")) {
                                    mList.get(i).tables.get(j).picUrls.add(picUrlHttpOrFileModle);
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "picture")) {
                            mList.get(i).picUrls.add(picUrlHttpOrFileModle);
                        }
                    }
                }
                fromAddAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {//相册
            //返回选中的图片
            List<String> picList = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < picList.size(); i++) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = picList.get(i);
                for (int j = 0; j < mList.size(); j++) {
                    if (mList.get(j).isSelect) {
                        if (StringUtil.isSame(mList.get(j).type, "table")) {
                            for (int k = 0; k < mList.get(j).tables.size(); k++) {
                                if (mList.get(j).tables.get(k).isSelect && StringUtil.isSame(mList.get(j).tables.get(k).type, "picture")) {
                                    mList.get(j).tables.get(k).picUrls.add(picUrlHttpOrFileModle);
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(j).type, "picture")) {
                            mList.get(j).picUrls.add(picUrlHttpOrFileModle);
                        }
                    }
                }
            }
            fromAddAdapter.notifyDataSetChanged();
        } else if (requestCode == 102 && resultCode == RESULT_OK && data != null) {//选中员工
            String im_accountids = data.getStringExtra("im_accountids");
            String im_userids = data.getStringExtra("im_userids");
            String im_accountNames = data.getStringExtra("im_accountNames");
            String im_accountFacadeUrls = data.getStringExtra("im_accountFacadeUrls");
            String[] fs = im_accountids.split(",");
            String[] fs1 = im_userids.split(",");
            String[] fs2 = im_accountNames.split(",");
            String[] fs3 = im_accountFacadeUrls.split(",");
            // Asks the server to resolve the IM account ids into user records. Each record is a
            // map that may hold "userid", "username" and "im_accountid", and missing keys become
            // empty strings below.
            examineModle.getEmployeeActionGetUserByIMId(this, im_accountids, new ExamineCallback.IGetImIdIntoUserId() {
                @Override
                public void sucess(List<Map<String, Object>> list) {
                    // For the selected step of a selected flow item, flowUsers is rebuilt from the
                    // step's fixed users (the JSON string users), and then the returned users
                    // whose userid is not yet present are appended. For example, JSON users with
                    // userid 5 and a returned list with userids 5 and 8 give flowUsers of user 5
                    // from the JSON followed by a new bean for user 8.
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isSelect) {
                            if (StringUtil.isSame(mList.get(j).type, "flow")) {
                                for (int k = 0; k < mList.get(j).flows.size(); k++) {
                                    if (mList.get(j).flows.get(k).isSelect) {
                                        mList.get(j).flows.get(k).flowUsers.clear();
                                        if (!StringUtil.isEmpty(mList.get(j).flows.get(k).users)) {
                                            List<FromAddBean> users = JSON.parseArray(mList.get(j).flows.get(k).users, FromAddBean.class);
                                            for (int i = 0; users != null && i < users.size(); i++) {
                                                // Fixed users whose userid does not parse to a
                                                // positive number are dropped.
                                                if (MyIntegerUtils.parseDouble(users.get(i).userid) > 0) {
                                                    mList.get(j).flows.get(k).flowUsers.add(users.get(i));
                                                }
                                            }
                                        }
                                        for (int i = 0; list != null && i < list.size(); i++) {
                                            // Returned records without a positive userid are
                                            // skipped, so a record with no "userid" key is never
                                            // added.
                                            if (MyIntegerUtils.parseDouble(list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "") > 0) {
                                                boolean isIndex = false;
                                                // Duplicate check by userid only; a match stops the
                                                // scan and the returned record is not added.
                                                for (int m = 0; m < mList.get(j).flows.get(k).flowUsers.size(); m++) {
                                                    if (StringUtil.isSame(mList.get(j).flows.get(k).flowUsers.get(m).userid, list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "")) {
                                                        isIndex = true;
                                                        break;
                                                    }
                                                }
                                                if (!isIndex) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = list.get(i).get("username") != null ? list.get(i).get("username").toString() : "";
                                                    fromAddBean.userid = list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "";
                                                    fromAddBean.im_accountid = list.get(i).get("im_accountid") != null ? list.get(i).get("im_accountid").toString() : "";

                                                    // Finds the avatar by the index of the account id in
                                                    // fs. The try absorbs an index past the end of fs3
                                                    // when fewer avatar urls than ids were returned, and
                                                    // in that case facadeUrl stays unset.
                                                    try {
                                                        for (int h = 0; h < fs.length; h++) {
                                                            if (StringUtil.isSame(fs[h], fromAddBean.im_accountid)) {
                                                                fromAddBean.facadeUrl = fs3[h];
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    mList.get(j).flows.get(k).flowUsers.add(fromAddBean);
                                                }
                                            }

                                        }
                                    }

                                }
                            } else if (StringUtil.isSame(mList.get(j).type, "table")) {
                                for (int k = 0; k < mList.get(j).tables.size(); k++) {
                                    if (mList.get(j).tables.get(k).isSelect && StringUtil.isSame(mList.get(j).tables.get(k).type, "contacts")) {
                                        mList.get(j).tables.get(k).linkmans.clear();
                                        for (int i = 0; list != null && i < list.size(); i++) {
                                            if (MyIntegerUtils.parseDouble(list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "") > 0) {
                                                FromAddBean fromAddBean = new FromAddBean();
                                                fromAddBean.username = list.get(i).get("username") != null ? list.get(i).get("username").toString() : "";
                                                fromAddBean.userid = list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "";
                                                fromAddBean.im_accountid = list.get(i).get("im_accountid") != null ? list.get(i).get("im_accountid").toString() : "";
                                                mList.get(j).tables.get(k).linkmans.add(fromAddBean);
                                            }
                                        }
                                    }

                                }
                            } else if (StringUtil.isSame(mList.get(j).type, "contacts")) {
                                // A top-level contacts item is replaced the same way, and then the
                                // approval line is recomputed.
                                mList.get(j).linkmans.clear();
                                for (int i = 0; list != null && i < list.size(); i++) {
                                    if (MyIntegerUtils.parseDouble(list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "") > 0) {
                                        FromAddBean fromAddBean = new FromAddBean();
                                        fromAddBean.username = list.get(i).get("username") != null ? list.get(i).get("username").toString() : "";
                                        fromAddBean.userid = list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "";
                                        fromAddBean.im_accountid = list.get(i).get("im_accountid") != null ? list.get(i).get("im_accountid").toString() : "";
                                        mList.get(j).linkmans.add(fromAddBean);
                                    }
                                }
                                // Any non-empty content passes the empty check in messageChange,
                                // so this string only serves to trigger the recomputation.
                                messageChange("-999");
                            }
                        }

                    }
                    // Avatar refresh scans the flow items in mListTemp, not mList, and writes
                    // facadeUrl to the beans found there.
                    List<String> sortId = new ArrayList<>();
                    List<FromAddBean> flowUserTemps = new ArrayList<>();
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (StringUtil.isSame(mListTemp.get(i).type, "flow")) {
                            for (int j = 0; j < mListTemp.get(i).flows.size(); j++) {
                                for (int k = 0; k < mListTemp.get(i).flows.get(j).flowUsers.size(); k++) {
                                    if (!StringUtil.isEmpty(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid)) {
                                        sortId.add(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid);
                                        flowUserTemps.add(mListTemp.get(i).flows.get(j).flowUsers.get(k));
                                    }
                                }
                            }
                        }
                    }
                    if (sortId.size() != 0) {
                        ContactProvider contactProvider = new ContactProvider();
                        contactProvider.getUserInfo(sortId, new IUIKitCallback<List<ContactItemBean>>() {
                            @Override
                            public void onSuccess(List<ContactItemBean> data) {
                                if (data != null && data.size() != 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        for (int j = 0; j < flowUserTemps.size(); j++) {
                                            if (StringUtil.isSame(data.get(i).getId(), flowUserTemps.get(j).im_accountid)) {
                                                flowUserTemps.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                            }
                                        }
                                    }
                                }
                                fromAddAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    }
                    // This refresh runs before the asynchronous avatar lookup finishes, so rows
                    // are drawn first without avatars and again after the lookup returns.
                    fromAddAdapter.notifyDataSetChanged();
                }

                // When resolving the ids fails, the selected step is reset to its fixed JSON users
                // and a selected top-level contacts item is emptied. Contacts cells inside tables
                // keep their previous people.
                @Override
                public void failue() {
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isSelect) {
                            if (StringUtil.isSame(mList.get(j).type, "flow")) {
                                for (int k = 0; k < mList.get(j).flows.size(); k++) {
                                    if (mList.get(j).flows.get(k).isSelect) {
                                        mList.get(j).flows.get(k).flowUsers.clear();
                                        if (!StringUtil.isEmpty(mList.get(j).flows.get(k).users)) {
                                            // Parsing the same users JSON as on success means the
                                            // reset keeps exactly the users a success would have
                                            // started from.
                                            List<FromAddBean> users = JSON.parseArray(mList.get(j).flows.get(k).users, FromAddBean.class);
                                            for (int i = 0; users != null && i < users.size(); i++) {
                                                if (MyIntegerUtils.parseDouble(users.get(i).userid) > 0) {
                                                    mList.get(j).flows.get(k).flowUsers.add(users.get(i));
                                                }
                                            }
                                        }
                                    }

                                }
                            } else if (StringUtil.isSame(mList.get(j).type, "contacts")) {
                                mList.get(j).linkmans.clear();
                            }
                        }
                    }
                    fromAddAdapter.notifyDataSetChanged();
                }
            });


        } else if (requestCode == 104 && resultCode == RESULT_OK && data != null) {//选中群员工
            String im_accountids = data.getStringExtra("im_accountids");
            String im_userids = data.getStringExtra("im_userids");
            String im_accountNames = data.getStringExtra("im_accountNames");
            String im_accountFacadeUrls = data.getStringExtra("im_accountFacadeUrls");
            String[] fs = im_accountids.split(",");
            String[] fs1 = im_userids.split(",");
            String[] fs2 = im_accountNames.split(",");
            String[] fs3 = im_accountFacadeUrls.split(",");
            // Same lookup as request 102. New flow users are created the same way but also get
            // locked "0".
            examineModle.getEmployeeActionGetUserByIMId(this, im_accountids, new ExamineCallback.IGetImIdIntoUserId() {
                @Override
                public void sucess(List<Map<String, Object>> list) {
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isSelect) {
                            if (StringUtil.isSame(mList.get(j).type, "flow")) {
                                for (int k = 0; k < mList.get(j).flows.size(); k++) {
                                    if (mList.get(j).flows.get(k).isSelect) {
                                        // The step keeps its fixed JSON users, and returned users
                                        // are appended only when their userid is not already
                                        // listed.
                                        mList.get(j).flows.get(k).flowUsers.clear();
                                        if (!StringUtil.isEmpty(mList.get(j).flows.get(k).users)) {
                                            List<FromAddBean> users = JSON.parseArray(mList.get(j).flows.get(k).users, FromAddBean.class);
                                            for (int i = 0; users != null && i < users.size(); i++) {
                                                if (MyIntegerUtils.parseDouble(users.get(i).userid) > 0) {
                                                    mList.get(j).flows.get(k).flowUsers.add(users.get(i));
                                                }
                                            }
                                        }
                                        for (int i = 0; list != null && i < list.size(); i++) {
                                            if (MyIntegerUtils.parseDouble(list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "") > 0) {
                                                boolean isIndex = false;
                                                for (int m = 0; m < mList.get(j).flows.get(k).flowUsers.size(); m++) {
                                                    if (StringUtil.isSame(mList.get(j).flows.get(k).flowUsers.get(m).userid, list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "")) {
                                                        isIndex = true;
                                                        break;
                                                    }
                                                }
                                                if (!isIndex) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = list.get(i).get("username") != null ? list.get(i).get("username").toString() : "";
                                                    fromAddBean.userid = list.get(i).get("userid") != null ? list.get(i).get("userid").toString() : "";
                                                    fromAddBean.im_accountid = list.get(i).get("im_accountid") != null ? list.get(i).get("im_accountid").toString() : "";
                                                    // Marks users added from the group pick with locked
                                                    // "0"; fixed users from the JSON keep whatever value
                                                    // they were parsed with.
                                                    fromAddBean.locked = "0";
                                                    // As in request 102, the avatar comes from the
                                                    // position of the account id in fs, and a short fs3
                                                    // is absorbed by the catch.
                                                    try {
                                                        for (int h = 0; h < fs.length; h++) {
                                                            if (StringUtil.isSame(fs[h], fromAddBean.im_accountid)) {
                                                                fromAddBean.facadeUrl = fs3[h];
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    mList.get(j).flows.get(k).flowUsers.add(fromAddBean);
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }

                    }

                    // Rescans the flow items of mListTemp for avatars, the same lookup used after
                    // the initial load.
                    List<String> sortId = new ArrayList<>();
                    List<FromAddBean> flowUserTemps = new ArrayList<>();
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (StringUtil.isSame(mListTemp.get(i).type, "flow")) {
                            for (int j = 0; j < mListTemp.get(i).flows.size(); j++) {
                                for (int k = 0; k < mListTemp.get(i).flows.get(j).flowUsers.size(); k++) {
                                    if (!StringUtil.isEmpty(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid)) {
                                        sortId.add(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid);
                                        flowUserTemps.add(mListTemp.get(i).flows.get(j).flowUsers.get(k));
                                    }
                                }
                            }
                        }
                    }
                    if (sortId.size() != 0) {
                        ContactProvider contactProvider = new ContactProvider();
                        contactProvider.getUserInfo(sortId, new IUIKitCallback<List<ContactItemBean>>() {
                            @Override
                            public void onSuccess(List<ContactItemBean> data) {
                                if (data != null && data.size() != 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        for (int j = 0; j < flowUserTemps.size(); j++) {
                                            if (StringUtil.isSame(data.get(i).getId(), flowUserTemps.get(j).im_accountid)) {
                                                flowUserTemps.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                            }
                                        }
                                    }
                                }
                                fromAddAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    }
                    fromAddAdapter.notifyDataSetChanged();
                }

                @Override
                public void failue() {
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isSelect) {
                            if (StringUtil.isSame(mList.get(j).type, "flow")) {
                                for (int k = 0; k < mList.get(j).flows.size(); k++) {
                                    if (mList.get(j).flows.get(k).isSelect) {
                                        mList.get(j).flows.get(k).flowUsers.clear();
                                        if (!StringUtil.isEmpty(mList.get(j).flows.get(k).users)) {
                                            List<FromAddBean> users = JSON.parseArray(mList.get(j).flows.get(k).users, FromAddBean.class);
                                            for (int i = 0; users != null && i < users.size(); i++) {
                                                if (MyIntegerUtils.parseDouble(users.get(i).userid) > 0) {
                                                    mList.get(j).flows.get(k).flowUsers.add(users.get(i));
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }

                    List<String> sortId = new ArrayList<>();
                    List<FromAddBean> flowUserTemps = new ArrayList<>();
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (StringUtil.isSame(mListTemp.get(i).type, "flow")) {
                            for (int j = 0; j < mListTemp.get(i).flows.size(); j++) {
                                for (int k = 0; k < mListTemp.get(i).flows.get(j).flowUsers.size(); k++) {
                                    if (!StringUtil.isEmpty(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid)) {
                                        sortId.add(mListTemp.get(i).flows.get(j).flowUsers.get(k).im_accountid);
                                        flowUserTemps.add(mListTemp.get(i).flows.get(j).flowUsers.get(k));
                                    }
                                }
                            }
                        }
                    }
                    if (sortId.size() != 0) {
                        ContactProvider contactProvider = new ContactProvider();
                        contactProvider.getUserInfo(sortId, new IUIKitCallback<List<ContactItemBean>>() {
                            @Override
                            public void onSuccess(List<ContactItemBean> data) {
                                if (data != null && data.size() != 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        for (int j = 0; j < flowUserTemps.size(); j++) {
                                            if (StringUtil.isSame(data.get(i).getId(), flowUserTemps.get(j).im_accountid)) {
                                                flowUserTemps.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                            }
                                        }
                                    }
                                }
                                fromAddAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    }
                    fromAddAdapter.notifyDataSetChanged();
                }
            });
        } else if (requestCode == 222 && resultCode == RESULT_OK && data != null) {
            // Request 222 returns a picked location as a serialized LocationBean. A null bean
            // leaves every selected place field unchanged, although the list is still refreshed.
            LocationBean locationBean = (LocationBean) data.getSerializableExtra("mLocationBean");
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect) {
                    if (StringUtil.isSame(mList.get(i).type, "table")) {
                        for (int j = 0; j < mList.get(i).tables.size(); j++) {
                            if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "place")) {
                                if (locationBean != null) {
                                    mList.get(i).tables.get(j).provinceName = locationBean.province;
                                    mList.get(i).tables.get(j).cityName = locationBean.city;
                                    mList.get(i).tables.get(j).areaName = locationBean.district;
                                    // myName is appended only when non-empty. For example, street
                                    // "A Rd", streetNum "12" and myName "Gate 3" give "A Rd 12
                                    // Gate 3", and without myName the address is "A Rd 12".
                                    mList.get(i).tables.get(j).address =
                                            StringUtil.isEmpty(locationBean.myName)?
                                                    locationBean.street + " " + locationBean.streetNum:
                                                    locationBean.street + " " + locationBean.streetNum+" "+locationBean.myName;
                                    mList.get(i).tables.get(j).longitude =locationBean.longitude+"";
                                    mList.get(i).tables.get(j).latitude = locationBean.latitude+"";
                                }
                            }
                        }
                    } else if (StringUtil.isSame(mList.get(i).type, "place")) {
                        if (locationBean != null) {
                            mList.get(i).provinceName = locationBean.province;
                            mList.get(i).cityName = locationBean.city;
                            mList.get(i).areaName = locationBean.district;
                            mList.get(i).address =StringUtil.isEmpty(locationBean.myName)?
                                    locationBean.street + " " + locationBean.streetNum:
                                    locationBean.street + " " + locationBean.streetNum+" "+locationBean.myName;
                            mList.get(i).longitude = locationBean.longitude+"";
                            mList.get(i).latitude =locationBean.latitude+"";
                        }
                    }
                }

            }
            fromAddAdapter.notifyDataSetChanged();

        } else if (requestCode == 505 && resultCode == RESULT_OK && data != null) {//选中费用
            FromAddBean fromAddBean = (FromAddBean) data.getSerializableExtra("fromAddBean");
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect) {
                    if (StringUtil.isSame(mList.get(i).type, "table")) {
                        for (int j = 0; j < mList.get(i).tables.size(); j++) {
                            if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "paymentApply")) {
                                // A null bean is checked per field, so nothing is written when the
                                // extra is missing.
                                if (fromAddBean != null) {
                                    mList.get(i).tables.get(j).id = fromAddBean.id;
                                    mList.get(i).tables.get(j).docno = fromAddBean.docno;
                                    mList.get(i).tables.get(j).supplyid = fromAddBean.supplyid;
                                    mList.get(i).tables.get(j).supplyname = fromAddBean.supplyname;
                                    mList.get(i).tables.get(j).amt = fromAddBean.amt;
                                    mList.get(i).tables.get(j).decamt = fromAddBean.decamt;
                                    mList.get(i).tables.get(j).tlamt = fromAddBean.tlamt;
                                }
                            }
                        }
                    } else if (StringUtil.isSame(mList.get(i).type, "paymentApply")) {
                        if (fromAddBean != null) {
                            mList.get(i).id = fromAddBean.id;
                            mList.get(i).docno = fromAddBean.docno;
                            mList.get(i).supplyid = fromAddBean.supplyid;
                            mList.get(i).supplyname = fromAddBean.supplyname;
                            mList.get(i).amt = fromAddBean.amt;
                            mList.get(i).decamt = fromAddBean.decamt;
                            mList.get(i).tlamt = fromAddBean.tlamt;
                        }
                    }
                }

            }
            fromAddAdapter.notifyDataSetChanged();
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {//选择团队的员工
            List<FromAddBean> mListUsers = (List<FromAddBean>) data.getSerializableExtra("mListUsers");
            if (mListUsers != null) {
                for (int j = 0; j < mList.size(); j++) {
                    // The top-level isSelect flag is not checked here, so the selected step in
                    // every flow item is replaced, and replaced wholesale with no merge of fixed
                    // users.
                    if (StringUtil.isSame(mList.get(j).type, "flow")) {
                        for (int k = 0; k < mList.get(j).flows.size(); k++) {
                            if (mList.get(j).flows.get(k).isSelect) {
                                mList.get(j).flows.get(k).flowUsers.clear();
                                // The returned bean objects are added directly, so one bean can
                                // end up shared by several steps.
                                mList.get(j).flows.get(k).flowUsers.addAll(mListUsers);
                            }

                        }
                    }

                }
                fromAddAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 188 && resultCode == RESULT_OK && data != null) {//多张图片
            if (data != null) {
                ArrayList<String> listEnd = (ArrayList<String>) data.getSerializableExtra("listEnd");
                List<PicUrlHttpOrFileModle> listPic = new ArrayList<>();
                if (listEnd != null) {
                    for (int i = 0; i < listEnd.size(); i++) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                        // An entry containing "http" in any letter case is kept as a remote url;
                        // everything else is treated as a local file path.
                        if (StringUtil.isContain(listEnd.get(i).toLowerCase(), "http")) {
                            picUrlHttpOrFileModle.picUrlHttp = listEnd.get(i);
                        } else {
                            picUrlHttpOrFileModle.picUrlFile = listEnd.get(i);
                        }
                        listPic.add(picUrlHttpOrFileModle);
                    }
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "picture")) {
                                    mList.get(i).tables.get(j).picUrls.clear();
                                    mList.get(i).tables.get(j).picUrls.addAll(listPic);
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "picture")) {
                            mList.get(i).picUrls.clear();
                            mList.get(i).picUrls.addAll(listPic);
                        }
                    }
                }
            }
            fromAddAdapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == FileSelectorSettings.BACK_WITH_SELECTIONS) {//文件选择 回调
            Bundle extras = data.getExtras();
            ArrayList<String> listSelect = extras.getStringArrayList(FileSelectorSettings.FILE_PATH_LIST_REQUEST);
            ArrayList<String> listSelectName = extras.getStringArrayList(FileSelectorSettings.FILE_PATH_LIST_REQUEST_NAME);
            // Without a path list nothing is changed and no refresh happens.
            if (listSelect == null) {
                return;
            }
            try {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "attachment")) {
                                    for (int k = 0; k < listSelect.size(); k++) {
                                        AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                        // A missing name at the same index becomes an empty
                                        // string. These files get no size or type filter, unlike
                                        // request 119.
                                        attachmentUrlHttpOrFileModle.name = listSelectName.size() > k ? listSelectName.get(k).toString() : "";
                                        attachmentUrlHttpOrFileModle.urlFile = listSelect.get(k).toString();
                                        mList.get(i).tables.get(j).attachments.add(attachmentUrlHttpOrFileModle);
                                    }
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "attachment")) {
                            for (int k = 0; k < listSelect.size(); k++) {
                                AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                attachmentUrlHttpOrFileModle.name = listSelectName.size() > k ? listSelectName.get(k).toString() : "";
                                attachmentUrlHttpOrFileModle.urlFile = listSelect.get(k).toString();
                                mList.get(i).attachments.add(attachmentUrlHttpOrFileModle);
                            }
                        }
                        // Refreshes inside the loop, once for each selected item.
                        fromAddAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 119 && resultCode == RESULT_OK) {
            List<String> listSelect = new ArrayList<>();
            String path;
            Uri uri = data.getData();
            if (uri != null) {
                // Conversion errors for the single Uri are swallowed, which leaves the selection
                // empty. The ClipData conversions below are not wrapped.
                try {
                    path = GetFilePathFromUri.getFileAbsolutePath(this, uri);
                    if (path != null) {
                        listSelect.add(path);
                    }
                } catch (Exception e) {
                }
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uri = clip.getItemAt(i).getUri();
                        // 将uri转换成文件路径
                        path = GetFilePathFromUri.getFileAbsolutePath(this, uri);
                        if (path != null) {
                            listSelect.add(path);
                        }
                    }
                }
            }
            StringBuffer nameStr = new StringBuffer();
            List<String> listSelectSize = new ArrayList<>();
            for (int i = 0; i < listSelect.size(); i++) {
                // Paths ending in an image extension skip the size check. The test is
                // case-sensitive apart from "JPG", so a file ending in "PNG" is size-checked.
                if (!listSelect.get(i).endsWith("jpg") && !listSelect.get(i).endsWith("png") && !listSelect.get(i).endsWith("jpeg")
                        && !listSelect.get(i).endsWith("gif") && !listSelect.get(i).endsWith("bmp") && !listSelect.get(i).endsWith("JPG")) {
                    String fileName = listSelect.get(i).substring(listSelect.get(i).lastIndexOf("/") + 1);
                    File file = new File(listSelect.get(i));
                    //文件大小（先KB，再M）
                    long size = file.length() / 1024;
                    int fileSize = Integer.parseInt(String.valueOf(size)) / 1024;
                    if (fileSize > 5) {
                        nameStr.append(fileName).append(",");
                        listSelectSize.add(listSelect.get(i));
                    }
                }

            }
            // Oversized files are listed by name in one toast, "…文件大于5M，请重新上传！" (file larger than
            // 5M, upload again), and then removed from the selection before it is applied.
            if (!StringUtil.isEmpty(nameStr.toString())) {
                String nameStrTemp = nameStr.toString();
                ToastUtil.showToast(this, nameStrTemp + "文件大于5M，请重新上传！");
                listSelect.removeAll(listSelectSize);
            }

            try {
                // Set when any file fails the type check. It is not reset between selected items,
                // so once it is set the warning repeats for each later selected item.
                boolean isTpsType = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        if (StringUtil.isSame(mList.get(i).type, "table")) {
                            for (int j = 0; j < mList.get(i).tables.size(); j++) {
                                if (mList.get(i).tables.get(j).isSelect && StringUtil.isSame(mList.get(i).tables.get(j).type, "attachment")) {
                                    for (int k = 0; k < listSelect.size(); k++) {
                                        // Name is the text after the last slash and type is the
                                        // text after the last dot. The type is accepted when it
                                        // contains any listed token in lower case, so "report.PDF"
                                        // passes as "pdf", "book.xlsm" passes through "xls", and
                                        // "notes.txt" is rejected.
                                        String tpsName = listSelect.get(k).substring(listSelect.get(k).lastIndexOf("/") + 1);
                                        String tpsType = listSelect.get(k).substring(listSelect.get(k).lastIndexOf(".") + 1);
                                        if (StringUtil.isContain(tpsType.toLowerCase(), "jpg") || StringUtil.isContain(tpsType.toLowerCase(), "jpeg") ||
                                                StringUtil.isContain(tpsType.toLowerCase(), "png") || StringUtil.isContain(tpsType.toLowerCase(), "pdf") || StringUtil.isContain(tpsType.toLowerCase(), "dox")
                                                || StringUtil.isContain(tpsType.toLowerCase(), "docx") || StringUtil.isContain(tpsType.toLowerCase(), "doc") || StringUtil.isContain(tpsType.toLowerCase(), "xlsx")
                                                || StringUtil.isContain(tpsType.toLowerCase(), "xls") || StringUtil.isContain(tpsType.toLowerCase(), "pptx") || StringUtil.isContain(tpsType.toLowerCase(), "ppt")) {
                                            AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                            attachmentUrlHttpOrFileModle.name = tpsName;
                                            attachmentUrlHttpOrFileModle.urlFile = listSelect.get(k);
                                            mList.get(i).tables.get(j).attachments.add(attachmentUrlHttpOrFileModle);
                                        } else {
                                            isTpsType = true;
                                        }

                                    }
                                }
                            }
                        } else if (StringUtil.isSame(mList.get(i).type, "attachment")) {
                            for (int k = 0; k < listSelect.size(); k++) {
                                String tpsName = listSelect.get(k).substring(listSelect.get(k).lastIndexOf("/") + 1);
                                String tpsType = listSelect.get(k).substring(listSelect.get(k).lastIndexOf(".") + 1);
                                if (StringUtil.isContain(tpsType.toLowerCase(), "jpg") || StringUtil.isContain(tpsType.toLowerCase(), "jpeg") ||
                                        StringUtil.isContain(tpsType.toLowerCase(), "png") || StringUtil.isContain(tpsType.toLowerCase(), "pdf") || StringUtil.isContain(tpsType.toLowerCase(), "dox")
                                        || StringUtil.isContain(tpsType.toLowerCase(), "docx") || StringUtil.isContain(tpsType.toLowerCase(), "doc") || StringUtil.isContain(tpsType.toLowerCase(), "xlsx")
                                        || StringUtil.isContain(tpsType.toLowerCase(), "xls") || StringUtil.isContain(tpsType.toLowerCase(), "pptx") || StringUtil.isContain(tpsType.toLowerCase(), "ppt")) {
                                    AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                    attachmentUrlHttpOrFileModle.name = tpsName;
                                    attachmentUrlHttpOrFileModle.urlFile = listSelect.get(k);
                                    mList.get(i).attachments.add(attachmentUrlHttpOrFileModle);
                                } else {
                                    isTpsType = true;
                                }

                            }

                        }
                        // Refreshes and, when needed, warns once per selected item; the toast says
                        // other file types were filtered out.
                        fromAddAdapter.notifyDataSetChanged();
                        if (isTpsType) {
                            ToastUtil.showmToast(this, "检测到除了文档、图片、pdf还存在其他类型，已经给您过滤掉了");
                        }
                    }
                }


            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stores the path of the photo file before the camera returns. The request-code-0 branch of
     * onActivityResult then reads fileTemp, so a second photograph call replaces the path of any
     * photo not yet returned.
     */
    @Override
    public void photograph() {
        fileTemp = ImageUtil.takePhoto(FromAddActivity.this, "img_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void photoAlbumSelect() {
        // A one-element array gives the anonymous listener a mutable counter. The image selector
        // opens only on the first grant callback, even if the listener is invoked more than once.
        int[] sucessTT = {0};
        String[] permiss = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManger.checkPermission(FromAddActivity.this, "", permiss, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessTT[0]++;
                if (sucessTT[0] == 1) {
                    ImageselectorUtils.getInstence().showImageSelector(FromAddActivity.this, 6);
                }

            }
        });

    }

    /**
     * Rebuilds mList from mListTemp after a radio choice, with the flag false as in messageChange,
     * and redraws everything.
     */
    @Override
    public void radioClick() {
        radioPresenter.setRadioUUIDVisible(mListTemp, mList, false);
        fromAddAdapter.notifyDataSetChanged();
    }

    /**
     * Reports RESULT_OK to the caller. In mode 2 the static FromInfoActivity.activity is also
     * closed through FinishSelectActivity before this page finishes.
     */
    @Override
    public void addSucess() {
        setResult(RESULT_OK);
        if (pag == 2) {
            FinishSelectActivity.getInstance().finishActivity(FromInfoActivity.activity);
        }
        finish();
    }

    /**
     * Steps gathered from the flow item by messageChange. It is a field and is not cleared in
     * messageChange, so steps from earlier calls stay in it and are passed to
     * ListUtils.removeSameFlowUUID each time.
     */
    List<FromAddBean> listTempLines = new ArrayList<>();

    /**
     * Recomputes the approval line from the current form. While a request is in flight, or when
     * content is empty, the content is only stored in lastSearchContent and the method returns.
     * Otherwise lastSearchContent is cleared and isSearching is set before the request. For
     * example, two quick changes send the first and keep the second as pending content. Code that
     * resets isSearching is not in this class.
     */
    @Override
    public void messageChange(String content) {
        if (messageChangeBean.isSearching || StringUtil.isEmpty(content)) {
            messageChangeBean.lastSearchContent = content;
            return;
        } else {
            messageChangeBean.lastSearchContent = "";
            messageChangeBean.isSearching = true;
        }
        // Sends the template id, the full mListTemp and the state bean. The callback returns the
        // simulated approval steps as a list of flow step beans.
        examineModle.getOAFormTemplateActionSimulateApproveLine(this, templateId, mListTemp, messageChangeBean, new ExamineCallback.IGetLineData() {
            @Override
            public void getLineDatas(List<FromAddBean> fromAddBeanList) {
                String ischat = "";
                String chatmessage = "";
                // Takes the chat settings and steps from the existing flow item and removes it
                // from mListTemp, so that one freshly built flow item can be appended at the end.
                for (int i = 0; i < mListTemp.size(); i++) {
                    if (StringUtil.isSame(mListTemp.get(i).type, "flow")) {
                        ischat = mListTemp.get(i).ischat;
                        chatmessage = mListTemp.get(i).chatmessage;
                        listTempLines.addAll(mListTemp.get(i).flows);
                        mListTemp.remove(i);
                    }
                }
                ListUtils.removeSameFlowUUID(listTempLines);
                // Carries users over by step uuid. For example, if the old step with uuid "a" held
                // user X and the new step "a" holds user Y, the new step ends with Y and X, and
                // repeated users are then removed.
                for (int i = 0; i < listTempLines.size(); i++) {
                    for (int j = 0; j < fromAddBeanList.size(); j++) {
                        if (StringUtil.isSame(listTempLines.get(i).uuid, fromAddBeanList.get(j).uuid)) {
                            fromAddBeanList.get(j).flowUsers.addAll(listTempLines.get(i).flowUsers);
                            ListUtils.removeSameFlowUsers(fromAddBeanList.get(j).flowUsers);
                        }
                    }
                }
                // The rebuilt flow item keeps the old ischat and chatmessage values. If no flow
                // item was found, they are empty strings.
                FromAddBean fromAddBean = new FromAddBean();
                fromAddBean.type = "flow";
                fromAddBean.ischat = ischat;
                fromAddBean.chatmessage = chatmessage;
                fromAddBean.flows.addAll(fromAddBeanList);
                mListTemp.add(fromAddBean);
                List<String> sortId = new ArrayList<>();
                List<FromAddBean> flowUserTemps = new ArrayList<>();
                // Collects IM account ids of the new steps' users, together with the beans
                // themselves, so avatars returned by id can be written back onto those beans.
                for (int i = 0; i < fromAddBeanList.size(); i++) {
                    for (int j = 0; j < fromAddBeanList.get(i).flowUsers.size(); j++) {
                        if (!StringUtil.isEmpty(fromAddBeanList.get(i).flowUsers.get(j).im_accountid)) {
                            sortId.add(fromAddBeanList.get(i).flowUsers.get(j).im_accountid);
                            flowUserTemps.add(fromAddBeanList.get(i).flowUsers.get(j));
                        }
                    }
                }
                if (sortId.size() != 0) {
                    ContactProvider contactProvider = new ContactProvider();
                    contactProvider.getUserInfo(sortId, new IUIKitCallback<List<ContactItemBean>>() {
                        @Override
                        public void onSuccess(List<ContactItemBean> data) {
                            if (data != null && data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    for (int j = 0; j < flowUserTemps.size(); j++) {
                                        if (StringUtil.isSame(data.get(i).getId(), flowUserTemps.get(j).im_accountid)) {
                                            flowUserTemps.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                        }
                                    }
                                }
                            }
                            // After avatars arrive, mList is rebuilt and only its final row is
                            // redrawn; the rebuilt flow item was appended last to mListTemp.
                            radioPresenter.setRadioUUIDVisible(mListTemp, mList, false);
                            fromAddAdapter.notifyItemRangeChanged(mList.size() - 1, 1);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                }
                // Rebuilds and redraws the final row at once, so the new approval line shows
                // without waiting for avatars.
                radioPresenter.setRadioUUIDVisible(mListTemp, mList, false);
                fromAddAdapter.notifyItemRangeChanged(mList.size() - 1, 1);
            }
        });


    }

    /**
     * 接收图片地址，页面销毁时删除该图片
     */
    @Subscribe
    public void onDownUrlEvent(String downUrl) {
        // Receives any String posted on the default EventBus, since the event type is String. The
        // latest path replaces the earlier one, and only that last path is deleted in onDestroy.
        this.downUrl = downUrl;
    }
}
