/*
 * Holds process-wide static state: an Android Context set by the caller and an environment name,
 * defaulting to RELEASE, that ApiService reads whenever it builds a request URL.
 */
package com.mj.base.App;

import android.content.Context;

public class MJBase {

    private static Context baseContext;

    public static Context getAppContext() {
        return baseContext;
    }

    public static void setBaseContext(Context baseContext) {
        MJBase.baseContext = baseContext;
    }

    /**
     * Any string is accepted; a value other than DEV or UAT makes ApiService use the release host.
     */
    private static String environmentType = EnvironmentType.RELEASE;

    public static String getEnvironmentType() {
        return environmentType;
    }

    public static void setEnvironmentType(String environmentType) {
        MJBase.environmentType = environmentType;
    }

    public static class EnvironmentType {

        public static final String RELEASE = "RELEASE";
        public static final String DEV = "DEV";
        public static final String UAT = "UAT";

    }
}
