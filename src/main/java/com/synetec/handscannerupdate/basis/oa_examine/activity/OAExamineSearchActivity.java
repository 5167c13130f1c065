/*
 * Shows a searchable list of form templates, fills it from
 * ExamineModle.getOAFormTemplateActionMyTemplates, and opens FromAddActivity with the tapped
 * template's id. Only one typed search runs at a time. isSearching marks a request in flight, and
 * text typed meanwhile is parked in lastSearchContent and sent once the current request answers.
 * initView, called from onCreate, builds the adapter and text listeners before any search can run,
 * because every search callback writes to mList and the adapter.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.OAExamineSearchAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：handcaReader
 * 类描述：新申请搜索界面
 */
public class OAExamineSearchActivity extends BaseActivity implements View.OnClickListener, ExamineCallback.IAddCommentClickCallback {
    RecyclerView rv;
    EditText et_topSearch;
    ImageView img_topSearch;
    LinearLayout lr_nullMessage;
    OAExamineSearchAdapter oaExamineSearchAdapter;
    /**
     * Shared with the adapter and changed in place. Each clear or refill is followed by
     * notifyDataSetChanged so the list on screen matches.
     */
    List<NewApplyBean> mList = new ArrayList<>();
    ExamineModle examineModle;
    /**
     * Copied from the NewApplyBean handed to each successful search callback, but only when that
     * bean is not null.
     */
    String initiatepage;
    /**
     * Newest text typed while a request was running. An empty value means no follow-up search is
     * waiting.
     */
    public String lastSearchContent;
    public Boolean isSearching = false;  // 搜索关键字的请求接口是否执行中

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_oaexamine_search );
        initView ();
    }

    public void initView() {
        examineModle = new ExamineModle ();
        findViewById ( R.id.rl_back ).setOnClickListener ( this );
        ( ( TextView ) findViewById ( R.id.title ) ).setText ( "新申请" );
        findViewById ( R.id.rl_search ).setVisibility ( View.GONE );

        rv = findViewById ( R.id.rv );
        et_topSearch = findViewById ( R.id.et_topSearch );
        lr_nullMessage = findViewById ( R.id.lr_nullMessage );
        et_topSearch.setHint ( "搜索模板名称" );
        img_topSearch = findViewById ( R.id.img_topSearch );
        img_topSearch.setOnClickListener ( this );
        oaExamineSearchAdapter = new OAExamineSearchAdapter ( this, mList );
        oaExamineSearchAdapter.setIAddCommentClickCallback ( this );
        rv.setLayoutManager ( new LinearLayoutManager ( this, LinearLayoutManager.VERTICAL, false ) );
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration ( this, DividerItemDecoration.VERTICAL );
        dividerItemDecoration.setDrawable ( getResources ().getDrawable ( R.drawable.rv_list_divider_h1 ) );
        rv.addItemDecoration ( dividerItemDecoration );
        rv.setAdapter ( oaExamineSearchAdapter );

        // Whatever editSearchKey reports through sucess is searched as its string form. A failue
        // report is ignored.
        editSearchKey ( this, et_topSearch, new BaseResult () {
            @Override
            public void sucess ( Object object ) {
                searchOAExamine ( object.toString () );
            }

            @Override
            public void failue() {

            }
        } );

        // Added last because afterTextChanged uses the adapter, which must already exist.
        setSearchData ();
    }

    @Override
    public void onClick ( View view ) {
        switch ( view.getId () ) {
            case R.id.rl_back:
                finish ();
                break;
            case R.id.img_topSearch:
                // The icon searches the current text directly without checking or setting
                // isSearching, so it can run alongside a typed request.
                searchOAExamine ( et_topSearch.getText ().toString () );
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick ( view );
    }

    /**
     * 设置数据――防止快速搜索错误
     */
    public void setSearchData() {
        et_topSearch.addTextChangedListener ( new TextWatcher () {

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                // Trace: typing "a" with nothing running takes the else branch, sets isSearching
                // and requests "a". Typing "ab" before the answer arrives takes this branch and
                // stores "ab". When "a" answers, the callback sends "ab". Clearing the box also
                // takes this branch, empties the list at once and leaves nothing pending.
                if (isSearching ||
                        StringUtil.isEmpty( s.toString() )) {
                    lastSearchContent = s.toString();
                    if (StringUtil.isEmpty( lastSearchContent )) {
                        mList.clear();
                        oaExamineSearchAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Nothing stays pending, since this text is being sent now.
                    lastSearchContent = "";
                    isSearching = true;
                    searchOAExamine( s.toString() );
                }
            }
        } );
    }

    /**
     * 搜索模板
     *
     * @param keyword
     */
    public void searchOAExamine( String keyword ) {
        // On success with rows, the empty-message view is hidden, mList is replaced and the
        // keyword is passed to the adapter. A null or empty result clears the list and shows the
        // empty message only for a non-empty keyword. Either way, any pending text is then
        // searched.
        examineModle.getOAFormTemplateActionMyTemplates( OAExamineSearchActivity.this, keyword,
                new ExamineCallback.IAddCommentListCallback() {
                    @Override
                    public void sucess( List<NewApplyBean> list, NewApplyBean newApplyBean ) {
                        // Released first so the pending-text check below can start the next
                        // request.
                        isSearching = false;
                        if (!StringUtil.isEmpty( keyword )
                                && StringUtil.isEmpty( et_topSearch.getText().toString() )) {
                            // The box was cleared during this request, so its results are dropped.
                            mList.clear();
                            oaExamineSearchAdapter.notifyDataSetChanged();
                        } else if (list != null && list.size() > 0) {
                            lr_nullMessage.setVisibility( View.GONE );
                            mList.clear();
                            mList.addAll( list );
                            // The keyword is given to the adapter before it redraws the new rows.
                            oaExamineSearchAdapter.getTopParamt( keyword );
                            oaExamineSearchAdapter.notifyDataSetChanged();
                        } else {
                            mList.clear();
                            oaExamineSearchAdapter.notifyDataSetChanged();
                            if (!StringUtil.isEmpty( keyword )) {
                                lr_nullMessage.setVisibility( View.VISIBLE );
                            }
                        }

                        // Text typed during this request is sent now and marked in flight, and
                        // lastSearchContent is reset to empty after the call is made.
                        if (!isSearching
                                && !StringUtil.isEmpty( lastSearchContent )) {
                            isSearching = true;
                            searchOAExamine( lastSearchContent );
                            lastSearchContent = "";
                        }

                        if (newApplyBean != null) {
                            initiatepage = newApplyBean.initiatepage;
                        }
                    }

                    @Override
                    public void failue() {
                        // A failed request empties the list, the same as a request with no
                        // results.
                        mList.clear();
                        oaExamineSearchAdapter.notifyDataSetChanged();
                        if (!StringUtil.isEmpty( keyword )) {
                            lr_nullMessage.setVisibility( View.VISIBLE );
                        }

                        // A pending search is retried and isSearching stays true because that new
                        // request now holds it. With nothing pending, the flag is released so the
                        // next keystroke can search.
                        if (!StringUtil.isEmpty( lastSearchContent )) {
                            searchOAExamine( lastSearchContent );
                            lastSearchContent = "";
                        } else {
                            isSearching = false;
                        }
                    }
                } );
    }

    @Override
    public void click( NewApplyBean newApplyBean ) {
        // The tapped bean's id goes to FromAddActivity as the "templateId" extra.
        Intent intent = new Intent ( this, FromAddActivity.class );
        intent.putExtra ( "templateId", newApplyBean.id );
        startActivity ( intent );
    }
}
