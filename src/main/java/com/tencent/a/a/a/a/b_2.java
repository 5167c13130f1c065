/*
 * Stores text in a fixed hidden file inside the app's private files directory, reading and writing
 * it through h.readFile and h.writeFile. The file path is rebuilt from the context on every call.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

import java.io.File;

/**
 * Level 2: a file in the app's private files directory
 */
final class b_2 extends f {

    b_2(Context context) {
        super(context);
    }

    private File file() {
        return new File(context.getFilesDir(), ".tencent_device_info");
    }

    @Override
    protected String read() {
        return h.readFile(file());
    }

    @Override
    protected void write(String text) {
        h.writeFile(file(), text);
    }
}
