/*
 * Shows one product's details, with its stock for a chosen store and a grid of its images, and
 * lets the user photograph, preview, edit and share it. onCreate reads the peiId and storename
 * extras, and getXiangInfo then posts a GetProducts request. ActivityCutMainAddListener03 fills
 * the three row lists (product, store stock, images) that every later click, share dialog and the
 * grid adapter read. shareDialog must run first in a share flow, because it sets targeUrlStr,
 * txtStr and image01, and the share-board callbacks, barcodeShareInitDialog, sharePlater,
 * initDialog and createSaveImageView all read those fields. Returning from the edit, photo or
 * image pages reloads the data through onActivityResult.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PeiXiangQingActivity extends BaseActivity implements View.OnClickListener{
    TextView back,huojia,biaoTi, explain,textView02_01,textView02_022,textView02_023,
            textView02_024,textView03,cangKu,cangWei;
    ImageView image;
    RelativeLayout relativePaiZhao,relativeBianJi,relativeFenXiang,relativeXiangQing;
    String storename;
    /**
     * Filled by onResponseSuccess: searchModle_2_3 from the "table" rows (product fields, only
     * element 0 is read), searchModle_2_4 from "tableStore" (one row per store with stock counts),
     * and searchModle_2_5 from "productImgs" (image URLs and tag names). All three stay null until
     * the first successful response, so every reader checks for null and for an empty list.
     */
    List<SearchModle2_3> searchModle_2_3,searchModle_2_4,searchModle_2_5;
    GridView grid;
    MyAdapter mAdapter;
    /**
     * Product id taken from the launching intent. It is sent as the request id and passed on to
     * every page this activity opens.
     */
    String  peiId;
    public static final String STORE_NAME_KEY="storename";
    /**
     * Share thumbnail. shareDialog resets it on each share, and sharePlater overwrites it with a
     * rendered bitmap of the barcode card.
     */
    UMImage image01 = null;
    /**
     * Set by shareDialog and then read by the share-board callback, the barcode dialog,
     * sharePlater and the multi-image flow, so those paths see the values from the latest
     * shareDialog call.
     */
    String targeUrlStr="",txtStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_xiang_qing);
        // Both extras may be absent. An empty storename makes the stock lookups fall back to the
        // first store row instead of matching by name.
        peiId=getIntent().getStringExtra("peiId");
        storename = getIntent().getStringExtra(STORE_NAME_KEY);
        initView();
        // The detail request starts inside initView, so the getSld call is issued after it, and
        // neither waits for the other.
        getStlk();
    }


    private void getStlk() {
        // Passes the current user and a null second argument to Common.getSld. shareDialog later
        // reads an "sldStr" value from AppContext to decide whether a storefront link can be
        // built.
        Common.getInstance(PeiXiangQingActivity.this).getSld(mUser,null);
    }

    public void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        biaoTi=(TextView) findViewById(R.id.biaoTi);
        cangKu=(TextView) findViewById(R.id.cangKu);
        cangWei=(TextView) findViewById(R.id.cangWei);
        huojia=(TextView) findViewById(R.id.huojia);
        explain=(TextView) findViewById(R.id.explain);
        image=(ImageView) findViewById(R.id.image);
        textView02_01=(TextView) findViewById(R.id.textView02_01);
        textView02_022=(TextView) findViewById(R.id.textView02_022);
        textView02_023=(TextView) findViewById(R.id.textView02_023);
        textView02_024=(TextView) findViewById(R.id.textView02_024);
        textView03=(TextView) findViewById(R.id.textView03);
        findViewById(R.id.relative011).setOnClickListener(this);
        findViewById(R.id.relative012).setOnClickListener(this);
        findViewById(R.id.relative013).setOnClickListener(this);
        findViewById(R.id.relative014).setOnClickListener(this);
        grid=(GridView) findViewById(R.id.grid);
        // The adapter is created here but only attached to the grid when a response arrives, so
        // the grid stays empty until then.
        mAdapter=new MyAdapter();
        // Shows the loading dialog and starts the request. The result arrives asynchronously in
        // ActivityCutMainAddListener03.
        getXiangInfo(peiId);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent=new Intent(PeiXiangQingActivity.this, ImageDisposeActivity.class);
                intent.putExtra("peiId", peiId);
                // The tapped index is sent as a string, e.g. the third cell gives "2". Request
                // code 41 is paired with result code 11 in onActivityResult to trigger a reload.
                intent.putExtra("selectPosition", position+"");
                intent.putExtra("pagXianShi", "1");
                startActivityForResult(intent,41);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Result code 3 tells the caller this page was left through its back button.
                setResult(3, new Intent());
                finish();
                break;
            case R.id.relative013:// 拍照
                // A one-element array so the anonymous listener can change the counter, which a
                // plain local int would not allow.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                // only the first granted permission opens the camera page
                                if (sucessT[0] == 1) {
                                    Intent intent1 = new Intent(
                                            PeiXiangQingActivity.this, PhotographActivity.class);
                                    intent1.putExtra("peiId", peiId);
                                    Log.e("手机助手打印--","传递的id-----"+peiId);
                                    // The photo page receives the fit-car name as its title, or an
                                    // empty string before any product data has loaded.
                                    if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                                        intent1.putExtra("biaoTi", searchModle_2_3.get(0).getFitcarname());
                                    } else {
                                        intent1.putExtra("biaoTi", "");
                                    }
                                    // Request code 6 with result code 3 triggers a reload in
                                    // onActivityResult.
                                    startActivityForResult(intent1, 6);
                                }
                            }
                        });
                break;
            case R.id.relative011:
                int i=0;
                Intent intent3 = new Intent(PeiXiangQingActivity.this,ProducePreviewActivity.class);
                intent3.putExtra("id", peiId);
                // Picks the stock quantity to pass on. Example: storename "B" with rows A, B sends
                // B's fqty. An empty storename sends row 0's fqty. If no row matches the name, the
                // loop ends without adding stocknum at all, while an empty or missing list sends
                // "".
                if(searchModle_2_4 != null && searchModle_2_4.size() != 0){
                    if(!StringUtil.isEmpty(storename)){
                        while (searchModle_2_4 != null && i< searchModle_2_4.size()){
                            if(storename.equals(searchModle_2_4.get(i).getStorename())){
                                intent3.putExtra("stocknum", searchModle_2_4.get(i).getFqty());
                                break;
                            }
                            i++;
                        }
                    }else {
                        intent3.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    }

                }else{
                    intent3.putExtra("stocknum", "");
                }
                startActivity(intent3);
                break;
            case R.id.relative012:
                int j=0;
                Intent intent1 = new Intent(PeiXiangQingActivity.this,AddShopProduceActivity.class);
                intent1.putExtra("id", peiId);
                // Same stock selection as the preview case, including the case where no stocknum
                // extra is added when no store row matches storename.
                if(searchModle_2_4 != null && searchModle_2_4.size() != 0){
                    if(!StringUtil.isEmpty(storename)){
                        while (searchModle_2_4 != null && j< searchModle_2_4.size()){
                            if(storename.equals(searchModle_2_4.get(j).getStorename())){
                                intent1.putExtra("stocknum", searchModle_2_4.get(j).getFqty());
                                break;
                            }
                            j++;
                        }
                    }else {
                        intent1.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    }
                }else{
                    intent1.putExtra("stocknum", "");
                }
                // Request code 99 with RESULT_OK reloads the details after an edit.
                startActivityForResult(intent1,99);
                break;
            case R.id.relative014: //分享
                shareDialog();
                break;
        }
        // Runs for every clicked view after the switch, including back, which has already called
        // finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Used both for board shares and for the barcode-card shares in sharePlater. Each outcome
     * shows a toast that begins with the platform name. The start callback is empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PeiXiangQingActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PeiXiangQingActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PeiXiangQingActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Builds the link, description and thumbnail for a share, then opens the share board with five
     * platforms and two extra buttons. It stops early with no board when the link or the
     * description cannot be built.
     */
    protected void shareDialog() {
        final SHARE_MEDIA[] share_media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};

        // Reset on every call. With no image rows, image01 stays null and the web share goes out
        // without a thumbnail. An image row with an empty URL uses the bundled placeholder
        // drawable.
        image01 = null;
        if (searchModle_2_5 != null && searchModle_2_5.size() != 0) {
            if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                image01 = new UMImage(this, searchModle_2_5.get(0).getImgurl());
            } else {
                image01 = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_shop_no));
            }
        }
        targeUrlStr = "";
        Object sldStr = AppContext.getInstance().get("sldStr");
        if (sldStr != null && !StringUtil.isEmpty(sldStr.toString())) {
            // The id is parsed through StringUtil.parseDouble and cast to int, so an id that
            // parses as 42.0 becomes 42 in the link.
            targeUrlStr = "http://"+sldStr.toString()+".storefront.example/weidian/Product/Detail?id="
                    + (int)StringUtil.parseDouble(peiId);
        } else {
            ToastUtil.showToast(this, "您还未开通微店");
        }

        // Without a storefront name the method ends here, after the toast above.
        if (StringUtil.isEmpty(targeUrlStr))
            return;
        txtStr = "";
        // Joins the non-empty fields of the first product row with "/". Example: empty name,
        // drawing number "A1", spec "S" gives "/A1/S", and the check below trims it to "A1/S".
        if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getName())) {
                txtStr += searchModle_2_3.get(0).getName();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getDrawingno())) {
                txtStr += "/" + searchModle_2_3.get(0).getDrawingno();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getSpec())) {
                txtStr += "/" + searchModle_2_3.get(0).getSpec();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getFitcarname())) {
                txtStr += "/" + searchModle_2_3.get(0).getFitcarname();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getAddressname())) {
                txtStr += "/" + searchModle_2_3.get(0).getAddressname();
            }
        }
        if (!StringUtil.isEmpty(txtStr) && StringUtil.isSame("/", txtStr.charAt(0) + "")) {//截取第一个字符 如果为"/" 则去除
            txtStr = txtStr.substring(1);
        }

        // Quietly does nothing if the description came out empty or the user has no chain name,
        // since both are used as the share description and title.
        if (StringUtil.isEmpty(txtStr) || StringUtil.isEmpty(mUser.chainname)) return;

        // The two added buttons are told apart in the callback only by their display words, so
        // those strings must match the equals checks below.
        new ShareAction(PeiXiangQingActivity.this).setDisplayList(share_media)
                .addButton("多图分享", "multishare", "multi_share", "multi_share")
                .addButton("条码分享", "barcodesharie", "barcode_sharin", "barcode_sharin")
                .setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        // Barcode sharing needs a first image with a non-empty URL, because the
                        // card shows that image.
                        if (snsPlatform.mShowWord.equals("条码分享")) {
                            if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                                ToastUtil.showToast(PeiXiangQingActivity.this, "还没有图片不能分享");
                                return;
                            }
                            if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                                ToastUtil.showToast(PeiXiangQingActivity.this, "还没有图片不能分享");
                                return;
                            }
                            barcodeShareInitDialog(targeUrlStr);
                        } else if (snsPlatform.mShowWord.equals("多图分享")) {
                            if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                                ToastUtil.showToast(PeiXiangQingActivity.this, "还没有图片不能分享");
                                return;
                            }
                            if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                                ToastUtil.showToast(PeiXiangQingActivity.this, "还没有图片不能分享");
                                return;
                            }
                            // Collects every image URL, including empty ones. createSaveImageView
                            // skips the empty ones.
                            List<String> strings=new ArrayList<>();
                            for (int i=0;i<searchModle_2_5.size();i++){
                                strings.add(searchModle_2_5.get(i).getImgurl());
                            }
                            initDialog(strings,searchModle_2_3.get(0).getName());

                        }else {
                            // Only when the board item's label equals this string is the link
                            // appended to the description. Because txtStr is a field, the appended
                            // link stays until shareDialog rebuilds it.
                            if (snsPlatform.mShowWord.equals("umeng_socialize_sms")) {
                                txtStr += targeUrlStr;
                            }
                            // Every other platform gets a web share whose title is the chain name,
                            // with image01 as thumbnail and txtStr as description.
                            UMWeb web = new UMWeb(targeUrlStr);
                            web.setTitle(mUser.chainname);//标题
                            web.setThumb(image01); //缩略图
                            web.setDescription(txtStr);//描述
                            new ShareAction(PeiXiangQingActivity.this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
                        }
                    }
                }).open();
    }
    /**
     * Builds a card dialog showing the first product image, the product name and a QR code of the
     * storefront link, with buttons to share the card as an image or save it to a file. It returns
     * without showing anything if either the image or product list is empty.
     */
    private void barcodeShareInitDialog(final String targeUrlStr) {
        final Dialog mydialog = new Dialog(this, R.style.alertView);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);

        final LinearLayout lyContent = (LinearLayout) contentView.findViewById(R.id.ly_content);
        // ivLogo, tvName and tvTel are looked up but never filled in this method.
        final CircleImageView ivLogo = (CircleImageView) contentView.findViewById(R.id.iv_logo);
        final TextView tvName = (TextView) contentView.findViewById(R.id.tv_compane_name);
        final TextView tvTel = (TextView) contentView.findViewById(R.id.tv_tel);

        if (searchModle_2_5 == null || searchModle_2_5.size() == 0) return;
        if(searchModle_2_3 == null || searchModle_2_3.size() == 0) return;

        final ImageView ivProduce = (ImageView) contentView.findViewById(R.id.iv_produce);
        ImageLoader imageLoader = new ImageLoader(PeiXiangQingActivity.this);
        if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
            // The product image loads asynchronously, so a share tapped before it finishes renders
            // the card without it.
            imageLoader.DisplayImage(searchModle_2_5.get(0).getImgurl(), ivProduce, false);
        }
        TextView tvProNam = (TextView) contentView.findViewById(R.id.tv_produce_name);

        tvProNam.setText(searchModle_2_3.get(0).getName());

        final ImageView ivQRcode = (ImageView) contentView.findViewById(R.id.iv_qprcode);
        // The QR bitmap side is 155dp converted to pixels by CommonUtil.dip2px.
        ivQRcode.setImageBitmap(BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(this, 155)));

        LinearLayout lyWxShare = (LinearLayout) contentView.findViewById(R.id.ly_wx_share);
        LinearLayout lyWxcircleShare = (LinearLayout) contentView.findViewById(R.id.ly_wxcircle_share);
        LinearLayout lyQQZonShare = (LinearLayout) contentView.findViewById(R.id.ly_qqzon_share);
        LinearLayout lyDownShare = (LinearLayout) contentView.findViewById(R.id.ly_download);

        Window window = mydialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Card width is the screen width minus 105dp, and its height is that width integer-divided
        // by 3 and then times 5. Example: a 1080px screen where 105dp is 315px gives 765 wide and
        // 255*5 = 1275 high. The same formula is repeated wherever the card is rendered, so the
        // sizes must stay in step.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105),
                (CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105)) / 3 * 5);
        lyContent.setLayoutParams(lp);
        window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105), LinearLayout.LayoutParams.WRAP_CONTENT);
        mydialog.setContentView(contentView);
        mydialog.setCanceledOnTouchOutside(true);

        // A long press on the QR code opens the storefront link inside the app instead of sharing.
        ivQRcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(PeiXiangQingActivity.this, HjWeiShopActivity.class);
                intent.putExtra("weidianurl", targeUrlStr);
                startActivity(intent);
                return true;
            }
        });

        lyWxcircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, contentView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lyQQZonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.QZONE, contentView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lyDownShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the card at its layout size into a file. A non-empty returned path
                // counts as success, and only then is the toast shown and the file passed to
                // updateFileImageview.
                String path = CommonUtil.saveCurrentImage(contentView, CommonUtil.getScreenWidth(PeiXiangQingActivity.this) - CommonUtil.dip2px(PeiXiangQingActivity.this, 105),
                        (CommonUtil.getScreenWidth(PeiXiangQingActivity.this) - CommonUtil.dip2px(PeiXiangQingActivity.this, 105)) / 3 * 5, "qpyun_img");
                if (!StringUtil.isEmpty(path)) {
                    ToastUtil.showToast(PeiXiangQingActivity.this, "保存成功");
                    File mFile = new File(path);
                    CommonUtil.updateFileImageview(PeiXiangQingActivity.this, mFile);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lyWxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN, contentView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mydialog.show();
    }
    /**
     * Renders the card view into a bitmap at the card size and shares it to the chosen platform as
     * the thumbnail of a web link. It reuses targeUrlStr and txtStr from the last shareDialog run
     * and replaces image01.
     */
    private void sharePlater(SHARE_MEDIA media, View contentView) {
        Bitmap bitmap = CommonUtil.saveCurrentImage(contentView, CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105)
                , (CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105)) / 3 * 5);
        image01 = new UMImage(this, bitmap);
        UMWeb web = new UMWeb(targeUrlStr);
        web.setTitle("[示例店铺]" + mUser.chainname + ",名优配件产品火爆上线");//标题
        web.setThumb(image01); //缩略图
        web.setDescription(txtStr);//描述
        new ShareAction(PeiXiangQingActivity.this).setPlatform(media).withMedia(web).setCallback(umShareListener).share();
    }
    //多图分享
    private void initDialog(final List<String> urlarray, final String nameStr) {
        //生成二维吗
        createSaveImageView(urlarray, nameStr);
        // The copied text is the description, the chain name and the link joined with "/".
        CommonUtil.copy(txtStr + "/" + mUser.chainname + "/" + targeUrlStr, this);
        final Dialog addDialog = new Dialog(this, R.style.alertView);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dlg_multi_share, null);
        TextView tvCancle = (TextView) dialogview.findViewById(R.id.tv_cancle);
        TextView tvOk = (TextView) dialogview.findViewById(R.id.tv_ok);

        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // The dialog is shown before its content view is set, and the window layout is applied
        // after both.
        addDialog.show();
        addDialog.setContentView(dialogview);
        window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 85), LinearLayout.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null && !isFinishing()) {
                    // Looks for a launch intent for that package. A null result means it is not
                    // installed, and only a toast is shown.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        ToastUtil.showToast(PeiXiangQingActivity.this, "您还没安装微信");
                    } else {
                        startActivity(intent);
                    }
                    addDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds one QR bitmap of the current link and reuses it for every card. Each non-empty URL
     * gets its own card through showImageBarcode.
     */
    private void createSaveImageView(List<String> urlarray ,String nameStr) {
        Bitmap QRbitmap = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(this, 155));
        for(String str:urlarray){
            if(!StringUtil.isEmpty(str)){
                showImageBarcode(nameStr, QRbitmap,str);
            }
        }
    }
    /**
     * Builds a card view for one image and saves it to a file without ever showing the dialog. The
     * parameter named ImageView holds the image URL. The file is written only after the load
     * succeeds or fails. A cancelled load, or an empty URL, writes nothing.
     */
    private void showImageBarcode(String nameStr, Bitmap bmpBitmap, String ImageView) {
        final Dialog mydialog = new Dialog(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);

        final LinearLayout lyContent = (LinearLayout) contentView.findViewById(R.id.ly_content);
        final CircleImageView ivLogo = (CircleImageView) contentView.findViewById(R.id.iv_logo);
        final TextView tvName = (TextView) contentView.findViewById(R.id.tv_compane_name);
        final TextView tvTel = (TextView) contentView.findViewById(R.id.tv_tel);

        final ImageView ivProduce = (ImageView) contentView.findViewById(R.id.iv_produce);
        TextView tvProNam = (TextView) contentView.findViewById(R.id.tv_produce_name);
        // The same nameStr and QR bitmap go on every card, so the cards differ only in their
        // product image.
        tvProNam.setText(nameStr);
        final ImageView ivQRcode = (ImageView) contentView.findViewById(R.id.iv_qprcode);
        ivQRcode.setImageBitmap(bmpBitmap);
        Window window = mydialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105),
                (CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105)) / 3 * 5);
        lyContent.setLayoutParams(lp);
        window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105), LinearLayout.LayoutParams.WRAP_CONTENT);
        mydialog.setContentView(contentView);
        if(!StringUtil.isEmpty(ImageView)){
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(ImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On a failed load the card is still saved, with an empty product image area.
                    saveViewBitmap(contentView);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ivProduce.setImageBitmap(bitmap);
                    saveViewBitmap(contentView);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Renders and saves the card on a new background thread, using the same size formula as the
     * visible card. The path check means the file is handed to updateFileImageview only when
     * saving returned a path.
     */
    private void saveViewBitmap(final View contentView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = CommonUtil.saveCurrentImage(contentView, CommonUtil.getScreenWidth(PeiXiangQingActivity.this) - CommonUtil.dip2px(PeiXiangQingActivity.this, 105),
                        (CommonUtil.getScreenWidth(PeiXiangQingActivity.this) - CommonUtil.dip2px(PeiXiangQingActivity.this, 105)) / 3 * 5, "qpyun_img");
                if (!StringUtil.isEmpty(path)) {
                    File mFile = new File(path);
                    CommonUtil.updateFileImageview(PeiXiangQingActivity.this, mFile);
                }
            }
        }).start();
    }


    /**
     * Response handler for the GetProducts request made in getXiangInfo. It is the only place the
     * three row lists are assigned.
     */
    class ActivityCutMainAddListener03 extends DefaultHttpCallback{
        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog from getXiangInfo is closed before parsing, so it is also closed
            // when the tables come back empty.
            dismissLoadDialog();
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            searchModle_2_3=mReturnValue.getPersons("table",SearchModle2_3.class);
            searchModle_2_4=mReturnValue.getPersons("tableStore",SearchModle2_3.class);
            searchModle_2_5=mReturnValue.getPersons("productImgs",SearchModle2_3.class);
            if(searchModle_2_3 != null && searchModle_2_3.size() != 0){
                biaoTi.setText(searchModle_2_3.get(0).getName());
                // Store stock fields are shown only for the row whose store name equals storename.
                // With an empty storename or no match, those views keep their previous text.
                if(!StringUtil.isEmpty(storename)){
                    for(int i=0;searchModle_2_4 != null && i<searchModle_2_4.size();i++){
                        if(storename.equals(searchModle_2_4.get(i).getStorename())){
                            cangKu.setText(searchModle_2_4.get(i).getStorename());
                            huojia.setText(searchModle_2_4.get(i).getStkid());
                            textView02_01.setText(""+searchModle_2_4.get(i).getFqty());
                            textView02_022.setText(""+searchModle_2_4.get(i).getOnlineqty());
                            textView02_023.setText(""+searchModle_2_4.get(i).getUsedforsell());
                            textView02_024.setText(""+searchModle_2_4.get(i).getCansale());
                            break;
                        }
                    }
                }
                cangWei.setText("   ");
                // Plain string concatenation, so any null field appears as the text "null" in the
                // description.
                explain.setText(searchModle_2_3.get(0).getFitcarname()+searchModle_2_3.get(0).getName()+searchModle_2_3.get(0).getDrawingno()+"\n"
                        +searchModle_2_3.get(0).getSpec()+"  "
                        +searchModle_2_3.get(0).getFeaturecodes()+"  "
                        +searchModle_2_3.get(0).getRemark()+"\n"
                        +searchModle_2_3.get(0).getAddressname()+"  "
                        +searchModle_2_3.get(0).getBrandname()+"  "
                        +searchModle_2_3.get(0).getSupplyname());
                textView03.setText("零售价:"+searchModle_2_3.get(0).getRetailprice()+"            "
                                        +"         电商价"+searchModle_2_3.get(0).getXpartsprice());
            }
            if(searchModle_2_3 != null && searchModle_2_3.size() != 0){
                MyUILUtils.displayImage(searchModle_2_3.get(0).getDefaultimage(), image);
            }
            // Setting the adapter again after each reload makes the grid read the new
            // searchModle_2_5 list.
            grid.setAdapter(mAdapter);
        }

    }

    /**
     * Shows at most nine image cells from searchModle_2_5. When there are more images, the ninth
     * cell carries an overlay with the count of images not shown.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the cell count at 9. Example: 12 images give 9 cells, and 4 images give 4
            // cells.
            if (searchModle_2_5 != null && searchModle_2_5.size() >= 9) {
                return 9;
            } else if(searchModle_2_5 != null){
                return searchModle_2_5.size();
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell's ViewHolder so views are looked up once per inflated cell.
            ViewHolder hodler = null;
            if (convertView == null) {
                hodler = new ViewHolder();
                convertView = LayoutInflater.from(PeiXiangQingActivity.this).inflate(
                        R.layout.item_gridview04, null);
                hodler.textTitle=(TextView) convertView.findViewById(R.id.textView);
                hodler.image=(ImageView) convertView.findViewById(R.id.image);
                hodler.add=(TextView) convertView.findViewById(R.id.aaa);
                hodler.num=(TextView) convertView.findViewById(R.id.num);
                hodler.huiSe=(TextView) convertView.findViewById(R.id.huise);
                hodler.all=(RelativeLayout) convertView.findViewById(R.id.all);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }

            hodler.textTitle.setText(searchModle_2_5.get(position).getImgtagname());
            // The suffix is appended to every image URL before loading the thumbnail.
            MyUILUtils.displayImage(searchModle_2_5.get(position).getImgurl() + "@500w_500h.jpg", hodler.image);

            // The overlay views are set on every bind because recycled cells keep their previous
            // visibility.
            if(searchModle_2_5.size()>9){
                if (position <=8) {
                    hodler.textTitle.setVisibility(View.VISIBLE);
                    hodler.image.setVisibility(View.VISIBLE);
                    hodler.all.setVisibility(View.VISIBLE);
                    if (position == 8) {
                        hodler.add.setVisibility(View.VISIBLE);
                        hodler.num.setVisibility(View.VISIBLE);
                        hodler.huiSe.setVisibility(View.VISIBLE);
                        // Number of images beyond the nine shown. Example: 12 images puts "3" on
                        // the cell at position 8.
                        int sd=searchModle_2_5.size()-9;
                        hodler.num.setText(sd+"");
                    } else {
                        hodler.add.setVisibility(View.GONE);
                        hodler.num.setVisibility(View.GONE);
                        hodler.huiSe.setVisibility(View.GONE);
                        hodler.all.setVisibility(View.VISIBLE);
                    }
                }else{
                    hodler.textTitle.setVisibility(View.GONE);
                    hodler.image.setVisibility(View.GONE);
                    hodler.all.setVisibility(View.GONE);
                }
            }else{
                // With nine or fewer images no cell shows the overlay.
                hodler.add.setVisibility(View.GONE);
                hodler.num.setVisibility(View.GONE);
                hodler.huiSe.setVisibility(View.GONE);
                hodler.all.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView textTitle,add,num,huiSe;
        ImageView image;
        RelativeLayout all;
    }

    /**
     * Sends a GetProducts request for the given id with the user's rentid, userid and token, to
     * the ERP URL. The loading dialog shown here is closed in onResponseSuccess or in
     * onResponseFailed.
     */
    public void getXiangInfo(String searchStr){
        showLoadDialog();
        Paramats mParamats = new Paramats("GetProducts", mUser.rentid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("id", searchStr);
        ApiCaller2 mApiCaller = new ApiCaller2(new ActivityCutMainAddListener03(this));
        mApiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);

    }

    /**
     * Closes the loading dialog and shows the server's Message, or the generic server error string
     * when the result cannot be parsed.
     */
    public void onResponseFailed(String result) {
        dismissLoadDialog();
        ReturnValue mReturnValue = GsonUtil.getPerson(result,ReturnValue.class);
        if(mReturnValue != null){
            ToastUtil.showToast(PeiXiangQingActivity.this, mReturnValue.Message);
        }else{
            ToastUtil.showToast(PeiXiangQingActivity.this,getString(R.string.server_error));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with a specific result code: 99 with RESULT_OK from the edit
        // page, 6 with 3 from the photo page, and 41 with 11 from the image page. Only these pairs
        // reload the details, and any other result leaves the screen as it is.
        if(requestCode == 99 && resultCode == RESULT_OK){
            getXiangInfo(peiId);//更新界面信息
        }else if(requestCode == 6 && resultCode == 3){
            getXiangInfo(peiId);
        }else if(requestCode == 41 && resultCode == 11){
            getXiangInfo(peiId);//更新界面信息
        }
    }
}
