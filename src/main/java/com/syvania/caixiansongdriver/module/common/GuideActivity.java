/*
 * Shows the first-launch guide screen. Tapping the start text records that the guide has been
 * seen, opens LoginActivity and finishes this activity, so the guide is not left on the back
 * stack.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.utils.common.SPUtil;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends RxAppCompatBaseActivity {

    private TextView tv_start;

    @Override
    public void initParams(Bundle params) {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as a Boolean, so a reader must pass a Boolean default for SPUtil.get to
                // take its getBoolean branch.
                SPUtil.put(getApplicationContext(), "sp_is_first_in", false);
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
