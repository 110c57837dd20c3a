// Stand-in for the UMeng push SDK (com.umeng.message): the push service cannot be had here.
// Keeps what happened to each message (clicked or dismissed) in the stand-in's own preferences,
// where the push service would have collected it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    static final String PREFS = "umeng_push_track";

    private static UTrack sInstance;
    private final Context mContext;

    private UTrack(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UTrack(context);
        }
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        track(msg, "click");
    }

    public void trackMsgDismissed(UMessage msg) {
        track(msg, "dismiss");
    }

    private void track(UMessage msg, String what) {
        if (msg != null && msg.msg_id != null) {
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(msg.msg_id, what).apply();
        }
    }
}
