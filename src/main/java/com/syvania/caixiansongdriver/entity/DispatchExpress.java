/*
 * Holds one order's trade identifiers and delivery fee, plus sender and receiver contacts. Each
 * address is broken into province, city, area, street and detail, with a latitude and longitude
 * for each end. Every field is plain and mutable, exposed through a matching getter and setter
 * that store and return the value unchanged.
 */
package com.syvania.caixiansongdriver.entity;

public class DispatchExpress {
    /**
     * order_id and trade_no are separate strings. Nothing here checks that they are present or
     * that they match each other.
     */
    private String order_id;
    private String trade_no;
    /**
     * trade_type is text while trade_status below is an int, and the class attaches no meaning to
     * either value.
     */
    private String trade_type;


    /**
     * trade_status defaults to 0 until set, so an unset object reads the same as one whose status
     * really is 0.
     */
    private int trade_status;

    /**
     * delivery_money is kept as text, so it must be parsed before any arithmetic. This class never
     * checks that it holds a number.
     */
    private String delivery_money;
    private String receiver_name;
    private String receiver_phone;
    /**
     * The receiver address is split into parts that setters fill one by one. No full address
     * string is built, so a caller joins province, city, area, street and detail itself, in
     * whatever order it needs.
     */
    private String receiver_addr_province;
    private String receiver_addr_city;
    private String receiver_addr_area;
    private String receiver_addr_detail;
    private String receiver_addr_street;
    /**
     * Coordinates are doubles defaulting to 0.0. Since 0.0, 0.0 is itself a valid point, an unset
     * location cannot be told from a real one by value alone.
     */
    private double receiver_addr_latitude;
    private double receiver_addr_longitude;
    /**
     * The sender fields mirror the receiver fields one for one, though here street is declared
     * before detail.
     */
    private String sender_name;
    private String sender_phone;
    private String sender_addr_province;
    private String sender_addr_city;
    private String sender_addr_area;
    private String sender_addr_street;
    private String sender_addr_detail;
    private double sender_addr_latitude;
    private double sender_addr_longitude;
    /**
     * added_time is stored as given, with no parsing or format check.
     */
    private String added_time;

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }

    public void setDelivery_money(String delivery_money) {
        this.delivery_money = delivery_money;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public void setReceiver_addr_province(String receiver_addr_province) {
        this.receiver_addr_province = receiver_addr_province;
    }

    public void setReceiver_addr_city(String receiver_addr_city) {
        this.receiver_addr_city = receiver_addr_city;
    }

    public void setReceiver_addr_area(String receiver_addr_area) {
        this.receiver_addr_area = receiver_addr_area;
    }

    public void setReceiver_addr_detail(String receiver_addr_detail) {
        this.receiver_addr_detail = receiver_addr_detail;
    }

    public void setReceiver_addr_street(String receiver_addr_street) {
        this.receiver_addr_street = receiver_addr_street;
    }

    public void setReceiver_addr_latitude(double receiver_addr_latitude) {
        this.receiver_addr_latitude = receiver_addr_latitude;
    }

    public void setReceiver_addr_longitude(double receiver_addr_longitude) {
        this.receiver_addr_longitude = receiver_addr_longitude;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public void setSender_addr_province(String sender_addr_province) {
        this.sender_addr_province = sender_addr_province;
    }

    public void setSender_addr_city(String sender_addr_city) {
        this.sender_addr_city = sender_addr_city;
    }

    public void setSender_addr_area(String sender_addr_area) {
        this.sender_addr_area = sender_addr_area;
    }

    public void setSender_addr_street(String sender_addr_street) {
        this.sender_addr_street = sender_addr_street;
    }

    public void setSender_addr_detail(String sender_addr_detail) {
        this.sender_addr_detail = sender_addr_detail;
    }

    public void setSender_addr_latitude(double sender_addr_latitude) {
        this.sender_addr_latitude = sender_addr_latitude;
    }

    public void setSender_addr_longitude(double sender_addr_longitude) {
        this.sender_addr_longitude = sender_addr_longitude;
    }

    public void setAdded_time(String added_time) {
        this.added_time = added_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public int getTrade_status() {
        return trade_status;
    }

    public String getDelivery_money() {
        return delivery_money;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public String getReceiver_addr_province() {
        return receiver_addr_province;
    }

    public String getReceiver_addr_city() {
        return receiver_addr_city;
    }

    public String getReceiver_addr_area() {
        return receiver_addr_area;
    }

    public String getReceiver_addr_detail() {
        return receiver_addr_detail;
    }

    public String getReceiver_addr_street() {
        return receiver_addr_street;
    }

    /**
     * Coordinate getters return the stored double directly. DispatchOrder keeps the same
     * coordinates as strings, so moving a value between the two classes needs a conversion.
     */
    public double getReceiver_addr_latitude() {
        return receiver_addr_latitude;
    }

    public double getReceiver_addr_longitude() {
        return receiver_addr_longitude;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public String getSender_addr_province() {
        return sender_addr_province;
    }

    public String getSender_addr_city() {
        return sender_addr_city;
    }

    public String getSender_addr_area() {
        return sender_addr_area;
    }

    public String getSender_addr_street() {
        return sender_addr_street;
    }

    public String getSender_addr_detail() {
        return sender_addr_detail;
    }

    public double getSender_addr_latitude() {
        return sender_addr_latitude;
    }

    public double getSender_addr_longitude() {
        return sender_addr_longitude;
    }

    public String getAdded_time() {
        return added_time;
    }
}
