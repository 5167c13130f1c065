/*
 * Sends the app's OA approval requests to the ERP server and converts between the server's JSON
 * and the FromAddBean controls that the screens edit. Most request methods follow one pattern:
 * build a Paramats with an action name and the tenant id, attach a "_user" map of rentid, chainid
 * and userid, post it through ApiCaller2 to Constant.getErpUrl, then in the listener dismiss the
 * load dialog, parse a ReturnValue with GsonUtil and report to an ExamineCallback. Loading a form
 * merges template controls, saved values, access rules and the approval line into one list, with a
 * synthetic "flow" entry at the end. Saving, approving and simulating the line turn that list back
 * into "items" maps through getFormData, setTableValue and getLineData. Pictures upload one at a
 * time, and getHttpImageListSeeUrl and AddUserPhotoListSeeCallback share the pagPic index to do
 * this. The request methods cast the Context to BaseActivity and read its mUser, so callers must
 * pass a BaseActivity whose user is set.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MessageChangeBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MyExamineBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance can serve many requests, but its two fields make the picture upload chain stateful.
 * Run at most one getHttpImageListSeeUrl chain per instance at a time, because a second chain
 * would move the same pagPic index.
 */
public class ExamineModle {
    /**
     * Removed from disk, when set, after each upload response of AddUserPhotoListSeeCallback, on
     * success and on failure alike.
     */
    File fileListSeeUrl;
    /**
     * Index into the picture list of the running upload chain. getHttpImageListSeeUrl sets it from
     * any pag other than -1. AddUserPhotoListSeeCallback writes the returned url at this index and
     * advances it. It goes back to 0 after the last picture or after a failed upload. Because it
     * is an instance field, every chain on this object reads and moves the same value.
     */
    int pagPic;

    /**
     * Fetches the template groups the current user can apply from. On success the list under
     * "group" goes to the callback. An unparsable body or a failed request shows a toast and calls
     * failue. The callback argument may be null, because every use of it is guarded.
     */
    public void getOAFormTemplateActionMyGroups(final Context context, final ExamineCallback.IAddCommentGroupCallback iAddCommentGroupCallback) {
        ((BaseActivity) context).showLoadDialog();

        // The action name selects the server operation. rentid is passed both here and inside
        // _user, and the other request methods build their Paramats the same way.
        Paramats request = new Paramats("OAFormTemplateAction.MyGroups", ((BaseActivity) context).mUser.rentid);
        // _user identifies the caller by tenant, chain and user id, all taken from the activity's
        // mUser. mUser must be non-null, otherwise these reads throw NullPointerException.
        Map<String, Object> _user = new HashMap<>();
        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        request.setParameter("_user", _user);

        // The listener runs when the response arrives. onRequestPrepared does nothing here, so the
        // dialog opened above stays up until one of the two response methods dismisses it.
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // A null ReturnValue means the body could not be read as a ReturnValue. That case
                // is treated as a server error, not as an empty list.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // getPersons converts the "group" entry of the response into NewApplyBean
                    // objects. The list is passed on as returned, with no null or empty check.
                    List<NewApplyBean> groups = returnValue.getPersons("group", NewApplyBean.class);
                    if (iAddCommentGroupCallback != null) {
                        iAddCommentGroupCallback.sucess(groups);
                    }
                } else {
                    // Only the generic server_error text can be shown here, because there is no
                    // parsed message.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iAddCommentGroupCallback != null) {
                        iAddCommentGroupCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                // A failed call may still carry a ReturnValue body. Its Message is preferred over
                // the generic text, and failue is called in both cases so the caller can leave its
                // waiting state.
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iAddCommentGroupCallback != null) {
                    iAddCommentGroupCallback.failue();
                }
            }
        });
        // Posts the request to the ERP url for this context; the response arrives in the listener
        // above.
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Lists the templates the user may apply with, filtered by name through keyword. The
     * "templates" list and the "total" entry both go to the callback.
     */
    public void getOAFormTemplateActionMyTemplates(final Context context, String keyword, final ExamineCallback.IAddCommentListCallback iAddCommentListCallback) {
        // The load dialog opens only when keyword is null or empty. The response handlers call
        // dismissLoadDialog either way.
        if (StringUtil.isEmpty(keyword)) {
            ((BaseActivity) context).showLoadDialog();
        }
        Paramats request = new Paramats("OAFormTemplateAction.MyTemplates", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();


        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        // keyword goes in unchanged, so a caller with no filter sends null or an empty string as
        // the name.
        query.put("name", keyword);

        request.setParameter("_user", _user);
        request.setParameter("query", query);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // Same parsing rule as the group request: a null result counts as a server error
                // and ends in failue.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // total is read as a separate NewApplyBean from the "total" entry, next to the
                    // list of templates.
                    List<NewApplyBean> templates = returnValue.getPersons("templates", NewApplyBean.class);
                    NewApplyBean total = returnValue.getPerson("total", NewApplyBean.class);
                    if (iAddCommentListCallback != null) {
                        iAddCommentListCallback.sucess(templates, total);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iAddCommentListCallback != null) {
                        iAddCommentListCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                // The failure path shows the server's Message when the body parses, otherwise the
                // generic text. Then failue runs.
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iAddCommentListCallback != null) {
                    iAddCommentListCallback.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * tag: 0 to-do, 1 done, 2 copied to me.
     */
    public void getOAFormActionMyTodo(final Context context, int tag, final int mpag, String keyword,
                                      String status, String groupId, String templateId, String createrids,
                                      String createdate_min, String createdate_max,
                                      final ExamineCallback.IMyReqListCallback iMyReqListCallback) {
        ((BaseActivity) context).showLoadDialog();
        // Starts as null and is set by the switch. tag must be 0, 1 or 2, because request is used
        // below without a check; any other tag makes the first setParameter call throw
        // NullPointerException.
        Paramats request = null;
        // tag picks the list, and each list is a different server action: 0 is the to-do list, 1
        // the done list and 2 the forms copied to the user.
        switch (tag) {
            case 0:
                request = new Paramats("OAFormAction.MyTodo", ((BaseActivity) context).mUser.rentid);
                break;
            case 1:
                request = new Paramats("OAFormAction.MyDone", ((BaseActivity) context).mUser.rentid);
                break;
            case 2:
                request = new Paramats("OAFormAction.MyCopySend", ((BaseActivity) context).mUser.rentid);
                break;
        }

        // query holds the filters. createrids is sent only by this method, not by
        // getOAFormActionMyInitiated.
        final Map<String, Object> _user = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();


        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        query.put("keyword", keyword);
        // For the to-do list the status filter is always sent empty, whatever the caller passed.
        // The done and copied lists keep the given status.
        if (tag == 0) {
            status = "";
        }
        query.put("status", status);
        query.put("groupid", groupId);
        query.put("templateid", templateId);
        query.put("createrids", createrids);
        query.put("createdate_min", createdate_min);
        query.put("createdate_max", createdate_max);

        request.setParameter("_user", _user);
        request.setParameter("query", query);


        // Paging uses a fixed size of 10 rows, with the caller's mpag as the page index. mpag is
        // sent as it is, so the caller keeps the page counter.
        Pager pager = new Pager();
        pager.PageIndex = mpag;
        pager.PageSize = 10;
        request.Pager = pager;


        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                // The result is parsed once and both the list and the total are read from the same
                // ReturnValue.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

                if (returnValue != null) {
                    // forms and total come from the "forms" and "total" entries of the response.
                    List<MyExamineBean> forms = returnValue.getPersons("forms", MyExamineBean.class);
                    MyExamineBean total = returnValue.getPerson("total", MyExamineBean.class);
                    if (iMyReqListCallback != null) {
                        // The callback gets the result first, even when forms is null or empty, so
                        // the caller can still update or clear its list.
                        iMyReqListCallback.sucess(forms, total);
                    }
                    // A missing or empty list also shows a fixed notice toast, after the callback
                    // has run.
                    if (forms == null || (forms != null && forms.size() == 0)) {
                        ToastUtil.showToast(context, "\u6682\u65e0\u6570\u636e");
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iMyReqListCallback != null) {
                        iMyReqListCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                // A failed list request reports the server message when available and always calls
                // failue.
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iMyReqListCallback != null) {
                    iMyReqListCallback.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Loads every form template by sending an empty name filter. The templates and the "total"
     * entry come back as TemplateTypeBean objects.
     */
    public void getOAFormTemplateActionFind(final Context context, final ExamineCallback.IOAFormTemplateActionFind ioaFormTemplateActionFind) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormTemplateAction.Find", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();


        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        // An empty name sends no filter. getOAFormTemplateActionMyTemplates differs here, because
        // it passes the caller's keyword.
        query.put("name", "");

        request.setParameter("_user", _user);
        request.setParameter("query", query);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // Reads the same "templates" key as the MyTemplates call, but maps it to
                    // TemplateTypeBean instead of NewApplyBean.
                    List<TemplateTypeBean> templates = returnValue.getPersons("templates", TemplateTypeBean.class);
                    TemplateTypeBean total = returnValue.getPerson("total", TemplateTypeBean.class);
                    if (ioaFormTemplateActionFind != null) {
                        ioaFormTemplateActionFind.sucess(templates, total);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (ioaFormTemplateActionFind != null) {
                        ioaFormTemplateActionFind.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (ioaFormTemplateActionFind != null) {
                    ioaFormTemplateActionFind.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Pages through the forms the user started. Filters and paging match getOAFormActionMyTodo,
     * except that there is no tag, no createrids, and status is always sent as given.
     */
    public void getOAFormActionMyInitiated(final Context context, final int mpag, String keyword,
                                           String status, String groupId, String templateId, String createdate_min, String createdate_max,
                                           final ExamineCallback.IMyReqListCallback iMyReqListCallback) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormAction.MyInitiated", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();
        final Map<String, Object> query = new HashMap<>();


        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        query.put("keyword", keyword);
        // status is not blanked here, unlike the to-do branch of getOAFormActionMyTodo.
        query.put("status", status);
        query.put("groupid", groupId);
        query.put("templateid", templateId);
        query.put("createdate_min", createdate_min);
        query.put("createdate_max", createdate_max);


        request.setParameter("_user", _user);
        request.setParameter("query", query);
        // Ten rows per page, and page index mpag as passed in.
        Pager pager = new Pager();
        pager.PageIndex = mpag;
        pager.PageSize = 10;
        request.Pager = pager;

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<MyExamineBean> forms = returnValue.getPersons("forms", MyExamineBean.class);
                    MyExamineBean total = returnValue.getPerson("total", MyExamineBean.class);
                    if (iMyReqListCallback != null) {
                        // Reports like getOAFormActionMyTodo: the callback runs first, then a
                        // notice toast appears when there are no forms.
                        iMyReqListCallback.sucess(forms, total);
                    }
                    if (forms == null || (forms != null && forms.size() == 0)) {
                        ToastUtil.showToast(context, "\u6682\u65e0\u6570\u636e");
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iMyReqListCallback != null) {
                        iMyReqListCallback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure shows the server message or the generic one, then calls failue.
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iMyReqListCallback != null) {
                    iMyReqListCallback.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Looks up users by chat ids. imids is a single string, sent as the "imids" parameter without
     * any parsing here.
     */
    public void getEmployeeActionGetUserByIMId(final Context context, String imids, final ExamineCallback.IGetImIdIntoUserId iGetImIdIntoUserId) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("EmployeeAction.GetUsersByIMIds", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        request.setParameter("_user", _user);
        // imids goes at the top level of the request, beside _user, not inside a query map.
        request.setParameter("imids", imids);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // users comes back as raw maps, one per row of the "users" table in the
                    // response, not as beans.
                    List<Map<String, Object>> users = returnValue.getDataTableFieldValue("users");
                    if (iGetImIdIntoUserId != null) {
                        iGetImIdIntoUserId.sucess(users);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iGetImIdIntoUserId != null) {
                        iGetImIdIntoUserId.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetImIdIntoUserId != null) {
                    iGetImIdIntoUserId.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Compresses and uploads the pictures one after another, starting at pag (-1 continues with pagPic).
     */
    public void getHttpImageListSeeUrl(final Context context, List<PicUrlHttpOrFileModle> picUrls, int pag, final ExamineCallback.IFormPicSucess iFormPicSucess) {
        // The same list object goes to each upload callback, which writes the server url into its
        // entries. The caller therefore sees the urls in the list it passed.
        final List<PicUrlHttpOrFileModle> picRequestUrlFiles = picUrls;

        // A pag of -1 continues the chain at the current pagPic. Any other pag restarts it at that
        // index, so 0 uploads the whole list.
        if (pag != -1) {
            pagPic = pag;
        }

        // True only on the first call of a chain. After pag 0 sets pagPic to 0 the dialog opens.
        // Continuation calls pass -1 while pagPic is at least 1, so no second dialog opens.
        if (pagPic == pag) {
            ((BaseActivity) context).showLoadDialog("\u6b63\u5728\u4e0a\u4f20\u5217\u8868\u56fe\u7247...");
        }

        // Without a logged-in user nothing is uploaded and iFormPicSucess is never called.
        if (((BaseActivity) context).mUser != null) {
            try {
                // Hands the local file of the picture at pagPic to ImageselectorUtils, which
                // reports a File to sucess. The upload starts only inside that callback, so it
                // runs after the file is ready.
                ImageselectorUtils.getInstence().lunBanPressTo(context, picUrls.get(pagPic).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        // With no file the chain stops here with a fixed toast. pagPic keeps its
                        // value and iFormPicSucess is not called.
                        if (file == null) {
                            ToastUtil.showToast(context, "\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728!");
                            return;
                        }
                        // Each picture gets a new AddUserPhotoListSeeCallback. It carries the list
                        // and the final callback so it can store the url and start the next
                        // picture.
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(context, picRequestUrlFiles, iFormPicSucess));
                        // The file is posted as a multipart form to the upload url, with the
                        // file's own name as the field name.
                        MultipartFormEntity multipartFormEntity = new MultipartFormEntity(Constant.getUploadUrl(context));
                        multipartFormEntity.setFileField(file);
                        multipartFormEntity.setFileFieldName(file.getName());
                        apiCaller.call(multipartFormEntity, context);
                    }
                });
            } catch (Exception e) {
                // An empty list, or a pagPic past the end of the list, makes picUrls.get throw.
                // The exception is printed and swallowed, so the caller gets no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the form built from mListTemp against templateId. Success shows the server's Message
     * and calls addSucess; a failed request shows a toast only.
     */
    public void getOAFormActionSave(final Context context, String templateId,
                                    String formId,
                                    List<FromAddBean> mListTemp,
                                    final ExamineCallback.IFormClickSucess iFormClickSucess) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormAction.Save", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();
        Map<String, Object> form = null;


        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        request.setParameter("_user", _user);
        request.setParameter("templateId", templateId);
        // With an empty formId no "id" parameter is sent at all.
        if (!StringUtil.isEmpty(formId)) {
            request.setParameter("id", formId);
        }

        // An ArrayMap holds the form wrapper, and its only key is "items".
        form = new ArrayMap<>();
        // getFormData turns the controls into items. getLineData builds the approval steps and
        // also writes chatmessage and ischat onto this same request, so it must get this request
        // before the request is sent.
        List<Map<String, Object>> orders = getFormData(mListTemp);
        List<Map<String, Object>> lines = getLineData(request, mListTemp);

        form.put("items", orders);
        request.setParameter("form", form);
        // The approval line is sent under "line", beside form, not inside it.
        request.setParameter("line", lines);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The toast shows whatever Message the server returned, whether it reports
                    // success or not.
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // addSucess runs after any response that reached onResponseSuccess, including one
                // whose body could not be parsed.
                if (iFormClickSucess != null) {
                    iFormClickSucess.addSucess();
                }
            }

            // A failed save only shows a toast; iFormClickSucess is not told.
            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Builds the form items to submit from the filled-in controls.
     */
    public List<Map<String, Object>> getFormData(List<FromAddBean> mListTemp) {
        // Returns one map per control, in control order. The rows of a table are the exception:
        // they share a single item built by setTableValue. A null mListTemp gives an empty list.
        List<Map<String, Object>> formDates = new ArrayList<>();
        for (int i = 0; mListTemp != null && i < mListTemp.size(); i++) {
            // A switch on a String throws NullPointerException when type is null, so every control
            // needs a type. Types not listed here, such as "flow", add nothing; getLineData sends
            // the flow steps.
            switch (mListTemp.get(i).type) {
                // Table rows are merged by uuid, not added one per control; see setTableValue.
                case "table":
                    setTableValue(formDates, mListTemp.get(i));
                    break;
                case "input-number":
                case "input-text":
                case "input-money":
                case "date":
                case "input-textarea":
                case "classification":
                    // Plain value controls send defaultValue as the value. field is always empty
                    // and name is the control's title.
                    Map<String, Object> order = new HashMap<>();
                    order.put("uuid", mListTemp.get(i).uuid);
                    order.put("field", "");
                    order.put("name", mListTemp.get(i).title);
                    order.put("ctype", mListTemp.get(i).type);
                    order.put("value", mListTemp.get(i).defaultValue);
                    formDates.add(order);
                    break;
                // For choice controls only the selected options are sent, each as a text and value
                // pair. For example, options A, B and C with only B selected send a one-entry
                // list.
                case "radio":
                case "checkbox":
                    Map<String, Object> orde17 = new HashMap<>();
                    List<Map<String, Object>> lists = new ArrayList<>();
                    orde17.put("uuid", mListTemp.get(i).uuid);
                    orde17.put("field", "");
                    orde17.put("name", mListTemp.get(i).title);
                    orde17.put("ctype", mListTemp.get(i).type);
                    // The choice's radioValues must be non-null, because the loop reads its size
                    // without a check.
                    for (int j = 0; j < mListTemp.get(i).radioValues.size(); j++) {
                        if (mListTemp.get(i).radioValues.get(j).isSelect) {
                            Map<String, Object> maps3 = new HashMap<>();
                            maps3.put("text", mListTemp.get(i).radioValues.get(j).text);
                            maps3.put("value", mListTemp.get(i).radioValues.get(j).value);
                            lists.add(maps3);
                        }
                    }
                    orde17.put("value", lists);
                    formDates.add(orde17);
                    break;
                // The name is a fixed string, not the title. value is a two-entry list: the start
                // title and value first, the end title and value second. getOAFormActionGet reads
                // them back by that position.
                case "timeInterval":
                    Map<String, Object> order1 = new HashMap<>();
                    List<Map<String, Object>> maps = new ArrayList<>();
                    Map<String, Object> data = new HashMap<>();
                    Map<String, Object> data2 = new HashMap<>();
                    order1.put("uuid", mListTemp.get(i).uuid);
                    order1.put("field", "");
                    order1.put("name", "\u65f6\u95f4\u95f4\u533a");
                    order1.put("ctype", mListTemp.get(i).type);
                    // duration and dateType go on the item itself, outside the two-entry value.
                    order1.put("duration", mListTemp.get(i).duration);
                    order1.put("dateType", mListTemp.get(i).dateType);
                    data.put("titleOne", mListTemp.get(i).titleOne);
                    data.put("defaultOneValue", mListTemp.get(i).defaultOneValue);
                    data2.put("titleTwo", mListTemp.get(i).titleTwo);
                    data2.put("defaultTwoValue", mListTemp.get(i).defaultTwoValue);
                    maps.add(data);
                    maps.add(data2);
                    order1.put("value", maps);
                    formDates.add(order1);
                    break;
                // Description text has no value and is not sent.
                case "textDescription":
                    break;
                case "picture":
                    Map<String, Object> order3 = new HashMap<>();
                    List<Map<String, Object>> maps1 = new ArrayList<>();
                    order3.put("uuid", mListTemp.get(i).uuid);
                    order3.put("field", "");
                    order3.put("name", mListTemp.get(i).title);
                    order3.put("ctype", mListTemp.get(i).type);
                    // Pictures without a server url are left out, so pictures that
                    // getHttpImageListSeeUrl has not yet uploaded are missing from the value.
                    for (int j = 0; j < mListTemp.get(i).picUrls.size(); j++) {
                        if (!StringUtil.isEmpty(mListTemp.get(i).picUrls.get(j).picUrlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", mListTemp.get(i).picUrls.get(j).picUrlHttp);
                            maps1.add(maps2);
                        }
                    }
                    order3.put("value", maps1);
                    formDates.add(order3);
                    break;
                case "attachment":
                    Map<String, Object> order18 = new HashMap<>();
                    List<Map<String, Object>> maps18 = new ArrayList<>();
                    order18.put("uuid", mListTemp.get(i).uuid);
                    order18.put("field", "");
                    order18.put("name", mListTemp.get(i).title);
                    order18.put("ctype", mListTemp.get(i).type);
                    // Attachments follow the same rule as pictures: only entries with urlHttp are
                    // sent, each with its url and display name.
                    for (int j = 0; j < mListTemp.get(i).attachments.size(); j++) {
                        if (!StringUtil.isEmpty(mListTemp.get(i).attachments.get(j).urlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", mListTemp.get(i).attachments.get(j).urlHttp);
                            maps2.put("name", mListTemp.get(i).attachments.get(j).name);
                            maps18.add(maps2);
                        }
                    }
                    order18.put("value", maps18);
                    formDates.add(order18);
                    break;
                // These six selector types share one item layout. The branch below picks the list
                // that matches the type, and every entry is sent under the keys username and
                // userid, whatever it holds.
                case "contacts":
                case "department":
                case "accaccount":
                case "paymentType":
                case "accexpenses":
                case "allcustomer":
                    Map<String, Object> order19 = new HashMap<>();
                    List<Map<String, Object>> maps19 = new ArrayList<>();
                    order19.put("uuid", mListTemp.get(i).uuid);
                    order19.put("field", "");
                    order19.put("name", mListTemp.get(i).title);
                    order19.put("ctype", mListTemp.get(i).type);
                    // Only contacts add im_accountid to each entry.
                    if (StringUtil.isSame(mListTemp.get(i).type, "contacts")) {
                        for (int j = 0; j < mListTemp.get(i).linkmans.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).linkmans.get(j).username);
                            maps2.put("userid", mListTemp.get(i).linkmans.get(j).userid);
                            maps2.put("im_accountid", mListTemp.get(i).linkmans.get(j).im_accountid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(mListTemp.get(i).type, "department")) {
                        for (int j = 0; j < mListTemp.get(i).departments.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).departments.get(j).username);
                            maps2.put("userid", mListTemp.get(i).departments.get(j).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(mListTemp.get(i).type, "accaccount")) {
                        for (int j = 0; j < mListTemp.get(i).accaccounts.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).accaccounts.get(j).username);
                            maps2.put("userid", mListTemp.get(i).accaccounts.get(j).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(mListTemp.get(i).type, "paymentType")) {
                        for (int j = 0; j < mListTemp.get(i).paymenttypes.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).paymenttypes.get(j).username);
                            maps2.put("userid", mListTemp.get(i).paymenttypes.get(j).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(mListTemp.get(i).type, "accexpenses")) {
                        for (int j = 0; j < mListTemp.get(i).accexpenses.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).accexpenses.get(j).username);
                            maps2.put("userid", mListTemp.get(i).accexpenses.get(j).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(mListTemp.get(i).type, "allcustomer")) {
                        for (int j = 0; j < mListTemp.get(i).allcustomers.size(); j++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", mListTemp.get(i).allcustomers.get(j).username);
                            maps2.put("userid", mListTemp.get(i).allcustomers.get(j).userid);
                            maps19.add(maps2);
                        }
                    }
                    order19.put("value", maps19);
                    formDates.add(order19);
                    break;
                // A place control sends a single map, not a list, with the names, the address and
                // the coordinates.
                case "place":
                    Map<String, Object> order16 = new HashMap<>();
                    Map<String, Object> maps16 = new HashMap<>();
                    order16.put("uuid", mListTemp.get(i).uuid);
                    order16.put("field", "");
                    order16.put("name", mListTemp.get(i).title);
                    order16.put("ctype", mListTemp.get(i).type);
                    maps16.put("provinceName", mListTemp.get(i).provinceName);
                    maps16.put("cityName", mListTemp.get(i).cityName);
                    maps16.put("areaName", mListTemp.get(i).areaName);
                    maps16.put("address", mListTemp.get(i).address);
                    maps16.put("latitude", mListTemp.get(i).latitude);
                    maps16.put("longitude", mListTemp.get(i).longitude);
                    order16.put("value", maps16);
                    formDates.add(order16);
                    break;
                // provinceAndCity sends three small maps in a fixed order: province, city, area.
                // The loaders read them back at index 0, 1 and 2.
                case "provinceAndCity":
                    Map<String, Object> order9 = new HashMap<>();
                    List<Map<String, Object>> maps9 = new ArrayList<>();
                    order9.put("uuid", mListTemp.get(i).uuid);
                    order9.put("field", "");
                    order9.put("name", mListTemp.get(i).title);
                    order9.put("ctype", mListTemp.get(i).type);
                    Map<String, Object> maps8 = new HashMap<>();
                    maps8.put("provinceName", mListTemp.get(i).provinceName);
                    maps8.put("provinceId", mListTemp.get(i).provinceId);
                    maps9.add(maps8);
                    Map<String, Object> maps7 = new HashMap<>();
                    maps7.put("cityName", mListTemp.get(i).cityName);
                    maps7.put("cityId", mListTemp.get(i).cityId);
                    maps9.add(maps7);
                    Map<String, Object> maps6 = new HashMap<>();
                    maps6.put("areaName", mListTemp.get(i).areaName);
                    maps6.put("areaId", mListTemp.get(i).areaId);
                    maps9.add(maps6);
                    order9.put("value", maps9);
                    formDates.add(order9);
                    break;
                // paymentApply sends one map with the linked document's id, number, supplier and
                // the three amount fields.
                case "paymentApply":
                    Map<String, Object> order15 = new HashMap<>();
                    Map<String, Object> maps15 = new HashMap<>();
                    order15.put("uuid", mListTemp.get(i).uuid);
                    order15.put("field", "");
                    order15.put("name", mListTemp.get(i).title);
                    order15.put("ctype", mListTemp.get(i).type);
                    maps15.put("id", mListTemp.get(i).id);
                    maps15.put("docno", mListTemp.get(i).docno);
                    maps15.put("supplyid", mListTemp.get(i).supplyid);
                    maps15.put("supplyname", mListTemp.get(i).supplyname);
                    maps15.put("amt", mListTemp.get(i).amt);
                    maps15.put("decamt", mListTemp.get(i).decamt);
                    maps15.put("tlamt", mListTemp.get(i).tlamt);
                    order15.put("value", maps15);
                    formDates.add(order15);
                    break;
            }
        }
        // getOAFormTemplateActionSimulateApproveLine also uses this list, so a change to the item
        // layout affects both saving and line simulation.
        return formDates;
    }

    /**
     * Builds the approval line and puts the chat settings of the flow item on the request.
     */
    public List<Map<String, Object>> getLineData(Paramats request, List<FromAddBean> mListTemp) {
        // Returns one map per approval step of every "flow" control; other controls add nothing.
        List<Map<String, Object>> lineDates = new ArrayList<>();
        for (int i = 0; mListTemp != null && i < mListTemp.size(); i++) {
            // The switch has a single case label. It is the last label, so it needs no break.
            switch (mListTemp.get(i).type) {
                case "flow":
                    // flows holds the steps that getOAFormActionGet or the line simulation built.
                    // Each step becomes one map, with status always sent empty.
                    for (int j = 0; j < mListTemp.get(i).flows.size(); j++) {
                        Map<String, Object> order17 = new HashMap<>();
                        List<Map<String, Object>> userLists = new ArrayList<>();
                        order17.put("uuid", mListTemp.get(i).flows.get(j).uuid);
                        order17.put("type", mListTemp.get(i).flows.get(j).type);
                        order17.put("title", mListTemp.get(i).flows.get(j).title);
                        order17.put("allowappend", mListTemp.get(i).flows.get(j).allowappend);
                        order17.put("approvemethod", mListTemp.get(i).flows.get(j).approvemethod);
                        order17.put("status", "");
                        // Each flowUsers entry is copied as userid, username, icon and locked.
                        // flowTempUsers is not sent.
                        for (int z = 0; z < mListTemp.get(i).flows.get(j).flowUsers.size(); z++) {
                            Map<String, Object> userMaps = new HashMap<>();
                            userMaps.put("userid", mListTemp.get(i).flows.get(j).flowUsers.get(z).userid);
                            userMaps.put("username", mListTemp.get(i).flows.get(j).flowUsers.get(z).username);
                            userMaps.put("icon", mListTemp.get(i).flows.get(j).flowUsers.get(z).icon);
                            userMaps.put("locked", mListTemp.get(i).flows.get(j).flowUsers.get(z).locked);
                            userLists.add(userMaps);
                        }
                        order17.put("users", userLists);
                        lineDates.add(order17);
                    }
                    // The flow control's chatmessage and ischat go onto the request, not into the
                    // line. With several flow controls, the values of the last one stay.
                    request.setParameter("chatmessage", mListTemp.get(i).chatmessage);
                    request.setParameter("ischat", mListTemp.get(i).ischat);
            }
        }
        return lineDates;
    }

    /**
     * Adds the table row to the form item with the same uuid, or creates that item with this row.
     */
    public void setTableValue(List<Map<String, Object>> formDates, FromAddBean fromAddBeans) {
        // Looks for an item that an earlier row of the same table already created. Each table row
        // in the control list is a separate FromAddBean carrying the table's uuid.
        for (int i = 0; formDates != null && i < formDates.size(); i++) {
            // An item with no uuid compares as the empty string, so it matches only a row whose
            // uuid is empty.
            if (StringUtil.isSame(formDates.get(i).get("uuid") != null ? formDates.get(i).get("uuid").toString() : "", fromAddBeans.uuid)) {
                // The new row is wrapped as a map with a single "controls" key and appended to the
                // value list of the item found.
                List<Map<String, Object>> orte = new ArrayList<>();
                Map<String, Object> orde = new HashMap<>();
                List<Map<String, Object>> maps17 = new ArrayList<>();
                for (int j = 0; fromAddBeans != null && j < fromAddBeans.tables.size(); j++) {
                    // Sub-controls map like the top-level controls in getFormData, but into the
                    // row's controls list instead of the result.
                    switch (fromAddBeans.tables.get(j).type) {
                        case "input-number":
                        case "input-text":
                        case "input-money":
                        case "date":
                        case "input-textarea":
                        case "classification":
                            Map<String, Object> order12 = new HashMap<>();
                            order12.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order12.put("field", "");
                            order12.put("name", fromAddBeans.tables.get(j).title);
                            order12.put("ctype", fromAddBeans.tables.get(j).type);
                            order12.put("value", fromAddBeans.tables.get(j).defaultValue);
                            maps17.add(order12);
                            break;
                        // Inside a row, a choice also sends only its selected options.
                        case "radio":
                        case "checkbox":
                            Map<String, Object> orde17 = new HashMap<>();
                            List<Map<String, Object>> lists = new ArrayList<>();
                            orde17.put("uuid", fromAddBeans.tables.get(j).uuid);
                            orde17.put("field", "");
                            orde17.put("name", fromAddBeans.tables.get(j).title);
                            orde17.put("ctype", fromAddBeans.tables.get(j).type);
                            for (int z = 0; z < fromAddBeans.tables.get(j).radioValues.size(); z++) {
                                if (fromAddBeans.tables.get(j).radioValues.get(z).isSelect) {
                                    Map<String, Object> maps3 = new HashMap<>();
                                    maps3.put("text", fromAddBeans.tables.get(j).radioValues.get(z).text);
                                    maps3.put("value", fromAddBeans.tables.get(j).radioValues.get(z).value);
                                    lists.add(maps3);
                                }
                            }
                            orde17.put("value", lists);
                            maps17.add(orde17);
                            break;
                        // A time range inside a row uses the same fixed name and two-entry value
                        // as a top-level one.
                        case "timeInterval":
                            Map<String, Object> order4 = new HashMap<>();
                            List<Map<String, Object>> maps4 = new ArrayList<>();
                            Map<String, Object> maps5 = new HashMap<>();
                            Map<String, Object> maps6 = new HashMap<>();
                            order4.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order4.put("field", "");
                            order4.put("name", "\u65f6\u95f4\u95f4\u533a");
                            order4.put("ctype", fromAddBeans.tables.get(j).type);
                            order4.put("duration", fromAddBeans.tables.get(j).duration);
                            order4.put("dateType", fromAddBeans.tables.get(j).dateType);
                            maps5.put("titleOne", fromAddBeans.tables.get(j).titleOne);
                            maps5.put("defaultOneValue", fromAddBeans.tables.get(j).defaultOneValue);
                            maps6.put("titleTwo", fromAddBeans.tables.get(j).titleTwo);
                            maps6.put("defaultTwoValue", fromAddBeans.tables.get(j).defaultTwoValue);
                            maps4.add(maps5);
                            maps4.add(maps6);
                            order4.put("value", maps4);
                            maps17.add(order4);
                            break;
                        // Descriptions inside a row are skipped.
                        case "textDescription":
                            break;
                        // Only the row's uploaded pictures, the ones with a server url, are sent.
                        case "picture":
                            Map<String, Object> order11 = new HashMap<>();
                            List<Map<String, Object>> maps14 = new ArrayList<>();
                            order11.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order11.put("field", "");
                            order11.put("name", fromAddBeans.tables.get(j).title);
                            order11.put("ctype", fromAddBeans.tables.get(j).type);
                            for (int z = 0; z < fromAddBeans.tables.get(j).picUrls.size(); z++) {
                                if (!StringUtil.isEmpty(fromAddBeans.tables.get(j).picUrls.get(z).picUrlHttp)) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("url", fromAddBeans.tables.get(j).picUrls.get(z).picUrlHttp);
                                    maps14.add(maps2);
                                }
                            }
                            order11.put("value", maps14);
                            maps17.add(order11);
                            break;
                        // Row attachments keep url and name, and entries without urlHttp are left
                        // out.
                        case "attachment":
                            Map<String, Object> order111 = new HashMap<>();
                            List<Map<String, Object>> maps111 = new ArrayList<>();
                            order111.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order111.put("field", "");
                            order111.put("name", fromAddBeans.tables.get(j).title);
                            order111.put("ctype", fromAddBeans.tables.get(j).type);
                            for (int z = 0; z < fromAddBeans.tables.get(j).attachments.size(); z++) {
                                if (!StringUtil.isEmpty(fromAddBeans.tables.get(j).attachments.get(z).urlHttp)) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("url", fromAddBeans.tables.get(j).attachments.get(z).urlHttp);
                                    maps2.put("name", fromAddBeans.tables.get(j).attachments.get(z).name);
                                    maps111.add(maps2);
                                }
                            }
                            order111.put("value", maps111);
                            maps17.add(order111);
                            break;
                        // The row's selector lists use the username and userid keys, as the
                        // top-level ones do.
                        case "contacts":
                        case "department":
                        case "accaccount":
                        case "paymentType":
                        case "accexpenses":
                        case "allcustomer":
                            Map<String, Object> order112 = new HashMap<>();
                            List<Map<String, Object>> maps112 = new ArrayList<>();
                            order112.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order112.put("field", "");
                            order112.put("name", fromAddBeans.tables.get(j).title);
                            order112.put("ctype", fromAddBeans.tables.get(j).type);
                            if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "contacts")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).linkmans.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).linkmans.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).linkmans.get(z).userid);
                                    maps2.put("im_accountid", fromAddBeans.tables.get(j).linkmans.get(z).im_accountid);
                                    maps112.add(maps2);
                                }
                            } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "department")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).departments.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).departments.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).departments.get(z).userid);
                                    maps112.add(maps2);
                                }
                            } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "accaccount")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).accaccounts.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).accaccounts.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).accaccounts.get(z).userid);
                                    maps112.add(maps2);
                                }
                            } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "paymentType")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).paymenttypes.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).paymenttypes.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).paymenttypes.get(z).userid);
                                    maps112.add(maps2);
                                }
                            } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "accexpenses")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).accexpenses.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).accexpenses.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).accexpenses.get(z).userid);
                                    maps112.add(maps2);
                                }
                            } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "allcustomer")) {
                                for (int z = 0; z < fromAddBeans.tables.get(j).allcustomers.size(); z++) {
                                    Map<String, Object> maps2 = new HashMap<>();
                                    maps2.put("username", fromAddBeans.tables.get(j).allcustomers.get(z).username);
                                    maps2.put("userid", fromAddBeans.tables.get(j).allcustomers.get(z).userid);
                                    maps112.add(maps2);
                                }
                            }
                            order112.put("value", maps112);
                            maps17.add(order112);
                            break;
                        // A row's paymentApply is sent as a single map, as at the top level.
                        case "paymentApply":
                            Map<String, Object> order15 = new HashMap<>();
                            Map<String, Object> maps15 = new HashMap<>();
                            order15.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order15.put("field", "");
                            order15.put("name", fromAddBeans.tables.get(j).title);
                            order15.put("ctype", fromAddBeans.tables.get(j).type);
                            maps15.put("id", fromAddBeans.tables.get(j).id);
                            maps15.put("docno", fromAddBeans.tables.get(j).docno);
                            maps15.put("supplyid", fromAddBeans.tables.get(j).supplyid);
                            maps15.put("supplyname", fromAddBeans.tables.get(j).supplyname);
                            maps15.put("amt", fromAddBeans.tables.get(j).amt);
                            maps15.put("decamt", fromAddBeans.tables.get(j).decamt);
                            maps15.put("tlamt", fromAddBeans.tables.get(j).tlamt);
                            order15.put("value", maps15);
                            maps17.add(order15);
                            break;
                        // A place inside a row is also a single map.
                        case "place":
                            Map<String, Object> order13 = new HashMap<>();
                            Map<String, Object> maps13 = new HashMap<>();
                            order13.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order13.put("field", "");
                            order13.put("name", fromAddBeans.tables.get(j).title);
                            order13.put("ctype", fromAddBeans.tables.get(j).type);
                            maps13.put("provinceName", fromAddBeans.tables.get(j).provinceName);
                            maps13.put("cityName", fromAddBeans.tables.get(j).cityName);
                            maps13.put("areaName", fromAddBeans.tables.get(j).areaName);
                            maps13.put("address", fromAddBeans.tables.get(j).address);
                            maps13.put("latitude", fromAddBeans.tables.get(j).latitude);
                            maps13.put("longitude", fromAddBeans.tables.get(j).longitude);
                            order13.put("value", maps13);
                            maps17.add(order13);
                            break;
                        // A row's provinceAndCity keeps the three-map order province, city, area.
                        case "provinceAndCity":
                            Map<String, Object> order7 = new HashMap<>();
                            List<Map<String, Object>> maps7 = new ArrayList<>();
                            order7.put("uuid", fromAddBeans.tables.get(j).uuid);
                            order7.put("field", "");
                            order7.put("name", fromAddBeans.tables.get(j).title);
                            order7.put("ctype", fromAddBeans.tables.get(j).type);
                            Map<String, Object> M0 = new HashMap<>();
                            M0.put("provinceName", fromAddBeans.tables.get(j).provinceName);
                            M0.put("provinceId", fromAddBeans.tables.get(j).provinceId);
                            maps7.add(M0);
                            Map<String, Object> M1 = new HashMap<>();
                            M1.put("cityName", fromAddBeans.tables.get(j).cityName);
                            M1.put("cityId", fromAddBeans.tables.get(j).cityId);
                            maps7.add(M1);
                            Map<String, Object> M2 = new HashMap<>();
                            M2.put("areaName", fromAddBeans.tables.get(j).areaName);
                            M2.put("areaId", fromAddBeans.tables.get(j).areaId);
                            maps7.add(M2);
                            order7.put("value", maps7);
                            maps17.add(order7);
                            break;
                    }
                }
                // Example: for rows R1 and R2 of table T, R1 created the item with uuid T and
                // value [{controls: R1}]. R2 reaches this branch and appends, so the value becomes
                // [{controls: R1}, {controls: R2}].
                orde.put("controls", maps17);
                orte.add(orde);
                ((List<Map<String, Object>>) formDates.get(i).get("value")).addAll(orte);
                // Only the first item with the uuid is extended, and the method returns without
                // creating a new item.
                return;
            }
        }
        // No item exists yet, so this is the table's first row. An item is created with the
        // table's uuid, title and type, and its value list starts with this row.
        Map<String, Object> order = new HashMap<>();
        List<Map<String, Object>> maps1 = new ArrayList<>();
        Map<String, Object> orde = new HashMap<>();
        List<Map<String, Object>> maps17 = new ArrayList<>();
        order.put("uuid", fromAddBeans.uuid);
        order.put("field", "");
        order.put("name", fromAddBeans.title);
        order.put("ctype", fromAddBeans.type);
        // Same per-type mapping as in the branch above, this time for the first row.
        for (int j = 0; fromAddBeans != null && j < fromAddBeans.tables.size(); j++) {
            switch (fromAddBeans.tables.get(j).type) {
                case "input-number":
                case "input-text":
                case "input-money":
                case "date":
                case "input-textarea":
                case "classification":
                    Map<String, Object> order12 = new HashMap<>();
                    order12.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order12.put("field", "");
                    order12.put("name", fromAddBeans.tables.get(j).title);
                    order12.put("ctype", fromAddBeans.tables.get(j).type);
                    order12.put("value", fromAddBeans.tables.get(j).defaultValue);
                    maps17.add(order12);
                    break;
                // Choices in the first row send their selected options only.
                case "radio":
                case "checkbox":
                    Map<String, Object> orde17 = new HashMap<>();
                    List<Map<String, Object>> lists = new ArrayList<>();
                    orde17.put("uuid", fromAddBeans.tables.get(j).uuid);
                    orde17.put("field", "");
                    orde17.put("name", fromAddBeans.tables.get(j).title);
                    orde17.put("ctype", fromAddBeans.tables.get(j).type);
                    for (int z = 0; z < fromAddBeans.tables.get(j).radioValues.size(); z++) {
                        if (fromAddBeans.tables.get(j).radioValues.get(z).isSelect) {
                            Map<String, Object> maps3 = new HashMap<>();
                            maps3.put("text", fromAddBeans.tables.get(j).radioValues.get(z).text);
                            maps3.put("value", fromAddBeans.tables.get(j).radioValues.get(z).value);
                            lists.add(maps3);
                        }
                    }
                    orde17.put("value", lists);
                    maps17.add(orde17);
                    break;
                // The first row's time range uses the fixed name and two-entry value.
                case "timeInterval":
                    Map<String, Object> order4 = new HashMap<>();
                    List<Map<String, Object>> maps4 = new ArrayList<>();
                    Map<String, Object> maps5 = new HashMap<>();
                    Map<String, Object> maps6 = new HashMap<>();
                    order4.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order4.put("field", "");
                    order4.put("name", "\u65f6\u95f4\u95f4\u533a");
                    order4.put("ctype", fromAddBeans.tables.get(j).type);
                    order4.put("duration", fromAddBeans.tables.get(j).duration);
                    order4.put("dateType", fromAddBeans.tables.get(j).dateType);
                    maps5.put("titleOne", fromAddBeans.tables.get(j).titleOne);
                    maps5.put("defaultOneValue", fromAddBeans.tables.get(j).defaultOneValue);
                    maps6.put("titleTwo", fromAddBeans.tables.get(j).titleTwo);
                    maps6.put("defaultTwoValue", fromAddBeans.tables.get(j).defaultTwoValue);
                    maps4.add(maps5);
                    maps4.add(maps6);
                    order4.put("value", maps4);
                    maps17.add(order4);
                    break;
                case "textDescription":
                    break;
                // Only the first row's pictures that have a server url are sent.
                case "picture":
                    Map<String, Object> order11 = new HashMap<>();
                    List<Map<String, Object>> maps14 = new ArrayList<>();
                    order11.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order11.put("field", "");
                    order11.put("name", fromAddBeans.tables.get(j).title);
                    order11.put("ctype", fromAddBeans.tables.get(j).type);
                    for (int z = 0; z < fromAddBeans.tables.get(j).picUrls.size(); z++) {
                        if (!StringUtil.isEmpty(fromAddBeans.tables.get(j).picUrls.get(z).picUrlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", fromAddBeans.tables.get(j).picUrls.get(z).picUrlHttp);
                            maps14.add(maps2);
                        }
                    }
                    order11.put("value", maps14);
                    maps17.add(order11);
                    break;
                case "attachment":
                    Map<String, Object> order10 = new HashMap<>();
                    List<Map<String, Object>> maps10 = new ArrayList<>();
                    order10.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order10.put("field", "");
                    order10.put("name", fromAddBeans.tables.get(j).title);
                    order10.put("ctype", fromAddBeans.tables.get(j).type);
                    for (int z = 0; z < fromAddBeans.tables.get(j).attachments.size(); z++) {
                        if (!StringUtil.isEmpty(fromAddBeans.tables.get(j).attachments.get(z).urlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", fromAddBeans.tables.get(j).attachments.get(z).urlHttp);
                            maps2.put("name", fromAddBeans.tables.get(j).attachments.get(z).name);
                            maps10.add(maps2);
                        }
                    }
                    order10.put("value", maps10);
                    maps17.add(order10);
                    break;
                // The first row's selectors use the shared username and userid layout.
                case "contacts":
                case "department":
                case "accaccount":
                case "paymentType":
                case "accexpenses":
                case "allcustomer":
                    Map<String, Object> order19 = new HashMap<>();
                    List<Map<String, Object>> maps19 = new ArrayList<>();
                    order19.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order19.put("field", "");
                    order19.put("name", fromAddBeans.tables.get(j).title);
                    order19.put("ctype", fromAddBeans.tables.get(j).type);
                    if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "contacts")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).linkmans.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).linkmans.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).linkmans.get(z).userid);
                            maps2.put("im_accountid", fromAddBeans.tables.get(j).linkmans.get(z).im_accountid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "department")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).departments.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).departments.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).departments.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "accaccount")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).accaccounts.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).accaccounts.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).accaccounts.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "paymentType")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).paymenttypes.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).paymenttypes.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).paymenttypes.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "accexpenses")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).accexpenses.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).accexpenses.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).accexpenses.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.tables.get(j).type, "allcustomer")) {
                        for (int z = 0; z < fromAddBeans.tables.get(j).allcustomers.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.tables.get(j).allcustomers.get(z).username);
                            maps2.put("userid", fromAddBeans.tables.get(j).allcustomers.get(z).userid);
                            maps19.add(maps2);
                        }
                    }
                    order19.put("value", maps19);
                    maps17.add(order19);
                    break;
                // The first row's paymentApply is sent as one map.
                case "paymentApply":
                    Map<String, Object> order15 = new HashMap<>();
                    Map<String, Object> maps15 = new HashMap<>();
                    order15.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order15.put("field", "");
                    order15.put("name", fromAddBeans.tables.get(j).title);
                    order15.put("ctype", fromAddBeans.tables.get(j).type);
                    maps15.put("id", fromAddBeans.tables.get(j).id);
                    maps15.put("docno", fromAddBeans.tables.get(j).docno);
                    maps15.put("supplyid", fromAddBeans.tables.get(j).supplyid);
                    maps15.put("supplyname", fromAddBeans.tables.get(j).supplyname);
                    maps15.put("amt", fromAddBeans.tables.get(j).amt);
                    maps15.put("decamt", fromAddBeans.tables.get(j).decamt);
                    maps15.put("tlamt", fromAddBeans.tables.get(j).tlamt);
                    order15.put("value", maps15);
                    maps17.add(order15);
                    break;
                case "place":
                    Map<String, Object> order13 = new HashMap<>();
                    Map<String, Object> maps13 = new HashMap<>();
                    order13.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order13.put("field", "");
                    order13.put("name", fromAddBeans.tables.get(j).title);
                    order13.put("ctype", fromAddBeans.tables.get(j).type);
                    maps13.put("provinceName", fromAddBeans.tables.get(j).provinceName);
                    maps13.put("cityName", fromAddBeans.tables.get(j).cityName);
                    maps13.put("areaName", fromAddBeans.tables.get(j).areaName);
                    maps13.put("address", fromAddBeans.tables.get(j).address);
                    maps13.put("latitude", fromAddBeans.tables.get(j).latitude);
                    maps13.put("longitude", fromAddBeans.tables.get(j).longitude);
                    order13.put("value", maps13);
                    maps17.add(order13);
                    break;
                // The first row's provinceAndCity is sent as three maps in order.
                case "provinceAndCity":
                    Map<String, Object> order7 = new HashMap<>();
                    List<Map<String, Object>> maps7 = new ArrayList<>();
                    order7.put("uuid", fromAddBeans.tables.get(j).uuid);
                    order7.put("field", "");
                    order7.put("name", fromAddBeans.tables.get(j).title);
                    order7.put("ctype", fromAddBeans.tables.get(j).type);
                    Map<String, Object> M0 = new HashMap<>();
                    M0.put("provinceName", fromAddBeans.tables.get(j).provinceName);
                    M0.put("provinceId", fromAddBeans.tables.get(j).provinceId);
                    maps7.add(M0);
                    Map<String, Object> M1 = new HashMap<>();
                    M1.put("cityName", fromAddBeans.tables.get(j).cityName);
                    M1.put("cityId", fromAddBeans.tables.get(j).cityId);
                    maps7.add(M1);
                    Map<String, Object> M2 = new HashMap<>();
                    M2.put("areaName", fromAddBeans.tables.get(j).areaName);
                    M2.put("areaId", fromAddBeans.tables.get(j).areaId);
                    maps7.add(M2);
                    order7.put("value", maps7);
                    maps17.add(order7);
                    break;
            }
        }
        orde.put("controls", maps17);
        maps1.add(orde);
        // value is created as a List here, so that the branch above can append later rows to it.
        order.put("value", maps1);
        // The table item is added where its first row appears, so it takes that row's position
        // among the items.
        formDates.add(order);
    }

    /**
     * Expands a table control into its sub-controls and adds it to mFromAddBeans,
     * plus one copy for every saved row after the first.
     */
    public void getableValue(FromAddBean fromAddBeans, List<FromAddBean> mFromAddBeans, FromAddBean getUpAndDownFromBean) {
        // The table control's own option JSON becomes the table bean. type and uuid come from the
        // control, not from the option.
        FromAddBean fromAddBean = JSON.parseObject(fromAddBeans.option, FromAddBean.class);
        // If the option cannot be parsed, nothing is added to mFromAddBeans and the row copies
        // below are skipped too.
        if (fromAddBean != null) {
            fromAddBean.type = fromAddBeans.type;
            fromAddBean.uuid = fromAddBeans.uuid;
            // subOptions lists the table's column controls. Each column is built from its own
            // option and added to tables.
            if (!StringUtil.isEmpty(fromAddBean.subOptions)) {
                List<FromAddBean> children = JSON.parseArray(fromAddBean.subOptions, FromAddBean.class);
                if (children != null) {
                    for (int z = 0; z < children.size(); z++) {
                        switch (children.get(z).type) {
                            // A table inside a table is ignored.
                            case "table":
                                break;
                            case "input-money":
                            case "input-text":
                            case "input-number":
                            case "input-textarea":
                            case "date":
                            case "timeInterval":
                            case "textDescription":
                            case "picture":
                            case "attachment":
                            case "provinceAndCity":
                            case "place":
                            case "department":
                            case "accaccount":
                            case "contacts":
                            case "paymentType":
                            case "accexpenses":
                            case "allcustomer":
                            case "paymentApply":
                                // For most column types the parsed option is the whole control,
                                // with type and uuid copied from the child.
                                FromAddBean cFromAddBean = JSON.parseObject(children.get(z).option, FromAddBean.class);
                                if (cFromAddBean != null) {
                                    cFromAddBean.type = children.get(z).type;
                                    cFromAddBean.uuid = children.get(z).uuid;
                                    fromAddBean.tables.add(cFromAddBean);
                                    // An accexpenses column keeps the values of its dataOption
                                    // entries as one string, with a comma after each. For example,
                                    // values 3 and 7 give "3,7,".
                                    if (StringUtil.isSame(children.get(z).type, "accexpenses")) {
                                        if (!StringUtil.isEmpty(cFromAddBean.dataOption)) {
                                            List<FromAddBean> colors = JSON.parseArray(cFromAddBean.dataOption, FromAddBean.class);
                                            if (colors != null) {
                                                StringBuffer colorStr = new StringBuffer();
                                                for (int i = 0; i < colors.size(); i++) {
                                                    colorStr.append(colors.get(i).value);
                                                    colorStr.append(",");
                                                }
                                                cFromAddBean.ids = colorStr.toString();
                                            }
                                        }
                                    }
                                }
                                break;
                            // Choice columns parse dataOption into radioValues and tag each option
                            // with the choice's type. Selections are applied later from the saved
                            // values.
                            case "radio":
                            case "checkbox":
                                FromAddBean cFromAddBean1 = JSON.parseObject(children.get(z).option, FromAddBean.class);
                                if (cFromAddBean1 != null) {
                                    cFromAddBean1.type = children.get(z).type;
                                    cFromAddBean1.uuid = children.get(z).uuid;
                                    if (!StringUtil.isEmpty(cFromAddBean1.dataOption)) {
                                        List<FromAddBean> radios = JSON.parseArray(cFromAddBean1.dataOption, FromAddBean.class);
                                        if (radios != null) {
                                            for (int i = 0; i < radios.size(); i++) {
                                                radios.get(i).type = cFromAddBean1.type;
                                            }
                                            cFromAddBean1.radioValues.addAll(radios);
                                        }
                                    }
                                    fromAddBean.tables.add(cFromAddBean1);
                                }
                                break;
                            // Classification data is a tree whose first node is a root. The root's
                            // children and up to five further levels below them are parsed into
                            // nested classificationDatas lists.
                            case "classification":
                                FromAddBean cFromAddBean12 = JSON.parseObject(children.get(z).option, FromAddBean.class);
                                if (cFromAddBean12 != null) {
                                    cFromAddBean12.type = children.get(z).type;
                                    cFromAddBean12.uuid = children.get(z).uuid;
                                    if (!StringUtil.isEmpty(cFromAddBean12.classificationData)) {
                                        List<FromAddBean> classifications = JSONArray.parseArray(cFromAddBean12.classificationData, FromAddBean.class);
                                        if (classifications != null && classifications.size() != 0) {
                                            // the first node is the root; its children are the top level
                                            if (!StringUtil.isEmpty(classifications.get(0).children)) {
                                                List<FromAddBean> childrenss = JSONArray.parseArray(classifications.get(0).children, FromAddBean.class);
                                                if (childrenss != null) {
                                                    cFromAddBean12.classificationDatas.addAll(childrenss);
                                                    // Each level repeats one step: parse the children
                                                    // string of every node into that node's
                                                    // classificationDatas, then go one level down.
                                                    for (int i = 0; i < childrenss.size(); i++) {
                                                        if (!StringUtil.isEmpty(childrenss.get(i).children)) {
                                                            List<FromAddBean> childrenss2 = JSONArray.parseArray(childrenss.get(i).children, FromAddBean.class);
                                                            if (childrenss2 != null) {
                                                                childrenss.get(i).classificationDatas.addAll(childrenss2);
                                                                for (int i1 = 0; i1 < childrenss2.size(); i1++) {
                                                                    if (!StringUtil.isEmpty(childrenss2.get(i1).children)) {
                                                                        List<FromAddBean> childrenss3 = JSONArray.parseArray(childrenss2.get(i1).children, FromAddBean.class);
                                                                        if (childrenss3 != null) {
                                                                            childrenss2.get(i1).classificationDatas.addAll(childrenss3);
                                                                            for (int i2 = 0; i2 < childrenss3.size(); i2++) {
                                                                                if (!StringUtil.isEmpty(childrenss3.get(i2).children)) {
                                                                                    List<FromAddBean> childrenss4 = JSONArray.parseArray(childrenss3.get(i2).children, FromAddBean.class);
                                                                                    if (childrenss4 != null) {
                                                                                        childrenss3.get(i2).classificationDatas.addAll(childrenss4);
                                                                                        for (int i3 = 0; i3 < childrenss4.size(); i3++) {
                                                                                            if (!StringUtil.isEmpty(childrenss4.get(i3).children)) {
                                                                                                List<FromAddBean> childrenss5 = JSONArray.parseArray(childrenss4.get(i3).children, FromAddBean.class);
                                                                                                if (childrenss5 != null) {
                                                                                                    childrenss4.get(i3).classificationDatas.addAll(childrenss5);
                                                                                                    for (int i4 = 0; i4 < childrenss5.size(); i4++) {
                                                                                                        if (!StringUtil.isEmpty(childrenss5.get(i4).children)) {
                                                                                                            // The sixth level is the last one parsed. Children
                                                                                                            // strings below it stay as unparsed text.
                                                                                                            List<FromAddBean> childrenss6 = JSONArray.parseArray(childrenss5.get(i4).children, FromAddBean.class);
                                                                                                            if (childrenss6 != null) {
                                                                                                                childrenss5.get(i4).classificationDatas.addAll(childrenss6);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    fromAddBean.tables.add(cFromAddBean12);
                                }
                                break;
                        }
                    }
                }
            }
            // The table bean is added once here, and any extra row copies follow right after it.
            mFromAddBeans.add(fromAddBean);
        }
        // When a saved form is given, one more copy of the table is added for each saved row after
        // the first. The table then shows as many rows as were saved.
        if (getUpAndDownFromBean != null) {
            if (fromAddBean != null) {
                if (getUpAndDownFromBean != null && !StringUtil.isEmpty(getUpAndDownFromBean.items)) {
                    List<FromAddBean> items = JSON.parseArray(getUpAndDownFromBean.items, FromAddBean.class);
                    for (int c = 0; items != null && c < items.size(); c++) {
                        // A null item compares with an empty uuid.
                        String uudi = items.get(c) != null ? items.get(c).uuid : "";
                        if (StringUtil.isSame(uudi, fromAddBean.uuid)) {
                            if (!StringUtil.isEmpty(items.get(c).value)) {
                                List<FromAddBean> values = JSON.parseArray(items.get(c).value, FromAddBean.class);
                                for (int value = 0; values != null && value < values.size(); value++) {
                                    // Row 0 is the bean added above. For example, three saved rows
                                    // add two copies, giving three entries with the same uuid.
                                    if (value != 0) {
                                        // A copy carries only type, uuid, title and tables.
                                        FromAddBean bb = new FromAddBean();
                                        bb.type = fromAddBean.type;
                                        bb.uuid = fromAddBean.uuid;
                                        bb.title = fromAddBean.title;
                                        // Serialising tables to JSON and parsing it back gives
                                        // each row its own sub-control objects, so filling one row
                                        // cannot change another. The copy is taken before any
                                        // saved values are filled in, so it starts empty.
                                        List<FromAddBean> cc = JSON.parseArray(JSON.toJSONString(fromAddBean.tables), FromAddBean.class);
                                        bb.tables.addAll(cc);
                                        mFromAddBeans.add(bb);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the sub-controls of each table row in children with the saved row values in fromAddBeans.
     */
    public void getableFormValue(List<FromAddBean> children, List<FromAddBean> fromAddBeans) {
        // children holds the table-row beans and fromAddBeans the saved rows, both in order. Saved
        // row c fills children entry c, so the two lists must line up one to one.
        try {
            for (int c = 0; fromAddBeans != null && c < fromAddBeans.size(); c++) {
                // Each saved row stores its cells as a controls JSON array. A row with no controls
                // is skipped.
                if (!StringUtil.isEmpty(fromAddBeans.get(c).controls)) {
                    List<FromAddBean> jsons = JSON.parseArray(fromAddBeans.get(c).controls, FromAddBean.class);
                    for (int j = 0; jsons != null && j < jsons.size(); j++) {
                        // Loops over the sub-controls of the row bean at the same index. With more
                        // saved rows than row beans, children.get throws, and the catch at the end
                        // swallows it.
                        for (int items = 0; children != null && items < children.get(c).tables.size(); items++) {
                            // Cells are matched to columns by uuid. A cell with no matching column
                            // is ignored.
                            if (StringUtil.isSame(jsons.get(j).uuid, children.get(c).tables.get(items).uuid)) {
                                switch (children.get(c).tables.get(items).type) {
                                    case "table":
                                        break;
                                    // Plain values go into defaultValue as the raw saved value.
                                    case "input-text":
                                    case "input-textarea":
                                    case "input-number":
                                    case "date":
                                    case "input-money":
                                    case "classification":
                                        children.get(c).tables.get(items).defaultValue = jsons.get(j).value;
                                        break;
                                    // duration is copied. The two endpoints are taken only when
                                    // the saved value has exactly two entries: the start from the
                                    // first, the end from the second.
                                    case "timeInterval":
                                        children.get(c).tables.get(items).duration = jsons.get(j).duration;
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> values = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (values != null && values.size() == 2) {
                                                children.get(c).tables.get(items).defaultOneValue = values.get(0).defaultOneValue;
                                                children.get(c).tables.get(items).defaultTwoValue = values.get(1).defaultTwoValue;
                                            }
                                        }
                                        break;
                                    case "textDescription":
                                        break;
                                    // Saved pictures are appended as url-only entries, so running
                                    // this twice on the same beans would list them twice.
                                    case "picture":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> picUrls = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (picUrls != null && picUrls.size() != 0) {
                                                for (int picUrl = 0; picUrl < picUrls.size(); picUrl++) {
                                                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                                    picUrlHttpOrFileModle.picUrlHttp = picUrls.get(picUrl).url;
                                                    children.get(c).tables.get(items).picUrls.add(picUrlHttpOrFileModle);
                                                }
                                            }
                                        }
                                        break;
                                    // Saved attachments are appended with their url and name.
                                    case "attachment":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> urlValues = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (urlValues != null && urlValues.size() != 0) {
                                                for (int url = 0; url < urlValues.size(); url++) {
                                                    AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                                    attachmentUrlHttpOrFileModle.urlHttp = urlValues.get(url).url;
                                                    attachmentUrlHttpOrFileModle.name = urlValues.get(url).name;
                                                    children.get(c).tables.get(items).attachments.add(attachmentUrlHttpOrFileModle);
                                                }
                                            }
                                        }
                                        break;
                                    // Each selector type copies username and userid into its own
                                    // list, and contacts also copy im_accountid.
                                    case "contacts":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> contacts = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (contacts != null && contacts.size() != 0) {
                                                for (int contact = 0; contact < contacts.size(); contact++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = contacts.get(contact).username;
                                                    fromAddBean.userid = contacts.get(contact).userid;
                                                    fromAddBean.im_accountid = contacts.get(contact).im_accountid;
                                                    children.get(c).tables.get(items).linkmans.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    case "department":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> departments = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (departments != null && departments.size() != 0) {
                                                for (int department = 0; department < departments.size(); department++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = departments.get(department).username;
                                                    fromAddBean.userid = departments.get(department).userid;
                                                    children.get(c).tables.get(items).departments.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    case "accaccount":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> accaccounts = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (accaccounts != null && accaccounts.size() != 0) {
                                                for (int department = 0; department < accaccounts.size(); department++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = accaccounts.get(department).username;
                                                    fromAddBean.userid = accaccounts.get(department).userid;
                                                    children.get(c).tables.get(items).accaccounts.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    case "paymentType":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> paymenttypes = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (paymenttypes != null && paymenttypes.size() != 0) {
                                                for (int department = 0; department < paymenttypes.size(); department++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = paymenttypes.get(department).username;
                                                    fromAddBean.userid = paymenttypes.get(department).userid;
                                                    children.get(c).tables.get(items).paymenttypes.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    case "accexpenses":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> accexpenses = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (accexpenses != null && accexpenses.size() != 0) {
                                                for (int department = 0; department < accexpenses.size(); department++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = accexpenses.get(department).username;
                                                    fromAddBean.userid = accexpenses.get(department).userid;
                                                    children.get(c).tables.get(items).accexpenses.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    case "allcustomer":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> allcustomers = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (allcustomers != null && allcustomers.size() != 0) {
                                                for (int department = 0; department < allcustomers.size(); department++) {
                                                    FromAddBean fromAddBean = new FromAddBean();
                                                    fromAddBean.username = allcustomers.get(department).username;
                                                    fromAddBean.userid = allcustomers.get(department).userid;
                                                    children.get(c).tables.get(items).allcustomers.add(fromAddBean);
                                                }
                                            }
                                        }
                                        break;
                                    // A place is a single object. A value that does not parse to
                                    // one makes the field reads throw, which ends the filling
                                    // through the catch.
                                    case "place":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            FromAddBean place = JSON.parseObject(jsons.get(j).value, FromAddBean.class);
                                            children.get(c).tables.get(items).provinceName = place.provinceName;
                                            children.get(c).tables.get(items).cityName = place.cityName;
                                            children.get(c).tables.get(items).areaName = place.areaName;
                                            children.get(c).tables.get(items).address = place.address;
                                            children.get(c).tables.get(items).latitude = place.latitude;
                                            children.get(c).tables.get(items).longitude = place.longitude;
                                        }
                                        break;
                                    // Three or more entries set province, city and area from index
                                    // 0, 1 and 2. Exactly two entries set province and city. A
                                    // single entry sets nothing.
                                    case "provinceAndCity":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> provinceAndCitys = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (provinceAndCitys != null && provinceAndCitys.size() != 0) {
                                                for (int provinceAndCity = 0; provinceAndCity < provinceAndCitys.size(); provinceAndCity++) {
                                                    if (provinceAndCitys.size() > 2) {
                                                        children.get(c).tables.get(items).provinceName = provinceAndCitys.get(0).provinceName;
                                                        children.get(c).tables.get(items).provinceId = provinceAndCitys.get(0).provinceId;
                                                        children.get(c).tables.get(items).cityName = provinceAndCitys.get(1).cityName;
                                                        children.get(c).tables.get(items).cityId = provinceAndCitys.get(1).cityId;
                                                        children.get(c).tables.get(items).areaName = provinceAndCitys.get(2).areaName;
                                                        children.get(c).tables.get(items).areaId = provinceAndCitys.get(2).areaId;
                                                    } else if (provinceAndCitys.size() > 1) {
                                                        children.get(c).tables.get(items).provinceName = provinceAndCitys.get(0).provinceName;
                                                        children.get(c).tables.get(items).provinceId = provinceAndCitys.get(0).provinceId;
                                                        children.get(c).tables.get(items).cityName = provinceAndCitys.get(1).cityName;
                                                        children.get(c).tables.get(items).cityId = provinceAndCitys.get(1).cityId;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    // An option becomes selected when both its text and its value
                                    // equal a saved entry. Selections already set are never
                                    // cleared.
                                    case "radio":
                                    case "checkbox":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            List<FromAddBean> values = JSON.parseArray(jsons.get(j).value, FromAddBean.class);
                                            if (values != null && values.size() != 0) {
                                                for (int value = 0; value < values.size(); value++) {
                                                    for (int i = 0; i < children.get(c).tables.get(items).radioValues.size(); i++) {
                                                        if (StringUtil.isSame(values.get(value).text, children.get(c).tables.get(items).radioValues.get(i).text)
                                                                && StringUtil.isSame(values.get(value).value, children.get(c).tables.get(items).radioValues.get(i).value)) {
                                                            children.get(c).tables.get(items).radioValues.get(i).isSelect = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    // paymentApply copies the linked document fields from a single
                                    // saved object.
                                    case "paymentApply":
                                        if (!StringUtil.isEmpty(jsons.get(j).value)) {
                                            FromAddBean paymentApplys = JSON.parseObject(jsons.get(j).value, FromAddBean.class);
                                            children.get(c).tables.get(items).id = paymentApplys.id;
                                            children.get(c).tables.get(items).docno = paymentApplys.docno;
                                            children.get(c).tables.get(items).supplyid = paymentApplys.supplyid;
                                            children.get(c).tables.get(items).supplyname = paymentApplys.supplyname;
                                            children.get(c).tables.get(items).amt = paymentApplys.amt;
                                            children.get(c).tables.get(items).decamt = paymentApplys.decamt;
                                            children.get(c).tables.get(items).tlamt = paymentApplys.tlamt;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * pag: 1 loads a template for applying, 2 loads a form, 3 loads a form for editing.
     */
    public void getOAFormActionGet(final Context context, int pag, String templateId, String fromId, final ExamineCallback.IGetFroms iGetFroms) {
        ((BaseActivity) context).showLoadDialog();

        // pag must be 1, 2 or 3. request is used below without a check, so any other value throws
        // when _user is set.
        Paramats request = null;
        switch (pag) {
            case 1:
                // pag 1 asks for the template to apply with and sends both templateId and fromId.
                // pag 2 and 3 send only the form id.
                request = new Paramats("OAFormTemplateAction.Get4Apply", ((BaseActivity) context).mUser.rentid);
                request.setParameter("id", templateId);
                request.setParameter("formId", fromId);
                break;
            case 2:
                request = new Paramats("OAFormAction.Get", ((BaseActivity) context).mUser.rentid);
                request.setParameter("id", fromId);
                break;
            case 3:
                request = new Paramats("OAFormAction.Get4Edit", ((BaseActivity) context).mUser.rentid);
                request.setParameter("id", fromId);
                break;
        }

        final Map<String, Object> _user = new HashMap<>();
        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        request.setParameter("_user", _user);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // All parsing below runs in one try block. Any exception ends it with a toast, and
                // then neither sucess nor failue is called.
                try {
                    List<FromAddBean> mFromAddBeans = new ArrayList<>();
                    if (returnValue != null) {
                        // template carries the control layout, form the saved values, accesses the
                        // per-control rights and line the approval steps. The scalar fields go
                        // straight to sucess.
                        FromAddBean template = returnValue.getPerson("template", FromAddBean.class);
                        FromAddBean form = returnValue.getPerson("form", FromAddBean.class);
                        FromAddBean authority = returnValue.getPerson("accesses", FromAddBean.class);
                        List<FromAddBean> line = returnValue.getPersons("line", FromAddBean.class);
                        String createrim = returnValue.getDataFieldValue("createrim");
                        String creatername = returnValue.getDataFieldValue("creatername");
                        String docno = returnValue.getDataFieldValue("docno");
                        String status = returnValue.getDataFieldValue("status");
                        String title = returnValue.getDataFieldValue("title");
                        String chainName = returnValue.getDataFieldValue("chainname");
                        String chatmessage = returnValue.getDataFieldValue("chatmessage");
                        String ischat = returnValue.getDataFieldValue("ischat");
                        String chatgroupid = returnValue.getDataFieldValue("chatgroupid");
                        String templateid = returnValue.getDataFieldValue("templateid");
                        // build the controls from the template
                        if (template != null) {
                            // template.form is a JSON object whose controls string lists the
                            // top-level controls in display order.
                            if (!StringUtil.isEmpty(template.form)) {
                                FromAddBean jsondata = JSON.parseObject(template.form, FromAddBean.class);
                                if (jsondata != null && !StringUtil.isEmpty(jsondata.controls)) {
                                    List<FromAddBean> children = JSON.parseArray(jsondata.controls, FromAddBean.class);
                                    if (children != null) {
                                        for (int c = 0; c < children.size(); c++) {
                                            switch (children.get(c).type) {
                                                case "table":
                                                    // getableValue expands tables and also adds row
                                                    // copies based on the saved form. The saved values
                                                    // below then find one row bean per saved row.
                                                    getableValue(children.get(c), mFromAddBeans, form);
                                                    break;
                                                case "input-text":
                                                case "input-textarea":
                                                case "input-number":
                                                case "date":
                                                case "timeInterval":
                                                case "textDescription":
                                                case "picture":
                                                case "attachment":
                                                case "input-money":
                                                case "contacts":
                                                case "department":
                                                case "accaccount":
                                                case "paymentType":
                                                case "accexpenses":
                                                case "allcustomer":
                                                case "place":
                                                case "provinceAndCity":
                                                case "paymentApply":
                                                    // Built the same way as table columns in
                                                    // getableValue: the parsed option, type and uuid
                                                    // from the control, and the accexpenses id string.
                                                    FromAddBean cFromAddBean = JSON.parseObject(children.get(c).option, FromAddBean.class);
                                                    if (cFromAddBean != null) {
                                                        cFromAddBean.type = children.get(c).type;
                                                        cFromAddBean.uuid = children.get(c).uuid;
                                                        if (StringUtil.isSame(children.get(c).type, "accexpenses")
                                                                && !StringUtil.isEmpty(cFromAddBean.dataOption)) {
                                                            List<FromAddBean> colors = JSON.parseArray(cFromAddBean.dataOption, FromAddBean.class);
                                                            if (colors != null) {
                                                                StringBuffer colorStr = new StringBuffer();
                                                                for (int i = 0; i < colors.size(); i++) {
                                                                    colorStr.append(colors.get(i).value);
                                                                    colorStr.append(",");
                                                                }
                                                                cFromAddBean.ids = colorStr.toString();
                                                            }
                                                        }
                                                        mFromAddBeans.add(cFromAddBean);
                                                    }
                                                    break;
                                                // Choices get their options from dataOption. The
                                                // options stay unselected until the saved values are
                                                // applied.
                                                case "radio":
                                                case "checkbox":
                                                    FromAddBean cFromAddBean1 = JSON.parseObject(children.get(c).option, FromAddBean.class);
                                                    if (cFromAddBean1 != null) {
                                                        cFromAddBean1.type = children.get(c).type;
                                                        cFromAddBean1.uuid = children.get(c).uuid;
                                                        if (!StringUtil.isEmpty(cFromAddBean1.dataOption)) {
                                                            List<FromAddBean> radios = JSON.parseArray(cFromAddBean1.dataOption, FromAddBean.class);
                                                            if (radios != null) {
                                                                for (int i = 0; i < radios.size(); i++) {
                                                                    radios.get(i).type = cFromAddBean1.type;
                                                                }
                                                                cFromAddBean1.radioValues.addAll(radios);
                                                            }
                                                        }
                                                        mFromAddBeans.add(cFromAddBean1);
                                                    }
                                                    break;
                                                // Classification trees are parsed to the same depth
                                                // as in getableValue.
                                                case "classification":
                                                    FromAddBean cFromAddBean0 = JSON.parseObject(children.get(c).option, FromAddBean.class);
                                                    if (cFromAddBean0 != null) {
                                                        cFromAddBean0.type = children.get(c).type;
                                                        cFromAddBean0.uuid = children.get(c).uuid;
                                                        if (!StringUtil.isEmpty(cFromAddBean0.classificationData)) {
                                                            List<FromAddBean> classifications = JSONArray.parseArray(cFromAddBean0.classificationData, FromAddBean.class);
                                                            if (classifications != null && classifications.size() != 0 && !StringUtil.isEmpty(classifications.get(0).children)) {
                                                                // the first node is the root; its children are the top level
                                                                List<FromAddBean> childrenss = JSONArray.parseArray(classifications.get(0).children, FromAddBean.class);
                                                                if (childrenss != null) {
                                                                    cFromAddBean0.classificationDatas.addAll(childrenss);
                                                                    for (int i = 0; i < childrenss.size(); i++) {
                                                                        if (!StringUtil.isEmpty(childrenss.get(i).children)) {
                                                                            List<FromAddBean> childrenss2 = JSONArray.parseArray(childrenss.get(i).children, FromAddBean.class);
                                                                            if (childrenss2 != null) {
                                                                                childrenss.get(i).classificationDatas.addAll(childrenss2);
                                                                                for (int i1 = 0; i1 < childrenss2.size(); i1++) {
                                                                                    if (!StringUtil.isEmpty(childrenss2.get(i1).children)) {
                                                                                        List<FromAddBean> childrenss3 = JSONArray.parseArray(childrenss2.get(i1).children, FromAddBean.class);
                                                                                        if (childrenss3 != null) {
                                                                                            childrenss2.get(i1).classificationDatas.addAll(childrenss3);
                                                                                            for (int i2 = 0; i2 < childrenss3.size(); i2++) {
                                                                                                if (!StringUtil.isEmpty(childrenss3.get(i2).children)) {
                                                                                                    List<FromAddBean> childrenss4 = JSONArray.parseArray(childrenss3.get(i2).children, FromAddBean.class);
                                                                                                    if (childrenss4 != null) {
                                                                                                        childrenss3.get(i2).classificationDatas.addAll(childrenss4);
                                                                                                        for (int i3 = 0; i3 < childrenss4.size(); i3++) {
                                                                                                            if (!StringUtil.isEmpty(childrenss4.get(i3).children)) {
                                                                                                                List<FromAddBean> childrenss5 = JSONArray.parseArray(childrenss4.get(i3).children, FromAddBean.class);
                                                                                                                if (childrenss5 != null) {
                                                                                                                    childrenss4.get(i3).classificationDatas.addAll(childrenss5);
                                                                                                                    for (int i4 = 0; i4 < childrenss5.size(); i4++) {
                                                                                                                        if (!StringUtil.isEmpty(childrenss5.get(i4).children)) {
                                                                                                                            List<FromAddBean> childrenss6 = JSONArray.parseArray(childrenss5.get(i4).children, FromAddBean.class);
                                                                                                                            if (childrenss6 != null) {
                                                                                                                                childrenss5.get(i4).classificationDatas.addAll(childrenss6);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        mFromAddBeans.add(cFromAddBean0);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // tables collects the saved rows of all tables in saved order.
                        // mListTempItem collects the table row beans matched by uuid, in control
                        // order.
                        List<FromAddBean> tables = new ArrayList<>();
                        List<FromAddBean> mListTempItem = new ArrayList<>();
                        // fill the controls with the saved form values
                        if (form != null) {
                            if (!StringUtil.isEmpty(form.items)) {
                                List<FromAddBean> itemsm = JSON.parseArray(form.items, FromAddBean.class);
                                for (int i = 0; itemsm != null && i < itemsm.size(); i++) {
                                    if (itemsm.get(i) != null) {
                                        // A saved item's ctype gives its kind, and only table
                                        // items add rows.
                                        String ctype = itemsm.get(i) != null ? itemsm.get(i).ctype : "";
                                        if (StringUtil.isSame(ctype, "table") && !StringUtil.isEmpty(itemsm.get(i).value)) {
                                            List<FromAddBean> values = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                            for (int value = 0; values != null && value < values.size(); value++) {
                                                tables.add(values.get(value));
                                            }
                                        }
                                        // Each saved item is matched against every control with
                                        // the same uuid, so all row beans of a table are
                                        // collected. For example, a table with two saved rows puts
                                        // both row beans into mListTempItem and both rows into
                                        // tables.
                                        for (int mlist = 0; mlist < mFromAddBeans.size(); mlist++) {
                                            if (StringUtil.isSame(itemsm.get(i).uuid, mFromAddBeans.get(mlist).uuid)) {
                                                switch (mFromAddBeans.get(mlist).type) {
                                                    case "table":
                                                        mListTempItem.add(mFromAddBeans.get(mlist));
                                                        break;
                                                    case "input-text":
                                                    case "input-textarea":
                                                    case "input-number":
                                                    case "date":
                                                    case "input-money":
                                                    case "classification":
                                                        // Plain controls take the saved value as their
                                                        // defaultValue.
                                                        mFromAddBeans.get(mlist).defaultValue = (itemsm.get(i).value);
                                                        break;
                                                    // As in getableFormValue, the endpoints are read
                                                    // only from a value with exactly two entries.
                                                    case "timeInterval":
                                                        mFromAddBeans.get(mlist).duration = itemsm.get(i).duration;
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> values = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (values != null && values.size() == 2) {
                                                                mFromAddBeans.get(mlist).defaultOneValue = values.get(0).defaultOneValue;
                                                                mFromAddBeans.get(mlist).defaultTwoValue = values.get(1).defaultTwoValue;
                                                            }
                                                        }
                                                        break;
                                                    case "textDescription":
                                                        break;
                                                    // Saved pictures become url-only entries, appended
                                                    // after any the control already had.
                                                    case "picture":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> picUrls = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (picUrls != null && picUrls.size() != 0) {
                                                                for (int picUrl = 0; picUrl < picUrls.size(); picUrl++) {
                                                                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                                                    picUrlHttpOrFileModle.picUrlHttp = picUrls.get(picUrl).url;
                                                                    mFromAddBeans.get(mlist).picUrls.add(picUrlHttpOrFileModle);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    // Saved attachments are appended with url and name.
                                                    case "attachment":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> urlValues = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (urlValues != null && urlValues.size() != 0) {
                                                                for (int url = 0; url < urlValues.size(); url++) {
                                                                    AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = new AttachmentUrlHttpOrFileModle();
                                                                    attachmentUrlHttpOrFileModle.urlHttp = urlValues.get(url).url;
                                                                    attachmentUrlHttpOrFileModle.name = urlValues.get(url).name;
                                                                    mFromAddBeans.get(mlist).attachments.add(attachmentUrlHttpOrFileModle);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    // Each selector copies its saved entries into its
                                                    // own list, and contacts also keep im_accountid.
                                                    case "contacts":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> contacts = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (contacts != null && contacts.size() != 0) {
                                                                for (int contact = 0; contact < contacts.size(); contact++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = contacts.get(contact).username;
                                                                    fromAddBean.userid = contacts.get(contact).userid;
                                                                    fromAddBean.im_accountid = contacts.get(contact).im_accountid;
                                                                    mFromAddBeans.get(mlist).linkmans.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "department":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> departments = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (departments != null && departments.size() != 0) {
                                                                for (int department = 0; department < departments.size(); department++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = departments.get(department).username;
                                                                    fromAddBean.userid = departments.get(department).userid;
                                                                    mFromAddBeans.get(mlist).departments.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "accaccount":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> accaccounts = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (accaccounts != null && accaccounts.size() != 0) {
                                                                for (int accaccount = 0; accaccount < accaccounts.size(); accaccount++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = accaccounts.get(accaccount).username;
                                                                    fromAddBean.userid = accaccounts.get(accaccount).userid;
                                                                    mFromAddBeans.get(mlist).accaccounts.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "paymentType":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> paymenttypes = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (paymenttypes != null && paymenttypes.size() != 0) {
                                                                for (int paymenttype = 0; paymenttype < paymenttypes.size(); paymenttype++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = paymenttypes.get(paymenttype).username;
                                                                    fromAddBean.userid = paymenttypes.get(paymenttype).userid;
                                                                    mFromAddBeans.get(mlist).paymenttypes.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "accexpenses":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> accexpenses = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (accexpenses != null && accexpenses.size() != 0) {
                                                                for (int accexpens = 0; accexpens < accexpenses.size(); accexpens++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = accexpenses.get(accexpens).username;
                                                                    fromAddBean.userid = accexpenses.get(accexpens).userid;
                                                                    mFromAddBeans.get(mlist).accexpenses.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "allcustomer":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> allcustomers = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (allcustomers != null && allcustomers.size() != 0) {
                                                                for (int allcustomer = 0; allcustomer < allcustomers.size(); allcustomer++) {
                                                                    FromAddBean fromAddBean = new FromAddBean();
                                                                    fromAddBean.username = allcustomers.get(allcustomer).username;
                                                                    fromAddBean.userid = allcustomers.get(allcustomer).userid;
                                                                    mFromAddBeans.get(mlist).allcustomers.add(fromAddBean);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    // A place is parsed as one object. A value that does
                                                    // not parse makes this throw, and the outer try
                                                    // catches it.
                                                    case "place":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            FromAddBean place = JSON.parseObject(itemsm.get(i).value, FromAddBean.class);
                                                            mFromAddBeans.get(mlist).provinceName = place.provinceName;
                                                            mFromAddBeans.get(mlist).cityName = place.cityName;
                                                            mFromAddBeans.get(mlist).areaName = place.areaName;
                                                            mFromAddBeans.get(mlist).address = place.address;
                                                            mFromAddBeans.get(mlist).latitude = place.latitude;
                                                            mFromAddBeans.get(mlist).longitude = place.longitude;
                                                        }
                                                        break;
                                                    // Three entries give province, city and area. Two
                                                    // entries give province and city. One entry gives
                                                    // nothing.
                                                    case "provinceAndCity":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> provinceAndCities = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (provinceAndCities != null && provinceAndCities.size() != 0) {
                                                                for (int provinceAndCity = 0; provinceAndCity < provinceAndCities.size(); provinceAndCity++) {
                                                                    if (provinceAndCities.size() > 2) {
                                                                        mFromAddBeans.get(mlist).provinceName = provinceAndCities.get(0).provinceName;
                                                                        mFromAddBeans.get(mlist).provinceId = provinceAndCities.get(0).provinceId;
                                                                        mFromAddBeans.get(mlist).cityName = provinceAndCities.get(1).cityName;
                                                                        mFromAddBeans.get(mlist).cityId = provinceAndCities.get(1).cityId;
                                                                        mFromAddBeans.get(mlist).areaName = provinceAndCities.get(2).areaName;
                                                                        mFromAddBeans.get(mlist).areaId = provinceAndCities.get(2).areaId;
                                                                    } else if (provinceAndCities.size() > 1) {
                                                                        mFromAddBeans.get(mlist).provinceName = provinceAndCities.get(0).provinceName;
                                                                        mFromAddBeans.get(mlist).provinceId = provinceAndCities.get(0).provinceId;
                                                                        mFromAddBeans.get(mlist).cityName = provinceAndCities.get(1).cityName;
                                                                        mFromAddBeans.get(mlist).cityId = provinceAndCities.get(1).cityId;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    // Saved choices mark options as selected when both
                                                    // text and value match.
                                                    case "radio":
                                                    case "checkbox":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            List<FromAddBean> radios = JSON.parseArray(itemsm.get(i).value, FromAddBean.class);
                                                            if (radios != null && radios.size() != 0) {
                                                                for (int z = 0; z < radios.size(); z++) {
                                                                    for (int i1 = 0; i1 < mFromAddBeans.get(mlist).radioValues.size(); i1++) {
                                                                        if (StringUtil.isSame(radios.get(z).text, mFromAddBeans.get(mlist).radioValues.get(i1).text)
                                                                                && StringUtil.isSame(radios.get(z).value, mFromAddBeans.get(mlist).radioValues.get(i1).value)) {
                                                                            mFromAddBeans.get(mlist).radioValues.get(i1).isSelect = true;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    // paymentApply takes the linked document fields from
                                                    // one saved object.
                                                    case "paymentApply":
                                                        if (!StringUtil.isEmpty(itemsm.get(i).value)) {
                                                            FromAddBean paymentApplys = JSON.parseObject(itemsm.get(i).value, FromAddBean.class);
                                                            mFromAddBeans.get(mlist).id = paymentApplys.id;
                                                            mFromAddBeans.get(mlist).docno = paymentApplys.docno;
                                                            mFromAddBeans.get(mlist).supplyid = paymentApplys.supplyid;
                                                            mFromAddBeans.get(mlist).supplyname = paymentApplys.supplyname;
                                                            mFromAddBeans.get(mlist).amt = paymentApplys.amt;
                                                            mFromAddBeans.get(mlist).decamt = paymentApplys.decamt;
                                                            mFromAddBeans.get(mlist).tlamt = paymentApplys.tlamt;
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Fills the table rows after the loop, pairing the k-th row bean with the
                        // k-th saved row. The pairing is correct only while the saved items list
                        // the table rows in the same order as the controls.
                        getableFormValue(mListTempItem, tables);

                        // default access before the accesses from the server are applied
                        for (int i = 0; i < mFromAddBeans.size(); i++) {
                            // Table sub-controls get the same default access as their parent.
                            for (int items = 0; items < mFromAddBeans.get(i).tables.size(); items++) {
                                // pag 1 and 3 set readOnly to "false" and editable to "true". pag
                                // 2 sets the other strings shown. conceal is cleared in every
                                // case.
                                mFromAddBeans.get(i).tables.get(items).readOnly = pag == 1 ? "false" : pag == 2 ? "true " : "false";
                                mFromAddBeans.get(i).tables.get(items).editable = pag == 1 ? "true" : pag == 2 ? "false " : "true";
                                mFromAddBeans.get(i).tables.get(items).conceal = "";
                            }
                            mFromAddBeans.get(i).readOnly = pag == 1 ? "false" : pag == 2 ? "true " : "false";
                            mFromAddBeans.get(i).editable = pag == 1 ? "true" : pag == 2 ? "false " : "true";
                            mFromAddBeans.get(i).conceal = "";
                        }

                        // Server access rules override the defaults by uuid, for top-level
                        // controls and for table sub-controls.
                        if (authority != null) {
                            if (!StringUtil.isEmpty(authority.formcontrols)) {
                                List<FromAddBean> controls = JSON.parseArray(authority.formcontrols, FromAddBean.class);
                                if (controls != null && controls.size() != 0) {
                                    // The formcontrols entries apply in order, so when several
                                    // entries touch the same control the last one wins.
                                    for (int j = 0; j < controls.size(); j++) {
                                        for (int c = 0; c < mFromAddBeans.size(); c++) {
                                            for (int m = 0; m < mFromAddBeans.get(c).tables.size(); m++) {
                                                if (StringUtil.isSame(controls.get(j).uuid, mFromAddBeans.get(c).tables.get(m).uuid)) {
                                                    mFromAddBeans.get(c).tables.get(m).readOnly = controls.get(j).readOnly;
                                                    mFromAddBeans.get(c).tables.get(m).editable = controls.get(j).editable;
                                                    mFromAddBeans.get(c).tables.get(m).conceal = controls.get(j).conceal;
                                                }
                                            }
                                            if (StringUtil.isSame(controls.get(j).uuid, mFromAddBeans.get(c).uuid)) {
                                                mFromAddBeans.get(c).readOnly = controls.get(j).readOnly;
                                                mFromAddBeans.get(c).editable = controls.get(j).editable;
                                                mFromAddBeans.get(c).conceal = controls.get(j).conceal;
                                                // A rule for a table also overwrites every one of
                                                // its sub-controls. It replaces any rule for a
                                                // single column that came earlier in the list.
                                                if (StringUtil.isSame(mFromAddBeans.get(c).type, "table")) {
                                                    for (int z = 0; z < mFromAddBeans.get(c).tables.size(); z++) {
                                                        mFromAddBeans.get(c).tables.get(z).readOnly = controls.get(j).readOnly;
                                                        mFromAddBeans.get(c).tables.get(z).editable = controls.get(j).editable;
                                                        mFromAddBeans.get(c).tables.get(z).conceal = controls.get(j).conceal;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // approval line
                        if (line != null && line.size() != 0) {
                            // Each step's users and rangusers JSON become flowUsers and
                            // flowTempUsers, keeping only entries whose userid parses to a number
                            // above zero. The step's images become url-only pictures.
                            for (int i = 0; i < line.size(); i++) {
                                if (!StringUtil.isEmpty(line.get(i).users)) {
                                    List<FromAddBean> users = JSON.parseArray(line.get(i).users, FromAddBean.class);
                                    for (int j = 0; users != null && j < users.size(); j++) {
                                        if (MyIntegerUtils.parseDouble(users.get(j).userid) > 0) {
                                            line.get(i).flowUsers.add(users.get(j));
                                        }
                                    }
                                }
                                if (!StringUtil.isEmpty(line.get(i).rangusers)) {
                                    List<FromAddBean> users = JSON.parseArray(line.get(i).rangusers, FromAddBean.class);
                                    for (int j = 0; users != null && j < users.size(); j++) {
                                        if (MyIntegerUtils.parseDouble(users.get(j).userid) > 0) {
                                            line.get(i).flowTempUsers.add(users.get(j));
                                        }
                                    }
                                }
                                if (!StringUtil.isEmpty(line.get(i).images)) {
                                    List<FromAddBean> picUrls = JSON.parseArray(line.get(i).images, FromAddBean.class);
                                    if (picUrls != null && picUrls.size() != 0) {
                                        for (int picUrl = 0; picUrl < picUrls.size(); picUrl++) {
                                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                            picUrlHttpOrFileModle.picUrlHttp = picUrls.get(picUrl).url;
                                            line.get(i).picUrls.add(picUrlHttpOrFileModle);
                                        }
                                    }
                                }
                            }
                            // The steps are appended at the end of the list as one synthetic
                            // control of type "flow", which getLineData reads back when the form
                            // is saved. Without any steps, no flow control is added.
                            FromAddBean flows = new FromAddBean();
                            flows.type = "flow";
                            flows.ischat = ischat;
                            flows.chatmessage = chatmessage;
                            flows.flows.addAll(line);
                            mFromAddBeans.add(flows);
                        }
                        if (iGetFroms != null) {
                            // sucess receives the control list and the scalar fields, and
                            // authority may be null.
                            iGetFroms.sucess(mFromAddBeans, authority, docno, status, title, chainName, createrim, creatername, chatgroupid, templateid);
                        }
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.server_error));
                        if (iGetFroms != null) {
                            iGetFroms.failue();
                        }
                    }
                } catch (Exception e) {
                    // A parsing error shows a fixed text followed by the exception text.
                    ToastUtil.showmToast(context, "\u89e3\u6790\u5b57\u6bb5\u683c\u5f0f\u51fa\u9519==" + e.toString());
                }
            }
            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                // Failure follows the usual pattern: the server message if there is one, then
                // failue.
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iGetFroms != null) {
                    iGetFroms.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Posts a comment on a form with text, a chat flag and the pictures that already have a server
     * url. Success shows the server message and calls sucess. A failed request only shows a toast.
     */
    public void getOAFormActionComment(final Context context, String fromId, String chatmessager, String pichatnumber, final List<PicUrlHttpOrFileModle> picRequestUrlFiles, final ExamineCallback.IFormPicSucess iFormPicSucess) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormAction.Comment", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();
        List<Map<String, Object>> urlLists = new ArrayList<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        // Only pictures with picUrlHttp are sent, so upload pictures with getHttpImageListSeeUrl
        // before calling this.
        for (int picUrl = 0; picRequestUrlFiles != null && picUrl < picRequestUrlFiles.size(); picUrl++) {
            if (!StringUtil.isEmpty(picRequestUrlFiles.get(picUrl).picUrlHttp)) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("url", picRequestUrlFiles.get(picUrl).picUrlHttp);
                urlLists.add(maps);
            }
        }
        request.setParameter("_user", _user);
        request.setParameter("images", urlLists);

        request.setParameter("formId", fromId);
        request.setParameter("content", chatmessager);
        // The pichatnumber argument is sent as the ischat flag.
        request.setParameter("ischat", pichatnumber);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iFormPicSucess != null) {
                    // sucess runs after any response that reached onResponseSuccess, even one that
                    // could not be parsed.
                    iFormPicSucess.sucess();
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * pag 2 approves the form, any other value rejects it.
     */
    public void getOAFormActionAllowedorDisallowed(final Context context, int pag, List<FromAddBean> fromAddBeans,
                                                   String fromId, String content, String ischat, final List<PicUrlHttpOrFileModle> picRequestUrlFiles, final ExamineCallback.IFormPicSucess iFormPicSucess) {
        ((BaseActivity) context).showLoadDialog();

        // Only pag 2 approves. Every other value, including 0 and 1, sends a rejection.
        Paramats request = null;
        switch (pag) {
            case 2:
                request = new Paramats("OAFormAction.Allowed", ((BaseActivity) context).mUser.rentid);
                break;
            default:
                request = new Paramats("OAFormAction.Disallowed", ((BaseActivity) context).mUser.rentid);
                break;
        }

        final Map<String, Object> _user = new HashMap<>();
        // comment carries the approver's text, the chat flag and the picture urls.
        Map<String, Object> comment = new HashMap<>();
        Map<String, Object> form = null;
        List<Map<String, Object>> formDates = new ArrayList<>();
        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        comment.put("content", content);
        comment.put("ischat", ischat);
        List<Map<String, Object>> pichatnumber = new ArrayList<>();
        for (int picUrl = 0; picRequestUrlFiles != null && picUrl < picRequestUrlFiles.size(); picUrl++) {
            if (!StringUtil.isEmpty(picRequestUrlFiles.get(picUrl).picUrlHttp)) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("url", picRequestUrlFiles.get(picUrl).picUrlHttp);
                // Each comment picture is sent with an empty name.
                maps.put("name", "");
                pichatnumber.add(maps);
            }
        }
        comment.put("images", pichatnumber);

        // The form is rebuilt from fromAddBeans with the same per-type mapping as getFormData, so
        // any values the approver changed are sent along with the decision.
        for (int i = 0; fromAddBeans != null && i < fromAddBeans.size(); i++) {
            switch (fromAddBeans.get(i).type) {
                // Table rows merge into one item through setTableValue.
                case "table":
                    setTableValue(formDates, fromAddBeans.get(i));
                    break;
                case "input-number":
                case "input-text":
                case "input-money":
                case "date":
                case "input-textarea":
                case "classification":
                    Map<String, Object> order = new HashMap<>();
                    order.put("uuid", fromAddBeans.get(i).uuid);
                    order.put("field", "");
                    order.put("name", fromAddBeans.get(i).title);
                    order.put("ctype", fromAddBeans.get(i).type);
                    order.put("value", fromAddBeans.get(i).defaultValue);
                    formDates.add(order);
                    break;
                // Choices send only their selected options.
                case "radio":
                case "checkbox":
                    Map<String, Object> orde17 = new HashMap<>();
                    List<Map<String, Object>> lists = new ArrayList<>();
                    orde17.put("uuid", fromAddBeans.get(i).uuid);
                    orde17.put("field", "");
                    orde17.put("name", fromAddBeans.get(i).title);
                    orde17.put("ctype", fromAddBeans.get(i).type);
                    for (int z = 0; z < fromAddBeans.get(i).radioValues.size(); z++) {
                        if (fromAddBeans.get(i).radioValues.get(z).isSelect) {
                            Map<String, Object> maps3 = new HashMap<>();
                            maps3.put("text", fromAddBeans.get(i).radioValues.get(z).text);
                            maps3.put("value", fromAddBeans.get(i).radioValues.get(z).value);
                            lists.add(maps3);
                        }
                    }
                    orde17.put("value", lists);
                    formDates.add(orde17);
                    break;
                // The time range uses the fixed name and the two-entry value.
                case "timeInterval":
                    Map<String, Object> order1 = new HashMap<>();
                    List<Map<String, Object>> maps = new ArrayList<>();
                    Map<String, Object> data = new HashMap<>();
                    Map<String, Object> data2 = new HashMap<>();
                    order1.put("uuid", fromAddBeans.get(i).uuid);
                    order1.put("field", "");
                    order1.put("name", "\u65f6\u95f4\u95f4\u533a");
                    order1.put("ctype", fromAddBeans.get(i).type);
                    order1.put("duration", fromAddBeans.get(i).duration);
                    order1.put("dateType", fromAddBeans.get(i).dateType);
                    data.put("titleOne", fromAddBeans.get(i).titleOne);
                    data.put("defaultOneValue", fromAddBeans.get(i).defaultOneValue);
                    data2.put("titleTwo", fromAddBeans.get(i).titleTwo);
                    data2.put("defaultTwoValue", fromAddBeans.get(i).defaultTwoValue);
                    maps.add(data);
                    maps.add(data2);
                    order1.put("value", maps);
                    formDates.add(order1);
                    break;
                case "textDescription":
                    break;
                // Only pictures that have a server url are sent.
                case "picture":
                    Map<String, Object> order3 = new HashMap<>();
                    List<Map<String, Object>> maps1 = new ArrayList<>();
                    order3.put("uuid", fromAddBeans.get(i).uuid);
                    order3.put("field", "");
                    order3.put("name", fromAddBeans.get(i).title);
                    order3.put("ctype", fromAddBeans.get(i).type);
                    for (int z = 0; z < fromAddBeans.get(i).picUrls.size(); z++) {
                        if (!StringUtil.isEmpty(fromAddBeans.get(i).picUrls.get(z).picUrlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", fromAddBeans.get(i).picUrls.get(z).picUrlHttp);
                            maps1.add(maps2);
                        }
                    }
                    order3.put("value", maps1);
                    formDates.add(order3);
                    break;
                // Only attachments that have a server url are sent, each with its name.
                case "attachment":
                    Map<String, Object> order18 = new HashMap<>();
                    List<Map<String, Object>> maps18 = new ArrayList<>();
                    order18.put("uuid", fromAddBeans.get(i).uuid);
                    order18.put("field", "");
                    order18.put("name", fromAddBeans.get(i).title);
                    order18.put("ctype", fromAddBeans.get(i).type);
                    for (int z = 0; z < fromAddBeans.get(i).attachments.size(); z++) {
                        if (!StringUtil.isEmpty(fromAddBeans.get(i).attachments.get(z).urlHttp)) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("url", fromAddBeans.get(i).attachments.get(z).urlHttp);
                            maps2.put("name", fromAddBeans.get(i).attachments.get(z).name);
                            maps18.add(maps2);
                        }
                    }
                    order18.put("value", maps18);
                    formDates.add(order18);
                    break;
                // The selectors share the username and userid layout, and contacts add
                // im_accountid.
                case "contacts":
                case "department":
                case "accaccount":
                case "paymentType":
                case "accexpenses":
                case "allcustomer":
                    Map<String, Object> order19 = new HashMap<>();
                    List<Map<String, Object>> maps19 = new ArrayList<>();
                    order19.put("uuid", fromAddBeans.get(i).uuid);
                    order19.put("field", "");
                    order19.put("name", fromAddBeans.get(i).title);
                    order19.put("ctype", fromAddBeans.get(i).type);
                    if (StringUtil.isSame(fromAddBeans.get(i).type, "contacts")) {
                        for (int z = 0; z < fromAddBeans.get(i).linkmans.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).linkmans.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).linkmans.get(z).userid);
                            maps2.put("im_accountid", fromAddBeans.get(i).linkmans.get(z).im_accountid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.get(i).type, "department")) {
                        for (int z = 0; z < fromAddBeans.get(i).departments.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).departments.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).departments.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.get(i).type, "accaccount")) {
                        for (int z = 0; z < fromAddBeans.get(i).accaccounts.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).accaccounts.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).accaccounts.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.get(i).type, "paymentType")) {
                        for (int z = 0; z < fromAddBeans.get(i).paymenttypes.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).paymenttypes.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).paymenttypes.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.get(i).type, "accexpenses")) {
                        for (int z = 0; z < fromAddBeans.get(i).accexpenses.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).accexpenses.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).accexpenses.get(z).userid);
                            maps19.add(maps2);
                        }
                    } else if (StringUtil.isSame(fromAddBeans.get(i).type, "allcustomer")) {
                        for (int z = 0; z < fromAddBeans.get(i).allcustomers.size(); z++) {
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put("username", fromAddBeans.get(i).allcustomers.get(z).username);
                            maps2.put("userid", fromAddBeans.get(i).allcustomers.get(z).userid);
                            maps19.add(maps2);
                        }
                    }
                    order19.put("value", maps19);
                    formDates.add(order19);
                    break;
                // paymentApply is sent as one map.
                case "paymentApply":
                    Map<String, Object> order15 = new HashMap<>();
                    Map<String, Object> maps15 = new HashMap<>();
                    order15.put("uuid", fromAddBeans.get(i).uuid);
                    order15.put("field", "");
                    order15.put("name", fromAddBeans.get(i).title);
                    order15.put("ctype", fromAddBeans.get(i).type);
                    maps15.put("id", fromAddBeans.get(i).id);
                    maps15.put("docno", fromAddBeans.get(i).docno);
                    maps15.put("supplyid", fromAddBeans.get(i).supplyid);
                    maps15.put("supplyname", fromAddBeans.get(i).supplyname);
                    maps15.put("amt", fromAddBeans.get(i).amt);
                    maps15.put("decamt", fromAddBeans.get(i).decamt);
                    maps15.put("tlamt", fromAddBeans.get(i).tlamt);
                    order15.put("value", maps15);
                    formDates.add(order15);
                    break;
                // A place is sent as one map.
                case "place":
                    Map<String, Object> order13 = new HashMap<>();
                    Map<String, Object> maps13 = new HashMap<>();
                    order13.put("uuid", fromAddBeans.get(i).uuid);
                    order13.put("field", "");
                    order13.put("name", fromAddBeans.get(i).title);
                    order13.put("ctype", fromAddBeans.get(i).type);
                    maps13.put("provinceName", fromAddBeans.get(i).provinceName);
                    maps13.put("cityName", fromAddBeans.get(i).cityName);
                    maps13.put("areaName", fromAddBeans.get(i).areaName);
                    maps13.put("address", fromAddBeans.get(i).address);
                    maps13.put("latitude", fromAddBeans.get(i).latitude);
                    maps13.put("longitude", fromAddBeans.get(i).longitude);
                    order13.put("value", maps13);
                    formDates.add(order13);
                    break;
                // provinceAndCity is sent as three maps in the order province, city, area.
                case "provinceAndCity":
                    Map<String, Object> order9 = new HashMap<>();
                    List<Map<String, Object>> maps9 = new ArrayList<>();
                    order9.put("uuid", fromAddBeans.get(i).uuid);
                    order9.put("field", "");
                    order9.put("name", fromAddBeans.get(i).title);
                    order9.put("ctype", fromAddBeans.get(i).type);
                    Map<String, Object> maps8 = new HashMap<>();
                    maps8.put("provinceName", fromAddBeans.get(i).provinceName);
                    maps8.put("provinceId", fromAddBeans.get(i).provinceId);
                    maps9.add(maps8);
                    Map<String, Object> maps7 = new HashMap<>();
                    maps7.put("cityName", fromAddBeans.get(i).cityName);
                    maps7.put("cityId", fromAddBeans.get(i).cityId);
                    maps9.add(maps7);
                    Map<String, Object> maps6 = new HashMap<>();
                    maps6.put("areaName", fromAddBeans.get(i).areaName);
                    maps6.put("areaId", fromAddBeans.get(i).areaId);
                    maps9.add(maps6);
                    order9.put("value", maps9);
                    formDates.add(order9);
                    break;
            }
        }

        // The items go in an ArrayMap wrapper, as in the save request. No approval line is sent
        // with a decision.
        form = new ArrayMap<>();
        form.put("items", formDates);

        request.setParameter("form", form);
        request.setParameter("_user", _user);
        request.setParameter("comment", comment);
        request.setParameter("formId", fromId);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                // sucess runs after any response that reached onResponseSuccess. A failed request
                // only shows a toast.
                if (iFormPicSucess != null) {
                    iFormPicSucess.sucess();
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Deletes one comment of a form. addSucess is called only when the response parses; otherwise
     * a server error toast is shown.
     */
    public void getOAFormActionDeleteComment(final Context context, String fromId, String commentId, final ExamineCallback.IFormClickSucess iFormClickSucess) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormAction.DeleteComment", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);
        request.setParameter("_user", _user);

        // The form id and the comment id together pick the comment to remove.
        request.setParameter("formId", fromId);
        request.setParameter("commentId", commentId);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    if (iFormClickSucess != null) {
                        iFormClickSucess.addSucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Cancels a form. sucess is called only for a parsed response, and every other outcome shows a
     * toast.
     */
    public void getOAFormActionCancel(final Context context, String fromId, final ExamineCallback.IFormPicSucess iFormPicSucess) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OAFormAction.Cancel", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);


        request.setParameter("_user", _user);
        request.setParameter("formId", fromId);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    if (iFormPicSucess != null) {
                        iFormPicSucess.sucess();
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Fetches the task types from the "types" entry. Failures and unparsed responses call failue.
     */
    public void getOATaskActionGetTypes(final Context context, final ExamineCallback.ICommCommissionTypeFind iCommCommissionTypeFind) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OATaskAction.GetTypes", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        request.setParameter("_user", _user);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The types come back as TemplateTypeBean objects.
                    List<TemplateTypeBean> types = returnValue.getPersons("types", TemplateTypeBean.class);
                    if (iCommCommissionTypeFind != null) {
                        iCommCommissionTypeFind.sucess(types);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iCommCommissionTypeFind != null) {
                        iCommCommissionTypeFind.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(context, returnValue.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
                if (iCommCommissionTypeFind != null) {
                    iCommCommissionTypeFind.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Fetches the groups of one task type from "groups". On failure no toast is shown; only failue
     * is called.
     */
    public void getOATaskActionGetTypeGroups(final Context context, String typeid, final ExamineCallback.ICommCommissionGroupsTypeFind iCommCommissionGroupsTypeFind) {
        ((BaseActivity) context).showLoadDialog();

        Paramats request = new Paramats("OATaskAction.GetTypeGroups", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        request.setParameter("_user", _user);
        // typeid picks the type whose groups are returned.
        request.setParameter("typeid", typeid);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<TemplateTypeBean> groups = returnValue.getPersons("groups", TemplateTypeBean.class);
                    if (iCommCommissionGroupsTypeFind != null) {
                        iCommCommissionGroupsTypeFind.sucess(groups);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (iCommCommissionGroupsTypeFind != null) {
                        iCommCommissionGroupsTypeFind.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                if (iCommCommissionGroupsTypeFind != null) {
                    iCommCommissionGroupsTypeFind.failue();
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), request, context, false);
    }

    /**
     * Asks the server for the approval line of the current form; repeats once when a newer search is pending.
     */
    public void getOAFormTemplateActionSimulateApproveLine(final Context context, String templateId, final List<FromAddBean> listTemp, final MessageChangeBean messageChangeBean, final ExamineCallback.IGetLineData iGetLineData) {
        // No load dialog opens here, though the response handlers still call dismissLoadDialog.
        Paramats paramats = new Paramats("OAFormTemplateAction.SimulateApproveLine", ((BaseActivity) context).mUser.rentid);
        final Map<String, Object> _user = new HashMap<>();

        _user.put("rentid", ((BaseActivity) context).mUser.rentid);
        _user.put("chainid", ((BaseActivity) context).mUser.chainid);
        _user.put("userid", ((BaseActivity) context).mUser.userid);

        paramats.setParameter("_user", _user);
        paramats.setParameter("templateId", templateId);

        // getFormData serialises the current controls so the server can pick the line from the
        // filled values. Each call reads listTemp again, so a repeated request sends the newest
        // values.
        Map<String, Object> form = new ArrayMap<>();
        List<Map<String, Object>> orders = getFormData(listTemp);
        form.put("items", orders);
        paramats.setParameter("form", form);

        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                // isSearching is cleared first, before the response is handled.
                messageChangeBean.isSearching = false;
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    if (iGetLineData != null) {
                        List<FromAddBean> mlist = returnValue.getPersons("line", FromAddBean.class);
                        if (mlist != null && mlist.size() != 0) {
                            for (int i = 0; i < mlist.size(); i++) {
                                // A step whose optional is "2" gets allowappend "1".
                                if (StringUtil.isSame(mlist.get(i).optional, "2")) {
                                    mlist.get(i).allowappend = "1";
                                }
                                // As in getOAFormActionGet, users and rangusers become flowUsers
                                // and flowTempUsers for userids above zero.
                                if (!StringUtil.isEmpty(mlist.get(i).users)) {
                                    List<FromAddBean> users = JSON.parseArray(mlist.get(i).users, FromAddBean.class);
                                    for (int j = 0; users != null && j < users.size(); j++) {
                                        if (MyIntegerUtils.parseDouble(users.get(j).userid) > 0) {
                                            mlist.get(i).flowUsers.add(users.get(j));
                                        }
                                    }
                                }
                                if (!StringUtil.isEmpty(mlist.get(i).rangusers)) {
                                    List<FromAddBean> users = JSON.parseArray(mlist.get(i).rangusers, FromAddBean.class);
                                    for (int j = 0; users != null && j < users.size(); j++) {
                                        if (MyIntegerUtils.parseDouble(users.get(j).userid) > 0) {
                                            mlist.get(i).flowTempUsers.add(users.get(j));
                                        }
                                    }
                                }
                                // The step's images become url-only PicUrlHttpOrFileModle entries.
                                if (!StringUtil.isEmpty(mlist.get(i).images)) {
                                    List<FromAddBean> picUrls = JSON.parseArray(mlist.get(i).images, FromAddBean.class);
                                    if (picUrls != null && picUrls.size() != 0) {
                                        for (int picUrl = 0; picUrl < picUrls.size(); picUrl++) {
                                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                            picUrlHttpOrFileModle.picUrlHttp = picUrls.get(picUrl).url;
                                            mlist.get(i).picUrls.add(picUrlHttpOrFileModle);
                                        }
                                    }
                                }

                                if (!StringUtil.isEmpty(mlist.get(i).images)) {
                                    List<FromAddBean> picUrls = JSON.parseArray(mlist.get(i).images, FromAddBean.class);
                                    if (picUrls != null && picUrls.size() != 0) {
                                        for (int picUrl = 0; picUrl < picUrls.size(); picUrl++) {
                                            PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                                            picUrlHttpOrFileModle.picUrlHttp = picUrls.get(picUrl).url;
                                            mlist.get(i).picUrls.add(picUrlHttpOrFileModle);
                                        }
                                    }
                                }
                            }
                            // getLineDatas is called only when the line has at least one step. An
                            // empty or missing line is not reported.
                            iGetLineData.getLineDatas(mlist);
                        }
                        // Unless getLineDatas set isSearching again, a non-empty lastSearchContent
                        // means another change is waiting. The flag is then set, one more request
                        // is sent from the current listTemp, and lastSearchContent is cleared
                        // right after sending, before that response arrives.
                        if (!messageChangeBean.isSearching) {
                            if (!StringUtil.isEmpty(messageChangeBean.lastSearchContent)) {
                                messageChangeBean.isSearching = true;
                                getOAFormTemplateActionSimulateApproveLine(context, templateId, listTemp, messageChangeBean, iGetLineData);
                                messageChangeBean.lastSearchContent = "";
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String msg) {
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
                // On failure, a waiting change starts a new request and isSearching stays set.
                // Otherwise the flag is cleared so the next change can search.
                if (!StringUtil.isEmpty(messageChangeBean.lastSearchContent)) {
                    getOAFormTemplateActionSimulateApproveLine(context, templateId, listTemp, messageChangeBean, iGetLineData);
                    messageChangeBean.lastSearchContent = "";
                } else {
                    messageChangeBean.isSearching = false;
                }
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Stores the uploaded picture url and uploads the next picture until all are done.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        /**
         * context must be a BaseActivity. The list is the one passed to getHttpImageListSeeUrl,
         * and it receives the urls.
         */
        Context context;
        List<PicUrlHttpOrFileModle> picRequestUrlFiles;
        ExamineCallback.IFormPicSucess iFormPicSucess;

        public AddUserPhotoListSeeCallback(Context context, List<PicUrlHttpOrFileModle> picRequestUrlFiles, ExamineCallback.IFormPicSucess iFormPicSucess) {
            // DefaultHttpCallback also receives the context.
            super(context);
            this.context = context;
            this.picRequestUrlFiles = picRequestUrlFiles;
            this.iFormPicSucess = iFormPicSucess;
        }


        /**
         * Closes the upload dialog as soon as the request is prepared, so the dialog does not stay
         * up for the rest of the chain.
         */
        @Override
        public void onRequestPrepared() {
            ((BaseActivity) context).dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            // fileListSeeUrl is deleted, when set, before the result is stored.
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The response body itself is stored as the picture's server url at the current index.
            picRequestUrlFiles.get(pagPic).picUrlHttp = result;
            pagPic++;
            // Example with three pictures: the uploads at 0, 1 and 2 raise pagPic to 1, 2 and 3.
            // At 3 it equals the size, is reset to 0, and sucess is called once.
            if (pagPic == picRequestUrlFiles.size()) {
                pagPic = 0;
                ((BaseActivity) context).dismissLoadDialog();
                if (iFormPicSucess != null) {
                    iFormPicSucess.sucess();
                }
            } else {
                // Otherwise the next picture starts with pag -1, which keeps pagPic and opens no
                // dialog.
                getHttpImageListSeeUrl(context, picRequestUrlFiles, -1, iFormPicSucess);
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            ((BaseActivity) context).dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // A failure resets the index and stops the chain without calling iFormPicSucess. Urls
            // stored for earlier pictures stay in the list, and a new chain from 0 uploads every
            // picture again.
            pagPic = 0;
            ((BaseActivity) context).dismissLoadDialog();
            // Shows a fixed failure text.
            ToastUtil.showmToast(context, "\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5", 1);
        }
    }
}
