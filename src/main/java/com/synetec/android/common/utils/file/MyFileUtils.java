/*
 * File helpers that recreate a file empty and copy a file into a directory, reporting failure as
 * false instead of throwing.
 */
package com.synetec.android.common.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作：新建（先删旧文件）、复制
 */
public class MyFileUtils {

    /**
     * 删除同名旧文件并新建空文件，父目录不存在时一并创建
     */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = new File(filePath);
        // A path naming a non-empty directory cannot be deleted, so the call returns false.
        if (file.exists() && !file.delete()) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把文件复制到目标目录下的 fileName
     */
    public static boolean copyFile(File srcFile, String destDir, String fileName) {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) return false;
        // The source is opened first, so a missing source fails before the target is created; an
        // existing target is overwritten.
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks; a failure partway through leaves a partial target file.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
