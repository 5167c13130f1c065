/*
 * Lets the user choose a supplier, a settlement type and three date ranges, then lists unpaid
 * bills matching them and submits a payment. Each filter change (supplier pick, type popup or any
 * date dialog) calls getAccPaymentActionFindUnpaidBills. That call replaces mList and refreshes
 * the totals through selectCK. Suppliers are found through BaseActivity's showCustomDialog search
 * dialog, and voice input can fill the supplier box and reopen that search. Confirming sends
 * vendorid and mList to the model and returns the resulting FromAddBean to the caller with
 * RESULT_OK. Filter fields that were never set are passed as null.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.PaymentApplyInfoAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.PaymentApplyInfoBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.PaymentApplyInfoModle;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.PaymentApplyInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 项目名称：handcaReader
 * 类描述：付款作业
 */
public class PaymentApplyInfoActivity extends BaseActivity implements View.OnClickListener,
        ExamineCallback.IDocnoCkCallback {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.editext01)
    EditText editext01;
    @BindView(R.id.tv_supplyName)
    TextView tvSupplyName;
    @BindView(R.id.tv_sfMoney)
    TextView tvSfMoney;
    @BindView(R.id.tv_zrMoney)
    TextView tvZrMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_aduitTime)
    TextView tvAduitTime;
    @BindView(R.id.tv_dealTime)
    TextView tvDealTime;
    @BindView(R.id.tv_docnoTime)
    TextView tvDocnoTime;
    @BindView(R.id.rl_search01)
    RelativeLayout rlSearch01;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    PaymentApplyInfoAdapter paymentApplyInfoAdapter;
    /**
     * Shared with the adapter. The confirm button reads isSelect on its items, and selectCK totals
     * it.
     */
    List<PaymentApplyInfoBean> mList = new ArrayList<>();

    PaymentApplyInfoPresenter paymentApplyInfoPresenter;
    /**
     * Runs both the unpaid-bill query and the payment save.
     */
    PaymentApplyInfoModle paymentApplyInfoModle;

    /**
     * Read from the "am_id" intent extra in onCreate.
     */
    public String am_id;

    String vendorid;// 供应商ID
    String docno;
    /**
     * The popup maps position 0 to "1" and position 1 to "0". The default "1" matches the "挂账"
     * label set in onCreate.
     */
    String issettle = "1";// 1-挂账 0-现金
    /**
     * Formatted by DateScrollerDialog.getDateToString. Each string stays null until its range is
     * picked and is sent to the query as is.
     */
    String begindate;
    String enddate;
    String confirmbegindate;
    String confirmenddate;
    String createbegindate;
    String createendate;

    /**
     * Millisecond values each date dialog opens on. They start at creation time and are replaced
     * by every picked range, so reopening a dialog shows the last choice.
     */
    long begindateL = System.currentTimeMillis (),
            enddateL = System.currentTimeMillis (),
            confirmbegindateL = System.currentTimeMillis (),
            confirmenddateL = System.currentTimeMillis (),
            createbegindateL = System.currentTimeMillis (),
            createendateL = System.currentTimeMillis ();

    /**
     * Cleared while a save is in flight. Both save callbacks set it back.
     */
    private boolean isButtonClick = true;//避免重复点击

    /**
     * Root view kept so onResume can hand it to the voice helper.
     */
    View view;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // Inflated by hand so the same root view is available to
        // SpeechListenerDocnoUtils.initVioce.
        view = LayoutInflater.from ( this ).inflate ( R.layout.activity_payment_apply_info, null );
        setContentView ( view );
        ButterKnife.bind ( this );
        am_id = getIntent ().getStringExtra ( "am_id" );
        paymentApplyInfoPresenter = new PaymentApplyInfoPresenter ();
        paymentApplyInfoModle = new PaymentApplyInfoModle ();
        rlSearch.setVisibility ( View.GONE );
        rlSearch01.setVisibility ( View.GONE );
        title.setText ( "付款作业" );
        tvSure.setText ( "确定" );

        tvSupplyName.setText ( "供应商名称：" );
        tvSfMoney.setText ( "实付金额：" );
        tvZrMoney.setText ( "折让金额：" );
        tvType.setText ( "挂账" );
        // The supplier box takes no typing or focus. A tap reaches onClick and opens the supplier
        // search, and voice input fills it.
        editext01.setClickable ( false );
        editext01.setFocusable ( false );
        editext01.setFocusableInTouchMode ( false );
        rlBack.setOnClickListener ( this );
        editext01.setOnClickListener ( this );
        tvType.setOnClickListener ( this );
        tvAduitTime.setOnClickListener ( this );
        tvDealTime.setOnClickListener ( this );
        tvDocnoTime.setOnClickListener ( this );
        tvSure.setOnClickListener ( this );
        // The adapter must exist before the queries below, because their callbacks notify it. The
        // first bill query runs with vendorid still null.
        initRv ();
        getSupply ();
        getAccPaymentActionFindUnpaidBills ();
    }

    private void initRv() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration ( this, DividerItemDecoration.VERTICAL );
        dividerItemDecoration.setDrawable ( getDrawable ( R.drawable.rv_list_divider_h1 ) );
        rv.addItemDecoration ( dividerItemDecoration );
        ComMethodHelper.setRvLayoutManager ( mActivity, rv );
        paymentApplyInfoAdapter = new PaymentApplyInfoAdapter ( this, mList, this );
        rv.setAdapter ( paymentApplyInfoAdapter );
    }

    @Override
    protected void onResume() {
        super.onResume ();
        // Re-registered on every resume. Recognized text replaces the supplier box and runs the
        // supplier search with it.
        SpeechListenerDocnoUtils.getInstence ().initVioce ( this, view, new IGetVoiceMessageSucess () {
            @Override
            public void message( String mesage) {
                editext01.setText ( mesage );
                getSupply ();
            }
        } );
    }

    @Override
    public void onClick( View view ) {
        switch ( view.getId () ) {
            case R.id.rl_back:
                finish ();
                break;
            case R.id.tv_aduitTime://审核时间
                // The callback returns begin and end milliseconds. They are stored, formatted,
                // shown on two lines, and then the bill list is re-queried. The minimum and
                // maximum allow the same fixed span before and after now.
                DateScrollerDialog dateScrollerDialog = new DateScrollerDialog.Builder ()
                        .setType ( Type.YEAR_MONTH_DAY )
                        .setTitleStringId ( "请选择日期" )
                        .setMinMilliseconds ( System.currentTimeMillis () - 3153600000000L )
                        .setMaxMilliseconds ( System.currentTimeMillis () + 3153600000000L )
                        .setCurMilliseconds ( begindateL, enddateL )
                        .setCallback ( ( dialog, begindate1, enddate1 ) -> {
                            begindateL = begindate1;
                            enddateL = enddate1;
                            begindate = DateScrollerDialog.getDateToString ( begindate1 );
                            enddate = DateScrollerDialog.getDateToString ( enddate1 );
                            tvAduitTime.setText ( begindate + "\n" + enddate );
                            getAccPaymentActionFindUnpaidBills ();
                        } )
                        .build ();
                if (!dateScrollerDialog.isAdded ()) {
                    dateScrollerDialog.show ( getSupportFragmentManager (), "year_month_day" );
                }
                break;
            case R.id.tv_dealTime://处理时间
                // Same flow as the audit-time dialog, for the confirm-date pair.
                DateScrollerDialog dateScrollerDialog1 = new DateScrollerDialog.Builder ()
                        .setType ( Type.YEAR_MONTH_DAY )
                        .setTitleStringId ( "请选择日期" )
                        .setMinMilliseconds ( System.currentTimeMillis () - 3153600000000L )
                        .setMaxMilliseconds ( System.currentTimeMillis () + 3153600000000L )
                        .setCurMilliseconds ( confirmbegindateL, confirmenddateL )
                        .setCallback ( ( dialog, confirmbegindate1, confirmenddate1 ) -> {
                            confirmbegindateL = confirmbegindate1;
                            confirmenddateL = confirmenddate1;
                            confirmbegindate = DateScrollerDialog.getDateToString ( confirmbegindate1 );
                            confirmenddate = DateScrollerDialog.getDateToString ( confirmenddate1 );
                            tvDealTime.setText ( confirmbegindate + "\n" + confirmenddate );
                            getAccPaymentActionFindUnpaidBills ();
                        } )
                        .build ();
                if (!dateScrollerDialog1.isAdded ()) {
                    dateScrollerDialog1.show ( getSupportFragmentManager (), "year_month_day" );
                }
                break;
            case R.id.tv_docnoTime:
                // Same flow for the creation-date pair.
                DateScrollerDialog dateScrollerDialog2 = new DateScrollerDialog.Builder ()
                        .setType ( Type.YEAR_MONTH_DAY )
                        .setTitleStringId ( "请选择日期" )
                        .setMinMilliseconds ( System.currentTimeMillis () - 3153600000000L )
                        .setMaxMilliseconds ( System.currentTimeMillis () + 3153600000000L )
                        .setCurMilliseconds ( createbegindateL, createendateL )
                        .setCallback ( ( dialog, createbegindate1, createendate1 ) -> {
                            createbegindateL = createbegindate1;
                            createendateL = createendate1;
                            createbegindate = DateScrollerDialog.getDateToString ( createbegindate1 );
                            createendate = DateScrollerDialog.getDateToString ( createendate1 );
                            tvDocnoTime.setText ( createbegindate + "\n" + createendate );
                            getAccPaymentActionFindUnpaidBills ();
                        } )
                        .build ();
                if (!dateScrollerDialog2.isAdded ()) {
                    dateScrollerDialog2.show ( getSupportFragmentManager (), "year_month_day" );
                }
                break;
            case R.id.tv_sure:
                // Looks for any selected bill and passes the whole mList with vendorid to the
                // save. After the first selected item it returns, so the "none selected" toast
                // appears only when no item has isSelect set.
                for (int i = 0; i < mList.size (); i++) {
                    if (mList.get ( i ).isSelect) {
                        // Trace: two quick taps send one save. The second tap finds the flag
                        // false, dismisses the loading dialog and shows a toast.
                        if (isButtonClick) {
                            isButtonClick = false;
                            paymentApplyInfoModle.getAccPaymentActionSavePayment ( this, vendorid, mList, new ExamineCallback.IGetSavePayment () {
                                @Override
                                public void getSavePayment( FromAddBean fromAddBean) {
                                    isButtonClick = true;
                                    Intent intent = new Intent ();
                                    intent.putExtra ( "fromAddBean", fromAddBean );
                                    setResult ( RESULT_OK, intent );
                                    finish ();
                                }

                                @Override
                                public void failue() {
                                    isButtonClick = true;
                                }
                            } );
                        } else {
                            dismissLoadDialog ();
                            ToastUtil.showmToast ( this, "请求太快啦，正在玩命请求数据哦！" );
                        }
                        // Tracked here because the early return skips the tracking call at the end
                        // of onClick.
                        SensorsDataAutoTrackHelper.trackViewOnClick ( view );
                        return;
                    }
                }
                ToastUtil.showmToast ( this, "还未选择任何的单据！" );
                break;
            case R.id.tv_type://挂账/现金
                List<String> listPupop = new ArrayList<> ();
                listPupop.add ( "挂账" );
                listPupop.add ( "现金" );
                new SelectPicPopupWindow04 ( PaymentApplyInfoActivity.this, -1, listPupop, new PopupSelectPositionResult () {
                    @Override
                    public void sucess( int pupPosition) {
                        // Position 0 ("挂账") gives "1" and position 1 ("现金") gives "0". The list is
                        // then re-queried with the new type.
                        issettle = pupPosition == 0 ? "1" : "0";
                        tvType.setText ( listPupop.get ( pupPosition ).toString () );
                        getAccPaymentActionFindUnpaidBills ();
                    }

                    @Override
                    public void failue() { }
                } ).showAtLocation ( view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0 );
                break;
            case R.id.editext01:
                getSupply ();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick ( view );
    }

    /**
     * 获取供应商
     */
    public void getSupply() {
        // The search dialog opens on the current box text. itemclick reads the tapped row of
        // mListSearch and takes customerid and myname from it when they are present.
        showCustomDialog ( 0, editext01.getText ().toString (), 22, new HandleFullDialogItemClickEvent () {
            @Override
            public void itemclick( int posiontion) {
                if (mfuzzyQueryDialog != null && !mActivity.isFinishing ()) mfuzzyQueryDialog.dismiss ();
                Map<String, Object> map = mListSearch.get ( posiontion );
                if (!StringUtil.isEmpty ( map.get ( "customerid" ) )) {//供应商id
                    try {
                        // customerid is parsed as a double and truncated to int. A value parsed as
                        // 1203.0 becomes "1203", and a NumberFormatException leaves vendorid
                        // empty.
                        vendorid = "" + ( int ) StringUtil.parseDouble ( map.get ( "customerid" ).toString () );
                    } catch (NumberFormatException e) {
                        e.printStackTrace ();
                        vendorid = "";
                    }
                }
                if (!StringUtil.isEmpty ( map.get ( "myname" ) )) {
                    try {
                        String myname = map.get ( "myname" ).toString ();
                        tvSupplyName.setText ( "供应商名称：" + myname );
                        editext01.setText ( myname );
                    } catch (NumberFormatException e) {
                        e.printStackTrace ();
                        tvSupplyName.setText ( "" );
                        editext01.setText ( "" );
                    }
                }
                // Re-queries even when a field was empty and left unchanged.
                getAccPaymentActionFindUnpaidBills ();
            }

            @Override
            public void noValueListenener() {
                // No supplier match clears the supplier fields but does not re-query the bill
                // list.
                vendorid = "";
                tvSupplyName.setText ( "" );
                editext01.setText ( "" );
            }

            @Override
            public void setValue( String carStr) {
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss ();
                }
            }
        } );
    }

    /**
     * 付款作业查询
     */
    public void getAccPaymentActionFindUnpaidBills() {
        // All stored filters are passed. On success mList is rebuilt and each bean's isVisible is
        // set from iscanbalance; a null result leaves mList empty. On failure the list is emptied.
        // Both paths finish with selectCK so the totals match the list.
        paymentApplyInfoModle.getAccPaymentActionFindUnpaidBills ( this, vendorid, docno, issettle,
                begindate, enddate, confirmbegindate, confirmenddate,
                createbegindate, createendate, new ExamineCallback.IGetFindUnpaidBills () {
                    @Override
                    public void getFindUnpaidBills( List<PaymentApplyInfoBean> paymentApplyInfoBeans) {
                        mList.clear ();
                        if (paymentApplyInfoBeans != null) {
                            for (int i = 0; i < paymentApplyInfoBeans.size (); i++) {
                                // iscanbalance "1" makes the bean visible, and any other value
                                // hides it.
                                if (StringUtil.isSame ( paymentApplyInfoBeans.get ( i ).iscanbalance, "1" )) {
                                    paymentApplyInfoBeans.get ( i ).isVisible = true;
                                } else {
                                    paymentApplyInfoBeans.get ( i ).isVisible = false;
                                }
                            }
                            mList.addAll ( paymentApplyInfoBeans );
                        }
                        paymentApplyInfoAdapter.notifyDataSetChanged ();
                        selectCK ();
                    }

                    @Override
                    public void failue() {
                        mList.clear ();
                        paymentApplyInfoAdapter.notifyDataSetChanged ();
                        selectCK ();
                    }
                } );
    }

    @Override
    public void selectCK() {
        // This is the IDocnoCkCallback method, and initRv gives this activity to the adapter as
        // that callback. Both totals are computed by the presenter over the whole mList.
        tvSfMoney.setText ( "实付金额：" + paymentApplyInfoPresenter.getAllAmt ( mList ) );
        tvZrMoney.setText ( "折让金额：" + paymentApplyInfoPresenter.getAllRebateamt ( mList ) );
    }
}
