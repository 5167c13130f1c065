/*
 * Loads the paged detail rows of one document, whose id arrives in the "danId" intent extra, and
 * lets the user cancel selected rows or the whole document through server requests. The "pag"
 * extra picks the mode: "1" loads with getXiaoInfo and submits with getXiaoCancel, and any other
 * value loads with getJiJianCancel and submits with getJiJianOnlyCancel or getJiJianAllCancel.
 * Rows sit in jiJianModles and their editable state sits in users at the same index; the adapter
 * reads and writes both. A successful submission sets RESULT_OK and finishes, and isButtonClick
 * stops a second submission while one is pending.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.XiaoDetailsModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouJiJianModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 配件取消
 */
public class JiJianCancelActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
  RelativeLayout rl_back;
  TextView title;
  TextView tv_ok;
  TextView tv_cancel;
  XListView xlistView;
  /**
   * One-based page index sent as Pager.PageIndex; onRefresh resets it to 1 and onLoadMore
   * increments it before the request is made.
   */
  int page = 1;
  MyAdapter mAdapter;
  /**
   * Tells the list callbacks how to apply the next response: 1 replaces all rows (first load and
   * refresh), 2 appends them (load more). It starts at 1 so the first response replaces the rows.
   */
  int isRefLodPag = 1;
  /**
   * Document id from the intent, sent as "mid" by the list and cancel requests and as "saleid" by
   * the return request.
   */
  String danId = "";
  /**
   * Rows shown by the adapter; row i is always read together with users.get(i), so both lists must
   * grow and shrink together.
   */
  List<XiaoShouJiJianModle> jiJianModles = new ArrayList<>();
  /**
   * Per-row edit state, rebuilt with default User(false, "", "", "") entries when rows are
   * replaced and extended by one default entry per new row when rows are appended.
   */
  List<User> users = new ArrayList<>();
  /**
   * Ids gain an entry when a row is checked or given a positive quantity and lose one when it is
   * cleared. Only its size is read, in the non-"1" single-cancel branch of onClick; the requests
   * build their ids from users instead.
   */
  List<String> listCheck = new ArrayList<>();
  /**
   * Mode flag from the intent; "1" selects the first mode. A missing extra leaves it null, and
   * "1".equals(null) is false, so the second mode is used.
   */
  String pag = "";

  @Override
  protected void onResume() {
    super.onResume();
    // Registered on every resume and unregistered in onDestroy; the receiver delivers the reason
    // picked for the row at selectNowPosition.
    IntentFilter intentFilter = new IntentFilter("jason.broadcast.LS");
    lbm.registerReceiver(broadcastReceiver, intentFilter);
  }

  /**
   * Row whose reason label was tapped; set only after the reason list loads, and read later by
   * broadcastReceiver to decide which users entry gets the reason.
   */
  int selectNowPosition;
  /**
   * True while no submission is pending. onClick sets it to false before a submit call; every
   * success and failure callback of the three submit requests, and the empty-selection path of
   * getXiaoCancel, set it back to true. While it is false, taps only show the load dialog.
   */
  private boolean isButtonClick = true;
  BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The reason name becomes the label shown in the row, and the id becomes reasonId in the
      // details that getXiaoCancel sends. notifyDataSetChanged redraws the list so the label
      // appears.
      String zhangName = intent.getStringExtra("zhangName");
      String zhangId = intent.getStringExtra("zhangId");
      users.get(selectNowPosition).tuiHuoRemark = zhangName;
      users.get(selectNowPosition).tuiHuoRemarkId = zhangId;
      mAdapter.notifyDataSetChanged();
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (broadcastReceiver != null) {
      lbm.unregisterReceiver(broadcastReceiver);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_u_jijiancancel);
    // Both extras are read before initView, because initView picks the titles and the first
    // request from pag.
    danId = getIntent().getStringExtra("danId");
    pag = getIntent().getStringExtra("pag");
    initView();
  }

  public void initView() {
    rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
    title = (TextView) findViewById(butterknife.R.id.title);
    tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
    tv_cancel = (TextView) findViewById(com.mj_library.R.id.tv_cancel);
    // The shared layout has a search bar that this screen hides.
    findViewById(R.id.rl_search).setVisibility(View.GONE);
    xlistView = (XListView) findViewById(R.id.xlistView);
    rl_back.setOnClickListener(this);
    tv_ok.setOnClickListener(this);
    tv_cancel.setOnClickListener(this);
    xlistView.setPullRefreshEnable(true);
    xlistView.setPullLoadEnable(true);
    xlistView.setXListViewListener(this);
    if ("1".equals(pag)) {
      title.setText("销售取消");
      tv_cancel.setText("确定并审核");
    } else {
      title.setText("急件取消");
      tv_cancel.setText("整单取消");
    }
    // The adapter is created here but attached only by the first list response.
    mAdapter = new MyAdapter();
    // The first load uses page 1 with isRefLodPag still at 1, so its response replaces the empty
    // lists.
    if ("1".equals(pag)) {
      getXiaoInfo(page);
    } else {
      getJiJianCancel(page);
    }
  }

  @Override
  public void onClick(View v) {
    // rl_back closes the screen; tv_ok sends a cancel of the checked rows; tv_cancel sends either
    // the audited variant ("1" mode) or a cancel of the whole document.
    switch (v.getId()) {
      case com.mj_library.R.id.rl_back:
        //返回
        finish();
        break;
      case com.mj_library.R.id.tv_ok:
        //单独取消
        if ("1".equals(pag)) {
          if (isButtonClick) {
            isButtonClick = false;
            // "0" becomes auditState; getXiaoCancel itself checks that at least one row is
            // checked.
            getXiaoCancel("0");
          } else {
            showLoadDialog();
          }
        } else {
          // The emptiness test uses listCheck, while getJiJianOnlyCancel builds its ids from users
          // flags.
          if (listCheck.size() == 0) {
            ToastUtil.showToast("没有选择任何的单据，不能取消");
          } else {
            if (isButtonClick) {
              isButtonClick = false;
              getJiJianOnlyCancel();
            } else {
              showLoadDialog();
            }
          }
        }
        break;
      case com.mj_library.R.id.tv_cancel:
        //整单取消
        if ("1".equals(pag)) {
          if (isButtonClick) {
            isButtonClick = false;
            // "1" asks the server to cancel and audit in one request; the failure callback
            // remembers this value to decide whether to offer the return dialog.
            getXiaoCancel("1");
          } else {
            showLoadDialog();
          }
        } else {
          if (isButtonClick) {
            isButtonClick = false;
            // Needs no selection, because the request carries only the document id.
            getJiJianAllCancel();
          } else {
            showLoadDialog();
          }
        }
        break;
    }
    // Runs after the switch for every click, including the back button.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onRefresh() {
    // Resetting isRefLodPag to 1 makes the callback clear the rows and rebuild users, which
    // discards every check, typed quantity and chosen reason.
    isRefLodPag = 1;
    page = 1;
    if ("1".equals(pag)) {
      getXiaoInfo(page);
    } else {
      getJiJianCancel(page);
    }
  }

  @Override
  public void onLoadMore() {
    // Append mode plus the next page; for example, after page 2 a pull-up asks for page 3, and its
    // rows are added after the existing ones.
    isRefLodPag = 2;
    page++;
    if ("1".equals(pag)) {
      getXiaoInfo(page);
    } else {
      getJiJianCancel(page);
    }
  }

  class MyAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return jiJianModles.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // convertView is never reused; each call inflates a fresh row, so the listeners and the
      // TextWatcher added below are the only ones on their views.
      ViewHolder holder = new ViewHolder();
      convertView = LayoutInflater.from(JiJianCancelActivity.this).inflate(R.layout.item_u_jijian_cancel, null);
      holder.check = (CheckBox) convertView.findViewById(R.id.check);
      holder.img_image = (ImageView) convertView.findViewById(R.id.img_image);
      holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
      holder.tv_numsround = (TextView) convertView.findViewById(R.id.tv_numsround);
      holder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
      holder.tv_danWei = (TextView) convertView.findViewById(R.id.tv_danWei);
      holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
      holder.tv_jiaGe = (TextView) convertView.findViewById(R.id.tv_jiaGe);
      holder.tv_cang = (TextView) convertView.findViewById(R.id.tv_cang);
      holder.relative02 = (RelativeLayout) convertView.findViewById(R.id.relative02);
      holder.relative03 = (RelativeLayout) convertView.findViewById(R.id.relative03);
      holder.relative04 = (RelativeLayout) convertView.findViewById(R.id.relative04);
      holder.tv_xiao_nums = (TextView) convertView.findViewById(R.id.tv_xiao_nums);
      holder.tv_yiTuiNums = (TextView) convertView.findViewById(R.id.tv_yiTuiNums);
      holder.et_quXiaoNums = (EditText) convertView.findViewById(R.id.et_quXiaoNums);
      holder.tv_quXiaoRemark = (TextView) convertView.findViewById(R.id.tv_quXiaoRemark);
      holder.tv_xiao_cang = (TextView) convertView.findViewById(R.id.tv_xiao_cang);
      holder.tv_xiao_huoJia = (TextView) convertView.findViewById(R.id.tv_xiao_huoJia);
      holder.tv_xiao_danJia = (TextView) convertView.findViewById(R.id.tv_xiao_danJia);
      holder.tv_xiao_jinEr = (TextView) convertView.findViewById(R.id.tv_xiao_jinEr);
      holder.check.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The toggle reads the stored flag in users, not the widget state, and mirrors the
          // change into listCheck.
          if (!users.get(position).isCheck) {
            users.get(position).isCheck = true;
            listCheck.add(jiJianModles.get(position).getId());
          } else {
            users.get(position).isCheck = false;
            listCheck.remove(jiJianModles.get(position).getId());
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      holder.tv_quXiaoRemark.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog stays up until the reason list request reports success or failure.
          showLoadDialog();
          getXiaoTuiList(new GetXiaoTuiListRequestResult() {
            @Override
            public void sucess(List<Map<String, Object>> mTuiHuoRemark) {
              dismissLoadDialog();
              // The position is stored only after the list arrives, just before the popup opens,
              // so the broadcast that follows writes into this row.
              selectNowPosition = position;
              SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(JiJianCancelActivity.this, 13, mTuiHuoRemark);
              menuWindow.showAtLocation((View) findViewById(R.id.tv_quXiaoRemark), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void failue() {
              dismissLoadDialog();
            }
          });
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      // Mode "1" shows the sold and returned quantities with price and amount; the other mode
      // shows price, quantity, amount and store in relative02. The shelf label is always filled
      // with an empty value.
      if ("1".equals(pag)) {
        holder.relative02.setVisibility(View.GONE);
        holder.relative03.setVisibility(View.VISIBLE);
        holder.relative04.setVisibility(View.VISIBLE);
        holder.tv_xiao_nums.setText("销售数量：" + jiJianModles.get(position).getQty());
        holder.tv_yiTuiNums.setText("已退数：" + jiJianModles.get(position).getReturnqty());
        holder.tv_xiao_cang.setText("仓库：" + jiJianModles.get(position).getStorename());
        holder.tv_xiao_huoJia.setText("货架：" + "");
        holder.tv_xiao_danJia.setText("单价：" + jiJianModles.get(position).getPrice());
        holder.tv_xiao_jinEr.setText("金额：" + jiJianModles.get(position).getAmt());
      } else {
        holder.relative02.setVisibility(View.VISIBLE);
        holder.relative03.setVisibility(View.GONE);
        holder.relative04.setVisibility(View.GONE);
        holder.tv_danWei.setText("单价：" + jiJianModles.get(position).getPrice());
        holder.tv_nums.setText("数量：" + jiJianModles.get(position).getQty());
        holder.tv_jiaGe.setText("金额：" + jiJianModles.get(position).getAmt());
        holder.tv_cang.setText("仓库：" + jiJianModles.get(position).getStorename());
      }
      // An empty image string shows the bundled placeholder; any other value, null included, goes
      // to MyUILUtils as an image source.
      if ("".equals(jiJianModles.get(position).getDefaultimage())) {
        holder.img_image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.a11111111));
      } else {
        MyUILUtils.displayImageNoAnim(jiJianModles.get(position).getDefaultimage(), holder.img_image);
      }

      holder.tv_name.setText(jiJianModles.get(position).getProdcode() + " " + jiJianModles.get(position).getProdname());
      holder.tv_nameInfo.setText(jiJianModles.get(position).getDrowingno() + " " + jiJianModles.get(position).getSpec() + " "
          + jiJianModles.get(position).getProdarea() + " " + jiJianModles.get(position).getFitcar() + " " + jiJianModles.get(position).getStorename());
      holder.et_quXiaoNums.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Skips text equal to the stored et_str. Restoring et_str below fires this watcher
          // again; without the check it would re-add the id.
          if (!StringUtil.isSame(s.toString(), users.get(position).et_str)) {
            try {
              // Any positive number checks the row: "2.5" sets isCheck and adds the id. "0" or
              // "-1" clears it. Empty or non-numeric text makes parseDouble throw
              // NumberFormatException, and the catch clears it without touching the checkbox
              // widget.
              if (Double.parseDouble(s.toString()) > 0 && !"".equals(s.toString())) {
                users.get(position).isCheck = true;
                listCheck.add(jiJianModles.get(position).getId());
              } else {
                users.get(position).isCheck = false;
                listCheck.remove(jiJianModles.get(position).getId());
              }
              // Updates this row's checkbox so it shows the new state.
              holder.check.setChecked(users.get(position).isCheck);
            } catch (Exception e) {
              users.get(position).isCheck = false;
              listCheck.remove(jiJianModles.get(position).getId());
            }
            // Saved for every handled change, so the quantity survives redraws and is sent as qty
            // by getXiaoCancel.
            users.get(position).et_str = s.toString();
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });
      // State is restored only after the listeners are attached. setChecked does not fire the
      // checkbox OnClickListener, which runs only on user clicks, so restoring never toggles
      // listCheck.
      holder.et_quXiaoNums.setText(users.get(position).et_str);
      holder.check.setChecked(users.get(position).isCheck);
      holder.tv_quXiaoRemark.setText(users.get(position).tuiHuoRemark);
      return convertView;
    }
  }

  /**
   * Groups the views of one row. It is built anew in each getView call and never stored on the
   * view.
   */
  class ViewHolder {
    CheckBox check;
    ImageView img_image;
    TextView tv_name;
    TextView tv_numsround;
    TextView tv_nameInfo;
    TextView tv_danWei;
    TextView tv_nums;
    TextView tv_jiaGe;
    TextView tv_cang;
    RelativeLayout relative02;
    RelativeLayout relative03;
    RelativeLayout relative04;
    TextView tv_xiao_nums;
    TextView tv_yiTuiNums;
    EditText et_quXiaoNums;
    TextView tv_quXiaoRemark;
    TextView tv_xiao_cang;
    TextView tv_xiao_huoJia;
    TextView tv_xiao_danJia;
    TextView tv_xiao_jinEr;
  }

  /**
   * Edit state of one row: whether it is checked, the typed quantity text, and the reason name and
   * id that the broadcast receiver filled in.
   */
  class User {
    boolean isCheck;
    String et_str;
    String tuiHuoRemark;
    String tuiHuoRemarkId;

    public User(boolean isCheck, String et_str, String tuiHuoRemark, String tuiHuoRemarkId) {
      this.isCheck = isCheck;
      this.et_str = et_str;
      this.tuiHuoRemark = tuiHuoRemark;
      this.tuiHuoRemarkId = tuiHuoRemarkId;
    }
  }

  //急件取消明细数据
  public void getJiJianCancel(int pag) {
    // The parameter pag here is the page number and hides the mode field of the same name. Each
    // page asks for 10 rows; the dialog opened here is closed by GetJiJianCancel.
    showLoadDialog();
    Paramats paramats = new Paramats("SalSaleAction.GetSaleExigenceDetail", mUser.rentid);
    paramats.setParameter("rentid", mUser.rentid);
    paramats.setParameter("chainid", mUser.chainid);
    paramats.setParameter("userid", mUser.userid);
    paramats.setParameter("usertoken", mUser.userToken);
    paramats.setParameter("mid", danId);
    Pager pager = new Pager();
    pager.PageIndex = pag;
    pager.PageSize = 10;
    paramats.Pager = pager;
    new ApiCaller2(new GetJiJianCancel(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
  }

  private class GetJiJianCancel extends DefaultHttpCallback {
    public GetJiJianCancel(Context context) {
      super(context);
    }

    @Override
    public void onResponseSuccess(String result) {
      dismissLoadDialog();
      // Any exception in the try below, including one caused by a null returnValue, is swallowed
      // by the empty catch.
      ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
      // The adapter is attached on the first response, before parsing, so the list stays bound
      // even if parsing throws.
      if (xlistView.getAdapter() == null) {
        xlistView.setAdapter(mAdapter);
      }
      try {
        // Replace mode. For example, a first page of 10 rows leaves 10 rows and 10 default users,
        // and that count is passed to setResult.
        if (isRefLodPag == 1) {
          jiJianModles.clear();
          jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
          //设置adapter
          xlistView.setAdapter(mAdapter);
          xlistView.stopRefresh();
          xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
          xlistView.stopLoadMore();
          users.clear();
          for (int i = 0; i < jiJianModles.size(); i++) {
            User user = new User(false, "", "", "");
            users.add(user);
          }
        } else if (isRefLodPag == 2) {
          // An empty page in append mode passes -2 to setResult and adds nothing, while page keeps
          // its incremented value.
          if (returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size() == 0) {
            xlistView.setResult(-2);
            xlistView.stopLoadMore();
          } else {
            // users grows before the rows do, one default entry per new row, so indices stay
            // paired: 10 old rows plus 7 new give 17 of each.
            for (int i = 0; i < returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size(); i++) {
              User user = new User(false, "", "", "");
              users.add(user);
            }
            jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
            mAdapter.notifyDataSetChanged();
            xlistView.stopRefresh();
            xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
            xlistView.stopLoadMore();
          }
        }
      } catch (Exception e) {
      }
    }

    @Override
    public void onResponseFailed(String result) {
      // The server message is shown when the body parses; otherwise a generic error string. Both
      // list spinners are stopped either way.
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      if (returnValue != null) {
        ToastUtil.showToast(JiJianCancelActivity.this, returnValue.Message);
      } else {
        ToastUtil.showToast(JiJianCancelActivity.this, getString(R.string.server_error));
      }
      dismissLoadDialog();
      xlistView.stopRefresh();
      xlistView.stopLoadMore();
    }
  }

  //整单急件取消
  public void getJiJianAllCancel() {
    showLoadDialog();
    // Cancels the whole document by mid alone; the check flags are not sent.
    Paramats paramats = new Paramats("SalSaleAction.CancelWholeSale", mUser.rentid);
    paramats.setParameter("rentid", mUser.rentid);
    paramats.setParameter("chainid", mUser.chainid);
    paramats.setParameter("userid", mUser.userid);
    paramats.setParameter("usertoken", mUser.userToken);
    paramats.setParameter("mid", danId);
    new ApiCaller2(new GetJiJianAllCancel(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
  }

  private class GetJiJianAllCancel extends DefaultHttpCallback {
    public GetJiJianAllCancel(Context context) {
      super(context);
    }

    @Override
    public void onResponseSuccess(String result) {
      // Re-enables the buttons, shows a toast, then returns RESULT_OK so the caller can reload.
      isButtonClick = true;
      dismissLoadDialog();
      ToastUtil.showToast("整单急件取消成功");
      Intent intent = new Intent();
      setResult(Activity.RESULT_OK, intent);
      finish();
    }

    @Override
    public void onResponseFailed(String result) {
      // The screen stays open after a failure so the user can try again.
      isButtonClick = true;
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      if (returnValue != null) {
        dismissLoadDialog();
        ToastUtil.showToast(JiJianCancelActivity.this, returnValue.Message);
      } else {
        dismissLoadDialog();
        ToastUtil.showToast(JiJianCancelActivity.this, getString(R.string.server_error));
      }
    }
  }

  //单独急件取消
  public void getJiJianOnlyCancel() {
    showLoadDialog();
    Paramats paramats = new Paramats("SalSaleAction.CancelSaleDetail", mUser.rentid);
    paramats.setParameter("rentid", mUser.rentid);
    paramats.setParameter("chainid", mUser.chainid);
    paramats.setParameter("userid", mUser.userid);
    paramats.setParameter("usertoken", mUser.userToken);
    // Comma-joins the ids of rows flagged in users and drops the trailing comma: with rows "a" and
    // "c" checked, ids is "a,c". With none checked it is "".
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < jiJianModles.size(); i++) {
      if (users.get(i).isCheck) {
        sb.append(jiJianModles.get(i).getId());
        sb.append(",");
      }
    }
    String ids = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    paramats.setParameter("ids", ids);
    new ApiCaller2(new GetJiJianOnlyCancel(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
  }

  private class GetJiJianOnlyCancel extends DefaultHttpCallback {
    public GetJiJianOnlyCancel(Context context) {
      super(context);
    }

    @Override
    public void onResponseSuccess(String result) {
      isButtonClick = true;
      dismissLoadDialog();
      ToastUtil.showToast("急件取消成功");
      Intent intent = new Intent();
      setResult(Activity.RESULT_OK, intent);
      finish();
    }

    @Override
    public void onResponseFailed(String result) {
      isButtonClick = true;
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      if (returnValue != null) {
        dismissLoadDialog();
        ToastUtil.showToast(JiJianCancelActivity.this, returnValue.Message);
      } else {
        dismissLoadDialog();
        ToastUtil.showToast(JiJianCancelActivity.this, getString(R.string.server_error));
      }
    }
  }

  //销售取消信息数据
  public void getXiaoInfo(int pag) {
    // Same paging as getJiJianCancel with 10 rows per page, under a different server action; the
    // parameter pag is again the page number.
    showLoadDialog();
    Paramats paramats = new Paramats("SalSaleAction.GetSalSaleDetail", mUser.rentid);
    paramats.setParameter("rentid", mUser.rentid);
    paramats.setParameter("chainid", mUser.chainid);
    paramats.setParameter("userid", mUser.userid);
    paramats.setParameter("usertoken", mUser.userToken);
    paramats.setParameter("mid", danId);
    Pager pager = new Pager();
    pager.PageIndex = pag;
    pager.PageSize = 10;
    paramats.Pager = pager;
    new ApiCaller2(new GetXiaoInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
  }

  private class GetXiaoInfo extends DefaultHttpCallback {
    public GetXiaoInfo(Context context) {
      super(context);
    }

    @Override
    public void onResponseSuccess(String result) {
      dismissLoadDialog();
      // Same response handling as GetJiJianCancel, including the swallowed exceptions and the use
      // of the dtSalSaleDetials table.
      ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
      // The adapter is attached on the first response, before parsing, so the list stays bound
      // even if parsing throws.
      if (xlistView.getAdapter() == null) {
        xlistView.setAdapter(mAdapter);
      }
      try {
        if (isRefLodPag == 1) {
          jiJianModles.clear();
          jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
          //设置adapter
          xlistView.setAdapter(mAdapter);
          xlistView.stopRefresh();
          xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
          xlistView.stopLoadMore();
          users.clear();
          for (int i = 0; i < jiJianModles.size(); i++) {
            User user = new User(false, "", "", "");
            users.add(user);
          }
        } else if (isRefLodPag == 2) {
          if (returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size() == 0) {
            xlistView.setResult(-2);
            xlistView.stopLoadMore();
          } else {
            for (int i = 0; i < returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size(); i++) {
              User user = new User(false, "", "", "");
              users.add(user);
            }
            jiJianModles.addAll(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class));
            mAdapter.notifyDataSetChanged();
            xlistView.stopRefresh();
            xlistView.setResult(returnValue.getPersons("dtSalSaleDetials", XiaoShouJiJianModle.class).size());
            xlistView.stopLoadMore();
          }
        }
      } catch (Exception e) {
      }
    }

    @Override
    public void onResponseFailed(String result) {
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      if (returnValue != null) {
        ToastUtil.showToast(JiJianCancelActivity.this, returnValue.Message);
      } else {
        ToastUtil.showToast(JiJianCancelActivity.this, getString(R.string.server_error));
      }
      dismissLoadDialog();
      xlistView.stopRefresh();
      xlistView.stopLoadMore();
    }
  }

  //销售取消
  public void getXiaoCancel(String pag) {
    // The parameter pag is the audit flag "0" or "1" passed in from onClick, not the mode field.
    List<String> listString = new ArrayList<>();
    for (int i = 0; i < jiJianModles.size(); i++) {
      if (users.get(i).isCheck) {
        XiaoDetailsModle xiaoDetailsModle = new XiaoDetailsModle();
        // Each checked row sends its id, the chosen reason id ("" if none was picked) and the raw
        // quantity text exactly as typed.
        xiaoDetailsModle.detailId = jiJianModles.get(i).getId();
        xiaoDetailsModle.reasonId = users.get(i).tuiHuoRemarkId;
        xiaoDetailsModle.qty = users.get(i).et_str;
        Gson gson = new Gson();
        // Gson turns each row into JSON text, and JSONArray then wraps those texts as string
        // elements. details is therefore an array of strings, not of objects: two checked rows
        // give a two-element array of escaped JSON strings.
        listString.add(gson.toJson(xiaoDetailsModle));
      }
    }
    if (listString.size() > 0) {
      showLoadDialog();
      Paramats paramats = new Paramats("SalesReturnAction.SalToReturn", mUser.rentid);
      paramats.setParameter("rentid", mUser.rentid);
      paramats.setParameter("chainid", mUser.chainid);
      paramats.setParameter("userid", mUser.userid);
      paramats.setParameter("usertoken", mUser.userToken);
      paramats.setParameter("mid", danId);
      paramats.setParameter("auditState", pag);
      paramats.setParameter("details", new JSONArray(listString).toString());
      new ApiCaller2(new GetXiaoCancel(this, pag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    } else {
      // With nothing checked, no request is sent and the buttons are re-enabled at once.
      ToastUtil.showToast(getApplicationContext(), "还没有选择配件");
      isButtonClick = true;
    }
  }

  private class GetXiaoCancel extends DefaultHttpCallback {
    /**
     * The auditState value this request sent; the failure path reads it.
     */
    String isShenHe;

    public GetXiaoCancel(Context context, String isShenHe) {
      super(context);
      this.isShenHe = isShenHe;
    }

    @Override
    public void onResponseSuccess(String result) {
      isButtonClick = true;
      dismissLoadDialog();
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      // Shows the server message from the success body before returning RESULT_OK.
      ToastUtil.showToast(returnValue.Message);
      Intent intent = new Intent();
      setResult(Activity.RESULT_OK, intent);
      finish();
    }

    @Override
    public void onResponseFailed(String result) {
      isButtonClick = true;
      ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
      if (returnValue != null) {
        dismissLoadDialog();
        // The return dialog opens only when the audited variant ("1") was sent and the failure
        // body has State equal to 2. Any other failure shows the server message.
        if (StringUtil.isSame(isShenHe, "1") && returnValue.State == 2) {
          new SweetAlertDialog(JiJianCancelActivity.this, SweetAlertDialog.WARNING_TYPE)
              .setTitleText("仓库正在拣货（已拣货），不允许退货！")
              .setCancelText("申请退货")
              .setConfirmText("确定")
              .showCancelButton(true)
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                  // The cancel-side button sends the return request for the same checked rows; the
                  // confirm button only closes the dialog.
                  getSalSaleActionUpdateOutIsAllowReturn();
                  sDialog.dismiss();
                }
              })
              .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.dismiss();
                }
              })
              .show();
        } else {
          ToastUtil.showToast(JiJianCancelActivity.this, returnValue.Message);
        }
      } else {
        dismissLoadDialog();
        ToastUtil.showToast(JiJianCancelActivity.this, getString(R.string.server_error));
      }
    }
  }

  //申请退货
  public void getSalSaleActionUpdateOutIsAllowReturn() {
    // Joins the checked ids but keeps the trailing comma: rows "a" and "c" give "a,c,". The
    // request carries only saleid and detailIds.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < jiJianModles.size(); i++) {
      if (users.get(i).isCheck) {
        sb.append(jiJianModles.get(i).getId());
        sb.append(",");
      }
    }
    showLoadDialog();
    Paramats paramats = new Paramats("SalSaleAction.UpdateOutIsAllowReturn", mUser.rentid);
    paramats.setParameter("saleid", danId);
    paramats.setParameter("detailIds", sb.toString());
    new ApiCaller2(new GetSalSaleActionUpdateOutIsAllowReturn(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
  }

  private class GetSalSaleActionUpdateOutIsAllowReturn extends DefaultHttpCallback {
    public GetSalSaleActionUpdateOutIsAllowReturn(Context context) {
      super(context);
    }

    @Override
    public void onResponseSuccess(String result) {
      // On success the message is shown as a long toast and the screen closes without calling
      // setResult, so the caller gets the default canceled result.
      ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
      if (person != null) {
        Toast.makeText(JiJianCancelActivity.this, person.Message, Toast.LENGTH_LONG).show();
      } else {
        ToastUtil.showToast(JiJianCancelActivity.this, JiJianCancelActivity.this.getString(R.string.server_error));
      }
      dismissLoadDialog();
      JiJianCancelActivity.this.finish();
    }

    @Override
    public void onResponseFailed(String result) {
      // The screen stays open on failure, showing the server message or the generic error string.
      ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
      if (person != null) {
        ToastUtil.showToast(JiJianCancelActivity.this, person.Message);
      } else {
        ToastUtil.showToast(JiJianCancelActivity.this, JiJianCancelActivity.this.getString(R.string.server_error));
      }
      dismissLoadDialog();
    }
  }
}
