/*
 * Sends the ERP requests behind the add-group book list: loading departments and people, loading
 * people of given departments, dissolving a chat group, forwarding a form to members, and
 * forwarding it into a new chat group. Each method casts the Context to BaseActivity, shows its
 * loading dialog and builds a Paramats with an action name and the tenant id before sending it
 * through ApiCaller2. The response handler dismisses the dialog, parses the body into ReturnValue
 * with GsonUtil and reports through the matching interface in BookListAddGroupUpdateCallback.
 * Results are never returned directly, only delivered later through these callbacks.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.bean.company.QpyEmployeeInfoBean;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields, so one instance can serve several requests; all per-call state lives in the
 * final locals captured by the anonymous handlers.
 */
public class BookListAddGroupUpdateModule {
	/**
	 * 根据部门Id得到该组织的子部门和人员
	 */
	public void getUserActionGetOrganizes(final Context context, String departmentId,
			final BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback callback) {
		// The cast means callers must pass a BaseActivity; any other Context throws
		// ClassCastException before a request is sent.
		final BaseActivity activity = (BaseActivity) context;
		activity.showLoadDialog();
		// The stored current user decides the path: its isERP flag selects the ERP organization
		// call or the company user search below.
		User user = DataUtil.findCurrentUser(AppContext.getContext());
		if(HomepageHelper.isOpenErp(user.isERP)) {
			Paramats paramats = new Paramats("UserAction.GetOrganizes", activity.mUser.rentid);
			paramats.setParameter("parentId", departmentId);
			new ApiCaller2(new DefaultHttpCallback(context) {
				@Override
				public void onRequestPrepared() {
					super.onRequestPrepared();
				}

				@Override
				public void onResponseSuccess(String result) {
					super.onResponseSuccess(result);
					activity.dismissLoadDialog();
					ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
					List<BookListUpdateBean> mList1 = null;
					List<BookListUpdateBean> mList2 = null;
					if (value != null) {
						// Departments come from the "Organizes" key and people from "users"; both
						// stay null when the body does not parse.
						mList1 = value.getPersons("Organizes", BookListUpdateBean.class);
						mList2 = value.getPersons("users", BookListUpdateBean.class);
					}
					if (null != callback) {
						callback.getOrganizes(mList1, mList2);
					}
				}

				@Override
				public void onResponseFailed(String result) {
					super.onResponseFailed(result);
					// The dialog is dismissed on failure as well, and both lists are reported as
					// null so the caller can tell failure from an empty department.
					activity.dismissLoadDialog();
					if (null != callback) {
						callback.getOrganizes(null, null);
					}
				}
			}).entrace(Constant.getErpUrl(context), paramats, context, false);
		}else{
			// This path does not use departmentId; it searches all users of the current user's
			// company instead.
			Paramats paramats = new Paramats("SearchUsers", user.rentid);
			paramats.setParameter("companyid", user.xpartscompanyid);
			// Asks for page 1 with 9999 rows so the whole staff list arrives in a single response
			// rather than page by page.
			Pager pager = new Pager();
			pager.PageIndex =1;
			pager.PageSize =9999;
			paramats.Pager = pager;
			new ApiCaller2(new CommHttpCallback() {
				@Override
				public void onResponseSuccess(String result) {
					super.onResponseSuccess(result);
					activity.dismissLoadDialog();
					ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
					// Starts as an empty list, so an empty "table" still reaches the callback as
					// an empty persons list rather than null.
					List<BookListUpdateBean> mList1 = new ArrayList<>();
					if (value != null) {
						List<QpyEmployeeInfoBean> table=value.getPersons("table",QpyEmployeeInfoBean.class);
						BookListUpdateBean bookListUpdateBean;
						if(table!=null&&table.size()>0) {
							for (int i = 0; i < table.size(); i++) {
								QpyEmployeeInfoBean qpyEmployeeInfoBean =table.get(i);
								// Copies each employee into the same bean shape the ERP path
								// yields, so callers treat both paths alike; no parent id is set
								// here.
								bookListUpdateBean=new BookListUpdateBean();
								bookListUpdateBean.im_accountid = qpyEmployeeInfoBean.getImaccount();
								bookListUpdateBean.id = qpyEmployeeInfoBean.getUserid();
								bookListUpdateBean.username = qpyEmployeeInfoBean.getUsername();
								bookListUpdateBean.mobile = qpyEmployeeInfoBean.getMobile();
								bookListUpdateBean.parentid = null;
								bookListUpdateBean.familyaddress = qpyEmployeeInfoBean.getAddress();
								bookListUpdateBean.position = qpyEmployeeInfoBean.getPosition();
								mList1.add(bookListUpdateBean);
							}
						}
						if (null != callback) {
							// Organizations are passed as null because this service returns people
							// only.
							callback.getOrganizes(null, mList1);
						}
					}
				}

				@Override
				public void onResponseFailed(String result) {
					super.onResponseFailed(result);
					activity.dismissLoadDialog();
					if (null != callback) {
						callback.getOrganizes(null, null);
					}
				}
			}).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);

		}
	}

	/**
	 * 根据部门ID得到该部门的人员
	 */
	public void getUserActionGetOrganizesDeptids(final Context context, String deptids,
			final BookListAddGroupUpdateCallback.IGetUserActionGetOrganizesCallback callback) {
		final BaseActivity activity = (BaseActivity) context;
		activity.showLoadDialog();
		// An empty keyword leaves deptids as the only filter, so the reply lists every person in
		// the given departments.
		Paramats paramats = new Paramats("UserAction.GetUsersByKeyWord", activity.mUser.rentid);
		paramats.setParameter("keyword", "");
		paramats.setParameter("deptids", deptids);

		new ApiCaller2(new DefaultHttpCallback(context) {
			@Override
			public void onRequestPrepared() {
				super.onRequestPrepared();
			}

			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				activity.dismissLoadDialog();
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				List<BookListUpdateBean> mList2 = null;
				if (value != null) {
					// People arrive under the "dtUser" key; organizations are always null for this
					// call.
					mList2 = value.getPersons("dtUser", BookListUpdateBean.class);
				}
				if (null != callback) {
					callback.getOrganizes(null, mList2);
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				activity.dismissLoadDialog();
				if (null != callback) {
					callback.getOrganizes(null, null);
				}
			}
		}).entrace(Constant.getErpUrl(context), paramats, context, false);
	}

	/**
	 * 解散群
	 */
	public void getTenCloudMarketActionDestroyGroup(final Context context, String groupId,
			final BookListAddGroupUpdateCallback.IDissolveGroupCallback callback) {
		final BaseActivity activity = (BaseActivity) context;
		activity.showLoadDialog();
		// Asks the server to dissolve the chat group identified by groupId.
		Paramats paramats = new Paramats("TenCloudMarketAction.DestroyGroup", activity.mUser.rentid);
		paramats.setParameter("groupId", groupId);
		new ApiCaller2(new DefaultHttpCallback(context) {
			@Override
			public void onRequestPrepared() {
				super.onRequestPrepared();
			}

			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				activity.dismissLoadDialog();
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (null != callback) {
					callback.sucess();
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				activity.dismissLoadDialog();
				if (null != callback) {
					// The callback runs before the error toast, which shows the server's Message
					// when the body parses and the generic server_error text otherwise.
					callback.failue();
				}
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(context, value.Message);
				} else {
					ToastUtil.showToast(context, context.getString(R.string.server_error));
				}
			}
		}).entrace(Constant.getErpUrl(context), paramats, context, false);
	}

	/**
	 * 转发表单给成员
	 */
	public void getOAFormActionForward(final Context context, String formId, List<BookListUpdateBean> allUserData,
			final BookListAddGroupUpdateCallback.IDissolveGroupCallback callback) {
		final BaseActivity activity = (BaseActivity) context;
		activity.showLoadDialog();
		Paramats paramats = new Paramats("OAFormAction.Forward", activity.mUser.rentid);
		paramats.setParameter("formId", formId);
		// The _user map identifies the sender by tenant, chain and user id, separately from the
		// tenant id already given to Paramats.
		Map<String, Object> userMap = new HashMap<>();
		userMap.put("rentid", activity.mUser.rentid);
		userMap.put("chainid", activity.mUser.chainid);
		userMap.put("userid", activity.mUser.userid);
		paramats.setParameter("_user", userMap);
		List<Map<String, String>> list = new ArrayList<>();
		// allUserData must not be null. Each member becomes one map; for example a group entry
		// with isGroup true becomes imid set to its im_accountid and isgroup "1", while a person
		// becomes isgroup "0".
		for (int i = 0; i < allUserData.size(); i++) {
			Map<String, String> map = new HashMap<>();
			map.put("imid", allUserData.get(i).im_accountid);
			map.put("isgroup", (allUserData.get(i).isGroup == true ? "1" : "0"));
			list.add(map);
		}
		paramats.setParameter("members", list);
		new ApiCaller2(new DefaultHttpCallback(context) {
			@Override
			public void onRequestPrepared() {
				super.onRequestPrepared();
			}

			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				activity.dismissLoadDialog();
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				// On success the server's Message is shown too, with server_error as the fallback,
				// and sucess is called either way.
				if (value != null) {
					ToastUtil.showToast(context, value.Message);
				} else {
					ToastUtil.showToast(context, context.getString(R.string.server_error));
				}
				if (null != callback) {
					callback.sucess();
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				activity.dismissLoadDialog();
				if (null != callback) {
					callback.failue();
				}
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(context, value.Message);
				} else {
					ToastUtil.showToast(context, context.getString(R.string.server_error));
				}
			}
		}).entrace(Constant.getErpUrl(context), paramats, context, false);
	}

	/**
	 * 创建群
	 */
	public void getOAFormActionForwardNewChatGroup(final Context context, String formId, String chatgroupname,
			List<BookListUpdateBean> allUserData, final BookListAddGroupUpdateCallback.IGetChatgroupidCallback callback) {
		final BaseActivity activity = (BaseActivity) context;
		activity.showLoadDialog();
		// Forwards the form and creates a chat group named chatgroupname from the listed members
		// in one request.
		Paramats paramats = new Paramats("OAFormAction.ForwardNewChatGroup", activity.mUser.rentid);
		paramats.setParameter("formId", formId);
		paramats.setParameter("chatgroupname", chatgroupname);
		Map<String, Object> userMap = new HashMap<>();
		userMap.put("rentid", activity.mUser.rentid);
		userMap.put("chainid", activity.mUser.chainid);
		userMap.put("userid", activity.mUser.userid);
		paramats.setParameter("_user", userMap);
		List<Map<String, String>> list = new ArrayList<>();
		// Unlike the plain forward, members here carry only imid with no isgroup flag.
		for (int i = 0; i < allUserData.size(); i++) {
			Map<String, String> map = new HashMap<>();
			map.put("imid", allUserData.get(i).im_accountid);
			list.add(map);
		}
		paramats.setParameter("members", list);
		new ApiCaller2(new DefaultHttpCallback(context) {
			@Override
			public void onRequestPrepared() {
				super.onRequestPrepared();
			}

			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				activity.dismissLoadDialog();
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(context, value.Message);
					// The new group's id is read from the reply's data fields and handed to the
					// caller.
					String chatgroupid = value.getDataFieldValue("chatgroupid");
					if (null != callback) {
						callback.sucess(chatgroupid);
					}
				} else {
					ToastUtil.showToast(context, context.getString(R.string.server_error));
					if (null != callback) {
						// When the reply cannot be parsed the call still counts as success but
						// reports an empty id, so failue is only used for failed requests.
						callback.sucess("");
					}
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				activity.dismissLoadDialog();
				if (null != callback) {
					// failue is called first, then the server's Message or the server_error text
					// is shown.
					callback.failue();
				}
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(context, value.Message);
				} else {
					ToastUtil.showToast(context, context.getString(R.string.server_error));
				}
			}
		}).entrace(Constant.getErpUrl(context), paramats, context, false);
	}
}
