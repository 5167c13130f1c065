/*
 * Renders a mixed List<Object> as single-line text rows for a selection dialog. The field shown
 * for each element is picked by that element's runtime type. getView inflates item_text1 only when
 * there is no row view to recycle, caches its TextView in a Viewholder stored as the view tag, and
 * on reuse reads the holder back from the tag. The page value given to the constructor matters
 * only for Map elements, where it chooses which key is read. The position also serves as the item
 * id.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Parametere;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.synetec.handscannerupdate.mymodle.CommonKeyValue;
import com.synetec.handscannerupdate.mymodle.GetProductPrice;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPriorityLevel;
import com.synetec.handscannerupdate.warehouse.model.ListItems;
import com.synetec.handscannerupdate.warehouse.model.VipManageActionBean;

import java.util.List;
import java.util.Map;

public class DialogCommonAdapt extends BaseAdapter {
    Context context;
    /**
     * Elements may be of any of the handled model types, mixed in one list. Only the reference is
     * stored, so later changes the caller makes to the list appear here after
     * notifyDataSetChanged.
     */
    List<Object> mList;
    /**
     * Only read for Map elements in getView.
     */
    int page;

    public DialogCommonAdapt(Context context, List<Object> mList, int page) {
        this.context = context;
        this.mList = mList;
        this.page = page;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final View v;
        Viewholder viewholder;
        // A null convertView means there is no row to recycle, so a fresh layout is inflated and
        // the TextView lookup is cached in the tag. Later binds of this view then skip
        // findViewById.
        if (converView == null) {
            viewholder = new Viewholder();
            v = LayoutInflater.from(context).inflate(R.layout.item_text1, null);
            viewholder.textView = (TextView) v.findViewById(R.id.textView);
            v.setTag(viewholder);
        } else {
            v = converView;
            viewholder = (Viewholder) converView.getTag();
        }
        // Each branch writes one field of the element to the row. An element matching no branch
        // leaves the text untouched, so a recycled row keeps the label of the row it last showed.
        Object object = mList.get(position);
        if (object instanceof DtProducts) {
            DtProducts dtProducts = (DtProducts) object;
            viewholder.textView.setText(dtProducts.name);
        } else if (object instanceof IdNameModel) {
            IdNameModel idNameModel = (IdNameModel) object;
            viewholder.textView.setText(idNameModel.name);
        } else if (object instanceof GetFreightTypes) {
            GetFreightTypes getFreightTypes = (GetFreightTypes) object;
            viewholder.textView.setText(getFreightTypes.name);
        } else if (object instanceof CommonKeyValue) {
            CommonKeyValue commonKeyValue = (CommonKeyValue) object;
            viewholder.textView.setText(commonKeyValue.value);
        } else if (object instanceof CangkuModel) {
            CangkuModel cangkuModel = (CangkuModel) object;
            viewholder.textView.setText(cangkuModel.name);
        } else if (object instanceof GetPriorityLevel) {
            GetPriorityLevel getPriorityLevel = (GetPriorityLevel) object;
            viewholder.textView.setText(getPriorityLevel.name);
        } else if (object instanceof Map) {
            Map model = (Map) object;
            // The page picks the map key. Pages 11, 12, 21, 22, 33 and 35 read "name", page 34
            // reads "departmentname", and any other page leaves the text as it was.
            if (page == 11 || page == 12 || page == 21 || page == 22 || page == 33 || page == 35) {
                viewholder.textView.setText(StringUtil.getMapValue(model, "name"));
            } else if (page == 34) {
                viewholder.textView.setText(StringUtil.getMapValue(model, "departmentname"));
            }
        } else if (object instanceof KeyModel) {
            KeyModel model = (KeyModel) object;
            // Appending an empty string turns value into a String before setText. If value is
            // numeric, this shows it as text instead of calling the int overload, which expects a
            // resource id.
            viewholder.textView.setText(model.value + "");
        } else if (object instanceof Place) {
            Place model = (Place) object;
            viewholder.textView.setText(model.dicname);
        } else if (object instanceof ListItems) {
            ListItems model = (ListItems) object;
            viewholder.textView.setText(model.Value);
        } else if (object instanceof GetProductPrice) {
            GetProductPrice model = (GetProductPrice) object;
            viewholder.textView.setText(model.name);
        } else if (object instanceof Parametere) {
            Parametere model = (Parametere) object;
            viewholder.textView.setText(model.Value + "");
        } else if (object instanceof VipManageActionBean) {
            VipManageActionBean model = (VipManageActionBean) object;
            viewholder.textView.setText(model.viplevelname);
        }
        return v;
    }

    /**
     * Holds the looked-up TextView of one row and is kept as that row view's tag.
     */
    class Viewholder {
        TextView textView;
    }
}
