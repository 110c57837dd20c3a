/*
 * Shows online statistics for today, this week and this month for the stored user id. The
 * lifecycle hooks set up the context, layout and header. doBusiness then sends one GET request
 * through the application's shared Volley queue. Its success callback stores the three figures in
 * fields and copies them into the text views. A non-zero reply code or a failed request shows a
 * short toast instead.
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
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_today_online)
    TextView mTvTodayOnline;
    @BindView(R.id.tv_week_online)
    TextView mTvWeekOnline;
    @BindView(R.id.tv_month_online)
    TextView mTvMonthOnline;

    /**
     * Set in initParams. The request callbacks use it for the stored-value lookup and for toasts.
     */
    private Context mContext;
    /**
     * These hold the raw strings from the reply and are shown as received. optString turns a
     * missing key into an empty string, so an absent figure shows as blank text.
     */
    private String today_online;
    private String week_online;
    private String month_online;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_online;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("在线统计");
    }

    @Override
    public void doBusiness(Context mContext) {
        getOnlineInfo();
    }

    private void getOnlineInfo() {
        // If no id is stored, the empty-string default is used and the request is still sent, with
        // an empty user_id parameter.
        String user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
        String url = "http://cx.example/client-api/deliveryman-online-detail?user_id="+user_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // Only code 0 counts as success. Any other value shows the server's msg text
                    // and leaves the views unchanged.
                    if (code == 0){
                        JSONObject content = jsonObject.optJSONObject("content");
                        today_online = content.optString("today_online");
                        week_online = content.optString("week_online");
                        month_online = content.optString("month_online");
                        setValue();
                    }else {
                        ToastUtil.showShort(mContext,jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(mContext,"网络错误");
            }
        });
        // The application object owns the request queue, and all three screens in this module add
        // their requests to it.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    private void setValue() {
        mTvTodayOnline.setText(today_online);
        mTvWeekOnline.setText(week_online);
        mTvMonthOnline.setText(month_online);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick(){
        finish();
    }

}
