/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable of the decoded reply. getDataService asks the shared RxJava2RetrofitClient for its
 * Retrofit instance and builds a DataService from it, so the base URL, converters and call adapter
 * all come from that client. GET calls send the map entries as query parameters through @QueryMap.
 * Form posts send them as a URL-encoded body through @FieldMap. Ids given with @Path fill the
 * matching braces in the path. VerificationCodeType holds the string codes for the kinds of
 * verification code.
 */
package com.quataro.zhuansong.http;

import com.module.modulebase.http.engine.RxJava2RetrofitClient;
import com.module.modulebase.http.model.BaseResponse;
import com.module.modulebase.http.model.UserInfo;
import com.quataro.zhuansong.external.update.VersionBean;
import com.quataro.zhuansong.http.model.ActivitiesBean918;
import com.quataro.zhuansong.http.model.AssistBuyHomeItemModel;
import com.quataro.zhuansong.http.model.CouponListMultiBean;
import com.quataro.zhuansong.http.model.GoodTypeModel;
import com.quataro.zhuansong.http.model.HomeActivitiesBean;
import com.quataro.zhuansong.http.model.OrderCanCancel;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.OrderPayResultModel;
import com.quataro.zhuansong.http.model.OrderRiderBean;
import com.quataro.zhuansong.http.model.OrderStatuNumModel;
import com.quataro.zhuansong.http.model.PreOrderPriceModel;
import com.quataro.zhuansong.http.model.PublicOrderRespModel;
import com.quataro.zhuansong.http.model.RechargeModel;
import com.quataro.zhuansong.http.model.RechargePayResultModel;
import com.quataro.zhuansong.http.model.RechargeResultBean;
import com.quataro.zhuansong.http.model.RechargeTypeListBean;
import com.quataro.zhuansong.http.model.SMSVerifyModel;
import com.quataro.zhuansong.http.model.SupportAreaModel;
import com.quataro.zhuansong.http.model.TokenRetModel;
import com.quataro.zhuansong.http.model.TransModel;
import com.quataro.zhuansong.http.model.UnFinishOrder;
import com.quataro.zhuansong.http.model.UserOrderMsgModel;
import com.quataro.zhuansong.http.model.UserSysModel;
import com.quataro.zhuansong.http.model.UsuaAddressModel;
import com.quataro.zhuansong.pay.PayResultModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 网络layer主要类
 * <p>
 */
public class RxJava2DataServiceApi {


    /**
     * Each relative path is resolved against the client's base URL, and nothing is sent until the
     * returned Observable is subscribed. Most replies are wrapped in BaseResponse with the payload
     * type as its parameter; a raw BaseResponse has no typed payload. requestRechargeInfoNew is
     * the only call whose reply is decoded straight into its model without BaseResponse. Some
     * paths are declared twice with different result types: auth/recharge/cnf for RechargeModel
     * and RechargeTypeListBean, order/pay for balance and third-party payment, and
     * auth/appRegister for registration and password reset. The same server reply is therefore
     * decoded according to which method the caller chooses.
     */
    public interface DataService {

        /**
         * Fetches system notifications. Paging or filter keys go in the map, because every entry
         * becomes a query parameter and the path stays fixed.
         */
        @GET("system/notification")
        Observable<BaseResponse<UserSysModel.UserSysModelResponse>> requestSysMessageList(@QueryMap Map<String, String> map);

        /* *
         * 获取所有开通服务区域
         * @return
         */
        @GET("opened/id")
        Observable<BaseResponse<List<SupportAreaModel>>> requestAreaList();

        /**
         * 登录/注册 验证码检查
         *
         * @param paramsMap
         * @return
         */
        @POST("auth/verify")
        @FormUrlEncoded
        Observable<BaseResponse<SMSVerifyModel>> requestCheckVerify(@FieldMap Map<String, String> paramsMap);

        /**
         * 密码登录
         *
         * @param param
         * @return
         */
        @POST("auth/appLogin")
        @FormUrlEncoded
        Observable<BaseResponse<TokenRetModel>> requestLoginPWDoVCode(@FieldMap Map<String, String> param);

        /**
         * 验证码登录/注册
         *
         * @param param
         * @return
         */
        @POST("auth/appRegister")
        @FormUrlEncoded
        Observable<BaseResponse<TokenRetModel>> requestRegister(@FieldMap Map<String, String> param);

        /**
         * 发送短信
         *
         * @return
         */
        @GET("auth/proof")
        Observable<BaseResponse> requestSendVerify(@QueryMap Map<String, String> map);

        /**
         * 查看订单状态
         */
        @GET("auth/orderCount")
        Observable<BaseResponse<OrderStatuNumModel>> requestOrderStatuList();

        /**
         * Posts order fields to get a price quote. The map is URL-encoded as the form body, so
         * every value must already be a string, including coordinates.
         */
        @FormUrlEncoded
        @POST("order/price")
        Observable<BaseResponse<PreOrderPriceModel>> requestCalculatePrice(@FieldMap Map<String, String> map);

        /**
         * Reads the price breakdown with a GET and decodes it into the same PreOrderPriceModel as
         * the quote call above, so one model serves both replies.
         */
        @GET("order/price/details")
        Observable<BaseResponse<PreOrderPriceModel>> requestOrderPriceInfo(@QueryMap Map<String, String> map);


        /**
         * 优惠券列表
         *
         * @param param
         * @return
         */
        @GET("auth/coupons")
        Observable<BaseResponse<List<CouponListMultiBean>>> requestCouponList(@QueryMap Map<String, String> param);

        /**
         * 正在进行中订单列表
         * @return
         */
        @GET("order/unFinished")
        Observable<BaseResponse<UnFinishOrder>> requestUnFinishOrderList();


        /**
         * 订单列表
         *
         * @param param
         * @return
         */
        @GET("order/list")
        Observable<BaseResponse<List<OrderModel>>> requestOrderList(@QueryMap Map<String, String> param);


        /**
         * 创建订单
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("order")
        Observable<BaseResponse<PublicOrderRespModel>> requestPublicOrder(@FieldMap Map<String, String> map);

        /**
         * 创建代购单
         *
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("order/help/buy")
        Observable<BaseResponse<PublicOrderRespModel>> requestPublicBuyOrder(@FieldMap Map<String, String> map);


        /**
         * 获取用户信息
         * @return
         */
        @GET("auth/me")
        Observable<BaseResponse<UserInfo>> requestUserInfo();

        /**
         * 获取订单Details
         *
         * @param map
         * @return
         */
        @GET("order/detail")
        Observable<BaseResponse<OrderModel>> requestOrderDetailByID(@QueryMap Map<String, String> map);

        /**
         * 获取余额充值配置
         *
         * @return
         */
        @GET("auth/recharge/cnf")
        Observable<BaseResponse<List<RechargeModel>>> requestRechargeList();

        /**
         * 获取余额充值配置--type
         *
         * @return
         */
        @GET("auth/recharge/cnf")
        Observable<BaseResponse<List<RechargeTypeListBean>>> requestRechargeTypeList();


        /**
         * 余额支付
         *
         * @param map
         * @return
         */
        @POST("order/pay")
        @FormUrlEncoded
        Observable<BaseResponse> requestOrderPayBalance(@FieldMap Map<String, String> map);

        /**
         * 微信支付 /支付宝支付
         *
         * @param map
         * @return
         */
        @POST("order/pay")
        @FormUrlEncoded
        Observable<BaseResponse<PayResultModel>> requestOrderPay(@FieldMap Map<String, String> map);


        /***
         *查看订单 实时位置
         * @param map
         * @return
         */
        @GET("order/rider/location")
        Observable<BaseResponse<OrderRiderBean>> requestOrderRiderPoint(@QueryMap Map<String, String> map);

        /**
         * 订单支付结果--轮询
         *
         * @param map
         * @return
         */
        @POST("order/isPay")
        @FormUrlEncoded
        Observable<BaseResponse<OrderPayResultModel>> requestOrderPayResultByOrderID(@FieldMap Map<String, String> map);

        /**
         * 余额充值
         *
         * @param map
         * @return
         */
        @POST("auth/recharge")
        @FormUrlEncoded
        Observable<RechargePayResultModel> requestRechargeInfoNew(@FieldMap Map<String, String> map);

        /**
         * 余额充值结果查询
         *
         * @param param
         * @return
         */
        @GET("order/checkRecharge")
        Observable<BaseResponse<RechargeResultBean>> requestRechargeResult(@QueryMap Map<String, String> param);

        /**
         * 获取收支记录
         *
         * @param map
         * @return
         */
        @GET("auth/balance/record")
        Observable<BaseResponse<List<TransModel>>> requestTransList(@QueryMap Map<String, String> map);

        /**
         * 接单订单消息
         *
         * @param param query
         * @return
         */
        @GET("auth/note")
        Observable<BaseResponse<List<UserOrderMsgModel>>> requestSysOrderList(@QueryMap Map<String, String> param);

        /**
         * 经常去过的地址
         *
         * @param param
         * @return
         */
        @GET("auth/address")
        Observable<BaseResponse<List<UsuaAddressModel>>> requestUsuallyList(@QueryMap Map<String, String> param);

        /**
         * 经常去过的地址--- 删除
         *
         * @param id
         * @return
         */
        @DELETE("auth/address/{id}")
        Observable<BaseResponse> requestDeleteAddress(@Path("id") String id);

        /**
         * Updates a saved address: the id fills the {id} segment of the PUT path and params go in
         * the form body. requestDeleteAddress uses the same path with DELETE.
         */
        @FormUrlEncoded
        @PUT("auth/address/{id}")
        Observable<BaseResponse> requestModifyAddress(@Path("id") String id, @FieldMap Map<String, String> params);

        /**
         * 密码 重置
         *
         * @param map
         * @return
         */
        @POST("auth/appRegister")
        @FormUrlEncoded
        Observable<BaseResponse> requestReSetPwdNoReturnToken(@FieldMap Map<String, String> map);

        /**
         * 修改手机号,验证旧手机
         *
         * @param map
         * @return
         */
        @POST("auth/change/phone")
        @FormUrlEncoded
        Observable<BaseResponse> requestChangePhoneCheckVCode(@FieldMap Map<String, String> map);

        /**
         * 余额支付密码_修改
         *
         * @param map
         * @return
         */
        @POST("auth/password/change")
        @FormUrlEncoded
        Observable<BaseResponse> requestModifyPayPassword(@FieldMap Map<String, String> map);

        /**
         * 修改密码
         *
         * @param map
         * @return
         */
        @POST("auth/appModifyPassword")
        @FormUrlEncoded
        Observable<BaseResponse> requestModifyLoginPassword(@FieldMap Map<String, String> map);

        /**
         * Submits an order comment as form fields. The reply has no typed payload, so callers can
         * only inspect BaseResponse itself.
         */
        @FormUrlEncoded
        @POST("order/comment")
        Observable<BaseResponse> requestOrderComment(@FieldMap Map<String, String> params);

        /**
         * Returns the cancel reasons as a list of plain strings. The map entries are sent as query
         * parameters.
         */
        @GET("order/cancelReason")
        Observable<BaseResponse<List<String>>> requestOrderCancelReasonList(@QueryMap Map<String, String> map);

        /**
         * Cancels an order by form post. A separate GET, requestOrderIsCancel, returns an
         * OrderCanCancel for an order id given in the path.
         */
        @FormUrlEncoded
        @POST("order/cancel")
        Observable<BaseResponse> requestCancelOrder(@FieldMap Map<String, String> map);


        /**
         * 获取 首页 滚动板 文本列表
         * @return
         */
        @GET("scroll/char")
        Observable<BaseResponse<List<AssistBuyHomeItemModel>>> requestAssistBuyHomeList();

        /**
         * 微信登录
         *
         * @param map
         * @return
         */
        @POST("auth/appWeChatLogin")
        @FormUrlEncoded
        Observable<BaseResponse<TokenRetModel>> requestWechatLogin(@FieldMap Map<String, String> map);

        /**
         * 绑定微信账号
         *
         * @param map
         * @return
         */
        @POST("auth/bindWechat")
        @FormUrlEncoded
        Observable<BaseResponse> requestBindWechat(@FieldMap Map<String, String> map);

        /**
         * 取消绑定微信账号
         *
         * @return
         */
        @DELETE("auth/unbind/wechat")
        Observable<BaseResponse> requestUnbindWechat();


        /**
         * 获取首页 首屏 活动
         * @return
         */
        @GET("promotion")
        Observable<BaseResponse<List<HomeActivitiesBean>>> requestHomeActivities();

        @GET
        Observable<BaseResponse<VersionBean>> requestUpgradeInfo(@Url String url);

        /**
         * 绑定微信 通过手机 获取token
         *
         * @return
         */
        @POST("auth/appBindPhone")
        @FormUrlEncoded
        Observable<BaseResponse<TokenRetModel>> requestBindPhone(@FieldMap Map<String, String> map);


        /**
         * 商品类型
         * @return
         */
        @GET("order/goods/type")
        Observable<BaseResponse<List<GoodTypeModel>>> requestGoodTypeList();


        /**
         * 是否允许取消订单
         * @param orderId
         * @return
         */
        @GET("order/isCancel/{orderId}")
        Observable<BaseResponse<OrderCanCancel>> requestOrderIsCancel(@Path("orderId") String orderId);

        /**
         * 关爱会员
         * @return
         */
        @GET("activity/member/sep")
        Observable<BaseResponse<ActivitiesBean918>> requestUser918Activities();
    }

    /**
     * String codes for the kinds of verification code. They are strings so they can go straight
     * into the String maps these endpoints take. Fields declared in an interface are implicitly
     * public, static and final.
     */
    public interface VerificationCodeType {
        /**
         * 验证码 类型
         */
        String
                Code_Type_Change_PWD = "1",
                Code_Type_Register = "2",
                Code_Type_Login = "3",
                Code_Type_Authentication = "4";
    }

    /**
     * Builds a new DataService from the Retrofit instance held by the RxJava2RetrofitClient
     * singleton on each call. Creating it involves reflective proxy work, so frequently run code
     * can keep the returned object instead of calling this again.
     */
    public static DataService getDataService() {
        return RxJava2RetrofitClient.getInstance().getClient().create(DataService.class);
    }
}
