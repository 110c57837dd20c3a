/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the incoming intent to the SDK,
 * which calls onReq or onResp on this activity. onResp reads, through SPUtil, which screen started
 * the payment and the current order id. It then shows a toast chosen by the result code. For
 * successful payments from two of the screens, it sends the order id in a broadcast limited to
 * this app's package.
 */
package com.syvania.caixiansongdriver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.syvania.caixiansongdriver.utils.common.LUtil;
import com.syvania.caixiansongdriver.utils.common.SPUtil;
import com.syvania.caixiansongdriver.utils.common.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // onNewIntent reuses this api instance, so it must be created here first.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both values default to "" when nothing is stored. An empty or unknown from_activity
        // matches no case, so only the toast appears.
        String from_activity = (String) SPUtil.get(getApplicationContext(),"sp_from_activity","");
        String order_id = (String)SPUtil.get(getApplicationContext(),"current_order_id","");

        // 微信支付回调
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.d(from_activity);
            // Any other code shows no toast but still finishes.
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showShort(WXPayEntryActivity.this, "取消支付");
                // On cancel, every branch does nothing.
                switch (from_activity){
                    case "RechargeActivity":
                        break;
                    case "ExpressSecondActivity":
                        break;
                    case "UserExpressActivity":
                        break;
                }

            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtil.showShort(WXPayEntryActivity.this, "支付失败");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showShort(WXPayEntryActivity.this, "支付成功");
                switch (from_activity){
                    // A recharge success only logs.
                    case "RechargeActivity":
                        LUtil.d("ttt");
                        break;
                    case "ExpressSecondActivity":
                        // Both screens get the same action, with the order id stored under
                        // "intent_order_id".
                        Intent intent_express = new Intent("action_alipay_dialog");
                        intent_express.setPackage(getPackageName());
                        intent_express.putExtra("intent_order_id",order_id);
                        sendBroadcast(intent_express);
                        break;
                    case "UserExpressActivity":
                        Intent intent_user = new Intent("action_alipay_dialog");
                        intent_user.setPackage(getPackageName());
                        intent_user.putExtra("intent_order_id",order_id);
                        sendBroadcast(intent_user);
                        break;
                }
            }

            // Every pay response closes the activity once its toast is shown.
            finish();
        }
    }
}
