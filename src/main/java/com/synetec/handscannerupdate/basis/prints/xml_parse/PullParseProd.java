/*
 * Reads a print-layout XML stream with an Android pull parser and turns each text, barcode,
 * horizontal-line and image component into an XmlParsePrintModle record. One method walks the
 * events in order and keeps five string markers that say whether it is inside Pages, inside
 * Components, or inside an open component of a given kind. Leaf tags under an open component copy
 * their text into the current record. An end tag that matches the record's Name value closes the
 * record and adds it to the result list. After the walk, the page-wide column and size values read
 * along the way are copied onto every record.
 */
package com.synetec.handscannerupdate.basis.prints.xml_parse;

import android.util.Xml;

import com.synetec.handscanner.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParseProd implements XMLParser {

    /**
     * Holds the instance that getInstance hands out; the field is public and not final, so other
     * code can replace it.
     */
    public  static  PullParseProd pullParseProd;

    /**
     * Creates the instance on the first call and then returns the same object for as long as the
     * field is unchanged. xmlParse keeps all of its state in local variables, so the shared
     * instance carries nothing from one parse to the next.
     */
    public static PullParseProd getInstance() {
        if(pullParseProd==null){
            pullParseProd=new PullParseProd();
        }
        return pullParseProd;
    }

    /**
     * Returns the records as List<T> through an unchecked cast; the elements are
     * XmlParsePrintModle objects, so a caller that picks any other T gets a ClassCastException
     * when it reads an element. If a parse or I/O error happens before the START_DOCUMENT event is
     * handled, null is returned; otherwise the list holds the records closed before the document
     * ended or before the error.
     */
    @Override
    public <T> List<T> xmlParse(InputStream inputStream) {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The four markers text, barcode, horizontalLinePrimitive and image each move from "Pages"
        // (inside Pages) to "Components2" (inside Components, ready for a component) to their own
        // name while a component of that kind is open, and back to "Components2" when it closes.
        // pagesFlag only gates the column settings.
        String pagesFlag = null;
        String text = null;
        String barcode = null;
        String horizontalLinePrimitive = null;
        String image = null;

        // The record being filled; each component start tag replaces it with a fresh object, so a
        // component that never closes is lost when the next one starts.
        XmlParsePrintModle xmlParsePrintModle=null;
        List<XmlParsePrintModle> xmlParsePrintModleLists=null;

        // Page-wide values are kept as raw strings and applied to every record after the loop, so
        // the last occurrence of each tag wins for all records.
        String columns=null;
        String columnWidth=null;
        String columnGaps=null;
        String pageWidth=null;
        String pageHeight=null;

        try {
            //2. 获得Xml内容
            xmlPullParser.setInput(inputStream, "utf-8");
            //获得当前“事件”的类型
            int eventType = xmlPullParser.getEventType();
            //只要不是文档的结尾 就一直循环
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // Right after setInput the parser reports START_DOCUMENT, so this runs on
                        // the first pass and the list exists before any record can be added.
                        xmlParsePrintModleLists = new ArrayList<>();
                        break;
                    //3.开始标签
                    case XmlPullParser.START_TAG:

                        //3.1 获得标签的名字
                        //4. 当前标签的名字，和我们需要的数据的标签名字一致
                        if (StringUtil.isSame(xmlPullParser.getName(),"Pages")) {
                            // Arms every marker; a Components tag is accepted only while text is
                            // still "Pages", that is, after this tag and before a Components tag
                            // has been opened.
                            pagesFlag="Pages";
                            text="Pages";
                            barcode="Pages";
                            horizontalLinePrimitive="Pages";
                            image = "Pages";

                            // This next() and the loop's own next() together step past the event
                            // right after the start tag, so that event is never dispatched. The
                            // leaf branches below use the same pattern: they move onto the text
                            // node, read it with getText(), and let the loop advance to the leaf's
                            // end tag.
                            xmlPullParser.next();
                        }
                        //****1.1 Columns 标签********************************* start
                        else if(StringUtil.isSame(xmlPullParser.getName(),"Columns")&&StringUtil.isSame(pagesFlag,"Pages")){
                            // Column settings are taken only while pagesFlag is "Pages", between
                            // the Pages start and end tags.
                            xmlPullParser.next();
                            columns=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ColumnWidth")&&StringUtil.isSame(pagesFlag,"Pages")){
                            xmlPullParser.next();
                            columnWidth=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ColumnGaps")&&StringUtil.isSame(pagesFlag,"Pages")){
                            xmlPullParser.next();
                            columnGaps=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"PageWidth")){
                            // Unlike the column settings, page width and height are not gated by
                            // pagesFlag; they are read wherever such a tag appears.
                            xmlPullParser.next();
                            pageWidth=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"PageHeight")){
                            xmlPullParser.next();
                            pageHeight=xmlPullParser.getText();
                        }
                        //****1.1 Columns 标签 ********************************** end

                        //****1.2 Components 标签******************************* start
                        else if(StringUtil.isSame(xmlPullParser.getName(),"Components")&&StringUtil.isSame(text,"Pages")){
                            // After this the markers read "Components2", so a second Components
                            // tag no longer matches this branch.
                            xmlPullParser.next();
                            text="Components2";
                            barcode="Components2";
                            horizontalLinePrimitive="Components2";
                            image="Components2";

                        } else if(StringUtil.isContain(xmlPullParser.getName(),"Text")&&StringUtil.isSame(text,"Components2")&&!StringUtil.isSame(barcode,"BarCode")&&!StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            // A tag whose name passes isContain with "Text" starts a new text
                            // record. This test sits before the child-tag tests and needs text to
                            // be "Components2". Inside an open Text component, the nested Text,
                            // TextBrush and TextOptions tags therefore fall through to their own
                            // branches.
                            // In an open barcode or line, TextOptions goes to that record's branch.
                            xmlParsePrintModle = new XmlParsePrintModle();
                            xmlParsePrintModle.printType=1;
                            // Steps past the event after the component's start tag, so the first
                            // child is read only when text, such as whitespace, separates it from
                            // this tag.
                            xmlPullParser.next();
                            text="Text";

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Brush")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            // Each leaf branch assumes that the value sits in a single text event
                            // right after the start tag; for an empty element, next() lands on the
                            // end tag and getText() is read from that event instead.
                            xmlParsePrintModle.Brush=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ClientRectangle")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.ClientRectangle=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Conditions")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Conditions=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Font")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Font=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Guid")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Guid=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Margins")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Margins=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Name")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Name=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Page")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Page=(xmlPullParser.getText());

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Parent")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Parent=(xmlPullParser.getText());

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Text")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Text=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"TextBrush")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.TextBrush=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"TextOptions")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.TextOptions=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Type")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Type=(xmlPullParser.getText());

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"HorAlignment")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.HorAlignment=(xmlPullParser.getText());

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"VertAlignment")&&StringUtil.isSame(text,"Text")){
                            xmlPullParser.next();
                            xmlParsePrintModle.VertAlignment=(xmlPullParser.getText());

                        }
                        //****1.3 BarCode ***************************************** start
                        else if(StringUtil.isContain(xmlPullParser.getName(),"BarCode")&&StringUtil.isSame(barcode,"Components2")){
                            // Reached for a tag whose name contains "BarCode" while barcode is
                            // "Components2"; the child BarCodeType also contains that word, but it
                            // arrives when barcode is already "BarCode", so it goes to its own
                            // branch.
                            xmlParsePrintModle = new XmlParsePrintModle();
                            xmlParsePrintModle.printType=2;
                            xmlPullParser.next();
                            barcode="BarCode";

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"BackColor")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.BackColor=(xmlPullParser.getText());

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"BarCodeType")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.BarCodeType=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Module")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Module=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ClientRectangle")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.ClientRectangle=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Code")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Code=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Conditions")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Conditions=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Font")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Font=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ForeColor")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.ForeColor=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"HorAlignment")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.HorAlignment=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Name")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Name=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Page")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Page=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Parent")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Parent=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"VertAlignment")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.VertAlignment=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"TextOptions")&&StringUtil.isSame(barcode,"BarCode")){
                            xmlPullParser.next();
                            xmlParsePrintModle.TextOptions=xmlPullParser.getText();

                        }
                        //****1.2 Components 标签 ******************************* end



                        //****1.4 CImage *************************************** start
                        else if(StringUtil.isContain(xmlPullParser.getName(),"Image")&&StringUtil.isSame(image,"Components2")){
                            // The same applies to "Image": the inner Image child arrives while
                            // image is "Image", so it is stored as the record's Image value and
                            // does not start a new record.
                            xmlParsePrintModle = new XmlParsePrintModle();
                            xmlParsePrintModle.printType=4;
                            xmlPullParser.next();
                            image = "Image";

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Brush")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Brush=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"CanShrink")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.CanShrink=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"ClientRectangle")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.ClientRectangle=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Conditions")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Conditions=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Image")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Image=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"MultipleFactor")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.MultipleFactor=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Name")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Name=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Page")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Page=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Parent")&&StringUtil.isSame(image,"Image")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Parent=xmlPullParser.getText();

                        }
                        //****1.4 CImage ************************************** end
                        else if(StringUtil.isContain(xmlPullParser.getName(),"HorizontalLinePrimitive")&&StringUtil.isSame(horizontalLinePrimitive,"Components2")){
                            // Only the children named in the branches below are copied into a line
                            // record; any other child of a line finds no branch here.
                            xmlParsePrintModle = new XmlParsePrintModle();
                            xmlParsePrintModle.printType=3;
                            xmlPullParser.next();
                            horizontalLinePrimitive="HorizontalLinePrimitive";

                        } else if(StringUtil.isSame(xmlPullParser.getName(),"ClientRectangle")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.ClientRectangle=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Color")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Color=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"EndCap")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.EndCap=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Name")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Name=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Page")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Page=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"Parent")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.Parent=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"StartCap")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.StartCap=xmlPullParser.getText();

                        }else if(StringUtil.isSame(xmlPullParser.getName(),"TextOptions")&&StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive")){
                            xmlPullParser.next();
                            xmlParsePrintModle.TextOptions=xmlPullParser.getText();

                        }

                        break;
                    //5.结束标签
                    case XmlPullParser.END_TAG:
                        //6. 当前结束标签 是 Pages标签
                        if (StringUtil.isSame(xmlPullParser.getName(),"Pages")) {
                            // Clearing pagesFlag stops any later Columns, ColumnWidth and
                            // ColumnGaps tags from being read.
                            pagesFlag="";
                        }
                        // Once DataBand1 closes, all markers are empty, so no Components or
                        // component tag is matched until another Pages start tag arms them again.
                        if (StringUtil.isSame(xmlPullParser.getName(),"DataBand1")) {
                            text="";
                            barcode="";
                            horizontalLinePrimitive="";
                            image="";
                        }

                        // 当前元素结束时装进List集合
                        if((StringUtil.isSame(xmlPullParser.getName(),xmlParsePrintModle==null||StringUtil.isEmpty(xmlParsePrintModle.Name)?"":xmlParsePrintModle.Name)
                                &&(StringUtil.isSame(text,"Text")||StringUtil.isSame(barcode,"BarCode") ||StringUtil.isSame(image,"Image")||StringUtil.isSame(horizontalLinePrimitive,"HorizontalLinePrimitive") ))){
                            // A record closes on an end tag whose name equals its Name value while
                            // any marker is in its open state. For example, a component holding
                            // <Name>Text1</Name> is added at </Text1>. With no record, or with an
                            // empty Name, the tag name is compared against an empty string
                            // instead.
                            xmlParsePrintModleLists.add(xmlParsePrintModle);
                            // Puts the text, barcode, image and line markers back to "Components2"
                            // so the next sibling component can start.
                            text="Components2";
                            barcode="Components2";
                            horizontalLinePrimitive="Components2";
                            image="Components2";
                        }

                        break;
                    default:
                        break;
                }

                //循环处理完一个标签后 我们调用 next()方法，后去下一个Event事件。
                eventType = xmlPullParser.next();
            }

            // The null check covers a parse that failed before the list was created; when an
            // exception is thrown mid-parse, this loop is skipped and the returned records lack
            // the page-wide values.
            for (int i = 0; xmlParsePrintModleLists != null && i < xmlParsePrintModleLists.size(); i++) {
                XmlParsePrintModle xmlParsePrintModle1 = xmlParsePrintModleLists.get(i);
                // A missing or "0" column count becomes "1": columns "0" gives "1", and "3" stays
                // "3".
                xmlParsePrintModle1.Columns=StringUtil.isEmpty(columns)||StringUtil.isSame(columns,"0")?"1":columns;
                xmlParsePrintModle1.ColumnWidth=columnWidth;
                xmlParsePrintModle1.ColumnGaps=columnGaps;
                xmlParsePrintModle1.PageWidth=pageWidth;
                xmlParsePrintModle1.PageHeight=pageHeight;
                // ClientRectangleStart is cleared on every record and is not set anywhere else in
                // this parser.
                xmlParsePrintModle1.ClientRectangleStart=null;
            }

        } catch (XmlPullParserException e) {
            // Errors are only printed, so the caller gets the partial list, or null, and no
            // exception.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (List<T>) xmlParsePrintModleLists;
    }
}
