/*
 * Binds editable contact rows (name and phone) and writes each edit straight back into that row's
 * EnterpriseContactInfoBean. convert sets the button icon from the bean's tag. Then, for each
 * EditText, it detaches the watcher left by the view's previous binding, fills in the bean's value
 * and attaches a new watcher, which it keeps in the view's tag. Removing the old watcher first
 * stops setEditText from writing the new text into the previous bean. Attaching afterwards avoids
 * a write back into the new bean during the fill.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.bean.EnterpriseContactInfoBean;
import com.synetec.handscanner.util.MyLogUtils;

import java.util.List;

/**
 * 企业资料详情 添加联系人的列表
 */
public class EnterpriseInfoContactListAdapter extends BaseQuickAdapter<EnterpriseContactInfoBean, BaseViewHolder> {

    public EnterpriseInfoContactListAdapter(List<EnterpriseContactInfoBean> dataList) {
        super(R.layout.item_add_contact, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseContactInfoBean item) {
        // Any exception while binding is printed and logged and then swallowed, so the row may
        // stay partly bound instead of the list crashing.
        try {

            EditText etContactName = helper.getView(R.id.etContactName);//联系人名称
            EditText etContactPhoneNum = helper.getView(R.id.etContactPhoneNum);//联系电话
            ImageView ivAddOrDelBtn = helper.getView(R.id.ivAddOrDelBtn);//添加或删除按钮(+ -)
            // A tag of 1 selects the delete icon; every other value selects the add icon.
            if (item.getTag() == 1) {
                ivAddOrDelBtn.setImageResource(R.drawable.ic_delete_contact);
            } else {
                ivAddOrDelBtn.setImageResource(R.drawable.ic_add_contact);
            }

            // The position is captured together with the bean, and edits are routed by the bean
            // reference, so they reach the same item even if rows shift later.
            int position = helper.getBindingAdapterPosition();

            // The tag holds the watcher attached at the last bind; the instanceof check also skips
            // the first bind, when the tag is still empty.
            if (etContactName.getTag() instanceof NameTextWatcher) {
                etContactName.removeTextChangedListener((NameTextWatcher) (etContactName.getTag()));
            }
            MyTextUtils.setEditText(etContactName, item.getName(), "");
            NameTextWatcher nameTextWatcher = new NameTextWatcher(etContactName, position, item);
            etContactName.addTextChangedListener(nameTextWatcher);
            etContactName.setTag(nameTextWatcher);

            if (etContactPhoneNum.getTag() instanceof PhoneNumTextWatcher) {
                etContactPhoneNum.removeTextChangedListener((PhoneNumTextWatcher) (etContactPhoneNum.getTag()));
            }
            MyTextUtils.setEditText(etContactPhoneNum, item.getTelephone(), "");
            PhoneNumTextWatcher phoneNumTextWatcher = new PhoneNumTextWatcher(etContactPhoneNum, position, item);
            etContactPhoneNum.addTextChangedListener(phoneNumTextWatcher);
            etContactPhoneNum.setTag(phoneNumTextWatcher);

        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    /**
     * Keeps the bean it was created for, so each keystroke updates only that bean, whatever the
     * view shows later.
     */
    static class NameTextWatcher implements TextWatcher {

        private EditText editText;
        private int position;
        private EnterpriseContactInfoBean bean;

        public NameTextWatcher(EditText editText, int position, EnterpriseContactInfoBean bean) {
            this.editText = editText;
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The stored name is trimmed, so "  abc " is saved as "abc" while the field still
            // shows the spaces.
            String name = s.toString().trim();
            bean.setName(name);
        }
    }

    /**
     * Mirrors NameTextWatcher for the phone field, writing into the bean's telephone.
     */
    static class PhoneNumTextWatcher implements TextWatcher {

        private EditText editText;
        private int position;
        private EnterpriseContactInfoBean bean;

        public PhoneNumTextWatcher(EditText editText, int position, EnterpriseContactInfoBean bean) {
            this.editText = editText;
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only leading and trailing spaces are trimmed; " 138 0000 " is stored as "138 0000".
            String phoneNum = s.toString().trim();
            bean.setTelephone(phoneNum);
        }
    }
}
