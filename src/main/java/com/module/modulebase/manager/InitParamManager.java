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
    public static final String INIT_PARAM1 = "usdtocny";
    public static final String INIT_PARAM2 = "platformrate";
    /**
     * Same key string as INIT_KEY_SEVEN, so both constants look up the same entry.
     */
    public static final String INIT_PARAM3 = "newsDetail";
    public static final String INIT_PARAM4 = "DspcToUsd";
    public static final String INIT_PARAM5 = "usergreement";
    public static final String INIT_PARAM6 = "onelevellimit";
    public static final String INIT_PARAM7 = "levelonelimitmessage";
    public static final String INIT_PARAM8 = "leveltwolimitmessage";
    public static final String INIT_PARAM9 = "premiumratedownlimit";
    public static final String INIT_PARAM10 = "premiumrateuplimit";
    public static final String INIT_PARAM11 = "paydownlimit";
    public static final String INIT_PARAM12 = "payuplimit";

    public static final String INIT_SHARE_TARGETURL = "inviteshare";
    public static final String INIT_SHARE_IMAGEURL = "inviteshareimage";
    public static final String INIT_SHARE_TITLE = "invitesharetitle";
    public static final String INIT_SHARE_CONTENT = "inviteshareConten";
    /**
     * (教练分享)
     */
    public static final String INIT_SHARE_1 = "shareCoachDetail";
    /**
     *  (场馆分享)
     */
    public static final String INIT_SHARE_2 = "shareVenueDetail";
    /**
     * (资讯分享)
     */
    public static final String INIT_SHARE_3 = "shareNewsDetail";
    /**
     *   (话题分享)
     */
    public static final String INIT_SHARE_4 = "shareTopicDetail";

    public static final String INIT_KEY_ONE = "feedbacktype";//问题反馈类型

    public static final String INIT_KEY_TWO = "privacyPolicy";//隐私政策

    public static final String INIT_KEY_THREE = "stadiumAccommodation";//场馆待客之道

    public static final String INIT_KEY_FOUR = "coachEntry";//教练入驻协议

    public static final String INIT_KEY_FIVE = "userAgreement";//用户协议

    public static final String INIT_KEY_SIX = "starRule";//会员星级规则

    public static final String INIT_KEY_SEVEN = "newsDetail";//咨询详情

    public static final String INIT_KEY_EIGHT = "topicDetail";//话题详情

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

    private void loadAsserts() {

    }
}
