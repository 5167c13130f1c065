/*
 * Runs a voice-input panel: one shared instance holds a button, seven volume bar images, an icon
 * and a frame layout, and registers a single SpeechListener with SpeechService. The listener's
 * callbacks redraw the volume meter, keep the latest recognized text, and at sentence end pass
 * that text, spaces removed, to the caller's IGetVoiceMessageSucess. initVioce must run before
 * setView or any callback, because both read the stored context and views.
 */
package com.synetec.handscanner.util.xf_speak;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeechListenerChatGptUtils {
    ImageView mVoiceAnimImage1;
    ImageView mVoiceAnimImage2;
    ImageView mVoiceAnimImage3;
    ImageView mVoiceAnimImage4;
    ImageView mVoiceAnimImage5;
    ImageView mVoiceAnimImage6;
    ImageView mVoiceAnimImage7;
    ImageView mVoiceAnimIcon;
    FrameLayout mVoiceAnimLayout;
    Button imgVoice;
    Context context;
    IGetVoiceMessageSucess iGetVoiceMessageSucess;
    public static final String TAG = "MJSDK";
    /**
     * Holds only the most recent text from speechRecongnizing; each call replaces it rather than
     * appending, and speechRecongnizeEnd resets it to empty.
     */
    String speechStr = "";//语音识别出来的内容
    /**
     * Every volume reported in a session, in arrival order; speechFinish treats an empty list or
     * one holding only zeros as silence.
     */
    List<Integer> changeListValue = new ArrayList<>();//为了判断语音转录文字是否为空
    public static SpeechListenerChatGptUtils speechListenerChatGptUtils;

    /**
     * Creates the shared instance on the first call and returns it from the public static field
     * afterwards; its views and context are those of the latest initVioce call.
     */
    public static SpeechListenerChatGptUtils getInstence() {
        if (speechListenerChatGptUtils == null) {
            speechListenerChatGptUtils = new SpeechListenerChatGptUtils();
        }
        return speechListenerChatGptUtils;
    }

    private SpeechListener speechListener = new SpeechListener() {
        @Override
        public void speechInitFailure(Exception e) {
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Toast.makeText(context, "speechInitFailure failed ! msg:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void speechRecongnizing(String speechContent) {
            speechStr = speechContent;
            Log.d(TAG, "speechRecongnizing: ");
        }

        @Override
        public void speechRecongnizeEnd() {
            Log.d(TAG, "speechRecongnizeEnd: ");
            // The callback gets the text even when it is empty; trim drops outer whitespace and
            // replaceAll removes each remaining ASCII space, so " a b " arrives as "ab".
            if (iGetVoiceMessageSucess != null)
                iGetVoiceMessageSucess.message(speechStr.trim().replaceAll(" ", ""));
            // A blank result also shows the retry toast; afterwards the text and the volume
            // history are both reset for the next sentence.
            if (StringUtil.isEmpty(speechStr.trim()))
                ToastUtil.showmToast(context, "抱歉，没听清，请再点击语音试一下");
            speechStr = "";
            changeListValue.clear();
        }

        @Override
        public void speechStart() {
            Log.d(TAG, "speechStart: ");
            mVoiceAnimLayout.setVisibility(View.VISIBLE);
            MyAppUtils.hideIputKeyboard(context);//隐藏键盘
        }

        @Override
        public void speechFinish() {
            Log.d(TAG, "speechFinish: ");
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
            // The flag stays true when no volume was recorded or all were 0: [0, 0] shows the
            // toast, [0, 3] does not. The list is cleared here only in the silent case; otherwise
            // speechRecongnizeEnd clears it.
            boolean flage = true;
            for (int i = 0; i < changeListValue.size(); i++) {
                if (changeListValue.get(i) != 0) {
                    flage = false;
                    break;
                }
            }
            if (flage) {
                ToastUtil.showmToast(context, "抱歉，没听清，请再点击语音试一下");
                changeListValue.clear();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "onVolumeChanged: " + volume);
            // Image1 always shows and the other six are hidden first, then each threshold passed
            // turns one back on: volume 12 exceeds 0, 5 and 10, so images 7, 6 and 5 show beside
            // 1, while 0 leaves only image1.
            changeListValue.add(volume);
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

    public void setView(View view) {
        // Reads the context saved by initVioce, so calling this first passes null; it registers
        // the same listener again, with the given view and the same 0 argument.
        SpeechService.getInstance(context).init(context, 0, view, speechListener);
    }

    /**
     * The view must contain every id looked up here, because the listener calls setVisibility on
     * these fields directly; chat_voice_input must be a Button for the cast to work.
     */
    public void initVioce(Context context, View view, IGetVoiceMessageSucess iGetVoiceMessageSucess) {
        imgVoice = (Button) view.findViewById(R.id.chat_voice_input);
        mVoiceAnimImage1 = (ImageView) view.findViewById(R.id.img_voice1);
        mVoiceAnimImage2 = (ImageView) view.findViewById(R.id.img_voice2);
        mVoiceAnimImage3 = (ImageView) view.findViewById(R.id.img_voice3);
        mVoiceAnimImage4 = (ImageView) view.findViewById(R.id.img_voice4);
        mVoiceAnimImage5 = (ImageView) view.findViewById(R.id.img_voice5);
        mVoiceAnimImage6 = (ImageView) view.findViewById(R.id.img_voice6);
        mVoiceAnimImage7 = (ImageView) view.findViewById(R.id.img_voice7);
        mVoiceAnimIcon = (ImageView) view.findViewById(R.id.img_voice_icon);
        mVoiceAnimLayout = (FrameLayout) view.findViewById(R.id.frame_voice);
        this.context = context;
        this.iGetVoiceMessageSucess = iGetVoiceMessageSucess;
        SpeechService.getInstance(context).init(context, 0, imgVoice, speechListener);
    }
}
