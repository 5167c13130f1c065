/*
 * Shows a full-screen, swipeable pager of images taken from the "listUrls" intent extra, with a
 * horizontal thumbnail strip kept in step through the shared index pag. Entries whose path
 * contains "http" load as network images and all others load from local storage. initView reads
 * the extras and wires the buttons, then calls initViewPager before initPic, because initPic fills
 * the lists and adapter that initViewPager creates. Delete removes an entry from listEnd and
 * mImageViews at the same index, and back returns listEnd as the result. Share and download act on
 * the pager's current page, and a finished download is handed to the handler, which adds the file
 * to the gallery.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.mymodel.PhotoYuLan;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader01;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.IDownFinishListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity-level page callbacks below are empty, because initView later installs an anonymous
 * page listener that replaces this one.
 */
public class ImageDispose03Activity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    /**
     * One PhotoView per entry of listEnd, kept at the same index; initViewPager creates the list
     * and initPic fills it.
     */
    private List<PhotoView> mImageViews;
    HorizontalListView hLv_end;
    /**
     * Intent extra; only the value 1 reveals the delete button.
     */
    int lookPic;
    /**
     * Index of the selected image, shared by the pager, the thumbnail strip and the highlight in
     * getView; it starts from the "pag" extra, default 0.
     */
    int pag;
    /**
     * Set on a swipe so that the next getView call scrolls the strip once, then cleared there.
     */
    boolean booPag;
    /**
     * Working copy of listUrls; deletions apply only here, and it is returned to the caller on
     * back or when the last image is deleted.
     */
    ArrayList<String> listEnd = new ArrayList<>();
    MyAdapterEnd myAdapterEnd;
    ImagePageAdapt imagePageAdapt;
    /**
     * The crop screen is launched without the image in its intent; the image path is only stored
     * in this static field before the launch.
     */
    public static String imageUrl;
    ArrayList<String> listUrls;
    PhotoYuLan photoYuLanModle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_dispose03);
        initView();
    }

    public void initView() {
        pag = getIntent().getIntExtra("pag", 0);
        lookPic = getIntent().getIntExtra("lookPic", 0);
        // Must be non-null and non-empty: initPic iterates it and then reads listEnd.get(pag).
        listUrls = (ArrayList<String>) getIntent().getSerializableExtra("listUrls");
        hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);
        // All three action buttons start hidden; only delete can be shown again, so crop and
        // annotate keep listeners that cannot be reached from here.
        findViewById(R.id.shanchu).setVisibility(View.GONE);
        findViewById(R.id.chaijian).setVisibility(View.GONE);
        findViewById(R.id.custom_biaozu).setVisibility(View.GONE);
        if (lookPic == 1) {
            findViewById(R.id.shanchu).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ly_back).setOnClickListener(this);
        findViewById(R.id.shanchu).setOnClickListener(this);
        findViewById(R.id.chaijian).setOnClickListener(this);
        findViewById(R.id.custom_biaozu).setOnClickListener(this);
        // Order matters: initPic clears mImageViews and sets the adapter on viewPager, so both
        // must already exist.
        initViewPager();
        initPic();
        hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A thumbnail tap moves the pager, updates pag and redraws the strip so that the
                // highlight follows the tap.
                viewPager.setCurrentItem(position);
                pag = position;
                myAdapterEnd.notifyDataSetChanged();
                // Share and download only apply to network images, so they are hidden when the
                // chosen entry is a local path.
                if (!listEnd.get(pag).contains("http")) {
                    findViewById(R.id.tv_share).setVisibility(View.GONE);
                    findViewById(R.id.tv_download).setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // ViewPager keeps a single listener with this setter, so this replaces the activity
        // registered in initViewPager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pag = i;
                // Asks the strip to scroll to the new page the next time getView runs.
                booPag = true;
                myAdapterEnd.notifyDataSetChanged();
                if (!listEnd.get(pag).contains("http")) {
                    findViewById(R.id.tv_share).setVisibility(View.GONE);
                    findViewById(R.id.tv_download).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is closed by umShareListener's result callbacks, or by the
                // catch below if building the share throws.
                showLoadDialog("正在打开微信好友，请稍后...");
                try {
                    // Reads the pager's current item at click time rather than relying on pag.
                    currentItemPosition = viewPager.getCurrentItem();
                    String url = listEnd.get(currentItemPosition);
                    UMImage image = new UMImage(ImageDispose03Activity.this, url);//网络图片
                    image.compressStyle = UMImage.CompressStyle.SCALE;
                    image.setThumb(new UMImage(ImageDispose03Activity.this, R.mipmap.qpy));
                    new ShareAction(ImageDispose03Activity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .setCallback(umShareListener).share();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is only dismissed inside the download callback.
                showLoadDialog("正在下载到本地，请稍后...");
                currentItemPosition = viewPager.getCurrentItem();
                PicUtils.downPic(listEnd.get(currentItemPosition), new IDownFinishListener() {
                    @Override
                    public void getDownPath(String s) {
                        dismissLoadDialog();
                        Toast.makeText(mActivity, "下载完成", Toast.LENGTH_LONG).show();
                        // The path is posted to the handler so the gallery insert and its toasts
                        // run on the thread the handler was created on.
                        Message message = Message.obtain();
                        message.obj = s;
                        handler.sendMessage(message);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    /**
     * Set from viewPager.getCurrentItem() right before each share, download, delete, crop or
     * annotate action.
     */
    int currentItemPosition;
    /**
     * Built with no Looper argument while the activity is constructed, so it is bound to the main
     * thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // The file name is the last '/' segment, so "/sdcard/pics/a.jpg" gives "a.jpg", which
            // is used as the gallery title.
            String[] strings = path.split("/");
            String name = strings[strings.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext()
                        .getContentResolver(), path, name, null);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show();
            }
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            Toast.makeText(mActivity, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Rebuilds listEnd, the page views and both adapters from listUrls.
     */
    public void initPic() {
        myAdapterEnd = new MyAdapterEnd();
        mImageViews.clear();
        listEnd.clear();
        // Copies the entries one by one, so removals from listEnd leave listUrls unchanged.
        for (int i = 0; i < listUrls.size(); i++) {
            listEnd.add(listUrls.get(i));
        }
        for (int i = 0; i < listEnd.size(); i++) {
            PhotoView imageView = new PhotoView(this);
            int phoneWidth = CommonUtil.getScreenWidth(getApplicationContext());
            int phoneHeigth = CommonUtil.getScreenHeight(getApplicationContext());
            // Each page view is sized to the full screen width and height.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(phoneWidth, phoneHeigth));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.enable();
            mImageViews.add(imageView);
        }
        // A new pager adapter is made on every call, holding the same list objects as the
        // activity.
        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(ImageDispose03Activity.this, mImageViews, listEnd);
        viewPager.setAdapter(imagePageAdapt);
        // Selecting pag after setAdapter makes it take effect; the call in initViewPager ran
        // before any adapter existed.
        viewPager.setCurrentItem(pag);
        hLv_end.setAdapter(myAdapterEnd);
        // Throws if listEnd is empty or pag is not a valid index.
        if (!listEnd.get(pag).contains("http")) {
            findViewById(R.id.tv_share).setVisibility(View.GONE);
            findViewById(R.id.tv_download).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<>();
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(pag);
    }

    /**
     * Pager adapter over prebuilt PhotoViews: each page object is the view itself, which is why
     * isViewFromObject compares identity.
     */
    public class ImagePageAdapt extends PagerAdapter {
        public List<PhotoView> mImageViews;
        public List<String> mUrls;
        Context context;
        ImageLoader imageLoader;

        public ImagePageAdapt(Context context, List<PhotoView> mImageViews, List<String> mUrls) {
            this.mImageViews = mImageViews;
            this.mUrls = mUrls;
            this.context = context;
            imageLoader = new ImageLoader(context);
        }

        @Override
        public int getCount() {
            // mImageViews and mUrls stay index-aligned, so the count of views equals the number of
            // entries.
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(View arg0, final int arg1, Object arg2) {
            // After a delete shrinks the list, arg1 can be past its end; the exception is only
            // logged.
            try {
                ((ViewPager) arg0).removeView((mImageViews.get(arg1)));
            } catch (Exception e) {
                Log.e("手机助手打印--", "抓到的异常信息-------" + e.toString());
            }
        }


        @Override
        public Object instantiateItem(View arg0, final int arg1) {
            // The http test reads the activity's listEnd while loading uses mUrls; initPic passes
            // listEnd as mUrls, so both are the same list.
            if (!listEnd.get(arg1).contains("http")) {
                ImageLoader01.getInstance().displayFromSDCard(mUrls.get(arg1),
                        mImageViews.get(arg1));
            } else {
                MyUILUtils.displayPartOriginSize(mUrls.get(arg1), mImageViews.get(arg1));
            }
            ((ViewPager) arg0).addView(mImageViews.get(arg1), 0);
            return mImageViews.get(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so
            // after a delete the pages shift to match the shortened lists.
            return POSITION_NONE;
        }
    }

    /**
     * Thumbnail strip over listEnd; the row at pag is marked by showing eight extra text views.
     */
    class MyAdapterEnd extends BaseAdapter {

        @Override
        public int getCount() {
            return listEnd.size();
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
            ViewHolder2 holder = null;
            // Rows are recycled, with their child views cached in a ViewHolder2 tag.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(ImageDispose03Activity.this).inflate(R.layout.item_hlvlistview, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                holder.textView01 = (TextView) convertView.findViewById(R.id.text01);
                holder.textView02 = (TextView) convertView.findViewById(R.id.text02);
                holder.textView03 = (TextView) convertView.findViewById(R.id.text03);
                holder.textView04 = (TextView) convertView.findViewById(R.id.text04);
                holder.text011 = (TextView) convertView.findViewById(R.id.text011);
                holder.text022 = (TextView) convertView.findViewById(R.id.text022);
                holder.text033 = (TextView) convertView.findViewById(R.id.text033);
                holder.text044 = (TextView) convertView.findViewById(R.id.text044);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            // Recycled rows can carry the previous highlight, so every row sets all eight views
            // explicitly to visible or gone.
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
            if (!listEnd.get(position).contains("http")) {
                ImageLoader01.getInstance().displayFromSDCard(listEnd.get(position), holder.image);
                holder.textView.setText("");
            } else {
                try {
                    MyUILUtils.displayImage(listEnd.get(position), holder.image);
                    // The row label comes from photoYuLanModle; any exception while reading it is
                    // logged and the label is left as it was.
                    holder.textView.setText(photoYuLanModle.getItems().get(0).getValue().get(position).getImgtagname());
                } catch (Exception e) {
                    Log.e("手机助手打印--", "抓到的异常-----" + e);
                }
            }
            // The scroll offset treats every thumbnail as 80dp wide: for pag 3 it scrolls by
            // dip2px(80) * 3 pixels, and the flag is cleared so that only one getView call after a
            // swipe scrolls.
            if (booPag) {
                hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDispose03Activity.this, 80) * pag);
                booPag = false;
            }
            // Only the presence of the "isLookPic" extra is checked, not its value; if it is
            // present, every label is hidden.
            if (getIntent().hasExtra("isLookPic")) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder2 {
            TextView textView, textView01, textView02, textView03, textView04, text011, text022, text033, text044;
            ImageView image;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_back:
                intent = new Intent();
                // Back returns the possibly shortened listEnd with RESULT_OK.
                intent.putExtra("listEnd", listEnd);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.shanchu:

                // A null value under "btnDeletePic" in the app-wide store means the user may not
                // delete images.
                Object obj = AppContext.getInstance().get("btnDeletePic");
                if (obj == null) {
                    ToastUtil.showToast("没有删除图片权限");
                    break;
                }

                // The button labels are reversed: the cancel slot shows the confirm text and
                // carries the delete, while the confirm slot shows cancel and only dismisses.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除照片?")
                        .setCancelText("确定").setConfirmText("取消").showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override

                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                currentItemPosition = viewPager.getCurrentItem();
                                ToastUtil.showmToast(ImageDispose03Activity.this, "删除图片成功", 0);
                                // Both lists are checked so that removing by index cannot go out
                                // of range in either list.
                                if ((currentItemPosition < listEnd.size()) && (currentItemPosition < mImageViews.size())) {
                                    // The entry and its view are removed at the same index so the
                                    // two lists stay aligned, and then both adapters are
                                    // refreshed.
                                    listEnd.remove(currentItemPosition);
                                    viewPager.removeView((mImageViews.get(currentItemPosition)));
                                    mImageViews.remove(currentItemPosition);
                                    myAdapterEnd.notifyDataSetChanged();
                                    imagePageAdapt.notifyDataSetChanged();
                                    // When the last image is deleted, the empty list is returned
                                    // and the screen closes.
                                    if (mImageViews.size() == 0) {
                                        //全部删除后返回结果并关闭页面
                                        Intent intent = new Intent();
                                        intent.putExtra("listEnd", listEnd);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }

                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override

                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.chaijian:
                currentItemPosition = viewPager.getCurrentItem();
                intent = new Intent(this, CaiJian02Activity.class);
                // Request code 1; the image path reaches the crop screen only through the static
                // imageUrl.
                imageUrl = listEnd.get(currentItemPosition);
                startActivityForResult(intent, 1);
                break;
            case R.id.custom_biaozu:
                currentItemPosition = viewPager.getCurrentItem();
                intent = new Intent(this, ImageOverLaysActivity.class);
                intent.putExtra("url", listEnd.get(currentItemPosition));
                // The "pag" extra is sent as the string "3", not an int; request code 59.
                intent.putExtra("pag", "3");
                startActivityForResult(intent, 59);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Never called after initView installs its own page listener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reports the share result on screen and closes the loading dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadDialog();
            // The toast text begins with the platform value returned by the share library.
            Toast.makeText(ImageDispose03Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadDialog();
            Toast.makeText(ImageDispose03Activity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadDialog();
            Toast.makeText(ImageDispose03Activity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
