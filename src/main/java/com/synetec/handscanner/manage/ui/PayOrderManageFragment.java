/*
 * Hosts a three-tab order screen: CarrienOutFragment, PayFinishFragment and PayCloseFragment live
 * as child fragments in R.id.order_fragment, under one shared search box. setTabSelection hides
 * every tab fragment, then shows the chosen one or adds it on its first visit, and moves the
 * underline view and the red text to that tab's label. Each tab keeps its own search key in its
 * own string field. The search button saves the box text into the current tab's field and passes
 * it to that fragment's setKeyRefresh, and switching tabs puts that tab's saved key back into the
 * box. MyTextWatcher refreshes the current tab with an empty key whenever the box is cleared.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.CarrienOutFragment;
import com.synetec.handscanner.manage.fragment.PayCloseFragment;
import com.synetec.handscanner.manage.fragment.PayFinishFragment;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @ 订单主页面
 */
public class PayOrderManageFragment extends Fragment implements View.OnClickListener {
    /**
     * Index of the visible tab (0, 1 or 2); onClick and MyTextWatcher use it to pick which
     * fragment and which saved key field a search goes to.
     */
    int currentTab=0;
    /**
     * Saved search key for tab 0; it and the two key fields below start as "", so switching to a
     * tab that was never searched empties the box.
     */
    String carroutKeyValueStr = "";
    EditText mEtKey;
    /**
     * Static, so it is shared by all instances; initView reassigns it on every view creation, so
     * setNumber writes to the most recently inflated label.
     */
    static TextView mTvNum;
    //三个单据页面
    CarrienOutFragment carrienOutFragment1;
    PayFinishFragment mpaFinishFragment;
    PayCloseFragment mPayCloseFragment;
    TextView mTvContinue, mTvFinish, mTvClose;
    View view1, view2, view3;
    /**
     * Stays null when the host is any other activity.
     */
    PayMainActivity mPayMainActivity;
    /**
     * 三个界面的关键字单独保存起来
     **/
    String payfinishKeyValueStr = "";
    String closeKeyValueStr = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a reference to the host when it is a PayMainActivity.
        if (activity instanceof PayMainActivity){
            mPayMainActivity=(PayMainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view is not attached here; the fragment
        // framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_pay_order_manage, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText("订单");
        // The back control is hidden, so this screen's header offers no back action.
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view.findViewById(R.id.rl_continue).setOnClickListener(this);
        view.findViewById(R.id.bn_search).setOnClickListener(this);
        mEtKey = (EditText) view.findViewById(R.id.et_key);
        // The watcher acts only when the box becomes empty; non-empty text is searched only
        // through bn_search.
        mEtKey.addTextChangedListener(new MyTextWatcher());
        mTvContinue = (TextView) view.findViewById(R.id.tv_continue);
        mTvFinish = (TextView) view.findViewById(R.id.tv_finish);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvFinish.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // Shows the first tab on creation. This needs the views above already looked up.
        setTabSelection(0);
    }


    @Override
    public void onClick(View v) {
        // The tab cases set currentTab before mEtKey.setText because setText fires MyTextWatcher,
        // and with an empty restored key the watcher refreshes the fragment chosen by currentTab.
        // Setting it first makes that the newly chosen tab. Example: moving to tab 1 while
        // payfinishKeyValueStr is "" calls mpaFinishFragment.setKeyRefresh("") if that fragment
        // already exists.
        switch (v.getId()) {
            case R.id.rl_continue:
                currentTab=0;
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(0);
                break;
            case R.id.tv_finish:
                currentTab=1;
                mEtKey.setText(payfinishKeyValueStr);
                setTabSelection(1);
                break;
            case R.id.tv_close:
                currentTab=2;
                mEtKey.setText(closeKeyValueStr);
                setTabSelection(2);
                break;
            // The box text is stored in the current tab's key field only when that tab's fragment
            // exists, so a search made before the fragment exists is neither saved nor sent.
            case R.id.bn_search:
                if (currentTab==0){
                    if (carrienOutFragment1!=null){
                        carroutKeyValueStr=mEtKey.getText()
                                .toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                }else if (currentTab==1){
                    if (mpaFinishFragment!=null){
                        payfinishKeyValueStr=mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(payfinishKeyValueStr);
                    }
                }else if (currentTab==2){
                    if (mPayCloseFragment!=null){
                        closeKeyValueStr=mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(closeKeyValueStr);
                    }
                }
                break;
        }
        // Every click, including ids not matched above, is reported after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setTabSelection(int tab) {
        // All three labels are reset to black first, so only the label coloured below stays red.
        clearSelection();
        // Fields that are still null are filled from the child FragmentManager by tag. Fragments
        // it already holds under "tab0" to "tab2", such as ones restored when this fragment is
        // recreated, are therefore reused instead of a second copy being added.
        if (carrienOutFragment1 == null) {
            carrienOutFragment1 = (CarrienOutFragment) getChildFragmentManager().findFragmentByTag("tab0");
        }
        if (mpaFinishFragment == null) {
            mpaFinishFragment = (PayFinishFragment) getChildFragmentManager().findFragmentByTag("tab1");
        }
        if (mPayCloseFragment == null) {
            mPayCloseFragment = (PayCloseFragment) getChildFragmentManager().findFragmentByTag("tab2");
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // All known tab fragments are hidden in the same transaction as the show or add below, so
        // after commit only the chosen one is visible.
        hideFragments(transaction);
        // The indicator views are reset to INVISIBLE rather than GONE, so they keep their layout
        // space; then only the chosen tab's view is made visible.
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (tab) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                mTvContinue.setTextColor(getResources().getColor(R.color.red_color));
                // The first visit to a tab creates its fragment and adds it under its tag, which
                // the lookup above finds later; later visits only show it.
                if (carrienOutFragment1 == null) {
                    carrienOutFragment1 = new CarrienOutFragment();
                    transaction.add(R.id.order_fragment, carrienOutFragment1, "tab0");
                } else {
                    transaction.show(carrienOutFragment1);
                }
                break;
            case 1:
                view2.setVisibility(View.VISIBLE);
                mTvFinish.setTextColor(getResources().getColor(R.color.red_color));
                if (mpaFinishFragment == null) {
                    mpaFinishFragment = new PayFinishFragment();
                    transaction.add(R.id.order_fragment, mpaFinishFragment, "tab1");
                } else {
                    transaction.show(mpaFinishFragment);
                }
                break;
            case 2:
                view3.setVisibility(View.VISIBLE);
                mTvClose.setTextColor(getResources().getColor(R.color.red_color));
                if (mPayCloseFragment == null) {
                    mPayCloseFragment = new PayCloseFragment();
                    transaction.add(R.id.order_fragment, mPayCloseFragment, "tab2");
                } else {
                    transaction.show(mPayCloseFragment);
                }
                break;
        }
        // commit schedules the transaction, so the fragment changes take effect after this call
        // returns, not inside it.
        transaction.commit();
    }

    private void clearSelection() {
        mTvContinue.setTextColor(getResources().getColor(R.color.black));
        mTvClose.setTextColor(getResources().getColor(R.color.black));
        mTvFinish.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Null fields are skipped because a tab fragment exists only after its tab's first visit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (carrienOutFragment1 != null) {
            transaction.hide(carrienOutFragment1);
        }
        if (mpaFinishFragment != null) {
            transaction.hide(mpaFinishFragment);
        }
        if (mPayCloseFragment != null) {
            transaction.hide(mPayCloseFragment);
        }
    }
    /**
     * 有数据更新时，调用此方法 传进来的是搜索到的单据的条数  需要自己分情况进行判断  为0时传0进来
     * @param numbStr
     */
    public void setNumber(String numbStr){
        // Writes the text unchanged; callers pass "0" themselves for an empty result, as the
        // Javadoc asks.
        mTvNum.setText(numbStr);
    }

    /**
     * This and the three overrides below each call super first, then forward the same lifecycle
     * event to SensorsDataAutoTrackHelper for analytics.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Inner class, so it reads mEtKey, currentTab and the tab fragment fields of the enclosing
     * fragment.
     */
    class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an empty box triggers work. Clearing the search saves "" as the current tab's
            // key and refreshes that tab's fragment with it, while typing non-empty text does
            // nothing until bn_search is pressed.
            if (StringUtil.isEmpty(mEtKey.getText().toString())) {
                if (currentTab == 0) {
                    if (carrienOutFragment1!=null){
                        carroutKeyValueStr=mEtKey.getText().toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {
                    if (mpaFinishFragment!=null){
                        payfinishKeyValueStr=mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(payfinishKeyValueStr);
                    }
                } else if (currentTab == 2) {
                    if (mPayCloseFragment!=null){
                        closeKeyValueStr=mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(closeKeyValueStr);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
