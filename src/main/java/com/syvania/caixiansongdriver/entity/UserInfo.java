/*
 * Holds the user profile returned at login. It includes delivery-person review and receiving
 * status, plus a nested config whose withdrawal rules reuse DispatchMoney's structure.
 */
package com.syvania.caixiansongdriver.entity;

/**
 * 登录返回的用户信息
 */
public class UserInfo {
    private String user_id;
    private String nickname;
    private String avatar;
    private String default_address_id;
    /**
     * 0 审核中，1 已通过，2 已驳回，其他为未申请
     */
    private int deliveryman_status = -1;
    /**
     * 1 为停止接单，其余为接单中
     */
    private int delivery_receive_status;
    /**
     * Null when the login reply has no config object. Callers of getConfig() must check before
     * reading the withdrawal rules.
     */
    private ConfigEntity config;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDefault_address_id() {
        return default_address_id;
    }

    /**
     * Keeps the -1 initialiser when the JSON has no such field, as Gson builds this class through
     * its implicit no-arg constructor. That value falls under the "not applied" case.
     */
    public int getDeliveryman_status() {
        return deliveryman_status;
    }

    public int getDelivery_receive_status() {
        return delivery_receive_status;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /**
     * Only the user id, nickname and review status are printed. The avatar, address, receiving
     * status and config are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{user_id='" + user_id + "', nickname='" + nickname + "', deliveryman_status="
                + deliveryman_status + "}";
    }

    /**
     * Only a holder for the withdrawal config. The rule fields themselves come from the
     * DispatchMoney parent type.
     */
    public static class ConfigEntity {
        private WithdrawmoneyConfigEntity withdrawmoney_config;

        public WithdrawmoneyConfigEntity getWithdrawmoney_config() {
            return withdrawmoney_config;
        }

        /**
         * 提现规则，与DispatchMoney中的相同
         */
        public static class WithdrawmoneyConfigEntity extends DispatchMoney.WithdrawmoneyConfigEntity {
        }
    }
}
