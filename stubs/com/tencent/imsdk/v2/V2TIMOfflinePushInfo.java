// Stand-in for the chat server SDK's V2TIMOfflinePushInfo (com.tencent.imsdk.v2): push text of a sent message.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
