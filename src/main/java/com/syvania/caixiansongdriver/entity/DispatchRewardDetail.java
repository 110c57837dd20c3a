/*
 * Read-only record for one referral reward entry. Its fields are filled from JSON, since the class
 * has no setters or constructor.
 */
package com.syvania.caixiansongdriver.entity;

/**
 * 推荐奖励明细（deliverymen-reward-log 中的一条）
 */
public class DispatchRewardDetail {
    /**
     * Every getter returns null or 0 when the matching JSON field is absent.
     */
    private String log_id;
    /**
     * 奖励金额，文本形式，如 "50.00"
     */
    private String money;
    /**
     * 奖励说明
     */
    private String remark;
    /**
     * 0 未结算，1 已结算
     */
    private int status;
    private String added_time;

    public String getLog_id() {
        return log_id;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getAdded_time() {
        return added_time;
    }
}
