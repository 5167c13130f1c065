/*
 * Hosts the category fragment for this screen: setup titles the page, hides the search bar and
 * wires the back button, then places one ClassificationShopFragment into the shop_fragment
 * container. setup runs a single transaction that hides the fragment if it already exists, then
 * either adds it or shows it again.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.ClassificationShopFragment;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OnelineOrderNewProdClassifyActivity extends BaseActivity implements View.OnClickListener{
	ClassificationShopFragment mClassificationShopFragment;
	/**
	 * Read from the "isBasisIn" extra in initView and false when the extra is absent; the field is
	 * public.
	 */
	public boolean isBasisIn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneline_order_new_prod_classify);
		initView();
	}

	public void initView(){
		isBasisIn=getIntent().getBooleanExtra("isBasisIn",false);
		((TextView)findViewById(butterknife.R.id.title)).setText("分类");
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		FragmentManager fm = getSupportFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fm.beginTransaction();

		// 隐藏所有Fragment
		hideFragments(transaction);
		// On the first pass the field is still null, so the fragment is created and added; a later
		// call reuses the same instance and only shows it, so no second copy is stacked in the
		// container.
		if (mClassificationShopFragment == null) {
			mClassificationShopFragment = new ClassificationShopFragment();
			transaction.add(R.id.shop_fragment, mClassificationShopFragment);
		} else {
			transaction.show(mClassificationShopFragment);
		}

		// 提交事务
		transaction.commit();

	}

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
    	// Null before the first add, so on the first pass nothing is hidden.
    	if (mClassificationShopFragment != null) {
			transaction.hide(mClassificationShopFragment);
		}
    }

    @Override
    public void onClick(View v) {
		if(v.getId()==com.mj_library.R.id.rl_back){
			finish();
		}
		// Runs for every click, including after the back button has already called finish.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  
}
