/*
 * Empty subclass of the Umeng share callback activity, inheriting all of its behavior.
 */
package com.synetec.handscanner.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {


}
