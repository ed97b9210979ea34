/*
 * Builds the push-socket URL from the WebSocket base, the user's token and a fixed type, or
 * returns an empty string when no user is authorized.
 */
package com.quataro.zhuansong.external.commom;

import com.module.modulebase.http.url.URLBuilder;
import com.module.modulebase.manager.UserManager;
import com.quataro.zhuansong.BuildConfig;

public class CommomUtils {

    /**
     * 获取WebSocket连接地址，未登录时返回空串
     */
    public static String getWebSockUrl() {
        if (!UserManager.getInstance().isUserAuth())
            return "";

        // Every "Bearer " and then every space is stripped, so a token of "Bearer ab c" becomes
        // "abc".
        return URLBuilder.ins().redirect(BuildConfig.BASE_URL_WEBSOCKET + "?token=" + UserManager.getInstance().getToken().replace("Bearer ", "").replaceAll(" ", "") + "&type=courier_user");
    }

}
