/*
 * Shows a three-level tree of car models as a check list, keeping the selection in collections
 * owned by the hosting activity rather than in the rows. Level-0 ids go in topSelectIdList;
 * level-1 ids go in secondSelectIdList under their parent and in the flat secondIds; level-2 ids
 * go in threedSelectIdList under their parent; unSelectMap lists, per parent id, children unticked
 * on purpose. getView derives each row's select flag from those collections, letting a child
 * inherit a ticked parent unless it is listed as unticked. A click changes the collections and
 * calls notifyDataSetChanged, so every visible row is derived again.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectApplicableModelsficActivity;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.util.LogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectApplicableModelClassficAdapt extends BaseAdapter {
    SelectApplicableModelsficActivity activity;
    List<CarModel> topList;

    /**
     * The activity field is set only when act is a SelectApplicableModelsficActivity, and getView
     * reads its collections and resources with no null check, so callers must pass that activity.
     */
    public SelectApplicableModelClassficAdapt(Activity act, List<CarModel> topList) {
        if (act instanceof SelectApplicableModelsficActivity) {
            activity = (SelectApplicableModelsficActivity) act;
        }
        this.topList = topList;
    }

    @Override
    public int getCount() {
        return topList.size();
    }

    @Override
    public Object getItem(int position) {
        return topList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_select_applicable_model_children_item, null);
            viewholder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            viewholder.ivClick = (ImageView) convertView.findViewById(R.id.iv_children_click);
            viewholder.tvModelName = (TextView) convertView.findViewById(R.id.tv_model_name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Final so the click listener below can capture the model bound to this row.
        final CarModel carModel = topList.get(i);

        // A top-level row is ticked exactly when its id is in topSelectIdList; the flag written
        // here is what the click listener later toggles.
        if (carModel.level == 0) {
            if (activity.topSelectIdList.contains(carModel.id)) {
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
                carModel.select = 1;
            } else {
                carModel.select = 0;
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_check);
            }
        } else if (carModel.level == 1) {
            // Missing entries fall back to empty lists, so the contains checks below need no null
            // tests.
            List<String> secondList = activity.secondSelectIdList.get(carModel.parentid);
            if (secondList == null) {
                secondList = new ArrayList<>();
            }
            List<String> unSecondList = activity.unSelectMap.get(carModel.parentid);
            if (unSecondList == null) {
                unSecondList = new ArrayList<>();
            }
            // Ticked if chosen directly, or if the parent is ticked and this child was not
            // unticked under it. Example: with A in topSelectIdList and unSelectMap[A] lacking B,
            // child B under A is ticked though never clicked.
            if (secondList.contains(carModel.id) || (activity.topSelectIdList.contains(carModel.parentid) && !unSecondList.contains(carModel.id))) {
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
                carModel.select = 1;

                // Binding writes the inherited tick back into secondIds and the parent's list, so
                // level-2 rows under this child can inherit it; a level-2 row therefore inherits
                // only once its parent has been bound or clicked.
                if (!activity.secondIds.contains(carModel.id)) {
                    activity.secondIds.add(carModel.id);
                }
                if (!secondList.contains(carModel.id)) {
                    secondList.add(carModel.id);

                    // The put stores the fallback list when the map had no entry; for an existing
                    // entry it stores the same list again.
                    activity.secondSelectIdList.put(carModel.parentid, secondList);
                }
            } else {
                carModel.select = 0;
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_check);
            }
        } else if (carModel.level == 2) {
            // Level-2 rows follow the level-1 rule, keyed by their level-1 parent, but inherit
            // from the flat secondIds list instead of topSelectIdList.
            List<String> threedList = activity.threedSelectIdList.get(carModel.parentid);
            if (threedList == null) {
                threedList = new ArrayList<>();
            }
            List<String> unThreeList = activity.unSelectMap.get(carModel.parentid);
            if (unThreeList == null) {
                unThreeList = new ArrayList<>();
            }
            if (threedList.contains(carModel.id) || (activity.secondIds.contains(carModel.parentid) && !unThreeList.contains(carModel.id))) {
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
                carModel.select = 1;
                if (!threedList.contains(carModel.id)) {
                    threedList.add(carModel.id);

                    activity.threedSelectIdList.put(carModel.parentid, threedList);
                }
            } else {
                carModel.select = 0;
                viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_check);
            }
        } else {
            // Any other level is shown unticked.
            carModel.select = 0;
            viewholder.ivClick.setImageResource(R.mipmap.iv_shop_car_check);
        }


        // The listener is replaced on each bind, so a recycled row toggles the model it now shows;
        // the branch taken depends on the select flag just derived.
        viewholder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (carModel.select == 1) {
                    carModel.select = 0;
                    //点击了一级目录
                    if (carModel.level == 0) {
                        // Deselecting a top-level row also drops each selected child from
                        // secondIds, clears its third-level list and gives it an empty list of
                        // its own under unSelectMap.
                        if (activity.topSelectIdList.contains(carModel.id)) {
                            activity.topSelectIdList.remove(carModel.id);
                        }
                        //该一级目录下所有二级目录
                        List<String> slist = activity.secondSelectIdList.get(carModel.id);
                        if (slist != null) {
                            for (String s : slist) {
                                //二级目录 id
                                if (activity.secondIds.contains(s)) {
                                    activity.secondIds.remove(s);
                                }
                                List<String> thList = activity.threedSelectIdList.get(s);
                                if (thList != null) {

                                    activity.unSelectMap.put(s, new ArrayList<String>());
                                    thList.clear();
                                    activity.threedSelectIdList.put(s, thList);
                                }

                            }
                            // The list is emptied in place and stored back under this top-level
                            // id, so its children lose their direct selection and, with the parent
                            // gone from topSelectIdList, their inherited one on redraw.
                            slist.clear();
                            activity.secondSelectIdList.put(carModel.id, slist);
                        }
                    } else if (carModel.level == 1) {
                        //其二级目录集合
                        List<String> slist = activity.secondSelectIdList.get(carModel.parentid);
                        // Unticking a level-1 row removes it from both of its selection lists.
                        if (slist != null && slist.contains(carModel.id)) {
                            slist.remove(carModel.id);
                            activity.secondSelectIdList.put(carModel.parentid, slist);
                        }
                        if (activity.secondIds.contains(carModel.id)) {
                            activity.secondIds.remove(carModel.id);
                        }
                        // Recording the child in its parent's unSelectMap entry stops the
                        // inheritance rule from ticking it again on the next redraw while the
                        // parent stays ticked.
                        List<String> unSecondList = activity.unSelectMap.get(carModel.parentid);
                        if (unSecondList == null) {
                            unSecondList = new ArrayList<>();
                        }
                        if (!unSecondList.contains(carModel.id)) {
                            unSecondList.add(carModel.id);
                            activity.unSelectMap.put(carModel.parentid, unSecondList);
                        }
                        //是否有三级目录
                        List<String> threesList = activity.threedSelectIdList.get(carModel.id);
                        // The child's ticked level-2 ids move to unSelectMap under its own id and
                        // its threedSelectIdList entry becomes null. Example: child B with
                        // threedSelectIdList[B]=[C,D] ends with unSelectMap[B]=[C,D], so C and D
                        // show unticked.
                        if (threesList != null && threesList.size() > 0) {
                            activity.unSelectMap.put(carModel.id, threesList);
                            activity.threedSelectIdList.put(carModel.id, null);
                        }
                    } else if (carModel.level == 2) {
                        LogFactory.createLog().e("carModel.parentid-->"+carModel.parentid);
                        //三级目录
                        List<String> threesList = activity.threedSelectIdList.get(carModel.parentid);
                        // Unticking a level-2 row drops it from its parent's list and lists it as
                        // unticked there, so a parent still in secondIds cannot tick it again.
                        if (threesList != null && threesList.contains(carModel.id)) {
                            threesList.remove(carModel.id);
                            activity.threedSelectIdList.put(carModel.parentid, threesList);
                        }
                        List<String> unThreeList = activity.unSelectMap.get(carModel.parentid);
                        if (unThreeList == null) {
                            unThreeList = new ArrayList<>();
                        }
                        if (!unThreeList.contains(carModel.id)) {
                            unThreeList.add(carModel.id);
                            activity.unSelectMap.put(carModel.parentid, unThreeList);
                        }
                    }
                } else {
                    carModel.select = 1;
                    //点击了一级目录
                    if (carModel.level == 0) {
                        if (!activity.topSelectIdList.contains(carModel.id)) {
                            activity.topSelectIdList.add(carModel.id);

                        }
                        // Ticking a top-level row again clears the exclusions beneath it: each
                        // level-1 id once unticked under it has its own unSelectMap entry set to
                        // null, then the list itself is emptied. Example: unSelectMap[A]=[B]
                        // becomes unSelectMap[B]=null and unSelectMap[A]=[], so B and its level-2
                        // children inherit again.
                        List<String> unTopList = activity.unSelectMap.get(carModel.id);

                        if (unTopList != null && unTopList.size() > 0) {
                            for (String s : unTopList) {
                                activity.unSelectMap.put(s, null);
                            }
                            unTopList.clear();
                            activity.unSelectMap.put(carModel.id, unTopList);
                        }
                    } else if (carModel.level == 1) {
                        // Ticking a level-1 row adds it to its parent's list and to secondIds,
                        // which level-2 rows check when inheriting.
                        List<String> secondList = activity.secondSelectIdList.get(carModel.parentid);
                        if (secondList == null) {
                            secondList = new ArrayList<>();
                        }
                        if (!secondList.contains(carModel.id)) {
                            secondList.add(carModel.id);
                            activity.secondSelectIdList.put(carModel.parentid, secondList);
                        }
                        if (!activity.secondIds.contains(carModel.id)) {
                            activity.secondIds.add(carModel.id);
                        }

                        List<String> unSecondList = activity.unSelectMap.get(carModel.parentid);
                        if (unSecondList != null && !unSecondList.contains(carModel.id)) {
                            unSecondList.remove(carModel.id);
                            activity.unSelectMap.put(carModel.parentid, unSecondList);
                        }
                        // Clearing this child's own exclusions lets all of its level-2 rows
                        // inherit its tick.
                        activity.unSelectMap.put(carModel.id, null);
                    } else if (carModel.level == 2) {
                        //三级目录
                        List<String> threesList = activity.threedSelectIdList.get(carModel.parentid);
                        if (threesList == null) {
                            threesList = new ArrayList<>();
                        }
                        if (!threesList.contains(carModel.id)) {
                            threesList.add(carModel.id);
                            activity.threedSelectIdList.put(carModel.parentid, threesList);
                        }

                        List<String> unThreeList = activity.unSelectMap.get(carModel.parentid);
                        if (unThreeList != null && !unThreeList.contains(carModel.id)) {
                            unThreeList.remove(carModel.id);
                            activity.unSelectMap.put(carModel.parentid, unThreeList);
                        }
                    }
                }


                // Redrawing makes getView rebuild every visible row's flag from the changed
                // collections, which is how a parent's change reaches its children.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
         // Indents the name by level in pixels: level 0 gets 16, level 1 gets 32, level 2 gets 48.
         viewholder.tvModelName.setPadding((carModel.level+1)*16, 0, 0,0);
        // The background is set on every bind, so a recycled row always gets the colour for its
        // current level.
        if(carModel.level==0||carModel.level==1){

            convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }else{
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.hj_back_color));
        }
        viewholder.tvModelName.setText(carModel.name);
        // When the intent that started the activity carries the isSerViceProd extra, the tick
        // image is hidden.
        if(activity.getIntent().hasExtra("isSerViceProd")){
            viewholder.ivClick.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Viewholder {
        RelativeLayout rlClick;
        ImageView ivClick;
        TextView tvModelName;
    }
}
