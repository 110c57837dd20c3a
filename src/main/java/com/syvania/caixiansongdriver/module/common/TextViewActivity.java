package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.zzhoujay.richtext.RichText;

public class TextViewActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_text)
    TextView mTvText;
    private String content;
    private String title;

    @Override
    public void initParams(Bundle params) {
        params.getString("article_id", "");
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
        RichText.fromHtml(content).into(mTvText);

    }

    @Override
    public void doBusiness(Context mContext) {
        getDetail();
    }

    private void getDetail() {
    }


    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }
}
