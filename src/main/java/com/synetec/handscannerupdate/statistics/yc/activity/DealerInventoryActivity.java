/*
 * Collects dealer inventory query criteria into a parameter bean and opens
 * DealerInventoryInfoActivity with it. Each criterion has a picker opened from onClick, and the
 * text view and icon of a picker share one case. Every picker's callback updates both the visible
 * text and the matching bean fields, so the bean accumulates choices across picks. The confirm
 * button checks that the channel type and channel name texts are non-empty before passing the
 * whole bean on. Analytics tracking is reported once per click.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.DealerInventoryParamtBean;
import com.synetec.handscannerupdate.statistics.yc.mvp.DealerInventoryCallback;
import com.synetec.handscannerupdate.statistics.yc.mvp.DealerInventoryModle;
import com.synetec.handscannerupdate.statistics.yc.mvp.DealerInventoryPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * 经销商库存
 */
public class DealerInventoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.img_inventory)
    ImageView imgInventory;
    @BindView(R.id.img_put)
    ImageView imgPut;
    @BindView(R.id.img_classfic)
    ImageView imgClassfic;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_put)
    TextView tvPut;
    @BindView(R.id.tv_classfic)
    TextView tvClassfic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_draw_no)
    TextView tvDrawNo;
    @BindView(R.id.tv_prodPame)
    TextView tvProdPame;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * The lookup model, presenter and bean are each created once in onCreate; the bean keeps every
     * selection made on this screen until it is sent.
     */
    DealerInventoryModle dealerInventoryModle;
    DealerInventoryPresenter dealerInventoryPresenter;
    DealerInventoryParamtBean dealerInventoryParamtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_inventory);
        ButterKnife.bind(this);

        dealerInventoryModle = new DealerInventoryModle();
        dealerInventoryPresenter = new DealerInventoryPresenter();
        dealerInventoryParamtBean = new DealerInventoryParamtBean();

        title.setText("经销商库存");
        tvSure.setText("库存查询");

        rlBack.setOnClickListener(this);
        // The shared search control is hidden on this screen.
        rlSearch.setVisibility(View.GONE);

        // Both the text and the icon of each picker are made clickable, and onClick treats the two
        // ids alike.
        tvType.setOnClickListener(this);
        imgType.setOnClickListener(this);
        tvInventory.setOnClickListener(this);
        imgInventory.setOnClickListener(this);
        tvPut.setOnClickListener(this);
        imgPut.setOnClickListener(this);

        tvClassfic.setOnClickListener(this);
        imgClassfic.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvDrawNo.setOnClickListener(this);
        tvProdPame.setOnClickListener(this);

        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sure:
                // Validation reads the displayed texts, not the bean. Channel type shows the
                // picked key while the bean stores its value. The early return skips the tracking
                // call at the end of onClick, so the click is tracked here.
                if (StringUtil.isEmpty(tvType.getText().toString()) || StringUtil.isEmpty(tvName.getText().toString())) {
                    ToastUtil.showmToast(this, "渠道类型或者渠道名称不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The bean is sent whole; criteria never picked keep whatever defaults the bean
                // class gives them.
                Intent inventoryIntent = new Intent(this, DealerInventoryInfoActivity.class);
                inventoryIntent.putExtra("dealerInventoryParamtBean", dealerInventoryParamtBean);
                startActivity(inventoryIntent);
                break;
            case R.id.tv_type:
            case R.id.img_type:
                // Loads "channeltype" options through the model. On a pick the key is displayed
                // and the value goes to channelTypeName. On failure the text and bean stay
                // unchanged.
                dealerInventoryModle.getMoreTypes(this, view, "", "channeltype", new DealerInventoryCallback.IDealerInventoryCallback() {
                    @Override
                    public void sucess(String key, String vaule) {
                        tvType.setText(key);
                        dealerInventoryParamtBean.channelTypeName = vaule;
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.tv_inventory:
            case R.id.img_inventory:
                // Picker handled by the presenter: the chosen key is displayed and its value is
                // stored in hasChidren.
                dealerInventoryPresenter.isInventory(this, view, new DealerInventoryCallback.IDealerInventoryCallback() {
                    @Override
                    public void sucess(String key, String vaule) {
                        tvInventory.setText(key);
                        dealerInventoryParamtBean.hasChidren = vaule;
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.tv_put:
            case R.id.img_put:
                // Same pattern for the put status, with the value stored in dmsstatename.
                dealerInventoryPresenter.isPut(this, view, new DealerInventoryCallback.IDealerInventoryCallback() {
                    @Override
                    public void sucess(String key, String vaule) {
                        tvPut.setText(key);
                        dealerInventoryParamtBean.dmsstatename = vaule;
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.tv_classfic:
            case R.id.img_classfic:
                // Loads "prodtype" options. Unlike the channel type picker, both the key and the
                // value are stored in the bean.
                dealerInventoryModle.getMoreTypes(this, view, "", "prodtype", new DealerInventoryCallback.IDealerInventoryCallback() {
                    @Override
                    public void sucess(String key, String vaule) {
                        tvClassfic.setText(key);
                        dealerInventoryParamtBean.prodTypeKey = key;
                        dealerInventoryParamtBean.prodTypeValue = vaule;
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.tv_name:
                // Opens the shared fuzzy-search dialog seeded with the current name text. The
                // callbacks fill companyNameKey and companyNameValue.
                showCustomDialog(0, tvName.getText().toString(), 89, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int position) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // Row maps come from mListSearch at the tapped position. Key and Value are
                        // each copied only when non-empty, so a row with Key "A" and an empty
                        // Value shows "A" and sets the key but keeps any earlier companyNameValue.
                        Map infoMap = mListSearch.get(position);
                        if (!StringUtil.isEmpty(infoMap.get("Key"))) {
                            tvName.setText(infoMap.get("Key").toString());
                            dealerInventoryParamtBean.companyNameKey = infoMap.get("Key").toString();
                        }
                        if (!StringUtil.isEmpty(infoMap.get("Value"))) {
                            dealerInventoryParamtBean.companyNameValue = infoMap.get("Value").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // With no value chosen, the text and both bean fields are cleared
                        // together, so the screen and bean stay in step.
                        tvName.setText("");
                        dealerInventoryParamtBean.companyNameKey = "";
                        dealerInventoryParamtBean.companyNameValue = "";
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Free-typed text becomes the key and the value is cleared, since no
                        // looked-up row supplied one.
                        tvName.setText(carStr);
                        dealerInventoryParamtBean.companyNameKey = carStr;
                        dealerInventoryParamtBean.companyNameValue = "";

                    }
                });
                break;
            case R.id.tv_prodPame:
                // Same dialog flow for product name, writing prodNameKey and prodNameValue. A row
                // with an empty Key leaves the displayed text unchanged.
                showCustomDialog(0, tvProdPame.getText().toString(), 91, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int position) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map infoMap = mListSearch.get(position);
                        if (!StringUtil.isEmpty(infoMap.get("Key"))) {
                            tvProdPame.setText(infoMap.get("Key").toString());
                            dealerInventoryParamtBean.prodNameKey = infoMap.get("Key").toString();
                        }
                        if (!StringUtil.isEmpty(infoMap.get("Value"))) {
                            dealerInventoryParamtBean.prodNameValue = infoMap.get("Value").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // Clears product name text and both bean fields together.
                        tvProdPame.setText("");
                        dealerInventoryParamtBean.prodNameKey = "";
                        dealerInventoryParamtBean.prodNameValue = "";
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Typed product name is stored as the key with an empty value.
                        tvProdPame.setText(carStr);
                        dealerInventoryParamtBean.prodNameKey = carStr;
                        dealerInventoryParamtBean.prodNameValue = "";
                    }
                });
                break;
            case R.id.tv_draw_no:
                // Same dialog flow for drawing number, filling drawingNoKey and drawingNoValue.
                showCustomDialog(0, tvDrawNo.getText().toString(), 90, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int position) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map infoMap = mListSearch.get(position);
                        if (!StringUtil.isEmpty(infoMap.get("Key"))) {
                            tvDrawNo.setText(infoMap.get("Key").toString());
                            dealerInventoryParamtBean.drawingNoKey = infoMap.get("Key").toString();
                        }
                        if (!StringUtil.isEmpty(infoMap.get("Value"))) {
                            dealerInventoryParamtBean.drawingNoValue = infoMap.get("Value").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // Clears the drawing number text and both of its bean fields together.
                        tvDrawNo.setText("");
                        dealerInventoryParamtBean.drawingNoKey = "";
                        dealerInventoryParamtBean.drawingNoValue = "";
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Typed drawing number is stored as the key with an empty value.
                        tvDrawNo.setText(carStr);
                        dealerInventoryParamtBean.drawingNoKey = carStr;
                        dealerInventoryParamtBean.drawingNoValue = "";
                    }
                });
                break;
        }
        // Reached by every case except the failed validation, which returns after tracking the
        // click itself, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
