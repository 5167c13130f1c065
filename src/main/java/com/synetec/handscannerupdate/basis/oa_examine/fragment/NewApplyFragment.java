/*
 * Shows the form templates a user can start a new application from, grouped under their template
 * groups, and opens FromAddActivity for the tapped entry. initView asks ExamineModle for the
 * groups first and only requests the templates once that call has answered. On success, each
 * template is attached to the group whose id equals its groupid. If the group request fails, a
 * made-up group with id "0" and name "其他" is listed first, followed by the plain template list.
 * Because the inflated view is cached, initView and these requests run once for each fragment
 * instance.
 */
package com.synetec.handscannerupdate.basis.oa_examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromAddActivity;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.NewApplyAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的申请fragment
 */
public class NewApplyFragment extends BaseFragment implements ExamineCallback.IAddCommentClickCallback {

    /**
     * Inflated once and kept, so returning to this fragment reuses the same view and its loaded
     * list instead of fetching again.
     */
    View view ;
    /**
     * Set in onAttach before onCreateView runs, and used as the context for the adapter, the
     * layout manager and every model request.
     */
    Activity activity;
    /**
     * Handed to the adapter at construction and then changed in place (clear and addAll) followed
     * by notifyDataSetChanged, rather than being replaced by a new list.
     */
    List<NewApplyBean> mList=new ArrayList<>();
    RecyclerView rv ;
    NewApplyAdapter newApplyAdapter;
    ExamineModle examineModle;
    /**
     * Copied from the newapply bean whenever a template response carries one.
     */
    String initiatepage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_newapply, null);
            initView();
        } else {
            // A View can have only one parent, and attaching a view that still has one throws
            // IllegalStateException, so the cached view is first detached from its previous
            // container.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    public void initView() {
        examineModle = new ExamineModle();
        rv = view.findViewById(R.id.rv);
        newApplyAdapter = new NewApplyAdapter(activity,mList);
        // Registers this fragment so that taps on adapter rows arrive in click() with the tapped
        // bean.
        newApplyAdapter.setIAddCommentClickCallback(this);

        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(itemDecoration);

        rv.setAdapter(newApplyAdapter);

        //获取新的申请列表数据
        examineModle.getOAFormTemplateActionMyGroups(activity, new ExamineCallback.IAddCommentGroupCallback() {
            @Override
            public void sucess(List<NewApplyBean> listgroup) {
                // The template request is nested inside the group callback so that both lists are
                // available when they are merged.
                examineModle.getOAFormTemplateActionMyTemplates(activity, "", new ExamineCallback.IAddCommentListCallback() {
                    @Override
                    public void sucess(List<NewApplyBean> list, NewApplyBean newapply) {

                        mList.clear();
                        // Compares every group with every template; for example, group id "5"
                        // picks up the templates whose groupid is "5", while a template with
                        // groupid "7" and no matching group is not shown at all.
                        if (listgroup != null && list.size() != 0) {
                            for (int i = 0; i < listgroup.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (StringUtil.isSame(listgroup.get(i).id, list.get(j).groupid)) {
                                        listgroup.get(i).listFormworks.add(list.get(j));
                                    }
                                }
                            }
                        }
                        // Groups are listed even when the template list is empty; their
                        // listFormworks then stays as it is.
                        if (listgroup != null) {
                            mList.addAll(listgroup);
                        }
                        newApplyAdapter.notifyDataSetChanged();

                        if (newapply != null) {
                            initiatepage = newapply.initiatepage;
                        }

                    }

                    @Override
                    public void failue() {
                        // A failed template request leaves the screen empty rather than showing
                        // the groups alone.
                        mList.clear();
                        newApplyAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void failue() {

                //审批列表为空时，就显示其他
                examineModle.getOAFormTemplateActionMyTemplates(activity, "", new ExamineCallback.IAddCommentListCallback() {
                    @Override
                    public void sucess(List<NewApplyBean> list, NewApplyBean newapply) {
                        mList.clear();

                        // Without groups, the list is the "其他" entry with id "0" followed by each
                        // template as its own row, unnested.
                        List<NewApplyBean> listqita=new ArrayList<>();
                        NewApplyBean newApplyBean1=new NewApplyBean();
                        newApplyBean1.id="0";
                        newApplyBean1.name="其他";
                        listqita.add(newApplyBean1);

                        if (list!=null) {
                            listqita.addAll(list);
                        }

                        mList.addAll(listqita);
                        newApplyAdapter.notifyDataSetChanged();

                        if (newapply != null) {
                            initiatepage = newapply.initiatepage;
                        }
                    }

                    @Override
                    public void failue() {
                        mList.clear();
                        newApplyAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    @Override
    public void click(NewApplyBean map) {
        Intent intent=new Intent(activity,FromAddActivity.class);
        // The bean's id is passed on as the "templateId" extra for FromAddActivity to open.
        intent.putExtra("templateId",map.id);
        startActivity(intent);
    }

}
