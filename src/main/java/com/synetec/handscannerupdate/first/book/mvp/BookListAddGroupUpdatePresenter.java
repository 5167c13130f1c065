/*
 * Backs a picker screen for building a selection of colleagues, departments and IM conversations,
 * then forwarding a form to them or creating a chat group. The screen owns three lists and passes
 * them in on each call: a breadcrumb path (mListHlv), the entries shown at the current level
 * (mListLv) and the chosen entries (mListBootm). Throughout, an entry with an empty im_accountid
 * is a department and one with an IM account is a person or conversation; matching, counting and
 * display all branch on that. The mode in pag decides whether the signed-in user is held out of
 * the list, the selection, the counts and the final member list. Fetches finish through callbacks,
 * so state set in a callback, such as loadedConversationInfoList or the avatar URLs, is only ready
 * once that callback has run.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupUpdateLvAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no Android view of its own. It edits the lists it is handed in place, and callers refresh
 * their adapters after the callbacks fire.
 */
public class BookListAddGroupUpdatePresenter {
    /**
     * 界面模式，为 4 或 5 时不排除自己
     */
    int pag;

    /**
     * Call this before loading or selecting. The self-exclusion checks read pag on each call and
     * do not re-check entries that were built earlier.
     */
    public void setPag(int page) {
        this.pag = page;
    }

    /**
     * Receives the organisation fetches, the forward request and the group-creation request. Its
     * results come back only through the callback interfaces passed to it.
     */
    BookListAddGroupUpdateModule bookListAddGroupUpdateModule = new BookListAddGroupUpdateModule();

    /**
     * 设置第一个数据，tag 为界面模式
     */
    public void setHlvFirstData(Context context, int tag, List<BookListUpdateBean> mListHlv, BookListUpdateBean bookListDepartmentUpdateBean,
                                BookListAddGroupUpdateCallback.ISetHlvFirstData iSetHlvFirstData) {
        // Modes 1 and 2 rebuild the breadcrumb from nothing. Mode 3 extends or trims the existing
        // path, so it must keep the list. Any other tag also clears the list and then adds
        // nothing.
        if (tag != 3) {
            mListHlv.clear();
        }
        // Each mode leaves exactly one crumb selected. Mode 1 gives one root crumb with id "-1".
        // Mode 2 gives the root plus the user's chain with id "0". Mode 3 moves to the given
        // department.
        switch (tag) {
            case 1:
                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                bookListUpdateBean.name = "通讯录";
                bookListUpdateBean.id = "-1";
                bookListUpdateBean.isSelect = true;
                mListHlv.add(bookListUpdateBean);
                break;
            case 2:
                BookListUpdateBean bookListUpdateBean2 = new BookListUpdateBean();
                bookListUpdateBean2.name = "通讯录";
                bookListUpdateBean2.id = "-1";
                bookListUpdateBean2.isSelect = false;
                mListHlv.add(bookListUpdateBean2);

                BookListUpdateBean bookListUpdateBean22 = new BookListUpdateBean();
                // context must be a BaseActivity whose mUser is already loaded. Otherwise the cast
                // or the chainname read throws before any crumb is added.
                bookListUpdateBean22.name = ((BaseActivity) context).mUser.chainname;
                bookListUpdateBean22.id = "0";
                bookListUpdateBean22.isSelect = true;
                mListHlv.add(bookListUpdateBean22);
                break;

            case 3:
                // A null department leaves the path unchanged, but the success callback below
                // still fires.
                if (bookListDepartmentUpdateBean != null) {
                    // Collects the crumbs up to and including the clicked one, so the path can be
                    // cut back to it. For example, with path [root, A, B, C] and a click on A, the
                    // path becomes [root, A] with A selected.
                    List<BookListUpdateBean> mListHlvID = new ArrayList<>();
                    boolean isHave = false;
                    // Every crumb it passes is deselected. If no id matches, the loop runs to the
                    // end, so all old crumbs are deselected before the new one is appended.
                    for (int i = 0; i < mListHlv.size(); i++) {
                        mListHlv.get(i).isSelect = false;
                        mListHlvID.add(mListHlv.get(i));
                        if (StringUtil.isSame(mListHlv.get(i).id, bookListDepartmentUpdateBean.id)) {
                            isHave = true;
                            mListHlv.get(i).isSelect = true;
                            // Safe to clear here only because the loop breaks straight away. The
                            // list is rebuilt from the copied prefix, and no later index is read.
                            mListHlv.clear();
                            mListHlv.addAll(mListHlvID);
                            break;
                        }
                    }
                    // A department that is not in the path yet is appended as the new, selected
                    // last crumb. The bean passed in is itself added to the list.
                    if (!isHave) {
                        bookListDepartmentUpdateBean.isSelect = true;
                        mListHlv.add(bookListDepartmentUpdateBean);
                    }
                }
                break;
        }
        // Fires the callback for every tag, including tags that changed nothing.
        if (iSetHlvFirstData != null) {
            iSetHlvFirstData.sucess();
        }
    }

    /**
     * 获取当前选择
     */
    public void getHlvSelect(List<BookListUpdateBean> mListHlv, BookListAddGroupUpdateCallback.IGetHlvSelect iGetHlvSelect) {
        // Does not stop at the first match, so getSelect runs once for each selected crumb. The
        // methods above leave only one selected, giving a single call.
        for (int i = 0; i < mListHlv.size(); i++) {
            if (mListHlv.get(i).isSelect) {
                iGetHlvSelect.getSelect(mListHlv.get(i).id);
            }
        }
    }

    /**
     * 获取组织和人员
     */
    public void getUserActionGetOrganizes(Context context, List<BookListUpdateBean> mListLv, String deptid, BookListAddGroupUpdateCallback.ISetHlvFirstData iSetHlvFirstData) {
        // Asynchronous. mListLv stays as it was until the module calls back, and only then is it
        // replaced.
        bookListAddGroupUpdateModule.getUserActionGetOrganizes(context, deptid, new BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback() {
            @Override
            public void getOrganizes(List<BookListUpdateBean> bookListDepartmentUpdateBeanList, List<BookListUpdateBean> bookListPersonnelUpdateBeanList) {
                // The list is cleared inside the callback rather than before the request, so the
                // old level stays visible while loading.
                mListLv.clear();
                if (bookListDepartmentUpdateBeanList != null) {
                    for (int i = 0; i < bookListDepartmentUpdateBeanList.size(); i++) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.name = bookListDepartmentUpdateBeanList.get(i).menuname;
                        bookListUpdateBean.id = bookListDepartmentUpdateBeanList.get(i).menuid;
                        bookListUpdateBean.parentid = bookListDepartmentUpdateBeanList.get(i).parentid;
                        bookListUpdateBean.num = bookListDepartmentUpdateBeanList.get(i).cn;
                        // Marks only the last department of this response as isEnd.
                        // setListDepartmentIsEnd recomputes this after later edits.
                        if (i == bookListDepartmentUpdateBeanList.size() - 1) {
                            bookListUpdateBean.isEnd = true;
                        }
                        mListLv.add(bookListUpdateBean);
                    }
                }
                // Departments are added before people, so each level lists its departments first.
                // People get a null parentid and keep their IM account id, which is what marks
                // them as people elsewhere.
                if (bookListPersonnelUpdateBeanList != null) {
                    for (int i = 0; i < bookListPersonnelUpdateBeanList.size(); i++) {
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.im_accountid = bookListPersonnelUpdateBeanList.get(i).im_accountid;
                        bookListUpdateBean.name = bookListPersonnelUpdateBeanList.get(i).username;
                        bookListUpdateBean.id = bookListPersonnelUpdateBeanList.get(i).userid;
                        bookListUpdateBean.parentid = null;
                        bookListUpdateBean.familyaddress = bookListPersonnelUpdateBeanList.get(i).familyaddress;
                        bookListUpdateBean.mobile = bookListPersonnelUpdateBeanList.get(i).mobile;
                        bookListUpdateBean.position = bookListPersonnelUpdateBeanList.get(i).position;
                        // People start checkable. Only the signed-in user's own row is turned off
                        // below, and only outside modes 4 and 5.
                        bookListUpdateBean.isCheck = true;
                        if (!StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
                            // If no user bean is loaded, the comparison is against "". Because of
                            // the isEmpty check above, that leaves everyone checkable.
                            if ((StringUtil.isSame(bookListUpdateBean.im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) && (pag != 4 && pag != 5)) {
                                bookListUpdateBean.isCheck = false;
                            }
                        }
                        mListLv.add(bookListUpdateBean);
                    }
                }
                if (iSetHlvFirstData != null) {
                    iSetHlvFirstData.sucess();
                }

            }
        });
    }


    /**
     * 获取人员
     */
    public void getUserActionGetOrganizesDeptids(Context context, String deptids, BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback iGetUserActionGetOrganizesCallback) {
        // Passes the comma-joined department ids straight to the module. The callback gets raw
        // department and personnel beans, which getAllUserData then renames.
        bookListAddGroupUpdateModule.getUserActionGetOrganizesDeptids(context, deptids, iGetUserActionGetOrganizesCallback);
    }

    /**
     * Builds up across every page and every getBookList call, and is never cleared in this class.
     * Repeat loads merge into it rather than starting fresh.
     */
    public final List<ConversationInfo> loadedConversationInfoList = new ArrayList<>();

    /**
     * 获取会话列表
     */
    public void getBookList(Context context, boolean isshowgroup, long seq, List<BookListUpdateBean> mListLv, BookListAddGroupUpdateCallback.IGetBookSucess iGetBookSucess) {
        // Requests 100 conversations per page from the IM SDK, beginning at seq, which is 0 for
        // the first page. The method calls itself with the next sequence until the SDK reports the
        // list finished.
        V2TIMManager.getConversationManager().getConversationList(seq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                // On failure the visible list is emptied and failue is called. Pages merged before
                // the error stay in loadedConversationInfoList.
                ToastUtil.showmToast(context, "获取最新的会话列表出错, code = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));
                mListLv.clear();
                if (iGetBookSucess != null) {
                    iGetBookSucess.failue();
                }
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<ConversationInfo> dataSource = ConversationUtils.convertV2TIMConversationList(
                        v2TIMConversationResult.getConversationList());

                // Each page is merged as it arrives. The visible list is built only once, from the
                // full merged list after the final page.
                onNewConversation(dataSource);
                boolean isFinished = v2TIMConversationResult.isFinished();
                long nextSeq = v2TIMConversationResult.getNextSeq();
                // Recursion carries the same list and callback forward. So sucess fires once,
                // after the last page, and never for the pages in between.
                if (!isFinished) {
                    getBookList(context, isshowgroup, nextSeq, mListLv, iGetBookSucess);
                } else {

                    // mListLv is not cleared on success. Calling this twice with the same list
                    // appends the conversations twice.
                    for (int i = 0; i < loadedConversationInfoList.size(); i++) {
                        // The first clause is true only when isshowgroup is false and the
                        // conversation is a group, so groups are skipped unless requested. The
                        // five fixed conversation ids listed here are always left out.
                        if (!((!isshowgroup && !loadedConversationInfoList.get(i).isGroup()) ||
                                (isshowgroup)) || StringUtil.isSame(loadedConversationInfoList.get(i).getId(), "administrator") ||
                                StringUtil.isSame(loadedConversationInfoList.get(i).getId(), "qpyun.marketer") ||
                                StringUtil.isSame(loadedConversationInfoList.get(i).getId(), "intelligentanalysis") ||
                                StringUtil.isSame(loadedConversationInfoList.get(i).getId(), "qpyun.chatgpt") ||
                                StringUtil.isSame(loadedConversationInfoList.get(i).getId(), "qpyun.workteam")) {
                            continue;
                        }
                        BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                        bookListUpdateBean.im_accountid = loadedConversationInfoList.get(i).getId();
                        bookListUpdateBean.isGroup = loadedConversationInfoList.get(i).isGroup();
                        bookListUpdateBean.name = loadedConversationInfoList.get(i).getTitle();
                        bookListUpdateBean.id = "";
                        bookListUpdateBean.parentid = null;
                        bookListUpdateBean.num = "";
                        bookListUpdateBean.familyaddress = "";
                        bookListUpdateBean.mobile = "";
                        bookListUpdateBean.position = "";
                        bookListUpdateBean.isCheck = true;
                        // Applies the same self-exclusion as the organisation list, so the user's
                        // own conversation cannot be checked outside modes 4 and 5.
                        if (!StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
                            if ((StringUtil.isSame(bookListUpdateBean.im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) && (pag != 4 && pag != 5)) {
                                bookListUpdateBean.isCheck = false;
                            }
                        }
                        if(bookListUpdateBean.im_accountid!=null){
                            String[] splitnum = bookListUpdateBean.im_accountid.split("-");
                            // Keeps only ids that split on "-" into a single piece. For example,
                            // "abc" is kept and "a-b" is dropped.
                            if(splitnum!=null&&splitnum.length<=1){
                                mListLv.add(bookListUpdateBean);
                            }
                        }



                    }
                    // Fires only after the last page has been turned into entries.
                    if (iGetBookSucess != null) {
                        iGetBookSucess.sucess();
                    }


                }


            }

        });
    }

    /**
     * 已在群中的人员设为不可选
     */
    public void setLvIsGroup(List<BookListUpdateBean> mListLv, List<BookListUpdateBean> mListGroups) {
        // Turns off checking for every listed person who is already a member. It compares IM
        // account ids, so departments, which have empty ids, are never touched.
        for (int i = 0; i < mListLv.size(); i++) {
            for (int j = 0; j < mListGroups.size(); j++) {
                if (!StringUtil.isEmpty(mListLv.get(i).im_accountid) && !StringUtil.isEmpty(mListGroups.get(j).im_accountid)) {
                    // In modes 4 and 5 the user's own row is matched like any other. Outside them
                    // it is skipped here, since it was already unchecked when built.
                    if ((pag == 4 || pag == 5) || !StringUtil.isSame(mListLv.get(i).im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) {
                        if (StringUtil.isSame(mListLv.get(i).im_accountid, mListGroups.get(j).im_accountid)) {
                            mListLv.get(i).isCheck = false;
                        }
                    }


                }
            }
        }
    }


    /**
     * 已在群中的数字员工设为不可选
     */
    public void setDigitalLvIsGroup(List<DigitalEmployeesListBeaan> mListLv, List<BookListUpdateBean> mListGroups) {
        // Digital employees match on im_id against the members' im_accountid. There is no self or
        // mode rule here.
        for (int i = 0; i < mListLv.size(); i++) {
            for (int j = 0; j < mListGroups.size(); j++) {
                if (!StringUtil.isEmpty(mListLv.get(i).im_id) && !StringUtil.isEmpty(mListGroups.get(j).im_accountid)) {
                    if (StringUtil.isSame(mListLv.get(i).im_id, mListGroups.get(j).im_accountid)) {
                        mListLv.get(i).isCheck = false;
                    }
                }
            }
        }
    }


    /**
     * Keeps only conversations that ConversationUtils says need no update. Conversations already
     * loaded are replaced at their index, new ones are appended, and the whole list is then
     * re-sorted using ConversationInfo's own ordering.
     */
    public void onNewConversation(List<ConversationInfo> conversationInfoList) {
        List<ConversationInfo> nonUpdateList = new ArrayList<>();
        for (ConversationInfo conversationInfo : conversationInfoList) {
            if (!ConversationUtils.isNeedUpdate(conversationInfo)) {
                nonUpdateList.add(conversationInfo);
            }
        }
        // A page where every conversation needs an update changes nothing, and the list is not
        // re-sorted.
        if (nonUpdateList.size() == 0) {
            return;
        }
        // 已加载的会话就地替换，其余的追加
        List<ConversationInfo> needUpdate = new ArrayList<>();
        // Removes matched conversations from the batch through the iterator, so only unseen
        // conversations reach the append step. Removing them in the for-each loop would throw
        // ConcurrentModificationException.
        Iterator<ConversationInfo> iterator = nonUpdateList.iterator();
        while (iterator.hasNext()) {
            ConversationInfo newInfo = iterator.next();
            for (int i = 0; i < loadedConversationInfoList.size(); i++) {
                // Matches on conversationId. An id seen for the first time is appended once, after
                // the loop.
                if (loadedConversationInfoList.get(i).getConversationId().equals(newInfo.getConversationId())) {
                    loadedConversationInfoList.set(i, newInfo);
                    iterator.remove();
                    needUpdate.add(newInfo);
                    break;
                }
            }
        }

        Collections.sort(nonUpdateList);
        loadedConversationInfoList.addAll(nonUpdateList);

        // The final sort also puts the in-place replacements in order, since their sort keys may
        // have changed.
        Collections.sort(loadedConversationInfoList);
    }

    /**
     * 设置添加到底部
     */
    public void setBookBottom(List<BookListUpdateBean> mListBootm, List<BookListUpdateBean> mListLv) {
        // Syncs the selection with the current level. Newly selected entries are appended, entries
        // deselected at this level are removed, then duplicates and the user's own entry are
        // cleaned out. The order matters because removal checks the list that was just extended.
        List<BookListUpdateBean> bottomList = new ArrayList<>();
        List<BookListUpdateBean> mListLvSelect = new ArrayList<>();
        List<BookListUpdateBean> statusBoo = new ArrayList<>();
        // A null list makes this return before any change, and department isEnd is not recomputed
        // either.
        if (mListBootm == null || mListLv == null) {
            return;
        }
        for (int i = 0; i < mListLv.size(); i++) {
            if (mListLv.get(i).isSelect) {
                boolean isHave = false;
                for (int j = 0; j < mListBootm.size(); j++) {
                    // People match on IM account id and departments match on id. For example, a
                    // selected department with id "12" is not re-added when the bottom already
                    // holds an entry with id "12".
                    if (!StringUtil.isEmpty(mListLv.get(i).im_accountid)) {
                        if (StringUtil.isSame(mListLv.get(i).im_accountid, mListBootm.get(j).im_accountid)) {
                            isHave = true;
                            break;
                        }
                    } else {
                        if (StringUtil.isSame(mListLv.get(i).id, mListBootm.get(j).id)) {
                            isHave = true;
                            break;
                        }
                    }
                }
                // New entries are held in bottomList and added after the scan, so the scan checks
                // only what was already chosen.
                if (!isHave) {
                    bottomList.add(mListLv.get(i));
                }
            } else {
                // Unselected entries feed the removal pass. A bottom entry chosen at another level
                // is kept, because only rows on this level can remove it.
                mListLvSelect.add(mListLv.get(i));
            }

        }
        mListBootm.addAll(bottomList);

        // The same comparison rule, reversed. Any bottom entry whose id, or IM account for people,
        // matches an unselected row here goes into statusBoo and is removed as one batch.
        for (int i = 0; i < mListBootm.size(); i++) {
            for (int j = 0; j < mListLvSelect.size(); j++) {
                if (!StringUtil.isEmpty(mListLvSelect.get(j).im_accountid)) {
                    if (StringUtil.isSame(mListBootm.get(i).im_accountid, mListLvSelect.get(j).im_accountid)) {
                        statusBoo.add(mListBootm.get(i));
                    }
                } else {
                    if (StringUtil.isSame(mListBootm.get(i).id, mListLvSelect.get(j).id)) {
                        statusBoo.add(mListBootm.get(i));
                    }
                }
            }

        }

        mListBootm.removeAll(statusBoo);

        // Its return value is ignored here, so any effect it has on the bottom list must happen in
        // place.
        ListUtils.removeSameBottomImid(mListBootm);

        // Removes at most one entry, the first that holds the user's IM account, and then stops.
        // In modes 4 and 5 the match only ends the loop and nothing is removed.
        for (int i = 0; i < mListBootm.size(); i++) {
            if (!StringUtil.isEmpty(mListBootm.get(i).im_accountid)) {
                if (StringUtil.isSame(mListBootm.get(i).im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) {
                    if (pag != 4 && pag != 5) {
                        mListBootm.remove(i);
                    }
                    break;
                }
            }
        }

        // Called on the level list, not the bottom list, so that the last department row keeps its
        // isEnd flag after the edits.
        setListDepartmentIsEnd(mListLv);
    }

    /**
     * 设置部门是否是最后一个
     */
    public void setListDepartmentIsEnd(List<BookListUpdateBean> mList) {
        // Departments are found by an empty im_accountid. Only the last one gets isEnd, whatever
        // order people and departments come in.
        List<BookListUpdateBean> mListIsOrganize = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isEnd = false;
            if (StringUtil.isEmpty(mList.get(i).im_accountid)) {
                mListIsOrganize.add(mList.get(i));
            }
        }
        // With no departments at all, every entry is left with isEnd false.
        if (mListIsOrganize.size() != 0) {
            mListIsOrganize.get(mListIsOrganize.size() - 1).isEnd = true;
        }

    }

    /**
     * 设置当前选择
     */
    public void setLvSelect(List<BookListUpdateBean> mListBootm, List<BookListUpdateBean> mListLv) {
        // Rebuilds every isSelect flag from the bottom list, so that flags left over from an
        // earlier level cannot survive.
        for (int i = 0; i < mListLv.size(); i++) {
            mListLv.get(i).isSelect = false;
            if (!StringUtil.isEmpty(mListLv.get(i).im_accountid)) {
                // Outside modes 4 and 5 the user's own row shows as selected. It was made
                // uncheckable when built, so it stays fixed in that state.
                if ((StringUtil.isSame(mListLv.get(i).im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : ""))) {
                    if (pag != 4 && pag != 5) {
                        mListLv.get(i).isSelect = true;
                    }
                }
            }

        }

        // A bottom person selects the rows with the same IM account. A bottom department selects
        // the rows with the same id.
        for (int i = 0; i < mListBootm.size(); i++) {
            for (int j = 0; j < mListLv.size(); j++) {
                if (!StringUtil.isEmpty(mListBootm.get(i).im_accountid)) {
                    if (StringUtil.isSame(mListBootm.get(i).im_accountid, mListLv.get(j).im_accountid)) {
                        mListLv.get(j).isSelect = true;
                    }
                } else {
                    if (StringUtil.isSame(mListBootm.get(i).id, mListLv.get(j).id)) {
                        mListLv.get(j).isSelect = true;
                    }
                }
            }

        }


    }

    /**
     * 设置当前选择
     */
    public void setDigitalLvSelect(List<BookListUpdateBean> mListBootm, List<DigitalEmployeesListBeaan> mListLv) {
        // Clears every flag first, so digital employees not in the bottom list end up unselected.
        for (int i = 0; i < mListLv.size(); i++) {
            mListLv.get(i).isSelect = false;
        }

        for (int i = 0; i < mListBootm.size(); i++) {
            for (int j = 0; j < mListLv.size(); j++) {
                // Matches the selection's IM account against the employee's im_id. The mode and
                // the user's own identity are not checked here.
                if (StringUtil.isSame(mListBootm.get(i).im_accountid, mListLv.get(j).im_id)) {
                    mListLv.get(j).isSelect = true;
                }
            }

        }

    }

    /**
     * 设置头像地址
     */
    public void setFacadeUrlLV(List<BookListUpdateBean> mListLv, BookListAddGroupUpdateLvAdapter bookListAddGroupUpdateLvAdapter) {
        // Only people and conversations have IM ids, so departments never get an avatar from this
        // lookup.
        List<String> mListImId = new ArrayList<>();
        for (int i = 0; i < mListLv.size(); i++) {
            if (!StringUtil.isEmpty(mListLv.get(i).im_accountid)) {
                mListImId.add(mListLv.get(i).im_accountid);
            }
        }

        // With no IM ids there is no request, and the adapter is not refreshed.
        if (mListImId.size() != 0) {
            // Looks up all the ids in one asynchronous call. The rows are updated when it answers,
            // which can be after the list has changed, since mListLv is read inside the callback.
            new ContactProvider().getUserInfo(mListImId, new IUIKitCallback<List<ContactItemBean>>() {
                @Override
                public void onSuccess(List<ContactItemBean> data) {
                    // Each returned contact sets facadeUrl on every row with its id. A null or
                    // empty answer leaves the rows and the adapter as they were.
                    if (data != null && data.size() != 0) {
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < mListLv.size(); j++) {
                                if (StringUtil.isSame(data.get(i).getId(), mListLv.get(j).im_accountid)) {
                                    mListLv.get(j).facadeUrl = data.get(i).getAvatarUrl();
                                }
                            }
                        }
                        bookListAddGroupUpdateLvAdapter.notifyDataSetChanged();
                    }

                }

                // A failed lookup is ignored, and rows keep whatever facadeUrl they already had.
                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });

        }

    }


    /**
     * 是否全选
     */
    public boolean isAllSelect(List<BookListUpdateBean> mListLv) {
        // Returns true for an empty list. It checks every row without stopping early, and rows
        // that cannot be checked count too.
        boolean isSelectAll = true;
        for (int i = 0; i < mListLv.size(); i++) {
            if (!mListLv.get(i).isSelect) {
                isSelectAll = false;
            }
        }
        return isSelectAll;
    }

    /**
     * 主要是用于界面获取到所有选择人数
     */
    public String getBottomDataAllSelectManNum(List<BookListUpdateBean> mListBootm) {
        // Adds up as decimal strings through MyDoubleUtils. A person counts 1 and a department
        // counts its num. For example, in mode 1 a selection of [department num "12", person A,
        // the user] adds 12 and 1, and skips the user, for a total of 13.
        String smallNum = "0";
        for (int i = 0; i < mListBootm.size(); i++) {
            if (!StringUtil.isEmpty(mListBootm.get(i).im_accountid)) {
                if ((pag == 4 || pag == 5) || !StringUtil.isSame(mListBootm.get(i).im_accountid, AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().im_accountid : "")) {
                    smallNum = MyDoubleUtils.add(smallNum, "1");

                }
            } else {
                // The department's num is passed on unchanged. How an empty or non-numeric num is
                // added depends on MyDoubleUtils.add.
                smallNum = MyDoubleUtils.add(smallNum, mListBootm.get(i).num);
            }
        }
        return smallNum;
    }


    /**
     * 主要是用于界面获取到所有选择群或部分数量
     */
    public String getBottomDataAllDepartmentNum(List<BookListUpdateBean> mListBootm) {
        // Counts only entries with an empty IM account, that is departments. The result is a
        // string built by repeated MyDoubleUtils adds from "0".
        String smallNum = "0";
        for (int i = 0; i < mListBootm.size(); i++) {
            if (StringUtil.isEmpty(mListBootm.get(i).im_accountid)) {
                smallNum = MyDoubleUtils.add(smallNum, "1");

            }
        }
        return smallNum;
    }


    /**
     * 主要是用于界面获取到所有信息人数
     */
    public String getBottomDataInfoNum(List<BookListUpdateBean> mListBootm) {
        // Joins the names with "、" and adds each department's count in full-width brackets. For
        // example, [Alice, Sales num "12"] gives "Alice、Sales（12）", with the count passed through
        // parseEmptyNumber.
        StringBuffer info = new StringBuffer();
        for (int i = 0; i < mListBootm.size(); i++) {
            if (!StringUtil.isEmpty(mListBootm.get(i).im_accountid)) {
                // The separator is added only once the buffer holds text, so the result has no
                // leading "、".
                if (!StringUtil.isEmpty(info.toString())) {
                    info.append("、");
                }
                info.append(mListBootm.get(i).name);
            } else {
                if (!StringUtil.isEmpty(info.toString())) {
                    info.append("、");
                }
                info.append(mListBootm.get(i).name + "（" + StringUtil.parseEmptyNumber(mListBootm.get(i).num) + "）");
            }
        }
        return info.toString();
    }


    /**
     * Asks before the user leaves. The left button, labelled "放弃", calls failue, and the right
     * button, labelled "取消", calls sucess. The back key only closes the dialog and calls neither.
     */
    public void showIsReturnDialog(Context context, BookListAddGroupUpdateCallback.IGetBookSucess iGetBookSucess) {
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        final View contentHandle = LayoutInflater.from(context).inflate(R.layout.dialog_u_return_book, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(contentHandle);
        // Not shown when the activity is finishing. The width and listeners below are still set,
        // on a dialog that is not shown.
        if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
        }
        // context must be a BaseActivity, both for this window manager and for the isFinishing
        // checks in each handler.
        WindowManager wm = ((BaseActivity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams paramsHandle = dialogHandle.getWindow().getAttributes();
        // Sets the width to 90% of the display width. It is written into the window attributes
        // after show, through setAttributes.
        paramsHandle.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(paramsHandle);
        dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {//设置监听返回键事件
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Acts only on the first back event, not on key repeats, and returns true so the
                // dialog does not run its own back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Not cancelable, so touching outside does nothing. The buttons and the back-key listener
        // are the only ways to close it.
        dialogHandle.setCancelable(false);
        TextView buttonCancle = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_cancle);
        TextView buttonOK = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_ok);
        buttonCancle.setText("放弃");
        buttonOK.setText("取消");
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                // Each button closes the dialog before calling back. The callback runs even when
                // the activity is finishing and the dismiss was skipped.
                if (iGetBookSucess != null) {
                    iGetBookSucess.failue();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                if (iGetBookSucess != null) {
                    iGetBookSucess.sucess();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }



    //******************************************以下创建群逻辑用的
    public String getDeptids(List<BookListUpdateBean> mListBootm){
        // Builds a comma-joined list of department ids with a trailing comma. For example,
        // departments 12 and 34 give "12,34,". With no departments it returns "", which
        // getAllUserData uses to skip the member fetch.
        StringBuffer deptids=new StringBuffer();
        for (int i = 0; i <mListBootm.size() ; i++) {
            // A department with an empty id is left out, so it never reaches the member request.
            if(StringUtil.isEmpty(mListBootm.get(i).im_accountid)&&!StringUtil.isEmpty(mListBootm.get(i).id)){
                deptids.append(mListBootm.get(i).id);
                deptids.append(",");
            }
        }
        return deptids.toString();
    }


    /**
     * 获取所有的人员信息  用于群组
     */
    public void getAllUserData(Context context,boolean isAddMyData,User user,List<BookListUpdateBean> mListBootm, BookListAddGroupUpdateCallback.IGetAllUserData iGetAllUserData) {
        // Builds the final member list: optionally the user first, then the chosen people, then
        // every member of the chosen departments, all passed through
        // ListUtils.removeSameBottomImid before being returned.
        List<BookListUpdateBean> userList =new ArrayList<>();
        // The user's entry gets only name, id and IM account from the User passed in. user must
        // not be null, since it is also read for the self checks below.
        if(isAddMyData){
            BookListUpdateBean bookListUpdateBean=new BookListUpdateBean();
            bookListUpdateBean.name=user.username;
            bookListUpdateBean.id=user.userid;
            bookListUpdateBean.im_accountid=user.im_accountid;
            userList.add(bookListUpdateBean);
        }

        // In modes 4 and 5 every bottom entry is added, departments included. Otherwise only
        // people whose IM account differs from the user's are added.
        for (int i = 0; i <mListBootm.size() ; i++) {
            if(pag==4||pag==5||(!StringUtil.isEmpty( mListBootm.get(i).im_accountid)&&!StringUtil.isSame(mListBootm.get(i).im_accountid,user.im_accountid))){
                userList.add( mListBootm.get(i));
            }
        }
        // getDeptids is built here and again for the request, and both calls return the same
        // string from the same list.
        if(!StringUtil.isEmpty(getDeptids(mListBootm))){
            // Asynchronous. The callback gets the list only after the department members arrive,
            // and no callback is made here if the module never answers.
            getUserActionGetOrganizesDeptids(context, getDeptids(mListBootm), new BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback() {
                @Override
                public void getOrganizes(List<BookListUpdateBean> bookListDepartmentUpdateBeanList, List<BookListUpdateBean> bookListUpdateBeans) {
                    if (bookListUpdateBeans != null) {
                        for (int i = 0; i < bookListUpdateBeans.size(); i++) {
                            // Member beans arrive with username and userid. These are copied into
                            // name and id so they read the same as entries chosen directly.
                            bookListUpdateBeans.get(i).name = bookListUpdateBeans.get(i).username;
                            bookListUpdateBeans.get(i).id = bookListUpdateBeans.get(i).userid;
                            // Department members skip the empty-IM-account check used above. Only
                            // a match with the user's IM account leaves one out, and in modes 4
                            // and 5 nothing is left out.
                            if(pag==4||pag==5||!StringUtil.isSame(bookListUpdateBeans.get(i).im_accountid,user.im_accountid)){
                                userList.add( bookListUpdateBeans.get(i));
                            }
                        }
                    }
                    if(iGetAllUserData!=null){
                        iGetAllUserData.getAllUser(ListUtils.removeSameBottomImid(userList));
                    }
                }
            });
        }else {
            // With no departments chosen, the list is returned at once, on the calling thread.
            if(iGetAllUserData!=null){
                iGetAllUserData.getAllUser(ListUtils.removeSameBottomImid(userList));
            }
        }




    }



    /**
     * 转发
     */
    public void showForwardDialog(Context context, String formId, List<BookListUpdateBean> allUserData,BookListAddGroupUpdateCallback.IDissolveGroupCallback iDissolveGroupCallback) {
        // A null list shows a toast instead of a dialog. An empty list still opens the
        // confirmation, with no names in it.
        if(allUserData!=null){
            final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            final View contentHandle = LayoutInflater.from(context).inflate(R.layout.dialog_u_return_book, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(contentHandle);
            if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialogHandle.show();
            }
            WindowManager wm = ((BaseActivity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams paramsHandle = dialogHandle.getWindow().getAttributes();
            paramsHandle.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(paramsHandle);
            dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {//设置监听返回键事件
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!((BaseActivity) context).isFinishing()) {
                                dialogHandle.dismiss();
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
            dialogHandle.setCancelable(false);
            TextView title = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_title);
            TextView message = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_message);
            TextView buttonCancle = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_cancle);
            TextView buttonOK = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_ok);
            buttonCancle.setText("取消");
            buttonOK.setText("确定");
            title.setText("转发提示");
            // The recipient text joins every name with a comma and keeps the trailing one. For
            // example, [A, B] shows "A,B,".
            StringBuffer name=new StringBuffer();
            for (int i = 0; i <allUserData.size() ; i++) {
                name.append(allUserData.get(i).name);
                name.append(",");
            }
            message.setText("确定转发给：" + name.toString());
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the confirm button sends. It dismisses first, then asks the module to forward
            // formId to the whole list. Cancel and back call no callback.
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    bookListAddGroupUpdateModule.getOAFormActionForward(context,formId,allUserData,iDissolveGroupCallback);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else {
            ToastUtil.showmToast(context,"未获取到转发的人员！");
        }



    }


    /**
     * 创建群
     */
    public void showCreateGroupDialog(Context context, String formId, List<BookListUpdateBean> allUserData, BookListAddGroupUpdateCallback.IGetChatgroupidCallback iGetChatgroupidCallback) {
        // Shows a dialog for the group name, prefilled from the members' names. The name is
        // limited to 30 bytes, and confirming asks the module to create the group and forward
        // formId to it.
        if(allUserData!=null){
            final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            // Uses its own layout, which provides the et_name field. The buttons come from the
            // library's ids, as in the other dialogs.
            final View contentHandle = LayoutInflater.from(context).inflate(R.layout.dialog_u_creategroup, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(contentHandle);
            if (!dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialogHandle.show();
            }
            WindowManager wm = ((BaseActivity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams paramsHandle = dialogHandle.getWindow().getAttributes();
            paramsHandle.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(paramsHandle);
            dialogHandle.setOnKeyListener(new DialogInterface.OnKeyListener() {//设置监听返回键事件
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!((BaseActivity) context).isFinishing()) {
                                dialogHandle.dismiss();
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
            dialogHandle.setCancelable(false);



            EditText et_name = (EditText) contentHandle.findViewById(R.id.et_name);
            TextView buttonOK = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_ok);
            TextView buttonCancle = (TextView) contentHandle.findViewById(com.mj_library.R.id.tv_cancle);
            et_name.addTextChangedListener(new TextWatcher() {
                private int editStart;
                private int editEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int countT) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The selection is read before any deletion, so the cut is made just before
                    // the cursor, where new text usually goes.
                    editStart = et_name.getSelectionStart();
                    editEnd = et_name.getSelectionEnd();
                    int count = 0;
                    // Measures the length in bytes of the default charset, one character at a
                    // time. On Android that charset is UTF-8, so a CJK character is 3 bytes and an
                    // ASCII letter is 1. Ten CJK characters use exactly the 30 allowed.
                    for (int i = 0; i < s.toString().length(); i++) {
                        count += s.toString().substring(i, i + 1).getBytes().length;
                    }
                    // For example, typing an 11th CJK character makes 33 bytes. The loop then
                    // steps back one character, to 30 bytes, deletes it and writes the shorter
                    // text back.
                    if (count > 30) {
                        ToastUtil.showmToast(context, "已达上限！");
                        // As many characters before the cursor as needed to fit are removed.
                        // setText below re-enters this watcher with the text that fits.
                        int delStart = editStart;
                        while (delStart > 0 && count > 30) {
                            delStart--;
                            count -= s.toString().substring(delStart, delStart + 1).getBytes().length;
                        }
                        s.delete(delStart, editEnd);
                        et_name.setText(s);
                        et_name.setSelection(s.length());
                    }
                }
            });

            // The dialog closes before the name is checked. So an empty name closes it with only a
            // toast, and no group request is made.
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    if (StringUtil.isEmpty(et_name.getText().toString())) {
                        ToastUtil.showmToast(context, "群名不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Sends the group name as typed, with the full member list, to the module. The
                    // new group's id comes back through iGetChatgroupidCallback.
                    bookListAddGroupUpdateModule.getOAFormActionForwardNewChatGroup(context, formId, et_name.getText().toString(), allUserData, iGetChatgroupidCallback);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            buttonCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            dialogHandle.dismiss();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The default name joins only people, entries with an IM account, using "、". The
            // trailing separator is kept when the whole name fits.
            StringBuffer name=new StringBuffer();
            StringBuffer shortname=new StringBuffer();
            for (int i = 0; i <allUserData.size() ; i++) {
                if( !StringUtil.isEmpty(allUserData.get(i).im_accountid)){
                    name.append(allUserData.get(i).name);
                    name.append("、");
                }
            }
            // Keeps characters while their running total stays at 27 bytes or less, then adds
            // "..." and stops. With UTF-8 that is at most 27 bytes plus 3, which is exactly the
            // editor's 30-byte limit.
            int count=0;
            for (int i = 0; i < name.toString().length(); i++) {
                String sub = name.toString().substring(i, i + 1);
                count+= sub.getBytes().length;
                // For example, nine CJK characters make 27 bytes and are kept. The tenth would
                // make 30, so "..." takes its place.
                if(count> 27){
                    //超过27字节的名称截断并用...
                    shortname.append("...");
                    break;
                }else {
                    shortname.append(sub);
                }
            }
            // Setting the text runs the watcher once. The prefill is within 30 bytes, so nothing
            // is trimmed and no toast appears.
            et_name.setText(shortname.toString());

        }else {
            // A null list shows a toast, and no dialog is built.
            ToastUtil.showmToast(context,"未获取到加入群组的人员！");
        }
    }



}
