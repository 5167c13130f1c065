/*
 * Groups the expense screens' callback interfaces as nested types, so callers refer to them as
 * IExpenseListInfoAllCallback.X; the outer class has no members of its own. The request result
 * interfaces pair a result method with failue() for the failed outcome.
 */
package com.synetec.handscannerupdate.basis.expense.mvp;

import android.widget.TextView;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListAddBean;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.bean.MessageMoreSetBean;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;

import java.util.List;

public class IExpenseListInfoAllCallback {

    /**
     * ExpenseListInfoPresenter relays all six values from the full load, but only mListMain from
     * the header load, where the other five arrive as null.
     */
    public interface IExpenseListInfoCallback{
        void getAccExpenseInfo(String preditPayIsAudit, List<ExpenseListInfoBean> mListMain, List<ExpenseListInfoBean> mListDetail, List<ExpenseListInfoBean> fold_piFlowTb, List<ExpenseListInfoBean> fold_historyTb, ExpenseListInfoBean piFlowTb);
        void failue();
    }

    public interface IExpenseAduitfoSucess {
        void getAduit(List<ExpenseListInfoBean> mListPerson);
        void failue();
    }

    /**
     * Same shape as IExpenseListAddSucess; the presenter wraps this one in null checks but hands
     * IExpenseListAddSucess to the model unchanged.
     */
    public interface IExpenseListInfoSucess {
        void sucess();
        void failue();
    }

    public interface IExpenseListAddSucess {
        void sucess();
        void failue();
    }

    public interface IGetSingleEnquiryCallback{
        void getSingleEnquirySucess(String repairMid);
        void getSingleEnquiryFailue();
    }

    /**
     * Each selection method receives a TextView together with the ExpenseListAddBean row it
     * concerns, so the implementer gets both the view and its data.
     */
    public interface ISetAddProdInfoAndClick {
        void moneyChange();
        void delDetails(ExpenseListAddBean mDetailBean);
        void addDetails();
        void selceData(TextView tv_in_money, ExpenseListAddBean mDetailBean);
        void applyProject(TextView tv_project_name, ExpenseListAddBean mDetailBean);
        void applyObject(TextView tv_object, ExpenseListAddBean mDetailBean);
        void applyDepartment(TextView tv_department, ExpenseListAddBean mDetailBean);
    }

    public interface ISetPicDelAndClick{
        void del(PicUrlHttpOrFileModle mlistMoreBean);
        void lookPic(PicUrlHttpOrFileModle mlistMoreBean);
    }

    public interface IWorkMessageClick{
        void messageClick();
    }

    public interface IMessageMoreSetCallback {
        void messageMoreSetCallback(List<MessageMoreSetBean> mMessageMoreList);
        void failue();
    }

    public interface IMessageMoreGetCusDetail {
        void getCusDetail(CustomerInfoBean mCustomer);
    }

}
