/*
 * Shows the logged-in user's reward log as a list, reloading it on pull-to-refresh. initParams
 * reads the user id from preferences and initViews attaches an adapter over a list that getDetail
 * later refills, so initParams must run before the other two. doBusiness loads once at start, and
 * each refresh calls getDetail again. getDetail sends a Volley GET and, on code 0, replaces the
 * list contents, toggles the empty view and notifies the adapter. The isRefresh flag lets the
 * response callbacks know whether a refresh header must be closed.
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
import com.google.gson.reflect.TypeToken;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.adapter.DispatchRewardAdapter;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.DispatchRewardDetail;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
调度推荐奖励详情
 */
public class DispatchRewardListActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.lv_reward_list)
    CustomListView mLvRewardList;

    /**
     * Set in initParams and used for the adapter, preferences and toasts.
     */
    private Context mContext;
    /**
     * Empty string when nothing is stored under sp_user_id; the request is still sent with that
     * empty value.
     */
    private String user_id;

    /**
     * The same list instance is given to the adapter, so getDetail must change it in place and
     * notify, not assign a new list.
     */
    private List<DispatchRewardDetail> mDispatchRewardDetails;
    private DispatchRewardAdapter mDispatchRewardAdapter;
    /**
     * True only between a pull-to-refresh and its response, so the first load never calls
     * onRefreshComplete.
     */
    private boolean isRefresh = false;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        user_id = (String) SPUtil.get(mContext, "sp_user_id", "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dispatch_reward_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("推荐奖励明细");

        mDispatchRewardDetails = new ArrayList<>();
        mDispatchRewardAdapter = new DispatchRewardAdapter(mContext, mDispatchRewardDetails);
        mLvRewardList.setAdapter(mDispatchRewardAdapter);

        mLvRewardList.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before getDetail so whichever callback runs knows to close the refresh
                // header.
                isRefresh = true;
                getDetail();
            }
        });
        mLvRewardList.setInterFaceListerner(new CustomListView.NextPageInterFace() {
            @Override
            public void getNextPage() {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // First load; isRefresh is still false, so no refresh header is closed.
        getDetail();
    }

    /**
     * Fetches the whole log in one request with no paging, so each call replaces rather than
     * extends the list.
     */
    private void getDetail() {
        String REQUEST_URL = "http://api.example/client-api/deliverymen-reward-log?user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The refresh header is closed and the flag reset before parsing, so a parse
                // failure below cannot leave it spinning.
                if(isRefresh) {
                    mLvRewardList.onRefreshComplete();
                }
                isRefresh = false;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // Only code 0 updates the list; any other code shows the server's msg and
                    // leaves the current entries in place.
                    if (code == 0) {
                        // Cleared before parsing so a refresh replaces entries; if log is null or
                        // empty the list stays empty and the empty view is shown.
                        mDispatchRewardDetails.clear();

                        JSONObject content = jsonObject.optJSONObject("content");
                        JSONArray log = content.optJSONArray("log");
                        if (log != null && log.length() > 0) {
                            mTvEmpty.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // A TypeToken carries the generic element type, which a plain class
                            // literal cannot express, so Gson builds DispatchRewardDetail objects.
                            ArrayList<DispatchRewardDetail> dispatchRewardDetailArrayList = gson.fromJson(log.toString(), new TypeToken<List<DispatchRewardDetail>>() {
                            }.getType());
                            mDispatchRewardDetails.addAll(dispatchRewardDetailArrayList);
                        } else {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                    }
                    // Runs for both codes, so an emptied list is also reflected on screen.
                    mDispatchRewardAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(isRefresh) {
                    mLvRewardList.onRefreshComplete();
                }
                isRefresh = false;
                // Network failure keeps the previous entries and only shows a toast.
                ToastUtil.showShort(mContext, "网络错误");
            }
        });

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        // Volley delivers both callbacks on the main thread, so they may touch views directly.
        application.getRequestQueue().add(request);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
