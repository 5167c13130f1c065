/*
 * Shows the fast supplier import screen: a title over a list whose adapter gets a fixed list of
 * empty entries.
 */
package com.synetec.handscanner.hjui.produce;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.FastImportSupplyAdapt;
import com.synetec.handscanner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速导入供应商
 */
public class FastImportSupplierActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shared list layout, which supplies the tv_title and lv_list ids used below.
        setContentView(R.layout.activity_common_list);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("快速导入供应商");
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        // Four empty strings give FastImportSupplyAdapt four rows to draw.
        List<Object> lists = new ArrayList<>();
        lists.add("");
        lists.add("");
        lists.add("");
        lists.add("");
        FastImportSupplyAdapt fastImportSupplyAdapt = new FastImportSupplyAdapt(this,lists);
        lv_list.setAdapter(fastImportSupplyAdapt);
    }
}
