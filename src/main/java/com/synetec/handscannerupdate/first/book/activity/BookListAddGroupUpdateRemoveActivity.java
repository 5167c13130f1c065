/*
 * Shows the members already picked while creating a group, and lets entries be removed from that
 * list. The list comes from ListBookDetails and is edited in place. "确定" stores it back with
 * ListBookDetails.setBean and returns RESULT_OK, so the caller can read the new selection. Leaving
 * through the back button or the system back key after a removal first asks for confirmation. The
 * screen only closes from that dialog's failue branch.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.first.book.adapter.BookListAddGroupUpdateRemoveAdapter;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdatePresenter;
import com.synetec.handscannerupdate.first.book.utils.ListBookDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 创建群组：选择成员--》右上角已选择的
 */
public class BookListAddGroupUpdateRemoveActivity extends BaseActivity implements View.OnClickListener, BookListAddGroupUpdateCallback.IRemove {
    ListView lv;
    /**
     * Taken from ListBookDetails.getBean() in onCreate and passed to the adapter. remove() changes
     * this list directly.
     */
    List<BookListUpdateBean> mListBootm;
    TextView tv_title;
    BookListAddGroupUpdatePresenter bookListAddGroupUpdatePresenter;
    boolean isClick;//是否有移除
    BookListAddGroupUpdateRemoveAdapter bookListAddGroupUpdateRemoveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add_group_update_remove);
        mListBootm = ListBookDetails.getBean();
        bookListAddGroupUpdatePresenter = new BookListAddGroupUpdatePresenter();
        initView();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.title);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_sure)).setText("确定");
        findViewById(R.id.title_sure).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        lv = (ListView) findViewById(R.id.lv);
        bookListAddGroupUpdateRemoveAdapter = new BookListAddGroupUpdateRemoveAdapter(this, mListBootm);
        bookListAddGroupUpdateRemoveAdapter.setIRemove(this);
        lv.setAdapter(bookListAddGroupUpdateRemoveAdapter);
        // The title shows the current count, for example "已选择3人" when three members are picked.
        tv_title.setText("已选择" + mListBootm.size() + "人");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // After a removal, leaving needs the dialog. Only its failue branch closes the
                // screen, while sucess keeps the user here.
                if (isClick) {
                    bookListAddGroupUpdatePresenter.showIsReturnDialog(this, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                        @Override
                        public void sucess() {

                        }

                        @Override
                        public void failue() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.title_sure:
                // The edited list is stored back before RESULT_OK, so the caller finds the new
                // selection when it handles the result.
                ListBookDetails.setBean(mListBootm);
                setResult(RESULT_OK);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick, applied to the system back key.
        if (isClick) {
            bookListAddGroupUpdatePresenter.showIsReturnDialog(this, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                @Override
                public void sucess() {

                }

                @Override
                public void failue() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void remove(BookListUpdateBean bookListUpdateBean) {
        isClick = true;
        // The bean is removed by object equality, and the title count is updated to match, so
        // three picks become "已选择2人".
        mListBootm.remove(bookListUpdateBean);
        bookListAddGroupUpdateRemoveAdapter.notifyDataSetChanged();
        tv_title.setText("已选择" + mListBootm.size() + "人");
    }


}
