/*
 * Lets the user walk a tree of car types level by level and pick a leaf. The vertical list shows
 * the children of the current node, and the horizontal list holds the path of nodes opened so far,
 * starting with a root entry. Every tap, search or path jump goes through getTypeActionCarTypeNew,
 * which asks DrawMarkModel for the children of privateCarOnItemClickTypeBean, filtered by the
 * search text. A tapped item that has children is appended to the path. One with no children is
 * written into the shared VinAddMarkDocnoBean, and DrawMarkActivity is opened.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.adapter.PrivateCarTypeAdapter;
import com.synetec.handscannerupdate.market.mark_up.adapter.PrivateCarTypeHLVAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.PrivateCarTypeBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//选择车型
public class PrivateCarTypeActivity extends BaseActivity implements View.OnClickListener, DrawMarkCallback.IOnItemClick {

    /**
     * Set to this instance in onCreate, so it points at the most recently created one.
     */
    public static PrivateCarTypeActivity activity;
    DrawMarkModel drawMarkModel;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    PrivateCarTypeAdapter privateCarTypeAdapter;
    /**
     * Node whose children are fetched. Null means the root, which is sent as id "-1", the same id
     * the root path entry carries.
     */
    PrivateCarTypeBean privateCarOnItemClickTypeBean;
    /**
     * Items of the current level; this same list object was handed to privateCarTypeAdapter.
     */
    List<PrivateCarTypeBean> mList = new ArrayList<>();
    @BindView(R.id.rv_hlv)
    RecyclerView rvHlv;
    PrivateCarTypeHLVAdapter privateCarTypeHLVAdapter;
    /**
     * Path of opened nodes shown in rvHlv; the last entry is the one marked isSelect.
     */
    List<PrivateCarTypeBean> mListHlv = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_private_car_type);
        ButterKnife.bind(this);
        drawMarkModel = new DrawMarkModel();

        tvTitle.setText("选择车型");
        rlBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        privateCarTypeAdapter = new PrivateCarTypeAdapter(this, mList, this);
        rv.setAdapter(privateCarTypeAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration divider = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        divider.setDrawable(this.getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(divider);

        privateCarTypeHLVAdapter = new PrivateCarTypeHLVAdapter(this, mListHlv, this);
        rvHlv.setAdapter(privateCarTypeHLVAdapter);
        ComMethodHelper.setRvLayoutHLManager(this, rvHlv);

        // A successful search callback refetches the current node's children with the new text and
        // leaves the path unchanged.
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object data) {
                getTypeActionCarTypeNew(false);
            }

            @Override
            public void failue() {

            }
        });

        //首页作为第一级
        PrivateCarTypeBean privateCarTypeBean = new PrivateCarTypeBean();
        privateCarTypeBean.name = "首页";
        // Id "-1" matches the id sent when no node is chosen, so tapping this entry later
        // refetches the top level.
        privateCarTypeBean.id = "-1";
        mListHlv.add(privateCarTypeBean);
        mListHlv.get(0).isSelect = true;
        privateCarTypeHLVAdapter.notifyDataSetChanged();
        // Initial load: no node has been chosen yet, so the top level is fetched.
        getTypeActionCarTypeNew(false);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isFullScreen, View titleBar) {
        // Ignores the given arguments and always asks for dark font, full screen and no title bar
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_search) {//搜索
            // Refetches with false, so the current node and the path stay as they are.
            getTypeActionCarTypeNew(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemCLick(PrivateCarTypeBean list) {//列表item点击回调
        // The tapped node becomes current before the fetch. getTypeActionCarTypeNew(true) then
        // decides whether it joins the path or is treated as a leaf.
        privateCarOnItemClickTypeBean = list;
        getTypeActionCarTypeNew(true);

    }

    @Override
    public void onHlvItemCLick(PrivateCarTypeBean list) {//列表item点击回调
        // Rebuilds the path up to and including the entry with the tapped id, dropping everything
        // after it. Example: path [root, A, B] with B selected, tap A: the copy is [root, A] and
        // the flag takes A's isSelect (false). A becomes selected and A's children are fetched.
        // Tapping B instead keeps the path, sets the flag to true and fetches nothing. If no id
        // matches, the whole path is kept.
        List<PrivateCarTypeBean> mListHlvTemp =new ArrayList<>();
        boolean is数据已存在=false;
        for (int i = 0; i < mListHlv.size(); i++) {
            mListHlvTemp.add(mListHlv.get(i));
            if (StringUtil.isSame(mListHlv.get(i).id,list.id)) {//数据已存在不在追加
                is数据已存在= mListHlv.get(i).isSelect;
                break;
            }
        }
        mListHlv.clear();
        mListHlv.addAll(mListHlvTemp);
        // Only the last remaining entry ends up selected.
        for (int i = 0; i < mListHlv.size(); i++) {
            mListHlv.get(i).isSelect = false;
            if ( i == mListHlv.size() - 1) {
                mListHlv.get(i).isSelect = true;
            }
        }
        privateCarTypeHLVAdapter.notifyDataSetChanged();

        privateCarOnItemClickTypeBean = list;
        // Skips the request when the tapped entry was already the selected one, since its children
        // are already shown.
        if (!is数据已存在) {
            getTypeActionCarTypeNew(false);
        }
    }

    public void getTypeActionCarTypeNew(boolean isAddHlvItem) {
        // Sends the current node's id, or "-1" when none has been chosen, plus the raw search
        // text. The flag says whether the request came from a list tap.
        drawMarkModel.getTypeActionCarTypeNew(this, privateCarOnItemClickTypeBean == null ? "-1" : privateCarOnItemClickTypeBean.id, etSearch.getText().toString(), new DrawMarkCallback.IPrivateCarTypeCallback() {
            @Override
            public void getPrivateCarTypes(List<PrivateCarTypeBean> mListTemp) {
                // An empty result means the requested node has no children.
                if (mListTemp!=null&& mListTemp.size()==0) {
                    // A leaf reached from a list tap is not added to the path.
                    if (isAddHlvItem) {//显示到了末端
                        Intent intent = new Intent();
                        // The selection is passed through the app-wide store rather than the
                        // Intent; the bean is created and stored on first use.
                        VinAddMarkDocnoBean vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
                        if (null == vinAddMarkDocnoBean) {
                            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
                            AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
                        }
                        vinAddMarkDocnoBean.drawingnos = "";
                        vinAddMarkDocnoBean.fitCarName = privateCarOnItemClickTypeBean.name;
                        vinAddMarkDocnoBean.mainimage = privateCarOnItemClickTypeBean.picurl;
                        vinAddMarkDocnoBean.mkkey = "";
                        vinAddMarkDocnoBean.mkdesc = privateCarOnItemClickTypeBean.name;

                        MJSDKPresenter.carInfo = null;

                        MyAppUtils.startActivityDataWithIntent(PrivateCarTypeActivity.this, DrawMarkActivity.class,intent);
                        // The current node goes back to the path's last entry, so later searches
                        // query that level again; the list keeps showing its children.
                        privateCarOnItemClickTypeBean = mListHlv.get(mListHlv.size() - 1);
                    } else {
                        // An empty result from a search or path jump shows an empty list.
                        mList.clear();
                        privateCarTypeAdapter.setList(mListTemp);
                    }
                } else {
                    if (isAddHlvItem) {//非末端
                        // The node has children and came from a list tap, so it is appended and
                        // becomes the only selected path entry.
                        mListHlv.add(privateCarOnItemClickTypeBean);
                        for (int i = 0; i < mListHlv.size(); i++) {
                            mListHlv.get(i).isSelect = false;
                            if ( i == mListHlv.size() - 1) {
                                mListHlv.get(i).isSelect = true;
                            }
                        }
                        privateCarTypeHLVAdapter.notifyDataSetChanged();
                    }
                    mList.clear();
                    privateCarTypeAdapter.setList(mListTemp);
                }
            }

            @Override
            public void failuePrivateCarTypes() {
                // On failure the list is emptied and the path is kept; a tapped node is dropped.
                if (isAddHlvItem) {
                    privateCarOnItemClickTypeBean = mListHlv.get(mListHlv.size() - 1);
                }
                mList.clear();
                privateCarTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
