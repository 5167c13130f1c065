/*
 * Presenter for a group-settings screen that builds confirmation, selection and QR-code dialogs,
 * loads the full member list of an IM group, and sends a few group requests. Member loading pages
 * through the Tencent IM SDK and appends into a caller-owned list; the lookup helpers then read
 * that list. Each dialog reports the user's choice through the callback or listener passed in, and
 * any method that casts its Context to BaseActivity needs an activity of that type. Group
 * destruction is sent either straight to the IM REST endpoint on a background thread or through
 * the shared module field, and the invite link comes from the app server.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.listener.OnResponseResultListener;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class BookListMyGroupSetPresenter {
    /**
     * Shared request module, used only by getTenCloudMarketActionDestroyGroup, which hands the
     * work straight to it.
     */
    BookListAddGroupUpdateModule bookListAddGroupUpdateModule = new BookListAddGroupUpdateModule();

    /**
     * Loads every member of the group page by page, starting from nextSeq (0 for the first page),
     * and calls itself once per further page with the same list and callback, so mList collects
     * all pages in arrival order. mList is never cleared here, so the caller should pass an empty
     * list to avoid duplicate members. The filter argument is 0, which V2TIM defines as all
     * members.
     */
    public void getGroupAllUser(final Context context, final long nextSeq, final String groupid,
                                final List<YuangongGuanliModel> mList, final BookListAddGroupUpdateCallback.IGetGroupSetAllUserCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        //获取群成员列表
        V2TIMManager.getGroupManager().getGroupMemberList(groupid, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {//获取群成员列表成功
                // Each member becomes a YuangongGuanliModel and is appended to the shared list
                // before the next page is requested.
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                MyLogUtils.d("获取群成员列表数据，数量：" + memberInfoList.size());
                for (int i = 0; i < memberInfoList.size(); i++) {
                    V2TIMGroupMemberFullInfo info = memberInfoList.get(i);
                    YuangongGuanliModel model = new YuangongGuanliModel();
                    // The display name prefers the group name card and falls back to the nickname
                    // when the card is empty, while nameCard keeps the raw card value for
                    // getNameCard.
                    model.name = !StringUtil.isEmpty(info.getNameCard()) ? info.getNameCard() : info.getNickName();
                    model.im_accountid = info.getUserID();
                    model.joinTime = info.getJoinTime();
                    model.nameCard = info.getNameCard();

                    model.facadeUrl = info.getFaceUrl();
                    mList.add(model);
                }
                // The SDK returns the sequence to resume from, and 0 marks the last page.
                long nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                if (nextSeq == 0) {//没有更多成员时结束分页拉取
                    ((BaseActivity) context).dismissLoadDialog();
                    if (callback != null) {
                        callback.sucess();
                    }
                } else {
                    // The recursion ends only when a page returns nextSeq 0 or the SDK reports an
                    // error, so the callback fires once at the end.
                    getGroupAllUser(context, nextSeq, groupid, mList, callback);
                }
            }

            @Override
            public void onError(int code, String desc) {//获取群成员列表失败
                MyLogUtils.e("获取群成员列表数据失败，code：" + code + " 明细：" + desc);
                ToastUtil.showmToast(context, "code：" + code + "---desc：" + desc);
                // The error path also calls sucess after showing the code and description, so the
                // caller continues with whatever pages were appended before the failure.
                if (callback != null) {
                    callback.sucess();
                }
                ((BaseActivity) context).dismissLoadDialog();
            }
        });
    }

    /**
     * Linear scan that returns the stored name card of the first entry whose account id equals
     * im_accountid. The returned value may itself be empty if that member has no card.
     */
    public String getNameCard(String im_accountid, List<YuangongGuanliModel> mList) {
        for (int i = 0; mList != null && i < mList.size(); i++) {
            // Entries with an empty account id are skipped, so an empty im_accountid never
            // matches.
            if (!StringUtil.isEmpty(mList.get(i).im_accountid) && StringUtil.isSame(mList.get(i).im_accountid, im_accountid)) {
                return mList.get(i).nameCard;
            }
        }
        // Returned both for a null list and for an account id that is not found.
        return "";
    }


    /**
     * Picks the non-owner member who joined earliest, ignoring joinTime 0. It relies on the
     * isOwner flags already set on the list. Example: owner 100, A 300, B 200 gives a seed of 300,
     * then a minimum of 200, so B's id is returned.
     */
    public String getFirstIntoGroupUserId(List<YuangongGuanliModel> userList) {
        // Stays 0 when no non-owner has a nonzero joinTime. In that case the final loop returns
        // the first non-owner whose joinTime is 0, or null if there is none.
        long minTime = 0;
        for (int j = 0; j < userList.size(); j++) {
            // Seeds the minimum from the first qualifying member, so the next loop compares
            // against a real join time rather than 0.
            if (!userList.get(j).isOwner && userList.get(j).joinTime != 0) {//筛选除了群主的第一个人的入群时间
                minTime = userList.get(j).joinTime;
                break;
            }
        }
        // Because of the "<=" test, the minimum is final after this loop; ties are settled by the
        // next loop.
        for (int i = 0; i < userList.size(); i++) {
            if (!userList.get(i).isOwner && userList.get(i).joinTime != 0 && userList.get(i).joinTime <= minTime) {
                minTime = userList.get(i).joinTime;
            }
        }
        // On equal join times, the first matching member in list order wins.
        for (int i = 0; i < userList.size(); i++) {
            if (!userList.get(i).isOwner && userList.get(i).joinTime == minTime) {
                return userList.get(i).im_accountid;
            }
        }
        // Reached with an empty list or when every member is the owner.
        return null;
    }

    /**
     * Shows a removal confirmation with removeManStr as its text. "移除" calls sucess and "取消" calls
     * failue, each after dismissing the dialog.
     */
    public void showRemoveGriopDialog(final Context context, String removeManStr, BookListAddGroupUpdateCallback.IGetBookSucess iGetBookSucess) {
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_group_remove, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // Shown only if the activity is not finishing, since showing a dialog on a finishing
        // activity's window can fail.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        // The dialog is made 90% of the display width; on a 1080 px wide screen, (int)(1080 * 0.9)
        // = 972 px.
        params.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        // Back dismisses the dialog without calling either callback, so the caller gets no answer
        // in that case. Checking a repeat count of 0 acts only on the first key event of a held
        // press.
        dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                    if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // Non-cancelable, so touching outside does nothing; back is still handled by the key
        // listener above.
        dialogHandle.setCancelable(false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_removeMan);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        tv_cancle.setText("取消");
        tv_ok.setText("移除");
        tv_title.setText(removeManStr);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                // The callback runs after the dismiss, so the dialog is already closing when the
                // caller reacts.
                if (iGetBookSucess != null) {
                    iGetBookSucess.failue();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm button: dismisses, then reports success to the caller.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iGetBookSucess != null) {
                    iGetBookSucess.sucess();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 是否清空群聊天记录
     *
     * @param context
     * @param tag
     */
    public void showIsCleanMessageDialog(final Context context, int tag, BookListAddGroupUpdateCallback.IGetBookSucess iGetBookSucess) {
        // Uses the same layout and button wiring as the other confirmation dialogs. Only the texts
        // depend on tag: 1 clear history, 2 leave group, 3 disband group, 4 transfer owner, 5
        // cancel operation, 6 delete robot.
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_is_cleanmessage, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                    if (dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        dialogHandle.setCancelable(false);
        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);

        // Every case sets the cancel text to "取消"; only tag 3 gives the confirm button a different
        // label.
        switch (tag) {
            case 1:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("是否清空聊天记录？");
                break;
            case 2:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("退出后仅通知群主，且不会在接收此群聊消息");
                break;
            case 3:
                tv_cancle.setText("取消");
                tv_ok.setText("解散该群");
                tv_title.setText("解散该群后，所有群成员将失去和群友的联系，同时该群的聊天图片、文件也将被删除");
                break;
            case 4:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("是否确定转让群主？");
                break;
            case 5:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("确定退出此操作吗？");
                break;
            case 6:
                tv_cancle.setText("取消");
                tv_ok.setText("确定");
                tv_title.setText("确定删除此机器人吗？");
                break;
            // Any other tag changes none of the texts, so the layout's own defaults are shown.
            default:
                break;
        }
        tv_cancle.setOnClickListener(v -> {
            if (dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialogHandle.dismiss();
            }
            if (iGetBookSucess != null) {
                iGetBookSucess.failue();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_ok.setOnClickListener(v -> {
            if (dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialogHandle.dismiss();
            }
            if (iGetBookSucess != null) {
                iGetBookSucess.sucess();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 确认提示框
     *
     * @param context
     * @param iGetBookSucess
     * @param titleTips
     * @param leftBtnName
     * @param rightBtnName
     */
    public void showIsConfirmDialog(final Context context, String titleTips, String leftBtnName, String rightBtnName, BookListAddGroupUpdateCallback.IGetBookSucess iGetBookSucess) {
        // Generic form of showIsCleanMessageDialog with caller-supplied title and button labels;
        // the callbacks map the same way (left to failue, right to sucess).
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_is_cleanmessage, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener((di, i, event) -> {
            if (i == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                    dialog.dismiss();
                }
                return true;
            }
            return false;
        });
        dialog.setCancelable(false);
        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);

        MyTextUtils.setText(tv_title, titleTips);
        // An empty or null button name keeps the label defined in the layout rather than blanking
        // the button.
        if (!TextUtils.isEmpty(leftBtnName)) {
            tv_cancle.setText(leftBtnName);
        }
        if (!TextUtils.isEmpty(rightBtnName)) {
            tv_ok.setText(rightBtnName);
        }
        tv_cancle.setOnClickListener(v -> {
            if (dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            if (iGetBookSucess != null) {
                iGetBookSucess.failue();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_ok.setOnClickListener(v -> {
            if (dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            if (iGetBookSucess != null) {
                iGetBookSucess.sucess();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    //解散（删除）群
    public void deleteGroup(String groupid, User user, String sdkappid, String identifier, String usersig, String random) {
        // Sends a destroy_group request straight to the Tencent IM REST endpoint, passing the
        // group id as the JSON body and the credentials as query parameters. The user argument is
        // not read.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("groupid", groupid);
        String jsonParams = JSON.toJSONString(mapParams);
        // OkHttp's execute() blocks, and Android forbids network calls on the main thread, so the
        // request runs on a new thread. Nothing is reported back to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url("https://console.tim.qq.com/v4/group_open_http_svc/destroy_group?" +
                                "sdkappid=" + sdkappid +
                                "&identifier=" + identifier +
                                "&usersig=" + usersig +
                                "&random=" + random +
                                "&contenttype=json")
                        .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonParams))
                        .build();
                // The response body is only parsed as JSON; I/O and parse failures are printed and
                // the thread ends.
                try {
                    Response response = client.newCall(request).execute();
                    try {
                        new JSONObject(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Delegates the disband request to the module field, which delivers the result through
     * iDissolveGroupCallback.
     */
    public void getTenCloudMarketActionDestroyGroup(Context context, String groupId, BookListAddGroupUpdateCallback.IDissolveGroupCallback iDissolveGroupCallback) {
        bookListAddGroupUpdateModule.getTenCloudMarketActionDestroyGroup(context, groupId, iDissolveGroupCallback);
    }

    /**
     * Lets the user pick how joins are approved: 1 for administrator review, 2 for automatic
     * approval. Only the confirm button reports the choice through onSelectedItem; the close and
     * cancel buttons just dismiss.
     */
    public void showAddGroupMethodDialog(Activity activity, int joinGroupMethodType, OnDialogViewListener iDialogViewListener) {
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_select_add_group_method);


        LinearLayout llGuanLiYuan = dialog.findViewById(R.id.llSPGuanliyuan);
        ImageView ivGuanLiYuan = dialog.findViewById(R.id.ivGuanliyuan);
        LinearLayout llZiDong = dialog.findViewById(R.id.llSPZidong);
        ImageView ivZiDong = dialog.findViewById(R.id.ivZidong);

        // AtomicInteger serves as a mutable holder because the click lambdas can only capture
        // effectively final locals.
        AtomicInteger selectedStatus = new AtomicInteger(joinGroupMethodType);//1-管理员审核 2-系统自动通过

        // A joinGroupMethodType other than 1 or 2 leaves both icons in their layout state.
        // Confirming without a tap then reports that original value unchanged.
        if(selectedStatus.get() == 1){
            ivGuanLiYuan.setSelected(true);
            ivZiDong.setSelected(false);
        }else if(selectedStatus.get() == 2){
            ivGuanLiYuan.setSelected(false);
            ivZiDong.setSelected(true);
        }

        llGuanLiYuan.setOnClickListener(v -> {
            ivGuanLiYuan.setSelected(true);
            ivZiDong.setSelected(false);
            selectedStatus.set(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llZiDong.setOnClickListener(v -> {
            ivGuanLiYuan.setSelected(false);
            ivZiDong.setSelected(true);
            selectedStatus.set(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Close and cancel discard any change in selection without notifying the listener.
        dialog.findViewById(com.mj_library.R.id.ivDialogCloseBtn).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.findViewById(R.id.tvCancelBtn).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Reads the selection after dismissing; the holder survives because the lambdas captured
        // it.
        dialog.findViewById(R.id.tvConfirmBtn).setOnClickListener(v -> {
            dialog.dismiss();
            int selectedStatus_ = selectedStatus.get();
            if (iDialogViewListener != null) {
                iDialogViewListener.onSelectedItem(selectedStatus_);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);

        dialog.show();
    }

    /**
     * Asks how to add members: the WeChat option reports 0 and the app option reports 1. The
     * cancel button and outside touches report nothing.
     */
    public void showSwitchAddMemberDialog(Activity activity, OnDialogViewListener iDialogViewListener) {
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_show_switch_add_member);
        TextView tvSwitchWX = dialog.findViewById(R.id.tvSwitchWX);
        TextView tvSwitchApp = dialog.findViewById(R.id.tvSwitchApp);

        dialog.findViewById(com.mj_library.R.id.btnCancle).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Each option dismisses first and then notifies the listener, matching the codes in the
        // method comment of showGroupErCodeDialog.
        tvSwitchWX.setOnClickListener(v -> {
            dialog.dismiss();
            if (iDialogViewListener != null) {
                iDialogViewListener.onSelectedItem(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvSwitchApp.setOnClickListener(v -> {
            dialog.dismiss();
            if (iDialogViewListener != null) {
                iDialogViewListener.onSelectedItem(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 显示群二维码(微信小程序码 或者app二维码)
     * 分享时回调 0 微信, 1 app
     *
     * @param activity
     * @param groupName
     * @param linkUrl
     * @param miniqrcodeurl
     * @param miniprogurl
     * @param iDialogViewListener
     */
    public void showGroupErCodeDialog( Activity activity, String groupName, String linkUrl, String miniqrcodeurl, String miniprogurl, OnDialogViewListener iDialogViewListener) {
        // Two-tab QR dialog. The app code is generated locally from linkUrl at 200 dp, converted
        // to pixels, and the WeChat mini-program code is loaded from miniqrcodeurl. The selected
        // tab decides what the share button reports.
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_show_group_er_code);
        TextView tvGroupName = dialog.findViewById(R.id.tvGroupName);
        TextView tvWeiXinBtn = dialog.findViewById(R.id.tvTabBtn1);
        TextView tvAppBtn = dialog.findViewById(R.id.tvTabBtn2);
        ImageView ivDialogGroupErcode = dialog.findViewById(R.id.ivDialogGroupErcode);
        TextView tvShareBtn = dialog.findViewById(R.id.tvShareBtn);

        //群名称
        MyTextUtils.setText(tvGroupName, groupName);

        //app二维码
        Bitmap bgWhite = BitmapUtil.createQRCodeBgWhite(linkUrl, CommonUtil.dip2px(activity, 200));
        // Without a mini-program code URL, the WeChat tab is hidden and the locally generated app
        // code is shown. Otherwise the WeChat tab starts selected and its image is fetched.
        if(TextUtils.isEmpty(miniqrcodeurl)){
            //普通二维码
            MyViewHelper.gone(tvWeiXinBtn);
            tvWeiXinBtn.setSelected(false);
            tvAppBtn.setSelected(true);
            ivDialogGroupErcode.setImageBitmap(bgWhite);
        }else{
            //显示微信二维码
            MyViewHelper.visible(tvWeiXinBtn);
            tvWeiXinBtn.setSelected(true);
            tvAppBtn.setSelected(false);
            MyGlideUtils.getInstance().showImageNoCache(activity, ivDialogGroupErcode, miniqrcodeurl);
        }

        // Reloads the remote image on every tab switch, via the no-cache loader.
        tvWeiXinBtn.setOnClickListener(v -> {
            tvWeiXinBtn.setSelected(true);
            tvAppBtn.setSelected(false);
            MyGlideUtils.getInstance().showImageNoCache(activity, ivDialogGroupErcode, miniqrcodeurl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Switching back to the app tab reuses the bitmap built earlier, and leaves the image
        // unchanged if generation returned null.
        tvAppBtn.setOnClickListener(v -> {
            tvWeiXinBtn.setSelected(false);
            tvAppBtn.setSelected(true);
            if(bgWhite != null){
                ivDialogGroupErcode.setImageBitmap(bgWhite);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });




        // The tab selection state is the only record of which code is shown. It maps to 0 for
        // WeChat and 1 for the app when sharing.
        tvShareBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (iDialogViewListener != null) {
                //这里处理 0 微信 1 app
                if (tvWeiXinBtn.isSelected()) {
                    iDialogViewListener.onSelectedItem(0);
                } else {
                    iDialogViewListener.onSelectedItem(1);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.findViewById(com.mj_library.R.id.ivDialogCloseBtn).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }


    /**
     * 获取群邀请链接
     * @param activity
     * @param user
     * @param isShowLoadingDialog
     * @param groupId
     * @param listener
     */
    public void getInviteImGroupLinkUrl(Activity activity, User user, boolean isShowLoadingDialog, String groupId, OnResponseResultListener listener) {
        //显示加载对话框
        DialogUtil.showLoadingDialog(activity, isShowLoadingDialog);

        // Request for TenCloudGroupAction.GetInviteImGroupLinkUrl, scoped by the user's rent id
        // and carrying the group id and data-center user id.
        Paramats params = new Paramats("TenCloudGroupAction.GetInviteImGroupLinkUrl", user.rentid);
        params.setParameter("groupId", groupId);
        params.setParameter("dcUserId", user.datecenterId);

        // Success passes the raw response string to the listener with code 0, leaving parsing to
        // the caller. Failure only closes the loading dialog and runs the base handling, so the
        // listener is not called.
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback()
        {
            @Override
            public void onResponseSuccess(String result)
            {
                DialogUtil.cancleLoadingDialog();
                if(listener != null){
                    listener.onResult(0, result);
                }
            }

            @Override
            public void onResponseFailed(String result)
            {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        // Sent to the app server's AppServer.asmx service using the application context rather
        // than the activity.
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, AppContext.getContext(), false);
    }

}
