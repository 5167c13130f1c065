/*
 * Builds the folders, under CommonUtil.getRootFilePath(), for saved files ("qpy/") and voice files
 * ("qpy_voice/"). Both branches of each SD-card check return the same path. The trailing slash
 * lets callers append file names directly.
 */
package com.synetec.handscanner.util;

/**
 * 
 * 文件管理类
 */
public class FileManager {
	/**
	 * 保存文件路径
	 * @return
	 */
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "qpy/";
		} else {
			return CommonUtil.getRootFilePath() + "qpy/";
		}
	}
	/**
	 * 保存语音文件路径
	 * @return
	 */
	public static String getSaveVoicePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "qpy_voice/";
		} else {
			return CommonUtil.getRootFilePath() + "qpy_voice/";
		}
	}

	
	
}
