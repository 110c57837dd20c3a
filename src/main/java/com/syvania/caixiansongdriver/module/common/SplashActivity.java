/*
 * Startup screen that, in parallel, logs in again with the phone and password saved in preferences
 * and loads a start-up image from the config endpoint. When the login call returns, whether it
 * succeeded or failed, startIntent waits two seconds and then routes. It goes to the guide on
 * first run, to a delivery screen chosen by the returned deliveryman status when still logged in,
 * or otherwise to login, and then finishes. A successful login stores profile and withdrawal
 * settings through saveInfo and may start the position upload service. onResume fills the stored
 * push device token when it is empty, and the back key is ignored on this screen.
 */
package com.syvania.caixiansongdriver.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.entity.UserInfo;
import com.syvania.caixiansongdriver.module.DispatchActivity;
import com.syvania.caixiansongdriver.module.DispatchApplyActivity;
import com.syvania.caixiansongdriver.module.DispatchStatusActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.service.UploadPosService;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;
import com.umeng.message.PushAgent;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends RxAppCompatBaseActivity {

    private Context mContext;
    /**
     * Read from preferences with a default of true, so a fresh install is treated as a first run.
     */
    private boolean is_first;
    /**
     * Starts from the stored login flag and is cleared on any login failure; routing to a delivery
     * screen needs it still true.
     */
    private boolean is_login;
    private String phone;
    private String password;
    private String device_token;
    private ImageView iv_splash;
    /**
     * Set only when the login reply has code 0; startIntent reads it to choose the delivery
     * screen.
     */
    UserInfo userInfo;
    /**
     * Kept so onDestroy can cancel the pending two-second navigation.
     */
    private Subscription mSubscription;

    @Override
    public void initParams(Bundle params) {
        mContext = this;
        int userRole = (int) SPUtil.get(getApplicationContext(), "sp_user_role", 1);
        // Missing preferences default to not logged in.
        is_login = (boolean) SPUtil.get(getApplicationContext(), "sp_user_is_login", false);
        is_first = (boolean) SPUtil.get(getApplicationContext(), "sp_is_first_in", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PushAgent mPushAgent = PushAgent.getInstance(
                getApplicationContext());
        mPushAgent.setDebugMode(true);
        // A stored token takes priority; the push agent's registration id is used only when none
        // is stored, and the result is saved either way.
        device_token = (String) SPUtil.get(this, "sp_device_token", "");
        if (TextUtils.isEmpty(device_token)) {
            device_token = mPushAgent.getRegistrationId();
        }
        SPUtil.put(getApplicationContext(), "sp_device_token", device_token);
        LUtil.d("SPLASH:" + device_token);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
    }

    @Override
    public void doBusiness(Context mContext) {
        userLogin();
        getSplash();
    }

    private void userLogin() {
        // The credentials are those written by a previous saveInfo; they are empty on a first run,
        // but the login request is still sent.
        phone = (String) SPUtil.get(getApplicationContext(), "sp_user_phone", "");
        password = (String) SPUtil.get(getApplicationContext(), "sp_user_pwd", "");
        device_token = (String) SPUtil.get(this, "sp_device_token", "");
        String url = "http://api.example/client-api/user-login";
        CustomRequest request = new CustomRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    // Code 0 parses content into UserInfo and persists it through saveInfo.
                    if (code == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        Gson gson = new Gson();
                        userInfo = gson.fromJson(content.toString(), UserInfo.class);
                        saveInfo(userInfo);
                    } else {
                        // Any other code, like a parse failure, clears is_login so routing falls
                        // through to the login screen.
                        is_login = false;
                    }
                } catch (JSONException e) {
                    is_login = false;
                    e.printStackTrace();
                }
                // startIntent runs after every reply, so navigation always waits for the login
                // response.
                startIntent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                is_login = false;
                // A network error also proceeds to navigation, treated as not logged in.
                startIntent();
            }
        });
        request.setParam("phone", phone);
        request.setParam("password", password);
        request.setParam("type", "1");
        request.setParam("token", device_token);
        request.setParam("version_name", Utils.getVersionName(mContext));
        request.setParam("device_model", Build.MODEL);
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    private void getSplash() {
        String url = "http://api.example/client-api/get-config";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                // The image path from the config is appended to the server base;
                                // if the load fails, Glide shows the bundled splash drawable.
                                String app_start_img = content.optString("app_start_img");
                                Glide.with(getApplicationContext())
                                        .load("http://api.example/" + app_start_img)
                                        .error(R.drawable.splash)
                                        .into(iv_splash);
                            } else {
                                // A non-zero code, unparseable JSON or a network error all fall
                                // back to the bundled splash drawable.
                                iv_splash.setImageResource(R.drawable.splash);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iv_splash.setImageResource(R.drawable.splash);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iv_splash.setImageResource(R.drawable.splash);
            }
        });
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    private void startIntent() {
        // The timer emits once after two seconds, keeping the splash visible at least that long
        // after the login reply.
        mSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // First run takes priority over login state, so a logged-in first run
                        // still goes to the guide.
                        if (is_first) {
                            startActivity(GuideActivity.class);
                        } else if (is_login) {
                            if (userInfo != null) {
                                Intent intent_dispatch = new Intent();
                                Bundle bundle_dispatch = new Bundle();
                                // Statuses 0 and 2 open DispatchStatusActivity with that status as
                                // an extra, 1 opens DispatchActivity, and any other value opens
                                // DispatchApplyActivity; for example, status 3 opens the apply
                                // screen.
                                if (userInfo.getDeliveryman_status() == 0) {
                                    bundle_dispatch.putInt("status", 0);
                                    intent_dispatch.setClass(getApplicationContext(), DispatchStatusActivity.class);
                                } else if (userInfo.getDeliveryman_status() == 1) {
                                    intent_dispatch.setClass(getApplicationContext(),
                                            DispatchActivity.class);
                                } else if (userInfo.getDeliveryman_status() == 2) {
                                    bundle_dispatch.putInt("status", 2);
                                    intent_dispatch.setClass(getApplicationContext(), DispatchStatusActivity.class);
                                } else {
                                    intent_dispatch.setClass(getApplicationContext(), DispatchApplyActivity.class);
                                }
                                intent_dispatch.putExtras(bundle_dispatch);
                                startActivity(intent_dispatch);
                            }
                        } else {
                            startActivity(LoginActivity.class);
                        }
                        // Every branch finishes the splash, so it is not left on the back stack.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            // Unsubscribing cancels the timer if the activity is destroyed before the two seconds
            // pass.
            mSubscription.unsubscribe();
        }
    }

    private void saveInfo(UserInfo userInfo) {
        // A delivery receive status of 0 starts the service that uploads latitude and longitude.
        if (userInfo.getDelivery_receive_status() == 0) {
            //开启上传经纬度服务
            Intent intent = new Intent(mContext, UploadPosService.class);
            startService(intent);
        }
        try {//id，电话，密码，姓名，头像url，登录状态，配送员状态
            SPUtil.put(getApplicationContext(), "sp_user_id", userInfo.getUser_id());
            // The phone and password saved are the ones just sent, so the next launch logs in with
            // the same credentials.
            SPUtil.put(getApplicationContext(), "sp_user_phone", phone);
            SPUtil.put(getApplicationContext(), "sp_user_pwd", password);
            SPUtil.put(getApplicationContext(), "sp_user_name",
                    TextUtils.isEmpty( userInfo.getNickname()) ? "" : userInfo.getNickname());
            SPUtil.put(getApplicationContext(), "sp_user_avatar_url",
                    userInfo.getAvatar() == null ? "" : String.valueOf(userInfo.getAvatar()));
            SPUtil.put(getApplicationContext(), "sp_user_is_login", true);
            SPUtil.put(getApplicationContext(), "sp_dispatch_status", userInfo.getDeliveryman_status());
            SPUtil.put(getApplicationContext(), "sp_user_default_address_id", userInfo.getDefault_address_id());
            UserInfo.ConfigEntity config = userInfo.getConfig();
            // Withdrawal limits are written only when both config and its withdrawal block are
            // present; otherwise earlier stored values remain.
            if (config != null) {
                UserInfo.ConfigEntity.WithdrawmoneyConfigEntity withdrawmoney_config = config.getWithdrawmoney_config();
                if (withdrawmoney_config != null) {
                    SPUtil.put(mContext, "withdrawmoney_min", withdrawmoney_config.getWithdrawmoney_min());
                    SPUtil.put(mContext, "withdrawmoney_max", withdrawmoney_config.getWithdrawmoney_max());
                    SPUtil.put(mContext, "withdrawmoney", withdrawmoney_config.getWithdrawmoney());
                    SPUtil.put(mContext, "withdrawday", withdrawmoney_config.getWithdrawday());
                }
            }
        } catch (Exception e) {
            // An exception aborts the remaining writes, but keys already written stay in
            // preferences.
            e.printStackTrace();
        }
    }

    // 重写返回键方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means a back press does not close the splash
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
