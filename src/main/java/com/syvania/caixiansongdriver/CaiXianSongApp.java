/*
 * Application class that owns one Volley request queue, created in onCreate, which the adapters
 * and activities reach through getInstance().getRequestQueue(). On startup it also registers the
 * device for push, hands incoming messages to MyPushIntentService, and saves the returned device
 * token in shared preferences under sp_device_token.
 */
package com.syvania.caixiansongdriver;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syvania.caixiansongdriver.module.push.MyPushIntentService;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class CaiXianSongApp extends Application {

    /**
     * Set in onCreate, so getInstance() returns null only before the application object has been
     * created.
     */
    private static CaiXianSongApp instance;

    private RequestQueue mRequestQueue;

    public static CaiXianSongApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once from the application context, so requests added by activities are not tied to
        // any single Activity.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        //推送注册，消息交给MyPushIntentService处理
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Only a successful registration writes the token; onFailure leaves any earlier
                // stored value unchanged.
                SPUtil.put(getApplicationContext(), "sp_device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
