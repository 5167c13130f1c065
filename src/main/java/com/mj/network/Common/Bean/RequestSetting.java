/*
 * Builder-style holder for extra request headers, kept in insertion order, and the JSON body text,
 * which defaults to an empty object. Both setters return this for chaining.
 */
package com.mj.network.Common.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求设置：请求头与 json 请求体
 */
public class RequestSetting {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body = "{}";

    public RequestSetting addHeader(String name, String value) {
        // Adding a header with an existing name replaces its earlier value.
        headers.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public RequestSetting setBody(String body) {
        this.body = body;
        return this;
    }
}
