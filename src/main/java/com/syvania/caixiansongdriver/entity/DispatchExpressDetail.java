/*
 * Holds one order's user id, nickname, phone and avatar, its trade status, type, money and
 * distance, and sender and receiver addresses from city level down. Each field sits behind a plain
 * getter and setter.
 */
package com.syvania.caixiansongdriver.entity;

public class DispatchExpressDetail {
    /**
     * The user fields are set independently, and nothing ties nickname, phone or avatar to
     * delivery_user_id.
     */
    private String delivery_user_id;
    private String nickname;
    private String phone;
    private String avatar;
    /**
     * trade_status is an int that reads 0 until set, the same as in DispatchExpress.
     */
    private int trade_status;
    /**
     * Unlike DispatchExpress, addresses here start at city and carry no province, contact names or
     * coordinates.
     */
    private String receiver_addr_city;
    private String receiver_addr_area;
    private String receiver_addr_street;
    private String receiver_addr_detail;
    private String sender_addr_city;
    private String sender_addr_area;
    private String sender_addr_street;
    private String sender_addr_detail;
    /**
     * trade_money and distance are strings, so they hold whatever text was set, including a unit
     * or an empty value. They need parsing before any comparison or sum.
     */
    private String trade_money;
    private String distance;
    private String trade_type;

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    /**
     * getDistance returns the stored text as is. No distance is computed from the address fields.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSender_addr_city() {
        return sender_addr_city;
    }

    public void setSender_addr_city(String sender_addr_city) {
        this.sender_addr_city = sender_addr_city;
    }

    public String getSender_addr_area() {
        return sender_addr_area;
    }

    public void setSender_addr_area(String sender_addr_area) {
        this.sender_addr_area = sender_addr_area;
    }

    public String getSender_addr_street() {
        return sender_addr_street;
    }

    public void setSender_addr_street(String sender_addr_street) {
        this.sender_addr_street = sender_addr_street;
    }

    public String getSender_addr_detail() {
        return sender_addr_detail;
    }

    public void setSender_addr_detail(String sender_addr_detail) {
        this.sender_addr_detail = sender_addr_detail;
    }

    public String getReceiver_addr_city() {
        return receiver_addr_city;
    }

    public void setReceiver_addr_city(String receiver_addr_city) {
        this.receiver_addr_city = receiver_addr_city;
    }

    public String getReceiver_addr_area() {
        return receiver_addr_area;
    }

    public void setReceiver_addr_area(String receiver_addr_area) {
        this.receiver_addr_area = receiver_addr_area;
    }

    public String getReceiver_addr_street() {
        return receiver_addr_street;
    }

    public void setReceiver_addr_street(String receiver_addr_street) {
        this.receiver_addr_street = receiver_addr_street;
    }

    public String getReceiver_addr_detail() {
        return receiver_addr_detail;
    }

    public void setReceiver_addr_detail(String receiver_addr_detail) {
        this.receiver_addr_detail = receiver_addr_detail;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }


    public String getDelivery_user_id() {
        return delivery_user_id;
    }

    /**
     * setDelivery_user_id does no check, so a null or empty id is stored as given.
     */
    public void setDelivery_user_id(String delivery_user_id) {
        this.delivery_user_id = delivery_user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTrade_status(int trade_status) {
        this.trade_status = trade_status;
    }



    /**
     * These getters return null for any string field whose setter was never called.
     */
    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getTrade_status() {
        return trade_status;
    }
}
