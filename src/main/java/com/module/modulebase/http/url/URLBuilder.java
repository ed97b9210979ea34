/*
 * Holds the API base URL and points URLs at a stand-in server when the Java system property
 * "courier.server" (e.g. "http://127.0.0.1:8080") is set: redirect swaps the scheme, host and
 * port of a URL for the server's and keeps its path, query and fragment. Without the property every
 * URL stays as given. The base URL itself is kept as set; RxJava2RetrofitClient's interceptor
 * redirects each request.
 */
package com.module.modulebase.http.url;

import java.util.Locale;

public class URLBuilder {

    public static final String SERVER_PROPERTY = "courier.server";

    private static final URLBuilder INSTANCE = new URLBuilder();

    private String hostUrl;

    private URLBuilder() {
    }

    public static URLBuilder ins() {
        return INSTANCE;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    /**
     * The base URL given to setHostUrl, as given; null before setHostUrl.
     */
    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * Returns url with the stand-in server's scheme, host and port, or url unchanged when the
     * property is unset or url is not absolute. ws/wss URLs get ws for an http server and wss for
     * an https one. Example: with "http://127.0.0.1:8080",
     * "wss://push.example/ws?token=a" becomes "ws://127.0.0.1:8080/ws?token=a".
     */
    public String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        server = server.trim();
        if (!server.contains("://")) {
            server = "http://" + server;
        }
        int urlSchemeEnd = url.indexOf("://");
        if (urlSchemeEnd <= 0) {
            return url;
        }
        int serverSchemeEnd = server.indexOf("://");
        String serverScheme = server.substring(0, serverSchemeEnd).toLowerCase(Locale.ROOT);
        String serverAuthority = server.substring(serverSchemeEnd + 3, authorityEnd(server, serverSchemeEnd + 3));
        if (serverAuthority.isEmpty()) {
            return url;
        }
        boolean secure = serverScheme.equals("https") || serverScheme.equals("wss");
        String urlScheme = url.substring(0, urlSchemeEnd).toLowerCase(Locale.ROOT);
        String scheme;
        if (urlScheme.equals("ws") || urlScheme.equals("wss")) {
            scheme = secure ? "wss" : "ws";
        } else {
            scheme = secure ? "https" : "http";
        }
        // Path, query and fragment are copied as they are, without decoding.
        String rest = url.substring(authorityEnd(url, urlSchemeEnd + 3));
        return scheme + "://" + serverAuthority + rest;
    }

    /**
     * Index where the authority that starts at start ends: the first '/', '?' or '#', or the end.
     */
    private static int authorityEnd(String url, int start) {
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                return i;
            }
        }
        return url.length();
    }
}
