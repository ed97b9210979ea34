// Part of the stand-in for the courier back end: the HTTP/WebSocket server, its routes, console and in-process API.
package courierstub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import courierstub.Api.Fail;
import courierstub.Api.Req;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * In-memory stand-in for the courier API (/api/...), its push socket (/ws?token=..&type=courier_user)
 * and a few helper endpoints (/stub/...). Start: {@code new CourierServer().start(0)}, or run main.
 */
public final class CourierServer {

    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("auth/proof", "auth/verify",
            "auth/appLogin", "auth/appRegister", "auth/appWeChatLogin", "auth/appBindPhone", "order/goods/type"));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final State s = new State();
    private final Accounts accounts = new Accounts(s);
    private final Wallet wallet = new Wallet(s);
    private final Orders orders = new Orders(s, wallet);
    private final Home home = new Home(s);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<Long, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private MockWebServer server;
    private ScheduledExecutorService sweeper;
    private volatile boolean logRequests;

    // ---------------------------------------------------------------- in-process API

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public synchronized void start(int port) throws IOException {
        MOCK_LOG.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        synchronized (s) {
            s.baseUrl = url();
        }
        sweeper = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "courier-stand-in-sweeper");
            t.setDaemon(true);
            return t;
        });
        sweeper.scheduleWithFixedDelay(this::sweep, 5, 5, TimeUnit.SECONDS);
    }

    /** "http://127.0.0.1:port" — the value for the app's server system property. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (s) {
            return accounts.lastSmsCode(phone);
        }
    }

    /** Rider side: moves the order to its next state and pushes "pull" to the owner. */
    public String advanceOrder(String orderId) {
        String result;
        List<Long> pushes;
        synchronized (s) {
            try {
                result = orders.advance(orderId);
            } catch (Fail f) {
                throw new IllegalStateException(f.getMessage());
            } finally {
                pushes = s.takePushes();
            }
        }
        push(pushes);
        return result;
    }

    /** Payment gateway side: completes a WeChat/Alipay payment of an order or a recharge by its order_sn. */
    public boolean confirmPayment(String orderSn) {
        boolean done;
        List<Long> pushes;
        synchronized (s) {
            try {
                done = wallet.confirmRecharge(orderSn) || orders.confirmThirdParty(orderSn);
            } catch (Fail f) {
                throw new IllegalStateException(f.getMessage());
            } finally {
                pushes = s.takePushes();
            }
        }
        push(pushes);
        return done;
    }

    /** The order's status, or null when there is no such order. */
    public Integer orderStatus(String orderId) {
        synchronized (s) {
            State.Order o = s.orders.get(orderId);
            return o == null ? null : o.status;
        }
    }

    /** The version that app/url reports for Android (default 102 / 1.1.1, not forced). */
    public void setLatestVersion(int versionCode, String versionName, boolean force, String content) {
        synchronized (s) {
            s.version.code = versionCode;
            s.version.name = versionName;
            s.version.force = force;
            s.version.content = content;
        }
    }

    /** How many push sockets the user of this token holds open; fails for a token the server did not issue. */
    public int openSockets(String token) {
        final State.User u;
        synchronized (s) {
            u = s.userByToken(token);
        }
        if (u == null) {
            throw new IllegalArgumentException("unknown token");
        }
        Set<WebSocket> set = sockets.get(u.id);
        return set == null ? 0 : set.size();
    }

    public void setLogRequests(boolean on) {
        logRequests = on;
    }

    public synchronized void shutdown() throws IOException {
        if (sweeper != null) {
            sweeper.shutdownNow();
        }
        for (Set<WebSocket> set : sockets.values()) {
            for (WebSocket ws : set) {
                ws.close(1001, "server shutdown");
            }
        }
        sockets.clear();
        if (server != null) {
            server.shutdown();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private MockResponse handle(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        if (url == null) {
            return text(400, "bad request");
        }
        List<String> seg = new ArrayList<>(url.pathSegments());
        seg.removeIf(String::isEmpty);
        String first = seg.isEmpty() ? "" : seg.get(0);
        if ("ws".equals(first)) {
            return socket(url);
        }
        Map<String, String> params = params(r, url);
        String path = String.join("/", seg.subList(Math.min(1, seg.size()), seg.size()));
        if ("stub".equals(first)) {
            return stub(r.getMethod(), path, params);
        }
        if ("api".equals(first)) {
            String token = r.getHeader("Authorization");
            if (token == null) {
                token = r.getHeader("token");
            }
            return api(new Req(r.getMethod().toUpperCase(), path, params, token));
        }
        return text(404, "not found");
    }

    private MockResponse api(Req q) {
        Object body;
        List<Long> pushes;
        synchronized (s) {
            try {
                orders.sweepAll();
                q.user = s.userByToken(q.token);
                boolean guarded = q.path.equals("order") || q.path.startsWith("auth/") || q.path.startsWith("order/");
                if (guarded && !PUBLIC.contains(q.path) && q.user == null) {
                    throw new Fail(Api.LOGIN_EXPIRED, "登录已失效，请重新登录");
                }
                Object data = route(q);
                body = data instanceof Api.Bare ? ((Api.Bare) data).body : Api.envelope(Api.OK, "success", "", data);
            } catch (Fail f) {
                body = Api.envelope(f.code, f.getMessage(), f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                body = Api.envelope(Api.SERVER_ERROR, "服务器内部错误", String.valueOf(e), null);
            } finally {
                pushes = s.takePushes();
            }
        }
        push(pushes);
        String json;
        try {
            json = gson.toJson(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            json = gson.toJson(Api.envelope(Api.SERVER_ERROR, "服务器内部错误", String.valueOf(e), null));
        }
        if (logRequests) {
            System.out.println("[api] " + q.method + " /api/" + q.path + " " + q.params + " -> "
                    + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private Object route(Req q) {
        switch (q.method + " " + q.path) {
            case "GET system/notification":
                return home.notifications(q);
            case "GET opened/id":
                return home.areas(q);
            case "GET promotion":
                return home.promotions(q);
            case "GET scroll/char":
                return home.buyHome(q);
            case "GET activity/member/sep":
                return home.member(q);
            case "GET app/url":
                return home.upgrade(q);
            case "GET auth/note":
                return home.notes(q);
            case "GET auth/proof":
                return accounts.proof(q);
            case "POST auth/verify":
                return accounts.verify(q);
            case "POST auth/appRegister":
                return accounts.register(q);
            case "POST auth/appLogin":
                return accounts.login(q);
            case "POST auth/appWeChatLogin":
                return accounts.wechatLogin(q);
            case "POST auth/appBindPhone":
                return accounts.bindPhone(q);
            case "POST auth/bindWechat":
                return accounts.bindWechat(q);
            case "DELETE auth/unbind/wechat":
                return accounts.unbindWechat(q);
            case "POST auth/change/phone":
                return accounts.changePhone(q);
            case "POST auth/appModifyPassword":
                return accounts.modifyPassword(q);
            case "POST auth/password/change":
                return accounts.changePayPassword(q);
            case "GET auth/me":
                return accounts.me(q);
            case "GET auth/address":
                return orders.addresses(q);
            case "GET auth/coupons":
                return orders.coupons(q);
            case "GET auth/orderCount":
                return orders.counts(q);
            case "GET order/goods/type":
                return orders.goodsTypes(q);
            case "POST order/price":
                return orders.price(q);
            case "GET order/price/details":
                return orders.priceDetails(q);
            case "POST order":
                return orders.place(q);
            case "POST order/help/buy":
                return orders.placeBuy(q);
            case "GET order/list":
                return orders.list(q);
            case "GET order/unFinished":
                return orders.unfinished(q);
            case "GET order/detail":
                return orders.detail(q);
            case "GET order/cancelReason":
                return orders.cancelReasons(q);
            case "POST order/cancel":
                return orders.cancel(q);
            case "POST order/comment":
                return orders.comment(q);
            case "POST order/pay":
                return orders.pay(q);
            case "POST order/isPay":
                return orders.isPay(q);
            case "GET order/rider/location":
                return orders.riderLocation(q);
            case "GET auth/recharge/cnf":
                return wallet.options(q);
            case "POST auth/recharge":
                return wallet.recharge(q);
            case "GET order/checkRecharge":
                return wallet.checkRecharge(q);
            case "GET auth/balance/record":
                return wallet.records(q);
            default:
                break;
        }
        String[] p = q.path.split("/");
        if (p.length == 3 && "auth".equals(p[0]) && "address".equals(p[1])) {
            if ("PUT".equals(q.method)) {
                return orders.editAddress(q, p[2]);
            }
            if ("DELETE".equals(q.method)) {
                return orders.deleteAddress(q, p[2]);
            }
        }
        if (p.length == 3 && "order".equals(p[0]) && "isCancel".equals(p[1]) && "GET".equals(q.method)) {
            return orders.isCancel(q, p[2]);
        }
        throw new Fail(Api.NOT_FOUND, "没有这个接口: " + q.method + " /api/" + q.path);
    }

    // ---------------------------------------------------------------- push socket

    private MockResponse socket(HttpUrl url) {
        final State.User u;
        synchronized (s) {
            u = s.userByToken(url.queryParameter("token"));
        }
        if (u == null) {
            return text(401, "unknown token");
        }
        final long uid = u.id;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                sockets.computeIfAbsent(uid, k -> new CopyOnWriteArraySet<>()).add(ws);
                System.out.println("[push] user " + uid + " connected (" + sockets.get(uid).size() + " socket(s))");
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if ("ping".equalsIgnoreCase(text.trim())) {
                    ws.send("pong");
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                drop(uid, ws);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                drop(uid, ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                drop(uid, ws);
            }
        });
    }

    private void drop(long uid, WebSocket ws) {
        Set<WebSocket> set = sockets.get(uid);
        if (set != null && set.remove(ws)) {
            System.out.println("[push] user " + uid + " disconnected");
        }
    }

    private void push(List<Long> userIds) {
        for (Long uid : userIds) {
            Set<WebSocket> set = sockets.get(uid);
            if (set == null) {
                continue;
            }
            for (WebSocket ws : set) {
                ws.send("pull");
            }
            if (!set.isEmpty()) {
                System.out.println("[push] pull -> user " + uid);
            }
        }
    }

    private void sweep() {
        try {
            // MockWebServer records every request; drop them so a long run does not grow.
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                continue;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        List<Long> pushes;
        synchronized (s) {
            try {
                orders.sweepAll();
                accounts.sweep();
            } finally {
                pushes = s.takePushes();
            }
        }
        push(pushes);
    }

    // ---------------------------------------------------------------- /stub/ helpers

    private MockResponse stub(String method, String path, Map<String, String> params) {
        if (path.startsWith("img/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        }
        if (path.startsWith("h5/")) {
            String name = path.substring(3).replace(".html", "");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                            + "<body><h1>" + name + "</h1><p>活动页（测试环境）</p></body></html>");
        }
        if ("apk/app.apk".equals(path)) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk()));
        }
        if (!"rider/advance".equals(path)) {
            return text(404, "no stand-in endpoint " + method + " /stub/" + path);
        }
        Object data;
        try {
            data = Api.obj("result", advanceOrder(need(params, "order_id")),
                    "status", orderStatus(params.get("order_id")));
        } catch (IllegalStateException e) {
            return json(Api.envelope(Api.FAIL, e.getMessage(), e.getMessage(), null));
        }
        return json(Api.envelope(Api.OK, "success", "", data));
    }

    private static String need(Map<String, String> params, String key) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new IllegalStateException("缺少参数 " + key);
        }
        return v.trim();
    }

    private List<Object> orderSummaries() {
        List<Object> l = new ArrayList<>();
        synchronized (s) {
            for (State.Order o : s.orders.values()) {
                l.add(Api.obj("order_id", o.id, "order_sn", o.sn, "phone", s.users.get(o.userId).phone,
                        "express_type", o.expressType, "status", o.status, "rider_step", o.riderStep,
                        "pay_money", Api.money(o.quote.pay()), "track", o.tracks.get(0).title));
            }
        }
        return l;
    }

    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/stand-in.txt"));
            String text;
            synchronized (s) {
                text = "versionCode=" + s.version.code + "\nversionName=" + s.version.name + "\n";
            }
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request parsing and replies

    private static Map<String, String> params(RecordedRequest r, HttpUrl url) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            m.put(name, url.queryParameter(name));
        }
        if (r.getBodySize() <= 0) {
            return m;
        }
        String body = r.getBody().clone().readUtf8();
        String type = r.getHeader("Content-Type");
        if (type != null && type.contains("json")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                // not a JSON object: ignore the body
            }
            return m;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return v;
        }
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private static MockResponse text(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(body);
    }

    // ---------------------------------------------------------------- console

    /** Usage: java courierstub.CourierServer [port]; reads commands from stdin. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CourierServer server = new CourierServer();
        server.setLogRequests(true);
        server.start(port);
        System.out.println("Courier stand-in running at " + server.url());
        System.out.println("  give the app this address as its server system property");
        System.out.println("  API " + server.url() + "/api/  push " + server.url().replace("http", "ws") + "/ws");
        System.out.println("commands: advance <order_id> | pay <order_sn> | sms <phone> | orders | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "":
                        break;
                    case "advance":
                        System.out.println(server.advanceOrder(w[1]));
                        break;
                    case "pay":
                        System.out.println(server.confirmPayment(w[1]) ? "paid " + w[1] : "no payment " + w[1]);
                        break;
                    case "sms":
                        System.out.println(w[1] + ": " + server.lastSmsCode(w[1]));
                        break;
                    case "orders":
                        for (Object o : server.orderSummaries()) {
                            System.out.println(o);
                        }
                        break;
                    case "quit":
                    case "exit":
                        server.shutdown();
                        return;
                    default:
                        System.out.println("commands: advance <order_id> | pay <order_sn> | sms <phone> | orders | quit");
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("missing argument");
            } catch (IllegalStateException e) {
                System.out.println("failed: " + e.getMessage());
            }
        }
        // stdin closed (e.g. started in the background): keep serving until the process is stopped.
        Thread.currentThread().join();
    }
}
