/*
 * Acts as a transparent router: it reads the integer extra "pag" and either opens the screen that
 * code stands for or runs a short network flow, and then usually closes itself. Every other extra
 * is copied into fields in onCreate, so each branch, callback and helper reads its input from
 * those fields and not from the intent. Many branches first ask the server whether the user holds
 * a module right and navigate only from the success callback. Codes 55 and 111 stay open while a
 * dialog or a chain of requests runs, and every outcome of those chains ends in finish.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.listener.OnImageUrlToBase64Listener;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.bean.ImageNLPResultBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscanner.util.image.MyImageTools;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.customer_update.CustomerDetailUpdateActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.basis.model.bean.IMCustomerInfoBean;
import com.synetec.handscannerupdate.first.AllFunditionActivity;
import com.synetec.handscannerupdate.first.CommissionActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.interface_modle.IMoudleIntoCallback;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.market.cashier.FrontCashierActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.XiaoShouActivity;
import com.synetec.handscannerupdate.urgent.activity.UrgentDisposeActivity;
import com.synetec.handscannerupdate.vin_recognition.activity.FindStockActivity;
import com.synetec.handscannerupdate.vin_recognition.activity.FindStockInquiryActivity;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockResultBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.VinInfoBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.MyIntegerUtils;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BookDialogActivity extends BaseActivity {
    /**
     * Chat the request came from; cases 2 and 6 read it when present, and cases 1 and 3
     * dereference it, so it must be non-null for those codes.
     */
    ChatInfo chatInfo;
    private String chatSource;
    /**
     * Holds more than a group id: case 7 and case 8 send it as the order "id", case 50 and 51 as
     * the compared id, and case 6 as "groupId".
     */
    String groupid;
    /**
     * Document type, forwarded as "doctype" by cases 7 and 8 and reused as the customer type
     * ("custypeCustom") by cases 50 and 51.
     */
    String doctype;
    /**
     * Raw start time; branches that forward it keep only the text before the first space, so a
     * value with no space passes through whole.
     */
    String startTime;
    String endTime;
    /**
     * Customer id as text; case 25 also parses it to an int for the customer model, and case 31
     * appends it to the URL as "custid".
     */
    String customerId;
    String customerName;
    /**
     * IM account of the other chat party; case 57 appends it to the URL as "toimid", case 111
     * looks up its customer with it, and the VIN web link also receives it.
     */
    String toimid;
    /**
     * Group flag passed on as text; per the comment in case 57 it is "1" for a group chat and "0"
     * otherwise, and it is appended to the URL as is.
     */
    String isGroup;

    /**
     * Routing code read from the "pag" extra; it defaults to 0, which matches no case, so the
     * activity is then left showing its own layout.
     */
    int pageCode;

    /**
     * Target page link for cases 30, 31, 57 and 58, each of which toasts and finishes when it is
     * empty.
     */
    String downUrl;
    /**
     * Find-stock message context shared by cases 53, 55 and 90; a non-empty messageData also makes
     * the VIN flow recognise the code from text rather than from an image.
     */
    String enquiryOrderId, messageData, messageMsgKey;
    /**
     * Region name shown in the purchase confirmation text and sent with the update record in case
     * 55.
     */
    String provinceName;

    String moduleCode;
    String minighusername, pagetominiprog;
    String sqlStr, titleStr;

    /**
     * Created in onCreate before the switch so that cases 55 and 111 and the VIN helpers can use
     * it from their async callbacks.
     */
    VINRecognitionModel vinRecognitionModel;

    public BookDialogActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_dialog);

        // All extras are read up front so that the anonymous callbacks below can use the fields
        // after the intent has been handled.
        this.chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        this.groupid = getIntent().getStringExtra("groupid");
        this.doctype = getIntent().getStringExtra("doctype");
        this.startTime = getIntent().getStringExtra("startTime");
        this.endTime = getIntent().getStringExtra("endTime");
        this.customerId = getIntent().getStringExtra("customerId");
        this.customerName = getIntent().getStringExtra("customerName");
        this.toimid = getIntent().getStringExtra("toimid");
        this.isGroup = getIntent().getStringExtra("isGroup");
        moduleCode = getIntent().getStringExtra("moduleCode");
        downUrl = getIntent().getStringExtra("downUrl");
        enquiryOrderId = getIntent().getStringExtra("enquiryOrderId");
        messageData = getIntent().getStringExtra("messageData");
        messageMsgKey = getIntent().getStringExtra("messageMsgKey");
        provinceName = getIntent().getStringExtra("provinceName");
        minighusername = getIntent().getStringExtra("minighusername");
        pagetominiprog = getIntent().getStringExtra("pagetominiprog");

        sqlStr = getIntent().getStringExtra("sqlStr");
        titleStr = getIntent().getStringExtra("titleStr");


        // Code 0 is the default when the extra is missing and falls through to the default branch.
        pageCode = getIntent().getIntExtra("pag", 0);
        // Must be built before the switch, since toBuyNowByFindStock and the VIN flow call into
        // it.
        vinRecognitionModel = new VINRecognitionModel(this);

        Intent intent;
        switch (pageCode) {
            case 1:// 点击个人头像跳转个人主页
                getUserInfo();
                break;
            case 2:// 个人资料设置页面跳转
                // Passes the whole chat object on; the zero-duration transition keeps this
                // pass-through screen from showing an animation.
                intent = new Intent(this, BookListMyInfoSetActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                break;

            case 3:// 更改群名称跳转
                intent = new Intent(this, BookListMyGroupSetActivity.class);
                // Uses the chat's own id, not the groupid extra, as the group to edit.
                intent.putExtra("groupid", chatInfo.getId());
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                break;
            case 5:
                // Unlike most branches this one does not call finish, so this screen stays in the
                // back stack under the main screen.
                intent = new Intent(this, UpdateMainActivity.class);
                startActivity(intent);
                break;
            case 6:
                //群机器人消息设置
                intent = new Intent();
                intent.putExtra("groupId", groupid);
                //1单据推送 2 报表推送  3系统推送（默认）
                if (chatInfo != null) {
                    // The robot type is chosen by substring of the chat id, checked in order: an
                    // id containing both markers gets 1, and an id with neither gets 3.
                    if (StringUtil.isContain(chatInfo.getId(), "_PushBillMessage")) {
                        intent.putExtra("robotType", 1);
                    } else if (StringUtil.isContain(chatInfo.getId(), "_PushReportMessage")) {
                        intent.putExtra("robotType", 2);
                    } else {
                        intent.putExtra("robotType", 3);
                    }
                }
                // When chatInfo is null no robotType extra is set, and the target falls back to
                // its own default.
                MyAppUtils.startActivityDataWithIntent(BookDialogActivity.this, GroupRobotDelActivity.class, intent);
                finish();
                break;

            case 7:
                // Cases 7 and 8 open the same detail screen; case 8 only adds the deliver-goods
                // button flag.
                intent = new Intent(this, PayOrderDetailCartActivity2.class);
                intent.putExtra("doctype", doctype);
                intent.putExtra("id", groupid);
                startActivity(intent);
                finish();
                break;
            case 8:
                intent = new Intent(this, PayOrderDetailCartActivity2.class);
                intent.putExtra("doctype", doctype);
                intent.putExtra("id", groupid);
                intent.putExtra("isBtnDeliverGoods", true);
                startActivity(intent);
                finish();
                break;

            // 去紧急处理页面
            case 9:
                // The screen opens only from sucess; the permission call is asynchronous, so the
                // activity stays open until one of the callbacks runs.
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.urgent_treatment_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(BookDialogActivity.this, UrgentDisposeActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                // A failure body that parses to a ReturnValue shows the server
                                // message; anything that does not parse shows the generic server
                                // error. This branch does not finish.
                                ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);

                                if (rv != null) {
                                    ToastUtil.showToast(BookDialogActivity.this, rv.Message);
                                } else {
                                    ToastUtil.showToast(BookDialogActivity.this, getString(R.string.server_error));
                                }
                            }
                        });

                break;
            // 去昨日销售统计页面
            case 10:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.statis_xiao_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // The isYesterday flag makes the sales statistics open on the
                                // previous day's data.
                                Intent intent = new Intent(mActivity, XiaoShouActivity.class);
                                intent.putExtra("isYesterday", true);// 为yes表示是昨天
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String result) {
                                // The failure is handed to the shared helper that shows the error
                                // tip; the activity is not finished here.
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });

                break;
            // 去昨日采购统计页面
            case 11:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.statis_cai_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(mActivity, CaiGouActivity.class);
                                intent.putExtra("isYesterday", true);// 为yes表示是昨天
                                // Besides yesterday's range, the purchase statistics are asked to
                                // search by document number.
                                intent.putExtra("isDocno", true);// 为yes表示跟进单据号查询
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String result) {
                                HttpHelper.setHttpResponseFailedBottomTips(result);
                            }
                        });
                break;
            case 20:
                BaseActivity.checkUpdataMobileRight(this, mUser,

                        getResources().getString(R.string.markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // Empty arrays are the starting point so that a missing time adds
                                // no extra; for example startTime "X Y" sends only "X".
                                String[] strstart = new String[0];
                                String[] strend = new String[0];
                                if (!StringUtil.isEmpty(startTime))
                                    strstart = startTime.split(" ");
                                if (!StringUtil.isEmpty(endTime))
                                    strend = endTime.split(" ");
                                Intent intent = new Intent(BookDialogActivity.this, OnelineOrderUpdateActivity.class);
                                // The null check is redundant because split never returns null,
                                // but the length check guards the empty-array case.
                                if (strstart != null && strstart.length >= 1) {
                                    intent.putExtra("startTime", strstart[0]);
                                }
                                if (strend != null && strend.length >= 1) {
                                    intent.putExtra("endTime", strend[0]);
                                }

                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);

                                if (rv != null) {
                                    ToastUtil.showToast(BookDialogActivity.this, rv.Message);
                                } else {
                                    ToastUtil.showToast(BookDialogActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            // 去服務項目单据销售跟进界面
            case 21:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.markmodule_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                String[] strstart = new String[0];
                                String[] strend = new String[0];
                                if (!StringUtil.isEmpty(startTime))
                                    strstart = startTime.split(" ");
                                if (!StringUtil.isEmpty(endTime))
                                    strend = endTime.split(" ");

                                Intent intent = new Intent();
                                // The service-item flag and the isChatGptto flag tell the sales
                                // screen to show service items and that it was reached from this
                                // jump.
                                intent.putExtra("isSerViceProd", true);// 为yes表示是服务项目
                                if (strstart != null && strstart.length >= 1) {
                                    intent.putExtra("startTime", strstart[0]);
                                }
                                if (strend != null && strend.length >= 1) {
                                    intent.putExtra("endTime", strend[0]);
                                }
                                intent.putExtra("isChatGptto", true);// 为yes表示是来自gpt的跳转
                                MyAppUtils.startActivityDataWithIntent(BookDialogActivity.this, MarkActivity.class, intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);

                                if (rv != null) {
                                    ToastUtil.showToast(BookDialogActivity.this, rv.Message);
                                } else {
                                    ToastUtil.showToast(BookDialogActivity.this, getString(R.string.server_error));
                                }
                                // Unlike case 20, a denied check here also closes this screen
                                // after the toast.
                                finish();
                            }
                        });
                break;
            // 去紧急处理页面（带时间范围）
            case 22:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.urgent_treatment_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // Same date trimming as the earlier branches, written with
                                // ternaries; an empty time produces a zero-length array, so no
                                // extra is added.
                                String[] strstart = StringUtil.isEmpty(startTime) ? new String[0] : startTime.split(" ");
                                String[] strend = StringUtil.isEmpty(endTime) ? new String[0] : endTime.split(" ");
                                Intent intent = new Intent(BookDialogActivity.this, UrgentDisposeActivity.class);
                                if (strstart.length >= 1) {
                                    intent.putExtra("startTime", strstart[0]);
                                }
                                if (strend.length >= 1) {
                                    intent.putExtra("endTime", strend[0]);
                                }
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);

                                if (rv != null) {
                                    ToastUtil.showToast(BookDialogActivity.this, rv.Message);
                                } else {
                                    ToastUtil.showToast(BookDialogActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                break;
            // 去退货列表页面
            case 23:
                BaseActivity.checkUpdataMobileRight(this, mUser,

                        getResources().getString(R.string.mark_tui_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                String[] strstart = StringUtil.isEmpty(startTime) ? new String[0] : startTime.split(" ");
                                String[] strend = StringUtil.isEmpty(endTime) ? new String[0] : endTime.split(" ");
                                Intent intent = new Intent(BookDialogActivity.this, SaleReturnListActivity.class);
                                if (strstart.length >= 1) {
                                    intent.putExtra("startTime", strstart[0]);
                                }
                                if (strend.length >= 1) {
                                    intent.putExtra("endTime", strend[0]);
                                }
                                // Asks the return list to show its already-sold list, together
                                // with the trimmed time range.
                                intent.putExtra("isShowSalesYetList", true);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;
            // 去客户管理页面
            case 24:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.basis_ke_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(BookDialogActivity.this, CustomActivity.class);
                                startActivity(intent);

                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;
            // 去客户详情页面
            case 25:
                BaseActivity.checkUpdataMobileRight(this, mUser,

                        getResources().getString(R.string.basis_ke_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent();
                                // The detail screen opens on its first tab; the model carries the
                                // id as an int, the name, and type 1, which is set explicitly
                                // here.
                                intent.putExtra("customer_detail_item_index", 0);
                                intent.putExtra("customer_id", customerId);

                                CustomerOrSupplierModel model = new CustomerOrSupplierModel();
                                model.setId(MyIntegerUtils.parseInt(customerId));
                                model.setName(customerName);
                                model.setType(1);
                                intent.putExtra("customerOrSupplierModel", model);

                                MyAppUtils.startActivityDataWithIntent(BookDialogActivity.this, CustomerDetailUpdateActivity.class, intent);
                                finish();
                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;

            case 26:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.mark_shou_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // Passing the right only leads to a second, button-level check;
                                // cases 26 and 27 differ only in the page code 1 or 2 passed on to
                                // the cashier screen.
                                getCheckBtnPermissions(1);

                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;
            case 27:
                BaseActivity.checkUpdataMobileRight(this, mUser,
                        getResources().getString(R.string.mark_shou_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                getCheckBtnPermissions(2);

                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;
            //工作台模块进入功能界面
            case 28:
                // Builds a desk module item carrying only the code, so the workbench helper
                // handles it like a tap on that tile; both of its callbacks close this screen.
                GetDeskModuleList bean = new GetDeskModuleList();
                bean.code = moduleCode;
                WorkbenchHelper.setWorkbenchListItemClick(this, mUser, bean, new IMoudleIntoCallback() {
                    @Override
                    public void sucessCallback() {
                        finish();
                    }

                    @Override
                    public void failueCallback() {
                        finish();
                    }
                });

                break;
            case 29:// 跳转到全部功能
                Intent allIntent = new Intent(this, AllFunditionActivity.class);
                allIntent.putExtra("tag", 2);
                // Started for a result with request code 202, but this activity finishes straight
                // away and so is not around to receive it.
                startActivityForResult(allIntent, 202);
                finish();
                break;
            case 30://跳转到自定义链接
                String http = downUrl;
                // A missing link shows a toast and ends here; the return skips the rest of
                // onCreate.
                if (StringUtil.isEmpty(http)) {
                    ToastUtil.showToast("未获取到跳转链接！");
                    finish();
                    return;
                }
                Intent glhomeIntent = new Intent(this, WebViewActivity.class);
                // The link is passed through unchanged, unlike cases 31, 57 and 58, which add the
                // login token.
                glhomeIntent.putExtra("http", http);
                glhomeIntent.putExtra("intoTag", 1);
                startActivity(glhomeIntent);
                finish();
                break;
            case 31://带客户id和登录凭证打开链接
                String http31 = downUrl;
                if (StringUtil.isEmpty(http31)) {
                    ToastUtil.showToast("未获取到跳转链接！");
                    finish();
                    return;
                }
                Intent glhomeIntent31 = new Intent(this, WebViewActivity.class);
                StringBuilder urlBuilder31 = new StringBuilder(downUrl);
                if (!StringUtil.isEmpty(customerId)) {
                    // Each parameter uses "?" if the builder has no query yet and "&" otherwise;
                    // for example "page" with customer 12 becomes "page?custid=12&t=TOKEN".
                    urlBuilder31.append(urlBuilder31.indexOf("?") >= 0 ? "&" : "?").append("custid=" + customerId);
                }
                if (urlBuilder31.indexOf("?") >= 0) {
                    urlBuilder31.append("&t=" + mUser.logintoken);
                } else {
                    urlBuilder31.append("?t=" + mUser.logintoken);
                }
                glhomeIntent31.putExtra("http", urlBuilder31.toString());
                glhomeIntent31.putExtra("intoTag", 1);
                startActivity(glhomeIntent31);
                finish();
                break;
            //打开提佣单据
            case 32:
            case 33:
            case 34:
            case 35:
                intent = new Intent(BookDialogActivity.this, CommissionActivity.class);
                // Cases 32 to 35 share one screen; the code itself is passed on so that the target
                // can tell which commission view to show.
                intent.putExtra("pagCommisson", pageCode);
                startActivity(intent);
                finish();
                break;
            //跳转到客户模块
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                Intent customIntent = new Intent(BookDialogActivity.this, CustomActivity.class);
                // Fourteen codes, 36 to 49, open the customer module, which tells the views apart
                // by pagCustom; each also gets the trimmed date range.
                customIntent.putExtra("pagCustom", pageCode);

                String[] strstart = new String[0];
                String[] strend = new String[0];
                if (!StringUtil.isEmpty(startTime))
                    strstart = startTime.split(" ");
                if (!StringUtil.isEmpty(endTime))
                    strend = endTime.split(" ");
                if (strstart != null && strstart.length >= 1) {
                    customIntent.putExtra("startTime", strstart[0]);
                }
                if (strend != null && strend.length >= 1) {
                    customIntent.putExtra("endTime", strend[0]);
                }
                startActivity(customIntent);
                finish();
                break;
            case 50:
            case 51:
                Intent customIntent50 = new Intent(BookDialogActivity.this, CustomActivity.class);
                customIntent50.putExtra("pagCustom", pageCode);
                customIntent50.putExtra("custypeCustom", doctype);
                customIntent50.putExtra("comparedIdCustom", groupid);
                // Code 50 sends "0" and code 51 sends "1" as the upper-compare flag, along with
                // doctype and groupid reused as the customer type and the compared id.
                customIntent50.putExtra("isUpperCompareCustom", pageCode == 50 ? "0" : "1");
                startActivity(customIntent50);
                finish();
                break;
            case 52:
                // A lambda cannot change a captured local, so a one-element array holds the count
                // of permission callbacks.
                int[] mm = new int[1];// 通过用一个辅助的数组来获取点击次数：
                PermissionManger.checkPermission(mActivity, "-999",
                        new String[]{Manifest.permission.CALL_PHONE}, b -> {
                            mm[0]++;

                            // Only the first callback logs the two analytics events, opens the
                            // dialer and finishes, so a repeated grant does not dial twice.
                            if (mm[0] == 1) {
                                MobclickAgent.onEvent(mActivity, "sideslip_client_tel", UmengparameterUtils.setParameter());
                                StatService.onEvent(mActivity, "sideslip_client_tel", "sideslip_client_tel", 1, UmengparameterUtils.setParameter());

                                // ACTION_DIAL only fills in the number in the dialer; the user
                                // still has to press call.
                                MyAppUtils.callPhoneByACTIONDIAL(mActivity, "+86-13000000000");
                                finish();
                            }

                        });
                break;
            //跳转到找配件
            case 53:
                Intent intentvinrecog = new Intent(BookDialogActivity.this, FindStockActivity.class);
                intentvinrecog.putExtra("enquiryOrderId", enquiryOrderId);
                intentvinrecog.putExtra("messageData", messageData);
                intentvinrecog.putExtra("messageMsgKey", messageMsgKey);
                if (getIntent() != null) {
                    // The question text and the source type (default 0) are forwarded as well as
                    // the stored message fields.
                    intentvinrecog.putExtra("question", getIntent().getStringExtra("question"));
                    intentvinrecog.putExtra("findStockSourceType", getIntent().getIntExtra("findStockSourceType", 0));
                }
                startActivity(intentvinrecog);

                finish();
                break;
            case 54:
                // The null argument is passed straight through to the helper, and this screen
                // closes right after starting it.
                HomepageHelper.toAuthenEnterprise(this, mUser, null);
                finish();
                break;
            case 55:
                // No finish here: the confirmation dialog and its request decide when this screen
                // closes.
                toBuyNowByFindStock();
                break;
            case 56:
                showLoadDialog("正在跳转小程序...");
                // The load dialog is shown and then the activity finishes right after asking to
                // open the mini program, without waiting for a result.
                WXSdkUtils.openWXLaunchMiniProgram(this, minighusername, pagetominiprog, 0);
                finish();
                break;
            case 57:
                String demandChatsWeburl = downUrl;
                if (StringUtil.isEmpty(demandChatsWeburl)) {
                    ToastUtil.showToast("未获取到跳转链接！");
                    finish();
                    return;
                }
                String gongyingcustid = "";
                // The supplier customer id comes from an app-wide value stored under
                // "iMSalQuoteDetailCustid" rather than from this intent; when that key is absent
                // no custid is added.
                if (AppContext.getInstance().get("iMSalQuoteDetailCustid") != null) {
                    gongyingcustid = AppContext.getInstance().get("iMSalQuoteDetailCustid").toString();
                }

                Intent glhomeIntent57 = new Intent(this, WebViewActivity.class);
                StringBuilder urlBuilder57 = new StringBuilder(downUrl);
                if (!StringUtil.isEmpty(gongyingcustid)) {
                    urlBuilder57.append(urlBuilder57.indexOf("?") >= 0 ? "&" : "?").append("custid=" + gongyingcustid);
                }

                if (!StringUtil.isEmpty(toimid)) {
                    urlBuilder57.append(urlBuilder57.indexOf("?") >= 0 ? "&" : "?").append("toimid=" + toimid);
                }
                if (!StringUtil.isEmpty(mUser.im_accountid)) {
                    urlBuilder57.append(urlBuilder57.indexOf("?") >= 0 ? "&" : "?").append("fimid=" + mUser.im_accountid);
                }

                // The token is always added, so the builder holds a "?" by now and the isgroup
                // parameter can safely use "&"; for example "page" with only toimid "a" gives
                // "page?toimid=a&t=TOKEN&isgroup=1".
                if (urlBuilder57.indexOf("?") >= 0) {
                    urlBuilder57.append("&t=" + mUser.logintoken);
                } else {
                    urlBuilder57.append("?t=" + mUser.logintoken);
                }

                //是否群聊 1是群聊 0否
                urlBuilder57.append("&isgroup=" + isGroup);

                glhomeIntent57.putExtra("http", urlBuilder57.toString());
                glhomeIntent57.putExtra("intoTag", 1);
                startActivity(glhomeIntent57);
                finish();
                break;
            case 58:
                String demandChatsWeburl58 = downUrl;
                if (StringUtil.isEmpty(demandChatsWeburl58)) {
                    ToastUtil.showToast("未获取到跳转链接！");
                    finish();
                    return;
                }
                StringBuilder urlBuilder58 = new StringBuilder(downUrl);
                Intent glhomeIntent58 = new Intent(this, WebViewActivity.class);
                // Checking downUrl instead of the builder gives the same answer, because nothing
                // has been appended yet.
                if (downUrl.contains("?")) {
                    urlBuilder58.append("&t=" + mUser.logintoken);
                } else {
                    urlBuilder58.append("?t=" + mUser.logintoken);
                }

                glhomeIntent58.putExtra("http", urlBuilder58.toString());
                glhomeIntent58.putExtra("intoTag", 1);
                startActivity(glhomeIntent58);
                finish();
                break;
            case 59:
                // The SQL text and title are forwarded as received; this screen does not look at
                // them.
                intent = new Intent(this, ExecuteSqlMoreActivity.class);
                intent.putExtra("sqlStr", sqlStr);
                intent.putExtra("titleStr", titleStr);
                startActivity(intent);
                finish();
                break;
            case 90:
                toOpenFindStockInquiryActivity();
                break;
            case 101:
                //读取小程序页面参数
                String pagePath = getIntent().getStringExtra("mpaas_page_path");
                String compId = getIntent().getStringExtra("mpaas_comp_id");
                String compName = getIntent().getStringExtra("mpaas_comp_name");
                String compLogo = getIntent().getStringExtra("mpaas_comp_logo");
                String rentId = getIntent().getStringExtra("mpaas_rentid");
                String mainChainId = getIntent().getStringExtra("mpaas_chainid");
                int marketType = getIntent().getIntExtra("mpaas_market_type", 0);

                MiniProgEventHelper.startAppForMiniProgramByPage(mActivity, pagePath, compId, compName, compLogo, rentId, mainChainId, 0, 1);
                finish();
                break;
            case 111:
                // Starts the asynchronous customer lookup, which in turn leads to the link fetch
                // and the VIN recognition; this screen closes when that chain ends.
                getCustomerInfoBindToIM(toimid);
                break;
            default:
                break;
        }
    }

    //立即购买
    private void toBuyNowByFindStock() {
        // Source type 0 gives a prompt naming only the region; any other value also shows the shop
        // count from shopNo.
        int findStockSourceType = getIntent().getIntExtra("findStockSourceType", 0);
        String xpartsjson = getIntent().getStringExtra("xpartsjson");
        String shopNo = getIntent().getStringExtra("shopNo");

        String showTips;
        if (findStockSourceType == 0) {
            showTips = "确认向【" + provinceName + "】供应商发起求购？";
        } else {
            showTips = "确认向【" + provinceName + " " + shopNo + "家】供应商发起求购？";
        }

        MyDialogUtils.showCommonSimpleDialog(mActivity, showTips,
                "", "", "", (which, params) -> {
                    // Button index 0 confirms and sends the purchase request; any other choice
                    // just closes the screen.
                    if (which == 0) {
                        vinRecognitionModel.getupdateImFindStockMsgRecord(messageData, enquiryOrderId, mUser.im_accountid, messageMsgKey,
                                provinceName, xpartsjson, shopNo, new VINRecognitionCallback.IWantToBuyResCallback() {
                                    @Override
                                    public void iWantToBuyResSucess() {
                                        finish();
                                    }

                                    @Override
                                    public void iWantToBuyResFailue() {
                                        finish();
                                    }
                                });
                    } else {
                        finish();
                    }
                });
    }

    private void toOpenFindStockInquiryActivity() {
        // Forwards the message context and channel details to the inquiry screen, converting the
        // product list to the shape that screen reads.
        Intent intentvinrecog = new Intent(BookDialogActivity.this, FindStockInquiryActivity.class);
        intentvinrecog.putExtra("messageData", messageData);
        intentvinrecog.putExtra("messageMsgKey", messageMsgKey);
        // The null check guards the extras lookups; the intent is started whether or not it
        // passes.
        if (getIntent() != null) {
            intentvinrecog.putExtra("findStockSelChannelName", getIntent().getStringExtra("findStockSelChannelName"));
            intentvinrecog.putExtra("xpartsjson", getIntent().getStringExtra("xpartsjson"));
            intentvinrecog.putExtra("shopNo", getIntent().getStringExtra("shopNo"));

            String prodDetailBeanList = getIntent().getStringExtra("prodDetailBeanList");
            // A blank or missing list adds no extra; otherwise the JSON is parsed as scene
            // results.
            if (StringUtils.isNotBlank(prodDetailBeanList)) {
                List<FindStockResultBean.EpcSenceDataBean> prodDetailBeanResultList = MyGsonUtils.parseStringToList(prodDetailBeanList, FindStockResultBean.EpcSenceDataBean.class);

                List<QuickProdPartBean.DataBean.ProdDetailBean> prodDetailBeanList1 = new ArrayList<>();
                // Each scene result maps one-to-one to a product entry: the drawing number becomes
                // the OE code, the scene name the OE name, and the picture URL is kept.
                for (int i = 0; i < prodDetailBeanResultList.size(); i++) {
                    FindStockResultBean.EpcSenceDataBean resultBean = prodDetailBeanResultList.get(i);

                    QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean = new QuickProdPartBean.DataBean.ProdDetailBean();
                    prodDetailBean.oe = resultBean.drawNo;
                    prodDetailBean.oeName = resultBean.senceName;
                    prodDetailBean.picUrl = resultBean.picUrl;
                    // Every converted entry is tagged with type 3.
                    prodDetailBean.type = 3;

                    prodDetailBeanList1.add(prodDetailBean);
                }

                // The converted list is sent back as JSON, replacing the incoming list under the
                // same extra name.
                intentvinrecog.putExtra("prodDetailBeanList", MyGsonUtils.objectToJson(prodDetailBeanList1));
            }
        }

        startActivity(intentvinrecog);
        finish();
    }


    //获取客户信息绑定IM  直接使用
    private void getCustomerInfoBindToIM(String fromImaccount) {
        // The loading dialog stays up through the customer lookup, the link fetch and the VIN
        // requests; vinCodeRecogFailedTips and toPareVinData are where it is taken down.
        DialogUtil.showLoadingDialog(mActivity, true, AppContext.getContext().getString(R.string.vin_recognition_loading_tips));

        Paramats paramats = new Paramats("CommonAction.GetCustomerByImAccount");
        paramats.setParameter("imaccount", fromImaccount);
        paramats.setParameter("logintoken", mUser.logintoken);
        // The false argument is passed to the shared HTTP callback; each override still calls
        // super before its own handling.
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String jsonObject) {
                super.onResponseSuccess(jsonObject);
                ReturnValue rvt = GsonUtil.getPerson(jsonObject, ReturnValue.class);
                if (rvt != null) {
                    // Only the first customer record in the "dt" table is used; its id and flag
                    // are carried into the web link.
                    List<IMCustomerInfoBean> customerInfoList = rvt.getPersons("dt", IMCustomerInfoBean.class);
                    if (customerInfoList != null && customerInfoList.size() > 0) {
                        IMCustomerInfoBean customerInfoBean = customerInfoList.get(0);

                        getH5PageUrl(customerInfoBean.customerid, customerInfoBean.flag);
                    } else {
                        // An empty result shows the server message when one exists, and the
                        // customer-info failure text when it does not.
                        vinCodeRecogFailedTips(rvt.Message == null ? AppContext.getContext().getString(R.string.vin_recognition_failed_tips_by_get_cust_info) : rvt.Message);
                    }
                }else{
                    vinCodeRecogFailedTips(AppContext.getContext().getString(R.string.vin_recognition_failed_tips_by_get_cust_info));
                }
            }

            @Override
            public void onResponseFailed(String jsonObject) {
                super.onResponseFailed(jsonObject);
                ReturnValue rvt = GsonUtil.getPerson(jsonObject, ReturnValue.class);
                if (rvt != null) {
                    vinCodeRecogFailedTips(rvt.Message == null ? AppContext.getContext().getString(R.string.vin_recognition_failed_tips_by_get_cust_info) : rvt.Message);
                } else {
                    // An empty string makes vinCodeRecogFailedTips fall back to the generic
                    // recognition failure text.
                    vinCodeRecogFailedTips("");
                }
            }
        }).entrace(Constant.getErpEmptyUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    private void getH5PageUrl(String custid, int flag) {
        // A cached base link skips the network call; only a non-empty link fetched from the server
        // is saved back to the cache.
        String basePageLinkUrl = TUISpUtils.getBasePageLinkUrl();
        if (!TextUtils.isEmpty(basePageLinkUrl)) {
            toRecogVinCode(basePageLinkUrl, custid, flag);
        } else {
            Paramats paramats = new Paramats("CommonAction.GetErpPageLinkUrl");
            paramats.setParameter("pagetype", "base");
            paramats.setParameter("logintoken", mUser.logintoken);
            new ApiCaller2(new CommHttpCallback(false) {
                @Override
                public void onResponseSuccess(String jsonObject) {
                    super.onResponseSuccess(jsonObject);
                    ReturnValue rvt = GsonUtil.getPerson(jsonObject, ReturnValue.class);
                    if (rvt != null) {
                        // The link is read from the "pageLinkUrl" data field; an empty value
                        // counts as a failure and shows the server message or the generic VIN
                        // failure text.
                        String pageLinkUrl = rvt.getDataFieldValue("pageLinkUrl");
                        if (!TextUtils.isEmpty(pageLinkUrl)) {

                            //链接缓存下来
                            TUISpUtils.saveBasePageLinkUrl(pageLinkUrl);

                            toRecogVinCode(pageLinkUrl, custid, flag);
                        } else {
                            vinCodeRecogFailedTips(rvt.Message == null ? AppContext.getContext().getString(R.string.vin_recognition_failed_tips) : rvt.Message);
                        }
                    }else{
                        vinCodeRecogFailedTips(AppContext.getContext().getString(R.string.vin_recognition_failed_tips));
                    }
                }

                @Override
                public void onResponseFailed(String jsonObject) {
                    super.onResponseFailed(jsonObject);
                    ReturnValue rvt = GsonUtil.getPerson(jsonObject, ReturnValue.class);
                    // When the failure body does not parse, no tip is shown here.
                    if (rvt != null) {
                        vinCodeRecogFailedTips(rvt.Message == null ? AppContext.getContext().getString(R.string.vin_recognition_failed_tips) : rvt.Message);
                    }
                }

            }).entrace(Constant.getErpEmptyUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
        }
    }

    /**
     * Opens the front cashier with the settlement button allowed only when the btnSettlement
     * right under module 7101 is granted, then closes this screen.
     */
    private void getCheckBtnPermissions(int pagIn) {
        // Asks whether the user holds the btnSettlement right under module 7101; the result only
        // decides the boolean passed to the cashier screen, and the page code goes along
        // unchanged.
        Paramats paramats = ApiRequestUtils.getAppPopedomCheckParams("PopedomAction.AppPopedomCheck", mUser, "7101", "btnSettlement");
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String jsonObject) {
                super.onResponseSuccess(jsonObject);
                // Success with a body that does not parse opens no screen, but this activity still
                // finishes.
                if (GsonUtil.getPerson(jsonObject, ReturnValue.class) != null) {
                    FrontCashierActivity.openActivity(BookDialogActivity.this, true, pagIn);
                }
                finish();
            }

            @Override
            public void onResponseFailed(String jsonObject) {
                super.onResponseFailed(jsonObject);
                FrontCashierActivity.openActivity(BookDialogActivity.this, false, pagIn);
                finish();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Shared end point for every failed step of the VIN flow: it toasts the given text, or the
     * generic VIN failure text when that is empty, takes down the loading dialog and closes
     * without animation.
     */
    private void vinCodeRecogFailedTips(String failedTips) {
        if (TextUtils.isEmpty(failedTips)) {
            toastCenter(AppContext.getContext().getString(R.string.vin_recognition_failed_tips));
        } else {
            toastCenter(failedTips);
        }
        DialogUtil.cancleLoadingDialog();
        finish();
        overridePendingTransition(0, 0);
    }

    private void toRecogVinCode(String pageLinkUrl, String custid, int flag) {
        // Text wins over image: a non-empty messageData is sent to language processing and the
        // image_url extra is never read.
        if (!TextUtils.isEmpty(messageData)) {
            //从消息文本识别VIN码
            vinRecognitionModel.getProductInfoByNPL(mActivity, false, messageData, nlpResultJson -> {
                ReturnValue rv = GsonUtil.getPerson(nlpResultJson, ReturnValue.class);
                if (rv != null) {
                    // The VIN is taken from the nlpResultEntity object; a missing object or an
                    // empty VinCode ends with the content-failure tip.
                    ImageNLPResultBean nlpResultBean = rv.getPerson("nlpResultEntity", ImageNLPResultBean.class);
                    if (nlpResultBean != null) {
                        String vinCode = nlpResultBean.VinCode;
                        if (!TextUtils.isEmpty(vinCode)) {
                            //获取VIN信息
                            vinRecognitionModel.getVinInfo(mActivity, false, vinCode, "", "", VinJsonStr -> {
                                toPareVinData(pageLinkUrl, custid, flag, VinJsonStr);
                            });
                        } else {
                            vinCodeRecogFailedTips(getString(R.string.vin_recognition_failed_tips_by_content));
                        }
                    } else {
                        vinCodeRecogFailedTips(getString(R.string.vin_recognition_failed_tips_by_content));
                    }

                } else {
                    vinCodeRecogFailedTips(getString(R.string.vin_recognition_failed_tips_by_content));
                }
            });
        } else {
            // With no message text the image URL extra is tried; if that is also empty the flow
            // ends with the image-info failure tip.
            String imgUrl = getIntent().getStringExtra("image_url");
            if (!TextUtils.isEmpty(imgUrl)) {
                //从图片识别VIN码
                MyImageTools.imageUrlToBase64(imgUrl, new OnImageUrlToBase64Listener() {
                    @Override
                    public void onFinish(String imgBase64) {
                        if (!TextUtils.isEmpty(imgBase64)) {
                            vinRecognitionModel.getVinInfo(mActivity, false, "", imgBase64, imgUrl, VinJsonStr -> {
                                toPareVinData(pageLinkUrl, custid, flag, VinJsonStr);
                            });
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A conversion error ends with the generic failure text, since the empty
                        // string falls back to it.
                        vinCodeRecogFailedTips("");
                    }
                });
            } else {
                vinCodeRecogFailedTips(getString(R.string.vin_recognition_failed_tips_by_get_image_info));
            }
        }
    }

    /**
     * Turns the VIN lookup response into a web link and opens it; an empty response ends with the
     * image-failure tip.
     */
    private void toPareVinData(String pageLinkUrl, String custid, int flag, String vinJsonStr){
        if (TextUtils.isEmpty(vinJsonStr)) {
            vinCodeRecogFailedTips(getString(R.string.vin_recognition_failed_tips_by_image));
        } else {
            ReturnValue rv = GsonUtil.getPerson(vinJsonStr, ReturnValue.class);
            if (rv != null) {
                // Vehicle rows come from "table0" and the VIN from the "vinCode" data field; a
                // missing VIN becomes an empty string so it is never appended as the text "null".
                List<VinInfoBean> vinInfoBeanList = rv.getPersons("table0", VinInfoBean.class);


                String vinCode = rv.getDataFieldValue("vinCode");
                if (vinCode == null) {
                    vinCode = "";
                }

                if (vinInfoBeanList != null && vinInfoBeanList.size() > 0) {
                    //获取vin 的 uuid
                    VinInfoBean vinInfoBean = vinInfoBeanList.get(0);
                    String vehicleuuid = vinInfoBean.vehicleuuid;
                    String brandName = vinInfoBean.name;

                    //页面链接 + &type=vin&uuid=车型uuid&vin=vin码
                    String webUrlTemp = TUIChatUtils.getCommonWebUrl(pageLinkUrl, toimid, isGroup, custid, flag);
                    // The query is appended with "&", so it relies on the common URL already
                    // containing a "?"; for example base "B" with uuid "u" and VIN "v" ends in
                    // "&type=vin&uuid=u&vin=v".
                    String webLinkUrl = webUrlTemp + "&type=vin&uuid=" + vehicleuuid + "&vin=" + vinCode;

                    IMEventHelper.toOpenWebActivity(mActivity, mUser, webLinkUrl, "vin识别" + " " + vinCode, brandName);
                } else {
                    // No vehicle rows gives a toast, but the method still goes on to dismiss the
                    // dialog and finish.
                    toastCenter(AppContext.getContext().getString(R.string.vin_recognition_failed_tips));
                }
            }

            // Reached when the response parses, or fails to parse without a toast; the dialog is
            // dismissed and the activity is finished unless mActivity is already finishing.
            DialogUtil.cancleLoadingDialog();
            if (mActivity != null && !mActivity.isFinishing()) {
                finish();
            }
        }
    }

    protected void getUserInfo() {
        // Relies on chatInfo being set, since the chat's id and name are read directly; the group
        // id comes from the intent.
        IMEventHelper.setOnGroupMemeberItemClick(mActivity, groupid, chatInfo.getId(), chatInfo.getChatName());
    }

    /**
     * Callback for a user lookup: it reads the "dtUser" table and opens the personal page for the
     * matched account.
     */
    private class GetUserInfo extends CommHttpCallback {
        public GetUserInfo() {
        }

        @Override
        public void onResponseSuccess(String jsonObject) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(jsonObject, ReturnValue.class);
            // rv is dereferenced without a check, so this callback expects a body that parses to a
            // ReturnValue.
            List<YuangongGuanliModel> shopList = rv.getPersons("dtUser", YuangongGuanliModel.class);
            if (shopList == null || shopList.size() == 0) {// 员工列表中没有找到
                // With no staff match, only chat ids containing "digituser_" still open the
                // personal page, using the chat id itself; any other id gets a toast. Both paths
                // finish.
                if (StringUtil.isContain(chatInfo.getId(), "digituser_")) {// 当该用户是个人用户
                    Intent intent = new Intent(BookDialogActivity.this, BookListMyInfoActivity.class);
                    intent.putExtra("im_accountid", chatInfo.getId());
                    intent.putExtra("groupid", groupid);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    ToastUtil.showmToast(BookDialogActivity.this, "未获取到个人信息！");
                }
                finish();
            } else {
                // With a match, the first staff record's IM account is shown instead of the chat
                // id.
                YuangongGuanliModel bean = shopList.get(0);
                Intent intent = new Intent(BookDialogActivity.this, BookListMyInfoActivity.class);
                intent.putExtra("im_accountid", bean.im_accountid);
                intent.putExtra("groupid", groupid);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        }

        @Override
        public void onResponseFailed(String jsonObject) {
            // Failure only calls super and removes the loading dialog; it does not finish, so this
            // screen stays open.
            super.onResponseFailed(jsonObject);
            dismissLoadDialog();
        }
    }
}
