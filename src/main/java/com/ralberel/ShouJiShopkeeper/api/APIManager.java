/*
 * Wraps each backend endpoint of the app in one method. Each method posts a form or JSON request
 * through OkGo, tags it with the calling Activity, and hands the parsed LzyResponse to a
 * caller-supplied callback from the nested APIManagerInterface. Requests that the user starts
 * directly use DialogCallback with a status text. Background lookups use EncryptCallback. Only
 * some methods also override onError and forward failures to an onFailed method. The rest report
 * success only. Image upload bypasses OkGo: it runs UploadUtil on a plain thread and returns the
 * raw result string. The class holds no state besides its shared instance, so any caller can use
 * getInstance at any time.
 */
package com.ralberel.ShouJiShopkeeper.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.message.PushAgent;
import com.ralberel.ShouJiShopkeeper.callback.DialogCallback;
import com.ralberel.ShouJiShopkeeper.callback.EncryptCallback;
import com.ralberel.ShouJiShopkeeper.model.AuthModel;
import com.ralberel.ShouJiShopkeeper.model.ImgVerifyModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.model.MessageModel;
import com.ralberel.ShouJiShopkeeper.model.NoFinishModel;
import com.ralberel.ShouJiShopkeeper.model.PayListModel;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;
import com.ralberel.ShouJiShopkeeper.model.RecycleModel;
import com.ralberel.ShouJiShopkeeper.model.RegistModel;
import com.ralberel.ShouJiShopkeeper.model.RelaModel;
import com.ralberel.ShouJiShopkeeper.model.UserModel;
import com.ralberel.ShouJiShopkeeper.model.WebPageModel;
import com.ralberel.ShouJiShopkeeper.model.WeiXinModel;
import com.ralberel.ShouJiShopkeeper.utils.CustomerUtils;
import com.ralberel.ShouJiShopkeeper.utils.EncryUtils;
import com.ralberel.ShouJiShopkeeper.utils.MD5Utils;
import com.ralberel.ShouJiShopkeeper.utils.PrefsUtil;
import com.ralberel.ShouJiShopkeeper.utils.UploadUtil;
import com.ralberel.ShouJiShopkeeper.utils.VersionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;

import org.json.JSONException;
import org.json.JSONObject;

public class APIManager {

    /**
     * Lazily created shared instance. Because the class has no other fields, every caller gets an
     * interchangeable object and no setup order is required.
     */
    static APIManager apiManager = null;

    /**
     * Synchronized, so two threads making the first call cannot each build an instance. After the
     * first call, this returns the same object each time.
     */
    public synchronized static APIManager getInstance() {
        if (apiManager == null) {
            apiManager = new APIManager();
        }
        return apiManager;
    }

    /**
     * 获取图形验证码
     * @param context
     * @param block
     */
    public void getImageVeriftCode(final Activity context, final APIManagerInterface.common_object<ImgVerifyModel> block) {
        // tag(context) ties the request to the Activity, so OkGo's cancel-by-tag can drop every
        // pending call from that screen at once. The generic argument tells the callback which
        // model type to parse the body into.
        OkGo.<LzyResponse<ImgVerifyModel>>post("https://api.recycle.example/tool/ValidateImg")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<ImgVerifyModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<ImgVerifyModel>> response) {
                        // The whole Response is passed through, so the caller reads body().data or
                        // body().message itself and decides what counts as success.
                        block.onSuccess(context, response);
                    }
                });
    }

    /**
     * 获取文字验证码
     * @param context
     * @param phone
     * @param type
     * @param vcode
     * @param vimg
     * @param block
     */
    public void getTextVerifyCode(final Activity context, String phone, int type, String vcode, String vimg, final APIManagerInterface.common_object block) {
        // The phone number goes out under mobile. vcode and vimg are forwarded under the keys code
        // and vimg. The caller's type value selects the kind of code on the server side.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/tool/SendCode")
                .tag(context)
                .params("mobile", phone)
                .params("type", type)
                .params("code", vcode)
                .params("vimg", vimg)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context, response);
                    }
                });
    }

    /**
     * 注册
     * @param context
     * @param phone
     * @param pwd
     * @param verifyCode
     * @param register
     * @param block
     */
    public void regist(final Activity context, String phone, String pwd, String verifyCode, int register, String inviteCode,String parenttype,String channelcode,final APIManagerInterface.common_object block) {
        // The password is hashed with MD5Utils.encode before it is added, so only the hash is
        // sent. login and resetPwd hash the same way, which keeps the stored and compared values
        // consistent. inviteCode travels as parentid, and the push registration id from PushAgent
        // goes as devicetoken.
        OkGo.<LzyResponse<RegistModel>>post("https://api.recycle.example/member/reg")
                .tag(context)
                .params("mobile", phone)
                .params("pwd", MD5Utils.encode(pwd))
                .params("code", verifyCode)
                .params("type", register)
                .params("parentid", inviteCode)
                .params("devicetoken", PushAgent.getInstance(context).getRegistrationId())
                .params("channels", channelcode)
                .execute(new DialogCallback<LzyResponse<RegistModel>>(context, "注册中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<RegistModel>> response) {
                        block.onSuccess(context, response);
                    }
                });
    }

    /**
     * 获取用户个人信息
     * @param context
     * @param block
     */
    public void getUserinfo(final Activity context,final APIManagerInterface.common_object<UserModel> block) {
        // Sends no parameters of its own. The returned UserModel arrives inside the Response given
        // to the callback.
        OkGo.<LzyResponse<UserModel>>post("https://api.recycle.example/member/GetMemberInfo")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<UserModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserModel>> response) {
                        block.onSuccess(context, response);

                    }
                });
    }

    /**
     * 用户登录
     * @param context
     * @param phone
     * @param pwd
     * @param block
     */
    public void login(final Activity context, String phone, String pwd, final APIManagerInterface.common_object block) {
        // Same parameter shape as regist minus code, type, parentid and channels. The password is
        // MD5-hashed here too, so a login only matches an account registered or reset through this
        // class.
        OkGo.<LzyResponse<RegistModel>>post("https://api.recycle.example/member/login")
                .tag(context)
                .params("mobile", phone)
                .params("pwd", MD5Utils.encode(pwd))
                .params("devicetoken",PushAgent.getInstance(context).getRegistrationId())
                .execute(new DialogCallback<LzyResponse<RegistModel>>(context, "登录中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<RegistModel>> response) {
                        block.onSuccess(context, response);
                    }
                });
    }


    /**
     * 获取支持回收的手机型号列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param block
     */
    public void getAssessList(final Activity context, int pageindex,int pagesize ,final APIManagerInterface.common_object<PhoneModel> block) {
        // Paging values go out as pagesize and index. Callers pass a page number and a page size,
        // for example 1 and 20, and advance the first value to fetch further pages.
        OkGo.<LzyResponse<PhoneModel>>post("https://api.recycle.example/tool/PhoneType")
                .tag(context)
                .params("pagesize",pagesize)
                .params("index",pageindex)
                .execute(new EncryptCallback<LzyResponse<PhoneModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<PhoneModel>> response) {
                        block.onSuccess(context, response);

                    }
                });
    }

    /**
     * 回收机型匹配
     * @param context
     * @param block
     */
    public void matchPhone(final Activity context,String matchStr ,final APIManagerInterface.common_object<PhoneModel.PhoneDataModel> block) {
        // The caller's device string is sent under the key device. The response is parsed as a
        // single PhoneModel.PhoneDataModel rather than a list model.
        OkGo.<LzyResponse<PhoneModel.PhoneDataModel>>post("https://api.recycle.example/tool/PhoneMatch")
                .tag(context)
                .params("device",matchStr)
                .execute(new EncryptCallback<LzyResponse<PhoneModel.PhoneDataModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<PhoneModel.PhoneDataModel>> response) {
                        block.onSuccess(context, response);

                    }
                });
    }

    /**
     * 获取联系人关系
     * @param context
     * @param block
     */
    public void getRelaList(final Activity context, final APIManagerInterface.common_object<RelaModel> block) {
        // Parameterless lookup. The RelaModel list comes back unchanged in the Response.
        OkGo.<LzyResponse<RelaModel>>post("https://api.recycle.example/tool/Relation")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<RelaModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<RelaModel>> response) {
                        block.onSuccess(context, response);

                    }
                });
    }

    /**
     * 通讯录认证
     * @param context
     * @param block
     */
    public void authWithContact(final Activity context, JSONObject jsonObject ,final APIManagerInterface.common_string_block block) {
        // Unlike most methods, this one sends a JSON body. The JSONObject is first passed through
        // EncryUtils.encryParams with the Activity, and the result is posted with upJson. Success
        // hands over only body().message, not the data field.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/ContactsCert")
                .tag(context)
                .upJson(EncryUtils.encryParams(context, jsonObject))
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().message);

                    }

                    // super.onError runs first so the base callback's own error handling still
                    // happens, and then the caller is told through onFailed. Methods without this
                    // override give the caller no callback at all on error.
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                        block.onFailed(context);
                    }
                });
    }

    /**
     * 获取认证列表
     * @param context
     * @param block
     */
    public void getCertList(final Activity context, final APIManagerInterface.common_object_block<AuthModel> block) {
        // The mobile number is read from preferences under the key mobile. That value must have
        // been saved before this call for the server to receive it.
        OkGo.<LzyResponse<AuthModel>>post("https://api.recycle.example/cert/certinfo")
                .tag(context)
                .params("mobile", PrefsUtil.getString(context, "mobile"))
                .execute(new EncryptCallback<LzyResponse<AuthModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<AuthModel>> response) {
                        block.onSuccess(context,response);

                    }

                    // The failure path passes the Response on, so the caller can still inspect
                    // what came back.
                    @Override
                    public void onError(Response<LzyResponse<AuthModel>> response) {
                        super.onError(response);
                        block.onFailed(context,response);
                    }
                });
    }

    /**
     * 运营商认证
     * @param context
     * @param block
     */
    public void authWithMobile(final Activity context, final APIManagerInterface.common_string block) {
        // The callback gets body().data as a string. Compare authWithAlipay and cancelBorrow,
        // which pass body().message instead.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/MobileCert")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().data);
                    }
                });
    }

    /**
     * 绑定银行卡认证
     * @param context
     * @param block
     */
    public void authWithBank(final Activity context, final APIManagerInterface.common_string block) {
        // Same shape as authWithMobile: no parameters, and body().data is handed to the caller as
        // a plain string.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/BankCert")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().data);
                    }
                });
    }

    /**
     * 支付宝认证
     * @param context
     * @param block
     */
    public void authWithAlipay(final Activity context, String taskid, final APIManagerInterface.common_string block) {
        // The taskid from the caller is forwarded as is. The callback receives the server message
        // text rather than the data field.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/AlipayCert")
                .tag(context)
                .params("taskid",taskid)
                .execute(new DialogCallback<LzyResponse<String>>(context,"认证中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().message);
                    }
                });
    }

    /**
     * 获取单个web页面
     * @param context
     * @param pageid
     * @param loanid
     * @param block
     */
    public void getSinglePage(final Activity context,int pageid,int loanid, final APIManagerInterface.common_string block) {
        // pageid, loanid and the stored mobile number are all sent. On success, only the page URL
        // taken from WebPageModel.getPageurl reaches the caller, not the whole model.
        OkGo.<LzyResponse<WebPageModel>>post("https://api.recycle.example/tool/GetWebPage")
                .tag(context)
                .params("pageid", pageid)
                .params("loanid",loanid)
                .params("mobile", PrefsUtil.getString(context,"mobile"))
                .execute(new EncryptCallback<LzyResponse<WebPageModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<WebPageModel>> response) {
                        block.onSuccess(context,response.body().data.getPageurl());
                    }
                });
    }

    /**
     * 芝麻认证
     * @param context
     * @param block
     */
    public void authWithZM(final Activity context, final APIManagerInterface.common_object<String> block) {
        // Uses common_object<String>, so the full Response is returned and the caller extracts
        // data or message itself.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/SesameLetterCert")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 判断所有认证流程是否都有认证
     * @param context
     * @param block
     */
    public void checkAllCert(final Activity context, String bqsdevicetoken, final APIManagerInterface.common_object_block block) {
        // bqsdevicetoken is forwarded under the same key. The raw common_object_block type means
        // the callback's Response is untyped for the caller.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/tool/OverMust")
                .tag(context)
                .params("bqsdevicetoken",bqsdevicetoken)
                .execute(new DialogCallback<LzyResponse<String>>(context,"检查认证") {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response);
                    }

                    // After the base error handling, the failing Response is passed to onFailed so
                    // the caller can react to an incomplete or failed check.
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                        block.onFailed(context,response);
                    }
                });
    }

    /**
     * 判断是否或已经认证
     * @param context
     * @param only
     * @param block
     */
    public void verifyIsOrNoCert(final Activity context, String only, final APIManagerInterface.common_string block) {
        // The only value is sent under the key only. The success callback gets an empty string, so
        // the caller learns just that the request succeeded, and nothing on error.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/cert/CheckCert")
                .tag(context)
                .params("only", only)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,"");
                    }
                });
    }

    /**
     * 身份认证
     * @param context
     * @param faceid
     * @param block
     */
    public void authWithIdcard(final Activity context, JsonObject faceid, final APIManagerInterface.common_string_block block) {
        // The Gson JsonObject is converted to an org.json JSONObject by serialising it to text and
        // parsing it again, because EncryUtils.encryParams takes the org.json type.
        JSONObject jb = null;
        try {
            jb = new JSONObject(faceid.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path segment is spelled Cert here while the other certification calls use cert.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/Cert/FaceCert")
                .tag(context)
                .upJson(EncryUtils.encryParams(context,jb))
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // Success reports an empty string. onFailed below carries no response at
                        // all, matching common_string_block.
                        block.onSuccess(context,"");
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                        block.onFailed(context);
                    }
                });
    }

    /**
     * 出售申请
     * @param context
     * @param block
     */
    public void sellApply(final Activity context,int pid, final APIManagerInterface.common_object<String> block) {
        // pid is the single parameter. The full Response is returned so the caller can read any
        // message the server attaches to the submission.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/loan/LoanApply")
                .tag(context)
                .params("pid",pid)
                .execute(new DialogCallback<LzyResponse<String>>(context,"提交中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 获取未完成订单信息
     * @param context
     * @param block
     */
    public void checkNoFinishOrder(final Activity context, final APIManagerInterface.common_object block) {
        // The raw common_object type is used, so the NoFinishModel inside the Response is untyped
        // for the caller and must be cast.
        OkGo.<LzyResponse<NoFinishModel>>post("https://api.recycle.example/loan/ApplyLoanStatus")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<NoFinishModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<NoFinishModel>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 回收订单列表
     * @param context
     * @param block
     */
    public void getRecycleList(final Activity context,int pageindex,int pagezie ,final APIManagerInterface.common_object<RecycleModel> block) {
        // The page size travels as pagesize, and the page number as index, the same keys
        // getAssessList uses.
        OkGo.<LzyResponse<RecycleModel>>post("https://api.recycle.example/loan/LoanList")
                .tag(context)
                .params("index",pageindex)
                .params("pagesize",pagezie)
                .execute(new EncryptCallback<LzyResponse<RecycleModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<RecycleModel>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 获取回收订单详情
     * @param context
     * @param loanid
     * @param block
     */
    public void getRecycleDetail(final Activity context, int loanid,final APIManagerInterface.common_object_block<RecycleModel.RecycleDataModel> block) {
        // Fetches one order by loanid. Both outcomes give the caller the Response, so detail
        // screens can handle failure with the body at hand.
        OkGo.<LzyResponse<RecycleModel.RecycleDataModel>>post("https://api.recycle.example/loan/LoanDetails")
                .tag(context)
                .params("loanid",loanid)
                .execute(new EncryptCallback<LzyResponse<RecycleModel.RecycleDataModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<RecycleModel.RecycleDataModel>> response) {
                        block.onSuccess(context,response);
                    }

                    @Override
                    public void onError(Response<LzyResponse<RecycleModel.RecycleDataModel>> response) {
                        super.onError(response);
                        block.onFailed(context,response);
                    }
                });
    }

    /**
     * 取消回收订单
     * @param context
     * @param loanid
     * @param block
     */
    public void cancelBorrow(final Activity context, int loanid,final APIManagerInterface.common_string block) {
        // Uses DialogCallback with a status text, like the other user-triggered writes. The
        // callback receives only the server message.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/loan/CancelLoan")
                .tag(context)
                .params("loanid",loanid)
                .execute(new DialogCallback<LzyResponse<String>>(context,"取消中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().message);
                    }
                });
    }

    /**
     * 用户反馈
     * @param context
     * @param desc
     * @param block
     */
    public void submitFeedback(final Activity context, String desc,String pics,final APIManagerInterface.common_string_block block) {
        // The description goes out as msg and the picture string as imgurl, both as the caller
        // built them. Success returns the server message.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/member/Feedback")
                .tag(context)
                .params("msg",desc)
                .params("imgurl",pics)
                .execute(new EncryptCallback<LzyResponse<String>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response.body().message);
                    }

                    // Failure calls the base handler, then onFailed with only the Context.
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        super.onError(response);
                        block.onFailed(context);
                    }
                });
    }

    /**
     * 获取消息列表
     * @param context
     * @param pageindex
     * @param pagesize
     * @param block
     */
    public void getMessageList(final Activity context,int pageindex,int pagesize,final APIManagerInterface.common_object_block<MessageModel> block) {
        // Paged exactly like getRecycleList, with index and pagesize. Errors are forwarded with
        // the Response.
        OkGo.<LzyResponse<MessageModel>>post("https://api.recycle.example/member/GetMsgList")
                .tag(context)
                .params("index",pageindex)
                .params("pagesize",pagesize)
                .execute(new EncryptCallback<LzyResponse<MessageModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<MessageModel>> response) {
                        block.onSuccess(context,response);
                    }

                    @Override
                    public void onError(Response<LzyResponse<MessageModel>> response) {
                        super.onError(response);
                        block.onFailed(context,response);
                    }
                });
    }

    /**
     * 重置密码
     * @param context
     * @param phone
     * @param pwd
     * @param verifyCode
     * @param block
     */
    public void resetPwd(final Activity context, String phone, String pwd, String verifyCode, final APIManagerInterface.common_object block) {
        // Sends the new password MD5-hashed together with the verification code. A later login
        // call hashes the same way, so it matches once the reset succeeds.
        OkGo.<LzyResponse<RegistModel>>post("https://api.recycle.example/member/ResetPwd")
                .tag(context)
                .params("mobile", phone)
                .params("pwd", MD5Utils.encode(pwd))
                .params("code", verifyCode)
                .execute(new DialogCallback<LzyResponse<RegistModel>>(context, "修改中") {
                    @Override
                    public void onSuccess(Response<LzyResponse<RegistModel>> response) {
                        block.onSuccess(context, response);
                    }
                });
    }

    /**
     * 获取支付方式
     * @param context
     * @param block
     */
    public void getPayMethod(final Activity context, final APIManagerInterface.common_object<PayListModel> block) {
        // Parameterless lookup. The full PayListModel response is handed to the caller.
        OkGo.<LzyResponse<PayListModel>>post("https://api.recycle.example/loan/GetApplyChannel")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<PayListModel>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<PayListModel>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 获取公告
     * @param context
     * @param block
     */
    public void getNotice(final Activity context, final APIManagerInterface.common_object<List<String>> block) {
        // The response is parsed directly into a List<String> inside LzyResponse, with no wrapper
        // model.
        OkGo.<LzyResponse<List<String>>>post("https://api.recycle.example/tool/LBMsg")
                .tag(context)
                .execute(new EncryptCallback<LzyResponse<List<String>>>(context) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<String>>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 获取支付宝支付签名字符串
     * @param context
     * @param type
     * @param block
     */
    public void getAlipaySign(final Activity context, int type,int loanid,int cid, final APIManagerInterface.common_object<String> block) {
        // type, loanid and cid are sent together. The signed string the caller needs sits in
        // body().data of the returned Response.
        OkGo.<LzyResponse<String>>post("https://api.recycle.example/loan/AlipaySecret")
                .tag(context)
                .params("type",type)
                .params("loanid",loanid)
                .params("cid",cid)
                .execute(new DialogCallback<LzyResponse<String>>(context,"获取支付信息") {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 获取客服信息
     * @param context
     * @param block
     */
    public void getCustomerData(final Activity context, final APIManagerInterface.common_object<CustomerUtils.CustomerModel> block) {
        // Parsed into CustomerUtils.CustomerModel. A status text is shown through DialogCallback
        // because the user asks for this directly.
        OkGo.<LzyResponse<CustomerUtils.CustomerModel>>post("https://api.recycle.example/tool/ConCustomer")
                .tag(context)
                .execute(new DialogCallback<LzyResponse<CustomerUtils.CustomerModel>>(context,"获取客服信息") {
                    @Override
                    public void onSuccess(Response<LzyResponse<CustomerUtils.CustomerModel>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 微信支付
     * @param context
     * @param type
     * @param loanid
     * @param cid
     * @param block
     */
    public void getWechatSign(final Activity context, int type, int loanid, int cid, final APIManagerInterface.common_object<WeiXinModel> block) {
        // Same three parameters as getAlipaySign, but the server result is parsed into a
        // WeiXinModel instead of a string.
        OkGo.<LzyResponse<WeiXinModel>>post("https://api.recycle.example/loan/WxPay")
                .tag(context)
                .params("type",type)
                .params("loanid",loanid)
                .params("cid",cid)
                .execute(new DialogCallback<LzyResponse<WeiXinModel>>(context,"获取支付信息") {
                    @Override
                    public void onSuccess(Response<LzyResponse<WeiXinModel>> response) {
                        block.onSuccess(context,response);
                    }
                });
    }

    /**
     * 上传单张图片
     * @param context
     * @param file
     * @param block
     */
    public void uploadSinglePic(final Activity context, final File file , final APIManagerInterface.common_upload block) {
        // Runs on a new plain Thread instead of OkGo, so there is no tag. Closing the Activity
        // does not cancel this upload, and the callback runs on this background thread rather than
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds the form fields UploadUtil sends along with the file. The token comes
                // from preferences under token, and client and package are fixed strings.
                Map<String, String> params = new HashMap<>();
                params.put("token", PrefsUtil.getString(context,"token"));
                params.put("client", "android");
                params.put("package", "com.dream.baseframe");
                // If reading the version name throws, the trace is printed and the version key is
                // simply left out. The upload still proceeds without it.
                try {
                    params.put("version", VersionUtils.getVersionName(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This call blocks the worker thread until the upload finishes. Its returned text
                // is passed on unparsed.
                String result = UploadUtil.uploadFile(file, "https://api.recycle.example/tool/UploadImage", params);

                // Checked exceptions declared by common_upload.onCallback are caught here and only
                // printed, so the caller's implementation cannot propagate them further.
                try {
                    block.onCallback(context,result);

                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Groups the callback shapes used above. common_object reports success only, the _block
     * variants add onFailed, and the common_string variants deliver a single string instead of the
     * Response.
     */
    public interface APIManagerInterface {
        /**
         * Callback for uploadSinglePic. It receives the raw server text and is invoked on the
         * upload thread.
         */
        interface common_upload {
            /**
             * Declares these checked exceptions so implementations can wait on a barrier, sleep,
             * or parse JSON directly. uploadSinglePic catches all three of them.
             */
            void onCallback(Context context,String result) throws BrokenBarrierException, InterruptedException, JSONException;
        }

        /**
         * Success-only callback. With this type, a failed request produces no call to the caller
         * at all.
         */
        interface common_object<T> {
            void onSuccess(Context context, Response<LzyResponse<T>> response);
        }

        /**
         * Used where the caller must react to failure as well as success, for example the
         * certification list, order detail and message list.
         */
        interface common_object_block<T> {
            void onSuccess(Context context, Response<LzyResponse<T>> response);

            /**
             * Receives the failing Response so the caller can read any body or status that
             * arrived.
             */
            void onFailed(Context context, Response<LzyResponse<T>> response);
        }

        /**
         * Single-string success callback. Depending on the method, the string is body().data,
         * body().message, a page URL or empty.
         */
        interface common_string {
            void onSuccess(Context context, String vaule);
        }

        /**
         * String callback with a failure path. onFailed passes only the Context, so the caller
         * gets no error detail.
         */
        interface common_string_block {
            void onSuccess(Context context, String vaule);

            /**
             * Called after the base callback's onError has already run.
             */
            void onFailed(Context context);
        }
    }
}
