/*
 * A car-model picker screen with two tabs, each backed by its own SelectCar_MyFragment in one
 * shared container. Above the fragments, a horizontal list shows the active tab's path of chosen
 * levels as tappable crumbs. The index field records the active tab and decides which fragment,
 * which path list and which adapter data the search callback, crumb clicks and adapter use.
 * Tapping a tab recolours both tabs and swaps fragment visibility in one transaction. Entering a
 * keyword or tapping a crumb asks the active fragment to reload page 1, and flags make repeat
 * requests only show the loading dialog.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and crumb-click listener, so both kinds of input route into the
 * index-based tab state below.
 */
public class EPCActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    TextView title;

    TextView tv_passengerCar, tv_commercialCar;
    SelectCar_MyFragment passengerCar_MyFragment, commercialCar_MyFragment;

    /**
     * Set to true whenever a tab is tapped; it is public, so code outside this class can read it.
     */
    public boolean isSelectEPC;

    HorizontalListView hLv;
    HorizontalAdapter horizontalAdapter;
    /**
     * mHorizontList is filled only from the launching intent; mHorizontList1 and mHorizontList2
     * hold the crumb paths for tab 0 and tab 1, root first.
     */
    public ArrayList<CarModel> mHorizontList,
            mHorizontList1 = new ArrayList<CarModel>(),
            mHorizontList2 = new ArrayList<CarModel>();
    /**
     * Cleared when a crumb click starts a reload; while it is false, crumb taps only show the
     * loading dialog. This class never sets it back to true.
     */
    public boolean isButtonClick = true;
    /**
     * Cleared when a keyword search starts; while it is false, the same keyword only shows the
     * loading dialog instead of reloading again.
     */
    public boolean isButtonClickSearch = true;
    EditText et_topSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_epc);
        // The presence check uses the flag key, while the list is read from a different key with
        // an unchecked cast.
        if (getIntent().hasExtra("isProdSelect")) {
            mHorizontList = (ArrayList<CarModel>) getIntent().getSerializableExtra("mSelectCarHorizontList");
        }
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("车型选择");
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        hLv = (HorizontalListView) findViewById(R.id.hLv);
        hLv.setOnItemClickListener(this);
        horizontalAdapter = new HorizontalAdapter();
        hLv.setAdapter(horizontalAdapter);

        tv_passengerCar = (TextView) findViewById(R.id.tv_passengerCar);
        tv_commercialCar = (TextView) findViewById(R.id.tv_commercialCar);
        tv_passengerCar.setOnClickListener(this);
        tv_commercialCar.setOnClickListener(this);
        findViewById(R.id.img_topSearch).setOnClickListener(this);
        if (getIntent().hasExtra("isProdSelect")) {
            // If the first path entry's name matches the fixed string, tab 0 opens; any other
            // name, or a null first entry, opens tab 1.
            if (mHorizontList.get(0) != null && StringUtil.isSame(mHorizontList.get(0).name, "乘用车")) {
                setSelectColor(0);
            } else {
                setSelectColor(1);
            }
        } else
            setSelectColor(0);


        editSearchKey(this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // Same keyword while a search is still running: just show the loading dialog
                if (!isButtonClickSearch && StringUtil.isSame(object.toString(), keyWordSrarch))
                    showLoadDialog();
                else {
                    isButtonClickSearch = false;
                    keyWordSrarch = object.toString();
                    // Only the fragment of the active tab reloads, always starting again at page
                    // 1.
                    if (index == 0) {
                        passengerCar_MyFragment.getCarModels(1);
                    } else if (index == 1) {
                        commercialCar_MyFragment.getCarModels(1);
                    }
                }

            }

            @Override
            public void failue() {

            }
        });


    }

    /**
     * Active tab: 0 for the passenger-car view, 1 for the commercial-car view.
     */
    public int index;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_topSearch:
                intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_passengerCar:
                isSelectEPC = true;
                setSelectColor(0);
                break;
            case R.id.tv_commercialCar:
                isSelectEPC = true;
                setSelectColor(1);
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is reported to the analytics helper, including
        // back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights the chosen tab with the head colour and white text and resets the other tab to
     * white with black text. It then switches fragments.
     */
    public void setSelectColor(int i) {
        switch (i) {
            case 0:
                tv_passengerCar.setBackgroundResource(R.color.color_head);
                tv_passengerCar.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_commercialCar.setBackgroundResource(com.mj_library.R.color.color_white);
                tv_commercialCar.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case 1:
                tv_passengerCar.setBackgroundResource(com.mj_library.R.color.color_white);
                tv_passengerCar.setTextColor(getResources().getColor(R.color.color_black));
                tv_commercialCar.setBackgroundResource(R.color.color_head);
                tv_commercialCar.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                break;
            default:
                break;
        }
        // A value other than 0 or 1 leaves the colours unchanged but still reaches
        // setTabSelection, which then hides both fragments and shows neither.
        setTabSelection(i);
    }

    public void setTabSelection(int index) {
        // Stored before the transaction so that the adapter, search callback and crumb handler use
        // the new tab.
        this.index = index;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both fragments are hidden first, so only the one shown or added below is visible after
        // the commit.
        hideFragments(transaction);
        // A new fragment is added when none exists yet or a search keyword is entered
        switch (index) {
            case 0:

                // When a keyword is present, the old instance stays in the container, hidden by
                // this transaction, and the field then points to the new one.
                if (passengerCar_MyFragment != null && StringUtil.isEmpty(et_topSearch.getText().toString())) {
                    transaction.show(passengerCar_MyFragment);
                } else {
                    passengerCar_MyFragment = new SelectCar_MyFragment();
                    transaction.add(R.id.car_fragment, passengerCar_MyFragment);
                }
                // Tells the fragment which tab it serves.
                passengerCar_MyFragment.setIndex(index);
                break;
            case 1:

                if (commercialCar_MyFragment != null && StringUtil.isEmpty(et_topSearch.getText().toString())) {
                    transaction.show(commercialCar_MyFragment);
                } else {
                    commercialCar_MyFragment = new SelectCar_MyFragment();
                    transaction.add(R.id.car_fragment, commercialCar_MyFragment);
                }
                commercialCar_MyFragment.setIndex(index);
                break;

        }
        // commit schedules the transaction, so the fragment change is applied after this method
        // returns.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (passengerCar_MyFragment != null) {
            transaction.hide(passengerCar_MyFragment);
        }
        if (commercialCar_MyFragment != null) {
            transaction.hide(commercialCar_MyFragment);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        List<CarModel> temp = new ArrayList<CarModel>();

        // Keeps the path up to and including the tapped crumb. For example, with path [A,B,C,D]
        // and position 1, temp becomes [A,B].
        for (int i = 0; i <= position; i++) {
            if (index == 0) {
                temp.add(mHorizontList1.get(i));
            } else if (index == 1) {
                temp.add(mHorizontList2.get(i));
            }
        }


        // Only one crumb-driven reload runs at a time; later taps just show the loading dialog.
        if (isButtonClick) {
            isButtonClick = false;
            if (index == 0) {
                mHorizontList1.clear();
                mHorizontList1.addAll(temp);
                // With temp [A,B], level becomes 1 and parentIdStr becomes B's id, so the fragment
                // lists the children of B.
                passengerCar_MyFragment.level = mHorizontList1.size() - 1;
                passengerCar_MyFragment.parentIdStr = mHorizontList1.get(mHorizontList1.size() - 1).id;
                passengerCar_MyFragment.getCarModels(1);
            } else if (index == 1) {
                mHorizontList2.clear();
                mHorizontList2.addAll(temp);
                commercialCar_MyFragment.level = mHorizontList2.size() - 1;
                commercialCar_MyFragment.parentIdStr = mHorizontList2.get(mHorizontList2.size() - 1).id;
                commercialCar_MyFragment.getCarModels(1);
            }
            // Redraws the crumbs so the truncated path is shown.
            horizontalAdapter.notifyDataSetChanged();
        } else {
            showLoadDialog();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    class HorizontalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the active tab's path; any other index shows no crumbs.
            if (index == 0) {
                return mHorizontList1.size();
            } else if (index == 1) {
                return mHorizontList2.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // The crumb handler reads the path lists directly, so getItem is not needed and
            // returns null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodlder viewHodlder;
            // Inflates a row once and caches its two text views in the tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                viewHodlder = new ViewHodlder();
                convertView = LayoutInflater.from(EPCActivity.this).inflate(R.layout.item_textcview_bg_hui, null);
                viewHodlder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                viewHodlder.tv_carName = (TextView) convertView.findViewById(R.id.tv_carName);
                convertView.setTag(viewHodlder);
            } else
                viewHodlder = (ViewHodlder) convertView.getTag();
            // The crumb text comes from the same per-tab list that getCount sized.
            if (index == 0) {
                viewHodlder.tv_carName.setText(mHorizontList1.get(position).name);
            } else if (index == 1) {
                viewHodlder.tv_carName.setText(mHorizontList2.get(position).name);
            }
            viewHodlder.tv_name.setVisibility(View.GONE);
            viewHodlder.tv_carName.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Per-row holder for the two text views that getView reuses.
     */
    class ViewHodlder {
        TextView tv_name, tv_carName;
    }

    /**
     * The keyword last sent to a fragment; the search callback compares new input against it.
     */
    private String keyWordSrarch = "";
}
