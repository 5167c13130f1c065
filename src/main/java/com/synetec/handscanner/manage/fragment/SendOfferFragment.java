/*
 * Shows an enquiry's order details in a list where a detail row can be expanded to show its
 * related parts, and lets the user attach, replace or delete product images and choose parts or
 * prices. initData turns each detail's relateProducts JSON into lists in map, keyed by detail id.
 * initView copies the details into mList and gives the adapter both this fragment and that same
 * map. Public methods store context in fields (tableEnquiryOrderDetail, isUpdate,
 * currentUpdatePosition, enquiryId, productIdStr) before opening a dialog or activity, and
 * onActivityResult and the upload callback read those fields later. So each picking call must come
 * before the result it expects. Images are resized on a worker thread, handed back through
 * handler, uploaded as a multipart form, and the returned path is merged into productImages.
 */
package com.synetec.handscanner.manage.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.adapt.SendOfferPriceAdapt;
import com.synetec.handscanner.manage.ui.FittingMatchingActivity;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.manage.ui.SendOfferMorePriceActivity;
import com.synetec.handscanner.model.OtherView;
import com.synetec.handscanner.model.RelateProducts;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.SendOfferParmtModel;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendOfferFragment extends BaseFragment {

    /**
     * The adapter holds this same map instance, so lists put here show up after
     * notifyDataSetChanged without being passed again.
     */
    public  Map<Integer,List<RelateProducts>> map=new HashMap<>();//关联配件map
    public InquryOfferActivity mActivity;
    public SendOfferPriceAdapt mSendOfferPriceAdapt;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
    /**
     * Holds TableEnquiryOrderDetail, RelateProducts and OtherView rows mixed; an expanded detail
     * is followed by its parts and then one OtherView.
     */
    List<Object> mList;
    int enquiryId;
    /**
     * cliPathStr is the cropped image to upload, takePhotoPathStr the raw camera file, and
     * productIdStr the part id that resetPrice matches on.
     */
    String cliPathStr,takePhotoPathStr,productIdStr;
    /**
     * Gallery paths from request 1002; mSaveImageView holds the resized files that are actually
     * uploaded.
     */
    List<String> selectImageView = new ArrayList<>();
    List<File> mSaveImageView = new ArrayList<>();
    /**
     * Loop index for the worker thread in loading; it is a field so the anonymous Runnable can
     * advance it.
     */
    int i=0;
    /**
     * 0 appends the uploaded path to productImages, 1 replaces the entry at currentUpdatePosition.
     */
    int isUpdate=0;
    TableEnquiryOrderDetail tableEnquiryOrderDetail;//上传点击的那个配件
    int currentUpdatePosition=0;//点击那个图片更新
    Dialog loaDialog;
    /**
     * Created without a Looper argument, so it runs on the thread that built the fragment; message
     * 1 from loading starts the upload there instead of on the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    addImageViewUpload(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an InquryOfferActivity, otherwise this cast throws ClassCastException.
        mActivity = (InquryOfferActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before initView because initView copies tableEnquiryOrderDetails and passes map to
        // the adapter.
        initData();
        View view = inflater.inflate(R.layout.fragment_want_to_offer, null);
        initView(view);
        return view;
    }

     /**
      * The arguments carry "tableEnquiryOrderDetails"; without it there is nothing to walk and the
      * list stays empty. Parts are only preloaded for details that have relateProducts JSON but
      * lack a product name or price.
      */
     private void initData(){
        Bundle bundle = getArguments();
        Serializable serializableExtraT = bundle.getSerializable("tableEnquiryOrderDetails");
        bundle.getString("");
        if(serializableExtraT!=null){
            tableEnquiryOrderDetails = (List<TableEnquiryOrderDetail>) serializableExtraT;
        }
        if(tableEnquiryOrderDetails==null){
            return;
        }
        for (TableEnquiryOrderDetail tableEnquiryOrderDetail : tableEnquiryOrderDetails) {
            if(!StringUtil.isEmpty(tableEnquiryOrderDetail.relateProducts)&&(StringUtil.isEmpty(tableEnquiryOrderDetail.productName)
                    ||StringUtil.isEmpty(tableEnquiryOrderDetail.productPrice))){
                List<String> json = GsonUtil.getList(tableEnquiryOrderDetail.relateProducts);
                if(json!=null){
                    List<RelateProducts> listRelateProducts=new ArrayList<>();
                    for(int i=0;i<json.size();i++){
                        RelateProducts person = GsonUtil.getPerson(json.get(i), RelateProducts.class);
                        // Each part is stamped with its owning detail's id so it can be traced
                        // back once it is flattened into mList.
                        person.enquiryOrderId=tableEnquiryOrderDetail.id;
                        listRelateProducts.add(person);
                    }
                    map.put(tableEnquiryOrderDetail.id,listRelateProducts);
                }
            }
        }
    }

    private void initView(View view) {
        ListView lv_want_to_price = (ListView) view.findViewById(R.id.lv_want_to_price);
        mList = new ArrayList<>();
        if(tableEnquiryOrderDetails!=null){
            mList.addAll(tableEnquiryOrderDetails);
        }
        // The adapter gets the fragment itself along with the shared map.
        mSendOfferPriceAdapt = new SendOfferPriceAdapt(mActivity, mList,this,map);
        lv_want_to_price.setAdapter(mSendOfferPriceAdapt);
    }

    /**
     * Expands the detail at position by inserting its parts right after it and an OtherView after
     * them. Example: a detail at 2 with 3 parts puts the parts at 3, 4, 5 and the OtherView at
     * 2+3+1 = 6. With no parts, only an OtherView goes in at 3. Rows that are not details are
     * ignored.
     */
    public void addData(int position){
        Object object = mList.get(position);
        if(object instanceof TableEnquiryOrderDetail){
            TableEnquiryOrderDetail t=((TableEnquiryOrderDetail) object);
            List<RelateProducts> relateProducts=null;
            try {
                  relateProducts = map.get(t.id);
            }catch (Exception e){
               
            }
            if(relateProducts!=null&&relateProducts.size()>0){
                t.show=0;
                t.showButton=1;
                mList.addAll(position+1,relateProducts);
                mList.add(position+relateProducts.size()+1,new OtherView(t));
            }else {
                t.show=1;
                t.showButton=0;
                mList.add(position+1,new OtherView(t));
            }
            mSendOfferPriceAdapt.notifyDataSetChanged();
        }
    }

    /**
     * Collapses an expansion by walking backwards from position, removing each part or OtherView
     * row until it reaches a detail, which gets show=1 and showButton=1. Example: from the
     * OtherView at 6 it removes 6, 5, 4 and 3 and stops at the detail at 2. Removing while
     * counting down leaves the lower indexes unshifted.
     */
    public void removeDate(int position){
        for (int i =position;i>=0;i--){
            if (mList.get(i) instanceof TableEnquiryOrderDetail){
                ((TableEnquiryOrderDetail)mList.get(i)).show=1;
                ((TableEnquiryOrderDetail)mList.get(i)).showButton=1;
                break;
            }else {
               mList.remove(i);
            }
        }
        mSendOfferPriceAdapt.notifyDataSetChanged();
    }

    /**
     * Stores the target detail and mode for the upload callback, then shows a two-option dialog.
     * The first option checks the camera permission and starts ImageUtil.takePhoto, keeping the
     * returned path. The second checks the storage permission and opens the image selector.
     */
    public void addUpload(final TableEnquiryOrderDetail t, final int isUpdate) {
        this.isUpdate=isUpdate;
        this.tableEnquiryOrderDetail=t;
        MyDialog.ShowDialog(mActivity, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
            @Override
            public void confirm(String value) {
                if (value == "拍照") {
                    // A one-element array lets the anonymous listener change the counter, and the
                    // check means only its first onHasPermission call acts.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission(mActivity, "",
                            new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionstr) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                        takePhotoPathStr = ImageUtil.takePhoto(mActivity, fileName);
                                    }
                                }
                            });
                } else if (value == "相册") {
                    final int[] sucessTT = {0};
                    PermissionManger.checkPermission(mActivity, "",
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionstr) {
                                    sucessTT[0]++;
                                    if (sucessTT[0] == 1) {
                                        ImageselectorUtils.getInstence().showImageSelector(getActivity(),6);
                                    }
                                }
                            });

                  }
                 }
                 });
                 }

    /**
     * Any result other than RESULT_OK is dropped. Request 100 carries a price. 1002 is a gallery
     * selection. 0 is a camera shot, which is sent on to cropping. 3 is the crop result. 101 is a
     * picked part.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InquryOfferActivity mActivity = this.mActivity;
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 100&&data!=null) {
            mActivity.isAlterValue = 1;
            String price = data.getStringExtra("price");
            resetPrice(price);
        }
         // The price branch above is a separate if, so this chain is checked even after handling
         // request 100.
         if(requestCode == 1002&&resultCode == Activity.RESULT_OK&&data!=null) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");//请选择图片
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                // A new selection replaces any earlier one instead of adding to it.
                selectImageView.clear();
                selectImageView.addAll(stringArrayListExtra);
                loading();
            }
        } else if (requestCode == 0 && !StringUtil.isEmpty(takePhotoPathStr)) {
            Intent intent = new Intent(mActivity, ClipPictureActivity.class);
            intent.putExtra("path", takePhotoPathStr);
            intent.putExtra("clipRatio", 1.0);
            startActivityForResult(intent, 3);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            cliPathStr = data.getStringExtra("path");
            if (StringUtil.isEmpty(cliPathStr))
                return;
             if (!StringUtil.isEmpty(takePhotoPathStr)) {
                // Once the crop is saved the raw camera file is deleted, and only the cropped file
                // is uploaded.
                FileHelper.deleteFile(takePhotoPathStr);
            }
            addImageViewUpload(1);
        }else  if (101 == requestCode && null != tableEnquiryOrderDetail) {
            if (null != data) {
                  // A picked part replaces the detail's whole part list in map with a one-element
                  // list. Its productId is also stored in the adapter's own map under the detail
                  // id.
                  List<RelateProducts> listRelateProducts=new ArrayList<>();
                  RelateProducts relateProducts = (RelateProducts) data.getSerializableExtra("relateProducts");
                if (null != relateProducts) {
                    mSendOfferPriceAdapt.map.put(tableEnquiryOrderDetail.id,relateProducts.productId);
                    relateProducts.enquiryOrderId=tableEnquiryOrderDetail.id;
                    listRelateProducts.add(relateProducts);
                    map.put(tableEnquiryOrderDetail.id,listRelateProducts);
                    mSendOfferPriceAdapt.notifyDataSetChanged();
                    mActivity.isAlterValue = 1;
                    mActivity.setPrice();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Shrinks and saves each selected image off the main thread, then hands over to the upload
     * through the handler. i advances past each image, whether or not it was saved.
     */
    public void loading() {
        if (selectImageView == null)
            return;
        if (selectImageView.size() == 0)
            return;
        i = 0;
        mSaveImageView.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (i == selectImageView.size()) {
                        break;
                    }
                    try {
                        Bitmap bit = Bimp.revitionImageSize(selectImageView.get(i));
                        File file = FileHelper.saveBitmap(bit);
                        // A null file is skipped, so mSaveImageView can hold fewer files than were
                        // selected.
                        if (file != null) {
                            mSaveImageView.add(file);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // Sent only after every path has been tried; the handler then calls
                // addImageViewUpload(0) with whatever files were saved.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

     /**
      * With istakephoto 1 the file list is replaced by the cropped file; with 0 it uses the files
      * from loading. Nothing is sent when mUser is null or no files are present. Otherwise the
      * user's ids and token are posted with the files to the upload URL, and AddUserPhotoCallback
      * handles the reply.
      */
     private void addImageViewUpload(int istakephoto) {
        if (istakephoto == 1&&!StringUtil.isEmpty(cliPathStr)) {
            mSaveImageView.clear();
            File file = new File(cliPathStr);
            mSaveImageView.add(file);
        }
        if (mUser == null)
            return;
        if (mSaveImageView != null && mSaveImageView.size() > 0) {
            loaDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
            loaDialog.setCanceledOnTouchOutside(false);
            // The loading dialog is shown only while the activity is not finishing; the callback
            // makes the same check before dismissing it.
            if (loaDialog != null && !mActivity.isFinishing()) {
                loaDialog.show();
            }
           ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(mActivity));
           Map<String, Object> params = new HashMap<>();
            params.put("userId", mUser.userid);
            params.put("userToken", mUser.userToken);
            params.put("chainId", mUser.chainid);
            params.put("rentId", mUser.rentid);
           MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(mActivity));
            entity.setTextFields(params);
            entity.setFiles(mSaveImageView);
            caller.call(entity, mActivity);
        }
     }

    /**
     * Closes the loading dialog and merges the server's returned path into productImages of the
     * detail stored by addUpload, using the mode in isUpdate.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context inc) {
            super(inc);
        }

        @Override
        public void onRequestPrepared() {
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loaDialog != null && !mActivity.isFinishing()) {
                loaDialog.dismiss();
            }
            mActivity.isAlterValue=1;
            if(!StringUtil.isEmpty(result)&&tableEnquiryOrderDetail!=null&&isUpdate==0){
                // Append mode adds a separating comma only when the list is non-empty and does not
                // already end with one. Example: "a,b" plus result "c" gives "a,b,c", and an empty
                // list gives "c".
                if(!StringUtil.isEmpty(tableEnquiryOrderDetail.productImages)&&tableEnquiryOrderDetail.productImages.lastIndexOf(",")!=tableEnquiryOrderDetail.productImages.length()-1) {
                    tableEnquiryOrderDetail.productImages=tableEnquiryOrderDetail.productImages+",";
                }else if(StringUtil.isEmpty(tableEnquiryOrderDetail.productImages)) {
                    tableEnquiryOrderDetail.productImages="";
                }
                tableEnquiryOrderDetail.productImages=tableEnquiryOrderDetail.productImages+result;
                mSendOfferPriceAdapt.notifyDataSetChanged();
            }else if(!StringUtil.isEmpty(result)&&tableEnquiryOrderDetail!=null&&isUpdate==1) {
                // Replace mode swaps the entry at currentUpdatePosition. Example: "a,b,c" at
                // position 1 with result "x" gives "a,x,c". A position past the end changes
                // nothing.
                String[] split = tableEnquiryOrderDetail.productImages.split(",");
                if(split.length>currentUpdatePosition){
                    tableEnquiryOrderDetail.productImages=tableEnquiryOrderDetail.productImages.replace(split[currentUpdatePosition],result);
                    mSendOfferPriceAdapt.notifyDataSetChanged();
                }
            }
           
        }

        @Override
        public void onResponseFailed(String message) {
            if (loaDialog != null && !mActivity.isFinishing()) {
                loaDialog.dismiss();
            }

            ToastUtil.showToast(mActivity, message);
        }
    }

    /**
     * Stores the detail id and part id that resetPrice needs when request 100 returns. The price
     * screen is started through the host activity with customerId "0".
     */
    public void sendOfferMorePriceActivity(String whid,String productId,int id){
        enquiryId=id;
        productIdStr=productId;
        Intent intent = new Intent(mActivity,SendOfferMorePriceActivity.class);
        intent.putExtra("prodId", productId);
        intent.putExtra("whid", whid);
        intent.putExtra("customerId", "0");
        mActivity.startActivityForResult(intent, 100);
    }
    
    /**
     * Expects map to hold a list for enquiryId. It sets xpartsPrice on the first part whose
     * productId equals productIdStr, refreshes the list and the activity's price, then stops.
     */
    void resetPrice(String price){
        List<RelateProducts> relateProducts = map.get(enquiryId);
        for (RelateProducts relateProducts1 : relateProducts) {
            if(!StringUtil.isEmpty(productIdStr)&&productIdStr.equals(relateProducts1.productId)){
                relateProducts1.xpartsPrice=price;
                mSendOfferPriceAdapt.notifyDataSetChanged();
                mActivity.setPrice();
                break;
            }
        }
        
    }

    /**
     * Stores the detail so the request 101 result knows which detail to attach the part to. The
     * car name falls back to "" when the activity has no tvCarName view.
     */
    public void sendFittingMatch(TableEnquiryOrderDetail tableEnquiryOrderDetail) {
        this.tableEnquiryOrderDetail=tableEnquiryOrderDetail;
        Intent intent = new Intent(mActivity,FittingMatchingActivity.class);
        SendOfferParmtModel sendOfferParmtModel = new SendOfferParmtModel();
        sendOfferParmtModel.prodName=StringUtil.parseEmpty(tableEnquiryOrderDetail.name);
        sendOfferParmtModel.drawingNo=StringUtil.parseEmpty(tableEnquiryOrderDetail.drawingNo);
        sendOfferParmtModel.carName=mActivity.tvCarName!=null?mActivity.tvCarName.getText().toString():"";
        intent.putExtra("sendOfferParmtModel",sendOfferParmtModel);
        mActivity.startActivityForResult(intent, 101);
    }

    /**
     * Stores position for replace mode. The first option deletes that image: the entry is blanked
     * and the non-empty entries are joined with commas, dropping the trailing one. Example:
     * "a,b,c" at position 1 becomes "a,c". The second option reuploads through addUpload in mode
     * 1.
     */
    public void updateImageView(final TableEnquiryOrderDetail tableEnquiryOrderDetail, final int position) {
        this.currentUpdatePosition=position;
        MyDialog.ShowDialog(mActivity, "请选择", new String[]{"删除", "重新上传"}, new MyDialog.DialogItemClickListener() {
            @Override
            public void confirm(String value) {
                if (value == "删除") {
                    if(tableEnquiryOrderDetail!=null&&!StringUtil.isEmpty(tableEnquiryOrderDetail.productImages)){
                             String[] split = tableEnquiryOrderDetail.productImages.split(",");
                             if(split.length>=(position+1)) {
                                 split[position]="";
                                 tableEnquiryOrderDetail.productImages="";
                             }
                            for (String s : split) {
                                if(!StringUtil.isEmpty(s))
                                    tableEnquiryOrderDetail.productImages=tableEnquiryOrderDetail.productImages+s+",";
                             }
                        if(tableEnquiryOrderDetail.productImages.endsWith(",")){
                            tableEnquiryOrderDetail.productImages=tableEnquiryOrderDetail.productImages.substring(0,tableEnquiryOrderDetail.productImages.length()-1);
                        }
                        if(mSendOfferPriceAdapt!=null)
                        mSendOfferPriceAdapt.notifyDataSetChanged();
                     }
                } else if (value == "重新上传") {
                    addUpload(tableEnquiryOrderDetail,1);
                }
            }
        });
    }
}
