/*
 * Downloads the PDF at the URL in the "http" extra with RemotePDFViewPager and shows it once the
 * download succeeds, under the title from the "title" extra. Because the activity is the download
 * listener, onSuccess builds a PDFPagerAdapter from the file name taken from the URL and puts the
 * pager into remote_pdf_root. The download button passes the same URL to
 * PDFOrDocumentDownLoadUtils. A failure shows a toast, and progress is ignored.
 */
package com.synetec.handscannerupdate.first;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PDFOrDocumentDownLoadUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFViewActivity extends BaseActivity implements  DownloadFile.Listener{

    private RemotePDFViewPager remotePDFViewPager;

    private PDFPagerAdapter adapter;

    RelativeLayout remotePdfRoot;
    RelativeLayout rl_search;
    TextView tv_down;
    /**
     * This field is shadowed by the local TextView named title in setDownloadListener, which
     * reaches it as this.title.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);

        initView();

    }

    protected void initView(){
        title=getIntent().getStringExtra("title");
        setDownloadListener(getIntent().getStringExtra("http"));
    }

    protected void setDownloadListener(String ur){
        // The activity is passed as the DownloadFile.Listener, so the download result arrives in
        // onSuccess or onFailure below.
        remotePDFViewPager =
                new RemotePDFViewPager(this, ur, this);

        remotePDFViewPager.setId(R.id.pdfViewPager);

        remotePdfRoot =findViewById(R.id.remote_pdf_root);
        rl_search=findViewById(R.id.rl_search);
        tv_down=findViewById(R.id.tv_down);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFViewActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFOrDocumentDownLoadUtils PDFOrDocumentDownLoadUtils=new PDFOrDocumentDownLoadUtils(PDFViewActivity.this);
                PDFOrDocumentDownLoadUtils.downLoad(getIntent().getStringExtra("http"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(this.title);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        remotePdfRoot.setVisibility(View.VISIBLE);
        // The adapter is given the file name extracted from the URL; destinationPath is not used.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears any earlier children so the pager is the only view in the root and fills it in
        // both directions.
        remotePdfRoot.removeAllViewsInLayout();
        remotePdfRoot.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showmToast(PDFViewActivity.this,"数据加载错误！");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }
}
