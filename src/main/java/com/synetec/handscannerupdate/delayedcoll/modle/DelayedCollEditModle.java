/*
 * Serializable holder for the list of pictures to upload, which starts empty.
 */
package com.synetec.handscannerupdate.delayedcoll.modle;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DelayedCollEditModle implements Serializable {

    public List<PicUrlHttpOrFileModle> mListPics = new ArrayList<>();//上传图片
}
