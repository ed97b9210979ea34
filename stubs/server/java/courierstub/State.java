// Part of the stand-in for the courier back end: the in-memory data, its seed and shared operations.
package courierstub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;

    static class User {
        long id;
        String phone;
        String password;
        String payPassword;
        long money;
        long frozen;
        long point;
        int level = 1;
        long createdAt;
        String wechat;
        String customId;
    }

    static class SmsCode {
        String phone;
        String type;
        String code;
        long expiresAt;
    }

    static class Verified {
        String phone;
        String type;
        long expiresAt;
    }

    static class Address {
        long id;
        long userId;
        int kind;
        String name;
        String formatted;
        String address;
        String person;
        String tel;
        String district;
        String province;
        String city;
        double lat;
        double lng;
        long usedAt;
    }

    static class Coupon {
        long id;
        long userId;
        int type;
        String name;
        long reduce;
        String discount;
        long cap;
        long min;
        int expressType;
        long createdAt;
        long expiresAt;
        long usedAt;
        String orderId;
    }

    static class Person {
        String name;
        String address;
        String formatted;
        String person;
        String tel;
        String adcode;
        double lat;
        double lng;
    }

    static class Track {
        final String title;
        final long at;

        Track(String title, long at) {
            this.title = title;
            this.at = at;
        }
    }

    static class Rider {
        final String name;
        final String phone;
        double scoreSum;
        int ratings;

        Rider(String name, String phone, double score) {
            this.name = name;
            this.phone = phone;
            this.scoreSum = score * 10;
            this.ratings = 10;
        }

        double score() {
            return Math.round(scoreSum / ratings * 10) / 10.0;
        }
    }

    static class Quote {
        int meters;
        int weight;
        long start;
        long mileage;
        long weightMoney;
        long night;
        long weather;
        long bridge;
        long tip;
        long discount;
        Coupon coupon;
        int couponCount;

        long total() {
            return start + mileage + weightMoney + night + weather + bridge;
        }

        long pay() {
            return Math.max(1, total() - discount) + tip;
        }
    }

    static class Order {
        String id;
        String sn;
        long userId;
        int expressType;
        int status;
        int applyType = 1;
        long applyAt;
        String goodsType;
        String goodsTypeId;
        boolean needCode;
        String remark;
        String label;
        String estimateFee;
        Person shipper;
        Person receiver;
        Quote quote;
        final List<Track> tracks = new ArrayList<>();
        long createdAt;
        long payDeadline;
        long paidAt;
        long waitDeadline;
        long changedAt;
        int riderStep;
        long stepAt;
        Rider rider;
        String pickupCode = "";
        String receiveCode = "";
        String pendingPay;
        String payType;
        int commentScore;
        String commentContent;
        String cancelReason;
    }

    static class Recharge {
        String sn;
        long userId;
        long money;
        long bonus;
        int optionId;
        int flag;
        int status = 1;
        long createdAt;
        long paidAt;
    }

    static class Record {
        long userId;
        long at;
        long amount;
        String targetId;
        int targetType;
    }

    static class Note {
        long userId;
        long at;
        String title;
        String content;
        String orderId;
        String orderSn;
        int status;
        int type;
    }

    static class Notification {
        int id;
        String title;
        String content;
        String label;
        long at;
    }

    static class RechargeOption {
        int id;
        int type;
        long money;
        int stock;
        String label;
        String typeLabel;
        String unit;
        long bonus;
        boolean recommend;
    }

    static class Version {
        int code = 102;
        String name = "1.1.1";
        boolean force;
        String content = "修复已知问题，提升稳定性";
    }

    final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> wxPending = new HashMap<>();
    final List<SmsCode> smsCodes = new ArrayList<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Verified> verifyKeys = new HashMap<>();
    final Map<String, Long> phoneVerifiedAt = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<String, Recharge> recharges = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<String[]> goodsTypes = new ArrayList<>();
    final List<RechargeOption> rechargeOptions = new ArrayList<>();
    final List<String[]> areas = new ArrayList<>();
    final List<String[]> buyItems = new ArrayList<>();
    final List<String[]> promotions = new ArrayList<>();
    final List<Rider> riders = new ArrayList<>();
    final Version version = new Version();
    final Set<Long> pushQueue = new LinkedHashSet<>();
    final long memberStart;
    String baseUrl = "";
    private long nextId = 1;
    private long nextOrder = 10001;

    State() {
        long now = now();
        memberStart = now - DAY;
        goodsTypes.add(new String[]{"1", "文件"});
        goodsTypes.add(new String[]{"2", "食品饮料"});
        goodsTypes.add(new String[]{"3", "鲜花"});
        goodsTypes.add(new String[]{"4", "蛋糕"});
        goodsTypes.add(new String[]{"5", "数码产品"});
        goodsTypes.add(new String[]{"6", "其他"});
        // id, type, money (yuan), stock, label, type label, bonus (yuan), recommended
        addOption(1, 1, 50, -1, "", "", 0, false);
        addOption(2, 2, 100, -1, "送", "充值赠送", 10, true);
        addOption(3, 2, 200, -1, "送", "充值赠送", 30, false);
        addOption(4, 3, 500, 5, "送", "限量", 100, false);
        addOption(5, 1, 0, -1, "", "其他金额", 0, false);
        // province code, city code, province, city, initial letter of the city's pinyin
        areas.add(new String[]{"420000", "420100", "湖北省", "武汉市", "W"});
        areas.add(new String[]{"430000", "430100", "湖南省", "长沙市", "C"});
        areas.add(new String[]{"330000", "330100", "浙江省", "杭州市", "H"});
        // type (1 banner, 2 grid), picture, link, label, note (comma separated goods labels)
        buyItems.add(new String[]{"1", "banner_1", "/stub/h5/buy_guide.html", "帮我买", ""});
        buyItems.add(new String[]{"1", "banner_2", "", "买早餐", "豆浆,油条,热干面"});
        buyItems.add(new String[]{"2", "grid_food", "", "买早餐", "豆浆,油条,热干面,包子"});
        buyItems.add(new String[]{"2", "grid_drug", "", "买药品", "感冒药,创可贴,口罩"});
        buyItems.add(new String[]{"2", "grid_fruit", "", "买水果", "苹果,香蕉,西瓜"});
        buyItems.add(new String[]{"2", "grid_daily", "", "日用品", "纸巾,牙膏,洗发水"});
        promotions.add(new String[]{"promo_new_user", "/stub/h5/new_user.html", "新用户下单立减"});
        riders.add(new Rider("张师傅", "13900000001", 4.9));
        riders.add(new Rider("李师傅", "13900000002", 4.7));
        riders.add(new Rider("王师傅", "13900000003", 4.8));
        addNotification("平台服务升级公告", "<p>为提供更好的服务，同城配送服务已覆盖<b>武汉、长沙、杭州</b>三城。</p>", now - 3 * DAY);
        addNotification("夜间配送说明", "<p>22:00 至次日 06:00 下单将加收夜间费 5 元。</p>", now - DAY);
    }

    private void addOption(int id, int type, long yuan, int stock, String label, String typeLabel, long bonusYuan,
                           boolean recommend) {
        RechargeOption o = new RechargeOption();
        o.id = id;
        o.type = type;
        o.money = yuan * 100;
        o.stock = stock;
        o.label = label;
        o.typeLabel = typeLabel;
        o.unit = "元";
        o.bonus = bonusYuan * 100;
        o.recommend = recommend;
        rechargeOptions.add(o);
    }

    void addNotification(String title, String html, long at) {
        Notification n = new Notification();
        n.id = notifications.size() + 1;
        n.title = title;
        n.content = html;
        n.label = html.replaceAll("<[^>]+>", "");
        n.at = at;
        notifications.add(0, n);
    }

    long now() {
        return System.currentTimeMillis();
    }

    long newId() {
        return nextId++;
    }

    String newOrderId() {
        return String.valueOf(nextOrder++);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    String hex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    String sn(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + digits(4);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByWechat(String account) {
        for (User u : users.values()) {
            if (account.equals(u.wechat)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        String t = Api.stripBearer(token);
        Long id = t == null ? null : tokens.get(t);
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) {
        String t = hex(40);
        tokens.put(t, u.id);
        return t;
    }

    /** A new account gets its welcome coupons; one of them already expired, as a history example. */
    User newUser(String phone) {
        long now = now();
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.createdAt = now;
        u.customId = "C" + (100000 + u.id);
        users.put(u.id, u);
        giveCoupon(u, 3, "新人无门槛券", 500, null, 0, 0, 0, now + 30 * DAY);
        giveCoupon(u, 1, "满30减8", 800, null, 0, 3000, 0, now + 30 * DAY);
        giveCoupon(u, 2, "帮我买8.5折券", 0, "8.5", 1000, 0, 2, now + 15 * DAY);
        giveCoupon(u, 1, "满20减3", 300, null, 0, 2000, 0, now - DAY);
        System.out.println("[account] new user " + u.id + " phone " + phone);
        return u;
    }

    void giveCoupon(User u, int type, String name, long reduce, String discount, long cap, long min,
                    int expressType, long expiresAt) {
        Coupon c = new Coupon();
        c.id = newId();
        c.userId = u.id;
        c.type = type;
        c.name = name;
        c.reduce = reduce;
        c.discount = discount;
        c.cap = cap;
        c.min = min;
        c.expressType = expressType;
        c.createdAt = now();
        c.expiresAt = expiresAt;
        coupons.add(c);
    }

    Coupon coupon(User u, String id) {
        for (Coupon c : coupons) {
            if (c.userId == u.id && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    boolean usable(Coupon c) {
        return c.usedAt == 0 && c.expiresAt > now();
    }

    /** Why the coupon does not fit an order of this total and type; null when it fits. */
    String unfitReason(Coupon c, long total, int expressType) {
        if (c.expressType != 0 && expressType != 0 && c.expressType != expressType) {
            return "仅限" + expressName(c.expressType) + "订单使用";
        }
        if (total < c.min) {
            return "订单金额未满" + Api.plain(c.min) + "元";
        }
        return null;
    }

    /** The amount the coupon takes off this total. */
    long reduceFor(Coupon c, long total) {
        if (c.type == 2) {
            long off = total - Math.round(total * Double.parseDouble(c.discount) / 10.0);
            return c.cap > 0 ? Math.min(off, c.cap) : off;
        }
        return c.reduce;
    }

    List<String> couponNotes(Coupon c) {
        List<String> notes = new ArrayList<>();
        notes.add(c.min > 0 ? "订单金额满" + Api.plain(c.min) + "元可用" : "无金额门槛");
        if (c.type == 2 && c.cap > 0) {
            notes.add("最多优惠" + Api.plain(c.cap) + "元");
        }
        notes.add(c.expressType == 0 ? "适用于全部订单类型" : "仅限" + expressName(c.expressType) + "订单使用");
        notes.add("每个订单限用一张，取消订单后退回");
        return notes;
    }

    int usableCouponCount(User u) {
        int n = 0;
        for (Coupon c : coupons) {
            if (c.userId == u.id && usable(c)) {
                n++;
            }
        }
        return n;
    }

    static String expressName(int expressType) {
        switch (expressType) {
            case 1:
                return "帮我送";
            case 2:
                return "帮我买";
            case 3:
                return "帮我取";
            default:
                return "全部";
        }
    }

    void record(User u, long amount, int targetType, String targetId) {
        Record r = new Record();
        r.userId = u.id;
        r.at = now();
        r.amount = amount;
        r.targetType = targetType;
        r.targetId = targetId;
        records.add(0, r);
    }

    /** Writes an order note for the owner, adds the order track entry and queues a "pull" push. */
    void orderEvent(Order o, String title, String content) {
        long now = now();
        o.tracks.add(0, new Track(content, now));
        o.changedAt = now;
        Note n = new Note();
        n.userId = o.userId;
        n.at = now;
        n.title = title;
        n.content = content + "（订单号 " + o.sn + "）";
        n.orderId = o.id;
        n.orderSn = o.sn;
        n.status = o.status;
        n.type = o.expressType;
        notes.add(0, n);
        pushQueue.add(o.userId);
    }

    List<Long> takePushes() {
        List<Long> l = new ArrayList<>(pushQueue);
        pushQueue.clear();
        return l;
    }

    String link(String path) {
        return path == null || path.isEmpty() ? "" : baseUrl + path;
    }

    String image(String name) {
        return baseUrl + "/stub/img/" + name + ".png";
    }

    static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }
}
