package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Drop-down of sales prices under the sales-price field. It sends customer and part ids to the
 * history screens and has no price-lock check.
 */
class MarketCatFoundActivity$35 implements View.OnClickListener {
    final MarketCatFoundActivity this$0;
    final RelativeLayout val$relative02;
    final EditText val$xiaoshouEdit;

    MarketCatFoundActivity$35(MarketCatFoundActivity this$0, RelativeLayout relative02, EditText xiaoshouEdit) {
        this.this$0 = this$0;
        val$relative02 = relative02;
        val$xiaoshouEdit = xiaoshouEdit;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this$0.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        View popView = LayoutInflater.from(this$0).inflate(R.layout.pop_menulist, null);
        ListView lv = popView.findViewById(R.id.menulist);
        LinearLayout linearall = popView.findViewById(R.id.linearall);
        TextView xiaoshoulishi = popView.findViewById(R.id.xiaoshoulishi);
        TextView caigoulishi = popView.findViewById(R.id.caigoulishi);
        View vPriceList = popView.findViewById(R.id.v_priceList); //历史价显示处
        TextView tvPriceList = popView.findViewById(R.id.tv_priceList); //历史价显示
        vPriceList.setVisibility(View.VISIBLE);
        linearall.setVisibility(View.VISIBLE);
        this$0.mAdapter1 = this$0.new MyAdapter1();
        lv.setAdapter(this$0.mAdapter1);
        // The width is relative02 plus the edit field. For example, 150 px plus 450 px gives 600
        // px.
        final PopupWindow window = new PopupWindow(popView
                , val$relative02.getWidth() + val$xiaoshouEdit.getWidth()
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, is what lets outside touches dismiss the
        // popup on older Android versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // popWindow.先setbackgroundDrawable才setAnimation
        window.setAnimationStyle(R.style.PopupAnimationDown);
        window.update();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(val$xiaoshouEdit, 0, 0);
        xiaoshoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(this$0, MarketCatLieBiaoSearchActivity.class);
            // Sales history receives keId, saoMaPeiId and the text currently shown in keNameDiBu.
            intent.putExtra("keId", this$0.keId);
            intent.putExtra("peiId", this$0.saoMaPeiId);
            intent.putExtra("keName", this$0.keNameDiBu.getText().toString());
            this$0.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        caigoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(this$0, MarketCatCaiSearchActivity.class);
            // Purchase history receives only the part id.
            intent.putExtra("peiId", this$0.saoMaPeiId);
            this$0.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvPriceList.setOnClickListener((view) -> {
            // Viewing history prices requires a permission check before $35$1 loads them.
            BaseActivity.checkUpdataMobileRight(this$0, this$0.mUser, this$0.getResources().getString(R.string.markmodule_Car_code), this$0.getResources().getString(R.string.popedom_btnViewProdPrices), new MarketCatFoundActivity$35$1(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        lv.setOnItemClickListener((view, parent, p, id) -> {
            // No pricelocked check here: any row overwrites the field and closes the popup. p must
            // index listValuesMomey.
            val$xiaoshouEdit.setText((this$0.listValuesMomey.get(p)).toString());
            window.dismiss();

            SensorsDataAutoTrackHelper.trackListView(view, parent, p);
        });

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
