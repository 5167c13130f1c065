/*
 * Started service that opens an MQTT connection on each start command, subscribes to TOPIC and
 * hands arriving messages to PushCallback. onStartCommand builds a client with a time-based client
 * id and in-memory persistence, then configures the credentials, a 10 second connect timeout, a 20
 * second keep-alive and a retained will message "close" at QoS 2 on the same topic. It connects
 * and subscribes on a new background thread. onDestroy disconnects the client without a quiesce
 * period. Binding is not supported because onBind throws.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page.mq;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQTTService extends Service {
    private MqttClient mqttClient;
    private MqttConnectOptions options;
    public static final String QPY_TOPIC_PRE = "java_chatgpt_";
    public static final String QPY_CLIENT_ID_PRE = "qpy_android_clientId_";
    /**
     * Replaced by a new time-based value on every start command.
     */
    public String clientId = "admin";
    public static final String TOPIC = "class_receiver";// 客户端接收服务端的信息
    public static final String USER_NAME = "admin";
    public static final String PASSWORD = "YOUR_MQTT_PASSWORD";
    public static final String BROKER_URL = "tcp://203.0.113.10:12000";

    public MQTTService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The suffix is the current epoch milliseconds, so two starts in the same millisecond
            // would produce the same id.
            clientId = QPY_CLIENT_ID_PRE + System.currentTimeMillis(); // 这个ID必须保证全局唯一，取值为当前时间
            // MemoryPersistence keeps in-flight QoS state only in process memory, so it is lost if
            // the process dies.
            mqttClient = new MqttClient(BROKER_URL, clientId, new MemoryPersistence());
            // MQTT的连接设置
            options = new MqttConnectOptions();
            // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录
            // 这里设置为true表示每次连接到服务器都以新的身份连接
            options.setCleanSession(false);
            // 设置连接的用户名
            options.setUserName(USER_NAME);
            // 设置连接的密码
            options.setPassword(PASSWORD.toCharArray());
            // 设置超时时间 单位为秒
            options.setConnectionTimeout(10);

            // 设置会话心跳时间 单位为秒
            options.setKeepAliveInterval(20);

            // 设置回调
            mqttClient.setCallback(new PushCallback());

            MqttTopic topic = mqttClient.getTopic(TOPIC);
            //遗嘱消息，当客户端断开当时候，会发送此主题和消息
            options.setWill(topic, "close".getBytes(), 2, true);

            // connect blocks until done or the 10 second timeout, so it runs off the main thread.
            // On failure the subscribe is skipped and the error is only logged.
            final MqttClient client = mqttClient;
            new Thread(() -> {
                try {
                    client.connect(options);
                    //订阅消息
                    Log.d("qpyapp", "mqttClient 是否连接成功:" + client.isConnected());
                    // QoS 1 asks the broker for at-least-once delivery, so a message can arrive
                    // more than once.
                    int[] Qos = {1};
                    String[] topic1 = {TOPIC};
                    // The subscribe runs only after connect returns; a connect failure jumps to
                    // the catch and no subscription is made.
                    client.subscribe(topic1, Qos);
                } catch (MqttException e) {
                    e.printStackTrace();
                    Log.w("qpyapp", "mqttClient 是否连接成功:" + e.toString());
                }
            }).start();
        } catch (MqttException e) {
            e.printStackTrace();
            Log.w("qpyapp", "mqttClient 是否连接成功:" + e.toString());
        }
        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // A disconnect timeout of 0 means the client does not wait for in-flight work before
        // closing.
        try {
            // 断开连接
            mqttClient.disconnect(0);
        } catch (MqttException e) {
            // Failures are shown to the user as a long toast as well as printed.
            Toast.makeText(getApplicationContext(), "Something went wrong2!" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
