/*
 * Static helpers for the device info storage levels: a non-blank check, the device's Android id
 * and model, and whole-file UTF-8 reads and writes that turn every I/O failure into null or a
 * silent no-op.
 */
package com.tencent.a.a.a.a;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Device info helpers: value checks, device identifiers and file storage
 */
final class h {

    /**
     * a saved id is valid when it is not blank
     */
    static boolean e(String id) {
        return d(id);
    }

    static boolean d(String value) {
        // Blank means null, empty or whitespace only; for example "  " trims to length 0 and fails
        // the check.
        return value != null && value.trim().length() > 0;
    }

    static String b(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id from the settings provider becomes an empty string, so callers get a string
        // back even when no id is set.
        return id == null ? "" : id;
    }

    static String c(Context context) {
        return android.os.Build.MODEL;
    }

    static String readFile(File file) {
        // A missing file reads as null, the same result as a failed read, so callers cannot tell
        // the two apart.
        if (!file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            // Math.max stops an end-of-stream result of -1 from becoming a negative length.
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    static void writeFile(File file, String text) {
        // Opening the stream truncates any old content. Exceptions are swallowed, so the caller
        // gets no sign of a failed write.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }
}
