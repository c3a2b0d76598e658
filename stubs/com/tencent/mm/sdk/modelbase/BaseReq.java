// Stand-in for the WeChat SDK's BaseReq (not served by Maven Central): a request to the WeChat
// app, written into a Bundle.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("transaction", transaction);
    }
}
