/*
 * Builds the parts an MQTT connection over WebSocket needs, without connecting anything itself. A
 * caller takes the lazily created singleton and turns a "host_port_type" string into a server URI
 * with getServerUrl. It then creates the client for that URI and a client id. The connect options
 * and the offline buffer options come from the other two builder methods. Each builder call
 * returns a new object, and the manager keeps no connection state apart from its own instance.
 */
package com.synetec.android.common.helper;

import android.content.Context;
import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * @desc mqtt 初始化管理
 */
public class MqttManager {
    private static MqttManager mInstance;

    public final static String USER_NAME = "admin";
    public final static String PASSWORD = "YOUR_MQTT_PASSWORD";

    /**
     * The whole check-and-create runs under the class lock, so first calls made at the same time
     * still get one instance; every later call also takes the lock.
     */
    public static MqttManager getInstance() {
        synchronized (MqttManager.class) {
            if (mInstance == null) {
                mInstance = new MqttManager();
            }
        }
        return mInstance;
    }

    //创建 mqtt 客户端
    public MqttAndroidClient initMqttAndroidClientConfig(Context context, String serverURI, String clientId) {
        // 第三个参数:自定义client Id ,保证client Id唯一
        // 若要使用系统服务自动生成 client Id , 请使用 MqttAndroidClient 的第二个构造方法 传入serverURI和context 即可
        // MQTT服务器把retained message存储到持久化的存储中，直到有客户端订阅了和保留信息主题匹配的主题

        return new MqttAndroidClient(context, serverURI, clientId);
    }

    //设置MQTT连接参数
    public MqttConnectOptions initMqttConnectOptions() {
        MqttConnectOptions options = new MqttConnectOptions();

        // 当重新连接时设置true（为真），会自动重新订阅主题、重新设置 MqttCallback
        // 例如，当从离线状态(此时客户端未连接)转换到在线（联网）状态，自动尝试重连。 为假时，不自动重新连接，需要应用自己实现重试逻辑
        options.setAutomaticReconnect(true);

        // 清理会话:设置为false（为假），如果连接丢失，断开连接的客户端也可接收消息(QoS为1或2)。
        // 当客户端重新连接时，消息将被发送并队列等待(QoS为1或2)。
        // In addition the serverretains subscriptions from the client and delivers.
        // 此外当cleanSession标志设置为0（false）表示使用可持久化的会话状态，否则，MQTT将使用isCleanSession=true 来连接一个正常的会话状态，不使用可持久化的会话状态。
        options.setCleanSession(true);


        // 设置超时时间（”socket.setSoTimeoutseconds”），单位：秒，默认30秒
        options.setConnectionTimeout(10);

        // 设置心跳时间（”keep alive“），单位：秒
        options.setKeepAliveInterval(20);

        // Both credentials come from the class constants, so every client connected with these
        // options logs in as the same user.
        options.setUserName(USER_NAME);
        options.setPassword(PASSWORD.toCharArray());


        return options;
    }


    // DisconnectedBufferOptions(断开连接缓冲区)是由客户端存储的消息在断开连接时，直到用户发起了重新连接，或者重新连接到同一个服务器
    public DisconnectedBufferOptions setDisconnectedBufferOptions() {
        // Up to 100 messages are buffered while offline, kept in memory only since persistence is
        // off; with deleteOldestMessages false, a full buffer refuses new messages instead of
        // dropping the oldest.
        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
        disconnectedBufferOptions.setBufferEnabled(true);
        disconnectedBufferOptions.setBufferSize(100);
        disconnectedBufferOptions.setPersistBuffer(false);
        disconnectedBufferOptions.setDeleteOldestMessages(false);

        return disconnectedBufferOptions;
    }

    //采用ws的话 格式为：       ws://IP:port/mqtt
    //采用wss的话 格式为：      wss://IP:port/mqtt
    public final static String CUSTOM_ID_CHATGPT_PREFIX = "id_qpyun_chatgpt_";
    public final static String QPY_TOPIC_PRE = "java_chatgpt_";
    public final static String QPY_CLIENT_ID_PRE = "qpy_android_clientId_";

    public String getServerUrl(String url_port_type) {
        String ip = "";
        int port = 0;
        String type = "";
        String serverURI = "";
        try {
            String[] serverString = url_port_type.split("_");
            if (serverString != null) {
                if (serverString.length > 0) {
                    ip = serverString[0];
                }
                if (serverString.length > 1) {
                    port = Integer.parseInt(serverString[1]);
                }

                if (serverString.length > 2) {
                    type = serverString[2];
                }
            }

            // type starts as "" rather than null, so this equals call cannot throw when only two
            // parts were given.
            if (type.equals("1")) {
                serverURI = "wss://" + ip + ":" + port + "/mqtt";
            } else {
                serverURI = "ws://" + ip + ":" + port + "/mqtt";
            }

            showLog(1, "serverURI：" + serverURI);

        } catch (Exception e) {
            e.printStackTrace();
            showLog(2, e.toString());
        }

        return serverURI;
    }


    //eventType 为 2 时按错误级别输出
    private void showLog(int eventType, String content) {
        // Every eventType other than 2, including the 1 used for the URI, logs at debug level
        // under this same tag.
        String tag = "qpyapp";
        switch (eventType) {
            case 2:
                Log.e(tag, "MqttManager " + content);
                break;
            default:
                Log.d(tag, "MqttManager " + content);
                break;
        }
    }
}
