package com.synetec.handscanner.manage.ui;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {
	public static MarketCatFoundActivity activity;

	String cusIDDis;
	TextView dianName;
	TextView name1, name2, name3;

	String danId = "";
	String taxrate = "";

	List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();


	/**
	 * Loads the customer header data and fills the header views.
	 */
	private class GetMartCatTitle extends DefaultHttpCallback {
		public GetMartCatTitle(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
			List<MarkCatTitle2Modle> titles = value.getPersons("dtCustomer",
					MarkCatTitle2Modle.class);
			// A null list leaves the previous records and all header texts unchanged.
			if (titles != null) {
				markCat2Titles.clear();
				markCat2Titles.addAll(titles);

				if (markCat2Titles != null && markCat2Titles.size() > 0) {
					// Only the first returned customer record fills the header and the shared
					// AppContext values.
					AppContext.getInstance().put("pricelocked", markCat2Titles.get(0).pricelocked);

					cusIDDis = markCat2Titles.get(0).getId() + "";
					AppContext.getInstance().put("cusIDDis", cusIDDis);

					name1.setText(markCat2Titles.get(0).getAddress()
							+ "  " + markCat2Titles.get(0).getName() +
							"  " + markCat2Titles.get(0).getTel());
					name2.setText("信用管制：" + markCat2Titles.get(0).getCreditflagname());
					name3.setText("应收账:" + markCat2Titles.get(0).getBalanceamt());

					dianName.setText(markCat2Titles.get(0).getName());

					// The tax rate is stored only while danId is empty, and an empty rate is saved
					// as "0".
					if (StringUtil.isEmpty(danId)) {
						taxrate = markCat2Titles.get(0).taxrate;
						AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);
					}

				} else {
					name2.setText("信用管制：");
					name3.setText("应收账:");
				}

			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

		}


	}
}
