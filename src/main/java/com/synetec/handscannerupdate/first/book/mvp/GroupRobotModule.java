/*
 * Wraps each group-chat robot server action in one method that builds a Paramats request named
 * after the action, tags it with the signed-in user's rentid and sends it through ApiCaller2 to
 * one shared endpoint. The response lands in an anonymous DefaultHttpCallback that dismisses the
 * load dialog and reports to a GroupRobotCallback listener, usually with a toast. On success each
 * handler first parses the body into a ReturnValue. Every method casts its Context to
 * BaseActivity, so callers must pass one whose mUser is set. The class keeps no state, so calls
 * may be made in any order and results arrive only through the listeners.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 群聊机器人
 */
public class GroupRobotModule {

    /**
     * No fields are kept, so one instance can serve any number of requests; each request carries
     * its own context and listener.
     */
    public GroupRobotModule() {
    }

    /**
     * 根据群号查询群聊机器人
     */
    public void getGroupChatRobotActionGetGroupChatRobotByGroupId(final Context context, String groupId, final GroupRobotCallback.IGetRobotListCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        // The action string picks the server routine; rentid is read through the BaseActivity
        // cast, which throws ClassCastException for any other Context.
        Paramats paramats = new Paramats("GroupChatRobotAction.GetGroupChatRobotByGroupId", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("groupId", groupId);
        // The anonymous handler captures context and callback, which is why both parameters are
        // final; groupId is only needed before sending.
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {

            // Overrides only to call super, so request preparation behaves exactly as in
            // DefaultHttpCallback.
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                // A null parse result is the only case treated as a server error; any non-null
                // ReturnValue counts as success, whatever its content.
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    // Both tables are read on every success; for an absent table the listener
                    // receives whatever getPersons yields, so listeners should not assume a
                    // non-empty list.
                    List<GroupRobotBean> robot = ret.getPersons("dtRobot", GroupRobotBean.class);
                    List<GroupRobotBean> robotType = ret.getPersons("dtRobotType", GroupRobotBean.class);

                    // A null callback is allowed: the request still runs and only the dialog and
                    // toasts show the outcome.
                    if (callback != null) {
                        callback.getRobotList(robot,robotType);
                    }

                } else {
                    // Toast first, then the listener, so the message appears even when callback is
                    // null.
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        // failueRobotList carries no reason; the toast above is the only detail
                        // the user gets.
                        callback.failueRobotList();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                // On failure the listener is told first; the body is then parsed only to choose
                // the toast text, the server's Message when it parses and the generic server_error
                // string otherwise.
                if (callback != null) {
                    callback.failueRobotList();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        // Every method posts to this same endpoint with the same trailing false; only the Paramats
        // content tells the actions apart.
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }




    /**
     * 查询群聊机器人类型
     */
    public void getGroupChatRobotActionGetBaseGroupChatRobot(final Context context, final GroupRobotCallback.IGetRobotAddListCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        // Only the action name and tenant id are sent; no group filter is given.
        Paramats paramats = new Paramats("GroupChatRobotAction.GetBaseGroupChatRobot", ((BaseActivity) context).mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    // Reads the same dtRobot and dtRobotType tables as the by-group query, so both
                    // listener types receive the same pair of lists.
                    List<GroupRobotBean> robot = ret.getPersons("dtRobot", GroupRobotBean.class);
                    List<GroupRobotBean> robotType = ret.getPersons("dtRobotType", GroupRobotBean.class);

                    if (callback != null) {
                        callback.getRobotList(robot,robotType);
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        callback.failueRobotList();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                if (callback != null) {
                    // Failure handling matches the by-group query: listener first, then a toast
                    // from the server Message or the generic error.
                    callback.failueRobotList();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }

    /**
     * 创建群聊机器人
     */
    public void getGroupChatRobotActionCreateGroupChatRobot(final Context context, String groupId, String nickName, String billTypes, String description, int robotType, String faceUrl, final GroupRobotCallback.ICreateRobotCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("GroupChatRobotAction.CreateGroupChatRobot", ((BaseActivity) context).mUser.rentid);
        // The six robot fields travel as one JSON string in a robotDetail parameter rather than as
        // separate parameters, so their capitalised keys form part of the request format.
        Map<String ,Object> robotDetail =new HashMap<>();
        // Strings go in as given; a null value is handed to fastjson, whose null handling decides
        // whether that key appears at all.
        robotDetail.put("GroupId",groupId);
        robotDetail.put("NickName",nickName);
        robotDetail.put("BillTypes",billTypes);
        robotDetail.put("Description",description);
        // robotType stays an Integer, so fastjson writes it as a number: robotType 3 with nickName
        // Bot gives something like {"NickName":"Bot","RobotType":3,...}, with key order left to
        // HashMap.
        robotDetail.put("RobotType",robotType);
        robotDetail.put("FaceUrl",faceUrl);
        // Serialized once here, so later changes to robotDetail would not reach the request.
        paramats.setParameter("robotDetail", JSON.toJSONString(robotDetail));
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {
            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    // On success the server's Message is toasted before the listener fires, so the
                    // user sees the server's own wording even with a null callback.
                    ToastUtil.showToast(context, ret.Message);
                    if (callback != null) {
                        callback.sucess();
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        callback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                if (callback != null) {
                    callback.failue();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }



    /**
     * 删除一个群聊机器人在一个群中
     */
    public void getGroupChatRobotActionRemoveGroupChat(final Context context, String groupId, String robotId,final GroupRobotCallback.ICreateRobotCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        // Unlike DeleteGroupChatRobotByGroupId below, this request names a single robotId
        // alongside the groupId.
        Paramats paramats = new Paramats("GroupChatRobotAction.RemoveGroupChat", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("groupId", groupId);
        paramats.setParameter("robotId", robotId);
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    // The server Message doubles as the confirmation text; no local success string
                    // is used.
                    ToastUtil.showToast(context, ret.Message);
                    if (callback != null) {
                        callback.sucess();
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        callback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                if (callback != null) {
                    callback.failue();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }






    /**
     * 更新单据类型
     */
    public void getGroupChatRobotActionEditGroupChatRobotBillTypes(final Context context, String billTypes, String robotId,final GroupRobotCallback.ICreateRobotCallback callback) {
        // Only billTypes and robotId are sent; no groupId is part of this request.
        Paramats paramats = new Paramats("GroupChatRobotAction.EditGroupChatRobotBillTypes", ((BaseActivity) context).mUser.rentid);
        // billTypes goes through as one string, the same form CreateGroupChatRobot puts under
        // BillTypes, so any list format inside it is the caller's to build.
        paramats.setParameter("billTypes", billTypes);
        paramats.setParameter("robotId", robotId);

        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                // Response handling is the same as the create and remove methods: toast of
                // Message, then sucess, or server_error toast and failue.
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                    if (callback != null) {
                        callback.sucess();
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        callback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                if (callback != null) {
                    callback.failue();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }



    /**
     * 根据群号删除对应的群聊机器人
     */
    public void getGroupChatRobotActionDeleteGroupChatRobotByGroupId(final Context context, String groupId,final GroupRobotCallback.ICreateRobotCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("GroupChatRobotAction.DeleteGroupChatRobotByGroupId",  ((BaseActivity) context).mUser.rentid);
        // Only groupId is sent, with no robotId, in contrast to RemoveGroupChat above.
        paramats.setParameter("groupId", groupId);
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {


            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                    if (callback != null) {
                        callback.sucess();
                    }

                } else {
                    // Here a null parse result reports failure without any toast, unlike the other
                    // methods.
                    if (callback != null) {
                        callback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                // Failure only notifies the listener: the body is never parsed and no toast is
                // shown, so any user-facing message is up to the listener.
                if (callback != null) {
                    callback.failue();
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }





    /**
     * 添加成员到群
     */
    public void getGroupChatRobotActionAddFriendToGroup(final Context context, String groupId, String friend_accounts,final GroupRobotCallback.ICreateRobotCallback callback) {
        ((BaseActivity) context).showLoadDialog();
        Paramats paramats = new Paramats("GroupChatRobotAction.AddFriendToGroup", ((BaseActivity) context).mUser.rentid);
        // The key is spelled groupid here, lowercase, while the other actions that send a group
        // use groupId; changing the spelling changes the request.
        paramats.setParameter("groupid", groupId);
        // friend_accounts is passed as one string; joining several accounts into it is left to the
        // caller.
        paramats.setParameter("friend_accounts", friend_accounts);
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback(context) {

            @Override
            public void onRequestPrepared() {
                super.onRequestPrepared();
            }


            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ((BaseActivity) context).dismissLoadDialog();
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                // Success shows no toast at all, not even ret.Message; only the listener reacts.
                if (ret != null) {
                    if (callback != null) {
                        callback.sucess();
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                    if (callback != null) {
                        callback.failue();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                ((BaseActivity) context).dismissLoadDialog();
                // Failure follows the common pattern: listener first, then the server Message or
                // server_error as a toast.
                if (callback != null) {
                    callback.failue();
                }
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    ToastUtil.showToast(context, ret.Message);
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.server_error));
                }
            }
        });
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, context, false);
    }
}
