/*
 * A RequestEntity that holds the parts of a multipart form: text fields, one file with its field
 * name, a list of files and an Android Handler. It only stores these values and does no work of
 * its own.
 */
package com.synetec.handscanner.http;

import android.os.Handler;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MultipartFormEntity extends RequestEntity{

	/**
	 * Because the getTextFields and setTextFields overrides use this field, code that adds fields
	 * through the base type, such as UrlEncryptionUtil.encryption, writes into this map.
	 */
	private Map<String, Object> textFields;

	/**
	 * Form field name under which fileField is sent.
	 */
	private String fileFieldName;

	private File fileField;

	private List<File> files;

	private Handler handler;

	public List<File> getFiles() {
		return files;
	}

	public void setFiles(List<File> files) {
		this.files = files;
	}

	public MultipartFormEntity() {
	}

	public MultipartFormEntity(String url) {
		super(url);
	}

	@Override
	public Map<String, Object> getTextFields() {
		return textFields;
	}

	@Override
	public void setTextFields(Map<String, Object> textFields) {
		this.textFields = textFields;
	}

	/**
	 * @return the fileFieldName
	 */
	public String getFileFieldName() {
		return fileFieldName;
	}

	/**
	 * @param fileFieldName
	 *            the fileFieldName to set
	 */
	public void setFileFieldName(String fileFieldName) {
		this.fileFieldName = fileFieldName;
	}

	/**
	 * @return the fileField
	 */
	public File getFileField() {
		return fileField;
	}

	/**
	 * @param fileField
	 *            the fileField to set
	 */
	public void setFileField(File fileField) {
		this.fileField = fileField;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	

}
