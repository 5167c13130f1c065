/*
 * A fragment that lists groups of class names in a RecyclerView and opens a brand and product list
 * for the entry the user taps. mList is the data behind the adapter, and
 * VINRecognitionModel.getAllClassNameList refills it each time the fragment becomes visible with a
 * view present. Both a visibility hint and onCreateView can start that load, but it runs only
 * after the fragment has once been marked visible. A tap marks one child of the chosen group as
 * selected and starts ConserveInformationBrandProdListActivity with that group.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.activity.ConserveInformationBrandProdListActivity;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationListAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;

import java.util.ArrayList;
import java.util.List;

public class ConserveInformationListFragment extends BaseFragment implements VINRecognitionCallback.IOItemClickCallback {
    boolean isvisible;
    View view;
    Activity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The list object is never replaced, only cleared and refilled, so the adapter built around it
     * sees each change once notified.
     */
    List<ConserveInformationListBean.ClassNameListBean>mList=new ArrayList<>();
    ConserveInformationListAdapter conserveInformationListAdapter;
    VINRecognitionModel vinRecognitionModel;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_conserve_information_list, null);
        } else {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        unbinder = ButterKnife.bind(this, view);
        initDate();
        initView();
        // Starts the load at once if a visibility hint has already arrived.
        onVisible();
        Log.e("qpy：ConserveInformationListFragment==", "onCreateView");
        return view;
    }

    private void initDate() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }


    private void initView() {
        // The model and the adapter are rebuilt on every onCreateView. The adapter gets this
        // fragment as its item click callback.
        vinRecognitionModel=new VINRecognitionModel(activity);
        conserveInformationListAdapter=new ConserveInformationListAdapter(activity,mList , this);
        // Nested scrolling is turned off so this list does not take part in an enclosing scroll
        // container's nested scrolling.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(conserveInformationListAdapter);
        ComMethodHelper.setRvLayoutManager(activity, rv);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isvisible = true;
            onVisible();
        }
        Log.e("qpy：QuickWearPartFragment==", "setUserVisibleHint");
    }

    public void onVisible() {
        if (!isvisible) {
            return;
        }
        // Before the first onCreateView, the model and adapter are still null, and after
        // onDestroyView the view is gone, so the load is skipped in both cases.
        if(view!=null){
            getAllClassNameList();
            Log.e("qpy：QuickWearPartFragment==", "onVisible");
        }
    }


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        view = null;
        super.onDestroyView();
    }



    @Override
    public void onItemClick(int TagF,int TagC) {
        Intent intent=new Intent();
        intent.putExtra("classNameListBean",mList.get(TagF));
        // Exactly one child ends up selected. For TagC = 1 in a group of three, the flags become
        // false, true, false. A TagC outside the range leaves all of them false.
        for (int i = 0; i < mList.get(TagF).list.size(); i++) {
            if(TagC==i){
                mList.get(TagF).list.get(i).isSelect=true;
            }else {
                mList.get(TagF).list.get(i).isSelect=false;
            }

        }
        MyAppUtils.startActivityDataWithIntent(activity,ConserveInformationBrandProdListActivity.class,intent);
    }

    public void getAllClassNameList(){
        vinRecognitionModel.getAllClassNameList(new VINRecognitionCallback.IGetAllClassNameListCallback() {
            @Override
            public void getAllClassNameListSucess(List<ConserveInformationListBean.ClassNameListBean> datas) {
                // A success result replaces the whole list rather than adding to it.
                mList.clear();
                mList.addAll(datas);
                conserveInformationListAdapter.notifyDataSetChanged();
            }

            @Override
            public void getAllClassNameListFailue() {
                // On failure the list is emptied, so the screen shows no rows instead of stale
                // ones.
                mList.clear();
                conserveInformationListAdapter.notifyDataSetChanged();
            }
        });
    }

}
