// Stand-in for com.z.fileselectorlib.FileSelectorSettings (FileSelector): the result code and extras a file selection comes back with.
package com.z.fileselectorlib;

public class FileSelectorSettings {
    public static final int BACK_WITHOUT_SELECT = 1;
    public static final int BACK_WITH_SELECTIONS = 2;
    public static final String FILE_PATH_LIST_REQUEST = "file_path_list_request";
    public static final String FILE_PATH_LIST_REQUEST_NAME = "file_path_list_request_name";
}
