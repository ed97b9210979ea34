// Stand-in for the RxWebSocket library (com.dhh.websocket): the settings RxWebSocket uses, the
// OkHttp client (with its ping interval), the TLS socket factory, the reconnect interval and
// logging.
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class Config {

    static final String DEFAULT_LOG_TAG = "RxWebSocket";

    final OkHttpClient client;
    final long reconnectIntervalMillis;
    final boolean showLog;
    final String logTag;

    private Config(OkHttpClient client, long reconnectIntervalMillis, boolean showLog, String logTag) {
        this.client = client;
        this.reconnectIntervalMillis = reconnectIntervalMillis;
        this.showLog = showLog;
        this.logTag = logTag;
    }

    /**
     * What RxWebSocket uses before setConfig is called: a plain client, reconnect after 1 s, no log.
     */
    static Config defaults() {
        return new Builder().build();
    }

    public static class Builder {
        private OkHttpClient client;
        private long reconnectInterval = 1;
        private TimeUnit reconnectIntervalUnit = TimeUnit.SECONDS;
        private boolean showLog;
        private String logTag = DEFAULT_LOG_TAG;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setReconnectInterval(long reconnectInterval, TimeUnit unit) {
            this.reconnectInterval = reconnectInterval;
            this.reconnectIntervalUnit = unit;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setShowLog(boolean showLog, String logTag) {
            this.showLog = showLog;
            this.logTag = logTag;
            return this;
        }

        public Builder setSSLSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }

        /**
         * The TLS factory is put into (a copy of) the client here, so a failure to do so shows up
         * where the config is built.
         */
        public Config build() {
            OkHttpClient okHttpClient = client != null ? client : new OkHttpClient();
            if (sslSocketFactory != null && trustManager != null) {
                okHttpClient = okHttpClient.newBuilder()
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .build();
            }
            long intervalMillis = reconnectIntervalUnit == null ? reconnectInterval * 1000 : reconnectIntervalUnit.toMillis(reconnectInterval);
            String tag = logTag == null || logTag.isEmpty() ? DEFAULT_LOG_TAG : logTag;
            return new Config(okHttpClient, Math.max(0, intervalMillis), showLog, tag);
        }
    }
}
