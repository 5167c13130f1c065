/*
 * Shows two tabs, each holding a SelectCarUpdateFragment. Tab 0 is created with type 0 and tab 1
 * with type 1, so each tab loads its tree from a different backend action. Both fragments are
 * created on first selection and are then hidden and shown rather than replaced, so their loaded
 * rows, expansion and check state survive tab switches. The finish button reads each created
 * fragment's row list, keeps the checked leaf rows and returns them to the caller as two
 * serialized lists. The back area closes the screen without a result.
 */
package com.synetec.handscanner.manage.selectcar_update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectApplicableModelsficUpdateActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_platform,tv_privately;
    SelectCarUpdateFragment mPlatformCar,mPrivately;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_applicable_models_update);
        initDate();
        initView();
    }

    private void initDate() {
        getIntent();

    }

    private void initView() {
        tv_platform=findViewById(R.id.tv_platform);
        tv_platform.setOnClickListener(this);
        tv_privately=findViewById(R.id.tv_privately);
        tv_privately.setOnClickListener(this);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("适用车型");
        findViewById(R.id.rl_back).setOnClickListener(this);
        Button btnFinish=findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        setTabSelection(0);
        // Only the presence of the isSerViceProd extra matters; its value is never read. When it
        // is present, the screen can be left only through back.
        if(getIntent().hasExtra("isSerViceProd")){
            btnFinish.setVisibility(View.GONE);
        }
    }

    /**
     * All of this happens inside one transaction, so after commit only the chosen fragment is
     * visible. An index other than 0 or 1 leaves both fragments hidden.
     */
    public void setTabSelection(int index) {
        //重置按钮
        clearSelection();
        //开启fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏所有的fragment，防止有多个fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                //选中分页时，按钮颜色
                tv_platform.setTextColor(getResources().getColor(R.color.blue_color));
                tv_platform.setBackgroundResource(R.drawable.left_white_line_corner_boder);
                // On the first visit the fragment is added to car_fragment with its type argument.
                // Later visits just show the existing instance.
                if (mPlatformCar == null) {
                    mPlatformCar = new SelectCarUpdateFragment();
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",0);
                    mPlatformCar.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mPlatformCar);
                } else {
                    transaction.show(mPlatformCar);
                }
                break;
            case 1:
                tv_privately.setTextColor(getResources().getColor(R.color.blue_color));
                tv_privately.setBackgroundResource(R.color.white);
                if (mPrivately == null) {
                    mPrivately = new SelectCarUpdateFragment();
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",1);
                    mPrivately.setArguments(bundle);
                    transaction.add(R.id.car_fragment, mPrivately);
                } else {
                    transaction.show(mPrivately);
                }
                break;
        }
        transaction.commit();

    }

    /**
     * 清除掉所有的选中状态
     */
    private void clearSelection() {
        tv_platform.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
        tv_privately.setBackgroundResource(R.color.blue_color);

        tv_platform.setTextColor(getResources().getColor(R.color.white_color));
        tv_privately.setTextColor(getResources().getColor(R.color.white_color));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mPlatformCar != null) {
            transaction.hide(mPlatformCar);
        }
        if (mPrivately != null) {
            transaction.hide(mPrivately);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_platform:
                setTabSelection(0);
                break;
            case R.id.tv_privately:
                setTabSelection(1);
                break;

            case R.id.btn_finish:
                // A row counts as a leaf by the same rule the adapter uses for its background:
                // is_end "1" in the platform tab and childlength "0" in the other. Only rows
                // currently in each fragment's list are scanned. Collapsing a parent removes its
                // children from that list, so checked rows under a collapsed parent are not
                // returned.
                List<CarModel> listPlatformTemp=new ArrayList<>();
                List<CarModel> listPrivatelyTemp=new ArrayList<>();

                // A tab that was never opened has no fragment and contributes an empty list.
                if(mPlatformCar!=null){
                    for (int i = 0; i < mPlatformCar.mList.size(); i++) {
                        if(StringUtil.isSame(mPlatformCar.mList.get(i).is_end,"1")){
                            if(mPlatformCar.mList.get(i).isSelect ){
                                listPlatformTemp.add(mPlatformCar.mList.get(i));
                            }
                        }

                    }
                }
                if(mPrivately!=null){
                    for (int i = 0; i < mPrivately.mList.size(); i++) {
                        if(StringUtil.isSame(mPrivately.mList.get(i).childlength,"0")){
                            if(mPrivately.mList.get(i).isSelect ){
                                listPrivatelyTemp.add(mPrivately.mList.get(i));
                            }
                        }
                    }
                }
                // When nothing is checked, a toast is shown and the click is reported here before
                // returning, because the return skips the report at the end of the method.
                if(listPlatformTemp.size()==0&&listPrivatelyTemp.size()==0){
                    ToastUtil.showToast( SelectApplicableModelsficUpdateActivity.this,"还未选择任何末级车型哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent =new Intent();
                // The ArrayLists are cast so that the Serializable overload of putExtra is used.
                // The caller reads them back under these two keys after RESULT_OK.
                intent.putExtra("listPlatformTemp",(Serializable) listPlatformTemp);
                intent.putExtra("listPrivatelyTemp",(Serializable) listPrivatelyTemp);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
