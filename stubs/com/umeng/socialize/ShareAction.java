// Stand-in for the Umeng SDK's ShareAction (com.umeng.socialize): a share; no share platform is reachable here, so a share reports that nothing was shared.
package com.umeng.socialize;

import android.app.Activity;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
	private final List<SHARE_MEDIA> displayList = new ArrayList<>();
	private final List<SnsPlatform> buttons = new ArrayList<>();
	private final List<UMShareListener> listeners = new ArrayList<>();
	private SHARE_MEDIA platform;
	private BaseMediaObject media;
	private String text;
	private ShareBoardlistener boardListener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		displayList.addAll(Arrays.asList(platforms));
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(BaseMediaObject media) {
		this.media = media;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
		buttons.add(new SnsPlatform(showWord, keyword));
		return this;
	}

	public ShareAction withShareBoardDirection(View anchor, int gravity) {
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		listeners.add(listener);
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		this.listeners.addAll(Arrays.asList(listeners));
		return this;
	}

	/** The share board: no platform can be chosen here, so the share is reported cancelled. */
	public void open() {
		SHARE_MEDIA first = platform != null ? platform : displayList.isEmpty() ? null : displayList.get(0);
		for (UMShareListener listener : listeners) {
			listener.onCancel(first);
		}
	}

	public void close() {
	}

	/** No share platform app is here: the share starts and fails. */
	public void share() {
		for (UMShareListener listener : listeners) {
			listener.onStart(platform);
			listener.onError(platform, new IllegalStateException(platform + " is not installed"));
		}
	}
}
