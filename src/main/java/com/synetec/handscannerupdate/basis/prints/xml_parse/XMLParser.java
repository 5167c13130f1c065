package com.synetec.handscannerupdate.basis.prints.xml_parse;

import java.io.InputStream;
import java.util.List;

/**
 * 打印样式 XML 解析器
 */
public interface XMLParser {
	<T> List<T> xmlParse(InputStream is);
}
