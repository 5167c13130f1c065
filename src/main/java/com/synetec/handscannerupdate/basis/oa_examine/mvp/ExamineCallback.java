/*
 * Collects the callback interfaces that the OA approval screens, presenters and model use to hand
 * back results, with no state or logic of its own. Most data-loading contracts pair a failue()
 * method with a success method that carries the parsed beans, while the click contracts carry only
 * the item that was acted on. In the shown code, DatePresenter delivers picker strings through
 * IDateSucess. MyExaminePresenter uses IOAFormTemplateActionFind for the load,
 * ITemplateTypeCallback for list clicks and ITemplateTypeOkCallback for the confirmed choice.
 */
package com.synetec.handscannerupdate.basis.oa_examine.mvp;

import android.view.View;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MyExamineBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.PaymentApplyInfoBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.ReconciliationDocnoInfoProdBean;
import com.synetec.handscannerupdate.basis.oa_examine.bean.TemplateTypeBean;

import java.util.List;
import java.util.Map;

public class ExamineCallback {
    /**
     * 拍照、相册选择
     */
    public interface IFormPicSucess {
        void sucess();
    }

    /**
     * 删除
     */
    public interface IFormClick {
        void delUser();
    }

    /**
     * 多项点击
     */
    public interface IFormClickSucess {
        void messageChange(String content);//内容输入
        void photograph();//拍照
        void photoAlbumSelect();//相册选择
        void radioClick();//选项点击回调
        void addSucess();//添加数据回调
    }

    /**
     * 日期选择结果
     */
    public interface IDateSucess {
        /**
         * DatePresenter passes the picker's saved string here unchanged and skips the call when no
         * callback is given.
         */
        void onClick(String date);
    }

    /**
     * 获取自己腾讯IMId对应的userId
     */
    public interface IGetImIdIntoUserId {
        void failue();
        void sucess(List<Map<String,Object>> mapList);
    }


    /**
     * 单选
     */
    public interface IRadioSucess {
        void onClick(FromAddBean fromAddBean);
    }

    /**
     * 获取表单
     */
    public interface  IGetFroms{
        void failue();
        /**
         * Eight of the ten parameters are Strings, so the compiler cannot catch two identifiers
         * passed in the wrong order; callers and implementers must keep this exact order.
         */
        void sucess(List<FromAddBean> fats,FromAddBean ratioZkBean,String fromId,String applyId,String flowId,String liuChengid,String checkId,String applyType,String cuxiaoactionid,String lungcattagfromkddetailbeanString);
    }


    /**
     * 表单出库、入库选择
     */
    public interface IDocnoCkCallback {
        void selectCK();
    }

    /**
     * 编辑付款申请单
     */
    public interface IEditPaymentApplyInfoCallback {
        void eidtMoney(String docid,String remark);
    }

    public interface IGetLineData {
        void getLineDatas(List<FromAddBean> fromAddBeans);
    }
    /**
     * oa模版类型
     */
    public interface IOAFormTemplateActionFind {
        void failue();
        /**
         * MyExaminePresenter inserts an entry at index 0 of the delivered list, so the list must
         * support add or the call throws UnsupportedOperationException. That presenter ignores the
         * second argument.
         */
        void sucess(List<TemplateTypeBean> templateTypeBeans,TemplateTypeBean templateTypeBean);
    }

    public interface ITemplateTypeCallback {
        /**
         * Both template adapters report clicks through this. The presenter finds the clicked item
         * by reference, so the bean passed must be the same instance held in the adapter's list,
         * not a copy.
         */
        void clickSucess(TemplateTypeBean templateTypeBean);
    }

    public interface ITemplateTypeOkCallback {
        /**
         * Receives the first right-pane bean flagged isSelect, and is called before the dialog is
         * dismissed.
         */
        void okSucess(TemplateTypeBean templateTypeBean);
    }
    /**
     * 审批类型
     */
    public interface ICommCommissionTypeFind {
        void failue();
        void sucess(List<TemplateTypeBean> beans);
    }
    /**
     * 提成分组审核人
     */
    public interface ICommCommissionGroupsTypeFind {
        void failue();
        void sucess(List<TemplateTypeBean> beans);
    }

    /**
     * 商品分类
     */
    public interface IClassificationCallback {
        void sucess(FromAddBean fromAddBean,boolean isReferral);
    }


    /**
     * 消息申请列表
     */
    public interface IAddCommentGroupCallback {
        void failue();
        void sucess(List<NewApplyBean> allBeans);
    }
    /**
     * 消息（评论）申请列表
     */
    public interface IAddCommentListCallback {
        void failue();
        void sucess(List<NewApplyBean> allBeans,NewApplyBean totalBean);
    }
    /**
     * 评论列表点击
     */
    public interface IAddCommentClickCallback {
        void click(NewApplyBean newApplyBean);
    }

    /**
     * 评论添加图片 或 删除图片
     */
    public interface IAddCommentPicClick {
        /**
         * Gets the tapped add view itself, while delPicClick instead gets the picture model to
         * remove.
         */
        void addPicClick(View add);

        void delPicClick(PicUrlHttpOrFileModle picUrlHttpOrFileModle);
    }

    /**
     * 我的申请列表
     */
    public interface IMyReqListCallback {
        void failue();
        void sucess(List<MyExamineBean> allBeans,MyExamineBean totalBean);
    }


    /**
     * 获取待收/待付款帐单
     */
    public interface IGetFindUnpaidBills {
        void failue();
        void getFindUnpaidBills(List<PaymentApplyInfoBean> list);
    }

    /**
     * 获取申请信息
     */
    public interface IGetSavePayment {
        void failue();
        void getSavePayment(FromAddBean fromAddBeans);
    }

    /**
     * 获取申请信息
     */
    public interface IGetReconciliationDocnoInfoProdCallback {
        void failue();
        void getReconciliationDocnoInfoProd(ReconciliationDocnoInfoProdBean zkBean,List<ReconciliationDocnoInfoProdBean> list);
    }
}
