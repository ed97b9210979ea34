/*
 * Copies contact and address fields between LocationModel, the flat point form, and OrderModel,
 * BuyPreOrderModel and UsuaAddressModel. Every method creates a new target and copies field by
 * field with no checks. A null source or null nested person therefore throws, while null fields
 * are passed through unchanged. The field names differ between models but always map the same way:
 * phone to tel, district to adcode (or district), format_address to formatted_address, userName to
 * person, name to name, and latitude/longitude to lat/lng.
 */
package com.quataro.zhuansong.utils;

import com.quataro.zhuansong.http.model.BuyPreOrderModel;
import com.quataro.zhuansong.http.model.LocationModel;
import com.quataro.zhuansong.http.model.OrderModel;
import com.quataro.zhuansong.http.model.UsuaAddressModel;

import java.util.ArrayList;
import java.util.List;

public class ModelConvert {

    /**
     * The shipper becomes the single shipper person, and the consignee is wrapped as the only
     * entry of a new consignee list. An order built here therefore always has exactly one
     * consignee.
     */
    public static OrderModel convertPointToOrder(LocationModel shipper, LocationModel consignee){
        OrderModel orderModel = new OrderModel();
        OrderModel.OrderPerson shipperPerson = new OrderModel.OrderPerson();
        shipperPerson.setTel(shipper.getPhone());
        shipperPerson.setAdcode(shipper.getDistrict());
        shipperPerson.setAddress(shipper.getAddress());
        shipperPerson.setFormatted_address(shipper.getFormat_address());
        shipperPerson.setLat(shipper.getLatitude());
        shipperPerson.setLng(shipper.getLongitude());
        shipperPerson.setName(shipper.getName());
        //发货人姓名
        shipperPerson.setPerson(shipper.getUserName());
        orderModel.setShipper(shipperPerson);

        List<OrderModel.OrderPerson> consignees = new ArrayList<>();
        OrderModel.OrderPerson consigneePerson = new OrderModel.OrderPerson();
        consigneePerson.setTel(consignee.getPhone());
        consigneePerson.setAdcode(consignee.getDistrict());
        consigneePerson.setAddress(consignee.getAddress());
        consigneePerson.setFormatted_address(consignee.getFormat_address());
        consigneePerson.setLat(consignee.getLatitude());
        consigneePerson.setLng(consignee.getLongitude());
        consigneePerson.setName(consignee.getName());
        consigneePerson.setPerson(consignee.getUserName());
        consignees.add(consigneePerson);
        orderModel.setConsignee(consignees);
        return orderModel;
    }

    /**
     * On the receiving side it reads getReceiver, which falls back to the first entry of the
     * consignee list that convertPointToOrder fills. getShipper or getReceiver must be non-null
     * for the chosen branch.
     */
    public static LocationModel convertOrderToPoint(OrderModel orderModel, boolean shipper){
        LocationModel point = new LocationModel();
        if(shipper){
            point.setUserName(orderModel.getShipper().getPerson());
            point.setPhone(orderModel.getShipper().getTel());
            point.setName(orderModel.getShipper().getName());
            point.setLatitude(orderModel.getShipper().getLat());
            point.setLongitude(orderModel.getShipper().getLng());
            point.setAddress(orderModel.getShipper().getAddress());
            point.setDistrict(orderModel.getShipper().getAdcode());
            point.setFormat_address(orderModel.getShipper().getFormatted_address());
        }else{
            point.setUserName(orderModel.getReceiver().getPerson());
            point.setPhone(orderModel.getReceiver().getTel());
            point.setName(orderModel.getReceiver().getName());
            point.setLatitude(orderModel.getReceiver().getLat());
            point.setLongitude(orderModel.getReceiver().getLng());
            point.setAddress(orderModel.getReceiver().getAddress());
            point.setDistrict(orderModel.getReceiver().getAdcode());
            point.setFormat_address(orderModel.getReceiver().getFormatted_address());
        }
        return point;
    }

    /**
     * Saved-address fields map one to one: person becomes userName and tel becomes phone. district
     * keeps its name here, whereas OrderPerson calls it adcode.
     */
    public static LocationModel convertAddressToLocationModel(UsuaAddressModel addressModel){
        LocationModel point = new LocationModel();
        point.setUserName(addressModel.getPerson());
        point.setPhone(addressModel.getTel());
        point.setName(addressModel.getName());
        point.setLatitude(addressModel.getLat());
        point.setLongitude(addressModel.getLng());
        point.setAddress(addressModel.getAddress());
        point.setDistrict(addressModel.getDistrict());
        point.setFormat_address(addressModel.getFormatted_address());
        return point;
    }

    /**
     * Both points are flattened into the senders_ and receivers_ fields of one BuyPreOrderModel.
     * Unlike OrderModel there is no list, so exactly one receiver is stored.
     */
    public static BuyPreOrderModel convertPointToBuyOrder(LocationModel shipper, LocationModel consignee){
        BuyPreOrderModel orderModel = new BuyPreOrderModel();

        orderModel.setSenders_district(shipper.getDistrict());
        orderModel.setSenders_name(shipper.getName());
        orderModel.setSenders_address(shipper.getAddress());
        orderModel.setSenders_formatted_address(shipper.getFormat_address());
        //发货人姓名
        orderModel.setSenders_person(shipper.getUserName());
        orderModel.setSenders_tel(shipper.getPhone());
        orderModel.setSenders_lng(shipper.getLongitude());
        orderModel.setSenders_lat(shipper.getLatitude());



        // The receiver block copies the same fields from consignee as the sender block copies from
        // shipper.
        orderModel.setReceivers_district(consignee.getDistrict());
        orderModel.setReceivers_name(consignee.getName());
        orderModel.setReceivers_address(consignee.getAddress());
        orderModel.setReceivers_formatted_address(consignee.getFormat_address());
        orderModel.setReceivers_person(consignee.getUserName());
        orderModel.setReceivers_tel(consignee.getPhone());
        orderModel.setReceivers_lng(consignee.getLongitude());
        orderModel.setReceivers_lat(consignee.getLatitude());
        return orderModel;
    }
}
