package com.synetec.handscanner.ui;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.XListView;
import java.util.List;
import java.util.Map;

/**
 * Base for list-search screens. Each response callback below fills the shared mListSearch, drives
 * the XListView pager and then either starts a queued search or releases isSearching.
 */
public class BaseActivity extends FragmentActivity implements
		XListView.IXListViewListener {
	/**
	 * Results of the current search. Every callback writes into this one list, so it must be
	 * created before any request is sent.
	 */
	public List<Map<String, Object>> mListSearch;
	private int searchType;
	XListView xLv_search_list;
	HjSearchAdapt hjsearchAdapt = null;
	GetSearchListRequestResult getSearchListRequestResult;
	/**
	 * Every callback except GetAllSearchHistory sets this back to true on success or failure.
	 */
	private boolean isButtonClick = true;
	/**
	 * Page 1 replaces mListSearch; any higher page appends to it.
	 */
	int page = 1;
	/**
	 * Stays true while a queued search is started from a callback. It is released only when no
	 * search is waiting, or after a page above 1.
	 */
	private boolean isSearching = false;
	// A search requested while another was running; it is started once the current one ends.
	private String lastSearchContent = null;

	/**
	 * Paged callback reading table "dt". The same steps recur in the other paged callbacks, which
	 * differ only in the table name and in whether isButtonClick and the load dialog are reset.
	 */
	private class GetCommonActionGetSerserVerRecordInFo extends
			DefaultHttpCallback {

		public GetCommonActionGetSerserVerRecordInFo(
				Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("dt");
				onLoad();
				// A new search (page 1) drops old rows before the new ones are added. A later page
				// keeps them so results accumulate.
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					// An empty first page still calls sucess() so the listener redraws the
					// now-empty list. An empty later page makes no listener call.
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				// A queued search is replayed only after a page-1 response. A response for a later
				// page leaves lastSearchContent as it is and just releases isSearching.
				if (page == 1) {
					if (lastSearchContent != null) {
						// Cleared before searchData() runs, so any value set during that call
						// stands for a newer request.
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
				Log.e("tag", e.toString());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			// On a failed first page the list is emptied before failue() so the listener sees no
			// stale rows. A failed later page keeps the rows already shown.
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged callback reading table "data". Unlike the others, it never touches isButtonClick.
	 */
	private class GetAllSearchHistory extends
			DefaultHttpCallback {

		public GetAllSearchHistory(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("data");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged callback reading table "table".
	 */
	private class GetCustomerActionGetCustomersListForMobile extends DefaultHttpCallback {

		public GetCustomerActionGetCustomersListForMobile(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("table");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Reads table "areatb". Only searchType 84 is paged. Any other type replaces the whole list
	 * and never calls the XListView pager.
	 */
	private class GetCommonGetDictionaryByName extends DefaultHttpCallback {
		public GetCommonGetDictionaryByName(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("areatb");
				if (searchType == 84)
				{
					onLoad();
					if (page == 1) {
						mListSearch.clear();
					}
					if (dataList != null && dataList.size() > 0) {
						xLv_search_list.setResult(dataList.size());
						xLv_search_list.stopLoadMore();
						mListSearch.addAll(dataList);
						getSearchListRequestResult.sucess();
					} else {
						if (page == 1) {
							xLv_search_list.setResult(-1);
							xLv_search_list.stopLoadMore();
							getSearchListRequestResult.sucess();
						} else {
							xLv_search_list.setResult(-2);
							xLv_search_list.stopLoadMore();
						}
					}
					if (page == 1) {
						if (lastSearchContent != null) {
							lastSearchContent = null;
							searchData();
						} else {
							isSearching = false;
						}
					} else {
						isSearching = false;
					}
				}
				else {
					// The non-paged path ignores page, so every response fully replaces
					// mListSearch and always checks for a queued search.
					if (dataList != null && dataList.size() > 0) {
						mListSearch.clear();
						mListSearch.addAll(dataList);
						getSearchListRequestResult.sucess();
					} else {
						mListSearch.clear();
						getSearchListRequestResult.sucess();
					}
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					}else {
						isSearching = false;
					}
				}
			} catch (Exception e) {
				Log.e("tag", e.toString());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			if (searchType == 84) {
				isButtonClick = true;
				onLoad();
				if (page == 1) {
					mListSearch.clear();
					getSearchListRequestResult.failue();
					xLv_search_list.setResult(-1);
				} else {
					xLv_search_list.setResult(-2);
				}
				xLv_search_list.stopLoadMore();
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			}else {
				// On failure of the non-paged path the list is emptied even though page is not
				// checked.
				mListSearch.clear();
				getSearchListRequestResult.failue();
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			}

		}

	}

	/**
	 * Non-paged callback. It refreshes hjsearchAdapt directly instead of calling sucess(), so
	 * hjsearchAdapt must be set before this request. A failure still reports through failue().
	 */
	private class GetCarTypeListener extends DefaultHttpCallback {

		public GetCarTypeListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			// No try/catch here, unlike the MyGsonUtils callbacks. An exception while reading the
			// result leaves the queue and isSearching untouched.
			ReturnValue mReturnValue_PD = GsonUtil.getPerson(result,
					ReturnValue.class);
			List<Map<String, Object>> listMapPD = mReturnValue_PD.getDataTableFieldValue("table");
			if (listMapPD != null && listMapPD.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(listMapPD);
				hjsearchAdapt.notifyDataSetChanged();
			} else {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
			}
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			mListSearch.clear();
			getSearchListRequestResult.failue();
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Same as GetCarTypeListener except that it never calls dismissLoadDialog().
	 */
	private class GetProductNameListener extends DefaultHttpCallback {

		public GetProductNameListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			ReturnValue mReturnValue_PD = GsonUtil.getPerson(result,
					ReturnValue.class);
			List<Map<String, Object>> listMapPD = mReturnValue_PD.getDataTableFieldValue("table");
			if (listMapPD != null && listMapPD.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(listMapPD);
				hjsearchAdapt.notifyDataSetChanged();
			} else {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
			}
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			mListSearch.clear();
			getSearchListRequestResult.failue();
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged callback reading "table" that also dismisses the load dialog before updating the list.
	 */
	private class GetVendorsListListener extends DefaultHttpCallback {

		public GetVendorsListListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue mReturnValue_HQ = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> listMapHQ = mReturnValue_HQ.getDataTableFieldValue("table");
			onLoad();
			if (page == 1) {
				mListSearch.clear();
			}
			if (listMapHQ != null && listMapHQ.size() > 0) {
				xLv_search_list.setResult(listMapHQ.size());
				xLv_search_list.stopLoadMore();
				mListSearch.addAll(listMapHQ);
				getSearchListRequestResult.sucess();
			} else {
				if (page == 1) {
					xLv_search_list.setResult(-1);
					xLv_search_list.stopLoadMore();
					getSearchListRequestResult.sucess();
				} else {
					xLv_search_list.setResult(-2);
					xLv_search_list.stopLoadMore();
				}
			}
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged callback reading table "dtCustomer".
	 */
	private class GetNewTradeList extends DefaultHttpCallback {

		public GetNewTradeList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("dtCustomer");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Implemented by the screen to redraw after a callback. sucess() follows a list update,
	 * including an empty first page. failue() follows a failed request after the list has been
	 * cleared where the callback clears it.
	 */
	public interface GetSearchListRequestResult {
		void sucess();
		void failue();
	}

	public interface GetProductNameListenerRequestResult {
		void sucess();
		void failue();
	}
}
