package com.synetec.handscanner.ui;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjPublicAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有Activity的基类
 *
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {
    SoundPool mBaseSpool;// 声音池
    HashMap<Integer, Integer> mSpoolMap;// 加载到声音池里面的声音

    /**
     * 播放指定id的声音
     *
     * @param soundId 指定的声音id
     * @param model   播放模式 0为播放一次  -1循环播放
     */
    public void playSound(int soundId, int model) {

        // Plays at the music stream's current volume as a fraction of its maximum. For example, 5
        // of 15 gives 0.33 on both channels.
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        // soundId must already be a key in mSpoolMap, because the Integer looked up here is
        // unboxed. Priority 1 and rate 1.0f play at normal speed; model -1 loops until the sound
        // is stopped.
        mBaseSpool.play(mSpoolMap.get(soundId),// 读取指定id的声音
                volume,// 获取当前音量值
                volume,// 获取当前音量值
                1, // 流的优先级
                model, // 设置是否循环播放，0为不循环，-1为循环
                1.0f);
    }

    public User mUser;
    public List<Map<String, Object>> mListSearch;
    public List<Map<String, Object>> mPublicList;
    HjSearchAdapt hjsearchAdapt = null;
    HjPublicAdapt mHjPublicAdapt = null;
    public Dialog loadDialog;
    UpdateInfoService baseUpdateInfoService;
    BaseResult mBaseResult;
    public String appVersionStr;
    public String appUpdateInfoStr;
    public String appDownUrlStr;
    public String appIsForced;
    public String appVersionName;

    private boolean isSearching = false;
    private String lastSearchContent = null;

    private class GetUserInFoListener extends DefaultHttpCallback {

        public GetUserInFoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            // An empty table leaves the shared list, the adapter and the cache untouched. The
            // screen keeps showing whatever list it had before.
            if (list.size() > 0) {
                AppContext.getInstance().put("mUserInFo", list);
                mPublicList.clear();
                // A "全部" row with an empty userid goes at index 0, ahead of the server rows, so
                // position 0 always means no filter.
                Map<String, Object> publicPamats = new HashMap<String, Object>();
                publicPamats.put("userid", "");
                publicPamats.put("username", "全部");
                mPublicList.add(publicPamats);
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 类型列表接口回调
     *
     */
    private class GetTypeListener extends DefaultHttpCallback {

        public GetTypeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mLineList", list);
                mPublicList.clear();
                // Same "全部" first row as the user list, but keyed by id/name, so the adapter must
                // read those keys for this list.
                Map<String, Object> publicPamats = new HashMap<String, Object>();
                publicPamats.put("id", "");
                publicPamats.put("name", "全部");
                mPublicList.add(publicPamats);
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 付款方式接口回调
     *
     */
    private class GetBarkCardListener extends DefaultHttpCallback {

        public GetBarkCardListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mallbank", list);
                // Bank cards get no "全部" row, so position 0 is the first real card.
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 采购申请列表状态
     *
     */
    private class GetPurchaseStateListListener extends DefaultHttpCallback {

        public GetPurchaseStateListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mpurchasestate", list);
                // Purchase states also get no "全部" row, so indexes match the server rows.
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 获取退货原因
     *
     */
    SaleReturnResult saleReturnResult;

    /**
     * sucess gets the reason rows that were also cached under "mReturnReason".
     */
    public interface SaleReturnResult {
        void sucess(List<Map<String, Object>> list);

        void failue();
    }

    private class BindsReturnReasonItmeListener extends DefaultHttpCallback {

        public BindsReturnReasonItmeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            // An empty table calls neither sucess nor failue, so a caller waiting on
            // saleReturnResult gets no answer.
            if (list.size() > 0) {
                AppContext.getInstance().put("mReturnReason", list);
                saleReturnResult.sucess(list);
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // failue is called on every failure, after any toast.
            saleReturnResult.failue();

        }
    }

    /**
     * 查询品牌或车名的接口回调
     *
     */
    private class GetBrandOrCarName extends DefaultHttpCallback {

        public GetBrandOrCarName(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = null;
            list = value.getDataTableFieldValue("table");
            // A null or empty table still clears the list and refreshes the adapter, so stale
            // matches from an earlier query are not shown.
            if (list != null && list.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(list);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            // A non-null lastSearchContent means another query is waiting. It is cleared and
            // searchData runs again while isSearching stays true. isSearching is released only
            // when nothing is pending, so queued searches run one at a time.
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            // Failure runs the same pending check as success. Otherwise a failed request would
            // leave isSearching true, and no later search would be released.
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    public void getUsers(String content) {
        // Asks for page 1 with up to 1000 rows. Unlike the other lookups, the rows come from the
        // "dtUser" table.
        CommonWarehouse.getUsers(this, mUser, 1, 1000, content, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                ReturnValue returnValue = (ReturnValue) obj;
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtUser");
                if (list != null && list.size() > 0) {
                    mListSearch.clear();
                    mListSearch.addAll(list);
                    hjsearchAdapt.notifyDataSetChanged();
                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
                // Same queue rule as the search callback: rerun searchData for a pending query, or
                // release isSearching when none is waiting.
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void failue() {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }
        });
    }

    /**
     * 退货详情数据修改
     *
     */
    private class EditSalesReturnDetialListener extends DefaultHttpCallback {

        public EditSalesReturnDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (!StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            // Success passes an empty string here, while the delete listener passes null; callers
            // must not expect either value.
            mBaseResult.sucess("");
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            mBaseResult.failue();
        }
    }

    /**
     * 退货删除单条信息
     *
     */
    private class DeleteSalesReturnDetialListener extends DefaultHttpCallback {

        public DeleteSalesReturnDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            // On success the loading dialog stays open; only the failure path below dismisses it.
            mBaseResult.sucess(null);
        }

        @Override
        public void onResponseFailed(String returnValue) {
            // Unlike the other listeners, an unparseable failure shows no toast here.
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            // The isFinishing check skips the dismiss once the activity is closing, so the dialog
            // is never touched then.
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            mBaseResult.failue();
        }
    }

    /**
     * 销售退货保存订单
     *
     */
    SaveSalesReturnMasterResult mSalesReturnMasterResult;

    public interface SaveSalesReturnMasterResult {
        void sucess();
    }

    private class SaveSalesReturnMasterListener extends DefaultHttpCallback {

        public SaveSalesReturnMasterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            // The dialog is dismissed before the success toast and callback, so the callback may
            // show a new dialog.
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            ToastUtil.showToast(getApplicationContext(), "保存成功");
            // The save callback is optional; with none set, only the toast appears.
            if (mSalesReturnMasterResult != null) {
                mSalesReturnMasterResult.sucess();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

    }

    BaseAuditDocnoResult baseAuditDocnoResult;

    public interface BaseAuditDocnoResult {
        void sucess();

        void failue(ReturnValue returnValue);
    }

    /**
     * 审核单据接口回调
     *
     */
    private class AuditDocnoListener extends DefaultHttpCallback {

        public AuditDocnoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (!StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            baseAuditDocnoResult.sucess();
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                // State -2 only hides the toast; failue still gets the value. When the body cannot
                // be parsed, only the server-error toast shows and the callback is never called.
                if (value.State != -2) {
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                }
                baseAuditDocnoResult.failue(value);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 检查app是否有更新
     *
     * @param baseResult 回调方法
     */
    public void checkAppInfo(BaseResult baseResult) {
        // mBaseResult is one field shared with the edit and delete listeners. Each call replaces
        // it, so only the latest caller gets the result.
        mBaseResult = baseResult;
        Paramats casualParamats = new Paramats("StatisticsAction.CheckAppInfo");
        // API level 21 is the threshold that picks the app code. Devices at 21 or above send the
        // "_h" code, and older ones send the "_l" code.
        if (Build.VERSION.SDK_INT >= 21) {
            casualParamats.setParameter("appCode", "mobile_assistant_h");
        } else {
            casualParamats.setParameter("appCode", "mobile_assistant_l");
        }
        casualParamats.setParameter("appFrom", Constant.TYPE);
        casualParamats.setParameter("appVersion", CommonUtil.getVersionCode(this));
        new ApiCaller2(new CheckAppInfoListener(this)).entrace("https://dc.example/appservice.asmx/", casualParamats, this, false);
    }

    /**
     * app更新结果监听
     *
     */
    private class CheckAppInfoListener extends DefaultHttpCallback {

        public CheckAppInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            try {
                ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
                // A null parse result calls neither sucess nor failue. Any exception is only
                // printed, so the caller is never told and the app* fields keep their old values.
                if (value != null) {
                    appVersionStr = value.getDataFieldValue("appVersion");
                    appUpdateInfoStr = value.getDataFieldValue("appUpdateInfo");
                    appDownUrlStr = value.getDataFieldValue("appDownUrl");
                    appIsForced = value.getDataFieldValue("appIsForced");
                    appVersionName = value.getDataFieldValue("inner_version");
                    mBaseResult.sucess("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            mBaseResult.failue();
        }

    }

    /**
     * Shared result callback: sucess gets a payload whose type depends on the request, and failue
     * has no argument.
     */
    public interface BaseResult {
        void sucess(Object obj);

        void failue();
    }

    protected BroadcastReceiver receiver;

    /**
     * 注册广播监听网络的变化，变化后重新请求token
     */
    private void netWorkChange(final GetTokenRequestResult getresult) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver removes itself after the first broadcast and clears the field. This
                // makes the token request run once, and stops onDestroy from unregistering it a
                // second time, which Android rejects.
                unregisterReceiver(receiver);
                receiver = null;
                requestToken(getresult);
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Swapping in an empty layout before teardown lets go of the old view tree.
        setContentView(R.layout.activiy_empty);
        if (baseUpdateInfoService != null) {
            baseUpdateInfoService.removellNotice();
            baseAuditDocnoResult = null;
        }
        // receiver is null once it has fired and removed itself, so this branch only unregisters
        // one that never fired.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        System.gc();
        // The dialog is dismissed and the field cleared before super.onDestroy, so later callbacks
        // find loadDialog null and skip their dismiss.
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        // super.onDestroy runs last, after all of this class's own cleanup.
        super.onDestroy();
    }

    /**
     * Result of requestToken, which runs again after a network change.
     */
    public interface GetTokenRequestResult {
        void sucess();

        void failue();

        void error();
    }

    /**
     * 获取手机信息
     */
    protected String getMobileInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // Reads every static field of Build, one "NAME=value" line each. Any exception, such
            // as a null field value, ends the loop, and the lines built so far are still returned.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取版本名
     */
    private String getVersionInfo() {
        try {
            PackageManager pm = this.getPackageManager();
            // Flag 0 asks only for the basic package info, which is enough for versionName.
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fixed text is returned whenever the package lookup throws.
        return "版本号未知";
    }

    protected String getName() {
        Class<?> superClass = this.getClass();
        String string = superClass.getSimpleName();
        int lastIndexOf = string.lastIndexOf(".");
        String applicationName = string;
        if (lastIndexOf != -1) {
            applicationName = string.substring(lastIndexOf);
        }

        return applicationName;
    }

    /**
     * 权限申请结果回调
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getInstance is called with this activity before the static handler is given the result.
        PermissionManger.getInstance(this);
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public interface HandleDialogItemClickEvent {
        void itemclick(int index);
    }

    /**
     * The field is static, so every activity shares one token and any of them can replace it.
     */
    public static String userNewToken;

    public static String getUserNewToken() {
        return userNewToken;
    }

    public static void setUserNewToken(String userNewToken) {
        BaseActivity.userNewToken = userNewToken;
    }

    protected void showToast(final String content) {
        // Every toast helper uses the application context from AppContext, not this activity.
        ToastUtil.showToast(AppContext.getContext(), content);
    }

    protected void showToastLong(final String content) {
        ToastUtil.showmToast(AppContext.getContext(), content);
    }

    protected void showToastBottom(final String content) {
        ToastUtil.showToastBottom(AppContext.getContext(), content, 0);
    }

    public void toastCenter(final String content) {
        MyToastUtils.toastCenter(AppContext.getContext(), content);

    }

    public void toastBottomView(final String content) {
        MyToastUtils.toastBottomView(AppContext.getContext(), content);
    }
}
