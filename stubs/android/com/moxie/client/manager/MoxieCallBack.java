// Stand-in for the Moxie credit-data SDK's MoxieCallBack: told how a task ended.
package com.moxie.client.manager;

public abstract class MoxieCallBack {
    public abstract boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);
}
