/*
 * Shows a web page given by intent extras in a WebView, with a progress bar and an optional title
 * header, and steers some navigations to native screens. A WebViewClient sends tel: links to a
 * view intent and turns a payment-check URL into a PayActivity launch, parsing an id from the path
 * and three ids from the query. A file-upload request from the page stores a callback in
 * mUploadFile and opens a camera/album choice. onActivityResult shrinks the picked image through
 * handleFile and answers the callback, while dismissing the dialog answers it with null. Pressing
 * back walks the page history first, and once that is empty it clears WebView caches and cookies.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.PayActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class HjWeiShopActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Appended to getFilesDir() to form the one directory used as both database path and app cache
	 * path, which clearWebViewCache later deletes.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	WebView				webView;
	ProgressBar			progressBar;
	String				secondleveldomainStr;
	String				weidianurlStr, takePhotoPathStr;
	int					isproduceplate	= 0;
	/**
	 * Pending upload callback from the page, set when the chooser dialog opens and set to null
	 * once answered so the dialog's dismiss listener does not answer it again.
	 */
	private ValueCallback<Uri>	mUploadFile;
	Dialog				myDialog;
	private String		titleStr, subtitleStr;

	private String	appMarketIcon;

	/**
	 * Only weidianurl, title and subtitle are passed, so for screens opened this way
	 * secondleveldomain and app_market_icon read as null and isproduceplate as 0.
	 */
	public static void openActivity(Activity ca, String weidianurl, String title, String subtitle) {
		Intent intent = new Intent(ca, HjWeiShopActivity.class);
		intent.putExtra("weidianurl", weidianurl);
		intent.putExtra("title", title);
		intent.putExtra("subtitle", subtitle);
		ca.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_weishop);
		// initData must run first, because setup reads webView and weidianurlStr, which initData
		// fills.
		initData();
		setup();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent in = getIntent();
		if (in != null) {
			secondleveldomainStr = in.getStringExtra("secondleveldomain");
			weidianurlStr = in.getStringExtra("weidianurl");
			titleStr = in.getStringExtra("title");
			subtitleStr = in.getStringExtra("subtitle");

			appMarketIcon = in.getStringExtra("app_market_icon");
			isproduceplate = in.getIntExtra("isproduceplate", 0);

			// The header keeps its layout state unless a non-empty title was passed.
			if (!StringUtil.isEmpty(titleStr)) {
				findViewById(R.id.head_title).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_title)).setText(titleStr);
			}
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// WebChromeClient reports progress from 0 to 100, matching this maximum.
		progressBar.setMax(100);

		webView = (WebView) findViewById(R.id.webview);
	}


	/**
	 * 
	 * @Declaration : 初始化
	 */
	private void setup() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setAllowFileAccess(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.loadUrl(weidianurlStr);
		SensorsDataAutoTrackHelper.loadUrl2(webView, weidianurlStr);
		hideZoomControls();
		// 启用或禁用dom存储API。默认值为false，存储和一起使用localstorage。
		webView.getSettings().setDomStorageEnabled(true);
		// 自动检测
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 是否使用数据库。如果安装的APP中，设置为true，则它将被启用。
		webView.getSettings().setDatabaseEnabled(true);
		// Both the database setting and the application cache setting point at <files
		// dir>/webcache.
		String appCacahDir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME; // 设置数据库缓存路径
		webView.getSettings().setDatabasePath(appCacahDir);
		// //设置 Application Caches 缓存目录
		webView.getSettings().setAppCachePath(appCacahDir);
		// //开启 Application Caches 功能
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			// These overloads are not overrides: older WebView versions find them by signature.
			// Both drop the extra arguments and go to the one-argument form.
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

				openFileChooser(uploadFile);
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {

				openFileChooser(uploadFile);
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {

				mUploadFile = uploadFile;
				// Choosing 拍照 (camera) keeps the path returned by ImageUtil.takePhoto for a name
				// like img_<millis>.jpg, so onActivityResult can read it; 相册 (album) opens the
				// picker.
				myDialog = MyDialog.ShowDialog2(HjWeiShopActivity.this, "请选择", new String[] { "拍照", "相册" }, new MyDialog.DialogItemClickListener() {
					@Override
					public void confirm(String result) {
						if (result == "拍照") {
							String fileName = "img_" + System.currentTimeMillis() + ".jpg";
							takePhotoPathStr = ImageUtil.takePhoto(HjWeiShopActivity.this, fileName);
						} else if (result == "相册") {
							ImageUtil.choosePhoto(HjWeiShopActivity.this);
						}
					}
				});
				// Answering null on dismiss keeps the page from waiting on a chooser that produced
				// nothing; the field is cleared either way.
				myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (mUploadFile != null)
							mUploadFile.onReceiveValue(null);
						mUploadFile = null;
					}
				});
			}

			@Override
			public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Adapts the array callback of newer WebViews to the single-Uri flow: null stays
				// null and one Uri becomes a one-element array. Returning true tells WebView the
				// app will answer.
				openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri value) {
						filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
					}
				});
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Once progress reaches 100 the bar is set GONE, and nothing in this class makes
				// it visible again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("CommonLog", url);
				// Non-empty URLs are lowercased before matching, so the id and the query values
				// handed to PayActivity are lowercase too.
				if (!StringUtil.isEmpty(url))
					url = url.toLowerCase();
				// Returning true stops WebView from loading the tel: URL itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.contains("weidian/worder/wdorderpaycheck")) {
					String w = "";
					// w is the last path segment, cut before any query: for
					// .../wdorderpaycheck/abc123?salexpartsid=1&salerentid=2&salechainid=3 it is
					// abc123. If w is empty, the branch falls through and WebView loads the URL.
					if (url.contains("?")) {
						w = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
					} else {
						w = url.substring(url.lastIndexOf("/") + 1);
					}
					if (!StringUtil.isEmpty(w)) {
						Intent intent = new Intent(HjWeiShopActivity.this, PayActivity.class);
						intent.putExtra("idStr", w);
						String weburl = "";
						// weburl uses secondleveldomainStr as a subdomain, choosing the test or
						// the regular host form by the isSame check.
						if (StringUtil.isSame("https://dc.service.example/appservice.asmx/", "http://203.0.113.10:10001/appservice.asmx/")) {
							weburl = "http://" + secondleveldomainStr + ".test.service.example";
						} else {
							weburl = "http://" + secondleveldomainStr + ".service.example";
						}
						String salexpartsid = "", rentid = "", chainid = "";
						// Each value runs from its key to the start of the next key, so the query
						// must carry salexpartsid, salerentid and salechainid in that order; the
						// example above yields 1, 2 and 3. The offsets 13, 11 and 12 are the key
						// lengths including the equals sign.
						int i1 = url.indexOf("salexpartsid=");
						if (i1 != -1)
							salexpartsid = url.substring(url.indexOf("salexpartsid=") + 13, url.indexOf("&salerentid="));
						i1 = url.indexOf("salerentid=");
						if (i1 != -1)
							rentid = url.substring(url.indexOf("salerentid=") + 11, url.indexOf("&salechainid="));
						i1 = url.indexOf("salechainid=");
						if (i1 != -1)
							chainid = url.substring(url.indexOf("salechainid=") + 12);
						// If any of the three values is empty, the URL is consumed without opening
						// PayActivity and without being loaded.
						if (StringUtil.isEmpty(salexpartsid) || StringUtil.isEmpty(chainid) || StringUtil.isEmpty(rentid)) {
							return true;
						}
						intent.putExtra("vendorxpartsid", salexpartsid);
						intent.putExtra("chainid", chainid);
						intent.putExtra("rentid", rentid);
						intent.putExtra("weburl", weburl);
						startActivity(intent);
						return true;
					}
				} else if (url.contains("weidian/account/login")) {
					if (isproduceplate == 1) {
					}
					return false;
				}
				return false;
			}
		});
	}

	// 拍照或相册选图返回后，把图片交给网页的文件选择回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and without a pending callback there is nothing to
		// deliver.
		if (resultCode == Activity.RESULT_OK) {
			if (mUploadFile == null)
				return;
			// Request code 0 is read as the camera result, whose file path was kept in
			// takePhotoPathStr; code 1 is read as the album result carried in data.
			if (requestCode == 0) {
				if (!StringUtil.isEmpty(takePhotoPathStr)) {
					Uri uri = Uri.fromFile(handleFile(new File(takePhotoPathStr)));
					mUploadFile.onReceiveValue(uri);
					// Clearing the field before dismissing the dialog stops its dismiss listener
					// from sending a second, null answer.
					mUploadFile = null;
					if (myDialog != null)
						myDialog.dismiss();
				}
			} else if (requestCode == 1) {
				if (data != null) {
					Uri uriTmp = data.getData();
					if (!StringUtil.isEmpty(uriTmp)) {
						// If the Uri cannot be turned into a file path, the method returns and the
						// callback stays pending.
						String path = ImageUtil.uriConverToPath(this.getApplicationContext(), uriTmp);
						if(StringUtil.isEmpty(path)){
							return;
						}
						Uri uri = Uri.fromFile(handleFile(new File(path)));
						mUploadFile.onReceiveValue(uri);
						mUploadFile = null;
						if (myDialog != null)
							myDialog.dismiss();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Downscales the image and writes it as PNG under a derived name in the app cache folder. The
	 * source is left untouched, and the returned File points to the copy.
	 */
	private File handleFile(File file) {
		File newFile;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// 不去真的解析图片，只是获取图片的头部信息，包含宽高等; BitmapFactory创建bitmap时会尝试为其分配内存，当图片过大时就会出现oom异常; inJustDecodeBounds解析图片时不会为bitmap分配内存
		opt.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight.
		BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
		// 得到图片宽高 , 原图宽高
		int imageWidth = opt.outWidth;
		int imageHeight = opt.outHeight;
		System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);

		// inSampleSize=1说明图片没有被压缩，inSampleSize=2时图片宽高都为原来的一半，则图片大小为原来的1/4
		int widthSample = (int) (imageWidth / (dm.density * 90));
		int heightSample = (int) (imageHeight / (dm.density * 90));
		System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
		opt.inSampleSize = widthSample < heightSample ? heightSample : widthSample;

		// inJustDecodeBounds置为false才真正解析图片
		opt.inJustDecodeBounds = false;
		Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
		System.out.println("newBitmap.size = " + (newBitmap.getRowBytes() * newBitmap.getHeight()));

		// The copy is named after the source, so picking photo.jpg writes upload_photo.jpg in the
		// cache dir and replaces any earlier copy of that name.
		newFile = new File(getCacheDir(), "upload_" + file.getName());

		try {
			// PNG is lossless, so the quality value 50 does not change the output.
			if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(newFile))) {
				System.out.println("保存图片成功");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return newFile;
	}

	private void hideZoomControls() {
		// From API 11 this setting hides the on-screen zoom buttons directly; earlier versions go
		// through setZoomControlGone.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			setZoomControlGone(webView);
		}
	}


	/**
	 * 防止html代码里面有setDisplayZoomControls(true) 设置 启支持缩放
	 */
	public void setZoomControlGone(View view) {
		Field mZoomButtonsController;
		try {
			// Replaces WebView's private mZoomButtonsController with one whose controls are GONE.
			// Any reflection failure is printed and the WebView is left as it was.
			mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsControllerIns = new ZoomButtonsController(view);
			mZoomButtonsControllerIns.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsController.set(view, mZoomButtonsControllerIns);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	public void clearWebViewCache() {
		// WebView 缓存文件
		try {
			// Removes two named WebView databases, the webviewCache folder under the cache dir,
			// the webcache folder set in setup, and all cookies.
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		File appCacahDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacahDir.exists()) {
			deleteFile(appCacahDir);
		}
		CookieManager.getInstance().removeAllCookie();
		// 清除cookie
	}

	/**
	 * 
	 * 递归删除 文件/文件夹
	 */
	public void deleteFile(File file) {
		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				// Children are deleted first because File.delete only removes empty directories.
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (File afile : files) { // 遍历目录下所有的文件
					deleteFile(afile); // 把每个文件用这个方法进行迭代
				}
			}
			// This also runs for plain files, where the second delete finds nothing left.
			file.delete(); // 删除文件夹
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Calls WebView.onResume through reflection; if the lookup or the call fails, the
			// exception is only printed.
			webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			// Same reflective pattern for onPause, with failures only printed.
			webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The page is replaced by an empty load and the reference is dropped before
		// super.onDestroy.
		webView.loadUrl("");
		SensorsDataAutoTrackHelper.loadUrl2(webView, "");
		webView = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first moves through the WebView's own history and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true; // 已处理
		}
		// Back with no history left clears the web cache and cookies first.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			clearWebViewCache();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
			case R.id.tv_close:
				finish();
				break;
			case R.id.tv_share:
				String imageUrl = "";
				// TextUtils treats null and "" as empty, so screens opened through openActivity,
				// which pass no icon, share the company logo from MySPUtils.
				if(TextUtils.isEmpty(appMarketIcon)){
					imageUrl = MySPUtils.getUserCompanyLogoUrl();
				}else{
					imageUrl = appMarketIcon;
				}
				WXSdkUtils.getInstance().shareWebPage(mActivity, true, weidianurlStr, titleStr, subtitleStr,imageUrl);
				break;

			default:
				break;
		}
		// Every click is reported to the analytics helper after the switch, including ids that no
		// case matches.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
