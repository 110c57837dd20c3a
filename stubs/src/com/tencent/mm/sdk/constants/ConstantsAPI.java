// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): not served in this package. It hands
// requests on to WeChat by intents and reads the results WeChat puts in the intents it sends back.
package com.tencent.mm.sdk.constants;

/**
 * Command types, and the names of the intent fields the stand-in and WeChat exchange.
 */
public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.ACTION_SEND_REQ";
    public static final String ACTION_APP_REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

    public static final String EXTRA_APP_ID = "wx_app_id";
    public static final String EXTRA_CALLER_PACKAGE = "wx_caller_package";
    public static final String EXTRA_COMMAND_TYPE = "wx_command_type";
    public static final String EXTRA_TRANSACTION = "wx_transaction";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_ERR_STR = "wx_err_str";

    private ConstantsAPI() {
    }
}
