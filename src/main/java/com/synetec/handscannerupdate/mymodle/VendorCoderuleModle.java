/*
 * Describes how to cut a vendor barcode into fields; every position, direction and flag is stored
 * as a string, so readers parse them to integers before using them as offsets.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class VendorCoderuleModle implements Serializable {


    public String uniquecodeposition;
    public String uniquecode_cutter;//'该条码截取间隔符',
    public String cutter;//'类型截取间隔符',
    public String barcodetypeidposition;
    public String numposition;//'数量在条码的开始位置',
    public String position;//'该条码触发提示所在码所在的位置',
    public String direction;//'方向（0:从左到右 1.从右到左)',
    public String typeid;// '厂家编码',
    public String flag;// '生效方式标识 1：切换单据生效，2：切换系统生效'

}
