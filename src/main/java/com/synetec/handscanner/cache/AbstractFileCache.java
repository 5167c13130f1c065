/*
 * Base for a directory-backed file cache: subclasses name the directory and map each URL to a file
 * path, construction creates the directory, and clear deletes it.
 */
package com.synetec.handscanner.cache;

import android.content.Context;
import android.util.Log;

import com.synetec.handscanner.util.FileHelper;

import java.io.File;

public abstract class AbstractFileCache {
	private String dirString;

	public AbstractFileCache(Context context) {
		// This runs before subclass fields are initialized, so getCacheDir must not depend on
		// them.
		this.dirString = getCacheDir();
		int ret = FileHelper.createDirectory(dirString);
		Log.e("", "FileHelper.createDirectory:" + dirString + ", ret = " + ret);
	}

	public abstract String getCacheDir();

	public abstract String getSavePath(String url);

	public File getFile(String url) {
		File f = new File(getSavePath(url));
		return f;
	}

	public void clear() {
		FileHelper.deleteDirectory(dirString);
	}
}
