// Stand-in for the RxWebSocket library (com.dhh.websocket): get(url) gives an Observable over an
// OkHttp WebSocket. Each subscription opens its own connection with the configured client; it is
// reopened after the configured interval when the link fails, and closed when the subscription is
// disposed. Events reach the subscriber on the main thread. A URL OkHttp cannot use ends the stream
// with an error instead of throwing.
package com.dhh.websocket;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Only get and setConfig are given here, while the library also keeps the sockets it opens so that
 * callers can send to them by URL, for example with RxWebSocket.send(url, text).
 */
public final class RxWebSocket {

    private static final int NORMAL_CLOSURE = 1000;

    private static Config config;

    private RxWebSocket() {
    }

    /**
     * Applies to connections opened after the call.
     */
    public static synchronized void setConfig(Config newConfig) {
        config = newConfig;
    }

    private static synchronized Config config() {
        if (config == null) {
            config = Config.defaults();
        }
        return config;
    }

    /**
     * Each call builds a new stream, and each subscription opens its own socket, whereas the
     * library keeps one shared stream per URL so that its subscribers share a single connection.
     */
    public static Observable<WebSocketInfo> get(final String url) {
        return Observable.<WebSocketInfo>create(emitter -> {
            Config settings = config();
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (RuntimeException e) {
                log(settings, "bad WebSocket url: " + url);
                emitter.tryOnError(new IllegalArgumentException("bad WebSocket url: " + url, e));
                return;
            }
            Connection connection = new Connection(emitter.serialize(), url, request, settings);
            emitter.setDisposable(connection);
            connection.connect();
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static void log(Config config, String message) {
        if (config.showLog) {
            Log.d(config.logTag, message);
        }
    }

    /**
     * One subscription's link and its reopening. Disposing it stops reconnecting and closes the
     * socket.
     */
    private static final class Connection extends WebSocketListener implements Disposable {
        private final ObservableEmitter<WebSocketInfo> emitter;
        private final String url;
        private final Request request;
        private final Config config;
        private WebSocket current;
        private boolean opened;
        private boolean stopped;
        private Disposable pendingReconnect;

        Connection(ObservableEmitter<WebSocketInfo> emitter, String url, Request request, Config config) {
            this.emitter = emitter;
            this.url = url;
            this.request = request;
            this.config = config;
        }

        synchronized void connect() {
            if (stopped) {
                return;
            }
            log(config, "connecting " + url);
            opened = false;
            current = config.client.newWebSocket(request, this);
        }

        private synchronized boolean isCurrent(WebSocket webSocket) {
            return !stopped && webSocket == current;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (this) {
                if (!isCurrent(webSocket)) {
                    return;
                }
                opened = true;
            }
            log(config, "open " + url);
            emitter.onNext(WebSocketInfo.open(webSocket));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (isCurrent(webSocket)) {
                emitter.onNext(WebSocketInfo.text(webSocket, text));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (isCurrent(webSocket)) {
                emitter.onNext(WebSocketInfo.bytes(webSocket, bytes));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close frame so that the link can finish closing.
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (!isCurrent(webSocket)) {
                return;
            }
            log(config, "closed by server " + url + " (" + code + ")");
            emitter.onComplete();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (this) {
                if (!isCurrent(webSocket)) {
                    return;
                }
                current = null;
                log(config, "link failed " + url + ": " + t + "; reconnect in " + config.reconnectIntervalMillis + " ms");
                pendingReconnect = Schedulers.io().scheduleDirect(this::reconnect, config.reconnectIntervalMillis, TimeUnit.MILLISECONDS);
            }
        }

        private void reconnect() {
            synchronized (this) {
                if (stopped) {
                    return;
                }
                pendingReconnect = null;
            }
            emitter.onNext(WebSocketInfo.reconnect());
            connect();
        }

        @Override
        public void dispose() {
            WebSocket socket;
            boolean wasOpen;
            synchronized (this) {
                if (stopped) {
                    return;
                }
                stopped = true;
                if (pendingReconnect != null) {
                    pendingReconnect.dispose();
                    pendingReconnect = null;
                }
                socket = current;
                wasOpen = opened;
                current = null;
            }
            if (socket != null) {
                log(config, "closing " + url);
                if (wasOpen) {
                    socket.close(NORMAL_CLOSURE, null);
                } else {
                    socket.cancel();
                }
            }
        }

        @Override
        public synchronized boolean isDisposed() {
            return stopped;
        }
    }
}
