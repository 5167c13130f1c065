package com.tencent.a.a.a.a;

import android.content.Context;

import java.io.File;

/**
 * Level 4: a file in the app's external files directory, when there is one
 */
final class d extends f {

    d(Context context) {
        super(context);
    }

    private File file() {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, ".tencent_device_info");
    }

    @Override
    protected String read() {
        File file = file();
        return file == null ? null : h.readFile(file);
    }

    @Override
    protected void write(String text) {
        File file = file();
        if (file != null) h.writeFile(file, text);
    }
}
