/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast, creating a fresh
 * IWXAPI from the given context each time. The intent's contents are never read.
 */
package com.syvania.caixiansongdriver.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 收到广播时向微信注册应用
 *
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        msgApi.registerApp("YOUR_WX_APP_ID");
    }
}
