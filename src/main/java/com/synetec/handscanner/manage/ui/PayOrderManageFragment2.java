/*
 * Shows the same three order tabs as child fragments in R.id.order_fragment, inside an
 * OnelineOrderActivity host. A search can come from the keyboard's search action, from a camera
 * scan, or from bn_search, which is wired only when the "newversion" argument is 0. One field,
 * carroutKeyValueStr, holds the key for every tab. Switching tabs copies the box text into it, and
 * setTabSelection hands it to the shown fragment through setKeyRefresh, or through setKeyStr when
 * the fragment is first created. A scan checks the camera permission, starts MipcaActivityCapture
 * with request 99, and onActivityResult feeds the returned "productId" into refreshData and the
 * box.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.fragment.CarrienOutFragment;
import com.synetec.handscanner.manage.fragment.PayCloseFragment;
import com.synetec.handscanner.manage.fragment.PayFinishFragment;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.OnelineOrderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PayOrderManageFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Index of the visible tab (0, 1 or 2); refreshData, onClick and MyTextWatcher use it to
     * choose the target fragment.
     */
    int currentTab = 0;
    /**
     * Single search key shared by all three tabs. setTabSelection passes it to the fragment being
     * shown, so a key entered on one tab carries over to the next.
     */
    String carroutKeyValueStr = "";
    public EditText mEtKey;
    /**
     * Static so setNum can reach it without an instance; initView reassigns it on each view
     * creation, so setNum and setNumber both write to the most recently inflated label.
     */
    static TextView mTvNum;
    //三个单据页面
    CarrienOutFragment carrienOutFragment1;
    PayFinishFragment mpaFinishFragment;
    PayCloseFragment mPayCloseFragment;
    TextView mTvContinue, mTvFinish, mTvClose;
    View view1, view2, view3;
    /**
     * Set in onAttach only when the host is an OnelineOrderActivity; it is the Context for the
     * scanner Intent and the no-result Toast.
     */
    OnelineOrderActivity onelineOrderActivity;
    /**
     * 三个界面的关键字单独保存起来
     **/
    String payfinishKeyValueStr = "";
    String closeKeyValueStr = "";
    /**
     * Read from the "newversion" argument in initData; 0 selects the layout with the header, the
     * old-version panel and a wired bn_search.
     */
    int newversion;

    /**
     * Worked examples: 1000 shows "99+", 999 shows "999" and 0 shows "0". Call only after initView
     * has set mTvNum, since this writes through that static field.
     */
    public static void setNum(int num) {
        if (num > 999) {
            mTvNum.setText("99+");
        } else {
            mTvNum.setText("" + num);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnelineOrderActivity) {
            onelineOrderActivity = (OnelineOrderActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_order_manage2, null);
        // initData must run before initView because initView branches on newversion.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without "newversion" behaves
            // the same as no bundle.
            newversion = bundle.getInt("newversion");
        }
    }

    private void initView(View view) {
        RelativeLayout mRlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        // Outside newversion 0 the header is hidden and bn_search gets no listener, which leaves
        // the keyboard search action and the scan as the search triggers.
        if (newversion == 0) {
            mRlHead.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_title)).setText("订单");
            view.findViewById(R.id.rl_back).setVisibility(View.GONE);
            view.findViewById(R.id.ly_old_version).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ly_new_version).setVisibility(View.GONE);
            final EditText etKey = (EditText) view.findViewById(R.id.et_key);
            view.findViewById(R.id.bn_search).setOnClickListener(this);
        } else {
            mRlHead.setVisibility(View.GONE);
        }
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view.findViewById(R.id.rl_continue).setOnClickListener(this);
        view.findViewById(R.id.rl_scan).setOnClickListener(this);//点击扫描按钮
        // The search box is et_search, not the et_key in the old-version panel; every search path
        // here reads this one.
        mEtKey = (EditText) view.findViewById(R.id.et_search);
        mEtKey.addTextChangedListener(new MyTextWatcher());
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the soft keyboard, runs
                // refreshData with the box text and returns true to consume the action. Any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //执行搜索功能
                    refreshData(mEtKey.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mTvContinue = (TextView) view.findViewById(R.id.tv_continue);
        mTvFinish = (TextView) view.findViewById(R.id.tv_finish);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvFinish.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // Shows tab 0 on creation; carroutKeyValueStr is still "" here, so the new
        // CarrienOutFragment gets an empty key through setKeyStr.
        setTabSelection(0);
    }

    /**
     * Empty keys are ignored, so a keyboard search on an empty box does nothing; clearing is
     * handled by MyTextWatcher instead. The key is saved into the shared field only when the
     * current tab's fragment exists.
     */
    private void refreshData(String s) {
        if (!StringUtil.isEmpty(s)) {
            if (currentTab == 0) {
                if (carrienOutFragment1 != null) {
                    carroutKeyValueStr = s;
                    carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                }
            } else if (currentTab == 1) {
                if (mpaFinishFragment != null) {
                    carroutKeyValueStr = s;
                    mpaFinishFragment.setKeyRefresh(carroutKeyValueStr);
                }
            } else if (currentTab == 2) {
                if (mPayCloseFragment != null) {
                    carroutKeyValueStr = s;
                    mPayCloseFragment.setKeyRefresh(carroutKeyValueStr);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request started from rl_scan.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // Extras are read only for request 99 with RESULT_OK; an empty or missing "productId"
            // shows a Toast instead of searching.
            String keyStr = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(keyStr)) {
                // refreshData runs before setText. The setText then fires MyTextWatcher, which
                // acts only on empty text, so the non-empty scanned key is not sent a second time.
                refreshData(keyStr);
                mEtKey.setText(keyStr);
            } else {
                Toast.makeText(onelineOrderActivity, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case copies the box text into the shared key and sets currentTab before
        // setText, because setText fires MyTextWatcher, which uses currentTab. setTabSelection
        // then passes the same key to the shown fragment. Example: typing "A1" on tab 0 and
        // tapping tv_finish shows PayFinishFragment with key "A1".
        switch (v.getId()) {
            case R.id.rl_continue:
                currentTab = 0;
                carroutKeyValueStr = mEtKey.getText()
                        .toString();
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(0);
                break;
            case R.id.tv_finish:
                currentTab = 1;
                carroutKeyValueStr = mEtKey.getText()
                        .toString();
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(1);
                break;
            case R.id.tv_close:
                currentTab = 2;
                carroutKeyValueStr = mEtKey.getText()
                        .toString();
                mEtKey.setText(carroutKeyValueStr);
                setTabSelection(2);
                break;
            // The box text goes to the current tab only when that tab's fragment exists; otherwise
            // the shared key is left unchanged.
            case R.id.bn_search:
                if (currentTab == 0) {
                    if (carrienOutFragment1 != null) {
                        carroutKeyValueStr = mEtKey.getText()
                                .toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {
                    if (mpaFinishFragment != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 2) {
                    if (mPayCloseFragment != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(carroutKeyValueStr);
                    }
                }
                break;
            case R.id.rl_scan:
                // A one-element array serves as a mutable counter, because the anonymous listener
                // can only capture effectively final locals.
                final int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // only open the scanner on the first grant callback
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intentC = new Intent(onelineOrderActivity, MipcaActivityCapture.class);
                            intentC.putExtra("morevalue", 1);
                            // Started from this fragment, so the result returns to this fragment's
                            // onActivityResult with request code 99.
                            startActivityForResult(intentC, 99);
                        }
                    }
                });
                break;
        }
        // Every click, including ids not matched above, is reported after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setTabSelection(int tab) {
        clearSelection();
        // All existing tab fragments are hidden in the same transaction, then the chosen one is
        // shown or added, so after commit only it is visible.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (tab) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                mTvContinue.setTextColor(getResources().getColor(R.color.red_color));
                // An existing fragment is shown and given the current shared key through
                // setKeyRefresh. A new one receives the key through setKeyStr before it is added,
                // so every tab starts from the same key.
                if (carrienOutFragment1 != null) {
                    transaction.show(carrienOutFragment1);
                    carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                } else {
                    carrienOutFragment1 = new CarrienOutFragment();
                    carrienOutFragment1.setKeyStr(carroutKeyValueStr);
                    // Added without a tag, so the tab fragments are tracked only through these
                    // three fields.
                    transaction.add(R.id.order_fragment, carrienOutFragment1);
                }
                break;
            case 1:
                view2.setVisibility(View.VISIBLE);
                mTvFinish.setTextColor(getResources().getColor(R.color.red_color));
                if (mpaFinishFragment != null) {
                    transaction.show(mpaFinishFragment);
                    mpaFinishFragment.setKeyRefresh(carroutKeyValueStr);
                } else {
                    mpaFinishFragment = new PayFinishFragment();
                    mpaFinishFragment.setKeyStr(carroutKeyValueStr);
                    transaction.add(R.id.order_fragment, mpaFinishFragment);
                }
                break;
            case 2:
                view3.setVisibility(View.VISIBLE);
                mTvClose.setTextColor(getResources().getColor(R.color.red_color));
                if (mPayCloseFragment != null) {
                    transaction.show(mPayCloseFragment);
                    mPayCloseFragment.setKeyRefresh(carroutKeyValueStr);
                } else {
                    mPayCloseFragment = new PayCloseFragment();
                    mPayCloseFragment.setKeyStr(carroutKeyValueStr);
                    transaction.add(R.id.order_fragment, mPayCloseFragment);
                }
                break;
        }
        // commit schedules the transaction, so the show, hide and add steps take effect after this
        // call returns.
        transaction.commit();
    }

    /**
     * Resets all three labels to black so only the one coloured in setTabSelection stays red.
     */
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
     *
     * @param numbStr
     */
    public void setNumber(String numbStr) {
        // Writes the text unchanged; setNum is the numeric form, which caps the display at "99+".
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

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an empty box acts: clearing the search saves "" as the shared key and refreshes
            // the current tab's fragment with it, which covers the empty case that refreshData
            // skips. Non-empty text waits for the keyboard search action, bn_search or a scan.
            if (StringUtil.isEmpty(mEtKey.getText().toString())) {
                if (currentTab == 0) {
                    if (carrienOutFragment1 != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        carrienOutFragment1.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 1) {
                    if (mpaFinishFragment != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        mpaFinishFragment.setKeyRefresh(carroutKeyValueStr);
                    }
                } else if (currentTab == 2) {
                    if (mPayCloseFragment != null) {
                        carroutKeyValueStr = mEtKey.getText().toString();
                        mPayCloseFragment.setKeyRefresh(carroutKeyValueStr);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
