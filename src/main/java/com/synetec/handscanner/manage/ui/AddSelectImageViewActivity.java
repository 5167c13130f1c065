/*
 * Lists the .jpg, .jpeg and .png files of one folder in a grid and returns the chosen full paths.
 * The adapter adds and removes entries in the public mSelectedImage list and calls setCount to
 * relabel the done button. Tapping done copies that list into the "select_result" extra with
 * RESULT_OK; back finishes without setting a result.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.AddSelectImageViewAdapt;
import com.synetec.handscanner.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 从相册目录（"dirPath"，默认 DCIM/Camera）多选图片，完成时以 "select_result" 返回所选完整路径
 */
public class AddSelectImageViewActivity extends BaseActivity implements View.OnClickListener {
	/** 已选图片的完整路径，由 AddSelectImageViewAdapt 增删 */
	public List<String> mSelectedImage = new LinkedList<>();
	/**
	 * Label of the done button, rewritten by setCount.
	 */
	TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_select_imageview);
		((TextView) findViewById(R.id.tv_title)).setText("选择图片");
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_change_content).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_change_content).setOnClickListener(this);
		tvCount = (TextView) findViewById(R.id.tv_change_content);
		String dirPath = getIntent().getStringExtra("dirPath");
		if (dirPath == null) {
			dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
		}
		List<String> images = new ArrayList<>();
		// list() returns null when the folder is missing or unreadable; the loop condition then
		// leaves the grid empty instead of failing.
		String[] names = new File(dirPath).list();
		for (int i = 0; names != null && i < names.length; i++) {
			// The name is lowercased only for the test, so IMG.JPG matches while the original name
			// is kept for building the path.
			String name = names[i].toLowerCase();
			if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				images.add(names[i]);
			}
		}
		((GridView) findViewById(R.id.gv_images)).setAdapter(new AddSelectImageViewAdapt(this, images, dirPath, false));
		// Starts at 0 because mSelectedImage is empty when the screen is created.
		setCount(0);
	}

	/** 更新已选数量 */
	public void setCount(int count) {
		tvCount.setText("完成(" + count + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_change_content:
				Intent intent = new Intent();
				// Copied into an ArrayList because putStringArrayListExtra requires one and the
				// field is a LinkedList.
				intent.putStringArrayListExtra("select_result", new ArrayList<>(mSelectedImage));
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}
}
