/*
 * Drives the VIN-based parts ordering screens. A bottom popup offers ways to get a VIN or pick a
 * vehicle type. A recognized VIN initializes the parts SDK and opens the drawing screen, and a
 * second popup manages the cart of selected parts. Cart edits go through the add and delete calls
 * of the mark presenter and model, after which the shared detail list is patched and the popup
 * adapter refreshed. Submitting the cart either converts it to a quotation or audits it; each
 * success path closes the same seven activities and opens MarkActivity, while audit failures go to
 * auditLastFailue, which may retry.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.KeyVINSucessUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.CarloadTypeActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.DrawMarkActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatHandProdActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.PrivateCarTypeActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.VINHandEditActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;

import java.util.List;

/**
 * Keeps helper instances for server calls plus the current cart popup; the helpers are created
 * once per presenter and reused by every dialog it shows.
 */
public class VINSelectPresenter {
    DrawMarkPresenter drawMarkPresenter = new DrawMarkPresenter();
    MarketCatFoundPresenter marketCatFoundPresenter = new MarketCatFoundPresenter();
    DrawMarkModel drawMarkModel = new DrawMarkModel();
    /**
     * Assigned only by showYetSelectMarkProdDialog and read by that popup's callbacks to refresh
     * counts and the adapter; the null checks before each use cover a callback arriving when no
     * cart popup exists.
     */
    SelectPicPopupWindow05 popupYetSelectMark;

    /**
     * Shows the source-selection popup at the bottom centre of parent. The label string the popup
     * passes to sucess drives the switch, so each case must match that string exactly. context
     * must be an Activity, and several branches also cast it to BaseActivity.
     */
    public void showVINSelectDialog(final Context context, View parent) {
        // This local has the same name as the field but is a separate variable, so this popup is
        // never touched by the cart refresh code that reads the field.
        SelectPicPopupWindow05 popupYetSelectMark = new SelectPicPopupWindow05
                (context, 1, new PopupSelectObjectResult() {
                    @Override
                    public void sucess(Object o) {
                        // A label matching no case does nothing.
                        switch (o.toString()) {
                            case "相机拍照":
                                // only react to the first permission callback
                                int[] sucess = {0};
                                // Camera branch: asks for camera and external-storage permission
                                // before launching the recognition camera.
                                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA,
                                        WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String type) {
                                        // The counter sits in a one-element array because an
                                        // anonymous listener can only capture effectively final
                                        // locals; a fresh array is made for each menu selection.
                                        sucess[0] = sucess[0] + 1;
                                        if (sucess[0] == 1) {
                                            ((BaseActivity) context).showLoadDialog();
                                            // The loading dialog shown just above is dismissed
                                            // right after the launch call returns, so it spans
                                            // only the start request, not the camera session.
                                            Intent intent = new Intent();
                                            intent.putExtra("isEpcConfirm", true);
                                            MyAppUtils.startActivityIntentWithDataForResult((Activity) context, CameraActivity.class, intent, 500);
                                            ((BaseActivity) context).dismissLoadDialog();
                                        }

                                    }
                                });
                                break;
                            case "手动输入":
                                // Manual-entry branch: when started from MarketCatActivity, the
                                // bean read from AppContext under "vinAddMarkDocnoBean", or a new
                                // one when none is found, gets an empty docnoId and docno before
                                // the hand-entry screen opens.
                                if (context instanceof MarketCatActivity) {
                                    VinAddMarkDocnoBean vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
                                    if (vinAddMarkDocnoBean == null) {
                                        vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
                                    }
                                    vinAddMarkDocnoBean.docnoId = "";
                                    vinAddMarkDocnoBean.docno = "";
                                }
                                MyAppUtils.startActivityNoAnimation((Activity) context, VINHandEditActivity.class);
                                break;
                            case "本地选择":
                                // Same first-call-only counter as the camera branch; only storage
                                // permission is requested before the image selector opens on the
                                // BaseActivity.
                                int[] sucessTP = {0};
                                PermissionManger.checkPermission((Activity) context, "", new String[]{
                                        WRITE_EXTERNAL_STORAGE
                                }, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String type) {
                                        sucessTP[0] = sucessTP[0] + 1;
                                        if (sucessTP[0] == 1) {
                                            ImageselectorUtils.getInstence().showImageSelector((BaseActivity) context, 1);
                                        }
                                    }
                                });
                                break;
                            // The vehicle-type branches open their screens directly, with no
                            // permission check.
                            case "整车型号":
                                MyAppUtils.startActivityNoAnimation((Activity) context, CarloadTypeActivity.class);
                                break;
                            case "私有车型":
                                MyAppUtils.startActivityNoAnimation((Activity) context, PrivateCarTypeActivity.class);
                                break;
                            case "平台车型":
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
        popupYetSelectMark.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles a VIN from recognition or entry: initMJSDK receives the VIN and, on success, opens
     * DrawMarkActivity; its failure callback does nothing, so the user stays on the current
     * screen. The history save and point step below run right after initMJSDK is called, whatever
     * its outcome.
     */
    public void onActivityResult(final Context context, String vin) {
        MJSDKPresenter mMJSDKPresenter = new MJSDKPresenter();
        mMJSDKPresenter.initMJSDK(context, 0, vin, new VINRecognitionCallback.IInitMJSDKCallback() {
            @Override
            public void mjSdkIntSucess(String[] mPartNames) {
                Intent intent = new Intent(context, DrawMarkActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void mjSdkIntFailue() {

            }
        });
        // A second presenter instance sends the VIN to getThirdInterfaceDataSaveVinHistory,
        // independent of the SDK initialization above.
        MJSDKPresenter mJSDKPresenter = new MJSDKPresenter();
        mJSDKPresenter.getThirdInterfaceDataSaveVinHistory(context, vin);
        KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(context);
    }


    /**
     * Shows the cart popup for the current mark document. mListSalOrderDetials is the caller's
     * list and deletion changes it in place. vinAddMarkDocnoBean supplies docnoId, docno and
     * customerId to every server call made here. pupDismiss, when not null, is notified when the
     * popup closes.
     */
    public void showYetSelectMarkProdDialog(final Context context, final List<MarkCatPeisModle> mListSalOrderDetials, final VinAddMarkDocnoBean vinAddMarkDocnoBean, final View parent, final DrawMarkCallback.IOnPupDismiss pupDismiss) {
        // A null or empty list shows a toast and returns before any popup is built, so the field
        // still points to any earlier popup.
        if (mListSalOrderDetials == null || (mListSalOrderDetials != null && mListSalOrderDetials.size() == 0)) {
            ToastUtil.showmToast(context, "手推车没有配件哦！");
            return;
        }
        // The first result listener does nothing; all interaction arrives through the item,
        // shopping and dismiss callbacks wired up here.
        popupYetSelectMark = new SelectPicPopupWindow05(context, -1, mListSalOrderDetials, vinAddMarkDocnoBean, new PopupSelectObjectResult() {
            @Override
            public void sucess(Object o) {

            }

            @Override
            public void failue() {

            }
        }, new DrawMarkCallback.IMarkProdItemClickCallback() {
            @Override
            public void onItemClick(final MarkCatPeisModle markCatPeisModle) {
                // Fills a PartBean from the clicked row, with chainid taken from the host
                // BaseActivity's user and fprice set to empty.
                PartBean partBean = new PartBean();
                partBean.chainid = ((BaseActivity) context).mUser.chainid;
                partBean.prodid = markCatPeisModle.getProdid();
                partBean.whid = markCatPeisModle.getWhid();
                partBean.addressname = markCatPeisModle.getProdarea();
                partBean.drawingno = markCatPeisModle.getDrowingno();
                partBean.brandname = markCatPeisModle.brandname;
                partBean.remark = markCatPeisModle.remark;
                partBean.vendorid = markCatPeisModle.vendorid;
                partBean.code = markCatPeisModle.getProdcode();
                partBean.fprice = "";
                partBean.isbatchcontrol = markCatPeisModle.isbatchcontrol;
                partBean.storetaxrate = markCatPeisModle.storetaxrate;
                partBean.usePrice = markCatPeisModle.useprice;
                partBean.saleprice = markCatPeisModle.saleprice;
                partBean.storename = markCatPeisModle.getStorename();
                partBean.usableqty = markCatPeisModle.usableqty;
                partBean.fqty = markCatPeisModle.getQty();
                partBean.isexigence = markCatPeisModle.getIsexigence();
                partBean.ispushtovendor = markCatPeisModle.getIspushtovendor();
                drawMarkPresenter.addMarkDocno(context, markCatPeisModle, vinAddMarkDocnoBean, new DrawMarkCallback.IAddOrEditCallback() {
                    @Override
                    public void addOrEditSucess(int optionType, String salOrdersId, String salOrdersName, String titleId, String docNo) {
                        // Reloads by docnoId only, passing null for the two middle arguments; the
                        // failure callback leaves the list unchanged.
                        marketCatFoundPresenter.getMarkCatProds(context, vinAddMarkDocnoBean.docnoId, null, null, new DrawMarkCallback.IGetMarkProdCallback() {
                            @Override
                            public void getProds(List<MarkCatTitleModle> mMarkCatTitleModles, List<MarkCatPeisModle> mMarkCatPeisModles) {
                                // Matching is by id. Each matching row overwrites qty and price,
                                // so with duplicate ids the last one wins, and with no match the
                                // model keeps its values. Example: server rows A qty 2 and B qty
                                // 5, clicked row B at qty 4, gives B qty 5.
                                if (mMarkCatPeisModles != null) {
                                    for (int i = 0; i < mMarkCatPeisModles.size(); i++) {
                                        if (StringUtil.isSame(mMarkCatPeisModles.get(i).getId(), markCatPeisModle.getId())) {
                                            markCatPeisModle.setQty(mMarkCatPeisModles.get(i).getQty());
                                            markCatPeisModle.setPrice(mMarkCatPeisModles.get(i).getPrice());
                                        }
                                    }
                                }
                                // Totals are recomputed from the whole list before the rows
                                // redraw, so counts and rows stay in step.
                                if (popupYetSelectMark != null && popupYetSelectMark.marketCatFoundUpdateAdapter != null) {
                                    popupYetSelectMark.setMarkShoppingNums(mListSalOrderDetials);
                                    popupYetSelectMark.marketCatFoundUpdateAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }
                });
            }

            @Override
            public void delMarkProdClick(final MarkCatPeisModle markCatPeisModle) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除此配件?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // The server delete goes first, and no failure callback is given.
                                // The dialog is dismissed right after the request is issued,
                                // without waiting for the result.
                                drawMarkModel.delMarkCatProd(context, markCatPeisModle.getId(), new DrawMarkCallback.IDelMarkProdCallback() {
                                    @Override
                                    public void delSucess() {
                                        // Removes only the first row whose id matches, then stops,
                                        // so removing inside the loop cannot skip elements.
                                        // Example: ids [A, B, C], deleting B leaves [A, C].
                                        for (int i = 0; i < mListSalOrderDetials.size(); i++) {
                                            if (StringUtil.isSame(mListSalOrderDetials.get(i).getId(), markCatPeisModle.getId())) {

                                                mListSalOrderDetials.remove(i);

                                                break;
                                            }
                                        }
                                        if (popupYetSelectMark != null && popupYetSelectMark.marketCatFoundUpdateAdapter != null) {
                                            popupYetSelectMark.setMarkShoppingNums(mListSalOrderDetials);
                                            popupYetSelectMark.marketCatFoundUpdateAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        }, new DrawMarkCallback.IMarkProdShoppingCallback() {
            @Override
            public void intoOfferDocno() {
                drawMarkModel.getToQuotation(context, vinAddMarkDocnoBean.docnoId, new DrawMarkCallback.IMarkDocnoToSQCallback() {
                    @Override
                    public void sucessSQ() {

                        // Each call hands one flow screen's static activity reference to
                        // FinishSelectActivity before MarkActivity starts; the same seven-screen
                        // sequence appears in every success path in this class.
                        FinishSelectActivity.getInstance().finishActivity(MarketCatFoundUpdateActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(MarketCatHandProdActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(DrawMarkActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(VINHandEditActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(CarloadTypeActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(PrivateCarTypeActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                        MyAppUtils.startActivity((BaseActivity) context, MarkActivity.class);
                    }

                    @Override
                    public void auditSucess() {

                    }

                    @Override
                    public void auditFailue(String cutomerNo, String docnoId, String docno, ReturnValue returnValue) {

                    }
                });
            }

            @Override
            public void auditDocno() {
                drawMarkModel.auditDocno(context, vinAddMarkDocnoBean.customerId, vinAddMarkDocnoBean.docnoId, vinAddMarkDocnoBean.docno, "", "", new DrawMarkCallback.IMarkDocnoToSQCallback() {
                    @Override
                    public void sucessSQ() {

                    }

                    @Override
                    public void auditSucess() {
                        FinishSelectActivity.getInstance().finishActivity(MarketCatFoundUpdateActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(MarketCatHandProdActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(DrawMarkActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(VINHandEditActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(CarloadTypeActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(PrivateCarTypeActivity.activity);
                        FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                        MyAppUtils.startActivity((BaseActivity) context, MarkActivity.class);
                    }

                    @Override
                    public void auditFailue(String cutomerNo, String docnoId, String docno, ReturnValue returnValue) {
                        auditLastFailue(context, cutomerNo, docnoId, docno, returnValue);
                    }
                });
            }

            @Override
            public void share() {
                ComMethodHelper.getShareInfoAndShareFriend(((BaseActivity) context), ((BaseActivity) context).mUser, vinAddMarkDocnoBean.docnoId, vinAddMarkDocnoBean.docno);
            }
        });
        popupYetSelectMark.showAtLocation(parent,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dismiss listener is attached after the popup is shown; a null pupDismiss is simply
        // skipped.
        popupYetSelectMark.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pupDismiss != null) {
                    pupDismiss.onPupDismiss();
                }
            }
        });
    }


    /**
     * Interprets a failed audit's ReturnValue and decides whether to retry. Branches are checked
     * in order: State -11, then State 0 with the exact pay-first message, then State 0 with
     * isContinueAudit "1", and otherwise the message is shown. A null returnValue does nothing.
     * Each retry's failure re-enters this method, so the chain goes on until an audit succeeds, a
     * branch without a retry is reached, or the user declines.
     */
    public void auditLastFailue(final Context context, final String cutomerNo, final String docnoId, final String docno, ReturnValue returnValue) {
        if (returnValue != null) {
            // Read before branching but used only by the third branch; a State 0 response carrying
            // the pay-first message takes the second branch even when this flag is "1".
            String isContinueAudit = returnValue.getDataFieldValue("isContinueAudit");
            // State -11: shows the server message and opens the distribution dialog for this
            // document and customer. After distribution succeeds, the audit is retried with empty
            // flags on a newly created DrawMarkModel.
            if (returnValue.State == -11) {
                ToastUtil.showToast(context, returnValue.Message);
                DistributionDialogUtils.getInstence().showDistributionDialog(context, docnoId, cutomerNo, new DistributionDialogUtils.DistSucess() {
                    @Override
                    public void sucess() {
                        DrawMarkModel drawMarkModel = new DrawMarkModel();
                        drawMarkModel.auditDocno(context, cutomerNo, docnoId, docno, "", "", new DrawMarkCallback.IMarkDocnoToSQCallback() {
                            @Override
                            public void sucessSQ() {

                            }

                            @Override
                            public void auditSucess() {
                                FinishSelectActivity.getInstance().finishActivity(MarketCatFoundUpdateActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(MarketCatHandProdActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(DrawMarkActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(VINHandEditActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(CarloadTypeActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(PrivateCarTypeActivity.activity);
                                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                                MyAppUtils.startActivity((BaseActivity) context, MarkActivity.class);
                            }

                            @Override
                            public void auditFailue(String cutomerNo, String docnoId, String docno, ReturnValue returnValue) {
                                auditLastFailue(context, cutomerNo, docnoId, docno, returnValue);
                            }
                        });
                    }
                });
            } else if (returnValue.State == 0 && StringUtil.isSame(returnValue.Message, "0:该单为先款后货单据，请先完成付款")) {
                // Pay-first rejection: only an instruction toast is shown, with no retry.
                ToastUtil.showmToast(context, "当前手推车单已经设为【先款后货】管控，请在销售单手推车列表找到这张手推车单进去进行审核操作！");
            } else if (returnValue.State == 0 && StringUtil.isSame(isContinueAudit, "1")) {
                // Continue-audit prompt titled with the server message. As in the delete dialog,
                // the action sits on the button set through setCancelText: choosing it dismisses
                // the dialog and re-audits with "1" and the server message as the last two
                // arguments, while the other button only closes.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(returnValue.Message)
                        .setCancelText("继续审核")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // This retry uses the shared drawMarkModel field; a further
                                // failure comes back into this method with the new ReturnValue.
                                drawMarkModel.auditDocno(context, cutomerNo, docnoId, docno, "1", returnValue.Message, new DrawMarkCallback.IMarkDocnoToSQCallback() {
                                    @Override
                                    public void sucessSQ() {

                                    }

                                    @Override
                                    public void auditSucess() {
                                        FinishSelectActivity.getInstance().finishActivity(MarketCatFoundUpdateActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(MarketCatHandProdActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(DrawMarkActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(VINHandEditActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(CarloadTypeActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(PrivateCarTypeActivity.activity);
                                        FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                                        MyAppUtils.startActivity((BaseActivity) context, MarkActivity.class);
                                    }

                                    @Override
                                    public void auditFailue(String cutomerNo, String docnoId, String docno, ReturnValue returnValue) {
                                        auditLastFailue(context, cutomerNo, docnoId, docno, returnValue);
                                    }
                                });
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // Any other state, or State 0 that meets neither condition, just shows the server
                // message.
                ToastUtil.showToast(context, returnValue.Message);

            }
        }
    }
}
