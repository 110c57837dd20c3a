// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): not served in this package. It hands
// requests on to WeChat by intents and reads the results WeChat puts in the intents it sends back.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(ConstantsAPI.EXTRA_ERR_CODE);
        errStr = bundle.getString(ConstantsAPI.EXTRA_ERR_STR);
        transaction = bundle.getString(ConstantsAPI.EXTRA_TRANSACTION);
    }
}
