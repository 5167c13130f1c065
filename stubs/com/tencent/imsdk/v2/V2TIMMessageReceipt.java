// Stand-in for the chat server SDK's V2TIMMessageReceipt (com.tencent.imsdk.v2): read receipt of a message.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
