/*
 * Describes one order: merchant, trade, delivery time and money fields, sender and receiver
 * contacts split into address parts, and its products as a list of ProductListEntity items. Every
 * field is stored through a plain setter and read back unchanged through a getter, with no
 * validation. Apart from the int trade_status, every number-like value, including coordinates,
 * quantity and product figures, is kept as a string.
 */
package com.syvania.caixiansongdriver.entity;

import java.util.List;

public class DispatchOrder {

    /**
     * order_id, merchant_id and trade_no are independent strings. Nothing checks that they are
     * present or consistent with each other.
     */
    private String order_id;
    private String merchant_id;
    /**
     * merchant_name is stored as given and is not looked up from merchant_id.
     */
    private String merchant_name;
    private String trade_no;
    /**
     * trade_status is the only int field here and reads 0 until set.
     */
    private int trade_status;
    /**
     * delivery_money and trade_money are separate strings. The class neither adds them nor checks
     * that either parses as a number.
     */
    private String delivery_money;
    private String trade_money;
    /**
     * delivery_expect_time is stored as text, with no parsing or format check.
     */
    private String delivery_expect_time;
    private String receiver_name;
    private String receiver_phone;
    private String receiver_addr_province;
    private String receiver_addr_city;
    private String receiver_addr_area;
    private String receiver_addr_detail;
    private String receiver_addr_street;
    /**
     * Coordinates are strings here but doubles in DispatchExpress, so moving between the two needs
     * a parse. A null value, which is the default, would make Double.parseDouble throw.
     */
    private String receiver_addr_latitude;
    private String receiver_addr_longitude;
    /**
     * The sender fields mirror the receiver ones above and are each set separately, so a partly
     * filled address is possible.
     */
    private String sender_name;
    private String sender_phone;
    private String sender_addr_province;
    private String sender_addr_city;
    private String sender_addr_area;
    private String sender_addr_street;
    private String sender_addr_detail;
    private String sender_addr_latitude;
    private String sender_addr_longitude;
    /**
     * added_time is plain text, set and returned unchanged.
     */
    private String added_time;
    /**
     * quantity is a string set on its own. It is not computed from product_num in product_list, so
     * the two can disagree.
     */
    private String quantity;
    /**
     * product_list is null until setProduct_list runs. The setter keeps the reference it is given,
     * so later changes to that list show through getProduct_list.
     */
    private List<ProductListEntity> product_list;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }

    public void setDelivery_expect_time(String delivery_expect_time) {
        this.delivery_expect_time = delivery_expect_time;
    }

    /**
     * getQuantity sits among the setters but simply returns the stored string, or null if it was
     * never set.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getTrade_status() {
        return trade_status;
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

    public void setReceiver_addr_latitude(String receiver_addr_latitude) {
        this.receiver_addr_latitude = receiver_addr_latitude;
    }

    public void setReceiver_addr_longitude(String receiver_addr_longitude) {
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

    public void setSender_addr_latitude(String sender_addr_latitude) {
        this.sender_addr_latitude = sender_addr_latitude;
    }

    public void setSender_addr_longitude(String sender_addr_longitude) {
        this.sender_addr_longitude = sender_addr_longitude;
    }

    public void setAdded_time(String added_time) {
        this.added_time = added_time;
    }

    public void setProduct_list(List<ProductListEntity> product_list) {
        this.product_list = product_list;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public String getDelivery_expect_time() {
        return delivery_expect_time;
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

    public String getReceiver_addr_latitude() {
        return receiver_addr_latitude;
    }

    public String getReceiver_addr_longitude() {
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

    public String getSender_addr_latitude() {
        return sender_addr_latitude;
    }

    public String getSender_addr_longitude() {
        return sender_addr_longitude;
    }

    public String getAdded_time() {
        return added_time;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this order's product list.
     */
    public List<ProductListEntity> getProduct_list() {
        return product_list;
    }

    /**
     * A static nested type for one product line. It holds no link back to its DispatchOrder, so an
     * item alone does not tell which order it came from.
     */
    public static class ProductListEntity {
        /**
         * brief_description, product_logo and product_name are stored as given and are null until
         * set.
         */
        private String brief_description;
        /**
         * is_allow_return is a string, not a boolean, so its meaning rests on the text the caller
         * stores.
         */
        private String is_allow_return;
        /**
         * option_value_id and option_value are typed Object, so any value can be stored. A reader
         * must check the runtime type before casting, or the cast throws ClassCastException.
         */
        private Object option_value_id;
        private Object option_value;
        private String product_id;
        private String product_logo;
        private String product_name;
        /**
         * product_num, product_money and product_weight are strings, and nothing here multiplies
         * them. A line total such as 2 items at 3.50 each needs both values parsed first to give
         * 7.00.
         */
        private String product_num;
        private String product_money;
        private String product_weight;

        public void setBrief_description(String brief_description) {
            this.brief_description = brief_description;
        }

        public void setIs_allow_return(String is_allow_return) {
            this.is_allow_return = is_allow_return;
        }

        public void setOption_value_id(Object option_value_id) {
            this.option_value_id = option_value_id;
        }

        public void setOption_value(Object option_value) {
            this.option_value = option_value;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_logo(String product_logo) {
            this.product_logo = product_logo;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public void setProduct_money(String product_money) {
            this.product_money = product_money;
        }

        public void setProduct_weight(String product_weight) {
            this.product_weight = product_weight;
        }

        public String getBrief_description() {
            return brief_description;
        }

        public String getIs_allow_return() {
            return is_allow_return;
        }

        /**
         * Returns the stored Object as is, which is null when it was never set.
         */
        public Object getOption_value_id() {
            return option_value_id;
        }

        public Object getOption_value() {
            return option_value;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_logo() {
            return product_logo;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getProduct_money() {
            return product_money;
        }

        /**
         * getProduct_weight returns the text as stored, with no unit conversion or parsing.
         */
        public String getProduct_weight() {
            return product_weight;
        }
    }
}
