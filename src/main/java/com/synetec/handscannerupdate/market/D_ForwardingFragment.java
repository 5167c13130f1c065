/*
 * Loads the deliveries for the customer chosen in the host activity and lists them through
 * D_ForwardingAdapter, which shares this fragment's mList. getDDatas sends the request; its
 * callback stores the logistics and customer header fields, replaces the package table and the
 * list, and reports the count to the activity. Row actions come back through showLogisticsDialog,
 * which opens an editor for a result; an OK result with data reloads the list and resets the
 * selection. It also provides bitmap helpers that decode an image file at reduced size and can
 * rotate it by its EXIF orientation.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class D_ForwardingFragment extends BaseFragment {
    View view;
    ListView lv;
    public int page = 1;
    private String logistid, logistname, logisttel;
    D_ForwardingAdapter d_ForwardingAdapter;
    Dialog loadDialog;
    ArrayList<LogisticsD_InfoModle> mList = new ArrayList<>();
    ArrayList<Map<String, Object>> xiangBaoInfos = new ArrayList<>();
    /**
     * Request code for the delivery editor, matched in onActivityResult.
     */
    private static final int EDIT_LOGISTICE = 66;
    String customerId;
    String customerName;
    int currentOpen = -1;
    String remark = "";
    LogisticsYetInfoActivity logisticsYetInfoActivity;

    public D_ForwardingFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; a kept view is removed from its old
        // parent first, because a view attached to one parent cannot be added to another.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_d_forwarding, null);
            initView();
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so this field is set before initView calls getDDatas,
        // which reads customerId from it.
        if (activity instanceof LogisticsYetInfoActivity) {
            this.logisticsYetInfoActivity = (LogisticsYetInfoActivity)getActivity();
        }
    }

    public void initView() {
        lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        // The adapter keeps a reference to mList, so mList must be cleared and refilled in place,
        // never reassigned.
        d_ForwardingAdapter = new D_ForwardingAdapter(mactivity, D_ForwardingFragment.this, mList);
        lv.setAdapter(d_ForwardingAdapter);
        getDDatas();
    }
    /**
     * 网络数据
     */
    public void getDDatas() {
        showLoadDialog();
        // Names the server action and passes the user's rentid, then adds the activity's
        // customerId as the filter.
        Paramats pm1 = new Paramats("SalDeliveryAction.GetSalDeliveriesBySal", mUser.rentid);
        pm1.setParameter("customerId", logisticsYetInfoActivity.customerId);
        new ApiCaller2(new GetDDatas(getActivity())).entrace(Constant.getErpUrl(getActivity()), pm1, getActivity(), false);
    }

    /**
     * Each call replaces the list's touch listener; it consumes touches, and so blocks scrolling,
     * while this fragment's currentOpen is not -1, and returning false lets them through.
     */
    public void setIsScollview() {
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return currentOpen != -1;
            }
        });
    }

    private class GetDDatas extends DefaultHttpCallback {

        public GetDDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LogisticsD_InfoModle> dtCustomer = returnValue.getPersons("dtCustomer", LogisticsD_InfoModle.class);
            if (dtCustomer != null) {
                if (dtCustomer.size() != 0) {
                    // Only the first dtCustomer row supplies the header. The phone is logistmobile
                    // unless that is empty, so an empty mobile with logisttel "123" gives "123".
                    logistid = dtCustomer.get(0).logistid;
                    logistname = dtCustomer.get(0).logistname;
                    logisttel = StringUtil.parseEmpty(StringUtil.isEmpty(dtCustomer.get(0).logistmobile) ? dtCustomer.get(0).logisttel : dtCustomer.get(0).logistmobile);
                    customerId = StringUtil.parseEmpty(dtCustomer.get(0).id);
                    customerName = StringUtil.parseEmpty(dtCustomer.get(0).name);
                    logisticsYetInfoActivity.setDHeadInfo(dtCustomer.get(0));
                }
            }
            List<LogisticsD_InfoModle> dtSalDelivery = returnValue.getPersons("dtSalDelivery", LogisticsD_InfoModle.class);
            List<Map<String, Object>> dtPackage = returnValue.getDataTableFieldValue("dtPackage");
            // The old package table is cleared first, so a response without dtPackage leaves it
            // empty rather than stale.
            xiangBaoInfos.clear();
            if (dtPackage != null) {
                xiangBaoInfos.addAll(dtPackage);
            }
            // A missing delivery table is reported to the activity as "0".
            logisticsYetInfoActivity.setDNums(dtSalDelivery != null ? dtSalDelivery.size() + "" : "0");
            mList.clear();
            if (dtSalDelivery != null && dtSalDelivery.size() != 0) {
                mList.addAll(dtSalDelivery);
            }
            d_ForwardingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the list, package table and count are all emptied before the server's
            // message, or a generic server error, is shown.
            dismissLoadDialog();
            xiangBaoInfos.clear();
            logisticsYetInfoActivity.setDNums("0");
            mList.clear();
            d_ForwardingAdapter.notifyDataSetChanged();
            ReturnValue err = GsonUtil.getPerson(result, ReturnValue.class);
            if (err != null) {
                ToastUtil.showToast(getActivity(), err.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }

    public void showLogisticsDialog(LogisticsD_InfoModle data, int type) {
        Intent intent = new Intent(mactivity, LogisticsDeliveryActivity.class);
        // The whole list and the chosen record travel as intent extras, so the record type must
        // support intent serialization.
        intent.putExtra("allData", mList);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        intent.putExtra("LOGIS_ID", logistid);
        intent.putExtra("LOGIS_NAME", logistname);
        intent.putExtra("LOGIS_TEL", logisttel);
        intent.putExtra("CUSTOMERNAME", customerName);
        intent.putExtra("CUSTOMERID", customerId);
        startActivityForResult(intent, EDIT_LOGISTICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_LOGISTICE:
                // Reloads only when the editor returns OK together with data. Because the reload
                // replaces the records, select-all is unchecked and the selection count is
                // recomputed.
                if (resultCode != Activity.RESULT_OK)
                    return;
                if (data == null) return;
                getDDatas();
                if (logisticsYetInfoActivity != null) {
                    logisticsYetInfoActivity.ck_all.setChecked(false);
                    logisticsYetInfoActivity.setLogisticsNums();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param imgPath        图片的绝对路径
     * @param adjustOritation 是否调整图片的方向
     * @return 生成压缩的图片
     */
    public Bitmap loadBitmap(String imgPath, boolean adjustOritation) {
        // Without the flag this returns the plain subsampled decode. With it, an EXIF read failure
        // or any orientation other than 90, 180 or 270 leaves the bitmap unrotated. Otherwise a
        // rotated copy is built, so a 600 by 800 image turned 90 degrees becomes 800 by 600.
        if (!adjustOritation) {
            return loadBitmap(imgPath);
        } else {
            Bitmap bm = loadBitmap(imgPath);
            int digree = 0;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(imgPath);
            } catch (IOException e) {
                e.printStackTrace();
                exif = null;
            }
            if (exif != null) {
                // 读取图片中相机方向信息
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        digree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        digree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        digree = 270;
                        break;
                }
            }
            if (digree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(digree);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                        bm.getHeight(), m, true);
            }
            return bm;
        }
    }

    /**
     * @param imgPath 图片的绝对路径
     * @return 生成压缩的图片
     */
    public Bitmap loadBitmap(String imgPath) {
        // The first decode, with inJustDecodeBounds set, only fills op.outWidth and op.outHeight
        // without allocating pixels. The second decode uses a fixed sample size of 20, which the
        // decoder rounds down to 16, so a 4000 by 3000 photo loads at about 250 by 188.
        // getActivity must not be null here, so the fragment has to be attached.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, op);
        int rWight = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        int be = op.outWidth / rWight;
        Log.e("xiangji", "options.outWidth=" + op.outWidth);
        Log.e("xiangji", "rWight=" + rWight);
        op.inSampleSize = 20;
        op.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, op);
    }
}
