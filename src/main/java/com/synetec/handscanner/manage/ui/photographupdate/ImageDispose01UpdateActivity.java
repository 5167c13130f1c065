/*
 * Shows photos passed in as three parallel lists (paths, titles, names) in a full-screen ViewPager
 * with a horizontal thumbnail strip, and lets the user delete, crop or annotate them. The shown
 * index is kept in pag by the pager listener and strip clicks, and both adapters read the same
 * lists, so every edit changes the lists first and then rebuilds or notifies the adapters. The
 * crop and overlay screens are started for requests 2 and 3, and their replies replace or insert a
 * path. The on-screen back control returns all three lists with result 12 for tag newShop or 11
 * otherwise; the hardware back key always returns 11.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.CaiJian01Activity;
import com.synetec.handscanner.manage.ui.ImageOverLaysActivity;
import com.synetec.handscanner.mymodel.PhotoYuLan;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.ImageLoader01;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.TouchImageViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageDispose01UpdateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Index of the photo being deleted or cropped, read from the pager at that moment; it is set
     * when the crop screen is launched and read back in onActivityResult to pick the entry to
     * replace.
     */
    int currentItemPosition;
    /**
     * Parallel lists from the intent: path, title and name for one photo share an index. Paths
     * drive both adapters; titles and names are only edited alongside and handed back on exit.
     */
    ArrayList<String> listImagfeile,listImageTitle,listNamePag;
    private ViewPager viewPager;
    private List<TouchImageViewUtils> mImageViews;
    /**
     * Copy of listImagfeile rebuilt by getViewInfos and handed to the pager adapter by reference,
     * so removals here are seen by the pager.
     */
    private List<String> mUrls = new ArrayList<String>();
    HorizontalListView hLv_end;
    MyAdapterEnd myAdapterEnd;
    /**
     * Selected index, starting at 0. Kept in step with the pager by the page listener and strip
     * clicks; the strip highlights this position, and the overlay screen and its result use it.
     */
    int pag;
    /**
     * Set on each page change so the next strip getView scrolls the strip once to the selected
     * thumbnail, after which it is cleared.
     */
    boolean booPag;
    String tag;
    ImagePageAdapt imagePageAdapt;
    /**
     * Path of the photo being cropped, set just before the crop screen starts; it is passed
     * through this static field rather than an intent extra.
     */
    public static String imageUrl;
    SharedPreferencesHelper sp;
    TextView textCongPai,textJianQie,textShanChu;

    PhotoYuLan photoYuLanModle;
    String peiIdStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_dispose01);


        sp = new SharedPreferencesHelper(ImageDispose01UpdateActivity.this);
        Intent intent = getIntent();
        if(intent!=null){
            // peiId is only forwarded to the overlay screen.
            peiIdStr = intent.getStringExtra("peiId");
        }

        final TextView custom_biaozu = findViewById(R.id.custom_biaozu);
        custom_biaozu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageDispose01UpdateActivity.this, ImageOverLaysActivity.class);
                intent.putExtra("peiId",peiIdStr);
                // Uses pag rather than the pager's current item; the result handler for request 3
                // inserts after the same pag.
                intent.putExtra("url", listImagfeile.get(pag));
                intent.putExtra("pag","1");
                startActivityForResult(intent, 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);
        listImagfeile = getIntent().getStringArrayListExtra("listImagfeile");
        listImageTitle = getIntent().getStringArrayListExtra("listImageTitle");
        listNamePag = getIntent().getStringArrayListExtra("listNamePag");
        tag = getIntent().getStringExtra("tag");

        //返回
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "newShop".equals is null-safe, so a missing tag falls to result 11; both
                // branches carry the possibly edited lists.
                if ("newShop".equals(tag)) {
                    Intent intent = new Intent();
                    intent.putExtra("listImagfeile", listImagfeile);
                    intent.putExtra("listImageTitle", listImageTitle);
                    intent.putExtra("listNamePag", listNamePag);
                    setResult(12, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("listImagfeile", listImagfeile);
                    intent.putExtra("listImageTitle", listImageTitle);
                    intent.putExtra("listNamePag", listNamePag);
                    Log.e("手机助手打印--", "size1111111---" + listImagfeile.size());
                    setResult(11, intent);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //删除
        findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button roles are crossed: the cancel button is labelled 确定 and its listener
                // performs the delete, while the confirm button is labelled 取消 and only closes the
                // dialog.
                new SweetAlertDialog(ImageDispose01UpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除照片?").setCancelText("确定")
                        .setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // The same index is removed from the path, title and name lists, the pager
                        // views and mUrls, so they stay aligned.
                        currentItemPosition = viewPager.getCurrentItem();
                        ToastUtil.showmToast(ImageDispose01UpdateActivity.this, "删除图片成功", 0);
                        // The path is always removed; title and name entries only when their lists
                        // exist and reach this index, so shorter title or name lists are
                        // tolerated.
                        listImagfeile.remove(currentItemPosition);
                        if (listImageTitle != null && currentItemPosition < listImageTitle.size()) {
                            listImageTitle.remove(currentItemPosition);
                        }
                        if (listNamePag != null && currentItemPosition < listNamePag.size()) {
                            listNamePag.remove(currentItemPosition);
                        }
                        // The view is detached from the pager before it leaves the list; the
                        // adapter's POSITION_NONE then makes the pager rebuild the remaining pages
                        // at their shifted indexes.
                        viewPager.removeView(mImageViews.get(currentItemPosition));
                        mImageViews.remove(currentItemPosition);
                        mUrls.remove(currentItemPosition);

                        myAdapterEnd.notifyDataSetChanged();
                        imagePageAdapt.notifyDataSetChanged();


                        // Deleting the last photo leaves nothing to show, so the now empty lists
                        // are returned the same way as the back control and the screen closes.
                        if (mImageViews.size() == 0) {
                            if ("newShop".equals(tag)) {
                                Intent intent = new Intent();
                                intent.putExtra("listImagfeile", listImagfeile);
                                intent.putExtra("listImageTitle", listImageTitle);
                                intent.putExtra("listNamePag", listNamePag);
                                setResult(12, intent);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("listImagfeile", listImagfeile);
                                intent.putExtra("listImageTitle", listImageTitle);
                                intent.putExtra("listNamePag", listNamePag);
                                setResult(11, intent);
                            }
                            finish();
                        }
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //拆件
        findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured now because the request 2 result replaces the entry at
                // this position.
                currentItemPosition = viewPager.getCurrentItem();
                Intent intent2 = new Intent(ImageDispose01UpdateActivity.this, CaiJian01Activity.class);
                //原始图片url
                imageUrl = mUrls.get(currentItemPosition);
                startActivityForResult(intent2, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Created before initViewPager because getViewInfos attaches it to the strip.
        myAdapterEnd = new MyAdapterEnd();

        initViewPager();

        hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPager.setCurrentItem(position);
                // Set here as well as in onPageSelected so the strip highlight follows the click
                // immediately.
                pag = position;
                myAdapterEnd.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change updates pag and asks the strip to redraw its highlight and
                // scroll to it.
                pag = position;
                booPag = true;
                myAdapterEnd.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // With the isUpdatePhoto extra present, whatever its value, the crop and overlay controls
        // are hidden while delete stays.
        if(getIntent().hasExtra("isUpdatePhoto")){
            findViewById(R.id.chaijian).setVisibility(View.GONE);
            custom_biaozu.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the strip and the lists are set, because getViewInfos reads listImagfeile and
     * attaches the strip adapter.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<>();
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        getViewInfos();
    }


    /**
     * Rebuilds the pager from listImagfeile: one screen-sized zoomable view per path, a fresh
     * adapter over the new lists, then reselects pag and re-sets the strip adapter. Runs at start
     * and after each crop or overlay result, because those change the path list without touching
     * the views.
     */
    public void getViewInfos() {
        mUrls.clear();
        mImageViews.clear();
        for (int i = 0; i < listImagfeile.size(); i++) {
            mUrls.add(listImagfeile.get(i));
            TouchImageViewUtils imageView = new TouchImageViewUtils(this);
            int screenWidth = CommonUtil
                    .getScreenWidth(getApplicationContext());
            int screenHeight = CommonUtil
                    .getScreenHeight(getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViews.add(imageView);
        }
        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mUrls);
        viewPager.setAdapter(imagePageAdapt);
        // Reapplying pag keeps the pager on the selected photo after a rebuild; after an insert at
        // pag + 1 the original photo stays shown.
        viewPager.setCurrentItem(pag);
        hLv_end.setAdapter(myAdapterEnd);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4 from the crop screen. The new path replaces the old entry at the same index.
        // The old file is deleted only when the preference is "1".
        if (requestCode == 2 && resultCode == 4) {
            String picPath = data.getStringExtra("picPath");
            if (StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"),"1")){
                PicUtils.deleteImage(this, listImagfeile.get(currentItemPosition));
            }

            // Setting at the same index leaves titles and names aligned without touching them.
            listImagfeile.set(currentItemPosition, picPath);
            myAdapterEnd.notifyDataSetChanged();
            getViewInfos();
        } else if (requestCode == 3 && resultCode == 4) {
            String imagePathStr = data.getStringExtra("imagePathStr");
            // The new image goes after the current one. Its title and name are copied from the
            // current entry and inserted at the same index in their lists.
            listImagfeile.add(pag + 1, imagePathStr);
            // For pag 1 and paths [a, b, c], paths become [a, b, n, c] and the titles at indexes 1
            // and 2 both hold b's title; names follow the same way.
            listImageTitle.add(pag + 1, listImageTitle.get(pag));
            listNamePag.add(pag + 1, listNamePag.get(pag));
            myAdapterEnd.notifyDataSetChanged();
            getViewInfos();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 handles only the first key-down, so holding back does not finish twice.
        // The result is 11 whatever the tag.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("listImagfeile", listImagfeile);
            intent.putExtra("listImageTitle", listImageTitle);
            intent.putExtra("listNamePag", listNamePag);
            setResult(11, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pag) {

    }

    /**
     * Thumbnail strip adapter; its size follows listImagfeile, and only the position equal to pag
     * shows the eight marker text views.
     */
    class MyAdapterEnd extends BaseAdapter {

        @Override
        public int getCount() {

            return listImagfeile.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder2 holder;
            // Views are recycled through the ViewHolder2 tag, so each call must set every
            // visibility both ways, which the branches below do.
            if (view == null) {
                holder = new ViewHolder2();

                view = LayoutInflater.from(ImageDispose01UpdateActivity.this).inflate(R.layout.item_hlvlistview,
                        null);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.textView = (TextView) view.findViewById(R.id.text);
                holder.textView01 = (TextView) view.findViewById(R.id.text01);
                holder.textView02 = (TextView) view.findViewById(R.id.text02);
                holder.textView03 = (TextView) view.findViewById(R.id.text03);
                holder.textView04 = (TextView) view.findViewById(R.id.text04);
                holder.text011 = (TextView) view.findViewById(R.id.text011);
                holder.text022 = (TextView) view.findViewById(R.id.text022);
                holder.text033 = (TextView) view.findViewById(R.id.text033);
                holder.text044 = (TextView) view.findViewById(R.id.text044);
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            if (pag == position) {
                holder.textView01.setVisibility(View.VISIBLE);
                holder.textView02.setVisibility(View.VISIBLE);
                holder.textView03.setVisibility(View.VISIBLE);
                holder.textView04.setVisibility(View.VISIBLE);
                holder.text011.setVisibility(View.VISIBLE);
                holder.text022.setVisibility(View.VISIBLE);
                holder.text033.setVisibility(View.VISIBLE);
                holder.text044.setVisibility(View.VISIBLE);
            } else {
                holder.textView01.setVisibility(View.GONE);
                holder.textView02.setVisibility(View.GONE);
                holder.textView03.setVisibility(View.GONE);
                holder.textView04.setVisibility(View.GONE);
                holder.text011.setVisibility(View.GONE);
                holder.text022.setVisibility(View.GONE);
                holder.text033.setVisibility(View.GONE);
                holder.text044.setVisibility(View.GONE);
            }
            // Paths containing http load through MyUILUtils, others through ImageLoader; the test
            // reads mUrls but loads from listImagfeile, which hold the same values once
            // getViewInfos or a delete has run.
            if (StringUtil.isContain(mUrls.get(position), "http")) {
                MyUILUtils.displayImage(listImagfeile.get(position),holder.image);
            } else {
                ImageLoader.getInstance(1, ImageLoader.Type.LIFO)
                        .loadImage(listImagfeile.get(position), holder.image);
            }
            // A missing or short title list just leaves the text unset; the label is hidden below
            // in every case.
            try {
                holder.textView.setText(listImageTitle.get(position));
            } catch (Exception e) {
            }
            // Scrolling happens once per page change: for pag 3 the strip scrolls to three times
            // dip2px of 80, then booPag is cleared so later getView calls leave the scroll alone.
            if (booPag) {
                hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose01UpdateActivity.this, 80.0F) * pag);
                booPag = false;
            }
            holder.textView.setVisibility(View.GONE);
            return view;
        }

    }

    class ViewHolder2 {
        TextView textView, textView01, textView02, textView03, textView04,
                text011, text022, text033, text044;
        ImageView image;
    }

    /**
     * Pager adapter over the activity's view and path lists, held by reference so removals in the
     * delete handler apply here too.
     */
    public class ImagePageAdapt extends PagerAdapter {
        public List<TouchImageViewUtils> mImageViews;
        public List<String> mUrls;
        Context context;

        public ImagePageAdapt(Context context, List<TouchImageViewUtils> list,
                              List<String> mUrls) {
            super();
            this.mImageViews = list;
            this.mUrls = mUrls;
            this.context = context;
        }


        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // After a delete the list may be shorter than the position being destroyed; get then
            // throws and the exception is only logged.
            try {
                ((ViewPager) container).removeView(mImageViews.get(position));
            } catch (Exception e) {
                Log.e("手机助手打印", "抓到的异常信息-------" + e.toString());
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged destroy and re-create every
            // page, which is how a delete shifts the later photos into place.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Loads into the prebuilt view for this position, network paths through MyUILUtils and
            // others from storage through ImageLoader01, then adds it to the container and returns
            // it as the page key.
            if (StringUtil.isContain(mUrls.get(position), "http")) {
                MyUILUtils.displayImage(mUrls.get(position),mImageViews.get(position));
            } else {
                ImageLoader01.getInstance().displayFromSDCard(mUrls.get(position), mImageViews.get(position));
            }
            ((ViewPager) container).addView(mImageViews.get(position), 0);
            return mImageViews.get(position);
        }

    }
}
