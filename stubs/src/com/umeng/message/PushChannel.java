// Stand-in for the UMeng push SDK (com.umeng.message): the push service cannot be had here.
// This is the device end of the push channel: a message that arrives for this device is handed
// to the service class the app registered, as an intent whose "body" extra holds the message JSON.
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class PushChannel {

    private PushChannel() {
    }

    /**
     * Delivers one message; returns the intent that started the app's service, or null when the
     * device has not registered or no service class was set.
     */
    public static Intent deliver(Context context, String body) {
        String token = PushAgent.prefs(context).getString(PushAgent.KEY_TOKEN, "");
        String service = PushAgent.prefs(context).getString(PushAgent.KEY_SERVICE, "");
        if (token.length() == 0 || service.length() == 0) {
            Log.d(PushAgent.TAG, "message dropped: device not registered");
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), service));
        intent.putExtra("body", body);
        context.startService(intent);
        return intent;
    }
}
