/*
 * Lists the user's messages of one category in a pull-to-refresh list; the type "3", "4" or "5"
 * picks the header title. The list loads from the my-article endpoint when the screen starts and
 * again on each pull. Each successful reply replaces the whole list, which the adapter shares by
 * reference, and toggles an empty-state label. Tapping a row opens TextViewActivity with the
 * article id, or WebViewActivity with the row's link when the message has an href. isRefresh links
 * a reply to the pull that caused it, so the spinner is stopped only in that case.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 用户消息
 */
public class UserMessageActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.lv_message)
    CustomListView mLvMessage;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Category sent to the server as the type parameter; it is empty if the bundle has none, and
     * then no title is set.
     */
    private String type;
    private List<UserMsg> mUserMsg;
    private UserMsgAdapter mUserMsgAdapter;
    /**
     * True only between a pull-to-refresh and the arrival of its reply or error.
     */
    private boolean isRefresh = false;

    @Override
    public void initParams(Bundle params) {
        type = params.getString("type", "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        if (type.equals("3")) {
            mTvHeaderTitle.setText("平台公告");
        } else if (type.equals("4")) {
            mTvHeaderTitle.setText("司机之家");
        } else if (type.equals("5")) {
            mTvHeaderTitle.setText("租车信息");
        }
        mUserMsg = new ArrayList<>();
        // The adapter holds this same list instance, so clear/addAll followed by
        // notifyDataSetChanged is enough to update the rows; assigning a new list to mUserMsg
        // would leave the adapter on the old one.
        mUserMsgAdapter = new UserMsgAdapter(this, mUserMsg);

        mLvMessage.setAdapter(mUserMsgAdapter);
        // Paging does nothing; each request returns the whole category list.
        mLvMessage.setInterFaceListerner(new CustomListView.NextPageInterFace() {
            @Override
            public void getNextPage() {
            }
        });
        mLvMessage.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getMessage();
            }
        });
        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the data index, so position 1 reads
                // mUserMsg.get(0).
                String href = mUserMsg.get(position - 1).getHref();
                Bundle bundle = new Bundle();
                // An empty or null href means a plain article fetched by id; otherwise the link
                // opens in a web view.
                if (TextUtils.isEmpty(href)) {
                    bundle.putString("article_id", mUserMsg.get(position - 1).getArticle_id());
                    bundle.putString("title", mUserMsg.get(position - 1).getTitle());
                    startActivity(TextViewActivity.class, bundle);
                } else {
                    bundle.putString("url", href);
                    bundle.putString("title", mUserMsg.get(position - 1).getTitle());
                    startActivity(WebViewActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getMessage();
    }

    /**
     * 获取我的消息
     */
    public void getMessage() {
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        String url = "http://api.driverapp.example/client-api/my-article" + "?user_id=" + user_id + "&type=" + type;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs before parsing, so the spinner stops even when the body is not valid JSON.
                if (isRefresh)
                    mLvMessage.onRefreshComplete();
                isRefresh = false;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // The list is cleared only on code 0, so a non-zero code keeps the old
                        // rows.
                        mUserMsg.clear();
                        JSONArray mJsonArray = jsonObject.optJSONObject("content").optJSONArray("list");
                        if (mJsonArray.length() == 0) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmpty.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Gson maps each JSON object to a UserMsg by field name.
                            ArrayList<UserMsg> msgArrayList = gson.fromJson(mJsonArray.toString(), new TypeToken<List<UserMsg>>() {
                            }.getType());
                            mUserMsg.addAll(msgArrayList);
                        }
                    }
                    // Called after every parsed reply, including non-zero codes, where it just
                    // redraws the unchanged list.
                    mUserMsgAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isRefresh)
                    mLvMessage.onRefreshComplete();
                isRefresh = false;
                // Network and HTTP errors keep the current rows and only show a short toast.
                ToastUtil.showShort(UserMessageActivity.this, "网络错误");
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
