/*
 * Provides a voice-input helper with the same recognition and meter behaviour as the chat variant,
 * but it passes 1 to SpeechService.init and binds an ImageView as the trigger. A single shared
 * instance keeps the views, the context and the caller's IGetVoiceMessageSucess. Its listener
 * records each volume, redraws up to seven bars, and delivers the last recognized text when a
 * sentence ends. Views are supplied either by looking them up in a root view through initVioce or
 * by passing them in directly through setVoice. One of these two must run before setView or any
 * callback.
 */
package com.synetec.handscanner.util.xf_speak;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeechListenerDocnoUtils {
    ImageView mVoiceAnimImage1;
    ImageView mVoiceAnimImage2;
    ImageView mVoiceAnimImage3;
    ImageView mVoiceAnimImage4;
    ImageView mVoiceAnimImage5;
    ImageView mVoiceAnimImage6;
    ImageView mVoiceAnimImage7;
    ImageView mVoiceAnimIcon;
    FrameLayout mVoiceAnimLayout;
    ImageView imgVoice;
    Context context;
    IGetVoiceMessageSucess iGetVoiceMessageSucess;
    public static final String TAG = "qpy：SpeechListenerDocnoUtils==";
    /**
     * Replaced, not extended, by each speechRecongnizing call, so only the newest partial result
     * reaches speechRecongnizeEnd.
     */
    String speechStr = "";//语音识别出来的内容
    /**
     * Collects the volume values of the current session; a session counts as silent when this is
     * empty or contains only 0.
     */
    List<Integer> changeListValue = new ArrayList<>();//为了判断语音转录文字是否为空
    public static SpeechListenerDocnoUtils speechListenerDocnoUtils;

    /**
     * Lazily builds the one instance and keeps it in the public static field, so a later initVioce
     * or setVoice replaces the views that earlier callers bound.
     */
    public static SpeechListenerDocnoUtils getInstence() {
        if (speechListenerDocnoUtils == null) {
            speechListenerDocnoUtils = new SpeechListenerDocnoUtils();
        }
        return speechListenerDocnoUtils;
    }

    private SpeechListener speechListener = new SpeechListener() {
        @Override
        public void speechInitFailure(Exception e) {
            // Hides the meter and reports the failure through a long toast, using the context
            // stored earlier, which must therefore be set.
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
            e.printStackTrace();
            Toast.makeText(context, "speechInitFailure failed ! msg:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void speechRecongnizing(String speechContent) {
            speechStr = speechContent;
            Log.e(TAG, "speechRecongnizing: ");
        }

        @Override
        public void speechRecongnizeEnd() {
            Log.e(TAG, "speechRecongnizeEnd: ");
            if (iGetVoiceMessageSucess != null)
                iGetVoiceMessageSucess.message(speechStr.trim().replaceAll(" ", ""));
            if (StringUtil.isEmpty(speechStr.trim()))
                ToastUtil.showmToast(context, "抱歉，没听清，请再点击语音试一下");
            speechStr = "";
            changeListValue.clear();
        }

        @Override
        public void speechStart() {
            Log.e(TAG, "speechStart: ");
            mVoiceAnimLayout.setVisibility(View.VISIBLE);
            MyAppUtils.hideIputKeyboard(context);//隐藏键盘
        }

        @Override
        public void speechFinish() {
            Log.e(TAG, "speechFinish: ");
            mVoiceAnimIcon.setVisibility(View.GONE);
            mVoiceAnimLayout.setVisibility(View.GONE);
            // Starts true and turns false at the first nonzero volume. Volumes [0, 0, 0] or none
            // at all show the toast and clear the list; [0, 8] keeps the list for
            // speechRecongnizeEnd to clear.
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
            Log.e(TAG, "onVolumeChanged: " + volume);
            // Stored before redrawing so speechFinish can judge silence later. Bars light
            // cumulatively from image7 upward: volume 26 passes all six thresholds and shows every
            // image, volume 3 shows images 1 and 7.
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
        // Depends on the context field set earlier; without initVioce or setVoice it is null.
        // Re-registers the same listener with the new view and the same 1 argument.
        SpeechService.getInstance(context).init(context, 1,view, speechListener);
    }

    public void initVioce(Context context, View view, IGetVoiceMessageSucess iGetVoiceMessageSucess) {
        // The root view must hold all these ids, img_voice included, or the fields stay null and
        // the listener's setVisibility calls fail.
        imgVoice = (ImageView) view.findViewById(R.id.img_voice);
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
        SpeechService.getInstance(context).init(context, 1,imgVoice, speechListener);
    }

    /**
     * Alternative to initVioce for callers that already hold the views: it assigns them as given,
     * with no lookup, and registers imgVoice as the trigger with the same 1 argument.
     */
    public void setVoice(Context context, ImageView imgVoice, ImageView mVoiceAnimImage1, ImageView mVoiceAnimImage2, ImageView mVoiceAnimImage3,
                         ImageView mVoiceAnimImage4, ImageView mVoiceAnimImage5, ImageView mVoiceAnimImage6, ImageView mVoiceAnimImage7,
                         ImageView mVoiceAnimIcon, FrameLayout mVoiceAnimLayout, IGetVoiceMessageSucess iGetVoiceMessageSucess) {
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
        SpeechService.getInstance(context).init(context, 1,imgVoice, speechListener);
    }
}
