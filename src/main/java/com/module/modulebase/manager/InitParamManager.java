/*
 * Looks up server-provided init parameters by key from a list saved in preferences under
 * "KEY_INIT_PARAM". The string constants are the keys that callers pass to getParamValueByKey.
 * Each lookup reloads the list from storage rather than reusing what was read before. The eagerly
 * created instance holds no other state.
 */
package com.module.modulebase.manager;

import com.module.modulebase.http.model.InitParamModel;
import com.module.modulebase.utils.PreferenceHelper;

import java.util.List;

public class InitParamManager {
    public static final String INIT_PARAM_USD_TO_CNY = "usdtocny";
    public static final String INIT_PARAM_PLATFORM_RATE = "platformrate";
    /**
     * Same key string as INIT_KEY_NEWS_DETAIL, so both constants look up the same entry.
     */
    public static final String INIT_PARAM_NEWS_DETAIL = "newsDetail";
    public static final String INIT_PARAM_DSPC_TO_USD = "DspcToUsd";
    public static final String INIT_PARAM_USER_AGREEMENT = "usergreement";
    public static final String INIT_PARAM_ONE_LEVEL_LIMIT = "onelevellimit";
    public static final String INIT_PARAM_LEVEL_ONE_LIMIT_MESSAGE = "levelonelimitmessage";
    public static final String INIT_PARAM_LEVEL_TWO_LIMIT_MESSAGE = "leveltwolimitmessage";
    public static final String INIT_PARAM_PREMIUM_RATE_DOWN_LIMIT = "premiumratedownlimit";
    public static final String INIT_PARAM_PREMIUM_RATE_UP_LIMIT = "premiumrateuplimit";
    public static final String INIT_PARAM_PAY_DOWN_LIMIT = "paydownlimit";
    public static final String INIT_PARAM_PAY_UP_LIMIT = "payuplimit";

    public static final String INIT_SHARE_TARGETURL = "inviteshare";
    public static final String INIT_SHARE_IMAGEURL = "inviteshareimage";
    public static final String INIT_SHARE_TITLE = "invitesharetitle";
    public static final String INIT_SHARE_CONTENT = "inviteshareConten";
    /**
     * (教练分享)
     */
    public static final String INIT_SHARE_COACH_DETAIL = "shareCoachDetail";
    /**
     *  (场馆分享)
     */
    public static final String INIT_SHARE_VENUE_DETAIL = "shareVenueDetail";
    /**
     * (资讯分享)
     */
    public static final String INIT_SHARE_NEWS_DETAIL = "shareNewsDetail";
    /**
     *   (话题分享)
     */
    public static final String INIT_SHARE_TOPIC_DETAIL = "shareTopicDetail";

    public static final String INIT_KEY_FEEDBACK_TYPE = "feedbacktype";//问题反馈类型

    public static final String INIT_KEY_PRIVACY_POLICY = "privacyPolicy";//隐私政策

    public static final String INIT_KEY_STADIUM_ACCOMMODATION = "stadiumAccommodation";//场馆待客之道

    public static final String INIT_KEY_COACH_ENTRY = "coachEntry";//教练入驻协议

    public static final String INIT_KEY_USER_AGREEMENT = "userAgreement";//用户协议

    public static final String INIT_KEY_STAR_RULE = "starRule";//会员星级规则

    public static final String INIT_KEY_NEWS_DETAIL = "newsDetail";//咨询详情

    public static final String INIT_KEY_TOPIC_DETAIL = "topicDetail";//话题详情

    public static final String INIT_KEY_HEXIAOMA = "ssVenueManager";//场馆核销码KEY

    public static InitParamManager getInstance() {
        return ourInstance;
    }

    /**
     * Created during class initialization, so getInstance never returns null even though it is
     * declared above this field.
     */
    private static final InitParamManager ourInstance = new InitParamManager();

    private InitParamManager() {
    }

    /**
     * Overwritten on every lookup; it only holds the latest read and does not act as a cache.
     */
    private List<InitParamModel> models;

    /**
     * Returns "" when nothing is stored or no entry matches, so callers cannot tell a missing key
     * from an empty value. The first matching entry wins: if "payuplimit" appears twice, only the
     * earlier value is ever returned.
     */
    public String getParamValueByKey(String key) {
        String paramValue = "";
        models = PreferenceHelper.getInstance().getObject("KEY_INIT_PARAM", List.class);
        if(models == null) return paramValue;
            for (int i = 0; i < models.size(); i++) {
            InitParamModel model = models.get(i);
            if (model.key.equals(key)) {
                paramValue = model.value;
                break;
            }

        }
        return paramValue;
    }

    public void loadInitParams() {

    }

    private void loadAssets() {

    }
}
