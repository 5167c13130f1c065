/*
 * Receives client events from the MQTT library and logs them. For each arriving message, it
 * decodes the payload to a string and posts it as an MQMessageEvent on the default EventBus.
 * Connection loss and delivery completion are only logged.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page.mq;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * MQTT消息的回调类
 */

public class PushCallback implements MqttCallback {
    private static String TAG = "qpyapp";

    /**
     * 服务器连接丢失时的回调
     */
    @Override
    public void connectionLost(Throwable cause) {
        Log.d(TAG, "连接失败---");
    }

    /**
     * 当有新消息到达时的回调
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        Log.d(TAG, "有新消息到达时的回调方法---");
        // subscribe后得到的消息会执行到这里面
        Log.d(TAG, "topic = " + topic);
        // The payload bytes are decoded with the platform default charset, which is UTF-8 on
        // Android.
        String msg = new String(message.getPayload());
        Log.d(TAG, "msg = " + msg);
        Log.d(TAG, "qos = " + message.getQos());

        // The MQTT library calls this on its own thread, so the post happens off the main thread;
        // subscribers that touch views need a main-thread mode.
        EventBus.getDefault().post(new MQMessageEvent(msg));
    }

    /**
     * 成功发布某一消息后的回调方法
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.d(TAG, "--deliveryComplete-- 成功发布某一消息后的回调方法");
    }

}
