/*
 * Shows one article as rich HTML under a header title. The text comes either straight from the
 * launching bundle or, when the bundle has none, from the article-detail endpoint. initParams
 * fills the fields, then initViews renders whatever content is already present. doBusiness then
 * calls getDetail, which renders into the same TextView again once the server replies. The back
 * icon closes the screen.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zzhoujay.richtext.RichText;

import org.json.JSONException;
import org.json.JSONObject;

public class TextViewActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_text)
    TextView mTvText;
    private String content;
    private String title;
    private String article_id;

    @Override
    public void initParams(Bundle params) {
        // Missing keys default to empty strings so getDetail's TextUtils checks can tell "no
        // content" from "no id"; title has no default and may be null.
        article_id = params.getString("article_id", "");
        content = params.getString("content", "");
        title = params.getString("title");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_text_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(title);
        // Renders at once; with empty content this shows nothing until a fetch completes.
        RichText.fromHtml(content).into(mTvText);

    }

    @Override
    public void doBusiness(Context mContext) {
        getDetail();
    }

    /**
     * Fetches only when content is empty and an article_id exists: a bundle with content returns
     * here, and so does a bundle with neither.
     */
    private void getDetail() {
        // 推送消息自带内容；从文章列表进入时按 article_id 获取内容
        if (!TextUtils.isEmpty(content) || TextUtils.isEmpty(article_id)) {
            return;
        }
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        // The user id comes from shared preferences and is empty when none is stored.
        String url = "http://api.driverapp.example/client-api/article-detail?article_id=" + article_id + "&user_id=" + user_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 0 counts as success; the null check skips rendering once the view
                    // field has been cleared.
                    if (jsonObject.optInt("code") == 0 && mTvText != null) {
                        content = jsonObject.optJSONObject("content").optString("content");
                        RichText.fromHtml(content).into(mTvText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request runs on the application-wide Volley queue; failures are ignored, so the text
        // stays blank.
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }


    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
