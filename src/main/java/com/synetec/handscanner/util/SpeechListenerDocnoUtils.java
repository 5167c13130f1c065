/*
 * Connects a speech-to-text service to a voice button, a volume meter built from stacked images,
 * and a callback that receives the recognized text. setVoice stores the views and callback on a
 * shared instance and then registers the inner listener with SpeechService. The service drives
 * that listener, which shows the animation layout on start, updates the meter on volume changes
 * and keeps the latest partial text. When recognition ends, the listener passes the trimmed text
 * to the callback. Because the listener reads the stored fields each time it fires, a later
 * setVoice call sends output to the newest views and callback.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.mj.mjspeech.SpeechListener;
import com.mj.mjspeech.SpeechService;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscannerupdate.interface_modle.IGetVoiceMessageSucess;

/**
 * 语音转文字
 */
public class SpeechListenerDocnoUtils {

    public static final String TAG = "MJSDK";


    /**
     * Shared instance created lazily by getInstence; every screen that calls setVoice on it
     * overwrites the same view and callback fields.
     */
    public static SpeechListenerDocnoUtils speechListenerDocnoUtils;

    ImageView mVoiceAnimIcon;
    ImageView mVoiceAnimImage1;
    ImageView mVoiceAnimImage2;
    ImageView mVoiceAnimImage3;
    ImageView mVoiceAnimImage4;
    ImageView mVoiceAnimImage5;
    ImageView mVoiceAnimImage6;
    ImageView mVoiceAnimImage7;
    FrameLayout mVoiceAnimLayout;
    Context context;
    View vVoice;

    ImageView imgVoice;

    private SpeechListener speechListener = new SpeechListener() {
        @Override
        public void speechInitFailure(Exception e) {
            // On init failure, the voice icon and layout are hidden and the exception message is
            // shown in a long toast.
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Toast.makeText(context, "speechInitFailure failed ! msg:"
                    + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void speechRecongnizing(String speechStr) {
            // Each partial result replaces the stored text rather than being appended to it, so
            // only the latest recognition string is delivered at the end.
            SpeechListenerDocnoUtils.this.speechStr = speechStr;
            Log.d(TAG, "speechRecongnizing: ");
        }

        @Override
        public void speechRecongnizeEnd() {
            Log.d(TAG, "speechRecongnizeEnd: ");
            // speechStr starts as "", so an end with no recognized text delivers an empty string.
            // It is reset after each session.
            if (iGetVoiceMessageSucess != null) {
                iGetVoiceMessageSucess.message(speechStr.trim());
            }
            speechStr = "";
        }

        @Override
        public void speechStart() {
            Log.d(TAG, "speechStart: ");
            // Only the layout is shown here; the icon appears with the first volume update.
            mVoiceAnimLayout.setVisibility(View.VISIBLE);
            MyAppUtils.hideIputKeyboard(context);
        }

        @Override
        public void speechFinish() {
            Log.d(TAG, "speechFinish: ");
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Every update first resets the meter so that only image 1 is visible, then turns
            // images on from 7 upward at steps of 5. Volume 0 or below shows only image 1, volume
            // 12 shows images 1, 7, 6 and 5, and any volume above 25 shows all seven.
            Log.d(TAG, "onVolumeChanged: " + volume);
            mVoiceAnimIcon.setVisibility(View.VISIBLE);
            mVoiceAnimImage1.setVisibility(View.VISIBLE);
            mVoiceAnimImage2.setVisibility(View.GONE);
            mVoiceAnimImage3.setVisibility(View.GONE);
            mVoiceAnimImage4.setVisibility(View.GONE);
            mVoiceAnimImage5.setVisibility(View.GONE);
            mVoiceAnimImage6.setVisibility(View.GONE);
            mVoiceAnimImage7.setVisibility(View.GONE);

            if (volume > 0) {
                mVoiceAnimImage7.setVisibility(View.VISIBLE);
            }
            if (volume > 5) {
                mVoiceAnimImage6.setVisibility(View.VISIBLE);
            }
            if (volume > 10) {
                mVoiceAnimImage5.setVisibility(View.VISIBLE);
            }
            if (volume > 15) {
                mVoiceAnimImage4.setVisibility(View.VISIBLE);
            }
            if (volume > 20) {
                mVoiceAnimImage3.setVisibility(View.VISIBLE);
            }
            if (volume > 25) {
                mVoiceAnimImage2.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Text of the current recognition session; each partial result overwrites it, and it is
     * cleared after delivery.
     */
    String speechStr = "";


    public static SpeechListenerDocnoUtils getInstence() {
        if (speechListenerDocnoUtils == null) {
            speechListenerDocnoUtils = new SpeechListenerDocnoUtils();
        }

        return speechListenerDocnoUtils;
    }


    /**
     * Receives the final trimmed text; when it is null, the text is dropped at the end of the
     * session.
     */
    IGetVoiceMessageSucess iGetVoiceMessageSucess;

    /**
     * @param context
     * @param imgVoice         语音按钮
     * @param mVoiceAnimImage1 动画部分
     * @param mVoiceAnimImage2 动画部分
     * @param mVoiceAnimImage3 动画部分
     * @param mVoiceAnimImage4 动画部分
     * @param mVoiceAnimImage5 动画部分
     * @param mVoiceAnimImage6 动画部分
     * @param mVoiceAnimImage7 动画部分
     * @param mVoiceAnimIcon   语音图标
     * @param mVoiceAnimLayout 语音布局
     */
    public void setVoice(Context context, ImageView imgVoice,
                         ImageView mVoiceAnimImage1,
                         ImageView mVoiceAnimImage2,
                         ImageView mVoiceAnimImage3,
                         ImageView mVoiceAnimImage4,
                         ImageView mVoiceAnimImage5,
                         ImageView mVoiceAnimImage6,
                         ImageView mVoiceAnimImage7,
                         ImageView mVoiceAnimIcon,
                         FrameLayout mVoiceAnimLayout,
                         IGetVoiceMessageSucess iGetVoiceMessageSucess
    ) {
        this.imgVoice = imgVoice;
        this.mVoiceAnimImage1 = mVoiceAnimImage1;
        this.mVoiceAnimImage2 = mVoiceAnimImage2;
        this.mVoiceAnimImage3 = mVoiceAnimImage3;
        this.mVoiceAnimImage4 = mVoiceAnimImage4;
        this.mVoiceAnimImage5 = mVoiceAnimImage5;
        this.mVoiceAnimImage6 = mVoiceAnimImage6;
        this.mVoiceAnimImage7 = mVoiceAnimImage7;
        this.mVoiceAnimIcon = mVoiceAnimIcon;
        this.mVoiceAnimLayout = mVoiceAnimLayout;
        this.context = context;
        this.iGetVoiceMessageSucess = iGetVoiceMessageSucess;
        // The voice button and the listener are handed to the SpeechService for this context;
        // everything the listener reads has already been stored by this point.
        SpeechService.getInstance(context).init(imgVoice, speechListener);
    }

}
