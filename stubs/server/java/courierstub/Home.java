// Part of the stand-in for the courier back end: messages, promotions, buy-home items, areas, app upgrade.
package courierstub;

import java.util.ArrayList;
import java.util.List;

import courierstub.Api.Req;
import courierstub.State.Note;
import courierstub.State.Notification;
import courierstub.State.User;

final class Home {

    private final State s;

    Home(State s) {
        this.s = s;
    }

    /** GET system/notification: page, source → {data: [UserSysModel], total, page}. */
    Object notifications(Req q) {
        List<Object> l = new ArrayList<>();
        for (Notification n : s.notifications) {
            l.add(Api.obj("id", n.id, "title", n.title, "content", n.content, "content_label", n.label,
                    "pub_at", Api.time(n.at), "to_status_count", "0"));
        }
        int page = q.intOf("page", 1);
        return Api.obj("data", Api.page(l, page), "total", l.size(), "page", page);
    }

    /** GET auth/note: page, source → the user's order notes (UserOrderMsgModel). */
    Object notes(Req q) {
        User u = q.user();
        List<Object> l = new ArrayList<>();
        for (Note n : s.notes) {
            if (n.userId == u.id) {
                l.add(Api.obj("at", Api.time(n.at), "title", n.title, "content", n.content,
                        "order_id", n.orderId, "order_sn", n.orderSn, "status", String.valueOf(n.status),
                        "type", String.valueOf(n.type)));
            }
        }
        return Api.page(l, q.intOf("page", 1));
    }

    /** GET promotion: [{image, link, title}]. */
    Object promotions(Req q) {
        List<Object> l = new ArrayList<>();
        for (String[] p : s.promotions) {
            l.add(Api.obj("image", s.image(p[0]), "link", s.link(p[1]), "title", p[2]));
        }
        return l;
    }

    /** GET activity/member/sep: {src, user_type (2 signed-in member / 1 guest), date{now,start,end} in seconds}. */
    Object member(Req q) {
        long now = s.now();
        return Api.obj("src", s.link("/stub/h5/member.html"), "user_type", q.user == null ? 1 : 2,
                "date", Api.obj("now", now / 1000, "start", s.memberStart / 1000,
                        "end", (s.memberStart + 30 * State.DAY) / 1000));
    }

    /** GET scroll/char: AssistBuyHomeItemModel list {type 1 banner / 2 grid, src{pic_path}, link, label, note}. */
    Object buyHome(Req q) {
        List<Object> l = new ArrayList<>();
        for (String[] b : s.buyItems) {
            l.add(Api.obj("type", Integer.parseInt(b[0]), "src", Api.obj("pic_path", s.image(b[1])),
                    "link", s.link(b[2]), "label", b[3], "note", b[4]));
        }
        return l;
    }

    /** GET opened/id: [{provinceCode, cityCode, provinceName, cityName, letter}]. */
    Object areas(Req q) {
        List<Object> l = new ArrayList<>();
        for (String[] a : s.areas) {
            l.add(Api.obj("provinceCode", a[0], "cityCode", a[1], "provinceName", a[2], "cityName", a[3],
                    "letter", a[4]));
        }
        return l;
    }

    /** GET app/url: VersionBean {list: [{app_type 1 iOS / 3 Android, version_code, version_name, url, is_force, content}]}. */
    Object upgrade(Req q) {
        State.Version v = s.version;
        List<Object> l = new ArrayList<>();
        l.add(Api.obj("app_type", 1, "version_code", v.code, "version_name", v.name, "url", "",
                "is_force", 0, "content", v.content));
        l.add(Api.obj("app_type", 3, "version_code", v.code, "version_name", v.name,
                "url", s.link("/stub/apk/app.apk"), "is_force", v.force ? 1 : 0, "content", v.content));
        return Api.obj("list", l);
    }
}
