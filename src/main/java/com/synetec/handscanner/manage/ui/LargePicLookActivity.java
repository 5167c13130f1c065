/*
 * Shows a full-screen, swipeable pager of every picture passed in, with a horizontal strip below
 * it holding the chosen pictures, and lets the user add the shown picture to that strip or drop
 * it. mListLast holds every picture and drives the pager, with mImageViews kept as one view per
 * index; mList holds the chosen subset and drives the strip. positionTop and positionBottm link
 * the two: isSameTopPic finds the strip entry for the pager's picture, and isSameBottmPic moves
 * the pager to a strip entry's picture. Swiping to the end of the loaded pages fetches the next
 * page of 15 from the server. Back and done both rewrite each picture's isSelect flag from mList
 * and return mListLast and page as the result.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LargePicLookActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    HorizontalListView hLv;
    LargePicLookAdapter largePicLookAdapter;
    /**
     * Chosen pictures shown in the bottom strip; the strip adapter holds this same list, so
     * changes here appear after notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<Object>();
    List<Object> mListLast;//装载所有图片信息

    //图片查看
    ViewPager viewPage;
    ImagePageAdapt imagePageAdapt;
    private List<PhotoView> mImageViews;
    ImageView img_select;

    boolean isSelectPic;//上面的图片是否被底下的列表选中了图片了
    /**
     * Index in mList of the highlighted strip entry; 10000 means none, because the strip adapter
     * highlights only the row whose position equals this value.
     */
    int positionBottm; //表示底下列表中选中的图片
    /**
     * Index in mListLast, and so in the pager, of the picture shown on top.
     */
    int positionTop;

    TextView tv_back, tv_select, tv_num;
    //加载分页字段
    int page; //当前页数
    String productCode;
    String drawingNo;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_largepic_look);

        mListLast = (List) getIntent().getSerializableExtra("mList");

        positionTop = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page", 0);
        productCode = getIntent().getStringExtra("productCode");
        drawingNo = getIntent().getStringExtra("drawingNo");

        // Only entries flagged isSelect start in the strip; entries of other types are skipped
        // here.
        for (int i = 0; i < mListLast.size(); i++) {
            if (mListLast.get(i) instanceof MySearchPicModle) {
                MySearchPicModle myAddPicModle = (MySearchPicModle) mListLast.get(i);
                if (myAddPicModle.isSelect)
                    mList.add(myAddPicModle);
            }
        }

        initView();
    }

    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        img_select = (ImageView) findViewById(R.id.img_select);
        hLv = (HorizontalListView) findViewById(R.id.hLv);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_num = (TextView) findViewById(R.id.tv_num);

        tv_back.setOnClickListener(this);
        img_select.setOnClickListener(this);
        tv_select.setOnClickListener(this);

        hLv.setOnItemClickListener(this);
        largePicLookAdapter = new LargePicLookAdapter(this, mList);
        hLv.setAdapter(largePicLookAdapter);


        // The pager is set up after the strip adapter exists, because initViewPager calls
        // isSameTopPic, which notifies that adapter.
        initViewPager();
        getSelectNusm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Rewrites each picture's isSelect from the strip: it is true only when an entry
                // with the same id is in mList, and false otherwise. With an empty mList every
                // flag ends false. Example: mList holding ids A and C over mListLast A, B, C
                // leaves B false and A and C true.
                for (int i = 0; i < mListLast.size(); i++) {
                    boolean isHaved = false;  //判断当前图片有是否已经是包含在selectList中的图片信息--isSelect = true
                    //将每一个p图片信息加入到selecList中时，要对p.select进行重新赋值——true or false;
                    MySearchPicModle p = (MySearchPicModle) mListLast.get(i);
                    for (int j = 0; j < mList.size(); j++) {
                        MySearchPicModle selectP = (MySearchPicModle) mList.get(j);
                        if (StringUtil.isSame(p.id, selectP.id)) {
                            p.isSelect = true;
                            isHaved = true;
                            break;
                        } else {
                            isHaved = false;
                            p.isSelect = false;
                        }
                    }

                    if (mList.size() == 0) {
                        p.isSelect = false;
                    }
                    //如果当前图片信息没有是包含在selectList中的，就去除该图片的select标记 ---  p.isSelect = false
                    if (!isHaved) {
                        p.isSelect = false;
                    }
                }
                Intent it = new Intent();
                // The whole list is passed back with the page, so the caller gets the edited flags
                // and any pages loaded here.
                it.putExtra("mListLast", (Serializable) mListLast);
                it.putExtra("page", page);
                setResult(RESULT_OK, it);
                finish();

                break;
            case R.id.img_select:
                // The shown picture is in the strip: drop its entry, which isSameTopPic or
                // isSameBottmPic left at positionBottm, and clear the highlight.
                if (isSelectPic) {
                    img_select.setImageResource(R.mipmap.picture_unselected);
                    isSelectPic = false;
                    mList.remove(positionBottm);
                    positionBottm = 10000;
                    largePicLookAdapter.notifyDataSetChanged();
                } else {
                    img_select.setImageResource(R.mipmap.pictures_selected);
                    // Not yet chosen: append the shown picture, then isSameTopPic finds it as the
                    // last strip entry, highlights it and sets isSelectPic.
                    if (mListLast.get(positionTop) instanceof MySearchPicModle) {
                        MySearchPicModle myAddPicModle = (MySearchPicModle) mListLast.get(positionTop);
                        mList.add(myAddPicModle);
                        //list中增加后，重新确定底部列表中与主图片对应的位置
                        isSameTopPic(positionTop);
                    }
                }
                // Refresh the count label after either branch.
                getSelectNusm();
                break;

            case R.id.tv_select:
                // Same flag rewrite as for back; done likewise returns the list and page.
                for (int i = 0; i < mListLast.size(); i++) {
                    boolean isHaved = false;  //判断当前图片有是否已经是包含在selectList中的图片信息--isSelect = true
                    //将每一个p图片信息加入到selecList中时，要对p.select进行重新赋值——true or false;
                    MySearchPicModle p = (MySearchPicModle) mListLast.get(i);
                    for (int j = 0; j < mList.size(); j++) {
                        MySearchPicModle selectP = (MySearchPicModle) mList.get(j);
                        if (StringUtil.isSame(p.id, selectP.id)) {
                            p.isSelect = true;
                            isHaved = true;
                            break;
                        } else {
                            isHaved = false;
                            p.isSelect = false;
                        }
                    }

                    if (mList.size() == 0) {
                        p.isSelect = false;
                    }
                    //如果当前图片信息没有是包含在selectList中的，就去除该图片的select标记 ---  p.isSelect = false
                    if (!isHaved) {
                        p.isSelect = false;
                    }
                }
                //点击完成将存储图片的List返回给上个页面
                Intent it1 = new Intent();
                it1.putExtra("mListLast", (Serializable) mListLast);
                it1.putExtra("page", page);
                setResult(RESULT_OK, it1);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //初始化ViewPager图片
    private void initViewPager() {
        viewPage = (ViewPager) findViewById(R.id.viewPage);
        // One PhotoView per picture, so index i in mImageViews matches index i in mListLast; page
        // loads keep this pairing.
        mImageViews = new ArrayList<PhotoView>();
        viewPage.setOnPageChangeListener(this);

        for (int i = 0; i < mListLast.size(); i++) {
            //创建自定义ImageView(里面已经做了图片自适应宽度缩放)
            PhotoView photoView = getPhotoView();
            //往列表中添加一个布局  再将图片布局添加到viewpager中
            mImageViews.add(photoView);

        }

        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mListLast);
        viewPage.setAdapter(imagePageAdapt);
        // Open on the picture the caller tapped, then sync the strip highlight and the select icon
        // to it.
        viewPage.setCurrentItem(positionTop);

        isSameTopPic(positionTop);
    }


    /**
     * 根据屏幕宽高动态设置photoView的宽高
     *
     * @return photoView
     */
    private PhotoView getPhotoView() {

        PhotoView photoView = new PhotoView(this);

        //图片自适应view大小
        int screenWide = CommonUtil.getScreenWidth(getApplicationContext());
        int screenHigh = CommonUtil.getScreenHeight(getApplicationContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWide, screenHigh);
        photoView.setLayoutParams(params);

        return photoView;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        //当滑动到倒数第2个，需要重新在网络获取相关的分页数据信息
        if (arg0 > page * 15 - 2) {
            positionTop = arg0;
            isSameTopPic(arg0);
            page++;
            getSearchPicEPC();
        } else {
            positionTop = arg0;
            isSameTopPic(arg0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Highlight the tapped strip entry, then move the pager to the picture with the same id
        // and mark it selected.
        positionBottm = position;
        largePicLookAdapter.notifyDataSetChanged();
        isSameBottmPic(positionBottm);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    //判断当前选中的底部图片是否与上面主图片相同
    public void isSameBottmPic(int selectBottomPosition) {
        MySearchPicModle oldData = null;
        if (mList.get(selectBottomPosition) instanceof MySearchPicModle) {
            oldData = (MySearchPicModle) mList.get(selectBottomPosition);
        }
        //遍历查找，根据点击的底部图片id获取ViewPagr中需要的位置信息
        for (int i = 0; i < mListLast.size(); i++) {
            MySearchPicModle newPic = (MySearchPicModle) mListLast.get(i);
            //遍历到了当前点击的照片--更换当前位置---更换为已选择的图标
            if (StringUtil.isSame(oldData.id, newPic.id)) {
                positionTop = i;
                viewPage.setCurrentItem(i);
            }
        }
        img_select.setImageResource(R.mipmap.pictures_selected);
        isSelectPic = true;
    }

    //判断当前主图片是否在底部已经存在了，如果存在将底部对应图片标为选中
    //说明：positionTop --主图片的位置
    public void isSameTopPic(int positionTop) {
        // The parameter shadows the field; callers pass the current pager index. Each strip entry
        // before a match sets the unselected state, while a match sets the selected state and
        // stops. The end state therefore shows whether any entry has the shown id, and with an
        // empty mList nothing changes.
        MySearchPicModle oldData = null;
        if (mListLast.get(positionTop) instanceof MySearchPicModle) {
            oldData = (MySearchPicModle) mListLast.get(positionTop);
        }
        //遍历查找，根据主图片id获取底部列表中的位置信息
        for (int i = 0; i < mList.size(); i++) {
            MySearchPicModle newPic = (MySearchPicModle) mList.get(i);
            //遍历到了当前主图片--更换底部选中位置---更换为已选择的图标
            if (StringUtil.isSame(newPic.id, oldData.id)) {
                positionBottm = i;
                largePicLookAdapter.notifyDataSetChanged();
                img_select.setImageResource(R.mipmap.pictures_selected);
                isSelectPic = true;
                break;
            } else {
                positionBottm = 10000;
                largePicLookAdapter.notifyDataSetChanged();
                img_select.setImageResource(R.mipmap.picture_unselected);
                isSelectPic = false;
            }
        }
    }

    /**
     * The count label shows how many pictures are in the strip.
     */
    public void getSelectNusm() {
        tv_num.setText(mList.size() + "");
    }

    /**
     * Pager adapter over the activity's own view list and picture list, held by reference, so
     * pages appended by a load are counted once an adapter is set again.
     */
    public class ImagePageAdapt extends PagerAdapter {

        public List<PhotoView> mImageViews;
        ImageLoader imageLoader;
        public List<Object> mListLast;
        private Context context;

        public ImagePageAdapt(Context mContext, List<PhotoView> mImageViews, List<Object> mListLast) {
            this.mImageViews = mImageViews;
            this.mListLast = mListLast;
            context = mContext;
            this.imageLoader = new ImageLoader(mContext);
        }

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the view cached at this index; any exception is logged and ignored.
            try {
                ((ViewPager) container).removeView(mImageViews.get(position));
            } catch (Exception e) {
                Log.e("手机助手打印--", "抓到的异常信息-------" + e.toString());
            }
        }

        @Override
        public Object instantiateItem(View view, final int position) {
            // Each time the page is built, the image is loaded from pic into the view cached for
            // this index. That same view is returned as the page key checked by isViewFromObject.
            if (mListLast.get(position) instanceof MySearchPicModle) {
                MySearchPicModle homePageModle = (MySearchPicModle) mListLast.get(position);
                MyGlideUtils.getInstance().showImage(context, mImageViews.get(position), homePageModle.pic);
            }
            ((ViewPager) view).addView(mImageViews.get(position), 0);
            return mImageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed and rebuild it when
            // notified.
            return POSITION_NONE;
        }
    }

    //通过分页图片查询EPC
    private void getSearchPicEPC() {
        showLoadDialog("正在加载第" + page + "页数据");
        // Queries ProductAction.GetProductImage for the same product code and drawing number the
        // caller used. It asks for page index page with 15 rows, matching the 15 used in
        // onPageSelected.
        Paramats paramats = new Paramats("ProductAction.GetProductImage", mUser.rentid);
        paramats.setParameter("productCode", productCode);
        paramats.setParameter("drawingNo", drawingNo);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 15;
        paramats.Pager = pager;

        ApiCaller2 caller = new ApiCaller2(new GetSearchPicEPC(LargePicLookActivity.this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Callback for the page request; it applies the list and pager updates when the response
     * arrives.
     */
    private class GetSearchPicEPC extends DefaultHttpCallback {

        public GetSearchPicEPC(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = null;
            rv = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows come from the response table named table.
            List<MySearchPicModle> data = rv.getPersons("table", MySearchPicModle.class);

            for (int i = 0; i < data.size(); i++) {
                MySearchPicModle myAddPicModle = data.get(i);
                // Copies imgurl into pic, the field the pager and strip read, and adds a matching
                // PhotoView so the two lists stay paired.
                myAddPicModle.pic = myAddPicModle.imgurl;
                PhotoView photoView = getPhotoView();
                mImageViews.add(photoView);
            }
            if (data != null && data.size() > 0) {
                mListLast.addAll(data);
                imagePageAdapt = null;
                imagePageAdapt = new ImagePageAdapt(LargePicLookActivity.this, mImageViews, mListLast);
                // Setting a fresh adapter makes the pager pick up the new count.
                viewPage.setAdapter(imagePageAdapt);
                if (page != 0) {
                    // Returns to the picture that started the load: with page 3, (3-1)*15-1 = 29,
                    // the last index of the first 30 pictures.
                    positionTop = (page - 1) * 15 - 1;
                    viewPage.setCurrentItem(positionTop);
                }
            }
        }


        @Override
        public void onResponseFailed(String result) {
            // Undo the increment from onPageSelected so the next attempt asks for the same page.
            page--;
            ReturnValue rv = null;
            if (result != null) {
                // Shows the server's message when the body parses, and a generic error string
                // otherwise.
                rv = GsonUtil.getPerson(result, ReturnValue.class);
            }
            if (rv != null) {
                ToastUtil.showToast(rv.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

}
