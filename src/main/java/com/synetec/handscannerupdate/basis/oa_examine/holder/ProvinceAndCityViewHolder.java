/*
 * Binds a province, city and area picker row of a form list: the title, a required marker, up to
 * three pick fields, and their enabled state and hints taken from the bean's flags. When a pick
 * field is tapped, it marks this bean as selected in the list, fetches options through
 * CommonBase.getXDSSQList, and shows them in a bottom popup. The chosen id and name are written
 * straight into the bean and onto the tapped view, without an adapter refresh. The levels must be
 * filled in order: city needs a provinceId, area needs a cityId, and changing a higher level
 * clears the levels below it. The context must be a BaseActivity.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProvinceAndCityViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_mi;
    TextView tv_province;
    TextView tv_city;
    TextView tv_area;
    /**
     * Holds the same row view that is passed to the superclass constructor.
     */
    View itemView;

    public ProvinceAndCityViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        tv_title = itemView.findViewById(R.id.tv_title);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        tv_province = itemView.findViewById(com.synetec.handscanner.R.id.tv_province);
        tv_city = itemView.findViewById(com.synetec.handscanner.R.id.tv_city);
        tv_area = itemView.findViewById(com.synetec.handscanner.R.id.tv_area);
    }

    /**
     * Listeners are replaced on each bind and capture this bean and list, so a recycled row always
     * acts on its current bean. position is not read.
     */
    public void onBindViewHolder(FromAddBean fromAddParentBean, int position, List<FromAddBean> mList) {
        tv_title.setText(fromAddParentBean.title);
        tv_province.setText(fromAddParentBean.provinceName);
        tv_city.setText(fromAddParentBean.cityName);
        tv_area.setText(fromAddParentBean.areaName);

        // INVISIBLE keeps the marker's space in the layout whether or not the field is required.
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // A disabled TextView does not dispatch clicks, so read-only rows never open the pickers
        // below, and they get the shorter hints. The editable branch and the fallback branch set
        // the same enabled state and hints.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            tv_province.setEnabled(false);
            tv_city.setEnabled(false);
            tv_area.setEnabled(false);
            tv_province.setHint("省");
            tv_city.setHint("市");
            tv_area.setHint("区");
        } else if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
            tv_province.setEnabled(true);
            tv_city.setEnabled(true);
            tv_area.setEnabled(true);
            tv_province.setHint("请选择省");
            tv_city.setHint("请选择市");
            tv_area.setHint("请选择区");
        } else {
            tv_province.setEnabled(true);
            tv_city.setEnabled(true);
            tv_area.setEnabled(true);
            tv_province.setHint("请选择省");
            tv_city.setHint("请选择市");
            tv_area.setHint("请选择区");
        }

        // All three fields are hidden first and then re-shown, so a recycled row never keeps an
        // area field from a previous bean. Any format other than "1", including a missing one,
        // shows all three.
        tv_province.setVisibility(View.GONE);
        tv_city.setVisibility(View.GONE);
        tv_area.setVisibility(View.GONE);

        // format "1" shows province and city only
        if (StringUtil.isSame(fromAddParentBean.format, "1")) {
            tv_province.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.VISIBLE);
        } else {
            tv_province.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.VISIBLE);
            tv_area.setVisibility(View.VISIBLE);
        }

        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reference match: every list element that is this bean object becomes selected,
                // and all others are cleared.
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Province options are requested with 0 and 1 as the last two arguments. The city
                // and area calls pass the parsed parent id followed by 2 or 3.
                CommonBase.getXDSSQList(((BaseActivity) context).mUser, context, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        ((BaseActivity) context).dismissLoadDialog();
                        // The loading dialog is dismissed on success and on failure alike. A null
                        // result only closes it and shows no popup.
                        if (object != null) {
                            List<IdNameModel> modelList = (List<IdNameModel>) object;
                            // The option list is cast unchecked, and each chosen item is cast to
                            // IdNameModel, so the callback depends on getXDSSQList delivering that
                            // type.
                            SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03((BaseActivity) context, 51, modelList, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object value) {
                                    IdNameModel idNameModel = (IdNameModel) value;
                                    // Picking a different province drops the city and area, while
                                    // re-picking the same one keeps them. For example, with
                                    // provinceId "5", a pick with id 5 compares equal as "5" and
                                    // the city stays; a pick with id 7 clears both lower levels.
                                    if (!StringUtil.isSame(fromAddParentBean.provinceId, "" + idNameModel.id)) {
                                        fromAddParentBean.cityId = "";
                                        fromAddParentBean.cityName = "";
                                        fromAddParentBean.areaId = "";
                                        fromAddParentBean.areaName = "";
                                        tv_city.setText("");
                                        tv_area.setText("");
                                    }
                                    // The id is stored as text built by concatenation, so id 7
                                    // becomes "7", which is the same form the comparison above
                                    // uses.
                                    fromAddParentBean.provinceId = "" + idNameModel.id;
                                    fromAddParentBean.provinceName = idNameModel.name;
                                    // The text is set directly, without notifying the adapter, so
                                    // only this row's views change.
                                    tv_province.setText(fromAddParentBean.provinceName);
                                }
                            });
                            // The popup uses the tapped view only as its anchor and appears at the
                            // bottom centre of that view's window.
                            menuWindow03.showAtLocation(tv_province, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    // A failure only dismisses the loading dialog; the bean and views are left
                    // unchanged.
                    @Override
                    public void failue() {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                }, 0, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a province, the tap shows a toast, still records the click for tracking,
                // and returns before any selection marking or request.
                if (StringUtil.isEmpty(fromAddParentBean.provinceId)) {
                    ToastUtil.showmToast(context, "请选择省！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // City options are requested for the current provinceId parsed to an int.
                CommonBase.getXDSSQList(((BaseActivity) context).mUser, context, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        ((BaseActivity) context).dismissLoadDialog();
                        if (object != null) {
                            List<IdNameModel> modelList = (List<IdNameModel>) object;
                            SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03((BaseActivity) context, 51, modelList, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object value) {
                                    IdNameModel idNameModel = (IdNameModel) value;
                                    // The same rule applies one level down: a different city
                                    // clears the area, and the same city keeps it.
                                    if (!StringUtil.isSame(fromAddParentBean.cityId, "" + idNameModel.id)) {
                                        fromAddParentBean.areaId = "";
                                        fromAddParentBean.areaName = "";
                                        tv_area.setText("");
                                    }
                                    fromAddParentBean.cityId = "" + idNameModel.id;
                                    fromAddParentBean.cityName = idNameModel.name;
                                    tv_city.setText(fromAddParentBean.cityName);

                                }
                            });
                            menuWindow03.showAtLocation(tv_city, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                }, MyIntegerUtils.parseInt(fromAddParentBean.provinceId), 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only cityId is checked. After a province change cityId is empty, so the area
                // picker stays blocked until a city is picked again.
                if (StringUtil.isEmpty(fromAddParentBean.cityId)) {
                    ToastUtil.showmToast(context, "请选择市！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (fromAddParentBean == mList.get(i)) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Area options are requested for the current cityId parsed to an int.
                CommonBase.getXDSSQList(((BaseActivity) context).mUser, context, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        ((BaseActivity) context).dismissLoadDialog();
                        if (object != null) {
                            List<IdNameModel> modelList = (List<IdNameModel>) object;
                            SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03((BaseActivity) context, 51, modelList, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object value) {
                                    IdNameModel idNameModel = (IdNameModel) value;
                                    // Area is the lowest level, so a pick simply overwrites it and
                                    // there is nothing below to clear.
                                    fromAddParentBean.areaId = "" + idNameModel.id;
                                    fromAddParentBean.areaName = idNameModel.name;
                                    tv_area.setText(fromAddParentBean.areaName);
                                }
                            });
                            menuWindow03.showAtLocation(tv_area, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {
                        ((BaseActivity) context).dismissLoadDialog();
                    }
                }, MyIntegerUtils.parseInt(fromAddParentBean.cityId), 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
