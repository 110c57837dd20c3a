/*
 * Shows the current user's push messages in a pull-to-refresh list and opens a detail screen for a
 * tapped message. initViews builds the adapter over a shared list, and doBusiness loads it once.
 * Each pull sets isRefresh before reloading, and both response callbacks end the refresh only when
 * that flag is set, then reset it. A successful reply replaces the list contents with UserMsg
 * objects parsed by Gson. Tapping a row passes that message's title and content to
 * MyMessageDetailActivity in a bundle.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.adapter.UserMsgAdapter;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.UserMsg;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息（推送消息）
 */
public class TuiSongMsgActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_message)
    CustomListView mLvMessage;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place.
     */
    private List<UserMsg> mUserMsg;
    private UserMsgAdapter mUserMsgAdapter;
    /**
     * Only the pull-to-refresh listener sets this flag, so the initial load never calls
     * onRefreshComplete.
     */
    private boolean isRefresh = false;

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_tui_song_msg;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("我的消息");
        mUserMsg = new ArrayList<>();
        mUserMsgAdapter = new UserMsgAdapter(this, mUserMsg);
        mLvMessage.setAdapter(mUserMsgAdapter);
        mLvMessage.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getMessage();
            }
        });
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Because the refresh header occupies the first row, the first message arrives as
            // position 1 and maps to index 0 of mUserMsg.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第一行是下拉刷新头部
                UserMsg userMsg = mUserMsg.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("title", userMsg.getTitle());
                bundle.putString("content", userMsg.getContent());
                startActivity(MyMessageDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getMessage();
    }

    /**
     * 获取推送消息
     */
    public void getMessage() {
        // Uses the application context and falls back to an empty user id when none is stored.
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        String url = "http://api.driverapp.example/client-api/my-msg?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The refresh header is closed before parsing, so it resets even when the reply is
                // not valid JSON.
                if (isRefresh)
                    mLvMessage.onRefreshComplete();
                isRefresh = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // A non-zero code leaves the list as it is and shows no message. The adapter
                    // is still notified below.
                    if (code == 0) {
                        mUserMsg.clear();
                        JSONArray mJsonArray = jsonObject.optJSONObject("content").optJSONArray("list");
                        if (mJsonArray.length() == 0) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmpty.setVisibility(View.GONE);
                            // Gson maps each array element to a UserMsg by field name, so the
                            // array is first turned back into a JSON string.
                            ArrayList<UserMsg> msgArrayList = new Gson().fromJson(mJsonArray.toString(), new TypeToken<List<UserMsg>>() {
                            }.getType());
                            mUserMsg.addAll(msgArrayList);
                        }
                    }
                    // Runs after every reply that parses as JSON, whether the code signals success
                    // or not.
                    mUserMsgAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the success path's refresh handling, so a failed pull does not leave the
                // list header in its refreshing state.
                if (isRefresh)
                    mLvMessage.onRefreshComplete();
                isRefresh = false;
                ToastUtil.showShort(TuiSongMsgActivity.this, "网络错误");
            }
        });

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
