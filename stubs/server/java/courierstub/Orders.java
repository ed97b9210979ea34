// Part of the stand-in for the courier back end: quotes, coupons, saved addresses, orders, payment and the rider.
package courierstub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import courierstub.Api.Fail;
import courierstub.Api.Req;
import courierstub.State.Address;
import courierstub.State.Coupon;
import courierstub.State.Order;
import courierstub.State.Person;
import courierstub.State.Quote;
import courierstub.State.Track;
import courierstub.State.User;

final class Orders {

    static final long PAY_WINDOW = 15 * State.MINUTE;
    static final long RIDER_WAIT = 30 * State.MINUTE;
    static final long TO_PICKUP = 10 * State.MINUTE;
    private static final int MAX_METERS = 50_000;

    private final State s;
    private final Wallet wallet;

    Orders(State s, Wallet wallet) {
        this.s = s;
        this.wallet = wallet;
    }

    // ---------------------------------------------------------------- catalogue and quotes

    /** GET order/goods/type: [{value, label}]. */
    Object goodsTypes(Req q) {
        List<Object> l = new ArrayList<>();
        for (String[] g : s.goodsTypes) {
            l.add(Api.obj("value", g[0], "label", g[1]));
        }
        return l;
    }

    /** POST order/price: express_type, weight, senders_lng/lat, receivers JSON, [apply_time], [coupon_id], [fee]. */
    Object price(Req q) {
        User u = q.user();
        int expressType = expressType(q);
        Person from = sender(q);
        Person to = receiver(q);
        long when = s.now();
        long apply = Api.parseTime(q.get("apply_time"));
        if (apply > when) {
            when = apply;
        }
        long tip = tip(q);
        Quote x = quote(u, expressType, from, to, weight(q), when, q.get("coupon_id"), tip, false);
        return quoteJson(x, expressType);
    }

    /** GET order/price/details: id → the stored breakdown of a placed order. */
    Object priceDetails(Req q) {
        Order o = own(q, q.need("id"));
        Map<String, Object> m = quoteJson(o.quote, o.expressType);
        m.put("order_id", o.id);
        return m;
    }

    private Quote quote(User u, int expressType, Person from, Person to, int weight, long when, String couponId,
                        long tip, boolean strictCoupon) {
        Quote x = new Quote();
        x.meters = meters(from.lat, from.lng, to.lat, to.lng);
        if (x.meters > MAX_METERS) {
            throw new Fail("超出配送范围，起终点距离不能超过50公里");
        }
        x.weight = weight;
        x.start = expressType == 2 ? 1200 : 1000;
        int extraKm = (int) Math.ceil(Math.max(0, x.meters - 3000) / 1000.0);
        x.mileage = extraKm * 200L;
        x.weightMoney = Math.max(0, weight - 5) * 200L;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        x.night = hour >= 22 || hour < 6 ? 500 : 0;
        x.tip = tip;
        long total = x.total();
        for (Coupon k : s.coupons) {
            if (k.userId == u.id && s.usable(k) && s.unfitReason(k, total, expressType) == null) {
                x.couponCount++;
            }
        }
        if (couponId != null && !couponId.isEmpty()) {
            Coupon k = s.coupon(u, couponId);
            String why = k == null ? "优惠券不存在" : !s.usable(k) ? "优惠券已使用或已过期"
                    : s.unfitReason(k, total, expressType);
            if (why == null) {
                x.coupon = k;
                x.discount = Math.min(s.reduceFor(k, total), total);
            } else if (strictCoupon) {
                throw new Fail("优惠券不可用：" + why);
            }
        }
        return x;
    }

    private Map<String, Object> quoteJson(Quote x, int expressType) {
        long total = x.total();
        return Api.obj("total_money", Api.money(total), "start_price", Api.money(x.start),
                "weight", String.valueOf(x.weight), "night_fee", Api.money(x.night),
                "mileage_price", Api.money(x.mileage), "tip", Api.plain(x.tip),
                "weather_fee", Api.money(x.weather), "bridge_fee", Api.money(x.bridge),
                "weight_money", Api.money(x.weightMoney),
                "coupon_info", x.coupon == null ? null : couponJson(x.coupon, total, expressType, true),
                "total_mileage", String.valueOf(x.meters), "discount_money", Api.plain(x.discount),
                "pay_money", Api.money(x.pay()), "coupon_count", String.valueOf(x.couponCount),
                "isUnUseCoupon", false);
    }

    static int meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    // ---------------------------------------------------------------- coupons

    /** GET auth/coupons: page, type 1 usable / 2 used / 3 expired, [total_money, express_type] to mark fit (active). */
    Object coupons(Req q) {
        User u = q.user();
        int type = q.intOf("type", 1);
        long now = s.now();
        boolean select = !q.get("total_money", "").isEmpty();
        long total = select ? Api.cents(q.get("total_money"), "total_money") : 0;
        int expressType = q.intOf("express_type", 0);
        List<Coupon> mine = new ArrayList<>();
        for (Coupon c : s.coupons) {
            boolean used = c.usedAt > 0;
            boolean expired = !used && c.expiresAt <= now;
            if (c.userId == u.id && (type == 2 ? used : type == 3 ? expired : !used && !expired)) {
                mine.add(c);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coupon c : mine) {
            out.add(couponJson(c, select ? total : -1, expressType, type == 1));
        }
        out.sort(Comparator.comparing(m -> -((Integer) m.get("active"))));
        return Api.page(out, q.intOf("page", 1));
    }

    /** total -1: no order context (reduce_monecy is the coupon's face value or cap). */
    private Map<String, Object> couponJson(Coupon c, long total, int expressType, boolean usableTab) {
        String reason = !usableTab ? (c.usedAt > 0 ? "已使用" : "已过期")
                : total < 0 ? null : s.unfitReason(c, total, expressType);
        long reduce = total < 0 ? (c.type == 2 ? c.cap : c.reduce) : s.reduceFor(c, total);
        String typeLabel = c.type == 1 ? "满减券" : c.type == 2 ? "折扣券" : "无门槛券";
        return Api.obj("id", String.valueOf(c.id), "type", c.type, "name", c.name,
                "reduce_monecy", Api.money(reduce), "discount", c.discount == null ? "" : c.discount,
                "active", usableTab && reason == null ? 1 : 0, "note", s.couponNotes(c),
                "reason", reason == null ? "" : reason, "type_label", typeLabel,
                "expired_at", Api.day(c.expiresAt), "min_money", Api.money(c.min), "express_type", c.expressType);
    }

    // ---------------------------------------------------------------- saved addresses

    /** GET auth/address: page, type 1 start / 2 end. Addresses are remembered from placed orders. */
    Object addresses(Req q) {
        User u = q.user();
        int kind = q.intOf("type", 1);
        List<Address> l = new ArrayList<>();
        for (Address a : s.addresses) {
            if (a.userId == u.id && a.kind == kind) {
                l.add(a);
            }
        }
        l.sort((a, b) -> Long.compare(b.usedAt, a.usedAt));
        List<Object> out = new ArrayList<>();
        for (Address a : Api.page(l, q.intOf("page", 1))) {
            out.add(Api.obj("id", String.valueOf(a.id), "type", a.kind, "name", a.name,
                    "formatted_address", a.formatted, "address", a.address, "person", a.person, "tel", a.tel,
                    "lat", a.lat, "lng", a.lng, "district", a.district, "province", a.province, "city", a.city));
        }
        return out;
    }

    /** PUT auth/address/{id}: person, tel, name, formatted_address, format_address (street), lat, lng, district, province, city. */
    Object editAddress(Req q, String id) {
        Address a = ownAddress(q, id);
        String person = q.need("person");
        String tel = q.need("tel");
        String name = q.need("name");
        double lat = q.doubleOf("lat");
        double lng = q.doubleOf("lng");
        checkPoint(lat, lng);
        a.person = person;
        a.tel = tel;
        a.name = name;
        a.lat = lat;
        a.lng = lng;
        a.formatted = q.get("formatted_address", a.formatted);
        a.address = q.get("format_address", a.address);
        a.district = q.get("district", a.district);
        a.province = q.get("province", a.province);
        a.city = q.get("city", a.city);
        return null;
    }

    /** DELETE auth/address/{id}. */
    Object deleteAddress(Req q, String id) {
        s.addresses.remove(ownAddress(q, id));
        return null;
    }

    private Address ownAddress(Req q, String id) {
        User u = q.user();
        for (Address a : s.addresses) {
            if (a.userId == u.id && String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        throw new Fail(Api.NOT_FOUND, "地址不存在");
    }

    private void remember(User u, int kind, Person p) {
        long now = s.now();
        for (Address a : s.addresses) {
            if (a.userId == u.id && a.kind == kind && eq(a.name, p.name) && eq(a.person, p.person)
                    && eq(a.tel, p.tel) && Math.abs(a.lat - p.lat) < 1e-5 && Math.abs(a.lng - p.lng) < 1e-5) {
                a.usedAt = now;
                return;
            }
        }
        Address a = new Address();
        a.id = s.newId();
        a.userId = u.id;
        a.kind = kind;
        a.name = p.name;
        a.formatted = p.formatted;
        a.address = p.address;
        a.person = p.person;
        a.tel = p.tel;
        a.district = p.adcode;
        a.province = "";
        a.city = "";
        a.lat = p.lat;
        a.lng = p.lng;
        a.usedAt = now;
        s.addresses.add(a);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---------------------------------------------------------------- placing orders

    /** POST order: send (express_type 1) or fetch (3) order. */
    Object place(Req q) {
        User u = q.user();
        int expressType = expressType(q);
        if (expressType == 2) {
            throw new Fail(Api.BAD_PARAM, "帮我买订单请使用代购下单");
        }
        String goods = q.need("goods_type");
        String goodsLabel = null;
        for (String[] g : s.goodsTypes) {
            if (g[0].equals(goods)) {
                goodsLabel = g[1];
            }
        }
        if (goodsLabel == null) {
            throw new Fail(Api.BAD_PARAM, "请选择正确的商品类型");
        }
        Person from = sender(q);
        Person to = receiver(q);
        requireContact(from, "寄件人");
        requireContact(to, "收件人");
        Order o = newOrder(u, expressType, from, to);
        o.goodsTypeId = goods;
        o.goodsType = goodsLabel;
        o.needCode = "1".equals(q.get("need_code"));
        o.remark = q.get("remark", "");
        if ("2".equals(q.get("apply_type"))) {
            long at = Api.parseTime(q.get("apply_time"));
            if (at < 0) {
                throw new Fail(Api.BAD_PARAM, "预约时间格式不正确");
            }
            if (at <= s.now()) {
                throw new Fail("预约时间须晚于当前时间");
            }
            if (at > s.now() + 7 * State.DAY) {
                throw new Fail("最多可预约7天内的时间");
            }
            o.applyType = 2;
            o.applyAt = at;
        }
        return finish(q, u, o, weight(q), o.applyType == 2 ? o.applyAt : s.now());
    }

    /** POST order/help/buy: buy order (express_type 2) with flat senders_ (shop) and receivers_ fields. */
    Object placeBuy(Req q) {
        User u = q.user();
        Person shop = flatPerson(q, "senders_", true);
        Person to = flatPerson(q, "receivers_", true);
        requireContact(to, "收货人");
        String remark = q.get("remark", "");
        if (remark.isEmpty()) {
            throw new Fail(Api.BAD_PARAM, "请填写需要购买的商品");
        }
        Order o = newOrder(u, 2, shop, to);
        o.goodsTypeId = "0";
        o.goodsType = "代购商品";
        o.remark = remark;
        o.label = q.get("label", "");
        o.estimateFee = q.get("estimate_fee", "");
        return finish(q, u, o, 5, s.now());
    }

    private Order newOrder(User u, int expressType, Person from, Person to) {
        Order o = new Order();
        o.id = s.newOrderId();
        o.sn = s.sn("CS");
        o.userId = u.id;
        o.expressType = expressType;
        o.shipper = from;
        o.receiver = to;
        o.createdAt = s.now();
        o.payDeadline = o.createdAt + PAY_WINDOW;
        o.status = 1;
        return o;
    }

    private Object finish(Req q, User u, Order o, int weight, long when) {
        long tip = tip(q);
        if (tip < 0) {
            throw new Fail(Api.BAD_PARAM, "小费不能为负数");
        }
        o.quote = quote(u, o.expressType, o.shipper, o.receiver, weight, when, q.get("user_coupon_id"), tip, true);
        if (o.quote.coupon != null) {
            o.quote.coupon.usedAt = s.now();
            o.quote.coupon.orderId = o.id;
        }
        s.orders.put(o.id, o);
        remember(u, 1, o.shipper);
        remember(u, 2, o.receiver);
        s.orderEvent(o, "订单已提交", "订单已提交，请在15分钟内完成支付");
        return Api.obj("order_id", o.id, "order_sn", o.sn);
    }

    private int expressType(Req q) {
        int t = q.intOf("express_type", 1);
        if (t < 1 || t > 3) {
            throw new Fail(Api.BAD_PARAM, "订单类型不正确");
        }
        return t;
    }

    private int weight(Req q) {
        int w = q.intOf("weight", 1);
        if (w <= 0 || w > 100) {
            throw new Fail(Api.BAD_PARAM, "物品重量须在1到100公斤之间");
        }
        return w;
    }

    /** The optional tip (form field fee) in cents, 0 when absent. */
    private static long tip(Req q) {
        return q.get("fee", "").isEmpty() ? 0 : Api.cents(q.get("fee"), "小费");
    }

    private Person sender(Req q) {
        return flatPerson(q, "senders_", false);
    }

    /**
     * A Person from flat form fields: prefix ("senders_" or "receivers_") + name, address,
     * formatted_address, person, tel, district, lat, lng. A buy order requires the name and lets the
     * address default to the formatted address.
     */
    private static Person flatPerson(Req q, String prefix, boolean buy) {
        Person p = new Person();
        p.name = buy ? q.need(prefix + "name") : q.get(prefix + "name", "");
        p.formatted = q.get(prefix + "formatted_address", "");
        p.address = q.get(prefix + "address", buy ? p.formatted : "");
        p.person = q.get(prefix + "person", "");
        p.tel = q.get(prefix + "tel", "");
        p.adcode = q.get(prefix + "district", "");
        p.lat = q.doubleOf(prefix + "lat");
        p.lng = q.doubleOf(prefix + "lng");
        checkPoint(p.lat, p.lng);
        return p;
    }

    private Person receiver(Req q) {
        JsonObject r;
        try {
            JsonElement e = JsonParser.parseString(q.need("receivers"));
            JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : null;
            r = a != null && a.size() > 0 ? a.get(0).getAsJsonObject() : e.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Fail) {
                throw e;
            }
            throw new Fail(Api.BAD_PARAM, "收件人信息格式不正确");
        }
        Person p = new Person();
        p.name = str(r, "name");
        p.person = str(r, "person");
        p.tel = str(r, "tel");
        p.adcode = str(r, "district");
        p.formatted = str(r, "formatted_address");
        p.address = str(r, "format_address");
        try {
            p.lat = Double.parseDouble(str(r, "lat"));
            p.lng = Double.parseDouble(str(r, "lng"));
        } catch (NumberFormatException e) {
            throw new Fail(Api.BAD_PARAM, "收件地址坐标不正确");
        }
        checkPoint(p.lat, p.lng);
        return p;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static void checkPoint(double lat, double lng) {
        if (Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new Fail(Api.BAD_PARAM, "请选择有效的地址");
        }
    }

    private static void requireContact(Person p, String who) {
        if (p.person == null || p.person.isEmpty() || p.tel == null || p.tel.isEmpty()) {
            throw new Fail(Api.BAD_PARAM, "请填写" + who + "姓名和电话");
        }
    }

    // ---------------------------------------------------------------- reading orders

    /** GET order/list: page, status 0 all / 1 to pay / 3 in progress / 5 done / -1 cancelled. */
    Object list(Req q) {
        User u = q.user();
        int status = q.intOf("status", 0);
        List<Order> l = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.userId == u.id && inTab(o.status, status)) {
                l.add(o);
            }
        }
        l.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        List<Object> out = new ArrayList<>();
        for (Order o : Api.page(l, q.intOf("page", 1))) {
            out.add(orderJson(o));
        }
        return out;
    }

    private static boolean inTab(int status, int tab) {
        switch (tab) {
            case 0:
                return true;
            case 3:
                return status == 2 || status == 3 || status == 10;
            case 5:
                return status == 4 || status == 5;
            case -1:
                return status < 0;
            default:
                return status == tab;
        }
    }

    /** GET auth/orderCount: {unpaid, conduct, completed, cancelled}. */
    Object counts(Req q) {
        User u = q.user();
        int[] n = new int[4];
        for (Order o : s.orders.values()) {
            if (o.userId == u.id) {
                n[o.status == 1 ? 0 : inTab(o.status, 3) ? 1 : inTab(o.status, 5) ? 2 : 3]++;
            }
        }
        return Api.obj("unpaid", n[0], "conduct", n[1], "completed", n[2], "cancelled", n[3]);
    }

    /** GET order/unFinished: {order_id: [...]} of orders to pay, waiting, on the way or reserved. */
    Object unfinished(Req q) {
        User u = q.user();
        List<String> ids = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.userId == u.id && (o.status == 1 || inTab(o.status, 3))) {
                ids.add(o.id);
            }
        }
        return Api.obj("order_id", ids);
    }

    /** GET order/detail: id. */
    Object detail(Req q) {
        return orderJson(own(q, q.need("id")));
    }

    private Order own(Req q, String id) {
        User u = q.user();
        Order o = s.orders.get(id);
        if (o == null || o.userId != u.id) {
            throw new Fail(Api.NOT_FOUND, "订单不存在");
        }
        return o;
    }

    Map<String, Object> orderJson(Order o) {
        long now = s.now();
        long end = o.status == 1 ? o.payDeadline : o.status == 2 ? o.waitDeadline
                : o.status == 10 ? o.applyAt : o.changedAt;
        List<Object> tracks = new ArrayList<>();
        for (Track t : o.tracks) {
            tracks.add(Api.obj("title", t.title, "updated_at", Api.time(t.at)));
        }
        Object express = null;
        if (o.rider != null) {
            int st = o.riderStep == 1 ? 3 : o.riderStep == 2 ? 6 : 7;
            express = Api.obj("status", st, "realname", o.rider.name, "score", o.rider.score(),
                    "phone", o.rider.phone);
        }
        Object reservation = o.applyType == 2
                ? Api.obj("label", reservationLabel(o.applyAt), "reservation_at", Api.minute(o.applyAt)) : null;
        String code = o.riderStep == 1 ? o.pickupCode : o.riderStep == 2 ? o.receiveCode : "";
        Map<String, Object> receiver = person(o.receiver);
        List<Object> consignee = new ArrayList<>();
        consignee.add(receiver);
        Map<String, Object> m = Api.obj("order_id", o.id, "order_sn", o.sn, "status", o.status,
                "app_status", o.status == 3 ? 2 : o.status >= 4 ? 3 : 1, "express_type", o.expressType,
                "kind", o.applyType, "created_at", Api.time(o.createdAt), "end", Api.time(end),
                "now", Api.time(now), "pay_money", Api.money(o.quote.pay()),
                "total_money", Api.money(o.quote.total()), "fee", Api.plain(o.quote.tip),
                "goods_type", o.goodsType, "goods_type_id", o.goodsTypeId, "weight", String.valueOf(o.quote.weight),
                "remark", o.remark, "label", o.label == null ? "" : o.label,
                "estimate_fee", o.estimateFee == null ? "" : o.estimateFee,
                "user_coupon_id", o.quote.coupon == null ? "" : String.valueOf(o.quote.coupon.id),
                "need_code", o.needCode ? 1 : 0, "code", code,
                "shipper", person(o.shipper), "receiver", receiver, "consignee", consignee,
                "express", express, "order_track", tracks, "newstOrderTrack", tracks.isEmpty() ? null : tracks.get(0),
                "reservation", reservation, "pay_type", o.payType == null ? "" : o.payType,
                "paid_at", o.paidAt == 0 ? "" : Api.time(o.paidAt),
                "cancel_reason", o.cancelReason == null ? "" : o.cancelReason);
        m.put("comment", o.commentScore == 0 ? null
                : Api.obj("score", o.commentScore, "content", o.commentContent));
        return m;
    }

    private static Map<String, Object> person(Person p) {
        return Api.obj("name", p.name, "address", p.address, "formatted_address", p.formatted,
                "person", p.person, "tel", p.tel, "adcode", p.adcode, "district", p.adcode,
                "lat", p.lat, "lng", p.lng);
    }

    private String reservationLabel(long at) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(s.now());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        int days = (int) ((startOfDay(c) - startOfDay(today)) / State.DAY);
        String hm = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        if (days == 0) {
            return "今天 " + hm;
        }
        if (days == 1) {
            return "明天 " + hm;
        }
        return String.format("%02d月%02d日 %s", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), hm);
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    // ---------------------------------------------------------------- cancel and comment

    private static boolean cancellable(Order o) {
        return o.status == 1 || o.status == 2 || o.status == 10 || o.status == 3 && o.riderStep == 1;
    }

    /** GET order/isCancel/{id}: {accept: 1 can cancel / 0}. */
    Object isCancel(Req q, String id) {
        Order o = own(q, id);
        return Api.obj("accept", cancellable(o) ? 1 : 0, "status", o.status);
    }

    /** GET order/cancelReason: id → reasons fitting the order's state. */
    Object cancelReasons(Req q) {
        String id = q.get("id", "");
        Order o = id.isEmpty() ? null : own(q, id);
        if (o != null && o.rider != null) {
            return State.list("骑手联系不上", "骑手要求取消", "骑手取件太慢", "计划有变，不需要了");
        }
        return State.list("计划有变，不需要了", "地址或物品信息填错了", "等待时间太长，没人接单", "重复下单");
    }

    /** POST order/cancel: id, reason. A paid order is refunded to the balance. */
    Object cancel(Req q) {
        Order o = own(q, q.need("id"));
        String reason = q.get("reason", "");
        if (reason.isEmpty()) {
            throw new Fail(Api.BAD_PARAM, "请选择取消原因");
        }
        if (!cancellable(o)) {
            throw new Fail("订单当前状态不可取消");
        }
        cancelOrder(o, -3, reason);
        return null;
    }

    /** status as the app's cancel panel reads it: -3 cancelled by the user, -2 no rider took it, -1 by the system. */
    private void cancelOrder(Order o, int status, String reason) {
        o.status = status;
        o.cancelReason = reason;
        o.pendingPay = null;
        if (o.quote.coupon != null) {
            o.quote.coupon.usedAt = 0;
            o.quote.coupon.orderId = null;
        }
        String text = "订单已取消：" + reason;
        if (o.paidAt > 0) {
            User u = s.users.get(o.userId);
            long amount = o.quote.pay();
            u.money += amount;
            s.record(u, amount, 4, o.id);
            text += "，已退款" + Api.money(amount) + "元至余额";
        }
        s.orderEvent(o, "订单已取消", text);
    }

    /** POST order/comment: id, score 1-5, content. Only delivered (4) orders; they become 5. */
    Object comment(Req q) {
        Order o = own(q, q.need("id"));
        int score = q.intOf("score", 0);
        if (score < 1 || score > 5) {
            throw new Fail(Api.BAD_PARAM, "请选择1到5星评分");
        }
        if (o.status == 5) {
            throw new Fail("该订单已评价");
        }
        if (o.status != 4) {
            throw new Fail("订单完成后才能评价");
        }
        o.commentScore = score;
        o.commentContent = q.get("content", "");
        if (o.rider != null) {
            o.rider.scoreSum += score;
            o.rider.ratings++;
        }
        o.status = 5;
        s.orderEvent(o, "评价成功", "您已评价本次配送：" + score + "星");
        return null;
    }

    // ---------------------------------------------------------------- payment

    /** POST order/pay: id, type 1 WeChat / 2 balance (pay_password) / 3 Alipay. */
    Object pay(Req q) {
        User u = q.user();
        Order o = own(q, q.need("id"));
        if (o.status != 1) {
            throw new Fail(o.status < 0 ? "订单已取消，无法支付" : "订单已支付");
        }
        int type = q.intOf("type", 0);
        long amount = o.quote.pay();
        if (type == 2) {
            if (u.payPassword == null) {
                throw new Fail("尚未设置支付密码，请先设置");
            }
            if (!u.payPassword.equals(q.get("pay_password", ""))) {
                throw new Fail("支付密码错误");
            }
            if (u.money < amount) {
                throw new Fail("账户余额不足，请先充值");
            }
            u.money -= amount;
            s.record(u, -amount, 2, o.id);
            markPaid(o, "balance");
            return null;
        }
        if (type != 1 && type != 3) {
            throw new Fail(Api.BAD_PARAM, "不支持的支付方式");
        }
        o.pendingPay = type == 1 ? "wechat" : "alipay";
        return wallet.payParams(o.sn, amount, State.expressName(o.expressType) + "订单" + o.sn, type == 1);
    }

    /** POST order/isPay: order_id → {status}. */
    Object isPay(Req q) {
        Order o = own(q, q.need("order_id"));
        return Api.obj("status", o.paidAt > 0, "order_id", o.id);
    }

    /** Completes a pending WeChat/Alipay payment of an order (the payment gateway's notice). */
    boolean confirmThirdParty(String sn) {
        for (Order o : s.orders.values()) {
            if (o.sn.equals(sn)) {
                sweep(o);
                if (o.status != 1 || o.pendingPay == null) {
                    throw new Fail("该订单没有待确认的支付");
                }
                markPaid(o, o.pendingPay);
                return true;
            }
        }
        return false;
    }

    private void markPaid(Order o, String payType) {
        long now = s.now();
        o.paidAt = now;
        o.payType = payType;
        o.pendingPay = null;
        if (o.applyType == 2 && o.applyAt > now) {
            o.status = 10;
            s.orderEvent(o, "支付成功", "支付成功，订单将于" + reservationLabel(o.applyAt) + "发布");
        } else {
            publish(o, "支付成功，正在为您寻找骑手");
        }
    }

    private void publish(Order o, String text) {
        o.status = 2;
        o.waitDeadline = s.now() + RIDER_WAIT;
        s.orderEvent(o, "等待接单", text);
    }

    // ---------------------------------------------------------------- rider

    /** GET order/rider/location: id → {location: "lng,lat"} ("" before a rider takes the order). */
    Object riderLocation(Req q) {
        Order o = own(q, q.need("id"));
        if (o.rider == null) {
            return Api.obj("location", "");
        }
        double[] p = riderPoint(o);
        return Api.obj("location", String.format("%.6f,%.6f", p[1], p[0]));
    }

    /** {lat, lng}: toward the pickup after taking the order, toward the drop-off after picking up. */
    private double[] riderPoint(Order o) {
        long elapsed = s.now() - o.stepAt;
        Person a = o.shipper;
        Person b = o.receiver;
        if (o.riderStep == 1) {
            double angle = (Math.abs(o.id.hashCode()) % 360) * Math.PI / 180;
            double startLat = a.lat + 0.01 * Math.sin(angle);
            double startLng = a.lng + 0.012 * Math.cos(angle);
            double f = Math.min(1, elapsed / (double) TO_PICKUP);
            return new double[]{startLat + (a.lat - startLat) * f, startLng + (a.lng - startLng) * f};
        }
        if (o.riderStep == 2) {
            long trip = Math.max(5 * State.MINUTE, o.quote.meters * State.MINUTE / 250);
            double f = Math.min(1, elapsed / (double) trip);
            return new double[]{a.lat + (b.lat - a.lat) * f, a.lng + (b.lng - a.lng) * f};
        }
        return new double[]{b.lat, b.lng};
    }

    /** Moves an order to its next state: 10 → 2 → 3 taken → 3 picked up → 4 delivered. */
    String advance(String id) {
        Order o = s.orders.get(id);
        if (o == null) {
            throw new Fail(Api.NOT_FOUND, "订单不存在: " + id);
        }
        sweep(o);
        long now = s.now();
        if (o.status == 10) {
            publish(o, "预约时间已到，订单已发布，正在为您寻找骑手");
        } else if (o.status == 2) {
            o.rider = s.riders.get(Integer.parseInt(o.id) % s.riders.size());
            o.riderStep = 1;
            o.stepAt = now;
            o.status = 3;
            o.pickupCode = o.needCode ? s.digits(4) : "";
            s.orderEvent(o, "骑手已接单", "骑手" + o.rider.name + "已接单，正在赶往取件地点");
        } else if (o.status == 3 && o.riderStep == 1) {
            o.riderStep = 2;
            o.stepAt = now;
            o.receiveCode = o.needCode ? s.digits(4) : "";
            s.orderEvent(o, "骑手已取件", "骑手已取件，正在送往" + o.receiver.name);
        } else if (o.status == 3 && o.riderStep == 2) {
            o.riderStep = 3;
            o.stepAt = now;
            o.status = 4;
            s.orderEvent(o, "订单已送达", "订单已送达，感谢您的使用");
        } else if (o.status == 1) {
            throw new Fail("订单尚未支付");
        } else if (o.status < 0) {
            throw new Fail("订单已取消");
        } else {
            throw new Fail("订单已完成");
        }
        return o.id + " -> status " + o.status + (o.status == 3 ? " (" + (o.riderStep == 1 ? "taken" : "picked up") + ")" : "")
                + ": " + o.tracks.get(0).title;
    }

    // ---------------------------------------------------------------- time-outs

    /** Applies time-outs: unpaid past the pay window, no rider within the wait, reservation due. */
    void sweep(Order o) {
        long now = s.now();
        if (o.status == 1 && now > o.payDeadline) {
            cancelOrder(o, -1, "超时未支付，系统自动取消");
        } else if (o.status == 10 && now >= o.applyAt) {
            publish(o, "预约时间已到，订单已发布，正在为您寻找骑手");
        } else if (o.status == 2 && o.waitDeadline > 0 && now > o.waitDeadline) {
            cancelOrder(o, -2, "长时间无骑手接单，系统自动取消");
        }
    }

    void sweepAll() {
        for (Order o : s.orders.values()) {
            sweep(o);
        }
    }
}
