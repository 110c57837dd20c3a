/*
 * Shows one message whose title and body come from the launch bundle. The title goes into the
 * header and the content into the body, with no network request.
 */
package com.syvania.caixiansongdriver.module;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;

public class MyMessageDetailActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Either value is null if the bundle lacks its key, and a TextView shows null as empty text.
     */
    private String title, content;

    @Override
    public void initParams(Bundle params) {
        this.title = params.getString("title");
        this.content = params.getString("content");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_message_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(title);
        mTvContent.setText(content);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
