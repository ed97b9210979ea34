// Part of the stand-in for the courier back end: SMS codes, login, registration, WeChat, passwords, profile.
package courierstub;

import java.util.Iterator;
import java.util.Map;

import courierstub.Api.Fail;
import courierstub.Api.Req;
import courierstub.State.SmsCode;
import courierstub.State.User;
import courierstub.State.Verified;

final class Accounts {

    private static final long CODE_LIFE = 10 * State.MINUTE;
    private final State s;

    Accounts(State s) {
        this.s = s;
    }

    /** GET auth/proof: phone, type (1 password, 2 register, 3 login, 4 identity). The SMS gateway is System.out. */
    Object proof(Req q) {
        String phone = q.need("phone");
        String type = q.get("type", "3");
        if (!Api.isPhone(phone)) {
            throw new Fail(Api.BAD_PARAM, "手机号格式不正确");
        }
        User u = s.userByPhone(phone);
        if ("2".equals(type) && u != null && u.password != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        if ("1".equals(type) && u == null) {
            throw new Fail("该手机号尚未注册");
        }
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.type = type;
        c.code = s.digits(6);
        c.expiresAt = s.now() + CODE_LIFE;
        s.smsCodes.removeIf(old -> old.phone.equals(phone) && old.type.equals(type));
        s.smsCodes.add(c);
        s.lastSms.put(phone, c.code);
        System.out.println("[sms] to " + phone + " (type " + type + "): 验证码 " + c.code + "，10分钟内有效");
        return null;
    }

    /**
     * Consumes a live code of this phone. A code sent for the same type is preferred; a code of
     * another type is accepted too, because the app verifies some flows under a type other than
     * the one it asked the code for.
     */
    void checkCode(String phone, String code, String type) {
        if (code == null || code.isEmpty()) {
            throw new Fail(Api.BAD_PARAM, "请输入验证码");
        }
        long now = s.now();
        s.smsCodes.removeIf(c -> c.expiresAt < now);
        SmsCode match = null;
        boolean any = false;
        for (SmsCode c : s.smsCodes) {
            if (!c.phone.equals(phone)) {
                continue;
            }
            any = true;
            if (c.code.equals(code) && (match == null || c.type.equals(type))) {
                match = c;
            }
        }
        if (match == null) {
            throw new Fail(any ? "验证码错误" : "验证码已失效，请重新获取");
        }
        s.smsCodes.remove(match);
    }

    /** POST auth/verify: phone, code, type → {key} used by auth/appRegister. */
    Object verify(Req q) {
        String phone = q.need("phone");
        String type = q.get("type", "");
        checkCode(phone, q.get("code"), type);
        if ("4".equals(type)) {
            s.phoneVerifiedAt.put(phone, s.now());
        }
        Verified v = new Verified();
        v.phone = phone;
        v.type = type;
        v.expiresAt = s.now() + CODE_LIFE;
        String key = s.hex(32);
        s.verifyKeys.put(key, v);
        return Api.obj("key", key);
    }

    /** POST auth/appRegister: password, key. Registers the verified phone, or resets its password. */
    Object register(Req q) {
        String password = q.need("password");
        Verified v = s.verifyKeys.get(q.need("key"));
        if (v == null || v.expiresAt < s.now()) {
            throw new Fail("验证已失效，请重新获取验证码");
        }
        checkPassword(password);
        User u = s.userByPhone(v.phone);
        if (u == null) {
            u = s.newUser(v.phone);
        }
        u.password = password;
        s.verifyKeys.values().removeIf(x -> x.phone.equals(v.phone));
        return token(u, false);
    }

    /** POST auth/appLogin: type 1 phone+password, type 2 phone+code (an unknown phone is registered). */
    Object login(Req q) {
        String phone = q.need("phone");
        String type = q.get("type", "1");
        User u = s.userByPhone(phone);
        if ("2".equals(type)) {
            checkCode(phone, q.get("code"), "3");
            if (u == null) {
                u = s.newUser(phone);
            }
            return token(u, false);
        }
        String password = q.need("password");
        if (u == null) {
            throw new Fail("该手机号尚未注册");
        }
        if (u.password == null) {
            throw new Fail("尚未设置登录密码，请使用验证码登录");
        }
        if (!u.password.equals(password)) {
            throw new Fail("手机号或密码错误");
        }
        return token(u, false);
    }

    /** POST auth/appWeChatLogin: code "wxcode_<account>_<digits>". Unknown accounts get a bind token. */
    Object wechatLogin(Req q) {
        String account = wechatAccount(q.need("code"));
        User u = s.userByWechat(account);
        if (u != null) {
            return token(u, false);
        }
        String pending = s.hex(40);
        s.wxPending.put(pending, account);
        return Api.obj("token", pending, "unBindPhone", true, "isUnBindPhone", true);
    }

    /** POST auth/appBindPhone: token (from appWeChatLogin), phone, code, type. */
    Object bindPhone(Req q) {
        String account = s.wxPending.get(Api.stripBearer(q.need("token")));
        if (account == null) {
            throw new Fail("微信授权已失效，请重新登录");
        }
        String phone = q.need("phone");
        checkCode(phone, q.get("code"), q.get("type", "3"));
        User other = s.userByWechat(account);
        User u = s.userByPhone(phone);
        if (other != null && other != u) {
            throw new Fail("该微信已绑定其他手机号");
        }
        if (u == null) {
            u = s.newUser(phone);
        } else if (u.wechat != null && !u.wechat.equals(account)) {
            throw new Fail("该手机号已绑定其他微信");
        }
        u.wechat = account;
        s.wxPending.values().removeIf(a -> a.equals(account));
        return token(u, false);
    }

    /** POST auth/bindWechat: code, type. */
    Object bindWechat(Req q) {
        User u = q.user();
        String account = wechatAccount(q.need("code"));
        User other = s.userByWechat(account);
        if (other != null && other != u) {
            throw new Fail("该微信已绑定其他账号");
        }
        u.wechat = account;
        return null;
    }

    /** DELETE auth/unbind/wechat. */
    Object unbindWechat(Req q) {
        User u = q.user();
        if (u.wechat == null) {
            throw new Fail("尚未绑定微信");
        }
        u.wechat = null;
        return null;
    }

    /** POST auth/change/phone: type, phone (the new one), code sent to it. */
    Object changePhone(Req q) {
        User u = q.user();
        String phone = q.need("phone");
        if (!Api.isPhone(phone)) {
            throw new Fail(Api.BAD_PARAM, "手机号格式不正确");
        }
        if (phone.equals(u.phone)) {
            throw new Fail("新手机号不能与当前手机号相同");
        }
        if (s.userByPhone(phone) != null) {
            throw new Fail("该手机号已被其他账号使用");
        }
        checkCode(phone, q.get("code"), q.get("type", "4"));
        String old = u.phone;
        u.phone = phone;
        s.lastSms.remove(old);
        return null;
    }

    /** POST auth/appModifyPassword: old_password, new_password. */
    Object modifyPassword(Req q) {
        User u = q.user();
        String old = q.need("old_password");
        String fresh = q.need("new_password");
        if (u.password == null) {
            throw new Fail("尚未设置登录密码");
        }
        if (!u.password.equals(old)) {
            throw new Fail("原密码错误");
        }
        checkPassword(fresh);
        if (fresh.equals(old)) {
            throw new Fail("新密码不能与原密码相同");
        }
        u.password = fresh;
        return null;
    }

    /** POST auth/password/change: type 2, password (6 digits); needs an auth/verify of type 4 of the phone in the last 10 minutes. */
    Object changePayPassword(Req q) {
        User u = q.user();
        String password = q.need("password");
        if (!password.matches("\\d{6}")) {
            throw new Fail(Api.BAD_PARAM, "支付密码须为6位数字");
        }
        Long at = s.phoneVerifiedAt.get(u.phone);
        if (at == null || s.now() - at > CODE_LIFE) {
            throw new Fail("请先完成短信验证");
        }
        u.payPassword = password;
        s.phoneVerifiedAt.remove(u.phone);
        return null;
    }

    /** GET auth/me: UserInfo. */
    Object me(Req q) {
        User u = q.user();
        return Api.obj("id", u.id, "phone", u.phone, "custom_id", u.customId, "user_level", u.level,
                "money", Api.money(u.money), "money_frozen", Api.money(u.frozen), "point", u.point,
                "pay_password", u.payPassword == null ? 0 : 1, "created_at", Api.time(u.createdAt),
                "coupon_count", s.usableCouponCount(u), "password", "",
                "isPassword", u.password == null ? 0 : 1, "is_band_wechat", u.wechat == null ? 0 : 1);
    }

    String lastSmsCode(String phone) {
        return s.lastSms.get(phone);
    }

    private Map<String, Object> token(User u, boolean unbound) {
        return Api.obj("token", s.issueToken(u), "unBindPhone", unbound, "isUnBindPhone", unbound);
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(Api.BAD_PARAM, "密码长度须为6到20位");
        }
    }

    /** The WeChat stand-in's auth code is "wxcode_<account>_<digits>". */
    static String wechatAccount(String code) {
        int last = code.lastIndexOf('_');
        if (!code.startsWith("wxcode_") || last <= 7) {
            throw new Fail("微信授权失败，请重试");
        }
        return code.substring(7, last);
    }

    /** Drops expired codes and keys (called by the sweeper). */
    void sweep() {
        long now = s.now();
        s.smsCodes.removeIf(c -> c.expiresAt < now);
        for (Iterator<Verified> it = s.verifyKeys.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt < now) {
                it.remove();
            }
        }
    }
}
