/*
 * When constructed, copies the shared text model and one voice model from assets into the app's
 * files directory, and exposes the absolute paths of both copies.
 */
package com.synetec.handscanner.util.baidu_speak.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线语音合成资源：把assets中的文本模型和声音模型复制到应用目录
 */
public class OfflineResource {
    private final String textFilename;
    private final String modelFilename;

    /** voiceType：发音人(F女声、M男声等)，对应声音模型 bd_etts_speech_{voiceType}.dat */
    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = context.getFilesDir();
        textFilename = copy(context, "bd_etts_text.dat", dir);
        // For example, voiceType F gives bd_etts_speech_F.dat. If that asset is missing, open
        // throws IOException out of the constructor.
        modelFilename = copy(context, "bd_etts_speech_" + voiceType + ".dat", dir);
    }

    private static String copy(Context context, String name, File dir) throws IOException {
        File target = new File(dir, name);
        // A file that is already present is not copied again or checked against the asset.
        if (!target.exists()) {
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return target.getAbsolutePath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
