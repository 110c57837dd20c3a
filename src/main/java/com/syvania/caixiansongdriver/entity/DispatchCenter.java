/*
 * Holds a set of profile, vehicle, location, order-count and money fields as plain mutable values.
 * Each field is read and written through its own getter and setter, with no checks, conversion or
 * derived values.
 */
package com.syvania.caixiansongdriver.entity;

public class DispatchCenter {
    private String user_id;
    private String name;
    /**
     * The int fields, including grade, receive_status and the counters, start at 0 until set. A
     * getter cannot tell a missing value from a real zero.
     */
    private int grade;
    private String type;
    private int receive_status;
    /**
     * Coordinates are kept as text here, unlike the double coordinates in DispatchExpress, so any
     * numeric use needs a parse first.
     */
    private String latitude;
    private String longitude;
    private String avatar;
    /**
     * The all, month and day counts and money totals are each set on their own. Nothing adds the
     * day figure into the month or the total, so they agree only if the caller sets them together.
     */
    private int order_num_all;
    private int order_num_month;
    private int order_num_day;
    /**
     * Money is held as float, which keeps about seven significant digits. For example, 123456.78f
     * is stored as 123456.78125, so large totals round in the last cents.
     */
    private float all_money;
    private float month_money;
    private float day_money;
    private int confirmed_count;
    private int delivered_count;
    /**
     * status is a bare int, and this class gives its values no meaning. It reads 0 until setStatus
     * runs.
     */
    private int status;
    /**
     * String fields such as car_number and contract_tel stay null until their setters run.
     */
    private String car_number;
    private String car_type;

    private String contract_tel;
    private String online_time;
    private String online_service_url_delivery;

    /**
     * bespeak_count is declared apart from the other counters but behaves the same way. It
     * defaults to 0 and changes only through setBespeak_count.
     */
    private int bespeak_count;

    public int getBespeak_count() {
        return bespeak_count;
    }

    public void setBespeak_count(int bespeak_count) {
        this.bespeak_count = bespeak_count;
    }

    public String getOnline_service_url_delivery() {
        return online_service_url_delivery;
    }

    public void setOnline_service_url_delivery(String online_service_url_delivery) {
        this.online_service_url_delivery = online_service_url_delivery;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getContract_tel() {
        return contract_tel;
    }

    public void setContract_tel(String contract_tel) {
        this.contract_tel = contract_tel;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrder_num_all(int order_num_all) {
        this.order_num_all = order_num_all;
    }

    public void setOrder_num_month(int order_num_month) {
        this.order_num_month = order_num_month;
    }

    public void setAll_money(float all_money) {
        this.all_money = all_money;
    }

    public void setMonth_money(float month_money) {
        this.month_money = month_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }

    public String getType() {
        return type;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOrder_num_all() {
        return order_num_all;
    }

    public int getOrder_num_month() {
        return order_num_month;
    }

    public float getAll_money() {
        return all_money;
    }

    public float getMonth_money() {
        return month_money;
    }

    public void setConfirmed_count(int confirmed_count) {
        this.confirmed_count = confirmed_count;
    }

    public void setDelivered_count(int delivered_count) {
        this.delivered_count = delivered_count;
    }

    public int getConfirmed_count() {
        return confirmed_count;
    }

    public int getDelivered_count() {
        return delivered_count;
    }

    /**
     * The day setters and getters sit at the end of the class but mirror the month ones above,
     * with no link between them.
     */
    public void setOrder_num_day(int order_num_day) {
        this.order_num_day = order_num_day;
    }

    public void setDay_money(float day_money) {
        this.day_money = day_money;
    }

    public int getOrder_num_day() {
        return order_num_day;
    }

    public float getDay_money() {
        return day_money;
    }
}
