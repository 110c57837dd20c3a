/*
 * Displays a web page in a WebView under a header with a back button. The title and url come from
 * the start parameters in initParams. initViews shows the back button, sets the title and enables
 * JavaScript. doBusiness loads the url, and the back button finishes the activity.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;

/**
 * 网页显示
 */
public class WebViewActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.wv_content)
    WebView mWvContent;

    private String title;
    private String url;

    @Override
    public void initParams(Bundle params) {
        // Missing keys fall back to empty strings, so the title is blank and loadUrl receives an
        // empty url rather than null.
        title = params.getString("title", "");
        url = params.getString("url", "");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(title);
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to another app.
        mWvContent.setWebViewClient(new WebViewClient());
    }

    @Override
    public void doBusiness(Context mContext) {
        // The JavaScript and client settings from initViews apply only to pages loaded after they
        // were set.
        mWvContent.loadUrl(url);
    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
