/*
 * Holds one order as the order list and order detail return it, and as the app builds it for a
 * new send or fetch order (ModelConvert). The order's receiver is its first consignee: the server
 * may send receiver on its own, and when it does not, getReceiver hands back the first entry of
 * the consignee list, the same object, so changes made through either reach both. order_track
 * runs newest first; the newest entry also comes on its own as newstOrderTrack.
 */
package com.quataro.zhuansong.http.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Describle: 订单
 */
public class OrderModel {

    /**
     * order_id : 订单id
     * order_sn : 订单编号
     * status : -1/-2/-3 已取消 1 待支付 2 待接单 3 配送中 4 已完成待评价 5 已完成 10 预约中
     * app_status : status 为 2 时，2 表示进行中
     * express_type : 1 帮我送 2 帮我买 3 帮我取
     * kind : 1 即时单 2 预约单
     * created_at / end / now : yyyy-MM-dd HH:mm:ss，end 为待支付或待接单的截止时间，now 为服务器时间
     * code : 取件码或收件码
     * label : 帮我买商品标签，JSON 数组字符串或逗号分隔
     */

    private String order_id;
    private String order_sn;
    private int status;
    public int app_status;
    private int express_type;
    private int kind;
    private String created_at;
    private String end;
    private String now;
    private String fee;             //小费
    private String total_money;
    private String pay_money;
    private String goods_type;      //物品类型名称
    private String goods_type_id;
    private String weight;          //公斤
    private String remark;
    private String estimate_fee;    //帮我买商品估价
    private String user_coupon_id;
    private String label;
    public String code;
    private OrderPerson shipper;     //寄件人
    private OrderPerson receiver;    //收件人
    private List<OrderPerson> consignee;
    public Express express;         //骑手
    private Reservation reservation;
    public List<OrderTrack> order_track;
    private OrderTrack newstOrderTrack;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpress_type() {
        return express_type;
    }

    public void setExpress_type(int express_type) {
        this.express_type = express_type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEstimate_fee() {
        return estimate_fee;
    }

    public void setEstimate_fee(String estimate_fee) {
        this.estimate_fee = estimate_fee;
    }

    public String getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(String user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The goods labels joined by commas, the form the buy form splits. A label sent as a JSON
     * array, e.g. ["水果","牛奶"], becomes "水果,牛奶"; any other text is returned as it is.
     */
    @JSONField(serialize = false)
    public String getLabelList() throws JSONException {
        if (TextUtils.isEmpty(label) || !label.trim().startsWith("[")) {
            return label;
        }
        JSONArray array = new JSONArray(label.trim());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(array.getString(i));
        }
        return builder.toString();
    }

    public OrderPerson getShipper() {
        return shipper;
    }

    public void setShipper(OrderPerson shipper) {
        this.shipper = shipper;
    }

    /**
     * The separate receiver when the server sent one, otherwise the first consignee; null only
     * when there is neither.
     */
    public OrderPerson getReceiver() {
        if (receiver != null) {
            return receiver;
        }
        if (consignee != null && consignee.size() > 0) {
            return consignee.get(0);
        }
        return null;
    }

    public void setReceiver(OrderPerson receiver) {
        this.receiver = receiver;
    }

    public List<OrderPerson> getConsignee() {
        return consignee;
    }

    public void setConsignee(List<OrderPerson> consignee) {
        this.consignee = consignee;
    }

    public Express getExpress() {
        return express;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public List<OrderTrack> getOrder_track() {
        return order_track;
    }

    public void setOrder_track(List<OrderTrack> order_track) {
        this.order_track = order_track;
    }

    /**
     * The newest track entry: newstOrderTrack, or else the first of order_track; null when there
     * is none.
     */
    public OrderTrack getNewstOrderTrack() {
        if (newstOrderTrack != null) {
            return newstOrderTrack;
        }
        if (order_track == null || order_track.size() == 0) {
            return null;
        }
        return order_track.get(0);
    }

    public void setNewstOrderTrack(OrderTrack newstOrderTrack) {
        this.newstOrderTrack = newstOrderTrack;
    }

    /**
     * 寄件人/收件人
     */
    public static class OrderPerson {

        /**
         * name : 地点名称
         * address : 门牌号
         * formatted_address : 地点详细地址
         * adcode : 区域编码
         * person : 联系人
         * tel : 联系电话
         */

        private String name;
        private String address;
        private String formatted_address;
        private String adcode;
        private String person;
        private String tel;
        private double lat;
        private double lng;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        @JSONField(serialize = false)
        public LatLng getLatLng() {
            return new LatLng(lat, lng);
        }
    }

    /**
     * 订单物流
     */
    public static class OrderTrack {

        private String title;
        private String updated_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * 接单骑手
     */
    public static class Express {

        /**
         * status : 2 已接单 3、5 取件中（显示取件码） 6 送件中（显示收件码）
         * score : 评分 0-5
         */

        public String realname;
        public float score;
        private String phone;
        private int status;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 预约信息
     */
    public static class Reservation {

        /**
         * label : 显示的预约时间
         * reservation_at : yyyy-MM-dd HH:mm
         */

        private String label;
        private String reservation_at;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getReservation_at() {
            return reservation_at;
        }

        public void setReservation_at(String reservation_at) {
            this.reservation_at = reservation_at;
        }
    }
}
