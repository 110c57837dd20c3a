/*
 * Hub screen for platform messages. On start it requests the user's type-3 article count and shows
 * it in the notice row title. The network callback stores the count in a field and signals a
 * main-thread handler, which writes the text. Each row opens a message list with its own type,
 * except the personal-message row, which opens TuiSongMsgActivity.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syvania.caixiansongdriver.module.common.UserMessageActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.layout_notice)
    RelativeLayout mLayoutNotice;
    @BindView(R.id.layout_dispatch_home)
    RelativeLayout mLayoutDispatchHome;
    @BindView(R.id.layout_rent)
    RelativeLayout mLayoutRent;
    @BindView(R.id.layout_my_msg)
    RelativeLayout mLayoutMyMsg;
    @BindView(R.id.tv_dispatch_home)
    TextView mTvDispatchHome;
    @BindView(R.id.tv_my_msg)
    TextView mTvMyMsg;
    /**
     * Written by the response listener and read by the handler; it stays null until the first
     * successful response.
     */
    private String my_msg_num;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity. The null
     * check avoids writing to a view field that has been cleared.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mTvNotice != null) {
                // For example, a count of "5" renders the notice title with 5 inside the
                // full-width parentheses.
                mTvNotice.setText("平台公告（" + my_msg_num + "）");
            }
        }
    };

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("平台信息");
    }

    @Override
    public void doBusiness(Context mContext) {
        //获取消息数量
        getMessage();
    }

    public void getMessage() {
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        // type=3 matches the type that the notice row passes to UserMessageActivity.
        String url = "http://api.delivery.example/client-api/my-article?user_id=" + user_id + "&type=3";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        // A missing count falls back to "0", so the title still shows a number.
                        my_msg_num = content.optString("count", "0");
                        // The handler ignores the message code, so any message triggers a refresh
                        // of the text.
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the notice row keeps the text from its layout.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * The notice, dispatch-home and rent rows pass types "3", "4" and "5" to the same list screen.
     * The personal-message row passes an empty bundle.
     */
    @OnClick({R.id.layout_notice, R.id.layout_dispatch_home, R.id.layout_my_msg, R.id.layout_rent})
    void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_notice:
                bundle.putString("type", "3");
                startActivity(UserMessageActivity.class, bundle);
                break;
            case R.id.layout_dispatch_home:
                bundle.putString("type", "4");
                startActivity(UserMessageActivity.class, bundle);
                break;
            case R.id.layout_rent:
                bundle.putString("type", "5");
                startActivity(UserMessageActivity.class, bundle);
                break;
            case R.id.layout_my_msg:
                startActivity(TuiSongMsgActivity.class, bundle);
                break;
        }
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
