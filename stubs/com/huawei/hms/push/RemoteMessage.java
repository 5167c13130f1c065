// Stand-in for the push SDK's RemoteMessage (com.huawei.hms.push): a pushed message.
package com.huawei.hms.push;

public class RemoteMessage {
}
