// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer (errCode 0 done, -1 failed, -2 cancelled).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
