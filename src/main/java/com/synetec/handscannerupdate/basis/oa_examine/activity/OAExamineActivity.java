package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscannerupdate.basis.oa_examine.fragment.MyExamineFragment;
import com.synetec.handscannerupdate.basis.oa_examine.fragment.NewApplyFragment;
import com.synetec.handscannerupdate.basis.oa_examine.fragment.SubmittedFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * OA 审批
 */
public class OAExamineActivity extends BaseActivity implements View.OnClickListener {
    //上面搜索的东西
    RelativeLayout rl_topSearch;
    EditText et_topSearch;
   //    三个按钮
    LinearLayout lr_newApply;
    LinearLayout lr_myExamine;
    LinearLayout lr_submitted;
    ImageView img_newApply;
    TextView tv_newApply;
    ImageView img_myExamine;
    TextView tv_myExamine;
    ImageView img_submitted;
    TextView tv_submitted;
    TextView tv_title;
    MyViewPager vp;
    //当前选择
    int tag;
    NewApplyFragment newApplyFragment;
    MyExamineFragment myExamineFragment;
    SubmittedFragment submittedFragment;
    /**
     * The order matters: the position in this list equals tag and the pager page.
     */
    ArrayList<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oaexamine);
        initViiew();
    }

    public  void initViiew(){
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_title=(TextView)findViewById(butterknife.R.id.title);
        rl_topSearch=(RelativeLayout)findViewById(R.id.rl_topSearch);
        et_topSearch=(EditText)findViewById(R.id.et_topSearch);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        rl_topSearch.setOnClickListener(this);
        et_topSearch.setOnClickListener(this);
        lr_newApply=(LinearLayout)findViewById(R.id.lr_newApply);
        lr_myExamine=(LinearLayout)findViewById(R.id.lr_myExamine);
        lr_submitted=(LinearLayout)findViewById(R.id.lr_submitted);

        img_newApply=(ImageView)findViewById(R.id.img_newApply);
        tv_newApply=(TextView)findViewById(R.id.tv_newApply);
        img_myExamine=(ImageView)findViewById(R.id.img_myExamine);
        tv_myExamine=(TextView)findViewById(R.id.tv_myExamine);
        img_submitted=(ImageView)findViewById(R.id.img_submitted);
        tv_submitted=(TextView)findViewById(R.id.tv_submitted);
        vp=(MyViewPager)findViewById(R.id.vp);
        lr_newApply.setOnClickListener(this);
        lr_myExamine.setOnClickListener(this);
        lr_submitted.setOnClickListener(this);
        newApplyFragment=new NewApplyFragment();
        myExamineFragment=new MyExamineFragment();
        submittedFragment=new SubmittedFragment();

        fragments.add(newApplyFragment);
        fragments.add(myExamineFragment);
        fragments.add(submittedFragment);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(),fragments));
        // A limit of 3 covers every page, so the pager keeps all three fragments alive when
        // switching.
        vp.setOffscreenPageLimit(3);
        // Selects the first tab, which also makes the box non-focusable so that a tap reaches
        // onClick.
        setOnClick(0);
        setSearchData();
    }
    public void setSearchData(){
        editSearchKey(this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object data) {
                // Tab 0 does nothing here because its search runs on a separate screen.
                switch (tag) {
                    case 0:

                        break;
                    case 1:
                        if(myExamineFragment!=null){
                            myExamineFragment.getTopParamt(et_topSearch.getText().toString(), true);
                        }

                        break;
                    case 2:
                        if(submittedFragment!=null){
                            submittedFragment.getTopParamt(et_topSearch.getText().toString(),true);
                        }

                        break;


                }
            }

            @Override
            public void failue() {

            }
        });


        // Registered after setOnClick(0), so the initial setup sends nothing to the fragments.
        et_topSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every change, including the setText("") in setOnClick. That call
                // happens before tag is updated, so the fragment being left gets "" with false.
                switch (tag) {
                    case 0:

                        break;
                    case 1:
                        if(myExamineFragment!=null){
                            myExamineFragment.getTopParamt(et_topSearch.getText().toString(), false);
                        }

                        break;
                    case 2:
                        if(submittedFragment!=null){
                            submittedFragment.getTopParamt(et_topSearch.getText().toString(),false);
                        }

                        break;


                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null unless the search screen should open. The null check below then skips
        // startActivity.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.lr_newApply:
                setOnClick(0);

                break;
            case R.id.lr_myExamine:
                setOnClick(1);

                break;
            case R.id.lr_submitted:
                setOnClick(2);

                break;
            case R.id.rl_topSearch:
            case R.id.et_topSearch:
                // Only tab 0 opens the search screen. On tabs 1 and 2 the box is edited in place
                // instead.
                if(tag==0){
                    intent=new Intent(this,OAExamineSearchActivity.class);

                }else{
                    intent=null;

                }
                break;
            case com.mj_library.R.id.rl_back:
                finish();

                break;


        }
        if(intent!=null){
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
 public   void setOnClick(int index){
       // The text is cleared only when the tab changes, so tapping the current tab keeps the
       // query. For example, moving from tab 1 to 2 with "abc" first sends "" to
       // myExamineFragment, then sets tag to 2.
       if(index!=tag){
           et_topSearch.setText("");
       }
     tag=index;
     // All three buttons are reset to grey before the chosen one is coloured, so exactly one stays
     // highlighted.
     tv_newApply.setTextColor(getResources().getColor(R.color.color_danBlack));
     tv_myExamine.setTextColor(getResources().getColor(R.color.color_danBlack));
     tv_submitted.setTextColor(getResources().getColor(R.color.color_danBlack));

     img_newApply.setImageResource(R.mipmap.xinshenqing_hui);
     img_myExamine.setImageResource(R.mipmap.woshenpi_hui);
     img_submitted.setImageResource(R.mipmap.wofaqi_hui);
     switch (tag){
         case 0:
             tv_newApply.setTextColor(getResources().getColor(R.color.color_main));
             tv_title.setText("新申请");
             et_topSearch.setHint("搜索模板名称");
             // Without focus, a tap does not open the keyboard and goes to onClick, which starts
             // the search screen.
             et_topSearch.setFocusable(false);
             et_topSearch.setFocusableInTouchMode(false);
             img_newApply.setImageResource(R.mipmap.xinshenqing_lan);
             break;
         case 1:
             tv_myExamine.setTextColor(getResources().getColor(R.color.color_main));
             tv_title.setText("我审批的");
             et_topSearch.setHint("搜索人名、标题、内容");
             et_topSearch.setFocusable(true);
             et_topSearch.setFocusableInTouchMode(true);
             img_myExamine.setImageResource(R.mipmap.woshenpi_lan);

             break;
         case 2:
             tv_submitted.setTextColor(getResources().getColor(R.color.color_main));

             tv_title.setText("我发起的");
             et_topSearch.setHint("搜索人名、标题、内容");
             et_topSearch.setFocusable(true);
             et_topSearch.setFocusableInTouchMode(true);
             img_submitted.setImageResource(R.mipmap.wofaqi_lan);
             break;

     }
     // The pager moves last, once the buttons, title and search box match the new tab.
     vp.setCurrentItem(tag);
    }
}
