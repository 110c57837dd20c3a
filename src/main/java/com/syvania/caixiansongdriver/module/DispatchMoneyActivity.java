/*
 * Shows the driver's turnover. It reads the stored user id and sends one Volley GET to the money
 * endpoint with that id as a query parameter. When the reply's code is 0, Gson parses the content
 * object into DispatchMoney and five text views show its amounts rounded to cents. Any other code
 * shows the server's msg as a toast, and a transport failure shows a network error. mContext is
 * set in initParams and is used by the stored-id lookup and both callbacks, so initParams has to
 * run before doBusiness.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.syvania.caixiansongdriver.network.RetrofitHelper;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/*
我的营业额
 */
public class DispatchMoneyActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_money_all)
    TextView mTvMoneyAll;
    @BindView(R.id.tv_money_can)
    TextView mTvMoneyCan;
    @BindView(R.id.tv_money_new)
    TextView mTvMoneyNew;
    @BindView(R.id.tv_money_out)
    TextView mTvMoneyOut;
    @BindView(R.id.tv_withdraw_ing)
    TextView mTvWithdrawIng;

    /**
     * Holds this activity as a Context for the preference read and for the toasts raised inside
     * the anonymous Volley listeners.
     */
    private Context mContext;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_money;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The back arrow belongs to the shared header; it is shown here and tapping it calls
        // onBackClick.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的营业额");
    }

    @Override
    public void doBusiness(Context mContext) {
        getMoney();
    }

    private void getMoney() {
        // When no id was stored, the empty default comes back and the request still goes out, with
        // an empty user_id value.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String REQUEST_URL = RetrofitHelper.DELIVERYMAN_MONEY + "?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // optInt yields 0 when code is missing as well as when it is 0, so a reply
                    // without a code field is handled as a success.
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        // Gson maps the content object's field names onto DispatchMoney. The
                        // object is turned back into a string because Gson parses text, not
                        // org.json objects.
                        DispatchMoney money = new Gson().fromJson(content.toString(), DispatchMoney.class);
                        mTvMoneyAll.setText(toMoney(money.getDelivery_money_all()));
                        mTvMoneyCan.setText(toMoney(money.getWithdraw_money_can()));
                        mTvMoneyNew.setText(toMoney(money.getDelivery_money_new()));
                        mTvMoneyOut.setText(toMoney(money.getDelivery_money_out()));
                        mTvWithdrawIng.setText(toMoney(money.getWithdraw_money_new()));
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext, "网络错误");
            }
        });

        // The request joins the application-wide Volley queue. Volley delivers both listeners on
        // the main thread, so they can set views directly.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * 按分取整后显示两位小数
     */
    private static String toMoney(double money) {
        // Scales to cents, rounds with Math.round, then places the decimal point two digits in.
        // For example, 0.126 becomes 12.6, rounds to 13 and shows as 0.13, while 3 shows as 3.00.
        return BigDecimal.valueOf(Math.round(money * 100), 2).toPlainString();
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        // Closes this screen and returns to whatever started it.
        finish();
    }
}
