/*
 * Full-screen image viewer that pages through one set of photos in a ViewPager and mirrors them in
 * a horizontal thumbnail strip. Depending on intent extras, it lets the user delete, crop,
 * annotate, share, download or mark a main picture. The set comes from one of three sources chosen
 * once by extras: customer photos (isCusDetailUpdate), a passed list of http-or-file pictures
 * (isLinkAndSee or isCompanyPic), or part images fetched from the server by peiId. mImageViews
 * gets one page per source entry and mUrls that entry's address, and each delete removes the same
 * index from both and from the source list before both adapters redraw. The pager listener, strip
 * clicks and both adapters share pag as the current index, while button handlers snapshot the
 * pager's page into currentItemPosition for later network callbacks.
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
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PhotoYuLan;
import com.synetec.handscanner.mymodel.PhotoYuLan1;
import com.synetec.handscanner.mymodel.PhotoYuLan2;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GetDcProdUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.interface_modle.IDownFinishListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDisposeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * imgcdn values from the last part-image reply, in response order; cleared on every reply and
     * read by position, so a missing entry just means the plain URL is shown.
     */
    List<String> listCDNS = new ArrayList<>();
    HorizontalListView hLv_end;
    MyAdapterEnd myAdapterEnd;
    private List<PhotoView> mImageViews;//页面上的imageView
    /**
     * Shared by reference with ImagePageAdapt, so removing from mImageViews or mUrls here changes
     * what the pager reports without building a new adapter.
     */
    private List<String> mUrls = new ArrayList<>();//照片地址
    ImagePageAdapt imagePageAdapt;
    String peiId;
    String dcProdid;
    String isCompanyCusId;          //客户id
    String uniquemark;
    String poidDcId;              //配件库id
    String rentid;
    String chainid;
    String selectPosition;
    String pagXianShi = "";
    List<SupplyDetailModel> imgCusUrls;//客户图片地址
    List<SearchModle2_3> searchModle_2_3;
    List<SearchModle2_3> searchModle_2_4;
    List<SearchModle2_3> searchModle_2_5;
    List<PicUrlHttpOrFileModle> imgLinkAndSeeUrls;//系列详情界面的
    TextView textShanChu;
    TextView textJianQie;
    TextView textCongPai;
    private ViewPager viewPager;
    /**
     * Pager index captured by the button handlers; the delete callbacks read it again after the
     * network round trip, so another button press in between overwrites it.
     */
    int currentItemPosition;
    /**
     * Set on every page change and cleared by the strip's next getView, which uses it to scroll
     * the strip exactly once per change.
     */
    boolean booPag;
    /**
     * Current picture index shared by the pager listener, strip clicks, the strip highlight, the
     * local main-picture flag and setMainPic.
     */
    int pag;
    TextView tv_share;
    /**
     * Public static hand-off of the picture URL to the cropping screen, written just before that
     * screen is started.
     */
    public static String imageUrl;

    /**
     * Parsed part-image reply; its first item's value list is matched to pages by index for ids,
     * tags and captions, and stays null outside part mode.
     */
    PhotoYuLan photoYuLanModle;

    /**
     * Reads the launch extras, decides which editing buttons are visible, wires every click
     * handler, then loads the pictures for the chosen source mode. The strip adapter and pager are
     * created before any loader runs because each loader attaches them. getXiangInfo runs last in
     * every mode and can hide the delete, crop and annotate buttons once its reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_dispose);
        peiId = getIntent().getStringExtra("peiId");
        rentid = getIntent().getStringExtra("rentid");
        chainid = getIntent().getStringExtra("chainid");
        selectPosition = getIntent().getStringExtra("selectPosition");
        // pag starts as the selectPosition extra read as a string; initDataUrls1, and initDataUrls
        // when isSeeInfoAdapter is present, replace it with an int read of the same key, which
        // yields 0 when the caller stored a string there.
        pag = StringUtil.parseInt(selectPosition);
        pagXianShi = getIntent().getStringExtra("pagXianShi");
        // Unchecked casts: the caller must put a Serializable List of the named element type under
        // these keys, and the list matching the source mode is indexed later without a type check.
        imgCusUrls = (List<SupplyDetailModel>) getIntent().getSerializableExtra("imgUrls");
        imgLinkAndSeeUrls = (List<PicUrlHttpOrFileModle>) getIntent().getSerializableExtra("imgLinkAndSeeUrls");
        isCompanyCusId = getIntent().getStringExtra("isCompanyCusId");
        //分享
        tv_share = (TextView) findViewById(R.id.tv_share);
        textShanChu = (TextView) findViewById(R.id.shanchu);
        textJianQie = (TextView) findViewById(R.id.chaijian);
        textCongPai = (TextView) findViewById(R.id.custom_biaozu);

        // pagXianShi takes precedence over the mode rules: "1" shows delete, crop and annotate,
        // "2" hides all three, and any other value falls through to the extra-based rules below.
        if (StringUtil.isSame("1", pagXianShi)) {
            textShanChu.setVisibility(View.VISIBLE);
            textJianQie.setVisibility(View.VISIBLE);
            textCongPai.setVisibility(View.VISIBLE);
        } else if (StringUtil.isSame("2", pagXianShi)) {
            textShanChu.setVisibility(View.GONE);
            textJianQie.setVisibility(View.GONE);
            textCongPai.setVisibility(View.GONE);
        } else {
            // Customer-photo mode never offers crop or annotate; delete is offered unless the
            // caller also set isSeeInfoAdapter.
            if (getIntent().hasExtra("isCusDetailUpdate")) {
                if (getIntent().hasExtra("isSeeInfoAdapter")) {
                    textShanChu.setVisibility(View.GONE);
                } else {
                    textShanChu.setVisibility(View.VISIBLE);
                }
                textJianQie.setVisibility(View.GONE);
                textCongPai.setVisibility(View.GONE);

            } else if (getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {

                // With isDelayed present delete is hidden, and with isDelayedProd as well a
                // set-main-picture button appears; without isDelayed delete stays visible. Crop
                // and annotate are hidden either way in these modes.
                if (getIntent().hasExtra("isDelayed")) {
                    textShanChu.setVisibility(View.GONE);
                    if (getIntent().hasExtra("isDelayedProd") ) {
                        findViewById(R.id.tv_main).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_main).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //设置首图
                                if (getIntent().hasExtra("isZphProdInfo")) {
                                    // With isZphProdInfo the main picture is only flagged locally:
                                    // the entry at pag gets isMian true and every other entry
                                    // false, compared by reference, then both adapters redraw. The
                                    // back button's result intent carries this list to the caller
                                    // because isDelayedProd is present; otherwise setMainPic asks
                                    // the server.
                                    ToastUtil.showToast("设置主图成功");
                                    PicUrlHttpOrFileModle modle0 = imgLinkAndSeeUrls.get(pag);
                                    for (int i = 0; i < imgLinkAndSeeUrls.size(); i++) {
                                        if (imgLinkAndSeeUrls.get(i) == modle0) {
                                            imgLinkAndSeeUrls.get(i).isMian=true;
                                        } else {
                                            imgLinkAndSeeUrls.get(i).isMian=false;
                                        }
                                    }
                                    myAdapterEnd.notifyDataSetChanged();
                                    imagePageAdapt.notifyDataSetChanged();
                                } else {
                                    setMainPic();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                } else {
                    textShanChu.setVisibility(View.VISIBLE);
                }
                textJianQie.setVisibility(View.GONE);
                textCongPai.setVisibility(View.GONE);

            }

        }

        hLv_end = (HorizontalListView) findViewById(R.id.horizontallistview2);//底部浏览所有的 图片

        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The on-screen back button returns code 11 and, for isLinkAndSee or
                // isDelayedProd, adds the possibly edited imgLinkAndSeeUrls and sets an app-wide
                // refresh flag; onBackPressed handles the system back key under slightly different
                // conditions.
                if (getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isDelayedProd")) {
                    AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                    intent.putExtra("imgLinkAndSeeUrls", (Serializable) imgLinkAndSeeUrls);
                }
                setResult(11, intent);
                ImageDisposeActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete rights are read from an app-wide store: any non-null value under
                // btnDeletePic grants them, otherwise only a toast is shown; with no URLs loaded
                // nothing further happens.
                if (AppContext.getInstance().get("btnDeletePic") == null) {
                    ToastUtil.showToast("没有删除图片权限");
                } else {
                    if (mUrls.size() != 0) {
                        // The button set through setCancelText carries the confirm text and its
                        // listener performs the deletion, while the button set through
                        // setConfirmText carries the cancel text and only dismisses the dialog.
                        new SweetAlertDialog(ImageDisposeActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除照片?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // The page on screen at confirmation is captured here and
                                        // read again by the asynchronous delete callbacks, so they
                                        // remove that page even if the user swipes while the
                                        // request is running.
                                        currentItemPosition = viewPager.getCurrentItem();
                                        if (mUrls != null && mUrls.size() > currentItemPosition) {
                                            //客户资料 删除
                                            if (getIntent().hasExtra("isCusDetailUpdate")) {
                                                // Calls the server only when the customer list has
                                                // an entry at the captured index; otherwise the
                                                // confirmation does nothing.
                                                if (imgCusUrls != null && imgCusUrls.size() != 0 && imgCusUrls.size() > currentItemPosition) {
                                                    delCusPic();
                                                }
                                            } else if (getIntent().hasExtra("isLinkAndSee")) {

                                                // This mode deletes locally without a server call:
                                                // the entry, its page view and its URL are removed
                                                // at the same index so later positions stay matched,
                                                // then both adapters redraw. Removing the last
                                                // picture hands the now empty list back with code 11
                                                // and closes the screen; any exception is shown as a
                                                // toast.
                                                try {
                                                    ToastUtil.showmToast(ImageDisposeActivity.this, "删除图片成功", Toast.LENGTH_SHORT);
                                                    imgLinkAndSeeUrls.remove(currentItemPosition);
                                                    viewPager.removeView(mImageViews.get(currentItemPosition));
                                                    mImageViews.remove(currentItemPosition);
                                                    mUrls.remove(currentItemPosition);
                                                    myAdapterEnd.notifyDataSetChanged();
                                                    imagePageAdapt.notifyDataSetChanged();
                                                    if (mImageViews.size() == 0) {
                                                        AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                                                        Intent intent = new Intent();
                                                        intent.putExtra("imgLinkAndSeeUrls", (Serializable) imgLinkAndSeeUrls);
                                                        setResult(11, intent);
                                                        ImageDisposeActivity.this.finish();
                                                    }
                                                } catch (Exception e) {
                                                    ToastUtil.showToast(ImageDisposeActivity.this, e.toString());
                                                }

                                            } else if (getIntent().hasExtra("isCompanyPic")) {
                                                // Company pictures are deleted on the server first;
                                                // the local removal happens in DelCusCompanyPic only
                                                // after a successful response.
                                                delCusCompanyPic();
                                            } else {
                                                //配件图片删除
                                                if (photoYuLanModle == null || photoYuLanModle.getItems() == null || photoYuLanModle.getItems().size() <= 0 ||
                                                        photoYuLanModle.getItems().get(0).getValue() == null || photoYuLanModle.getItems().get(0).getValue().size() <= currentItemPosition ||
                                                        photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId() == null) {
                                                } else {
                                                    // Part mode needs a server image id at the captured
                                                    // index; when the model, its first item's value
                                                    // list, that index or the id is missing, the
                                                    // confirmation does nothing.
                                                    getShanPics(photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId().toString());
                                                }
                                            }
                                        }
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.chaijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUrls.size() != 0) {
                    currentItemPosition = viewPager.getCurrentItem();
                    if (mUrls == null || !(currentItemPosition < mUrls.size())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(ImageDisposeActivity.this, CaiJianActivity.class);
                    // The cropping screen receives the picture URL through this static field
                    // rather than the intent, so it must be assigned before
                    // startActivityForResult. Request code 1 with result 4 triggers a reload in
                    // onActivityResult.
                    imageUrl = mUrls.get(currentItemPosition);
                    intent.putExtra("peiId", peiId);
                    // Id, tag name and tag are added only when the part model has an entry at this
                    // index, and id and tag only when non-null; the crop screen still starts
                    // without them.
                    if (photoYuLanModle == null || photoYuLanModle.getItems() == null || photoYuLanModle.getItems().size() <= 0 ||
                            photoYuLanModle.getItems().get(0).getValue() == null || photoYuLanModle.getItems().get(0).getValue().size() <= currentItemPosition) {
                    } else {
                        if (photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId() != null) {
                            intent.putExtra("imgId", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId().toString());
                        }
                        intent.putExtra("imgTagName", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtagname());
                        if (photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtag() != null) {
                            intent.putExtra("imgTag", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtag().toString());
                        }
                    }
                    startActivityForResult(intent, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((TextView) findViewById(R.id.custom_biaozu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUrls.size() != 0) {
                    currentItemPosition = viewPager.getCurrentItem();

                    //添加判断为当前是否有图片。
                    if (photoYuLanModle == null || photoYuLanModle.getItems() == null || photoYuLanModle.getItems().size() <= 0 ||
                            photoYuLanModle.getItems().get(0).getValue() == null || photoYuLanModle.getItems().get(0).getValue().size() <= currentItemPosition) {
                    } else {
                        // Annotate opens only when the part model has an entry at the current
                        // index, passing the same id and tag extras as crop plus the URL directly
                        // and pag set to "2"; request code 51 with result 4 triggers a reload.
                        Intent intent = new Intent(ImageDisposeActivity.this, ImageOverLaysActivity.class);
                        intent.putExtra("peiId", peiId);
                        intent.putExtra("pag", "2");

                        if (photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId() != null) {
                            intent.putExtra("imgId", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getId().toString());
                        }
                        intent.putExtra("url", mUrls.get(currentItemPosition));
                        intent.putExtra("imgTagName", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtagname());
                        if (photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtag() != null) {
                            intent.putExtra("imgTag", photoYuLanModle.getItems().get(0).getValue().get(currentItemPosition).getImgtag().toString());
                        }
                        startActivityForResult(intent, 51);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current page's URL as an image, compressed by scaling and given a
                // local thumbnail resource, to the platform named by SHARE_MEDIA.WEIXIN;
                // umShareListener closes this loading dialog on result, error or cancel.
                showLoadDialog("正在打开微信好友，请稍后...");
                try {
                    currentItemPosition = viewPager.getCurrentItem();
                    String imgUrl = mUrls.get(currentItemPosition);
                    UMImage image = new UMImage(ImageDisposeActivity.this, imgUrl);
                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    UMImage thumb = new UMImage(ImageDisposeActivity.this, R.mipmap.qpy);//本地图片方式
                    image.setThumb(thumb);
                    new ShareAction(ImageDisposeActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .setCallback(umShareListener).share();
                } catch (Exception e) {
                    // An exception before share(), for instance an index out of range when no
                    // pictures are loaded, means no share callback will fire, so the dialog is
                    // closed here instead.
                    dismissLoadDialog();
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadDialog("正在下载到本地，请稍后...");
                // downPic reports the saved local path; the loading dialog is closed in that
                // callback, and the path is forwarded through handler so the gallery insert runs
                // on the main thread that created the handler.
                currentItemPosition = viewPager.getCurrentItem();
                String url = mUrls.get(currentItemPosition);
                PicUtils.downPic(url, new IDownFinishListener() {
                    @Override
                    public void getDownPath(final String s) {
                        dismissLoadDialog();
                        Toast.makeText(mActivity, "下载完成", Toast.LENGTH_LONG).show();
                        Message message = Message.obtain();
                        message.obj = s;
                        handler.sendMessage(message);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        myAdapterEnd = new MyAdapterEnd();

        // initViewPager must run before any loader, because each loader adds pages to mImageViews
        // and sets the adapter on viewPager.
        initViewPager();
        // The source mode is chosen from extras in the same order as the adapters and the delete
        // handler use: isCusDetailUpdate first, then isLinkAndSee or isCompanyPic, otherwise
        // server-fetched part images.
        if (getIntent().hasExtra("isCusDetailUpdate")) {
            initDataUrls();

        } else if (getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {
            initDataUrls1();
        } else {
            //配件详情。
            if (!StringUtil.isEmpty(peiId)) {
                // Part mode first resolves a dc product id for peiId; success stores it in
                // dcProdid, which then selects the dc image query and the dc delete call, while
                // failure loads images with dcProdid left unset. Nothing loads when peiId is
                // empty.
                new GetDcProdUtils().getProductActiongetDcproductId(this, peiId, new GetDcProdUtils.IGetDcProdId() {
                    @Override
                    public void getProdId(String prodId) {
                        dcProdid = prodId;
                        getPeiImageViews(peiId);
                    }

                    @Override
                    public void failue() {
                        getPeiImageViews(peiId);
                    }
                });

            }
        }
        //底部点击事件监听
        hLv_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A thumbnail tap moves the pager and sets pag directly, then redraws the strip so
                // the highlight moves to the tapped cell.
                viewPager.setCurrentItem(position);
                pag = position;
                myAdapterEnd.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Installed after initViewPager, this listener replaces the activity as the pager's
        // page-change listener. Each page change records the index in pag, sets booPag so the next
        // strip redraw scrolls to the new position, and redraws both adapters.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when a new page becomes selected.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                pag = position;
                booPag = true;
                myAdapterEnd.notifyDataSetChanged();
                imagePageAdapt.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        // Runs in every mode with whatever peiId was passed, to learn whether the product carries
        // a uniquemark that disables editing.
        getXiangInfo(peiId);
    }


    /**
     * Receives the local path of a downloaded picture, inserts it into the system image store and
     * then broadcasts a media scan for the same file; a failed insert shows the exception text,
     * but the scan broadcast and success toast still follow.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            String[] ss = s.split("/");
            // The last path segment becomes the gallery title, so a path of a/b/c.jpg gives the
            // title c.jpg.
            String name = ss[ss.length - 1];
            //把文件插入到系统图库
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), s, name, null);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, e.toString(), Toast.LENGTH_LONG).show();
            }
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.parse("file://" + s);
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(mActivity, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Closes the loading dialog opened by the share button and toasts the platform together with
     * the outcome; onStart leaves the dialog showing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadDialog();
            Toast.makeText(ImageDisposeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadDialog();
            Toast.makeText(ImageDisposeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadDialog();
            Toast.makeText(ImageDisposeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Registers the activity as page listener and starts at page 0; onCreate replaces the listener
     * afterwards, and each loader later moves to pag once an adapter is set.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<PhotoView>();
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /*
     * 获取图片数据
     * 客户图片
     */
    public void initDataUrls() {
        // Builds one screen-sized, zoom-enabled PhotoView per customer image, with its URL in the
        // same order; the bitmaps load only when ImagePageAdapt instantiates each page.
        for (int i = 0; i < imgCusUrls.size(); i++) {
            mUrls.add(imgCusUrls.get(i).imgurl);
            PhotoView photoView = new PhotoView(ImageDisposeActivity.this);
            final int w = CommonUtil.getScreenWidth(getApplicationContext());
            final int h = CommonUtil.getScreenHeight(getApplicationContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            photoView.enable();
            mImageViews.add(photoView);
        }

        // A fresh adapter is built over the shared lists before the start page is applied, because
        // setCurrentItem has no pages to move to until an adapter is set. The strip adapter is
        // attached last so its first draw sees the final pag.
        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mUrls);
        viewPager.setAdapter(imagePageAdapt);
        // With isSeeInfoAdapter the start index comes from the int selectPosition extra, or 0 if
        // it is absent.
        if (getIntent().hasExtra("isSeeInfoAdapter")) {
            pag = getIntent().getIntExtra("selectPosition", 0);
        }
        viewPager.setCurrentItem(pag);
        hLv_end.setAdapter(myAdapterEnd);
    }

    /*
     * 获取图片数据
     * 商品联系上架、查看、
     */
    public void initDataUrls1() {
        // Builds pages the same way as initDataUrls, but each entry's URL is its http address when
        // non-empty, otherwise its local file path.
        for (int i = 0; i < imgLinkAndSeeUrls.size(); i++) {

            if (!StringUtil.isEmpty(imgLinkAndSeeUrls.get(i).picUrlHttp)) {
                mUrls.add(imgLinkAndSeeUrls.get(i).picUrlHttp);
            } else if (!StringUtil.isEmpty(imgLinkAndSeeUrls.get(i).picUrlFile)) {
                mUrls.add(imgLinkAndSeeUrls.get(i).picUrlFile);
            }
            PhotoView photoView = new PhotoView(ImageDisposeActivity.this);
            final int w = CommonUtil.getScreenWidth(getApplicationContext());
            final int h = CommonUtil.getScreenHeight(getApplicationContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            photoView.enable();
            mImageViews.add(photoView);
        }

        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mUrls);
        viewPager.setAdapter(imagePageAdapt);
        // In this mode the start page always comes from the int selectPosition extra, defaulting
        // to 0.
        pag = getIntent().getIntExtra("selectPosition", 0);
        viewPager.setCurrentItem(pag);
        hLv_end.setAdapter(myAdapterEnd);

    }

    /**
     * Queries GetProducts for the given id; the reply, handled by ActivityCutMainAddListener03,
     * sets uniquemark and poidDcId and may hide the editing buttons, but leaves the picture lists
     * alone.
     */
    public void getXiangInfo(String id) {
        //查询配件信息
        showLoadDialog();
        Paramats paramats = new Paramats("GetProducts", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new ActivityCutMainAddListener03(this)).entrace(Constant.getErpUrl(this), paramats, ImageDisposeActivity.this, false);
    }

    /*
     * 获取图片数据
     *  配件图片
     */
    public void getPeiImageViews(String peiId) {
        // Chooses the query by dcProdid: when it parses above zero it asks GetDcProductImages by
        // uniqueMark, otherwise GetProductImagesByProdKey by productId.
        // ActivityCutMainAddListener1 rebuilds every list from the reply, so this method also
        // serves as the reload after crop or annotate.
        showLoadDialog();
        Paramats paramats = null;
        if (MyIntegerUtils.parseDouble(dcProdid) > 0) {
            paramats = new Paramats("ProductAction.GetDcProductImages", getIntent().hasExtra("isYCPlatenDataInfo") ? rentid : mUser.rentid);
        } else {
            paramats = new Paramats("ProductAction.GetProductImagesByProdKey", getIntent().hasExtra("isYCPlatenDataInfo") ? rentid : mUser.rentid);
        }
        // With isYCPlatenDataInfo the rentid and chainId parameters come from the launch extras
        // instead of the signed-in user; userid and usertoken always come from the user.
        paramats.setParameter("rentid", getIntent().hasExtra("isYCPlatenDataInfo") ? rentid : mUser.rentid);
        paramats.setParameter("chainId", getIntent().hasExtra("isYCPlatenDataInfo") ? chainid : mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        if (MyIntegerUtils.parseDouble(dcProdid) > 0) {
            // The mark joins the user's rentid and dcProdid with an underscore, so rentid 12 and
            // dcProdid 345 give 12_345.
            paramats.setParameter("uniqueMark", mUser.rentid + "_" + dcProdid);
        } else {
            // productId is peiId passed through encrypt16, or peiId itself when that result is
            // empty.
            if (!StringUtil.isEmpty(StringUtil.encrypt16(peiId))) {
                paramats.setParameter("productId", StringUtil.encrypt16(peiId));
            } else {
                paramats.setParameter("productId", peiId);
            }
        }


        ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener1(this));
        // isYCPlatenDataInfo selects a different entrace overload with extra boolean flags; both
        // branches post to the same endpoint with the same parameters.
        if (getIntent().hasExtra("isYCPlatenDataInfo")) {
            apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false);
        } else {
             apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
        }
    }

    /*
     * 删除配件图片
     */
    public void getShanPics(String imageId) {
        // Deletes one part image by server id. The plain product call with peiId is used when
        // peiId is empty or dcProdid is not above zero, otherwise the dc call with dcProdid; the
        // local removal waits for ActivityCutMainAddListener2.
        showLoadDialog("正在删除照片，请稍候...");
        Paramats paramats = null;
        if (StringUtil.isEmpty(peiId) || !(MyIntegerUtils.parseDouble(dcProdid) > 0)) {

            paramats = new Paramats("ProductAction.DeleteProductImage", mUser.rentid);
            paramats.setParameter("productId", peiId);

        } else {
            paramats = new Paramats("ProductAction.DeleteDcProductImage", mUser.rentid);
            paramats.setParameter("productId", dcProdid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("imgId", imageId);
        new ApiCaller2(new ActivityCutMainAddListener2(this, imageId)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ImageDisposeActivity.this, false);
    }

    /*
     * 删除图片数据
     *@delCusPic
     * 客户资料
     */
    public void delCusPic() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.CustmoerDoorPhotoDel", mUser.rentid);
        // The customer id is taken from the first image entry, or an empty string for an empty
        // list, while imgid comes from the entry at the captured index.
        paramats.setParameter("customerid", StringUtil.parseEmpty(imgCusUrls != null && imgCusUrls.size() != 0 ? imgCusUrls.get(0).customerid : ""));
        paramats.setParameter("imgid", imgCusUrls.get(currentItemPosition).id);
        new ApiCaller2(new DelCusPic(this)).entrace(Constant.getErpUrl(this), paramats, ImageDisposeActivity.this, false);
    }

    /**
     * On success removes the captured index from imgCusUrls, the page views and mUrls together,
     * redraws both adapters and finishes with code 11 when no pictures remain. Success is taken
     * from the callback itself; onResponseFailed shows the server message or a generic error.
     */
    private class DelCusPic extends DefaultHttpCallback {
        public DelCusPic(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            try {

                ToastUtil.showmToast(ImageDisposeActivity.this, "删除图片成功", Toast.LENGTH_SHORT);
                imgCusUrls.remove(currentItemPosition);
                viewPager.removeView(mImageViews.get(currentItemPosition));
                mImageViews.remove(currentItemPosition);
                mUrls.remove(currentItemPosition);
                myAdapterEnd.notifyDataSetChanged();
                imagePageAdapt.notifyDataSetChanged();
                if (mImageViews.size() == 0) {
                    AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                    Intent intent = new Intent();
                    setResult(11, intent);
                    ImageDisposeActivity.this.finish();
                }
            } catch (Exception e) {
                ToastUtil.showToast(ImageDisposeActivity.this, e.toString());
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(ImageDisposeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ImageDisposeActivity.this, getString(R.string.server_error));
            }
        }
    }

    /*
     * 删除图片数据
     *@delCusCompanyPic
     */
    public void delCusCompanyPic() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.DelCustomerImage", mUser.rentid);
        paramats.setParameter("customerId", isCompanyCusId);
        // Uses the id of the imgLinkAndSeeUrls entry on screen at confirmation and the company
        // customer id from the launch extras.
        paramats.setParameter("imgId", imgLinkAndSeeUrls.get(currentItemPosition).id);
        new ApiCaller2(new DelCusCompanyPic(this)).entrace(Constant.getErpUrl(this), paramats, ImageDisposeActivity.this, false);
    }

    /**
     * Follows the same removal steps as DelCusPic for imgLinkAndSeeUrls; the closing result intent
     * here carries no list, unlike the local isLinkAndSee delete.
     */
    private class DelCusCompanyPic extends DefaultHttpCallback {
        public DelCusCompanyPic(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            try {

                ToastUtil.showmToast(ImageDisposeActivity.this, "删除图片成功", Toast.LENGTH_SHORT);
                imgLinkAndSeeUrls.remove(currentItemPosition);
                viewPager.removeView(mImageViews.get(currentItemPosition));
                mImageViews.remove(currentItemPosition);
                mUrls.remove(currentItemPosition);
                myAdapterEnd.notifyDataSetChanged();
                imagePageAdapt.notifyDataSetChanged();
                if (mImageViews.size() == 0) {
                    AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                    Intent intent = new Intent();
                    setResult(11, intent);
                    ImageDisposeActivity.this.finish();
                }
            } catch (Exception e) {
                ToastUtil.showToast(ImageDisposeActivity.this, e.toString());
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(ImageDisposeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ImageDisposeActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 设置首图
     */
    public void setMainPic() {
        // Asks the server to make the picture at pag the default image of product peiId, using a
        // fixed xparts id from Constant; when pag is out of range the picurl parameter is simply
        // omitted.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.SetDefaultImg", mUser.rentid);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        paramats.setParameter("prodId", peiId);
        if (mUrls.size() > pag) {
            paramats.setParameter("picurl", mUrls.get(pag));
        }
        ApiCaller2 apiCaller2 = new ApiCaller2(new SetMainPic(this));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }

    /**
     * Toasts whatever message the server returns and closes the loading dialog; a failure without
     * a parseable body shows the generic server error instead.
     */
    class SetMainPic extends DefaultHttpCallback {


        public SetMainPic(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * System back always sets the app-wide refresh flag and returns code 11, adding
     * imgLinkAndSeeUrls only for isLinkAndSee, whereas the on-screen back button also adds it for
     * isDelayedProd.
     */
    @Override
    public void onBackPressed() {
        AppContext.getInstance().put("shopfragmentrefresh", "refresh");
        Intent intent = new Intent();
        if (getIntent().hasExtra("isLinkAndSee")) {
            AppContext.getInstance().put("shopfragmentrefresh", "refresh");
            intent.putExtra("imgLinkAndSeeUrls", (Serializable) imgLinkAndSeeUrls);
        }
        setResult(11, intent);
        super.onBackPressed();
    }


    /**
     * Handles the part-image reply in two passes over the same JSON: first the imgcdn column of
     * productImgs goes into listCDNS, then the whole body is parsed as PhotoYuLan, whose first
     * item's value list drives the URLs and pages.
     */
    class ActivityCutMainAddListener1 extends DefaultHttpCallback {

        public ActivityCutMainAddListener1(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            listCDNS.clear();
            if (returnValue != null) {
                List<Map<String, Object>> infoList = returnValue.getDataTableFieldValue("productImgs");
                if (infoList != null && infoList.size() != 0) {
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i).get("imgcdn") != null) {
                            listCDNS.add(infoList.get(i).get("imgcdn").toString());
                        }
                    }
                }
            }


            photoYuLanModle = MyGsonUtils.parseJSON(result, PhotoYuLan.class);
            hLv_end.setAdapter(myAdapterEnd);

            // Both lists are cleared before rebuilding so a reload after crop or annotate replaces
            // the pages instead of appending to them.
            mUrls.clear();
            mImageViews.clear();
            if (photoYuLanModle == null || photoYuLanModle.getItems() == null || photoYuLanModle.getItems().size() <= 0 ||
                    photoYuLanModle.getItems().get(0).getValue() == null || photoYuLanModle.getItems().get(0).getValue().size() <= 0) {

            } else {
                for (int j = 0; j < photoYuLanModle.getItems().get(0).getValue().size(); j++) {
                    mUrls.add(photoYuLanModle.getItems().get(0).getValue().get(j).getImgurl());
                    PhotoView photoView = new PhotoView(ImageDisposeActivity.this);
                    final int w = CommonUtil.getScreenWidth(getApplicationContext());
                    final int h = CommonUtil.getScreenHeight(getApplicationContext());
                    photoView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                         photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                         photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    photoView.enable();
                    mImageViews.add(photoView);
                }

                // A new pager adapter is needed because the page views are new objects; pag is
                // reapplied so a reload stays at the same index when it still exists.
                imagePageAdapt = null;
                imagePageAdapt = new ImagePageAdapt(ImageDisposeActivity.this, mImageViews, mUrls);
                viewPager.setAdapter(imagePageAdapt);
                viewPager.setCurrentItem(pag);
                hLv_end.setAdapter(myAdapterEnd);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Success needs a JSON State of 1; any other state toasts the server Message, and unparseable
     * JSON is only logged, after the dialog has already been closed.
     */
    class ActivityCutMainAddListener2 extends DefaultHttpCallback {
        String imageId;

        public ActivityCutMainAddListener2(Context context, String imageId) {
            super(context);
            this.imageId = imageId;
        }

        @Override
        public void onResponseSuccess(String result) {

                dismissLoadDialog();

            try {
                JSONObject object = new JSONObject(result);
                if (object.getInt("State") == 1) {
                    try {

                        ToastUtil.showmToast(ImageDisposeActivity.this, "删除图片成功", Toast.LENGTH_SHORT);
                        // Removing the model entry too keeps later crop, annotate and delete
                        // lookups by page index pointing at the matching server image.
                        photoYuLanModle.getItems().get(0).getValue().remove(currentItemPosition);
                        viewPager.removeView(mImageViews.get(currentItemPosition));
                        mImageViews.remove(currentItemPosition);
                        mUrls.remove(currentItemPosition);
                        myAdapterEnd.notifyDataSetChanged();
                        imagePageAdapt.notifyDataSetChanged();
                        if (mImageViews.size() == 0) {
                            AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                            Intent intent = new Intent();
                            setResult(11, intent);
                            ImageDisposeActivity.this.finish();
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(ImageDisposeActivity.this, e.toString());
                    }
                    return;
                } else {
                    ToastUtil.showmToast(ImageDisposeActivity.this, object.getString("Message"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Result code 4 from crop (request 1) or annotate (request 51) means the server images
     * changed, so the part list is fetched again; any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 4) {
            getPeiImageViews(peiId);
        } else if (requestCode == 51 && resultCode == 4) {
            getPeiImageViews(peiId);
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
    }

    /**
     * Pager adapter whose pages are the prebuilt PhotoView objects themselves; it holds the same
     * list instances the activity passes in, so activity-side removals change its count.
     */
    public class ImagePageAdapt extends PagerAdapter {

        public List<PhotoView> mImageViews;//页面上的imageView
        public List<String> mUrls;//照片地址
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
            return mImageViews.size();
        }

        @Override
        public void destroyItem(View arg0, int position, Object object) {
            // Catches failures such as an index that no longer exists after a deletion shrank
            // mImageViews, logging them instead of crashing.
            try {
                ((ViewPager) arg0).removeView(mImageViews.get(position));
            } catch (Exception e) {

                Log.e("手机助手打印--", "抓到的异常信息-------" + e.toString());
            }
        }

        /**
         * Loads the picture into the prebuilt view for that position and attaches it to the pager
         * at child index 0; the view itself is returned as the page key compared in
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View arg0, final int position) {

            if (getIntent().hasExtra("isCusDetailUpdate") || getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {
                if (mUrls != null && mUrls.get(position).length()>4 && StringUtil.isSame(mUrls.get(position).substring(0,4).toLowerCase(),"http")) {
                    MyUILUtils.displayPartOriginSize(mUrls.get(position), mImageViews.get(position));
                } else {
                    MyUILUtils.displayImage("file://" + mUrls.get(position), mImageViews.get(position));
                }


            } else {
                if (listCDNS.size() > position && StringUtil.isContain(listCDNS.get(position), "@wtw_hth.jpg")) {
                    MyUILUtils.displayPartOriginSize(mUrls.get(position), mImageViews.get(position));
                } else {
                    MyUILUtils.displayPartOriginSize(mUrls.get(position), mImageViews.get(position));
                }
            }

            ((ViewPager) arg0).addView(mImageViews.get(position), 0);//在其父容器ViewPager中插入该子view

            return mImageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, which lets a
         * deletion shift later pictures into place instead of leaving stale views at old
         * positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Thumbnail strip adapter: one cell per picture, highlighting the cell at pag and choosing
     * each cell's image source by mode.
     */
    class MyAdapterEnd extends BaseAdapter {

        @Override
        public int getCount() {
            // The two list modes count their source lists, while part mode counts mUrls.
            if (getIntent().hasExtra("isCusDetailUpdate")) {
                return imgCusUrls.size();
            } else if (getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {
                return imgLinkAndSeeUrls.size();
            } else {
                return mUrls.size();
            }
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
            ViewHolder2 holder2 = null;
            // Inflates a cell once and then reuses its ViewHolder2 through the view tag.
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(ImageDisposeActivity.this).inflate(R.layout.item_hlvlistview, null);
                holder2.image = (ImageView) convertView.findViewById(R.id.image);
                holder2.textView = (TextView) convertView.findViewById(R.id.text);//包括底部小图下面的文字
                holder2.textView01 = (TextView) convertView.findViewById(R.id.text01);
                holder2.textView02 = (TextView) convertView.findViewById(R.id.text02);
                holder2.textView03 = (TextView) convertView.findViewById(R.id.text03);
                holder2.textView04 = (TextView) convertView.findViewById(R.id.text04);
                holder2.text011 = (TextView) convertView.findViewById(R.id.text011);
                holder2.text022 = (TextView) convertView.findViewById(R.id.text022);
                holder2.text033 = (TextView) convertView.findViewById(R.id.text033);
                holder2.text044 = (TextView) convertView.findViewById(R.id.text044);
                //绑定标签
                convertView.setTag(holder2);

            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            //判断子view所显示照片是否为当前照片，是则显示标注
            if (pag == position) {
                // Only the cell at pag shows its eight marker views and every other cell hides
                // them, so changing pag and redrawing moves the highlight.
                holder2.textView01.setVisibility(View.VISIBLE);
                holder2.textView02.setVisibility(View.VISIBLE);
                holder2.textView03.setVisibility(View.VISIBLE);
                holder2.textView04.setVisibility(View.VISIBLE);
                holder2.text011.setVisibility(View.VISIBLE);
                holder2.text022.setVisibility(View.VISIBLE);
                holder2.text033.setVisibility(View.VISIBLE);
                holder2.text044.setVisibility(View.VISIBLE);
            } else {
                holder2.textView01.setVisibility(View.GONE);
                holder2.textView02.setVisibility(View.GONE);
                holder2.textView03.setVisibility(View.GONE);
                holder2.textView04.setVisibility(View.GONE);
                holder2.text011.setVisibility(View.GONE);
                holder2.text022.setVisibility(View.GONE);
                holder2.text033.setVisibility(View.GONE);
                holder2.text044.setVisibility(View.GONE);

            }

            if (getIntent().hasExtra("isCusDetailUpdate")) {
                // Customer thumbnails append a fixed size suffix to the stored image URL.
                MyUILUtils.displayImage(imgCusUrls.get(position).imgurl + "@1000w_1000h.jpg", holder2.image);

            } else if (getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {
                if (imgLinkAndSeeUrls != null && !StringUtil.isEmpty(imgLinkAndSeeUrls.get(position).picUrlHttp)) {
                    MyUILUtils.displayImage(imgLinkAndSeeUrls.get(position).picUrlHttp, holder2.image);
                } else {
                    MyUILUtils.displayImage("file://" + imgLinkAndSeeUrls.get(position).picUrlFile, holder2.image);
                }
            } else {
                // A part thumbnail gets a suffix appended only when its imgcdn value at the same
                // position contains the marker string; otherwise the plain URL is used.
                if (listCDNS.size() > position && StringUtil.isContain(listCDNS.get(position), "@wtw_hth.jpg")) {
                    MyUILUtils.displayImage(mUrls.get(position) + "@300w_300h.jpg", holder2.image);
                } else {
                    MyUILUtils.displayImage(mUrls.get(position), holder2.image);
                }

                // The caption is the tag name of the model entry at the same position, so
                // photoYuLanModle must hold at least as many entries as mUrls when part mode
                // draws.
                holder2.textView.setText(photoYuLanModle.getItems().get(0).getValue().get(position).getImgtagname());
            }
            // booPag makes the strip scroll once per page change, to pag times 80 dp converted by
            // dip2px, so page 3 goes to 240 dp worth of pixels; clearing the flag lets later
            // redraws keep the user's own scroll.
            if (booPag) {
                hLv_end.scrollTo(LayoutParamentUtils.dip2px(ImageDisposeActivity.this, 80) * pag);
                booPag = false;
            }

            // Captions are shown only in part mode and only without isYCPlatenDataInfo.
            if (getIntent().hasExtra("isYCPlatenDataInfo") || getIntent().hasExtra("isCusDetailUpdate") || getIntent().hasExtra("isLinkAndSee") || getIntent().hasExtra("isCompanyPic")) {
                holder2.textView.setVisibility(View.GONE);
            } else {
                holder2.textView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Reads three tables from the GetProducts reply and, when the first table row has a uniquemark
     * containing an underscore, splits it there; exactly two parts set poidDcId to the second.
     */
    class ActivityCutMainAddListener03 extends DefaultHttpCallback {

        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue resultValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            searchModle_2_3 = resultValue.getPersons("table", SearchModle2_3.class);
            searchModle_2_4 = resultValue.getPersons("tableStore", SearchModle2_3.class);
            searchModle_2_5 = resultValue.getPersons("productImgs", SearchModle2_3.class);
            if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                uniquemark = searchModle_2_3.get(0).uniquemark;
                if (!StringUtil.isEmpty(uniquemark) && StringUtil.isContain(uniquemark, "_")) {
                    String[] strings = uniquemark.split("_");
                    if (strings != null && strings.length == 2) {
                        // For example 12_345 splits into 12 and 345 and poidDcId becomes 345,
                        // while a mark with two underscores leaves poidDcId unset.
                        poidDcId = strings[1];
                    }
                }

            }
            // Any non-empty uniquemark hides delete, crop and annotate, overriding the visibility
            // set in onCreate because this reply arrives afterwards.
            if (!StringUtil.isEmpty(uniquemark)) {
                findViewById(R.id.shanchu).setVisibility(View.GONE);
                findViewById(R.id.chaijian).setVisibility(View.GONE);
                findViewById(R.id.custom_biaozu).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Cached views of one strip cell: the thumbnail, its caption and eight highlight markers.
     */
    class ViewHolder2 {
        ImageView image;
        TextView textView, textView01, textView02, textView03, textView04;

        TextView text011, text022, text033, text044;
    }
}
