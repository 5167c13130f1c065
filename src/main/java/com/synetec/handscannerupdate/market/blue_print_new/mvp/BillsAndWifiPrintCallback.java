/*
 * Groups the listener interfaces through which BillsAndWifiPrintModel hands back server results.
 * The model null-checks each of these before calling it, so callers may pass null.
 */
package com.synetec.handscannerupdate.market.blue_print_new.mvp;

import com.synetec.handscannerupdate.market.blue_print_new.modle.PCSelectBean;

import java.util.List;

public class BillsAndWifiPrintCallback {
    //获取之前绑定的pc打印机的mac写一个回调
    public interface IGetMacConfigInfoSucess {
        public void sucess(List<PCSelectBean> list);
        public void failue();
    }

    //发送pc打印机数据成功后的回调
    public interface ISentPcPrintSucess {
        public void sucess();
        public void failue();
    }

    //获取打印预览图片的回调
    public interface IAppPreviewSucess {
        public void sucess(String img);
    }

    //获取样式预览图片列表的回调
    public interface IAppPreviewImgsSucess {
        public void sucess(List<String> img);
    }
}
