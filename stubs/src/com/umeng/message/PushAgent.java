// Stand-in for the UMeng push SDK (com.umeng.message): the push service cannot be had here.
// The agent registers the device with a token it keeps and remembers which service class the
// app wants its messages delivered to (see PushChannel).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class PushAgent {
    static final String PREFS = "umeng_push_standin";
    static final String KEY_TOKEN = "device_token";
    static final String KEY_SERVICE = "push_intent_service";
    static final String TAG = "PushAgent";

    private static PushAgent sInstance;

    private final Context mContext;
    private boolean mDebug;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    /** The device token handed out by register(), or "" before the device was registered. */
    public String getRegistrationId() {
        return prefs(mContext).getString(KEY_TOKEN, "");
    }

    public void setPushIntentServiceClass(Class<?> clazz) {
        SharedPreferences.Editor editor = prefs(mContext).edit();
        if (clazz == null) {
            editor.remove(KEY_SERVICE);
        } else {
            editor.putString(KEY_SERVICE, clazz.getName());
        }
        editor.apply();
    }

    /** Registers this device; the first registration makes the token that is kept from then on. */
    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.length() == 0) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs(mContext).edit().putString(KEY_TOKEN, token).apply();
        }
        if (mDebug) {
            Log.d(TAG, "registered, device token " + token);
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }
}
