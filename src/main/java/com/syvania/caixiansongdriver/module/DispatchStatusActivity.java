/*
 * Shows a courier applicant their application status, lets them reapply, or log out. The status
 * int from the launch bundle picks which of two layouts is visible. The apply button opens
 * DispatchApplyActivity with is_back set. The header option opens a confirm dialog; confirming
 * calls quitUser to send a logout request, opens LoginActivity, finishes this screen and sets the
 * stored login flag to false.
 */
package com.syvania.caixiansongdriver.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.module.common.LoginActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;

public class DispatchStatusActivity extends RxAppCompatBaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.layout_checking)
    RelativeLayout mLayoutChecking;
    @BindView(R.id.layout_rejected)
    RelativeLayout mLayoutRejected;
    @BindView(R.id.tv_apply)
    TextView mTvApply;

    private Context mContext;
    /**
     * Only 0 and 2 are handled: 0 shows mLayoutChecking, 2 shows mLayoutRejected, and any other
     * value leaves both at their layout defaults.
     */
    private int status;

    @Override
    public void initParams(Bundle params) {
        // params must be non-null; a missing status key gives 0, which shows the checking layout.
        status = params.getInt("status");
        mContext = this;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_merchant_status;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTvHeaderTitle.setText("申请飞送员");
        mTvHeaderOption.setText("退出");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        LUtil.d("status:" + status);
        if (status == 0) {
            mLayoutChecking.setVisibility(View.VISIBLE);
            mLayoutRejected.setVisibility(View.GONE);
        } else if (status == 2) {
            mLayoutRejected.setVisibility(View.VISIBLE);
            mLayoutChecking.setVisibility(View.GONE);
        }
    }

    /**
     * No loading here; the screen depends only on the status passed in.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_apply)
    void onApplyClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_back", true);
        // finish is not called, so this screen stays below the apply screen on the back stack.
        startActivity(DispatchApplyActivity.class, bundle);
    }

    @OnClick(R.id.tv_header_option)
    void onExitClick() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, since AlertDialog installs
        // its own content when first shown and would overwrite an earlier setContentView.
        alertDialog.show();
        //对话框显示
        Window window = alertDialog.getWindow();
        if (window != null) {
            int windowWidth = Utils.getWindowWidth(this);
            //宽度为屏幕的2/3
            int width = windowWidth * 2 / 3;

            //设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //设置自定义布局并修改宽度
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_double_choose);

            //获取控件对象
            TextView tv_content = (TextView) window.findViewById(R.id.double_check_content);
            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

            //设置内容和点击事件监听
            tv_content.setText("确认退出吗？");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // quitUser only queues the request, so the switch to LoginActivity does not
                    // wait for the server.
                    quitUser();
                    alertDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // finish does not end this method, so the login flag is still written after
                    // it.
                    SPUtil.put(getApplicationContext(), "sp_user_is_login", false);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }


    /**
     * Sends the logout request only when a device token is stored; with no token nothing is sent.
     * Responses and errors are both ignored.
     */
    private void quitUser() {
        String device_token = (String) SPUtil.get(getApplicationContext(), "sp_device_token", "");
        String user_id = (String) SPUtil.get(getApplicationContext(), "sp_user_id", "");
        if (!TextUtils.isEmpty(device_token)) {
            String url = "http://api.example/client-api/user-logout";
            CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            request.setParam("user_id", user_id);
            request.setParam("device_token", device_token);
            // The queue comes from CaiXianSongApp.getInstance() rather than getApplication().
            CaiXianSongApp application = CaiXianSongApp.getInstance();
            application.getRequestQueue().add(request);
        }
    }
}
