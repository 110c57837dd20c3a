// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): not served in this package. It hands
// requests on to WeChat by intents and reads the results WeChat puts in the intents it sends back.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String TAG = "WXAPI";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context, appId);
    }

    private static final class WXApiImpl implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        WXApiImpl(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        /** Tells WeChat, by a broadcast to it, that this app uses the app id. */
        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            mAppId = appId;
            Intent intent = new Intent(ConstantsAPI.ACTION_APP_REGISTER);
            intent.setPackage(ConstantsAPI.WECHAT_PACKAGE);
            intent.putExtra(ConstantsAPI.EXTRA_APP_ID, appId);
            intent.putExtra(ConstantsAPI.EXTRA_CALLER_PACKAGE, mContext.getPackageName());
            mContext.sendBroadcast(intent);
            return true;
        }

        /** Reads the result WeChat put in the intent and hands it to the handler. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null || !extras.containsKey(ConstantsAPI.EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt(ConstantsAPI.EXTRA_COMMAND_TYPE)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        /** Hands the request on to WeChat by an intent carrying it; false when WeChat cannot take it. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (mAppId == null || req == null || !req.checkArgs()) {
                return false;
            }
            Intent intent = new Intent(ConstantsAPI.ACTION_SEND_REQ);
            intent.setPackage(ConstantsAPI.WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString(ConstantsAPI.EXTRA_APP_ID, mAppId);
            bundle.putString(ConstantsAPI.EXTRA_CALLER_PACKAGE, mContext.getPackageName());
            intent.putExtras(bundle);
            if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.w(TAG, "WeChat is not installed");
                return false;
            }
            try {
                mContext.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "WeChat is not installed", e);
                return false;
            }
        }
    }
}
