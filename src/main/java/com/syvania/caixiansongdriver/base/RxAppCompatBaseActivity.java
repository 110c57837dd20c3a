/*
 * Template base activity that fixes the order of screen setup in onCreate. It reads intent extras,
 * sets the layout, binds views with ButterKnife, initialises views, then runs the business step.
 * Subclasses supply each step through the four abstract methods. It also adds startActivity
 * overloads that take a target class and optional extras.
 */
package com.syvania.caixiansongdriver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity基类：取参数、设置布局、绑定控件、初始化视图、处理业务
 */
public abstract class RxAppCompatBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // An empty Bundle replaces missing extras, so initParams never receives null.
        initParams(extras == null ? new Bundle() : extras);
        setContentView(setLayoutId());
        // Binding must follow setContentView, because the views it looks up only exist after the
        // layout is set.
        ButterKnife.bind(this);
        // Runs after binding so subclasses can use their @BindView fields.
        initViews(savedInstanceState);
        doBusiness(this);
    }

    public abstract void initParams(Bundle params);

    public abstract int setLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void doBusiness(Context mContext);

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
