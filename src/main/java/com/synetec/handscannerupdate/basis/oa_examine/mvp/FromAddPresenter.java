/*
 * Checks and submits a dynamic approval form, asks the user to confirm revoking, withdrawing or
 * deleting, and builds a note describing who is sent the approval message. getOAFormActionSave
 * first walks the form entries and the rows nested in "table" entries, and stops at the first
 * required value that is empty, with a toast. If all checks pass, it gathers pictures that have a
 * picUrlFile and uploads them through ExamineModle. It then gathers attachments that have a
 * urlFile and uploads them through AudioPushUtil. Only after these steps report success does it
 * call the model's save. The one examineModle field serves both the save and the revoke request.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AudioPushUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides examineModle, so each method works only on the arguments it is given and
 * on the entries it reads from them.
 */
public class FromAddPresenter {
    /**
     * Created once per presenter and used in three places: the picture upload, the final form
     * save, and the cancel request sent from the revoke dialog.
     */
    ExamineModle examineModle = new ExamineModle();
    //提交数据
    public void getOAFormActionSave(Context context, String templateId, String formId, List<FromAddBean> mListTemp, ExamineCallback.IFormClickSucess iFormClickSucess){
        //加多一个循环判断对应控件不能为空
        for(int i = 0; i < mListTemp.size() ; i++){
            // Validation pass, run before any upload. Each entry is matched on its type string.
            // When a required entry is empty, a toast is shown and the method returns, so no
            // upload or save starts. Types that match no case are never checked. A null type makes
            // this string switch throw NullPointerException, and so does a null mListTemp. Each
            // case reads a list field with size(), so for a required entry that list must not be
            // null.
            switch (mListTemp.get(i).type){
                case "place":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // The check fails only when both parsed coordinates are zero or below. For
                        // example, latitude "0" with longitude "113.2" passes, while "0" and "0"
                        // is rejected and the user is asked to refresh and try again.
                        if(MyIntegerUtils.parseDouble(mListTemp.get(i).latitude) <= 0 && MyIntegerUtils.parseDouble(mListTemp.get(i).longitude) <= 0){
                            ToastUtil.showmToast(context,"地点不能为空，未获取到经纬度，请刷新在试！");
                            return;
                        }
                    }


                    break;
                case "provinceAndCity":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // Format "1" needs only a province and a city. Any other format value,
                        // including null, also needs an area. For example, format "2" with
                        // provinceName and cityName set but areaName empty fails with the
                        // province/city/area message.
                        if(StringUtil.isSame(mListTemp.get(i).format,"1")){
                            if(StringUtil.isEmpty(mListTemp.get(i).provinceName) || StringUtil.isEmpty(mListTemp.get(i).cityName)){
                                ToastUtil.showmToast(context,"省市不能为空！");
                                return;
                            }
                        }else {
                            if(StringUtil.isEmpty(mListTemp.get(i).provinceName) || StringUtil.isEmpty(mListTemp.get(i).cityName) || StringUtil.isEmpty(mListTemp.get(i).areaName)){
                                ToastUtil.showmToast(context,"省市区不能为空！");
                                return;
                            }
                        }

                    }


                    break;
                case "attachment":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // The check uses the size of the attachments list, not whether the items
                        // have a urlFile. A required field holding one already uploaded attachment
                        // therefore passes.
                        if(mListTemp.get(i).attachments.size() == 0){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }

                    }



                    break;
                case "allcustomer":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).allcustomers.size() == 0){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "department":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).departments.size() == 0){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "timeInterval":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // A time interval needs both ends filled. If either defaultOneValue or
                        // defaultTwoValue is empty, the field is treated as empty and its title is
                        // named in the toast.
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultOneValue) || StringUtil.isEmpty(mListTemp.get(i).defaultTwoValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "input-text":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }

                    }



                    break;
                case "input-number":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "input-textarea":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }

                    }




                    break;
                case "checkbox":
                case "radio":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // Checkbox and radio share one rule: a required field passes if at least
                        // one option has isSelect set. The loop scans every option without
                        // breaking early, which gives the same answer.
                        boolean iBoolean = false;
                        for(int j = 0; j < mListTemp.get(i).radioValues.size() ; j++){
                            if(mListTemp.get(i).radioValues.get(j).isSelect){
                                iBoolean = true;
                            }
                        }
                        if(!iBoolean){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "date":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }

                    break;
                case "classification":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;

                case "paymentApply":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        // Payment applications are judged by docno, not by defaultValue like the
                        // text-style fields above.
                        if(StringUtil.isEmpty(mListTemp.get(i).docno)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }



                    break;
                case "contacts":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).linkmans.size() == 0){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "flow":

                    // Flow nodes are checked whether or not the entry is marked required. Every
                    // node of type "approvedby" must have at least one flowUser. The toast numbers
                    // nodes from one, so an empty approver list at index 2 asks the user to choose
                    // the approver of node 3.
                    for(int j= 0 ; j < mListTemp.get(i).flows.size(); j++){
                        if(StringUtil.isSame(mListTemp.get(i).flows.get(j).type,"approvedby")){
                            if(mListTemp.get(i).flows.get(j).flowUsers.size() ==0 ){
                                ToastUtil.showmToast(context,"请选择第"+ (j+1) +"节点审批人");
                                return;
                            }
                        }
                    }


                    break;
                case "picture":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).picUrls.size() ==0 ){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "table":

                    // Each table row is checked with the same rules as the top-level fields. Row
                    // types without a case here, such as "flow", or a nested "table", are skipped.
                    // The first failing row ends the whole method.
                    for(int z = 0; z < mListTemp.get(i).tables.size(); z++){
                        // This inner switch also lists accexpenses, accaccount, picture,
                        // input-money and contacts. These are the same checks the outer switch
                        // applies to top-level entries of those types.
                        switch (mListTemp.get(i).tables.get(z).type){
                            case "place":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    // Same coordinate rule as the top-level place check. The toast
                                    // text is fixed and does not include the row's title.
                                    if(MyIntegerUtils.parseDouble(mListTemp.get(i).tables.get(z).latitude) <= 0 && MyIntegerUtils.parseDouble(mListTemp.get(i).tables.get(z).longitude) <= 0){
                                        ToastUtil.showmToast(context,"地点不能为空，未获取到经纬度，请刷新在试！");
                                        return;
                                    }
                                }

                                break;
                            case "provinceAndCity":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    // Same format rule as above: "1" needs province and city, and
                                    // anything else also needs an area.
                                    if(StringUtil.isSame(mListTemp.get(i).tables.get(z).format,"1")){
                                        if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).provinceName) || StringUtil.isEmpty(mListTemp.get(i).tables.get(z).cityName)){
                                            ToastUtil.showmToast(context,"省市不能为空！");
                                            return;
                                        }
                                    }else {
                                        if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).provinceName) || StringUtil.isEmpty(mListTemp.get(i).tables.get(z).cityName) || StringUtil.isEmpty(mListTemp.get(i).tables.get(z).areaName)){
                                            ToastUtil.showmToast(context,"省市区不能为空！");
                                            return;
                                        }
                                    }

                                }


                                break;
                            case "attachment":


                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).attachments.size() == 0){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }



                                break;
                            case "allcustomer":


                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).allcustomers.size() == 0){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "department":


                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).departments.size() == 0){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "input-text":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "input-number":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue)){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "input-textarea":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }

                                }



                                break;
                            case "checkbox":
                            case "radio":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    boolean iBoolean = false;
                                    for(int j = 0; j < mListTemp.get(i).tables.get(z).radioValues.size() ; j++){
                                        if(mListTemp.get(i).tables.get(z).radioValues.get(j).isSelect){
                                            iBoolean = true;
                                        }
                                    }
                                    if(!iBoolean){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "date":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "timeInterval":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultOneValue) || StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultTwoValue)){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "classification":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "paymentApply":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).docno) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            // The expense and account cases only require their lists to be
                            // non-empty. The contents of the items are not inspected.
                            case "accexpenses":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).accexpenses.size()==0){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "accaccount":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).accaccounts.size() ==0 ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "picture":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).picUrls.size() ==0 ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            // Money values are checked only for being empty. Whether the text is a
                            // valid number is not tested here.
                            case "input-money":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(StringUtil.isEmpty(mListTemp.get(i).tables.get(z).defaultValue) ){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                            case "contacts":

                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).required,"true")){
                                    if(mListTemp.get(i).tables.get(z).linkmans.size() == 0){
                                        ToastUtil.showmToast(context,mListTemp.get(i).tables.get(z).title+"不能为空！");
                                        return;
                                    }
                                }


                                break;
                        }
                    }

                    break;
                case "accexpenses":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).accexpenses.size()==0){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }



                    break;
                case "accaccount":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(mListTemp.get(i).accaccounts.size() ==0 ){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }


                    break;
                case "input-money":

                    if(StringUtil.isSame(mListTemp.get(i).required,"true")){
                        if(StringUtil.isEmpty(mListTemp.get(i).defaultValue)){
                            ToastUtil.showmToast(context,mListTemp.get(i).title+"不能为空！");
                            return;
                        }
                    }




                    break;


            }
        }

        // Second pass, reached only when every check passed. It collects picture entries from the
        // top level and from one level of table rows. Only items with a non-empty picUrlFile are
        // kept, so items without a file path are not uploaded again.
        List<PicUrlHttpOrFileModle> list = new ArrayList<>();
        for(int i = 0; i < mListTemp.size(); i++){
            if(StringUtil.isSame(mListTemp.get(i).type,"picture")){
                // The size test only skips an empty list. The inner loop would add nothing in that
                // case anyway.
                if(mListTemp.get(i).picUrls.size() !=0){
                    for(int j = 0;  j < mListTemp.get(i).picUrls.size(); j++){
                        if(!StringUtil.isEmpty(mListTemp.get(i).picUrls.get(j).picUrlFile)){
                            list.add(mListTemp.get(i).picUrls.get(j));
                        }
                    }
                }
            }else if(StringUtil.isSame(mListTemp.get(i).type,"table")){
                for(int j = 0; j < mListTemp.get(i).tables.size(); j++){
                    if(StringUtil.isSame(mListTemp.get(i).tables.get(j).type,"picture")){
                        if(mListTemp.get(i).tables.get(j).picUrls.size() !=0){
                            for(int z = 0;  z < mListTemp.get(i).tables.get(j).picUrls.size(); z++){
                                if(!StringUtil.isEmpty(mListTemp.get(i).tables.get(j).picUrls.get(z).picUrlFile)){
                                    list.add(mListTemp.get(i).tables.get(j).picUrls.get(z));
                                }
                            }
                        }
                    }

                }
            }
        }
        // The order is pictures first, then attachments, then save. Each later step starts only
        // from the success callback of the one before it, so the save never runs while an upload
        // is still pending. If the picture helper never calls sucess, neither the attachment
        // upload nor the save happens.
        if(list.size() !=0){
            //循环上传图片

            //1.先上传通过的图片
            examineModle.getHttpImageListSeeUrl(context, list, 0, new ExamineCallback.IFormPicSucess() {
                @Override
                public void sucess() {
                    // Attachments are collected inside the callback, after the pictures have
                    // finished. The filter matches the no-picture branch below: top-level and
                    // table-row attachments with a non-empty urlFile.
                    List<AttachmentUrlHttpOrFileModle> picAttachmentList = new ArrayList<>();//附件列表
                    for(int i = 0; i < mListTemp.size() ; i++){
                        if(StringUtil.isSame(mListTemp.get(i).type,"attachment")){
                            if(mListTemp.get(i).attachments.size() !=0){
                                for(int j = 0; j < mListTemp.get(i).attachments.size() ; j++){
                                    if(!StringUtil.isEmpty(mListTemp.get(i).attachments.get(j).urlFile)){
                                        picAttachmentList.add(mListTemp.get(i).attachments.get(j));
                                    }
                                }
                            }
                        }else if(StringUtil.isSame(mListTemp.get(i).type,"table")){
                            for(int z = 0; z < mListTemp.get(i).tables.size(); z++){
                                if(StringUtil.isSame(mListTemp.get(i).tables.get(z).type,"attachment")){
                                    if(mListTemp.get(i).tables.get(z).attachments.size() != 0){
                                        for(int k = 0; k < mListTemp.get(i).tables.get(z).attachments.size(); k++){
                                            if(!StringUtil.isEmpty(mListTemp.get(i).tables.get(z).attachments.get(k).urlFile)){
                                                picAttachmentList.add(mListTemp.get(i).tables.get(z).attachments.get(k));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //2.在检查是否需要检测上传附件
                    if(picAttachmentList.size() != 0) {
                        //2.1.附件多类型上传
                        new AudioPushUtil().pushMoreType(context, picAttachmentList, 0, new AudioPushUtil.UploadResult() {
                            // On a successful upload the save is given the same mListTemp,
                            // templateId, formId and caller callback that this method received.
                            @Override
                            public void uploadResultSuccess(String urls) {
                                // The caller's iFormClickSucess is passed straight to the model,
                                // so the caller hears the outcome of the save, not of the uploads.
                                examineModle.getOAFormActionSave(context, templateId, formId, mListTemp, iFormClickSucess);
                            }

                            @Override
                            public void uploadResultFail(String urls) {

                            }
                        });
                    }else {
                        // With pictures uploaded but no attachments to send, the save follows
                        // straight after the picture callback.
                        examineModle.getOAFormActionSave(context, templateId, formId, mListTemp, iFormClickSucess);
                    }
                }
            });


        }else{
            //检测是否有附件
            List<AttachmentUrlHttpOrFileModle> attachmentList = new ArrayList<>();//附件总集合
            // This branch runs when there are no pictures. It repeats the attachment collection
            // from the callback above so the save does not wait on an image request.
            for(int i = 0; i < mListTemp.size() ; i++){
                if(StringUtil.isSame(mListTemp.get(i).type,"attachment")){
                    if(mListTemp.get(i).attachments.size() !=0){
                        for(int j = 0; j < mListTemp.get(i).attachments.size() ; j++){
                           if(!StringUtil.isEmpty(mListTemp.get(i).attachments.get(j).urlFile)){
                               attachmentList.add(mListTemp.get(i).attachments.get(j));
                           }
                        }
                    }
                }else if(StringUtil.isSame(mListTemp.get(i).type,"table")){
                    for(int z = 0; z < mListTemp.get(i).tables.size(); z++){
                        if(StringUtil.isSame(mListTemp.get(i).tables.get(z).type,"attachment")){
                            if(mListTemp.get(i).tables.get(z).attachments.size() != 0){
                                for(int k = 0; k < mListTemp.get(i).tables.get(z).attachments.size(); k++){
                                   if(!StringUtil.isEmpty(mListTemp.get(i).tables.get(z).attachments.get(k).urlFile)){
                                       attachmentList.add(mListTemp.get(i).tables.get(z).attachments.get(k));
                                   }
                                }
                            }
                        }
                    }
                }
            }
            // Same choice as inside the picture callback. If there is at least one attachment with
            // a urlFile, all of them are pushed before saving. Otherwise the save is requested at
            // once.
            if(attachmentList.size() != 0) {
                //2.1.附件多类型上传
                new AudioPushUtil().pushMoreType(context, attachmentList, 0, new AudioPushUtil.UploadResult() {
                    @Override
                    public void uploadResultSuccess(String urls) {
                        // The save starts only from the success callback of the multi-type push.
                        examineModle.getOAFormActionSave(context, templateId, formId, mListTemp, iFormClickSucess);
                    }

                    @Override
                    public void uploadResultFail(String urls) {

                    }
                });
            }else {
                // There were neither pictures nor attachments to upload, so the save is requested
                // directly from this call.
                examineModle.getOAFormActionSave(context, templateId, formId, mListTemp, iFormClickSucess);
            }
        }

    }

    //撤销弹窗

    public void showRevocationDialog(Context context,int tag,String formId,String name,ExamineCallback.IFormPicSucess iFormPicSucess){
        // Tag 1 asks to revoke a form, and confirming sends the model's cancel request for formId.
        // Tag 2 asks to withdraw a comment. Any other tag asks to delete the detail item called
        // name. For tags 2 and 3, confirming only calls iFormPicSucess. The context must be an
        // Activity here, and the click handlers also cast it to BaseActivity, so any other context
        // throws ClassCastException.
        Dialog dialogHandle;
        // A new Dialog is built on every call. It is referenced only from the click handlers
        // below, which are the only code here that dismisses it.
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_revocation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view1);
        // The dialog is shown only while the activity is not finishing. Adding a window to a
        // finishing activity can throw a bad-token error on Android.
        if (!dialogHandle.isShowing()) {
            if (!((Activity) context).isFinishing()) {//有时会异常
                dialogHandle.show();
            }
        }

        // The width is set to 90% of the display width, and the height is left as it is. For
        // example, a 1080-pixel-wide display gives a dialog 972 pixels wide.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        //这里要获取dialog的布局参数
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        // 获取屏幕宽度，并将弹窗宽度设置为屏幕宽度的0.9
        p.width = (int) (d.getWidth() * 0.9);
        // The layout parameters are applied after show(), and setAttributes updates a window that
        // is already visible.
        dialogHandle.getWindow().setAttributes(p);


        // The views are found by ids from the com.mj_library resources, so dialog_revocation must
        // contain all four of them. Otherwise findViewById returns null and the setText calls
        // below throw.
        TextView tv_title = (TextView) view1.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_message = (TextView) view1.findViewById(com.mj_library.R.id.tv_message);
        TextView tv_cancle = (TextView) view1.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view1.findViewById(com.mj_library.R.id.tv_ok);
        // The tag controls both the wording and whether tv_message is shown. Only the
        // form-revocation prompt, tag 1, makes the extra message visible.
        if(tag == 1){
            tv_title.setText("撤销提示");
            tv_title.setText("是否撤销该条单据？");
            tv_message.setVisibility(View.VISIBLE);
        }else if(tag == 2){
            tv_title.setText("撤回提示");
            tv_title.setText("是否撤回该条评论？");
            // For the comment-withdraw prompt, tv_message is hidden. The delete prompt below hides
            // it as well.
            tv_message.setVisibility(View.GONE);
        }else {
            tv_title.setText("删除明细提示");
            tv_title.setText("是否删除" + name + "？");
            tv_message.setVisibility(View.GONE);
        }

        // Cancel only closes the dialog. The caller is not notified.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is dismissed only if it is still showing and the activity is not
                // finishing. This avoids dismissing a window whose activity is being torn down.
                if(dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()){
                    dialogHandle.dismiss();
                }
                // The click is reported to the Sensors Analytics SDK after the dialog is handled,
                // in both buttons.
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(dialogHandle != null && dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()){
                    dialogHandle.dismiss();
                }
                // Tags 2 and 3 leave the actual request to the caller through the callback, and a
                // null callback is skipped. Every other tag, not only 1, goes to the model's
                // cancel request.
                if(tag == 2 || tag == 3){
                    if(iFormPicSucess !=null){
                        iFormPicSucess.sucess();
                    }
                }else{
                    // The same callback is handed to the model, so for a revocation the caller is
                    // notified by the model rather than directly by this dialog.
                    examineModle.getOAFormActionCancel(context, formId, iFormPicSucess);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }
    /**
     * Builds the note text from the first flow node of type "approvedby". Approval method "1"
     * names the first approver of that node. Any other method refers to all approvers of the first
     * node. The result is an empty string when there is no such node.
     */
    public String getRemark(List<FromAddBean> flows){
        String remark="";
        // The null test is part of the loop condition, so a null list skips the loop and returns
        // an empty string.
        for(int i = 0; flows != null && i < flows.size(); i++) {
            // Nodes of any other type are skipped. Only an approval node can produce a note.
            if(StringUtil.isSame(flows.get(i).type,"approvedby")){
                // Switching on a String throws NullPointerException if approvemethod is null on
                // the approval node that is found.
                switch (flows.get(i).approvemethod){
                    case "1":
                        remark = "将审批单和留言通过聊天发送给第一审批人 ";
                        // The first user's username is appended only when flowUsers is non-null
                        // and non-empty. Otherwise nothing is appended and the text keeps its
                        // trailing space. For example, users [A, B] give the single-approver text
                        // followed by A's username.
                        remark +=  (flows.get(i).flowUsers != null && flows.get(i).flowUsers.size() != 0 ?  flows.get(i).flowUsers.get(0).username:(""));
                        break;
                    default:
                        // Any value other than "1", including "2" or an empty string, selects the
                        // text that addresses every approver of the node.
                        remark = "将审批单和留言通过聊天发送给第一审批节点全部审批人";
                        break;
                }
                // The method returns at the first approval node, so later approval nodes never
                // affect the text. For example, for [cc node, approvedby node with method "1" and
                // users [A]], the result is built from A.
                return remark;
            }
        }
        // Reached only when no node has type "approvedby", and remark is then still the empty
        // string.
        return remark;
    }
}
