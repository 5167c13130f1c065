/*
 * Shows one parts group as a tappable diagram, either an SVG or a raster image, next to a list of
 * its parts, and keeps the diagram and the list selected in sync. onCreate reads the group, car
 * and optional product-parameter extras, picks how to show the diagram, and requests the part
 * rows. pointArray holds the hotspot rectangles, built either by the SVG parser or from the
 * image-point rows in the list response. Touch and list-click handlers use it to highlight labels
 * and select rows. Two reusable dialogs enlarge a part photo or let the user draw on a diagram
 * snapshot, then save it to the gallery or share it.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.RequestManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.http.okhttp.SvgResponseCallback;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ImgThumbnailUtil;
import com.synetec.handscanner.util.LoadingUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.TouchImageViewUtils;
import com.synetec.handscanner.view.SvgEditImageView;
import com.synetec.handscannerupdate.market.adapt.SvgPartsListAdapter;
import com.synetec.handscannerupdate.market.svg.ImgPointBean;
import com.synetec.handscannerupdate.market.svg.SVG;
import com.synetec.handscannerupdate.market.svg.SVGParser;
import com.synetec.handscannerupdate.market.svg.SvgPointBean;
import com.synetec.handscannerupdate.mymodle.PartsListBean;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 件列表
 */
public class PartsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SvgPartsListAdapter.JumpListener {
    /**
     * Intent extra key for the Workbench_prodModle group. It is read in onCreate, and most of the
     * screen depends on it being present.
     */
    public static final String DATA_KEY = "DATA_KEY";
    public static final String CAR_DATA_KEY = "CAR_DATA_KEY";
    public static final String PROD_MORE_PARMT = "prodMoreParmtModel";

    View llTop;
    TouchImageViewUtils ivSvgImg;

    View llBottomTitle;
    ImageView ivTitleImg;
    TextView tvBottomTitle;
    ImageView ivBottomOpen;
    ImageView ivBottomClose;

    ListView lvParts;

    View llTitle;
    TextView tvTitle;

    View llList;
    ImageView ivSvgImgEdit;
    ImageView ivSvgZoom;
    SvgEditImageView editImage;

    View llRoot;
    TextView tvNumber;
    ImageView ivImg;
    TextView tvName;
    ImageView ivClose;
    TextView tvPartsTitle;

    /**
     * Group being shown: its name, image URL, SVG URL, id and scale. When it is null, onCreate
     * skips both diagram loading and loadListData, which reads prodBean.groupid without a check.
     */
    private Workbench_prodModle prodBean;

    Dialog dialogSvgImageEdit;
    Dialog dialogHandle;
    PhotoView image;

    /**
     * The same list instance is handed to SvgPartsListAdapter, so addAll followed by
     * notifyDataSetChanged is enough to refresh the ListView. Adapter selection indexes refer to
     * positions in this list.
     */
    ArrayList<PartsListBean> mData;
    SvgPartsListAdapter mAdapter;

    /**
     * Layout inside the edit dialog that frames the edited snapshot with the group and car labels.
     * saveImage and shareImage render it into a bitmap, and share anchors the share board to it.
     */
    View saveView;
    SvgEditImageView svgSaveImageView;
    View viewEdit;

    private CarModel carBean;

    OkHttpManage okHttpManage;
    RequestManage requestManage;

    LoadingUtil loadingUtil;

    /**
     * Taken from the PROD_MORE_PARMT extra if the caller sent one. jump reuses and overwrites it
     * for every row it opens.
     */
    ProdMoreParmtModel prodMoreParmtModel;
    /**
     * Image-point rows from the "table1" part of the list response. They are parsed only when the
     * group has no SVG URL.
     */
    ArrayList<ImgPointBean> imgPointBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the views. The loading helper must exist
        // before initView, because initView sets the helper's retry listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts_list);

        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();

        loadingUtil = new LoadingUtil(this);

        prodBean = (Workbench_prodModle) getIntent().getSerializableExtra(DATA_KEY);
        carBean = (CarModel) getIntent().getSerializableExtra(CAR_DATA_KEY);
        prodMoreParmtModel = (ProdMoreParmtModel) getIntent().getSerializableExtra(PROD_MORE_PARMT);

        initView();

        // Without a group nothing is loaded, and the screen stays on its initial layout.
        if (prodBean != null) {
            tvTitle.setText(StringUtil.parseEmpty(prodBean.groupname));
            tvBottomTitle.setText(StringUtil.parseEmpty(prodBean.groupname));
            ImgThumbnailUtil.showImage(2, StringUtil.parseEmpty(prodBean.groupimageurl), ivTitleImg, 200, 40);

            // Choosing the diagram: an empty SVG URL with no image hides the diagram area and both
            // open/close toggles, and shows only the bottom title bar. An empty SVG URL with an
            // image, or an SVG URL equal to "1", shows the raster image. Any other SVG URL is
            // fetched and parsed.
            if (StringUtil.isEmpty(prodBean.groupsvgurl)) {
                if (StringUtil.isEmpty(prodBean.groupimageurl)) {
                    llTitle.setVisibility(View.GONE);
                    llTop.setVisibility(View.GONE);
                    llBottomTitle.setVisibility(View.VISIBLE);

                    ivBottomOpen.setVisibility(View.GONE);
                    ivBottomClose.setVisibility(View.GONE);
                } else {
                    // The raster path has no network wait of its own here, so the loading overlay
                    // is switched straight to success.
                    loadingUtil.showSuccess();

                    ivSvgImg.setJpgXfermode();
                    MyUILUtils.displayPartOriginSize(StringUtil.parseEmpty(prodBean.groupimageurl), ivSvgImg);
                }
            } else if ("1".equals(prodBean.groupsvgurl)) {
                loadingUtil.showSuccess();

                ivSvgImg.setJpgXfermode();
                MyUILUtils.displayPartOriginSize(StringUtil.parseEmpty(prodBean.groupimageurl), ivSvgImg);
            } else {
                loadSvgImg(prodBean.groupsvgurl);
            }
            // The list is requested on every branch. On the raster branch its response also
            // supplies the hotspots.
            loadListData();
        }

    }

    private void initView() {
        llTop = findViewById(R.id.ll_top);
        ivSvgImg = (TouchImageViewUtils) findViewById(R.id.iv_svg_img);

        llBottomTitle = findViewById(R.id.ll_bottom_title);
        ivTitleImg = (ImageView) findViewById(R.id.iv_title_img);
        tvBottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        ivBottomOpen = (ImageView) findViewById(R.id.iv_bottom_open);

        lvParts = (ListView) findViewById(R.id.lv_parts);

        llTitle = findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(com.mj_library.R.id.tv_title);
        llList = findViewById(R.id.ll_list);

        findViewById(R.id.iv_return_bottom).setOnClickListener(this);
        findViewById(R.id.iv_return).setOnClickListener(this);

        ivBottomClose = (ImageView) findViewById(R.id.tv_bottom_close);
        ivBottomClose.setOnClickListener(this);
        ivBottomOpen.setOnClickListener(this);
        ivSvgImgEdit = (ImageView) findViewById(R.id.iv_svg_img_edit);
        ivSvgImgEdit.setOnClickListener(this);

        ivSvgZoom = (ImageView) findViewById(R.id.iv_svg_zoom);
        ivSvgZoom.setOnClickListener(this);
        // Retry after a network error reloads only the SVG. It is skipped when the SVG URL is
        // empty, and a "1" URL would also be passed to loadSvgImg.
        loadingUtil.setNetWrokErrnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prodBean != null && !StringUtil.isEmpty(prodBean.groupsvgurl)) {
                    loadSvgImg(prodBean.groupsvgurl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lvParts.setOnItemClickListener(this);
        mData = new ArrayList<PartsListBean>();
        mAdapter = new SvgPartsListAdapter(this, mData);
        lvParts.setAdapter(mAdapter);
        mAdapter.setJumpListener(this);

        llRoot = findViewById(R.id.ll_root);
        llRoot.setBackgroundColor(getResources().getColor(com.mj_library.R.color.color_svg_bg));
        // The jump arrow in the detail card is hidden. Jumps are started from list rows through
        // JumpListener instead.
        findViewById(R.id.iv_jump).setVisibility(View.GONE);
        tvNumber = (TextView) findViewById(com.mj_library.R.id.tv_number);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvName = (TextView) findViewById(com.mj_library.R.id.tv_name);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvPartsTitle = (TextView) findViewById(R.id.tv_part_title);

        ivClose.setOnClickListener(this);
        // The detail card (llRoot) is shown only while the list is collapsed. ivClose hides it
        // again.
        ivClose.setVisibility(View.VISIBLE);

        ivImg.setOnClickListener(this);
        // Tapping the diagram is handled by onTouchListener, which hit-tests pointArray.
        ivSvgImg.setOnTouchListener(onTouchListener);
    }

    private void fillData(String data) {
        // Software rendering is set before the PictureDrawable is attached, because
        // hardware-accelerated canvases do not support every operation in a recorded Picture.
        ivSvgImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        SVG svg = SVGParser.getSVGFromString(data);

        if (svg != null) {
            ivSvgImg.setImageDrawable(svg.createPictureDrawable());
            // The hotspot list is read from the parser after parsing. onDestroy clears it in the
            // parser.
            pointArray = SVGParser.getPoint();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                // Enlarges the photo of the row the adapter currently has selected.
                showBigImg(mData.get(mAdapter.getSelectBean()));
                break;
            case R.id.iv_bottom_open:
                // Collapses the diagram and title into the bottom bar so the list takes the space.
                // tv_bottom_close reverses this.
                llTitle.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llBottomTitle.setVisibility(View.VISIBLE);

                ivBottomOpen.setVisibility(View.GONE);
                break;
            case R.id.tv_bottom_close:
                llTop.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                llBottomTitle.setVisibility(View.GONE);

                ivBottomOpen.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_svg_img_edit:
                showImgEdit();
                break;
            case R.id.iv_close:
                llRoot.setVisibility(View.GONE);
                break;
            case R.id.iv_return:
            case R.id.iv_return_bottom:
                finish();
                break;
            case R.id.iv_svg_zoom:
                // Zoom toggle. Hiding the list enables the edit button and shows the detail card
                // for the selected part, if there is one. Showing the list again hides both.
                if (llList.getVisibility() == View.VISIBLE) {
                    llList.setVisibility(View.GONE);
                    ivSvgImgEdit.setVisibility(View.VISIBLE);

                    ivSvgZoom.setImageResource(R.mipmap.iv_svg_zoom_close);

                    int selectBean = mAdapter.getSelectBean();
                    if (selectBean != -1) {
                        PartsListBean bean = mData.get(selectBean);
                        if (bean != null) {
                            llRoot.setVisibility(View.VISIBLE);
                            fillPartData(bean);
                        }
                    }
                } else {
                    llList.setVisibility(View.VISIBLE);
                    llRoot.setVisibility(View.GONE);
                    ivSvgImgEdit.setVisibility(View.GONE);

                    ivSvgZoom.setImageResource(R.mipmap.iv_svg_zoom);
                }
                break;
            // tv_save through tv_cancel are views in the edit dialog inflated by showImgEdit. That
            // dialog registers this activity as their click listener.
            case R.id.tv_save:
                saveImage();
                break;
            case R.id.tv_backout:
                if (editImage != null) {
                    editImage.backout();
                }
                break;
            case R.id.tv_reversion:
                if (editImage != null) {
                    editImage.reversion();
                }
                break;
            case R.id.tv_send:
                shareImage();
                break;
            case com.mj_library.R.id.tv_cancel:
                if (dialogSvgImageEdit != null && dialogSvgImageEdit.isShowing() && !isFinishing()) {
                    dialogSvgImageEdit.dismiss();
                }
                break;
            default:
                break;
        }
        // Every click is reported to the analytics helper, including ids that fall to the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    //加载svg数据
    void loadSvgImg(String svgImgUrl) {
        // The overlay shows loading until the callback reports success, network error (which
        // enables retry) or failure.
        loadingUtil.showLoading();

        okHttpManage.execSVGRequest(requestManage.getRequest(svgImgUrl), new SvgResponseCallback() {
            @Override
            public void onSuccess(String data) {
                fillData(data);
                loadingUtil.showSuccess();
            }

            @Override
            public void onError(Call call) {
                loadingUtil.showNetworkErr();
            }

            @Override
            public void onFailure() {
                loadingUtil.showFailure();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The parser keeps its points statically, so they are cleared here and do not carry over
        // to the next screen.
        SVGParser.clearPointData();
    }

    /**
     * Hotspots of the current diagram, each with a label value, a hit rect and a select rect. It
     * is null until an SVG is parsed or image points arrive, and while null every hit test and
     * highlight is skipped.
     */
    private ArrayList<SvgPointBean> pointArray;

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up event is hit-tested. Down and move go to the image view for
            // panning and zooming, since onTouch returns false.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float[] point = {event.getX(), event.getY()};
                // View coordinates are mapped back into the image's own coordinates before testing
                // the rects, so hits stay correct at any zoom or pan.
                float[] imgPoint = ivSvgImg.getOriginPoint(point);
                // Takes the first hotspot whose rect contains the point. The loop breaks after
                // handling it, and a tap outside every rect does nothing.
                for (int i = 0; (null != pointArray) && i < pointArray.size(); i++) {
                    if (pointArray.get(i).rect.contains((int) imgPoint[0], (int) imgPoint[1])) {
                    } else {
                        continue;
                    }

                    // Highlights every hotspot that shares the tapped label, then asks the adapter
                    // to select the row with that label. The adapter's selected index is read back
                    // afterwards.
                    ivSvgImg.setPoint(getSelectedRect(pointArray.get(i).value));
                    mAdapter.setSelectText(pointArray.get(i).value);

                    final int position = mAdapter.getSelectBean();
                    if (position != -1) {
                        // The scroll is posted so it runs after the adapter's refresh has been
                        // laid out.
                        lvParts.post(new Runnable() {
                            @Override
                            public void run() {
                                lvParts.smoothScrollToPosition(position);
                            }
                        });
                    } else {
                        ToastUtil.showToast(PartsListActivity.this, "当前车型无此配件");
                    }

                    // With the list collapsed, the detail card follows the tap. If no row matches,
                    // the card is hidden and not left showing an old part.
                    if (llList.getVisibility() == View.GONE) {
                        if (position != -1) {
                            PartsListBean bean = mData.get(position);
                            if (bean != null) {
                                llRoot.setVisibility(View.VISIBLE);
                                fillPartData(bean);
                            }
                        } else {
                            llRoot.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
            return false; // 继续传递该事件
        }
    };

    /**
     * Collects the select rects of all hotspots whose value equals anchorseq, since one label can
     * appear several times on a diagram. Example: values "3", "5", "3" and anchorseq "3" give two
     * rects. It returns null when pointArray is null, and an empty list when nothing matches.
     */
    ArrayList<RectF> getSelectedRect(String anchorseq) {
        ArrayList<RectF> result = null;
        if (null != pointArray) {
            result = new ArrayList<>();
            for (int i = 0; i < pointArray.size(); i++) {
                if (anchorseq.equals(pointArray.get(i).value)) {
                    result.add(pointArray.get(i).getSelectRect());
                }
            }
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Row clicks change the selection and highlight only when the diagram has hotspots.
        // Otherwise the click is just tracked.
        if (null != pointArray && pointArray.size() > 0) {
            mAdapter.setSelectPosition(position);

            ivSvgImg.setPoint(getSelectedRect(mData.get(position).anchorseq));
            // After the new highlight is set, the image view's recover is called.
            ivSvgImg.recover();
        }
        SensorsDataAutoTrackHelper.trackListView(parent,  view,  position);
    }

    /**
     * 加载列表数据
     */
    private void loadListData() {
        showLoadDialog("加载数据...");
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String response) {
                dismissLoadDialog();

                ReturnValue value = GsonUtil.getPerson(response, ReturnValue.class);
                // Part rows come from the "table" array of the response.
                ArrayList<PartsListBean> list = value.getPersons("table", PartsListBean.class);
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With no parts, the list and the zoom toggle are hidden and only the diagram
                    // with its edit button remains.
                    llList.setVisibility(View.GONE);
                    ivSvgZoom.setVisibility(View.GONE);
                    ivSvgImgEdit.setVisibility(View.VISIBLE);
                }

                // For a raster diagram the same response carries the hotspot coordinates in
                // "table1". A group whose SVG URL is "1" does not take this path, so it gets no
                // hotspots.
                if (prodBean != null && StringUtil.isEmpty(prodBean.groupsvgurl)) {
                    imgPointBeen = value.getPersons("table1", ImgPointBean.class);
                    initImagePointData();
                }


            }

            @Override
            public void onResponseFailed(String response) {
                dismissLoadDialog();

                ReturnValue value = GsonUtil.getPerson(response, ReturnValue.class);
                // On failure the screen falls back to the diagram-only layout. The server message
                // is toasted only when the parsed value has a non-zero State and a non-empty
                // Message.
                llList.setVisibility(View.GONE);
                ivSvgZoom.setVisibility(View.GONE);
                ivSvgImgEdit.setVisibility(View.VISIBLE);

                if (value != null && value.State != 0 && !StringUtil.isEmpty(value.Message)) {
                    ToastUtil.showToast(PartsListActivity.this, value.Message);
                }

            }

            @Override
            public void onRequestPrepared() {

            }

        });
        Paramats paramats = new Paramats("MainKeyAction.GetEPCBomGroup", mUser.rentid);
        paramats.setParameter("isEnd", 1);
        // Without a car, both EPC identifiers are sent as empty strings.
        paramats.setParameter("epcKeyid", carBean != null ? carBean.epckeyid : "");
        paramats.setParameter("epcBrandCode", carBean != null ? carBean.epcbrandcode : "");
        paramats.setParameter("epcGroupId", prodBean.groupid);
        paramats.setParameter("ip", CommonUtil.getIPAddress(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);

    }

    /**
     * 初始化图片坐标数据
     */
    private void initImagePointData() {

        // pointArray is replaced only when points arrived. An empty or missing "table1" leaves any
        // earlier hotspots in place.
        if (imgPointBeen != null && imgPointBeen.size() > 0) {
            pointArray = new ArrayList<>();
            Paint mPaint = new Paint();
            for (int i = 0; i < imgPointBeen.size(); i++) {
                ImgPointBean bean = imgPointBeen.get(i);
                // Non-numeric coordinates fall back to 0 and a non-numeric scale to 1. Example: x
                // "12.5", y "abc", scale "" give 12.5, 0 and 1. The second argument is the label's
                // text width measured with a default Paint.
                pointArray.add(new SvgPointBean(
                        new Float(StringUtil.isFloat(bean.x) ? bean.x : "0"),
                        mPaint.measureText(bean.anchorseq),
                        new Float(StringUtil.isFloat(bean.y) ? bean.y : "0"),
                        bean.anchorseq,
                        13.0F,
                        new Float(StringUtil.isFloat(prodBean.scale) ? prodBean.scale : "1")
                ));
            }
        }
    }

    private void fillPartData(PartsListBean partBean) {
        // Fills the detail card: photo, label number, description, and part number as the title.
        MyUILUtils.displayProdImage(partBean.partimageurl, ivImg);

        tvNumber.setText(StringUtil.parseEmpty(partBean.anchorseq));
        tvName.setText(StringUtil.parseEmpty(partBean.partdesc));
        tvPartsTitle.setText(StringUtil.parseEmpty(partBean.partnumber));

    }

    /**
     * Fills the shared prodMoreParmtModel from the tapped row and passes it on; a new one is used
     * when the caller supplied no PROD_MORE_PARMT. Each jump overwrites the fields set by the previous one.
     */
    @Override
    public void jump(int position) {
        if (prodMoreParmtModel == null) {
            prodMoreParmtModel = new ProdMoreParmtModel();
        }
        PartsListBean bean = mData.get(position);
        Intent it = new Intent(this, ProdMoreSelectNewActivity.class);
        prodMoreParmtModel.proName = bean.partdesc;
        prodMoreParmtModel.default_icon = bean.partimageurl;
        prodMoreParmtModel.prodId = bean.partuuid;
        prodMoreParmtModel.pic = bean.partimageurl;
        prodMoreParmtModel.customerUUID = "";
        prodMoreParmtModel.OE_More = bean.partnumber;
        prodMoreParmtModel.price = bean.price;
        prodMoreParmtModel.refname = bean.refname;
        prodMoreParmtModel.MaterialUUID = "";
        it.putExtra(PROD_MORE_PARMT, prodMoreParmtModel);
        startActivity(it);
    }

    /**
     * The dialog is built once and reused. Later calls only show it again and load the new photo.
     */
    private void showBigImg(PartsListBean bean) {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_printstyle, null);
            dialogHandle.setContentView(view);
            image = (PhotoView) view.findViewById(com.mj_library.R.id.image);
            image.enable();
            RelativeLayout ivClose = (RelativeLayout) view.findViewById(R.id.rl_x);
            ivClose.setVisibility(View.GONE);
            // A tap on the dialog background or on the photo closes it. The library's own close
            // button is hidden.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }
        // The isFinishing check avoids showing a dialog on an activity that is already closing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        MyUILUtils.displayProdImageNoAnimate(bean.partimageurl, image);
    }

    /**
     * The edit dialog is built once. Its buttons route to onClick, and the save layout's group and
     * car labels are filled only at that time.
     */
    private void showImgEdit() {
        if (dialogSvgImageEdit == null) {
            dialogSvgImageEdit = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_svg_edit, null);
            dialogSvgImageEdit.setContentView(view);
            editImage = (SvgEditImageView) view.findViewById(com.mj_library.R.id.image);
            view.findViewById(R.id.tv_backout).setOnClickListener(this);
            view.findViewById(R.id.tv_reversion).setOnClickListener(this);
            view.findViewById(R.id.tv_save).setOnClickListener(this);
            view.findViewById(R.id.tv_send).setOnClickListener(this);
            view.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(this);

            saveView = view.findViewById(R.id.view_result);
            viewEdit = view.findViewById(R.id.view_edit);

            svgSaveImageView = (SvgEditImageView) view.findViewById(R.id.iv_save_image);

            if (prodBean != null) {
                TextView tvTitle = (TextView) saveView.findViewById(R.id.tv_image_group);
                tvTitle.setText(StringUtil.parseEmpty(prodBean.groupname));
            }
            if (carBean != null) {
                TextView tvGroup = (TextView) saveView.findViewById(R.id.tv_car_type);
                tvGroup.setText(StringUtil.parseEmpty(carBean.name));

            }
        }
        // Drawings from the previous session are cleared on every open.
        editImage.clearPaths();
        if (dialogSvgImageEdit != null && !dialogSvgImageEdit.isShowing() && !isFinishing()) {
            dialogSvgImageEdit.show();
        }

        ivSvgImg.setDrawingCacheEnabled(true);
        try {
            // The drawing cache is copied before caching is turned off, because turning it off can
            // free the cached bitmap.
            Bitmap b = Bitmap.createBitmap(ivSvgImg.getDrawingCache());
            ivSvgImg.setDrawingCacheEnabled(false);

            editImage.setBitmap(b);

            // The save view gets the snapshot only the first time. Later sessions update it from
            // the edited image in initSaveImage. Re-applying the same layout params requests a
            // relayout after the bitmap changes.
            if (!svgSaveImageView.isSetBitmap()) {
                svgSaveImageView.setBitmap(b);
                saveView.setLayoutParams(saveView.getLayoutParams());
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, e.toString());
        }
    }

    /***
     * 保存图
     */
    protected void saveImage() {
        showLoadDialog("保存图片中...");
        // Copies the edited image, with the user's drawings, into the save view before the view is
        // rendered. Otherwise the output would show the unedited snapshot.
        initSaveImage();
        // The whole save view, including the group and car labels, is drawn at its current
        // laid-out size. It can be used only after showImgEdit has built the dialog.
        Bitmap bitmap = Bitmap
                .createBitmap(saveView.getWidth(), saveView.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        saveView.draw(canvas);
        if (bitmap != null && saveImageToGallery(this, bitmap)) {
            dismissLoadDialog();
            ToastUtil.showToast(this, "保存成功");
        } else {
            dismissLoadDialog();
            ToastUtil.showToast(this, "保存失败");
        }
    }

    /**
     * Writes a full-quality JPEG named by the current time in milliseconds (for example
     * "<millis>.jpg") into a "qpy" folder on external storage. A write error is logged and gives
     * false, with no gallery insert.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "qpy");
        // mkdir creates only this one folder and its result is not checked. A failure shows up as
        // a FileNotFoundException when the stream is opened.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 其次把文件插入到系统图库
        try {
            // This step runs only after the file was written. An insert failure here is only
            // logged, and true is still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Does nothing until the edit dialog exists. Otherwise it copies the edit view's current
     * drawing into svgSaveImageView, using the same cache pattern as showImgEdit.
     */
    protected void initSaveImage() {
        if (editImage != null) {
            // 默认的， 启用绘图缓存
            editImage.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(editImage.getDrawingCache());
            // 默认的绘图缓存是停用状态,如果要多次获取绘图缓存
            editImage.setDrawingCacheEnabled(false);
            svgSaveImageView.setBitmap(b);
        }
    }

    /**
     * Renders the save view the same way saveImage does, without the loading dialog, and hands the
     * bitmap to share.
     */
    protected void shareImage() {
        initSaveImage();
        Bitmap bitmap = Bitmap
                .createBitmap(saveView.getWidth(), saveView.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        saveView.draw(canvas);

        share(bitmap);

    }

    /**
     * Opens a share board anchored to the bottom of the save view that lists the platforms in
     * displaylist. Picking one starts a second ShareAction that sends the fixed text and the image
     * to that platform. Results go to umShareListener.
     */
    private void share(final Bitmap bitmap) {
        final UMImage image = new UMImage(this, bitmap);
        new ShareAction(this).setDisplayList(displaylist)
                .withShareBoardDirection(saveView, Gravity.BOTTOM)
                .setListenerList(umShareListener)
                .setShareboardclickCallback(
                        new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform,
                                                SHARE_MEDIA share_media) {
                                new ShareAction(PartsListActivity.this).withText("示例商城")
                                        .withMedia(image)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            }
                        }).open();
    }


    //U-MENG分享
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
    };
    /**
     * Each share outcome is reported as a short toast naming the platform. Start is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PartsListActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PartsListActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PartsListActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
