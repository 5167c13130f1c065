/*
 * Returns a new ApiService for a null or "default" key, and null for any other key.
 */
package com.mj.network.Service;

/**
 * factory, implemented by {@link ApiService}
 */
public class ApiServiceFactory {

    public static final String DEFAULT_KEY = "default";

    public static IApiService create(String key) {
        if(key == null) {
            key = DEFAULT_KEY;
        }
        switch (key) {
            case DEFAULT_KEY:
                return new ApiService();
        }
        return null;
    }
}
