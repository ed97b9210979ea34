// Stand-in for the RxWebSocket library (com.dhh.websocket): an observer of a socket stream that
// turns its events into callbacks. RxWebSocket delivers them on the main thread.
package com.dhh.websocket;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;
import okio.ByteString;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private Disposable disposable;

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
    }

    /**
     * Leaves the stream, which closes its socket.
     */
    public final void dispose() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public final void onNext(WebSocketInfo info) {
        if (info.isOnOpen()) {
            onOpen(info.getWebSocket());
        } else if (info.getStringMsg() != null) {
            onMessage(info.getStringMsg());
        } else if (info.getByteStringMsg() != null) {
            onMessage(info.getByteStringMsg());
        } else if (info.isOnReconnect()) {
            onReconnect();
        }
    }

    /**
     * The server closed the link in an orderly way; the stream ends here.
     */
    @Override
    public final void onComplete() {
        onClose();
    }

    /**
     * The stream failed for good, for example because the URL is empty or malformed.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(Config.DEFAULT_LOG_TAG, "WebSocket stream failed", e);
    }

    /**
     * The link is open; the socket can be used to send.
     */
    public void onOpen(WebSocket webSocket) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /**
     * The link failed and a new connection attempt starts now.
     */
    protected void onReconnect() {
    }

    protected void onClose() {
    }
}
