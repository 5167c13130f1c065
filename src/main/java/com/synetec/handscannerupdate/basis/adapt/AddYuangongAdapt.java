/*
 * Adapts a mixed list for a ListView: OtherLiansuoModel items become header rows, and every other
 * item is cast to OtherRoleModel and drawn as a checkbox row. getItemViewType picks the type from
 * the item's class, and getViewTypeCount declares two types so recycled views keep the right
 * layout. Each role row's checkbox mirrors the model's tag and toggles it on click, so the list
 * itself holds the selection state.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.OtherLiansuoModel;
import com.synetec.handscannerupdate.basis.model.OtherRoleModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddYuangongAdapt extends BaseAdapter
{
    /**
     * Shared with the caller, with no copy made, so checkbox clicks change the caller's
     * OtherRoleModel objects directly.
     */
    List<Object> mList;
    Context context;

    public AddYuangongAdapt(Context context, List<Object> mList)
    {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public int getViewTypeCount()
    {
        // The super result is discarded; the two types here must match the two values
        // getItemViewType can return.
        super.getViewTypeCount();
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the item's class decides the type, so any item that is not an OtherLiansuoModel
        // must be an OtherRoleModel or the cast in getView fails.
        Object object = mList.get(position);
        if (object instanceof OtherLiansuoModel)
        {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Object object = mList.get(position);
        int type = getItemViewType(position);

        ParentViewholder parentViewholder = null;
        ViewHolder viewHolder = null;


        // Holders are stored under keyed tags named after each layout's root id, so a recycled
        // view is read back with the same key for its type.
        if (convertView == null)
        {
            if (type == 0)
            {
                parentViewholder = new ParentViewholder();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Inflated with a null parent, so the item root's layout params come from the list
                // when it is added, not from the XML.
                convertView = layoutInflater.inflate(R.layout.view_u_otherliansuo_list_item, null);

                parentViewholder.tv_chain_tag = (TextView) convertView.findViewById(R.id.tv_chain_tag);
                parentViewholder.tv_chain_name = (TextView) convertView.findViewById(R.id.tv_chain_name);

                convertView.setTag(R.id.ly_otherliansuo_list_item, parentViewholder);
            } else
            {
                if (type == 1)
                {
                    viewHolder = new ViewHolder();
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    convertView = layoutInflater.inflate(R.layout.view_u_otherliansuo2_list_item, null);

                    viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                    viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);

                    convertView.setTag(R.id.rl_otherliansuo2_list_item, viewHolder);
                }
            }
        } else
        {
            if (type == 0)
            {
                parentViewholder = (ParentViewholder) convertView.getTag(R.id.ly_otherliansuo_list_item);
            } else
            {
                if (type == 1)
                {
                    viewHolder = (ViewHolder) convertView.getTag(R.id.rl_otherliansuo2_list_item);
                }
            }
        }

        // Binding runs for both new and recycled views, so every field must be set here to
        // overwrite stale values from a reused row.
        if (type == 0)
        {
            OtherLiansuoModel data = (OtherLiansuoModel) object;
            // The chain tag is shown after a fixed Chinese prefix.
            parentViewholder.tv_chain_tag.setText("连锁" + data.tag);
            parentViewholder.tv_chain_name.setText(data.name);
        } else
        {
            if (type == 1)
            {
                final OtherRoleModel otherRoleModel = (OtherRoleModel) object;
                // A tag of 0 means unchecked, and any other value means checked.
                if (otherRoleModel.tag == 0)
                {
                    viewHolder.cb_check.setChecked(false);
                } else
                {
                    viewHolder.cb_check.setChecked(true);
                }
                // The listener is replaced on each bind, so a recycled checkbox always acts on the
                // model now at this position.
                viewHolder.cb_check.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        // This flips the tag between 0 and 1, and any non-zero tag becomes 0. For
                        // example, a tag of 2 shows checked and turns into 0 on the first click.
                        if (otherRoleModel.tag == 0)
                        {
                            otherRoleModel.tag = 1;
                        } else
                        {
                            otherRoleModel.tag = 0;
                        }
                        // This redraws all rows, so the checkbox state is re-read from the model
                        // instead of trusting the widget's own toggle.
                        AddYuangongAdapt.this.notifyDataSetChanged();

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                viewHolder.tv_name.setText(otherRoleModel.rolename);
            }
        }

        return convertView;
    }

    /**
     * Holds the views of a header row with view type 0.
     */
    class ParentViewholder
    {
        TextView tv_chain_tag;
        TextView tv_chain_name;
    }

    /**
     * Holds the views of a role row with view type 1.
     */
    class ViewHolder
    {
        CheckBox cb_check;
        TextView tv_name;
    }
}
