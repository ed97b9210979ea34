// Stand-in for the RxWebSocket library (com.dhh.websocket): get(url) gives an Observable over an
// OkHttp WebSocket. One connection is shared by all subscribers of a URL; it is opened by the first
// subscription, reopened after the configured interval when the link fails, and closed when the
// last subscription is disposed. Events reach subscribers on the main thread. A URL OkHttp cannot
// use ends the stream with an error instead of throwing.
package com.dhh.websocket;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class RxWebSocket {

    private static final int NORMAL_CLOSURE = 1000;

    private static Config config;
    private static final Map<String, SharedSocket> sockets = new HashMap<>();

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

    public static Observable<WebSocketInfo> get(String url) {
        synchronized (sockets) {
            SharedSocket socket = sockets.get(url);
            if (socket == null) {
                socket = new SharedSocket(url, config());
                sockets.put(url, socket);
            }
            return socket.observable;
        }
    }

    private static void forget(SharedSocket socket) {
        synchronized (sockets) {
            if (sockets.get(socket.url) == socket) {
                sockets.remove(socket.url);
            }
        }
    }

    private static void log(Config config, String message) {
        if (config.showLog) {
            Log.d(config.logTag, message);
        }
    }

    /**
     * The stream of one URL. A subscriber that joins an open link first gets the open event.
     */
    private static final class SharedSocket implements ObservableOnSubscribe<WebSocketInfo> {
        final String url;
        final Config config;
        final Observable<WebSocketInfo> observable;
        private volatile WebSocket openSocket;

        SharedSocket(String url, Config config) {
            this.url = url;
            this.config = config;
            final Observable<WebSocketInfo> shared = Observable.create(this)
                    .doFinally(() -> {
                        openSocket = null;
                        forget(SharedSocket.this);
                    })
                    .share();
            observable = Observable.defer(() -> {
                WebSocket open = openSocket;
                return open != null ? shared.startWith(WebSocketInfo.open(open)) : shared;
            }).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public void subscribe(ObservableEmitter<WebSocketInfo> emitter) {
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (RuntimeException e) {
                log(config, "bad WebSocket url: " + url);
                emitter.tryOnError(new IllegalArgumentException("bad WebSocket url: " + url, e));
                return;
            }
            Connection connection = new Connection(emitter.serialize(), request);
            emitter.setDisposable(connection);
            connection.connect();
        }

        /**
         * One link and its reopening. Disposing it stops reconnecting and closes the socket.
         */
        private final class Connection extends WebSocketListener implements Disposable {
            private final ObservableEmitter<WebSocketInfo> emitter;
            private final Request request;
            private WebSocket current;
            private boolean opened;
            private boolean stopped;
            private Disposable pendingReconnect;

            Connection(ObservableEmitter<WebSocketInfo> emitter, Request request) {
                this.emitter = emitter;
                this.request = request;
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
                openSocket = webSocket;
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
                openSocket = null;
                emitter.onComplete();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (this) {
                    if (!isCurrent(webSocket)) {
                        return;
                    }
                    current = null;
                    openSocket = null;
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
                openSocket = null;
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
}
