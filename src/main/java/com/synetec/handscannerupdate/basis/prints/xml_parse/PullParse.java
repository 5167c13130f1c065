/*
 * Turns a print-layout XML stream into a flat list of XmlParsePrintModle objects, one for each
 * text, barcode, horizontal line or image component, for the XMLParser interface. One pass of the
 * Android pull parser drives a state machine kept in local strings. pages marks being inside
 * Pages, and Components1, Bar, Image and Hor each move from Pages to Components2 to their own
 * component kind. A child tag is read into the current model only while its kind is open. A
 * component is added at the closing tag named after its Name value. After parsing, the page size
 * and column settings are copied onto every model.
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

/**
 * Keeps no parse state in fields, since everything lives in locals of xmlParse, so one shared
 * instance can serve repeated calls.
 */
public class PullParse implements XMLParser {
	public static PullParse pullParse;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static PullParse getInstance() {
		if (pullParse == null) {
			pullParse = new PullParse();
		}
		return pullParse;
	}

	/**
	 * Returns components in the order their closing tags appear; the cast to List<T> is unchecked,
	 * so callers must expect XmlParsePrintModle elements.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> xmlParse(InputStream is) {
		// Created only at the START_DOCUMENT event, so if setInput throws before the loop the
		// method returns null.
		List<XmlParsePrintModle> list = null;
		XmlPullParser parser= Xml.newPullParser();
		// The component being filled; each opener replaces it, and the previous object stays in
		// the list once added.
		XmlParsePrintModle modle = null;
		int    eventType;
		String modleType;
		// Set to Pages at the Pages start tag and emptied at its end, so Columns, ColumnWidth and
		// ColumnGaps count only inside Pages.
		String pages=null;
		String columns = null;
		String Columnwidth= null;
		String Columngaps= null;
		String Pagewidth= null;
		String Pageheight= null ;
		// per component kind: "Pages", then "Components2" inside <Components>, then the kind while one is open
		String Components1= null ;
		String Bar=null;
		String Image = null ;
		String Hor =null;
		try {
			parser.setInput(is, "utf-8");
			eventType = parser.getEventType();
			// Each pass handles one event and advances with the next() at the bottom; a handler
			// that calls next() itself also consumes the following event, so that event never
			// reaches the switch.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<XmlParsePrintModle>();
					break;
					case XmlPullParser.START_TAG:
						if(StringUtil.isSame(parser.getName(), "Pages")){
							// Skips the event after the tag, normally whitespace text, and puts
							// every kind into the Pages state so that Components can open.
							parser.next();
							Components1="Pages";
							Bar="Pages";
							Image="Pages";
							Hor="Pages";
							pages="Pages";
							break;
						}
						// Outside Pages the nested if fails and control falls through the later
						// checks, none of which match, so the tag is ignored.
						if (StringUtil.isSame(parser.getName(), "Columns"))
							if(StringUtil.isSame(pages,"Pages")) {
								// Property pattern used throughout: next() moves to the TEXT event
								// and getText returns its content, then the loop's next() reaches
								// the END_TAG. For an empty element next() lands on the END_TAG,
								// getText gives null, and the loop's next() skips that END_TAG.
								parser.next();
								columns = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "ColumnWidth")) 
							if (StringUtil.isSame(pages,"Pages")) {
								parser.next();
								Columnwidth = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "ColumnGaps")) 
							if (StringUtil.isSame(pages,"Pages")) {
								parser.next();
								Columngaps = parser.getText();
								break;
							}
						
						// Unlike the column values, page size is read wherever the tag appears, so
						// a later PageWidth overwrites an earlier one.
						if (StringUtil.isSame(parser.getName(), "PageWidth")) {
							parser.next();
							Pagewidth = parser.getText();
							break;
						}
						
						if (StringUtil.isSame(parser.getName(), "PageHeight")) {
							parser.next();
							Pageheight = parser.getText();
							break;
						}
						
						// Opens the component area only after a Pages start tag; once the
						// Components end tag clears the states, a second Components opens only
						// after a new Pages.
						if (StringUtil.isSame(parser.getName(), "Components"))
							if (StringUtil.isSame(Components1,"Pages")) {
								parser.next();
								Components1="Components2";
								Bar="Components2";
								Image="Components2";
								Hor="Components2";
								break;
							}


						 // Block order matters because the first block that matches ends the case
						 // with break. A tag whose name contains "Text" opens a text component
						 // only while Components1 is "Components2". Inside an open one Components1
						 // is "Text", so TextBrush, TextOptions and Text fall through to the
						 // property blocks below.
						 // Inside an open barcode or line, TextOptions goes to that component's block.
						 if (StringUtil.isContain(parser.getName(), "Text"))
							if (StringUtil.isSame(Components1,"Components2") && !StringUtil.isSame(Bar,"BarCode") && !StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								// printType records the kind: 1 text, 2 barcode, 3 horizontal
								// line, 4 image.
								modle = new XmlParsePrintModle();
								parser.next();
								modle.printType=1;
								Components1="Text";
								break;
								}

						// Text properties match only while Components1 is Text; inside a barcode,
						// image or line Components1 stays Components2, so shared names such as
						// ClientRectangle pass these blocks and reach that kind's own block.
						if (StringUtil.isSame(parser.getName(), "Brush"))
							if (StringUtil.isSame(Components1,"Text"))
								{
								parser.next();
								modle.Brush = parser.getText();
								break;
								}
						
						if (StringUtil.isSame(parser.getName(), "ClientRectangle"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.ClientRectangle = parser.getText();
								break;
							}
						
						if (StringUtil.isSame(parser.getName(), "Conditions"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Conditions = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Font"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Font = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Guid"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Guid = parser.getText();
								break;
							}
							
						if (StringUtil.isSame(parser.getName(), "Margins"))
							if (StringUtil.isSame(Components1, "Text")){
							parser.next();
							modle.Margins = parser.getText();
							break;
							}

						if (StringUtil.isSame(parser.getName(), "Name"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Name = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Page"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Page = parser.getText();
								break;
							}
					
						if (StringUtil.isSame(parser.getName(), "Parent"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Parent = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Text"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Text = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "TextBrush"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.TextBrush = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "TextOptions"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.TextOptions = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Type"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.Type = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "HorAlignment"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.HorAlignment = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "VertAlignment"))
							if (StringUtil.isSame(Components1,"Text")) {
								parser.next();
								modle.VertAlignment = parser.getText();
								break;
							}

						// BarCodeType also contains BarCode, but inside an open barcode Bar is
						// BarCode, so it fails this opener and falls through to its property
						// block.
						if (StringUtil.isContain(parser.getName(), "BarCode"))
							if (StringUtil.isSame(Bar,"Components2"))
								{
								modle = new XmlParsePrintModle();
								parser.next();
								modle.printType=2;
								Bar="BarCode";
								break;
								}
							

						if (StringUtil.isSame(parser.getName(), "BackColor"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.BackColor = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "BarCodeType"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.BarCodeType = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Module"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Module = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "ClientRectangle"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.ClientRectangle = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Code"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Code = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Conditions"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Conditions = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Font"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Font = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "ForeColor"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.ForeColor = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "HorAlignment"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.HorAlignment = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Name"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Name = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Page"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Page = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "Parent"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.Parent = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "VertAlignment"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.VertAlignment = parser.getText();
								break;
							}

						if (StringUtil.isSame(parser.getName(), "TextOptions"))
							if (StringUtil.isSame(Bar,"BarCode")) {
								parser.next();
								modle.TextOptions = parser.getText();
								break;
						}

						// Inside an open image the Image property tag fails this opener, because
						// Image then holds Image, and is read by the Image property block below.
						if (StringUtil.isContain(parser.getName(), "Image"))
							if (StringUtil.isSame(Image,"Components2"))
							{
								modle = new XmlParsePrintModle();
								parser.next();
								modle.printType=4;
								Image="Image";
								break;
							}


						if (StringUtil.isSame(parser.getName(), "Brush"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Brush = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "CanShrink"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.CanShrink = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "ClientRectangle"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.ClientRectangle = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Conditions"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Conditions = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Image"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Image = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "MultipleFactor"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.MultipleFactor = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Name"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Name = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Page"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Page = parser.getText();
								break;
							}
						if (StringUtil.isSame(parser.getName(), "Parent"))
							if (StringUtil.isSame(Image,"Image"))
							{
								parser.next();
								modle.Parent = parser.getText();
								break;
							}

						// Opens a line component; while it is open Hor blocks the text opener, so
						// its TextOptions reach the line's block.
						if (StringUtil.isContain(parser.getName(), "HorizontalLinePrimitive"))
							if (StringUtil.isSame(Hor,"Components2"))
								{
								modle = new XmlParsePrintModle();
								parser.next();
								modle.printType=3;
								Hor="HorizontalLinePrimitive";
								break;
								}
						if (StringUtil.isSame(parser.getName(), "ClientRectangle"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.ClientRectangle = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "Color"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.Color = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "EndCap"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.EndCap = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "Name"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.Name = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "Page"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.Page = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "Parent"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.Parent = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "StartCap"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.StartCap = parser.getText();
								break;
								}
						if (StringUtil.isSame(parser.getName(), "TextOptions"))
							if (StringUtil.isSame(Hor,"HorizontalLinePrimitive"))
								{
								parser.next();
								modle.TextOptions = parser.getText();
								break;
								}
							
						// Tags that match no block, including known names seen outside their
						// state, are ignored.
						break;
					case XmlPullParser.END_TAG:

						if (StringUtil.isSame(parser.getName(), "Pages")) {
							
							// Only the column tags depend on this state; PageWidth and PageHeight
							// keep being read after Pages ends.
							pages = "";
							
						}
						// Closes every kind; a component still open here is dropped, because at
						// its own closing tag none of the states equals a component kind.
						if (StringUtil.isSame(parser.getName(), "Components")) {
							Components1="";
							Bar="";
							Image="";
							Hor="";
						}
						
						// a component ends at the closing tag named after its Name value
						if (modle != null && !StringUtil.isEmpty(modle.Name)) {
							// Example: a text component whose Name is Text1 is added at the end
							// tag Text1; without a Name, modleType is empty, matches no tag name,
							// and the component is never added.
							modleType = modle.Name;
						}else {
							modleType = "";
						}
						if (StringUtil.isSame(parser.getName(), modleType)) {
							
							// Requires some kind to be open, so a later end tag repeating the Name
							// of an already added model does not add it twice.
							if((StringUtil.isSame(Components1,"Text"))||(StringUtil.isSame(Bar,"BarCode"))||(StringUtil.isSame(Image,"Image"))||(StringUtil.isSame(Hor,"HorizontalLinePrimitive"))) {
								list.add(modle);
								// Resetting all four kinds lets the next sibling open a component
								// of any type.
								Components1="Components2";
								Bar="Components2";
								Image="Components2";
								Hor="Components2";
							}
						}
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
			// Runs only when parsing finished without an exception; otherwise a partly built list
			// is returned with no page settings.
			if(list!=null) {
				for(int i=0;i<list.size();i++) {
					XmlParsePrintModle model=list.get(i);
					// Missing or zero Columns becomes one: an empty value or "0" gives "1", while
					// "3" stays "3".
					model.Columns=StringUtil.isEmpty(columns)||StringUtil.isSame(columns,"0")?"1":columns;
					model.ColumnWidth=Columnwidth;
					model.ColumnGaps=Columngaps;
					model.PageWidth=Pagewidth;
					model.PageHeight=Pageheight;
					model.ClientRectangleStart=null;
				}
			}
		} catch (XmlPullParserException e) {
			// Errors are only printed; the method still returns whatever list exists at that
			// point.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (List<T>) list;
	}
}
