// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): not served in this package. It hands
// requests on to WeChat by intents and reads the results WeChat puts in the intents it sends back.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request is complete enough to be sent. */
    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt(ConstantsAPI.EXTRA_COMMAND_TYPE, getType());
        bundle.putString(ConstantsAPI.EXTRA_TRANSACTION, transaction);
    }
}
