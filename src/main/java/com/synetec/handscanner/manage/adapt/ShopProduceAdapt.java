/*
 * Binds a list of Produce records to swipeable rows and runs each row's actions. Tapping the
 * product image opens an image screen or the camera. The preview button asks the server for
 * mini-program details and then either launches a WeChat mini program or opens a preview activity.
 * The share area first fetches the product's image list and then opens a share board. shareDialog
 * fills the shared fields image, targeUrlStr and txtStr, and the board's barcode, multi-image and
 * platform callbacks read them later, so they reflect whichever product was shared last. Each
 * server request goes through ApiCaller2 with a nested DefaultHttpCallback; these callbacks
 * dismiss the loading dialog and then report back through BarcodeShareSucess, by calling
 * shareDialog, or with a toast.
 */
package com.synetec.handscanner.manage.adapt;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.ProducePreviewActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.market.OnelineOrderNewProdActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import java.util.Map;

/**
 * 带有swipelayout的适配器
 * @see SwipeLayout
 *
 */

public class ShopProduceAdapt extends BaseListAdapter {

    /**
     * Serves as the Context for inflating views and starting activities. Every server call also
     * casts it to BaseActivity to read mUser and to show the loading dialog, so a host that is not
     * a BaseActivity fails with ClassCastException as soon as a share, preview or barcode request
     * starts.
     */
    Activity activity;
    /**
     * This is the same list reference that is handed to BaseListAdapter, not a copy; getCount,
     * getItem and getView all index into it by position.
     */
    List<Produce> list;
    /**
     * The value 999 hides the share and preview controls in every row and appends the brand to the
     * name line; any other value shows both controls.
     */
    int type;
    /**
     * Used as the title of shared web cards and as the middle part of the copied multi-share text;
     * when it is empty, shareDialog returns before opening the board.
     */
    String chainNameStr;
    /**
     * Optional company details for the QR cards; while it is null, both card builders leave the
     * logo, company name and phone views as they were inflated.
     */
    ShopCompanyInfo mShopCompanyInfo;
    ImageLoader mImageLoader;
    /**
     * Rebuilt by shareDialog as the thumbnail for web shares; sharePlater later overwrites it with
     * a rendered card bitmap.
     */
    private UMImage image = null;
    /**
     * Product page link built in shareDialog; it stays empty when no shop subdomain is stored, and
     * that emptiness stops the share flow.
     */
    private String targeUrlStr = "";
    /**
     * Slash-joined product description built in shareDialog and reused as the web description, the
     * SMS text and the first part of the clipboard text.
     */
    private String txtStr = "";
    /**
     * Holds only the most recent barcode-edit dialog; each call to editProdCode replaces it, and
     * the cancel and confirm handlers dismiss whatever it currently refers to.
     */
    public Dialog dialogHandle;
    /**
     * Input for the new barcode in the edit dialog; it is public and the scanner is launched with
     * request code 199, so the hosting activity can receive the scan result.
     */
    public EditText et_newCode;

    public ShopProduceAdapt(Activity activity, List<Produce> list, int type, String chainNameStr) {
        super(activity, list);
        this.activity = activity;
        this.list = list;
        this.type = type;
        // One image-loader instance per adapter; the QR card builders use it for the company logo
        // and the product picture.
        this.mImageLoader = new ImageLoader(activity);
        this.chainNameStr = chainNameStr;
    }

    public ShopCompanyInfo getmShopCompanyInfo() {
        return mShopCompanyInfo;
    }

    /**
     * Must be called before a share card is built if the card should show company details, because
     * the builders read the field at the time they run.
     */
    public void setmShopCompanyInfo(ShopCompanyInfo mShopCompanyInfo) {
        this.mShopCompanyInfo = mShopCompanyInfo;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        LogFactory.createLog().i("position-->" + position);

        final Viewholder viewholder;
        // Standard holder pattern: the row is inflated and its views are looked up only once, then
        // cached in the tag; recycled rows reuse the cached references.
        if (converView == null) {
            viewholder = new Viewholder();
            // Inflating with a null parent means the root element's layout parameters are not
            // resolved against the list.
            converView = LayoutInflater.from(activity).inflate(R.layout.view_shop_produce_item, null);

            viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
            viewholder.tvProduceNo = (TextView) converView.findViewById(R.id.tv_produce_no);

            viewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);

            viewholder.tvPric = (TextView) converView.findViewById(R.id.tv_pric);
            viewholder.tvInventory = (TextView) converView.findViewById(R.id.tv_inventory);

            viewholder.img_preview=(ImageView) converView.findViewById(R.id.img_preview);
            viewholder.lyShare = (LinearLayout) converView.findViewById(R.id.ly_share);
            viewholder.tvShare = (TextView) converView.findViewById(R.id.tv_share);
            viewholder.ivShare = (ImageView) converView.findViewById(R.id.iv_share);

            viewholder.sl = (SwipeLayout) converView.findViewById(R.id.sl);
            viewholder.ll_view = converView.findViewById(R.id.ll_view);
            viewholder.tv_editProdCode = (TextView) converView.findViewById(R.id.tv_editProdCode);

            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // Visibility is set in both branches because a recycled row could otherwise keep the state
        // it had for its previous binding.
        if (type == 999) {
            viewholder.lyShare.setVisibility(View.GONE);
            viewholder.img_preview.setVisibility(View.GONE);

        } else {
            viewholder.lyShare.setVisibility(View.VISIBLE);
            viewholder.img_preview.setVisibility(View.VISIBLE);

        }

        // Declared final so that each click listener captures the item bound at this position;
        // because the listeners are reassigned on every bind, a recycled row never acts on its
        // previous item.
        final Produce produce = list.get(position);

        viewholder.tvShare.setTextColor(activity.getResources().getColor(R.color.yellow_color));
        viewholder.ivShare.setImageResource(R.mipmap.iv_shop_share);
        // The share tap does not open the board directly; getPeiImageViews first loads the
        // product's image list and then calls shareDialog from its callback.
        viewholder.lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPeiImageViews(produce);
            }
        });

        viewholder.img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否开通微店
                getAppImageActionGetXpartsAppid(produce, new BarcodeShareSucess() {
                    @Override
                    public void sucessBarcode(String qrCodeUrl, String userName, String indexUrl) {
                        // A non-empty userName from the mini-program lookup means the mini program
                        // exists. Its path is built from indexUrl, for example indexUrl
                        // "pages/index" and id "12" give "pages/index?pageTo=proddetail_12". An
                        // empty userName, or a failed lookup, opens the native preview instead.
                        if (!StringUtil.isEmpty(userName)) {
                            //开通微店就跳转到微信小程序界面
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = userName; // 填小程序原始id
                            req.path = indexUrl + "?pageTo=proddetail_" + produce.id;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            msgApi.sendReq(req);

                        } else {
                            Intent intent = new Intent(activity, ProducePreviewActivity.class);
                            intent.putExtra("id", produce.id);
                            intent.putExtra("stocknum", produce.stocknum);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void failueBarcode() {
                        Intent intent = new Intent(activity, ProducePreviewActivity.class);
                        intent.putExtra("id", produce.id);
                        intent.putExtra("stocknum", produce.stocknum);
                        activity.startActivity(intent);
                    }
                });

            }
        });

        viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases are tried in order. When isimage is "1", the image screen opens with
                // request 72. Otherwise, if a default image exists, the same screen opens with
                // request 73. Otherwise, once camera and storage permissions are granted, the
                // camera screen opens with request 71. The results come back to the hosting
                // activity.
                if (!StringUtil.isEmpty(produce.isimage) && StringUtil.isSame(produce.isimage, "1")) {
                    Intent intent = new Intent(activity, ImageDisposeActivity.class);
                    intent.putExtra("peiId", produce.id);
                    intent.putExtra("pagXianShi", StringUtil.isEmpty(produce.uniquemark) ? "1" : "2");
                    intent.putExtra("selectPosition", "0");
                    activity.startActivityForResult(intent, 72);
                } else {
                    if (!StringUtil.isEmpty(produce.defaultimage)) {
                        Intent intent = new Intent(activity, ImageDisposeActivity.class);
                        intent.putExtra("peiId", produce.id);
                        intent.putExtra("pagXianShi", StringUtil.isEmpty(produce.uniquemark) ? "1" : "2");
                        intent.putExtra("selectPosition", "0");
                        activity.startActivityForResult(intent, 73);
                    } else {
                        // The counter is kept in a one-element array because the anonymous
                        // listener cannot assign to a local variable; if the listener fires more
                        // than once, only the first call starts the camera.
                        final int[] sucessT = {0};
                        PermissionManger.checkPermission(activity, "", new String[]{permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0] = sucessT[0] + 1;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent(activity, PhotographActivity.class);
                                    intent.putExtra("peiId", produce.id);
                                    intent.putExtra("biaoTi", produce.name);
                                    activity.startActivityForResult(intent, 71);
                                }
                            }
                        });
                    }

                }
            }
        });


        // The brand suffix is added only in type 999, the mode that also hides the share controls.
        String brandnameStr = "";
        if (type == 999) {
            if (!StringUtil.isEmpty(produce.brandname)) {
                brandnameStr = " 品牌：" + produce.brandname;
            }
        }

        // Drawing number, spec, feature codes, origin and fitting car are joined with single
        // spaces; only featurecodes passes through parseEmpty before it is joined.
        viewholder.tvProduceName.setText(produce.drawingno + " " + produce.spec + " " + StringUtil.parseEmpty(produce.featurecodes) + " " + produce.addressname + " " + produce.fitcarname + brandnameStr);
        viewholder.tvProduceNo.setText(produce.code + " " + produce.name);


        // An empty retail price shows as ￥0, not as a blank.
        if (StringUtil.isEmpty(produce.retailprice)) {
            viewholder.tvPric.setText("￥" + "0");
        } else {
            viewholder.tvPric.setText("￥" + produce.retailprice);
        }
        viewholder.tvInventory.setText("库存：" + produce.stocknum);
        if (!StringUtil.isEmpty(produce.defaultimage)) {
            MyUILUtils.displayImage(produce.defaultimage, viewholder.ivProduce);
        } else {
            MyUILUtils.displayImage("drawable://" + R.drawable.icon_produce_default, viewholder.ivProduce);
        }
        // Swiping, and with it the edit-barcode button behind the row, is enabled only when the
        // host is OnelineOrderNewProdActivity; every other host gets the forbid-swipe handling.
        if (activity instanceof OnelineOrderNewProdActivity) {
            setSwipeLayoutOntouch(viewholder.sl, viewholder.ll_view);
        } else {
            setForbidSwipeOntouch(viewholder.sl);
        }

        // The edit dialog opens only when iseditbarcode is exactly "1"; any other value, including
        // null, shows the no-permission toast.
        viewholder.tv_editProdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有权限
                if (StringUtil.isSame(produce.iseditbarcode,"1")){//1有权限修改
                    editProdCode(produce);
                }else{
                    ToastUtil.showmToast(activity,"没有权限修改条码！");
                }
            }
        });
        return converView;
    }

    /**
     * 开始分享
     */
    protected void shareDialog(Produce produce) {
        // The board lists five built-in platforms; two custom buttons for multi-image share and
        // barcode share are added further down.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SMS
                };

        // The thumbnail is chosen in order: the product's default image, then the stored company
        // logo URL, then the bundled qpy drawable.
        image = null;

        if (!StringUtil.isEmpty(produce.defaultimage)) {
            image = new UMImage(activity, produce.defaultimage);
        } else if (!StringUtil.isEmpty(MySPUtils.getUserCompanyLogoUrl())) {
            image = new UMImage(activity, MySPUtils.getUserCompanyLogoUrl());
        } else {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qpy));
        }

        targeUrlStr = "";
        // The product link needs the sldStr value stored in AppContext as the shop subdomain. The
        // id is parsed as a double and then cast, so "105" and "105.9" both become 105.
        Object o = AppContext.getInstance().get("sldStr");
        if (null != o && !StringUtil.isEmpty(o.toString())) {
            targeUrlStr = "http://" + o.toString() + ".shop.example/weidian/Product/Detail?id=" + (int) StringUtil.parseDouble(produce.id);
        } else {
            ToastUtil.showToast(activity, "您还未开通微店");
        }

        // Without a shop subdomain the user has already seen the toast, and the method stops here,
        // so no board opens.
        if (StringUtil.isEmpty(targeUrlStr)) {
            return;
        }

        // Each non-empty field is prefixed with "/", and a leading slash is removed afterwards.
        // For example, an empty name with drawingno "A1" and spec "B2" first gives "/A1/B2" and
        // ends as "A1/B2".
        txtStr = "";
        if (!StringUtil.isEmpty(produce.name)) {
            txtStr += produce.name;
        }
        if (!StringUtil.isEmpty(produce.drawingno)) {
            txtStr += "/" + produce.drawingno;
        }
        if (!StringUtil.isEmpty(produce.spec)) {
            txtStr += "/" + produce.spec;
        }
        if (!StringUtil.isEmpty(produce.fitcarname)) {
            txtStr += "/" + produce.fitcarname;
        }
        if (!StringUtil.isEmpty(produce.addressname)) {
            txtStr += "/" + produce.addressname;
        }
        if (!StringUtil.isEmpty(txtStr) && StringUtil.isSame("/", txtStr.charAt(0) + "")) {
            txtStr = txtStr.substring(1);
        }

        // If every description field is empty, or the chain name is empty, the method returns
        // silently without a toast.
        if (StringUtil.isEmpty(txtStr)) {
            return;
        }

        if (StringUtil.isEmpty(chainNameStr)) {
            return;
        }

        // Custom buttons are recognised in the board callback by their first argument, the display
        // word, so the labels there must match these exactly.
        new ShareAction(activity).setDisplayList(displaylist)
                .addButton("多图分享", "multishare", "multi_share", "multi_share")
                .addButton("条码分享", "barcodesharie", "barcode_sharin", "barcode_sharin")
                .setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                        // Barcode share needs a default image. When the server returns a QR image
                        // URL, the card shows that URL with type 1; when the URL is empty or the
                        // request fails, the card uses type 2 and draws a QR code locally from the
                        // product link.
                        if (snsPlatform.mShowWord.equals("条码分享")) {
                            if (StringUtil.isEmpty(produce.defaultimage)) {
                                ToastUtil.showToast(activity, "还没有图片不能分享");
                            } else {
                                getProductsMarketActionGetShareQrCode(produce, new BarcodeShareSucess() {
                                    @Override
                                    public void sucessBarcode(String qrCodeUrl, String userName, String indexUrl) {
                                        if (!StringUtil.isEmpty(qrCodeUrl)) {//开通微店
                                            barcodeShareInitDialog(produce, qrCodeUrl, 1);
                                        } else {//没有开通微店
                                            barcodeShareInitDialog(produce, targeUrlStr, 2);
                                        }
                                    }

                                    @Override
                                    public void failueBarcode() {
                                        barcodeShareInitDialog(produce, targeUrlStr, 2);
                                    }
                                });
                            }
                        } else if (snsPlatform.mShowWord.equals("多图分享")) {
                            // Multi-image share also needs a default image. The comma-separated
                            // productimgs are split into a list, and the default image is appended
                            // unless the string already contains it as a substring. For example,
                            // "a.jpg,b.jpg" with default "c.jpg" gives [a.jpg, b.jpg, c.jpg].
                            if (StringUtil.isEmpty(produce.defaultimage)) {
                                ToastUtil.showToast(activity, "还没有图片不能分享");
                            } else {
                                final List<String> list = new ArrayList<>();
                                if (!StringUtil.isEmpty(produce.productimgs)) {
                                    String[] str = produce.productimgs.split(",");
                                    for (String s : str) {
                                        list.add(s);
                                    }
                                }
                                if (StringUtil.isEmpty(produce.productimgs) || !produce.productimgs.contains(produce.defaultimage)) {
                                    list.add(produce.defaultimage);
                                }
                                initDialog(list, produce.name);
                            }
                        } else if (snsPlatform.mShowWord.equals("umeng_socialize_sms")) {
                            // SMS gets plain text only: the description followed directly by the
                            // link, with no separator between them.
                            new ShareAction(activity).setPlatform(share_media).withText(txtStr + targeUrlStr)
                                    .setCallback(umShareListener).share();
                        } else if (snsPlatform.mShowWord.equals("微信")) {
                            //分享到微信前先查询小程序信息，不论结果如何都分享链接
                            getAppImageActionGetXpartsAppid(produce, new BarcodeShareSucess() {
                                @Override
                                public void sucessBarcode(String qrCodeUrl, String userName, String indexUrl) {
                                    // The userName and indexUrl from the lookup are not used here;
                                    // both outcomes share the same web card, so the lookup only
                                    // adds a request and a loading dialog before the share.
                                    UMWeb web = new UMWeb(targeUrlStr);
                                    web.setTitle(chainNameStr);//标题
                                    web.setThumb(image);  //缩略图
                                    web.setDescription(txtStr);//描述
                                    new ShareAction(activity).setPlatform(share_media).withMedia(web)
                                            .setCallback(umShareListener).share();
                                }

                                @Override
                                public void failueBarcode() {
                                    UMWeb web = new UMWeb(targeUrlStr);
                                    web.setTitle(chainNameStr);//标题
                                    web.setThumb(image);  //缩略图
                                    web.setDescription(txtStr);//描述
                                    new ShareAction(activity).setPlatform(share_media).withMedia(web)
                                            .setCallback(umShareListener).share();
                                }
                            });

                        } else {
                            // Every remaining platform, such as WeChat Moments, QQ and QZone, gets
                            // the same web card: link, chain-name title, thumbnail and
                            // description.
                            UMWeb web = new UMWeb(targeUrlStr);
                            web.setTitle(chainNameStr);//标题
                            web.setThumb(image);  //缩略图
                            web.setDescription(txtStr);//描述
                            new ShareAction(activity).setPlatform(share_media).withMedia(web)
                                    .setCallback(umShareListener).share();

                        }
                    }
                }).open();
    }

    /**
     * 多图分享
     *
     * @param urlarray
     */
    private void createSaveImageView(List<String> urlarray, String nameStr) {
        // One QR bitmap of the product link, 155 dp wide, is generated once and reused in every
        // composite image of the batch.
        Bitmap bmpBitmap = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(activity, 155));

        // Empty URLs are skipped. Every other URL gets its own card, which is rendered and saved
        // asynchronously, so the saves can finish in any order.
        for (String url : urlarray) {
            if (StringUtil.isEmpty(url)) {
                continue;
            }
            showImageBarcode(nameStr, bmpBitmap, url);//保存图片
        }
    }

    /**
     * 显示图片的二维码至图片中心
     */

    private void showImageBarcode(String nameStr, Bitmap bmpBitmap, String urlStr) {
        // The dialog only hosts the card view so that the view can be rendered to a file; this
        // method never shows it.
        final Dialog addDialog = new Dialog(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout ly_content = (LinearLayout) dialogView.findViewById(R.id.ly_content);

        CircleImageView iv_logo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView tv_compane_name = (TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView tv_tel = (TextView) dialogView.findViewById(R.id.tv_tel);
        if (mShopCompanyInfo != null) {
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)) {
                mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, iv_logo, false);
            }
            tv_compane_name.setText(mShopCompanyInfo.companyname);
            tv_tel.setText(mShopCompanyInfo.telephone);
        }

        final ImageView iv_produce = (ImageView) dialogView.findViewById(R.id.iv_produce);

        ImageView iv_qprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
        iv_qprcode.setImageBitmap(bmpBitmap);
        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // The card is as wide as the screen minus 105 dp and five thirds as tall, with integer
        // division. At density 3 on a 1080 px screen: 1080 − 315 = 765, 765 / 3 = 255, 255 × 5 =
        // 1275 px.
        ly_content.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), (CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105)) / 3 * 5));
        window.setLayout(CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tv_produce_name = (TextView) dialogView.findViewById(R.id.tv_produce_name);
        Log.i("TAG", "nameStr-->" + nameStr);
        tv_produce_name.setText(nameStr);

        addDialog.setContentView(dialogView);

        // With an empty URL no image load starts, so nothing is saved for that entry.
        if (!StringUtil.isEmpty(urlStr)) {

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    // A failed load still saves the card, only without the product picture.
                    saveViewBitmap(dialogView);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The bitmap is set before the save so that the rendered file includes the
                    // product picture.
                    iv_produce.setImageBitmap(loadedImage);

                    saveViewBitmap(dialogView);


                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    private void saveViewBitmap(final View dialogView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. The view is rendered at the same size used for its layout
                // and saved under the "shop_img" name; if a path comes back, the file is passed to
                // updateFileImageview.
                String filepath = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), (CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105)) / 3 * 5, "shop_img");
                if (!StringUtil.isEmpty(filepath)) {
                    File file = new File(filepath);
                    CommonUtil.updateFileImageview(activity, file);
                }
            }
        }).start();
    }

    /**
     * 条码分享
     *
     * @param produce
     */
    private void barcodeShareInitDialog(final Produce produce, String targeUrlStr, int type) {
        // The targeUrlStr parameter hides the field of the same name. Type 1 treats it as a QR
        // image URL to load; any other type encodes it into a locally generated QR code.
        Dialog addDialog = new Dialog(activity, R.style.alertView);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_bar_code_share, null);

        LinearLayout ly_content = (LinearLayout) dialogView.findViewById(R.id.ly_content);

        CircleImageView iv_logo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
        CircleImageView img_logoRight = (CircleImageView) dialogView.findViewById(R.id.img_logoRight);

        TextView tv_compane_name = (TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView tv_tel = (TextView) dialogView.findViewById(R.id.tv_tel);
        if (mShopCompanyInfo != null) {
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)) {
                mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, iv_logo, false);
            }
            tv_compane_name.setText(mShopCompanyInfo.companyname);
            tv_tel.setText(mShopCompanyInfo.telephone);
        }

        ImageView iv_produce = (ImageView) dialogView.findViewById(R.id.iv_produce);
        if (!StringUtil.isEmpty(produce.defaultimage)) {
            mImageLoader.DisplayImage(produce.defaultimage, iv_produce, false);
        }

        TextView tv_produce_name = (TextView) dialogView.findViewById(R.id.tv_produce_name);
        tv_produce_name.setText(produce.name);

        final ImageView iv_qprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);


        LinearLayout ly_wx_share = (LinearLayout) dialogView.findViewById(R.id.ly_wx_share);

        LinearLayout ly_wxcircle_share = (LinearLayout) dialogView.findViewById(R.id.ly_wxcircle_share);

        LinearLayout ly_qqzon_share = (LinearLayout) dialogView.findViewById(R.id.ly_qqzon_share);


        LinearLayout ly_download = (LinearLayout) dialogView.findViewById(R.id.ly_download);


        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        ly_content.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), (CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105)) / 3 * 5));
        window.setLayout(CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), ViewGroup.LayoutParams.WRAP_CONTENT);

        addDialog.setContentView(dialogView);

        /**
         * 设置当窗口外边被触摸时是否取消此对话框
         */
        addDialog.setCanceledOnTouchOutside(true);


        // When the server supplies the QR image, both logo views are made invisible; they keep
        // their space in the layout but are not drawn.
        if (type == 1) {
            iv_logo.setVisibility(View.INVISIBLE);
            img_logoRight.setVisibility(View.INVISIBLE);
            MyUILUtils.displayImage(targeUrlStr, iv_qprcode);
        } else {
            iv_logo.setVisibility(View.VISIBLE);
            img_logoRight.setVisibility(View.VISIBLE);
            Bitmap bmpBitmap = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(activity, 155));
            iv_qprcode.setImageBitmap(bmpBitmap);
        }

        // A long press opens HjWeiShopActivity with the value that was passed in, so for type 1 it
        // carries the QR image URL.
        iv_qprcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(activity, HjWeiShopActivity.class);
                intent.putExtra("weidianurl", targeUrlStr);
                activity.startActivity(intent);
                return true;
            }
        });

        // WeChat Moments, QZone and WeChat share a picture of the whole card, made from the
        // current dialog view.
        ly_wxcircle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, dialogView);

            }
        });

        ly_qqzon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.QZONE, dialogView);
            }
        });

        ly_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download renders and saves the card on the UI thread, unlike saveViewBitmap; the
                // success toast appears only when a path comes back.
                String filepath = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), (CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105)) / 3 * 5, "shop_img");
                if (!StringUtil.isEmpty(filepath)) {
                    ToastUtil.showToast(activity, "保存成功");
                    File file = new File(filepath);
                    CommonUtil.updateFileImageview(activity, file);
                }
            }
        });

        ly_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN, dialogView);
            }
        });
        addDialog.show();
    }


    private void sharePlater(SHARE_MEDIA share_media, View dialogView) {
        // Renders the card at the same computed size as a bitmap, replaces the shared image field
        // with it, and shares the picture alone with no link.
        Bitmap bmp = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105), (CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 105)) / 3 * 5);
        image = new UMImage(activity, bmp);
        new ShareAction(activity).setPlatform(share_media).withMedia(image)
                .setCallback(umShareListener).share();
    }

    private void initDialog(List<String> urlarray, String nameStr) {
        // The composite images start saving in the background first; then the description, chain
        // name and link are joined with "/" and copied to the clipboard for pasting alongside the
        // pictures.
        createSaveImageView(urlarray, nameStr);
        CommonUtil.copy(txtStr + "/" + chainNameStr + "/" + targeUrlStr, activity);
        final Dialog addDialog = new Dialog(activity, R.style.alertView);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_multi_share, null);
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);

        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // The dialog is shown before its content and width are set; the width is applied after
        // setContentView so that it takes effect on the window that now holds the content.
        addDialog.show();
        addDialog.setContentView(dialogView);
        window.setLayout(CommonUtil.getScreenWidth(activity) - CommonUtil.dip2px(activity, 85), ViewGroup.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);//当窗口外边被触摸时是否取消此对话框

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm opens WeChat through the package manager's launch intent for its
                // package, shows a toast if it is not installed, and then dismisses the dialog.
                // Both buttons skip everything while the activity is finishing.
                if (addDialog != null && !activity.isFinishing()) {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        ToastUtil.showToast(activity, "您还没安装微信");
                    } else {
                        activity.startActivity(intent);
                    }
                    addDialog.dismiss();
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null && !activity.isFinishing()) {
                    addDialog.dismiss();
                }

            }
        });
    }

    /**
     * Shared by every share in this adapter; each callback toasts the platform name followed by
     * the state: started, succeeded, failed or cancelled.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 开始分享啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取配件图片地址
     */
    public void getPeiImageViews(Produce produce) {
        ((BaseActivity) activity).showLoadDialog();
        // The request carries the tenant, chain, user and token from the hosting BaseActivity's
        // mUser.
        Paramats paramats = new Paramats("ProductAction.GetProductImagesByProdKey", ((BaseActivity) activity).mUser.rentid);
        paramats.setParameter("rentid", ((BaseActivity) activity).mUser.rentid);
        paramats.setParameter("chainId", ((BaseActivity) activity).mUser.chainid);
        paramats.setParameter("userid", ((BaseActivity) activity).mUser.userid);
        paramats.setParameter("usertoken", ((BaseActivity) activity).mUser.userToken);

        // The product id is sent in encrypt16 form when that form is non-empty, otherwise as the
        // raw id.
        if (!StringUtil.isEmpty(StringUtil.encrypt16(produce.id))) {
            paramats.setParameter("productId", StringUtil.encrypt16(produce.id));
        } else {
            paramats.setParameter("productId", produce.id);
        }
        new ApiCaller2(new GetPeiImageViews(activity, produce)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    /**
     * Handles the image-list response; both of its paths end in shareDialog, as long as the body
     * parses.
     */
    class GetPeiImageViews extends DefaultHttpCallback {

        Produce produce;

        public GetPeiImageViews(Context context, Produce produce) {
            super(context);
            this.produce = produce;
        }

        @Override
        public void onResponseSuccess(String result) {
            // If the body does not parse, only the loading dialog is dismissed and no board opens.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) activity).dismissLoadDialog();

            if (returnValue != null) {
                // Each non-empty imgurl is appended with a trailing comma, and the last comma is
                // removed afterwards. For example, rows "a" and "b" give "a,b," and then "a,b"; no
                // usable rows give "".
                StringBuffer stringBuffer = new StringBuffer();
                List<Map<String, Object>> table = returnValue.getDataTableFieldValue("productImgs");
                for (int i = 0; i < table.size(); i++) {
                    if (!StringUtil.isEmpty(table.get(i).get("imgurl"))) {
                        stringBuffer.append(table.get(i).get("imgurl"));
                        stringBuffer.append(",");
                    }
                }

                if (!StringUtil.isEmpty(stringBuffer.toString())) {
                    produce.productimgs = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                } else {
                    produce.productimgs = "";
                }


                shareDialog(produce);

            }


        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the server message is shown, the image list is cleared, and the board
            // still opens, so the share can go ahead with only the default image.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            ((BaseActivity) activity).dismissLoadDialog();
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
                produce.productimgs = "";

                shareDialog(produce);

            }

        }
    }

    /**
     * Asks the server for a product-detail QR code; the answer always arrives through one of the
     * two BarcodeShareSucess methods.
     */
    public void getProductsMarketActionGetShareQrCode(Produce produce, BarcodeShareSucess barcodeShareSucess) {
        ((BaseActivity) activity).showLoadDialog();
        Paramats paramats = new Paramats("ProductsMarketAction.GetShareQrCode", ((BaseActivity) activity).mUser.rentid);
        paramats.setParameter("qrCodeType", "proddetail");
        paramats.setParameter("typeId", produce.id);

        new ApiCaller2(new GetProductsMarketActionGetShareQrCode(activity, barcodeShareSucess)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    class GetProductsMarketActionGetShareQrCode extends DefaultHttpCallback {

        BarcodeShareSucess barcodeShareSucess;

        public GetProductsMarketActionGetShareQrCode(Context context, BarcodeShareSucess barcodeShareSucess) {
            super(context);
            this.barcodeShareSucess = barcodeShareSucess;

        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) activity).dismissLoadDialog();
            if (returnValue != null) {
                // Success passes only qrCodeUrl, with empty userName and indexUrl; an unparsable
                // body counts as failure.
                String qrCodeUrl = returnValue.getDataFieldValue("qrCodeUrl");
                if (barcodeShareSucess != null) {
                    barcodeShareSucess.sucessBarcode(qrCodeUrl, "", "");
                }
            } else {
                if (barcodeShareSucess != null) {
                    barcodeShareSucess.failueBarcode();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Any failed response, whatever its content, reports failueBarcode.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            ((BaseActivity) activity).dismissLoadDialog();
            if (barcodeShareSucess != null) {
                barcodeShareSucess.failueBarcode();
            }

        }
    }


    /**
     * Callback for two different lookups: the QR request fills only qrCodeUrl, and the
     * mini-program lookup fills only userName and indexUrl, each leaving the other values empty.
     */
    public interface BarcodeShareSucess {
        void sucessBarcode(String qrCodeUrl, String userName, String indexUrl);

        void failueBarcode();
    }

    /*
    *判断是否开通微店
    * */
    public void getAppImageActionGetXpartsAppid(Produce produce, BarcodeShareSucess barcodeShareSucess) {
        ((BaseActivity) activity).showLoadDialog();
        // Looks up the mini-program record of type marketprods for the tenant; this is how the
        // callers decide whether a WeChat mini program exists.
        Paramats paramats = new Paramats("AppImageAction.GetXpartsAppid", ((BaseActivity) activity).mUser.rentid);
        paramats.setParameter("miniType", "marketprods");
        new ApiCaller2(new GetAppImageActionGetXpartsAppid(activity, barcodeShareSucess)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    class GetAppImageActionGetXpartsAppid extends DefaultHttpCallback {

        BarcodeShareSucess barcodeShareSucess;

        public GetAppImageActionGetXpartsAppid(Context context, BarcodeShareSucess barcodeShareSucess) {
            super(context);
            this.barcodeShareSucess = barcodeShareSucess;

        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) activity).dismissLoadDialog();
            if (returnValue != null) {
                // Only the first row of "table" is used, and a missing user_name or indexurl
                // becomes "". A null or empty table counts as failure.
                List<Map<String, Object>> listt = returnValue.getDataTableFieldValue("table");
                if (listt != null && listt.size() != 0) {
                    Map map = listt.get(0);
                    if (barcodeShareSucess != null) {
                        barcodeShareSucess.sucessBarcode("", map.get("user_name") != null ? map.get("user_name").toString() : "", map.get("indexurl") != null ? map.get("indexurl").toString() : "");
                    }
                } else {
                    if (barcodeShareSucess != null) {
                        barcodeShareSucess.failueBarcode();
                    }
                }
            } else {
                if (barcodeShareSucess != null) {
                    barcodeShareSucess.failueBarcode();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) activity).dismissLoadDialog();
            if (barcodeShareSucess != null) {
                barcodeShareSucess.failueBarcode();
            }

        }
    }

    /*
    修改商品条码
    * */
    public void editProdCode(final Produce produce) {
        // Each call builds a new dialog without a title and stores it in dialogHandle, replacing
        // any earlier reference.
        dialogHandle = new Dialog(activity,R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_prodcode, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(dialogView);
        dialogHandle.show();
        Display dis = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        // The width is 90% of the display width, cut to an int; for example 1080 × 0.9 = 972 px.
        // It is applied after show so that it affects the live window.
        params.width = (int) (dis.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);

        TextView tv_oldCode = (TextView) dialogView.findViewById(R.id.tv_oldCode);
        et_newCode = (EditText) dialogView.findViewById(R.id.et_newCode);
        ImageView img_scan = (ImageView) dialogView.findViewById(R.id.img_scan);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);

        tv_oldCode.setText(produce.barcode);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !activity.isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] sucessTP = {0};
                // The counter lets only the first permission callback start the scanner, which is
                // launched with morevalue 1 and request code 199; the hosting activity receives
                // the scanned value.
                PermissionManger.checkPermission((Activity) mContext, "", new String[]{permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(activity, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            activity.startActivityForResult(intent, 199);
                        }
                    }
                });

            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input and a value equal to the current barcode are both rejected with a
                // toast. Otherwise the dialog is closed first and the update request is sent.
                if (StringUtil.isEmpty(et_newCode.getText().toString())) {
                    ToastUtil.showmToast(activity, "条码不允许为空！");
                    return;
                } else if (StringUtil.isSame(et_newCode.getText().toString(), produce.barcode)) {
                    ToastUtil.showmToast(activity, "新条码和原条码重复！");
                    return;
                } else {
                    if (dialogHandle != null && dialogHandle.isShowing() && !activity.isFinishing())
                        dialogHandle.dismiss();

                    getProductActionUpdateBarcode(produce, et_newCode.getText().toString());
                }
            }
        });
    }

    /**
     * Sends the product id and the new barcode to the ERP endpoint; the result is handled by
     * GetProductActionUpdateBarcode.
     */
    public void getProductActionUpdateBarcode(Produce produce, String newBarcode) {
        ((BaseActivity) activity).showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.UpdateBarcode", ((BaseActivity) activity).mUser.rentid);
        paramats.setParameter("prodId", produce.id);
        paramats.setParameter("barcode", newBarcode);
        new ApiCaller2(new GetProductActionUpdateBarcode(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    class GetProductActionUpdateBarcode extends DefaultHttpCallback {
        public GetProductActionUpdateBarcode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // After success the server message is shown, and an OnelineOrderNewProdActivity host
            // reloads its list so that the new barcode appears.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ((BaseActivity) activity).dismissLoadDialog();
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
                if (activity instanceof OnelineOrderNewProdActivity) {
                    ((OnelineOrderNewProdActivity) activity).onRefresh();
                }
            } else {
                ToastUtil.showToast(activity.getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            // The failure toast shows the server message when the body parses, and the
            // server_error string when it does not.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(activity.getString(R.string.server_error));
            }

        }
    }

    /**
     * View references cached in each row's tag by getView so that a recycled row does not have to
     * look them up again.
     */
    class Viewholder {
        ImageView ivProduce;
        TextView tvProduceNo;
        TextView tvProduceName;
        ImageView ivShare;
        TextView tvShare;
        LinearLayout lyShare;
        ImageView img_preview;
        TextView tvPric;
        TextView tvInventory;
        SwipeLayout sl;
        View ll_view;
        TextView tv_editProdCode;//修改商品条码
    }


    /**
     * Maps a message's what code to a save-result toast: 0 for failure, 1 for success; any other
     * code does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ToastUtil.showToast(activity, "保存失败");
                    break;
                }
                case 1: {
                    ToastUtil.showToast(activity, "保存成功");
                    break;
                }
            }
        }
    };
}
