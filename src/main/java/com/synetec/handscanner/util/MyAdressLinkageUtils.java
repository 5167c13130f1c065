/*
 * Chains three server lookups and dialogs to pick a province, city and district. Each pick call
 * fetches a list for a parent id and level, shows the names in a dialog, and passes the chosen
 * model on. The chosen province's id seeds the city query and the city's id seeds the district
 * query. Only the district choice reaches the caller's callback, carrying all three names.
 */
package com.synetec.handscanner.util;

import android.app.AlertDialog;

import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;

import java.util.List;

/**
 * 省市区三级选择：依次从服务器取省(0,1)、市(省id,2)、区(市id,3)列表选择
 */
public class MyAdressLinkageUtils {
    public interface IGetMyAdressCallback {
        void getMyAdressSucess(String province, String city, String district);
    }

    private final BaseActivity activity;

    public MyAdressLinkageUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public void showPickerView(final IGetMyAdressCallback callback) {
        pick("选择省份", 0, 1, province -> pick("选择城市", province.id, 2, city ->
                pick("选择区县", city.id, 3, district -> callback.getMyAdressSucess(province.name, city.name, district.name))));
    }

    private interface Picked {
        void on(IdNameModel model);
    }

    @SuppressWarnings("unchecked")
    private void pick(final String title, int parentId, int level, final Picked picked) {
        CommonBase.getXDSSQList(activity.mUser, activity, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                final List<IdNameModel> list = (List<IdNameModel>) object;
                // An empty or missing list, like a failed request, ends the chain silently and the
                // callback is never called.
                if (list == null || list.isEmpty()) {
                    return;
                }
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = list.get(i).name;
                }
                new AlertDialog.Builder(activity).setTitle(title)
                        .setItems(names, (dialog, which) -> picked.on(list.get(which))).show();
            }

            @Override
            public void failue() {
            }
        }, parentId, level);
    }
}
