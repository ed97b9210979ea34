/*
 * Login state of the user: the token as the server gives it (with its "Bearer " prefix) and the
 * last UserInfo loaded. Both live in preferences through PreferenceHelper, so a logged-in user
 * stays logged in across a restart; nothing is cached in memory.
 */
package com.module.modulebase.manager;

import android.text.TextUtils;

import com.module.modulebase.external.eventbus.EventAction;
import com.module.modulebase.http.model.UserInfo;
import com.module.modulebase.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    private static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logged in means a token is stored.
     */
    public boolean isUserAuth() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return PreferenceHelper.getInstance().getObject(KEY_USER_TOKEN, String.class);
    }

    /**
     * Called where a login succeeds; the push socket opens for the new token.
     */
    public void saveToken(String token) {
        PreferenceHelper.getInstance().setObject(KEY_USER_TOKEN, token);
        EventBus.getDefault().post(new EventAction(null, "KEY_START_WEBSOCKET"));
    }

    /**
     * Null until updateUserInfo has stored one, and again after logoutUser.
     */
    public UserInfo getUserInfo() {
        return PreferenceHelper.getInstance().getObject(KEY_USER_INFO, UserInfo.class);
    }

    public void updateUserInfo(UserInfo userInfo) {
        PreferenceHelper.getInstance().setObject(KEY_USER_INFO, userInfo);
    }

    /**
     * pay_password is 0 while no pay password is set (AccountSecuryActivity reads it the same way).
     */
    public boolean isSetPayPassword() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getPay_password() != 0;
    }

    public void logoutUser() {
        PreferenceHelper.getInstance().clearObjectForKey(KEY_USER_TOKEN);
        PreferenceHelper.getInstance().clearObjectForKey(KEY_USER_INFO);
        EventBus.getDefault().post(new EventAction(null, "KEY_USER_LOGOUT"));
    }
}
