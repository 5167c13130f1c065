/*
 * Plain holder for one parsed print component, with all values kept as raw XML text.
 */
package com.synetec.handscannerupdate.basis.prints.xml_parse;

public class XmlParsePrintModle {
    public  int  printType;  // 1 文本  2条码  3横线  4图片

    /**
     * Page-wide settings copied onto every record after parsing; at that step Columns becomes "1"
     * in place of an empty or "0" value.
     */
    public  String   Columns;
    public  String   ColumnWidth;
    public  String   ClientRectangleStart;
    public  String   ColumnGaps;
    public  String   PageWidth;
    public  String   PageHeight;

    /**
     * Text records use this group; barcode, image and line records reuse some of it, such as
     * ClientRectangle, Name, Page and Parent.
     */
    public  String Brush;
    public  String ClientRectangle;
    public  String Conditions;
    public  String Font;
    public  String Guid;
    public  String Margins;
    public  String Name;
    public  String Page;
    public  String Parent;
    public  String Type;
    public  String Text;
    public  String TextOptions;
    public  String TextBrush;
    public  String HorAlignment;
    public  String VertAlignment;


    /**
     * Set only while a barcode is open.
     */
    public  String BackColor;
    public  String BarCodeType;
    public  String Module;
    public  String Code;
    public  String ForeColor;

    /**
     * Set only while an image is open.
     */
    public  String CanShrink;
    public  String Image;
    public  String MultipleFactor;




    /**
     * Set only while a horizontal line is open.
     */
    public  String Color;
    public  String EndCap;
    public  String StartCap;
}
