/*
 * Groups the listener interfaces through which the add-group book list screens receive results and
 * user actions. Network results come back as lists of BookListUpdateBean, an id string or plain
 * success and failure signals, and list or picture clicks hand the touched item back to the
 * listener.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;

import java.util.List;

public class BookListAddGroupUpdateCallback {
	/**
	 * Receives the sub-departments and people loaded by BookListAddGroupUpdateModule; after a
	 * failed request both lists are null, and some paths pass null for orgs while filling only
	 * persons.
	 */
	public interface IGetUserActionGetOrganizesCallback {
		public void getOrganizes(List<BookListUpdateBean> orgs, List<BookListUpdateBean> persons);
	}

	public interface IOnClickHlv {
		public void onclick(BookListUpdateBean bean);
	}

	public interface IGetHlvSelect {
		public void getSelect(String id);
	}

	public interface ISetHlvFirstData {
		/**
		 * 成功
		 */
		public void sucess();
	}

	public interface ISetLvClick {
		public void clickDepartmentIdInto(BookListUpdateBean bean);

		/**
		 * checkBox点击
		 */
		public void checkClick(BookListUpdateBean bean);

		/**
		 * 选中图片点击
		 */
		public void imgTitleClick(BookListUpdateBean bean);
	}

	public interface IGetBookSucess {
		/**
		 * 成功
		 */
		public void sucess();
		
		/**
		 * 失败
		 */
		public void failue();
	}

	public interface IGetBottomSelectData {
		/**
		 * 成功
		 */
		public void sucess(List<BookListUpdateBean> alldatas);
		
		/**
		 * 失败
		 */
		public void failue();
	}

	public interface IAddAndRemove {
		/**
		 * 增加
		 */
		public void add();

		/**
		 * 移除
		 */
		public void remove();

		/**
		 * 图片点击事件
		 */
		public void imgTitleClick(BookListUpdateBean bean);
	}

	public interface IRemove {
		/**
		 * 移除
		 */
		public void remove(BookListUpdateBean bean);
	}

	public interface IGetAllUserData {
		public void getAllUser(List<BookListUpdateBean> users);
	}

	public interface IGetGroupSetAllUserCallback {
		/**
		 * 成功
		 */
		public void sucess();
	}

	/**
	 * Unlike the other click listeners, this one passes YuangongGuanliModel items instead of
	 * BookListUpdateBean.
	 */
	public interface IRemoveClick {
		/**
		 * 选中图片点击
		 */
		public void imgTitleClick(YuangongGuanliModel bean);

		/**
		 * checkBox点击
		 */
		public void checkClick(YuangongGuanliModel bean);
	}

	/**
	 * The module also uses this pair of signals to report the outcome of forwarding a form, not
	 * only of dissolving a group.
	 */
	public interface IDissolveGroupCallback {
		/**
		 * 成功
		 */
		public void sucess();

		/**
		 * 失败
		 */
		public void failue();
	}

	/**
	 * sucess can receive an empty string when the server reply could not be parsed, so an empty id
	 * does not mean failue was called.
	 */
	public interface IGetChatgroupidCallback {
		/**
		 * 成功
		 */
		public void sucess(String chatgroupid);

		/**
		 * 失败
		 */
		public void failue();
	}

	public interface IGetMyInfoSetCallback {
		/**
		 * 选中图片点击
		 */
		public void imgTitleClick(YuangongGuanliModel bean);
	}
}
