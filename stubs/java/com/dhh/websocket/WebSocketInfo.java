// Stand-in for the RxWebSocket library (com.dhh.websocket): one event of a socket stream, the link
// opened, a text or binary message, or a reconnect attempt.
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

public final class WebSocketInfo {

    private final WebSocket webSocket;
    private final String stringMsg;
    private final ByteString byteStringMsg;
    private final boolean onOpen;
    private final boolean onReconnect;

    private WebSocketInfo(WebSocket webSocket, String stringMsg, ByteString byteStringMsg, boolean onOpen, boolean onReconnect) {
        this.webSocket = webSocket;
        this.stringMsg = stringMsg;
        this.byteStringMsg = byteStringMsg;
        this.onOpen = onOpen;
        this.onReconnect = onReconnect;
    }

    static WebSocketInfo open(WebSocket webSocket) {
        return new WebSocketInfo(webSocket, null, null, true, false);
    }

    static WebSocketInfo text(WebSocket webSocket, String text) {
        return new WebSocketInfo(webSocket, text, null, false, false);
    }

    static WebSocketInfo bytes(WebSocket webSocket, ByteString bytes) {
        return new WebSocketInfo(webSocket, null, bytes, false, false);
    }

    static WebSocketInfo reconnect() {
        return new WebSocketInfo(null, null, null, false, true);
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public String getStringMsg() {
        return stringMsg;
    }

    public ByteString getByteStringMsg() {
        return byteStringMsg;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public boolean isOnReconnect() {
        return onReconnect;
    }
}
