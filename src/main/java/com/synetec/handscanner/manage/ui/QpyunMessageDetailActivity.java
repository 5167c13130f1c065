/*
 * Shows one message's title, date and HTML content, taken from whichever of two serializable
 * extras is present. It calls setResult(RESULT_OK) in onCreate, so the caller gets RESULT_OK
 * however the screen is closed.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetPlatMsgList;
import com.synetec.handscanner.model.GetReceiverMessage;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;

/**
 * 消息详情：标题、时间、内容（HTML）。打开即视为已读，返回 RESULT_OK
 */
public class QpyunMessageDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qpyun_message_detail);
		((TextView) findViewById(R.id.tv_title)).setText("消息详情");
		findViewById(R.id.rl_back).setOnClickListener(this);
		// Empty defaults mean that with neither extra present the three fields show blank.
		String title = "", date = "", content = "";
		Object receiver = getIntent().getSerializableExtra("getreceivermessage");
		Object plat = getIntent().getSerializableExtra("getplatmsglist");
		// The receiver extra is checked first, so when both extras are present the platform
		// message is ignored.
		if (receiver instanceof GetReceiverMessage) {
			GetReceiverMessage msg = (GetReceiverMessage) receiver;
			title = msg.title;
			date = msg.createdate;
			// contents is preferred; content is used only when contents is empty.
			content = StringUtil.isEmpty(msg.contents) ? msg.content : msg.contents;
		} else if (plat instanceof GetPlatMsgList) {
			GetPlatMsgList msg = (GetPlatMsgList) plat;
			title = msg.title;
			date = msg.createdate;
			content = StringUtil.isEmpty(msg.contents) ? msg.content : msg.contents;
		}
		((TextView) findViewById(R.id.tv_message_title)).setText(title);
		((TextView) findViewById(R.id.tv_message_time)).setText(date);
		((TextView) findViewById(R.id.tv_message_content)).setText(Html.fromHtml(StringUtil.parseEmpty(content)));
		setResult(RESULT_OK);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
