/*
 * Groups delivery and withdrawal amounts as doubles, alongside a nested block of withdrawal
 * settings kept as strings. Each value is stored and returned as set, with nothing computed
 * between them.
 */
package com.syvania.caixiansongdriver.entity;

public class DispatchMoney {
    /**
     * Amounts are doubles, so decimal sums can carry binary error. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so cent values need rounding before display or comparison.
     */
    private double delivery_money_all;
    private double delivery_money_new;
    private double delivery_money_out;
    private double withdraw_money_new;
    /**
     * withdraw_money_can is set on its own. It is not derived from the other totals, nor checked
     * against them.
     */
    private double withdraw_money_can;

    /**
     * This field stays null until setWithdrawmoney_config runs, so getWithdrawmoney_config can
     * return null.
     */
    private WithdrawmoneyConfigEntity withdrawmoney_config;

    public double getDelivery_money_all() {
        return delivery_money_all;
    }

    public void setDelivery_money_all(double delivery_money_all) {
        this.delivery_money_all = delivery_money_all;
    }

    public double getDelivery_money_new() {
        return delivery_money_new;
    }

    public void setDelivery_money_new(double delivery_money_new) {
        this.delivery_money_new = delivery_money_new;
    }

    public double getDelivery_money_out() {
        return delivery_money_out;
    }

    public void setDelivery_money_out(double delivery_money_out) {
        this.delivery_money_out = delivery_money_out;
    }

    public double getWithdraw_money_new() {
        return withdraw_money_new;
    }

    public void setWithdraw_money_new(double withdraw_money_new) {
        this.withdraw_money_new = withdraw_money_new;
    }

    public double getWithdraw_money_can() {
        return withdraw_money_can;
    }

    public void setWithdraw_money_can(double withdraw_money_can) {
        this.withdraw_money_can = withdraw_money_can;
    }

    public void setWithdrawmoney_config(WithdrawmoneyConfigEntity withdrawmoney_config) {
        this.withdrawmoney_config = withdrawmoney_config;
    }

    public WithdrawmoneyConfigEntity getWithdrawmoney_config() {
        return withdrawmoney_config;
    }

    /**
     * This is a static nested class, so it can be built without a DispatchMoney instance. Its min
     * and max limits are strings, and nothing here checks a withdrawal amount against them or
     * checks that min does not exceed max.
     */
    public static class WithdrawmoneyConfigEntity {
        private String withdrawmoney_min;
        private String withdrawmoney_max;
        private String withdrawmoney;
        private String withdrawday;

        public void setWithdrawmoney_min(String withdrawmoney_min) {
            this.withdrawmoney_min = withdrawmoney_min;
        }

        public void setWithdrawmoney_max(String withdrawmoney_max) {
            this.withdrawmoney_max = withdrawmoney_max;
        }

        public void setWithdrawmoney(String withdrawmoney) {
            this.withdrawmoney = withdrawmoney;
        }

        public void setWithdrawday(String withdrawday) {
            this.withdrawday = withdrawday;
        }

        public String getWithdrawmoney_min() {
            return withdrawmoney_min;
        }

        public String getWithdrawmoney_max() {
            return withdrawmoney_max;
        }

        public String getWithdrawmoney() {
            return withdrawmoney;
        }

        public String getWithdrawday() {
            return withdrawday;
        }
    }
}
