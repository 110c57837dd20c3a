/*
 * Shows the driver's referral reward totals and submits withdrawal requests against rules read
 * from stored preferences. initParams turns the minimum, maximum and default amounts into whole
 * cents with toCents. initViews writes a rule summary and pre-fills the default amount. doBusiness
 * fetches the totals; showMoney renders them and keeps canCents. onWithDrawClick checks the typed
 * amount against the limits, canCents and the allowed days before withdraw posts it. The withdraw
 * reply goes through showMoney as well, so a successful reply refreshes the totals and clears the
 * input. Every amount comparison uses long cents.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.DispatchMoney;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.network.RetrofitHelper;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/*
我的奖励：推荐奖励收入与提现
提现规则（登录时存入）：withdrawmoney_min 单次最低、withdrawmoney_max 单次最高、
withdrawmoney 默认提现金额（在最低与最高之间才填入）、withdrawday 每月可提现的日子（如 "15" 或 "5,20"，空为不限）
 */
public class DispatchRewardActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_business_all_income)
    TextView mTvBusinessAllIncome;
    @BindView(R.id.tv_business_sure_income)
    TextView mTvBusinessSureIncome;
    @BindView(R.id.tv_business_order_not_settle)
    TextView mTvBusinessOrderNotSettle;
    @BindView(R.id.tv_turnover_outgo)
    TextView mTvTurnoverOutgo;
    @BindView(R.id.tv_business_withdraw_ing)
    TextView mTvBusinessWithdrawIng;
    @BindView(R.id.et_tixian)
    EditText mEtTiXian;
    @BindView(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.include_head)
    RelativeLayout mIncludeHead;
    @BindView(R.id.tv_withdraw_text)
    TextView mTvWithDrawText;

    private Context mContext;
    /**
     * Read once in initParams and reused by both the fetch and the withdrawal post.
     */
    private String user_id;

    /**
     * 提现规则，以分计；不大于0的为不限
     */
    private long minCents;
    /**
     * A missing or unparsable setting comes out of toCents as -1, and every check here treats a
     * value of 0 or less as no limit.
     */
    private long maxCents;
    /**
     * Used only to pre-fill the input when it is positive and within the limits; the submit checks
     * do not consult it.
     */
    private long defaultCents;
    /**
     * Raw list of day numbers, kept as text for both the rule summary and isWithdrawDay.
     */
    private String withdrawday;

    /**
     * 可提现金额，以分计
     */
    private long canCents;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        // For example, a stored "10" becomes 1000 and "9.995" becomes 1000 after half-up rounding
        // to cents.
        minCents = toCents((String) SPUtil.get(mContext, "withdrawmoney_min", ""));
        maxCents = toCents((String) SPUtil.get(mContext, "withdrawmoney_max", ""));
        if (minCents > 0 && maxCents > 0 && maxCents < minCents) {
            //最高低于最低时规则不成立，只按最低
            maxCents = 0;
        }
        defaultCents = toCents((String) SPUtil.get(mContext, "withdrawmoney", ""));
        withdrawday = (String) SPUtil.get(mContext, "withdrawday", "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_reward;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的奖励");

        // Each limit enters the summary only if set. With min 1000 and max unset, the text reads
        // 提现规则：单次最低10.00元；提现金额不能超过可提现收入.
        StringBuilder text = new StringBuilder("提现规则：");
        if (minCents > 0) {
            text.append("单次最低").append(toMoney(minCents)).append("元；");
        }
        if (maxCents > 0) {
            text.append("单次最高").append(toMoney(maxCents)).append("元；");
        }
        if (!TextUtils.isEmpty(withdrawday)) {
            text.append("每月").append(withdrawday).append("日可提现；");
        }
        text.append("提现金额不能超过可提现收入");
        mTvWithDrawText.setText(text.toString());

        // Because minCents is -1 when unset, defaultCents >= minCents holds for any positive
        // default. For example, with min 1000, max 50000 and default 2000, the input shows 20.00.
        if (defaultCents > 0 && defaultCents >= minCents && (maxCents <= 0 || defaultCents <= maxCents)) {
            mEtTiXian.setText(toMoney(defaultCents));
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        getReward();
    }

    private void getReward() {
        String REQUEST_URL = RetrofitHelper.DELIVERYMAN_REWARD + "?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The boolean from showMoney is dropped here; only the withdraw reply uses it.
                showMoney(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext, "网络错误");
            }
        });

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * 显示接口返回的奖励金额，返回是否成功
     */
    private boolean showMoney(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                JSONObject content = jsonObject.optJSONObject("content");
                DispatchMoney money = new Gson().fromJson(content.toString(), DispatchMoney.class);
                // Each double from the server is rounded to whole cents before formatting, so 12.6
                // shows as 12.60.
                mTvBusinessAllIncome.setText(toMoney(Math.round(money.getDelivery_money_all() * 100)));
                mTvBusinessSureIncome.setText(toMoney(Math.round(money.getWithdraw_money_can() * 100)));
                mTvBusinessOrderNotSettle.setText(toMoney(Math.round(money.getDelivery_money_new() * 100)));
                mTvTurnoverOutgo.setText(toMoney(Math.round(money.getDelivery_money_out() * 100)));
                mTvBusinessWithdrawIng.setText(toMoney(Math.round(money.getWithdraw_money_new() * 100)));
                // canCents changes only on a successful reply and stays 0 until the first one
                // arrives, so any withdrawal typed before the totals load fails the balance check.
                canCents = Math.round(money.getWithdraw_money_can() * 100);
                return true;
            } else {
                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-zero code and malformed JSON both end here, so the caller sees false in either
        // case.
        return false;
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_withdraw)
    void onWithDrawClick() {
        String input = mEtTiXian.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showShort(mContext, "请输入提现金额");
            return;
        }
        // An input such as "abc" gives -1, and "0.004" rounds to 0; the next check rejects both.
        long cents = toCents(input);
        if (cents <= 0) {
            ToastUtil.showShort(mContext, "请输入正确的提现金额");
            return;
        }
        // The order of the checks decides which message appears: limits first, then balance, then
        // the day. An amount over the balance, entered on a wrong day, therefore reports the
        // balance.
        if (minCents > 0 && cents < minCents) {
            ToastUtil.showShort(mContext, "单次提现金额不能低于" + toMoney(minCents) + "元");
            return;
        }
        if (maxCents > 0 && cents > maxCents) {
            ToastUtil.showShort(mContext, "单次提现金额不能高于" + toMoney(maxCents) + "元");
            return;
        }
        if (cents > canCents) {
            ToastUtil.showShort(mContext, "可提现金额不足，最多可提现" + toMoney(canCents) + "元");
            return;
        }
        if (!isWithdrawDay()) {
            ToastUtil.showShort(mContext, "每月" + withdrawday + "日才可提现");
            return;
        }
        // The amount is sent as a two-decimal string built from the rounded cents, so a typed
        // 12.345 goes out as 12.35.
        withdraw(toMoney(cents));
    }

    private void withdraw(String money) {
        // The button stays disabled until one of the two listeners runs, which blocks a second
        // submission while one is in flight.
        mTvWithdraw.setEnabled(false);
        String REQUEST_URL = RetrofitHelper.API_BASE_URL + "client-api/deliverymen-reward-withdraw";
        CustomRequest request = new CustomRequest(REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mTvWithdraw.setEnabled(true);
                // showMoney reads this reply, so the withdraw endpoint's answer has to carry the
                // same code and content shape. If it fails, the typed amount is kept.
                if (showMoney(s)) {
                    mEtTiXian.setText("");
                    ToastUtil.showShort(mContext, "提现申请已提交");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mTvWithdraw.setEnabled(true);
                ToastUtil.showShort(mContext, "网络错误");
            }
        });
        request.setParam("user_id", user_id);
        request.setParam("money", money);

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.tv_detail)
    void onDetailClick() {
        startActivity(DispatchRewardListActivity.class);
    }

    /**
     * 规则未指定提现日，或今天是其中之一
     */
    private boolean isWithdrawDay() {
        if (TextUtils.isEmpty(withdrawday)) {
            return true;
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean named = false;
        // Splits on ASCII or full-width commas; "5,20" gives 5 and 20, and each piece is trimmed
        // before parsing.
        for (String day : withdrawday.split("[,，]")) {
            try {
                int withdraw_day = Integer.parseInt(day.trim());
                named = true;
                if (withdraw_day == today) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // If no piece parsed, as with "abc", the rule counts as absent and withdrawal is allowed.
        // Otherwise, reaching here means no listed day matched today.
        return !named;
    }

    /**
     * 金额文本转为分；空或不是数字时为 -1
     */
    private static long toCents(String money) {
        if (TextUtils.isEmpty(money)) {
            return -1;
        }
        try {
            // Exact decimal arithmetic avoids double error: "12.345" moves to 1234.5 and rounds
            // half up to 1235.
            return new BigDecimal(money.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String toMoney(long cents) {
        // The cents are placed two digits before the point, so 1235 becomes 12.35 and 5 becomes
        // 0.05.
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
