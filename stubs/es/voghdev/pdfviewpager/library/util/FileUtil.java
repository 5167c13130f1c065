// Stand-in for es.voghdev.pdfviewpager.library.util.FileUtil (PdfViewPager).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
