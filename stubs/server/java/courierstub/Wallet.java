// Part of the stand-in for the courier back end: recharge options and orders, balance records, payment parameters.
package courierstub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import courierstub.Api.Fail;
import courierstub.Api.Req;
import courierstub.State.Recharge;
import courierstub.State.RechargeOption;
import courierstub.State.Record;
import courierstub.State.User;

final class Wallet {

    static final String WX_APP_ID = "wx_stub_app";
    static final String WX_MCH_ID = "1900000109";
    private static final String SIGN_KEY = "courier-stand-in-sign-key";
    private final State s;

    Wallet(State s) {
        this.s = s;
    }

    /** GET auth/recharge/cnf: RechargeTypeListBean list. */
    Object options(Req q) {
        q.user();
        List<Object> l = new ArrayList<>();
        for (RechargeOption o : s.rechargeOptions) {
            String typeLabel = o.type == 3 ? (o.stock > 0 ? o.typeLabel + "，仅剩" + o.stock + "份" : "已售罄") : o.typeLabel;
            l.add(Api.obj("id", o.id, "type", o.type, "money", o.money / 100, "stock", o.stock,
                    "label", o.label, "type_label", typeLabel, "unit", o.unit,
                    "discount_amount", Api.plain(o.bonus), "recommennd", o.recommend));
        }
        return l;
    }

    /** POST auth/recharge: money, flag 1 WeChat / 2 Alipay, id → bare {order_sn, data: pay parameters}. */
    Api.Bare recharge(Req q) {
        User u = q.user();
        int flag = q.intOf("flag", 1);
        if (flag != 1 && flag != 2) {
            throw new Fail(Api.BAD_PARAM, "不支持的支付方式");
        }
        RechargeOption option = null;
        String id = q.get("id", "");
        for (RechargeOption o : s.rechargeOptions) {
            if (String.valueOf(o.id).equals(id)) {
                option = o;
            }
        }
        if (!id.isEmpty() && option == null) {
            throw new Fail(Api.BAD_PARAM, "充值档位不存在");
        }
        long money;
        if (option != null && option.money > 0) {
            money = option.money;
            if (option.type == 3 && option.stock <= 0) {
                throw new Fail("该充值档位已售罄");
            }
        } else {
            money = Api.cents(q.need("money"), "充值金额");
        }
        Recharge r = new Recharge();
        r.sn = s.sn("RC");
        r.userId = u.id;
        r.money = money;
        r.bonus = option != null && option.money > 0 ? option.bonus : 0;
        r.optionId = option == null ? 0 : option.id;
        r.flag = flag;
        r.createdAt = s.now();
        s.recharges.put(r.sn, r);
        Map<String, Object> data = payParams(r.sn, money, "余额充值" + Api.money(money) + "元", flag == 1);
        return new Api.Bare(Api.obj("code", Api.OK, "msg", "success", "order_sn", r.sn, "data", data));
    }

    /** GET order/checkRecharge: order_sn → {status 1 unpaid / 2 paid}. */
    Object checkRecharge(Req q) {
        User u = q.user();
        Recharge r = s.recharges.get(q.need("order_sn"));
        if (r == null || r.userId != u.id) {
            throw new Fail(Api.NOT_FOUND, "充值订单不存在");
        }
        return Api.obj("status", r.status, "order_sn", r.sn, "money", Api.money(r.money),
                "give_money", Api.money(r.bonus));
    }

    /** GET auth/balance/record: page → TransModel list (target_type 1 recharge, 2 order, 4 refund, 6 gift). */
    Object records(Req q) {
        User u = q.user();
        List<Object> l = new ArrayList<>();
        for (Record r : s.records) {
            if (r.userId == u.id) {
                l.add(Api.obj("created_at", Api.time(r.at), "amount", r.amount / 100.0,
                        "target_id", r.targetId, "target_type", r.targetType));
            }
        }
        return Api.page(l, q.intOf("page", 1));
    }

    /** Marks a recharge paid (the payment gateway's notice): credits money and bonus. */
    boolean confirmRecharge(String sn) {
        Recharge r = s.recharges.get(sn);
        if (r == null) {
            return false;
        }
        if (r.status == 2) {
            throw new Fail("该充值订单已支付");
        }
        User u = s.users.get(r.userId);
        long bonus = r.bonus;
        for (RechargeOption o : s.rechargeOptions) {
            if (o.id == r.optionId && o.type == 3) {
                if (o.stock <= 0) {
                    bonus = 0;
                } else {
                    o.stock--;
                }
            }
        }
        r.status = 2;
        r.paidAt = s.now();
        u.money += r.money;
        s.record(u, r.money, 1, r.sn);
        if (bonus > 0) {
            u.money += bonus;
            s.record(u, bonus, 6, r.sn);
        }
        return true;
    }

    /** PayResultModel for WeChat (signed app-pay fields) or Alipay (signed order string). */
    Map<String, Object> payParams(String sn, long amount, String subject, boolean wechat) {
        if (wechat) {
            // The prepay id is random hex made here, while WeChat Pay hands it back from its
            // unified-order request, so these fields cannot open a real WeChat payment even though
            // the sign follows WeChat's MD5 form.
            String prepay = "wx" + s.hex(28);
            String nonce = s.hex(32);
            String ts = String.valueOf(s.now() / 1000);
            String base = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + WX_MCH_ID + "&prepayid=" + prepay + "&timestamp=" + ts;
            String sign = digest("MD5", base + "&key=" + SIGN_KEY, false).toUpperCase();
            return Api.obj("appid", WX_APP_ID, "partnerid", WX_MCH_ID, "prepayid", prepay, "noncestr", nonce,
                    "timestamp", ts, "package", "Sign=WXPay", "sign", sign, "order_sn", sn,
                    "total_fee", amount);
        }
        String biz = "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + Api.money(amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String unsigned = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Api.time(s.now())) + "&version=1.0";
        // The string claims sign_type RSA2, which Alipay verifies as an RSA signature over SHA-256
        // made with the merchant's private key. This stub sends only a Base64 SHA-256 hash of the
        // string with a fixed key appended, and the app_id is a fixed value, so Alipay would
        // reject this order string.
        String sign = digest("SHA-256", unsigned + SIGN_KEY, true);
        return Api.obj("order_str", unsigned + "&sign=" + enc(sign), "order_sn", sn);
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String alg, String text, boolean base64) {
        try {
            byte[] d = MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
            if (base64) {
                return Base64.getEncoder().encodeToString(d);
            }
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
