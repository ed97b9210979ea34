// Part of the stand-in for the courier back end: request, failure and JSON/money/time helpers.
package courierstub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {

    static final int OK = 10000;
    static final int FAIL = 20000;
    static final int LOGIN_EXPIRED = 20001;
    static final int BAD_PARAM = 40001;
    static final int NOT_FOUND = 40004;
    static final int SERVER_ERROR = 50001;
    static final int PAGE_SIZE = 10;

    private Api() {
    }

    /** A failure answer: BaseResponse code + msg. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(FAIL, msg);
        }
    }

    /** One API call: method, path below /api/, query and form fields, and the caller. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final String token;
        State.User user;

        Req(String method, String path, Map<String, String> params, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? null : v.trim();
        }

        String get(String key, String def) {
            String v = get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        String need(String key) {
            String v = get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(BAD_PARAM, "缺少参数 " + key);
            }
            return v;
        }

        int intOf(String key, int def) {
            String v = get(key);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (int) Math.round(Double.parseDouble(v));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, "参数 " + key + " 格式不正确");
            }
        }

        double doubleOf(String key) {
            try {
                return Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_PARAM, "参数 " + key + " 格式不正确");
            }
        }

        State.User user() {
            if (user == null) {
                throw new Fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** A reply that api() sends as the whole body, not wrapped in the envelope. */
    static final class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    /** The {code, msg, error, data} envelope of an answer (BaseResponse). */
    static Map<String, Object> envelope(int code, String msg, String error, Object data) {
        return obj("code", code, "msg", msg, "error", error, "data", data);
    }

    /** Ordered JSON object from key/value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static <T> List<T> page(List<T> all, int page) {
        int p = Math.max(1, page);
        int from = (p - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Cents → "12.50". */
    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** Cents → "12.5", "12", "0" (no trailing zeros). */
    static String plain(long cents) {
        if (cents == 0) {
            return "0";
        }
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /** "12.5" → 1250 cents; throws Fail when not a number. */
    static long cents(String yuan, String what) {
        try {
            return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new Fail(BAD_PARAM, what + "格式不正确");
        }
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String minute(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Parses "yyyy-MM-dd HH:mm[:ss]"; -1 when it is not such a time. */
    static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return -1;
    }

    static String stripBearer(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        while (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return t.isEmpty() ? null : t;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
