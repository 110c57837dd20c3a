/*
 * Drives the password-reset screen: the user enters a phone number, passes an image captcha shown
 * in a dialog to get an SMS code, then submits that SMS code with a new password. onCodeClick
 * checks the phone and opens the captcha dialog through getImgCode, whose confirm button calls
 * getPhoneCode. On success, getPhoneCode starts the one-minute TimeCount on the code button and
 * closes the dialog. onSaveClick checks the three fields, then saveNewPwd posts them and, on code
 * 0, opens LoginActivity and finishes. The phone, captcha, password, alertDialog and timecount
 * fields are shared across these callbacks. timecount is created in doBusiness, and the responses
 * and onDestroy use it without a null check.
 */
package com.syvania.caixiansongdriver.module.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvania.caixiansongdriver.CaiXianSongApp;
import com.syvania.caixiansongdriver.R;
import com.syvania.caixiansongdriver.base.RxAppCompatBaseActivity;
import com.syvania.caixiansongdriver.network.CustomRequest;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.syvania.caixiansongdriver.utils.common.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends RxAppCompatBaseActivity {

    /**
     * The countdown runs for 60,000 ms and ticks every 1,000 ms, so the code button shows a
     * falling seconds count for one minute before it is enabled again.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.tv_get_codes)
    TextView mTvGetCodes;
    @BindView(R.id.et_phone_code)
    EditText mEtPhoneCode;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.tv_save_pwd)
    TextView mTvSavePwd;

    /**
     * phone is read again from the field by onCodeClick, getPhoneCode and onSaveClick, so each
     * step uses the current text. Only onCodeClick trims it.
     */
    private String phone;
    private Context mContext;
    /**
     * captcha and password are set by onSaveClick just before saveNewPwd reads them into the
     * request.
     */
    private String captcha;
    private String password;
    private TimeCount timecount;
    /**
     * Holds the most recent captcha dialog. Each call to getImgCode replaces it, and the SMS
     * success callback dismisses whichever dialog is current.
     */
    AlertDialog alertDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initParams(Bundle parms) {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // mContext is what the anonymous listeners and network callbacks below use for toasts and
        // loading images.
        mContext = this;
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("忘记密码");
    }

    @Override
    public void doBusiness(Context mContext) {
        // The timer is built once here and reused: start on SMS success, cancel on failure and in
        // onDestroy.
        timecount = new TimeCount(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.tv_get_codes)
    void onCodeClick() {
        phone = mEtUserPhone.getText().toString().trim();
        // Only inputs shorter than 11 characters are rejected, so a 10-character entry shows the
        // format toast. Longer or non-digit input still reaches the captcha step.
        if (phone.length() < 11) {
            ToastUtil.showShort(this, "请输入正确格式的手机号码");
        } else {
            //图形验证码
            getImgCode(phone);
        }
    }

    private void getImgCode(final String phone) {
        // A new dialog is built on every click, so the image and input always start fresh.
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        if (window != null) {
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no input views of its own.
            // Clearing it lets the soft keyboard open for the EditText set as content below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // Dialog width is two thirds of the window width plus 50 px; for example, 1080 gives
            // 720 + 50 = 770.
            int width = Utils.getWindowWidth(this) * 2 / 3 + 50;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            // Replacing the content after show() is why the views are looked up on the window, and
            // only after this call.
            window.setContentView(R.layout.dialog_img_code);
            final EditText et_img_code = (EditText) window.findViewById(R.id.et_img_code);
            final ImageView iv_img_code = (ImageView) window.findViewById(R.id.iv_img_code);

            // Both caches are skipped so every load fetches a fresh captcha image for this phone
            // rather than showing a stored one.
            Glide.with(mContext)
                    .load("http://api.example/client-api/captcha-img?phone=" + phone)
                    .skipMemoryCache(true)//忽略内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//忽略磁盘缓存
                    .into(iv_img_code);

            TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked here; the server judges whether the image code is
                    // right.
                    if (TextUtils.isEmpty(et_img_code.getText().toString())) {
                        ToastUtil.showShort(mContext, "图形验证码不能为空");
                    } else {
                        // The dialog stays open until the SMS request reports success, so a wrong
                        // code can be retyped.
                        getPhoneCode(et_img_code.getText().toString());
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            iv_img_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old answer no longer matches the new image, so the input is cleared
                    // before reloading.
                    et_img_code.setText("");
                    Glide.with(mContext)
                            .load("http://api.example/client-api/captcha-img?phone=" + phone)
                            .skipMemoryCache(true)//忽略内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//忽略磁盘缓存
                            .into(iv_img_code);
                }
            });
        }
    }

    private void getPhoneCode(final String code) {
        // Unlike onCodeClick, the phone is not trimmed here.
        phone = mEtUserPhone.getText().toString();

        String url = "http://api.example/client-api/captcha-phone";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // This int code shadows the method's code parameter inside the
                            // callback; the parameter has already been added to the request.
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, "短信发送成功");
                                // Starting the timer makes onTick disable the button and show the
                                // seconds left.
                                timecount.start();
                                alertDialog.dismiss();
                            } else {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                                // On a server-side refusal the dialog stays open and the button is
                                // reset at once so the user can try again.
                                timecount.cancel();
                                mTvGetCodes.setText("获取验证码");
                                mTvGetCodes.setClickable(true);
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
                        // A network failure resets the button the same way as a refused request.
                        timecount.cancel();
                        mTvGetCodes.setText("获取验证码");
                        mTvGetCodes.setClickable(true);
                    }
                });

        request.setParam("phone", phone);
        request.setParam("code", code);
        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        // The request joins the application's shared Volley queue, which delivers both callbacks
        // on the main thread, so they can touch views directly.
        application.getRequestQueue().add(request);
    }

    /**
     * 保存新密码
     */
    @OnClick(R.id.tv_save_pwd)
    void onSaveClick() {
        // The three fields are read untrimmed, and only emptiness is checked, so whitespace-only
        // input passes.
        phone = mEtUserPhone.getText().toString();
        captcha = mEtPhoneCode.getText().toString();
        password = mEtNewPwd.getText().toString();

        // The checks run in order, so only the first missing field is reported.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showShort(this, "验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, "密码不能为空");
        } else {
            saveNewPwd();
        }
    }

    private void saveNewPwd() {
        String url = "http://api.example/client-api/retrieve-password";
        CustomRequest request = new CustomRequest(url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                ToastUtil.showShort(mContext, "修改成功");
                                // The login screen is opened and this one finished, so Back does
                                // not return to the reset form.
                                startActivity(LoginActivity.class);
                                finish();
                            } else {
                                ToastUtil.showShort(mContext, jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged; the user sees no
                            // message.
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
        request.setParam("captcha", captcha);

        CaiXianSongApp application = (CaiXianSongApp) getApplication();
        application.getRequestQueue().add(request);
    }

    /**
     * 返回键
     */
    @OnClick(R.id.iv_header_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        timecount.cancel();
    }


    /**
     * Counts down on the get-code button. While it runs the button cannot be clicked, and when it
     * finishes the original label returns.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is set unclickable on every tick, not just the first.
            mTvGetCodes.setClickable(false);
            // Whole seconds left, rounded down; for example, 45,300 ms shows 45.
            String secondes = (millisUntilFinished / 1000) + "秒";
            mTvGetCodes.setText(secondes);
        }

        @Override
        public void onFinish() {
            mTvGetCodes.setText("获取验证码");
            mTvGetCodes.setClickable(true);
        }
    }
}
