// Stand-in for the WeChat SDK's WXTextObject (com.tencent.mm.opensdk.modelmsg): text content.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
