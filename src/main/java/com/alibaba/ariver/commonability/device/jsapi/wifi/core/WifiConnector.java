/*
 * Connects the device to one Wi-Fi network described by a WifiConfiguration and reports start,
 * success or a numeric failure code to a WifiConnListener. A caller builds the configuration with
 * createConfiguration, hands it to setConfig, then calls connect, which disconnects and moves the
 * work onto a background executor. On API 29 and later, unless the ta_wifi_adapter_q switch is
 * off, the work goes through a WifiNetworkSpecifier request and waits on a latch. Otherwise it
 * saves and enables the network through WifiManager and waits on a lock condition that a
 * network-state broadcast receiver signals. Static flags shared by all instances block a second
 * connect while one runs and track whether the receiver is registered.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class WifiConnector {
    /**
     * Wait limit in seconds for the legacy path; the specifier path waits twice as long. Static,
     * so a value parsed by any instance applies to all.
     */
    private static int connectTimeout = 15;
    private static WifiConnector instance;
    /**
     * The only outstanding specifier request; the next specifier attempt unregisters it and
     * replaces it.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set while a connect attempt runs, across all instances; connect refuses to start while it is
     * true.
     */
    private static boolean connecting;
    private static boolean receiverRegistered;
    private WifiConfiguration config;
    private boolean connected = false;
    private Condition condition;
    private Context context;
    /**
     * 1 after an authentication error, 2 after an interrupted wait, -1 otherwise; connect maps
     * these to 12002, 12003 and 12010.
     */
    private int failReason = -1;
    private Lock lock;
    /**
     * Id of the network being enabled; the receiver only counts a connection to this id.
     */
    private int networkId = -1;
    private WifiAdmin wifiAdmin;
    private WifiManager wifiManager;
    private WifiStateReceiver stateReceiver;

    private WifiConnector(Context context, WifiManager wifiManager) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
        this.wifiManager = wifiManager;
        this.wifiAdmin  = new WifiAdmin(context, wifiManager);
        this.stateReceiver = new WifiStateReceiver();
        String config = RVProxy.get(RVConfigService.class).getConfig("ta_wifi_connect_timeout", "");
        // An empty or non-numeric setting leaves the current timeout, 15 by default, in place; a
        // setting of "20" makes the legacy path wait 20 seconds and the specifier path 40.
        if (!TextUtils.isEmpty(config)) {
            try {
                connectTimeout = Integer.valueOf(config);
            } catch (Throwable th) {
                RVLogger.e("WifiConnector", "timeout config error");
            }
        }
    }

    /**
     * Builds a fresh connector on every call and records it as the latest instance; earlier
     * connectors stay usable and still share the static flags.
     */
    public static WifiConnector getInstance(Context context, WifiManager wifiManager) {
        WifiConnector wifiConnector = new WifiConnector(context, wifiManager);
        instance = wifiConnector;
        return wifiConnector;
    }

    /**
     * Must be called before connect, which reads config.SSID at once; returns this for chaining.
     */
    public final WifiConnector setConfig(WifiConfiguration wifiConfiguration) {
        this.config = wifiConfiguration;
        return this;
    }

    public final boolean connect(final WifiConnListener wifiConnListener) {
        // Returns false without calling the listener when another attempt is still marked as
        // running.
        if (connecting)
            return false;
        this.wifiAdmin.disconnect();
        wifiConnListener.onWifiConnectStart(this.config.SSID, this.config.BSSID);
        connecting = true;
        RVProxy.get(RVExecutorService.class).getScheduledExecutor().execute(new Runnable() {
            public final void run() {
                // Specifier path; connecting is cleared in finally so an exception inside it
                // cannot leave later connects refused.
                if (Build.VERSION.SDK_INT >= 29 && ConfigService.getBoolean("ta_wifi_adapter_q", true)) {
                    WifiConnector wifiConnector = WifiConnector.this;
                    try {
                        wifiConnector.connectViaSpecifier(wifiConnListener, wifiConnector.config, WifiConnector.this.context);
                    } finally {
                        connecting = false;
                    }
                    return;
                }
                // The receiver is registered before connectAndWait enables the network so the
                // resulting state broadcast is seen.
                WifiConnector.this.registerStateReceiver();
                if (WifiConnector.this.connectAndWait()) {
                    wifiConnListener.onWifiConnectSuccess(WifiConnector.this.config.SSID, WifiConnector.this.config.BSSID);
                } else if (WifiConnector.this.failReason == 1) {
                    wifiConnListener.onWifiConnectFail(WifiConnector.this.config.SSID, WifiConnector.this.config.BSSID, 12002);
                } else if (WifiConnector.this.failReason == 2) {
                    wifiConnListener.onWifiConnectFail(WifiConnector.this.config.SSID, WifiConnector.this.config.BSSID, 12003);
                } else {
                    // Reached when failReason is still -1, for example when enableNetwork refused
                    // or the wait ran out without a signal.
                    wifiConnListener.onWifiConnectFail(WifiConnector.this.config.SSID, WifiConnector.this.config.BSSID, 12010);
                }
                WifiConnector.this.unregisterStateReceiver();
                connecting = false;
            }
        });
        return true;
    }

    /**
     * Returns true only when the receiver confirmed the connection before the wait ended; any
     * exception gives false.
     */
    private boolean connectAndWait() {
        try {
            int configNetworkId = this.config.networkId;
            int addNetwork = this.wifiManager.addNetwork(this.config);
            this.networkId = addNetwork;
            // addNetwork gives -1 when it cannot add the entry; the id already in the
            // configuration is then used instead.
            if (addNetwork == -1) {
                this.networkId = configNetworkId;
            }
            // One above the highest saved priority, so with saved priorities 3 and 7 this network
            // gets 8 and is preferred.
            int maxPriority = this.wifiAdmin.getMaxPriority() + 1;
            this.config.networkId = this.networkId;
            this.config.priority = maxPriority;
            this.wifiManager.updateNetwork(this.config);
            // Cleared before enabling so a flag left from an earlier attempt cannot count as
            // success.
            this.connected = false;
            this.wifiManager.saveConfiguration();
            // The lock is taken before enableNetwork so a CONNECTED broadcast that arrives early
            // blocks in the receiver until await releases the lock, and its signal is not lost.
            this.lock.lock();
            // The second argument asks the system to connect to this network and disable the
            // others.
            if (!this.wifiManager.enableNetwork(this.networkId, true)) {
                this.lock.unlock();
                return false;
            }
            try {
                // Returns on a signal or after connectTimeout seconds; a timeout leaves connected
                // false without setting a reason.
                this.condition.await((long) connectTimeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                RVLogger.e("WifiConnector", "time out", e);
                this.failReason = 2;
            }
            this.lock.unlock();
            return this.connected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void connectViaSpecifier(final WifiConnListener wifiConnListener, WifiConfiguration wifiConfiguration, Context context) {
        // Reports 12001 only when key management has NONE set and a pre-shared key is also present.
        if (wifiConfiguration.allowedKeyManagement.length() == 0 || !wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE) || TextUtils.isEmpty(wifiConfiguration.preSharedKey)) {
            // Strips the quotes that createConfiguration added, so "MyNet" becomes MyNet.
            String replace = wifiConfiguration.SSID.replace("\"", "");
            WifiNetworkSuggestion.Builder ssid = new WifiNetworkSuggestion.Builder().setSsid(replace);
            WifiNetworkSpecifier.Builder ssid2 = new WifiNetworkSpecifier.Builder().setSsid(replace);
            RVLogger.d("WifiConnector", "SSID:" + replace);
            if (!TextUtils.isEmpty(wifiConfiguration.BSSID)) {
                // MacAddress.fromString expects a colon-separated hexadecimal address and throws
                // IllegalArgumentException on other text.
                ssid2.setBssid(MacAddress.fromString(wifiConfiguration.BSSID));
                ssid.setBssid(MacAddress.fromString(wifiConfiguration.BSSID));
                RVLogger.d("WifiConnector", "BSSID:" + wifiConfiguration.BSSID);
            }
            // A passphrase is set only when WPA_PSK is set and a key is present.
            if (!(wifiConfiguration.allowedKeyManagement.length() == 0 || !wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) || TextUtils.isEmpty(wifiConfiguration.preSharedKey))) {
                // The stored key carries the quotes added by createConfiguration; the builders
                // need the bare passphrase.
                String replace2 = wifiConfiguration.preSharedKey.replace("\"", "");
                ssid2.setWpa2Passphrase(replace2);
                ssid.setWpa2Passphrase(replace2);
                RVLogger.d("WifiConnector", "password: ***");
            }
            WifiNetworkSpecifier build = ssid2.build();
            // Removing the internet capability lets a network without internet access satisfy the
            // request.
            NetworkRequest build2 = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(build).build();
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only one specifier request is kept: the previous callback is released before a new
            // one is made.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            // onAvailable counts this down once; a count still at 1 after the wait means no
            // matching network appeared.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            networkCallback = new ConnectivityManager.NetworkCallback() {
                public final void onAvailable(Network network) {
                    super.onAvailable(network);
                    if (connectivityManager != null) {
                        // Routes this process's traffic through the new network, which the request
                        // allows to lack internet access.
                        connectivityManager.bindProcessToNetwork(network);
                    }
                    RVLogger.d("WifiConnector", "onAvailable");
                    wifiConnListener.onWifiConnectSuccess(wifiConfiguration.SSID, wifiConfiguration.BSSID);
                    if (countDownLatch.getCount() > 0) {
                        countDownLatch.countDown();
                    }
                }
            };
            connectivityManager.requestNetwork(build2, networkCallback);
            if (countDownLatch.getCount() >= 0) {
                try {
                    // Waits twice the legacy limit, 30 seconds with the default of 15.
                    countDownLatch.await((long) (connectTimeout * 2), TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    RVLogger.e("WifiConnector", "time out", e);
                }
                if (countDownLatch.getCount() > 0) {
                    // A timeout reports 12003, the same code the legacy path uses for an
                    // interrupted wait.
                    wifiConnListener.onWifiConnectFail(wifiConfiguration.SSID, wifiConfiguration.BSSID, 12003);
                }
                return;
            }
            return;
        }
        // Rejects the request with 12001 without contacting the system.
        wifiConnListener.onWifiConnectFail(wifiConfiguration.SSID, wifiConfiguration.BSSID, 12001);
    }

    private void registerStateReceiver() {
        Context context2 = this.context;
        // The static flag prevents a second registration while one is active.
        if (context2 != null && !receiverRegistered) {
            context2.registerReceiver(this.stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            receiverRegistered = true;
        }
    }

    public final void unregisterStateReceiver() {
        try {
            if (this.context != null && this.stateReceiver != null && receiverRegistered) {
                this.context.unregisterReceiver(this.stateReceiver);
                receiverRegistered = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives network state broadcasts for the legacy path and wakes connectAndWait when the
     * target network is fully connected.
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        private WifiStateReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            // Updates to failReason and connected, and signalAll, happen under the same lock
            // connectAndWait waits on; signalAll requires holding it.
            WifiConnector.this.lock.lock();
            if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
                WifiConnector.this.failReason = 1;
            }
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (!networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED) && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                WifiInfo connectionInfo = WifiConnector.this.wifiManager.getConnectionInfo();
                // A connection to a different network, or one whose supplicant handshake is not
                // complete, does not end the wait.
                if (connectionInfo.getNetworkId() == WifiConnector.this.networkId && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    WifiConnector.this.connected = true;
                    WifiConnector.this.condition.signalAll();
                }
            }
            WifiConnector.this.lock.unlock();
        }
    }

    /**
     * ssid is the SSID, bssid the BSSID (empty becomes null, matching any access point), password the
     * password and securityType a WifiSecurityType value. Any saved network with the same SSID is
     * removed first. Types other than OPEN and WEP take the PSK branch.
     */
    public final WifiConfiguration createConfiguration(String ssid, String bssid, String password, int securityType) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Every bit set is cleared so that only the flags chosen below remain.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        // The quoted form is how WifiManager stores SSIDs and what findConfigBySsid compares
        // against.
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(bssid)) {
            bssid = null;
        }
        wifiConfiguration.BSSID = bssid;
        WifiConfiguration findConfiguration = findConfiguration(ssid);
        // Removing the saved entry frees the SSID so connectAndWait adds this configuration as
        // new.
        if (findConfiguration != null) {
            this.wifiManager.disableNetwork(findConfiguration.networkId);
            this.wifiManager.removeNetwork(findConfiguration.networkId);
            this.wifiManager.saveConfiguration();
        }
        if (securityType == WifiSecurityType.OPEN) {
            wifiConfiguration.preSharedKey = null;
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (securityType == WifiSecurityType.WEP) {
            wifiConfiguration.hiddenSSID = true;
            // The key is wrapped in quotes and placed in slot 0, the slot that wepTxKeyIndex
            // selects below.
            wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.wepTxKeyIndex = 0;
        } else {
            // The passphrase is quoted; connectViaSpecifier removes the quotes again for the
            // specifier builder.
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfiguration;
    }

    /**
     * Passes the bare SSID; findConfigBySsid adds the quotes before comparing.
     */
    private WifiConfiguration findConfiguration(String ssid) {
        return this.wifiAdmin.findConfigBySsid(ssid);
    }
}
