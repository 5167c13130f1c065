/*
 * Holds what a request needs: the URL, a method code that defaults to 1, and the form fields as a
 * map keyed by string.
 */
package com.synetec.handscanner.http;

import java.util.Map;

/**
 * 请求实体：地址、请求方式(1 = post)、表单字段
 */
public class RequestEntity {
	private String url;
	/**
	 * 1 means post, as the class comment says; the no-argument and URL-only constructors keep this
	 * default.
	 */
	private int method = 1;
	private Map<String, Object> textFields;

	public RequestEntity() {
	}

	public RequestEntity(String url) {
		this.url = url;
	}

	/** textFields的key按字符串使用 */
	@SuppressWarnings("unchecked")
	public RequestEntity(String url, int method, Map<?, ?> textFields) {
		this.url = url;
		this.method = method;
		// The cast is unchecked, so nothing verifies at runtime that the keys are strings.
		this.textFields = (Map<String, Object>) textFields;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMethod() {
		return method;
	}

	public Map<String, Object> getTextFields() {
		return textFields;
	}

	public void setTextFields(Map<String, Object> textFields) {
		this.textFields = textFields;
	}
}
