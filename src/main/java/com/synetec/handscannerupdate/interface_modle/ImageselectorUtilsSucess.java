/*
 * Callback with one success method that receives a File from image selection.
 */
package com.synetec.handscannerupdate.interface_modle;

import java.io.File;

public interface ImageselectorUtilsSucess {
    void sucess(File file);
}
