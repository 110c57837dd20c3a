/*
 * Login screen: on each resume it fills the phone and password from saved preferences and prepares
 * a push device token. It then posts the credentials with that token, the app version and the
 * device model. userLogin is triggered by the login button or the keyboard Done action. Its
 * success callback parses the content object into userInfo with Gson, saves the profile through
 * saveInfo, then startIntent opens a screen chosen by delivery status. device_token is set in
 * onResume and read by userLogin. The phone and password fields are set in userLogin and read
 * later by saveInfo.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.UserInfo;
import com.syvania.caixiansongdriver.module.DispatchActivity;
import com.syvania.caixiansongdriver.module.DispatchApplyActivity;
import com.syvania.caixiansongdriver.module.DispatchStatusActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.user_login_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.et_user_pwd)
    EditText mEtUserPwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;

    private Context mContext;
    private String phone;
    private String password;
    private UserInfo userInfo;
    /**
     * Filled in onResume and sent as the login token parameter.
     */
    private String device_token;

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initParams(Bundle parms) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mContext = this;
        mTvHeaderTitle.setText("登录");

        // Done triggers login. Returning true consumes every editor action, including ones other
        // than Done.
        mEtUserPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    userLogin();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //推送
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.setDebugMode(true);

        // A saved token is preferred, and the agent's registration id is used only when the stored
        // value is empty. The result is written back, so an empty id is tried again on the next
        // resume.
        device_token = (String) SPUtil.get(this, "sp_device_token", "");
        if (TextUtils.isEmpty(device_token)) {
            device_token = mPushAgent.getRegistrationId();
        }
        SPUtil.put(getApplicationContext(), "sp_device_token", device_token);
        LUtil.d("LOGIN:" + device_token);


        // These are the credentials saved by saveInfo on the last successful login. Since this
        // runs on every resume, any edits are overwritten after returning from the register or
        // forgot-password screens.
        String phone = ((String) SPUtil.get(getApplicationContext(), "sp_user_phone", ""));
        String pwd = ((String) SPUtil.get(getApplicationContext(), "sp_user_pwd", ""));
        mEtUserPhone.setText(phone);
        mEtUserPwd.setText(pwd);

        // Places the cursor at the end of the prefilled phone number.
        mEtUserPhone.setSelection(phone.length());
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.tv_login)
    void onLoginClick() {
        userLogin();
    }

    private void userLogin() {
        // Stored in fields because saveInfo reads them after the response arrives.
        phone = mEtUserPhone.getText().toString();
        password = mEtUserPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, "密码不能为空");
        } else {
            String url = "http://api.example/client-api/user-login";
            CustomRequest request = new CustomRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    JSONObject content = jsonObject.optJSONObject("content");
                                    Gson gson = new Gson();
                                    // Kept in a field so startIntent can read the delivery status.
                                    userInfo = gson.fromJson(content.toString(), UserInfo.class);
                                    ToastUtil.showShort(mContext, "登录成功");

                                    // Preferences are written before the next screen starts.
                                    saveInfo(userInfo);

                                    startIntent();

                                } else {
                                    ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil.showShort(mContext, "网络错误");
                        }
                    });

            request.setParam("phone", phone);
            request.setParam("password", password);
            request.setParam("type", "1");
            // May be empty if push registration has not produced an id yet.
            request.setParam("token", device_token);
            request.setParam("version_name", Utils.getVersionName(mContext));
            request.setParam("device_model", Build.MODEL);

            CaiXianSongApp application = (CaiXianSongApp) getApplication();
            application.getRequestQueue().add(request);
        }
    }

    private void startIntent() {
        if (userInfo != null) {
            Intent intent_dispatch = new Intent();
            Bundle bundle_dispatch = new Bundle();
            // 按配送员状态跳转到对应页面
            if (userInfo.getDeliveryman_status() == 0) {
                bundle_dispatch.putInt("status", 0);
                intent_dispatch.setClass(getApplicationContext(), DispatchStatusActivity.class);
            } else if (userInfo.getDeliveryman_status() == 1) {
                intent_dispatch.setClass(getApplicationContext(), DispatchActivity.class);
            } else if (userInfo.getDeliveryman_status() == 2) {
                bundle_dispatch.putInt("status", 2);
                intent_dispatch.setClass(getApplicationContext(), DispatchStatusActivity.class);
            } else {
                intent_dispatch.setClass(getApplicationContext(), DispatchApplyActivity.class);
            }
            // For status 1 and the fallback case the bundle is empty.
            intent_dispatch.putExtras(bundle_dispatch);
            startActivity(intent_dispatch);
            // Finishing removes the login screen, so Back from the next screen does not return
            // here.
            finish();
        }
    }

    /**
     * 保存信息到本地
     */
    private void saveInfo(UserInfo userInfo) {

        LUtil.d("登录用户:" + userInfo.toString());
        try {
            SPUtil.put(mContext, "sp_user_id", userInfo.getUser_id());
            // Phone and password come from the fields set in userLogin, not from the response.
            SPUtil.put(mContext, "sp_user_phone", phone);
            SPUtil.put(mContext, "sp_user_pwd", password);
            // A null or empty nickname is stored as an empty string.
            SPUtil.put(mContext, "sp_user_name", TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
            SPUtil.put(mContext, "sp_user_avatar_url", userInfo.getAvatar() == null ? "" : String.valueOf(userInfo.getAvatar()));
            SPUtil.put(mContext, "sp_user_is_login", true);
            SPUtil.put(mContext, "sp_dispatch_status", userInfo.getDeliveryman_status());
            SPUtil.put(mContext, "sp_user_default_address_id", userInfo.getDefault_address_id());

            UserInfo.ConfigEntity configEntity = userInfo.getConfig();
            // The withdrawal settings are optional. If either level is null these four keys are
            // not written, and any previously saved values stay.
            if (configEntity != null) {
                UserInfo.ConfigEntity.WithdrawmoneyConfigEntity withdrawmoney_config = configEntity.getWithdrawmoney_config();
                if (withdrawmoney_config != null) {
                    SPUtil.put(mContext, "withdrawmoney_min", withdrawmoney_config.getWithdrawmoney_min());
                    SPUtil.put(mContext, "withdrawmoney_max", withdrawmoney_config.getWithdrawmoney_max());

                    SPUtil.put(mContext, "withdrawmoney", withdrawmoney_config.getWithdrawmoney());
                    SPUtil.put(mContext, "withdrawday", withdrawmoney_config.getWithdrawday());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LUtil.d("登录异常:" + e.getMessage());
        }
    }

    /**
     * 注册 / 忘记密码
     */
    @OnClick({R.id.tv_register, R.id.tv_forget_pwd})
    void onClick(View view) {
        // One handler serves both links and chooses the screen by the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetActivity.class);
                break;
        }
    }
}
