/*
 * Shows one web page in a WebView, chosen by the intent extras "url", "typeEnum" and "loanid". A
 * direct url is loaded as is; otherwise getWebData asks APIManager for the address that belongs to
 * the type code and loan id. GNViewClient keeps all navigation inside the view, watches for
 * certification and payment result URLs, and posts EventBus events before closing. After a page
 * loads, it injects scripts that hide the page's own header and pass the body HTML to the
 * local_obj bridge. Back presses step through web history through exit(), which reads the
 * listenerUrl recorded on page finish.
 */
package com.ralberel.ShouJiShopkeeper.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.api.APIManager;
import com.ralberel.ShouJiShopkeeper.event.BorrowEvent;
import com.ralberel.ShouJiShopkeeper.utils.StringUtils;
import com.ralberel.ShouJiShopkeeper.utils.ToastUtils;

import crossoverone.statuslib.StatusUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends BaseActivity {


    /**
     * 网页的id类型
     */
    public enum TypeEnum {
        /**
         * val is the code sent to getSinglePage and name becomes the toolbar title. Codes are not
         * unique (MobileCert and ContactCustomer both use 3000), so a code cannot map back to one
         * constant.
         */
        RegistProtocol(1, "用户注册协议"), BorrowXY(2, "手机回收合同"),
        AboutUs(3, "关于我们"), OftenQuestion(4, "常见问题"),
        MobileCert(3000, "手机认证"), BankCert(3100, "银行卡认证"),
        ZMCert(40000, "芝麻信用认证"), BorrowContract(1000, "手机回收合同"),
        ConfirmPay(2000, "确认支付"), ContactCustomer(3000, "联系客服");
        private int val;
        private String name;

        TypeEnum(int val, String name) {
            this.val = val;
            this.name = name;
        }

        public int getVal() {
            return val;
        }

        /**
         * The setters change the shared enum constant, so a new value is seen by every later use
         * in the process.
         */
        public void setVal(int val) {
            this.val = val;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @BindView(R.id.webView)
    protected WebView webView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * 页面枚举类型
     */
    TypeEnum typeEnum = null;


    /**
     * 关闭
     */
    @OnClick({R.id.ivClose})
    void ivClose() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.themeColor));
        StatusUtil.setSystemStatus(this, true, false);

        // JavaScript must be on for the injected scripts and for the local_obj bridge to work.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //隐藏原生的缩放控件
        webSettings.setBuiltInZoomControls(false);
        //设置支持dom存储
        webSettings.setDomStorageEnabled(true);

        // GNViewClient handles URL loading and page-finished hooks; the bridge registered next is
        // what the injected scripts reach as window.local_obj.
        webView.setWebViewClient(new GNViewClient());
        // 注入js函数监听
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exit() may step the page back, but finish() follows anyway, so the toolbar
                // button always closes the activity.
                exit();
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        //读取页面类型
        typeEnum = (TypeEnum) getIntent().getSerializableExtra("typeEnum");

        // Read before getWebData below, which sends it; 0 when the extra is absent.
        loanid = getIntent().getIntExtra("loanid", 0);

        // A direct url takes priority. Otherwise the address is fetched using the type code, which
        // requires typeEnum to be set.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            getWebData(typeEnum.getVal());
        }
        if (typeEnum != null) {
            tvTitle.setText(typeEnum.getName());
        } else {
            tvTitle.setText("加载中...");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * 安卓返回退出和浏览器内返回同步；网页后退了返回 true
     */
    boolean exit() {
        // Returns true only when there is web history and the last recorded page is not the
        // payment success page named in the check. listenerUrl changes only for ConfirmPay and
        // BankCert, so for other types it stays "" and any history is stepped back.
        if (webView.canGoBack()) {
            if (!listenerUrl.contains("wap.lianlianpay.com/http/success.html")) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When exit() steps the page back, the key is consumed; otherwise the activity handles
        // back as usual.
        if (!exit())//同步浏览器返回键和安卓返回键
            super.onBackPressed();
    }


    private class GNViewClient extends WebViewClient {
        /**
         * Every URL is loaded in this same WebView and true is returned. For the three
         * certification types the URL is first checked for a result page; lastIndexOf != -1 just
         * means the marker occurs anywhere in it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截URL，直接使用当前WebView加载
            if (typeEnum == TypeEnum.MobileCert || typeEnum == TypeEnum.ZMCert || typeEnum == TypeEnum.BankCert) {
                // type=1 shows a toast now, then after one second posts certEvent and closes;
                // type=0 shows a failure toast and closes after one second without posting an
                // event.
                if (url.lastIndexOf("BackSuccess.html?type=1") != -1) {
                    ToastUtils.showToast(BaseWebActivity.this, "认证成功");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BorrowEvent.certEvent());
                            BaseWebActivity.this.finish();
                        }
                    }, 1000);
                }
                if (url.lastIndexOf("BackSuccess.html?type=0") != -1) {
                    ToastUtils.showToast(BaseWebActivity.this, "认证失败,请稍后重试");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseWebActivity.this.finish();
                        }
                    }, 1000);
                }
            }

            view.loadUrl(url);
            return true;
        }


        /**
         * For MobileCert and ZMCert the scripts run one second after load and hide mx-title-bar
         * elements; for ConfirmPay and BankCert they run at once and hide header elements. Each
         * script defines initStyle before calling it, then sends the body HTML to showSource.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            //页面加载完毕,隐藏页面自带的标题栏
            if (typeEnum == TypeEnum.MobileCert || typeEnum == TypeEnum.ZMCert) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl("javascript:function initStyle(){ var x = document.getElementsByClassName('mx-title-bar');var i; for (i = 0; i < x.length; i++) { x[i].style.display='none'; };}");
                        view.loadUrl("javascript:initStyle();");
                        view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
                    }
                }, 1000);
            }
            if (typeEnum == TypeEnum.ConfirmPay || typeEnum == TypeEnum.BankCert) {
                view.loadUrl("javascript:function initStyle(){ var x = document.getElementsByClassName('header');var i; for (i = 0; i < x.length; i++) { x[i].style.display='none'; };}");
                view.loadUrl("javascript:initStyle();");
                view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");

                // Landing on the home page with success=1 posts returnMain and closes the
                // activity.
                if (url.lastIndexOf("home/index.html?success=1") != -1) {
                    EventBus.getDefault().post(new BorrowEvent.returnMain());
                    BaseWebActivity.this.finish();
                }
                // Stored for exit(), and only for these two page types.
                listenerUrl = url;
            }
            super.onPageFinished(view, url);
        }


    }

    /**
     * Starts empty, so exit()'s contains check is false until a ConfirmPay or BankCert page
     * finishes loading.
     */
    String listenerUrl = "";

    final class InJavaScriptLocalObj {
        /**
         * The annotation exposes showSource to page JavaScript; WebView calls it on its own
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void showSource(String html) {
            String ht = html;
            // Only bodies that contain {"result" are parsed. Tags are stripped with
            // StringUtils.removeHtmlTag, the remainder is read as JSON, and a JSONException is
            // swallowed.
            if (ht.lastIndexOf("{\"result\"") != -1) {
                try {
                    ht = StringUtils.removeHtmlTag(ht);
                    JSONObject jsonObject = new JSONObject(ht);
                    //result=1,2
                    if (jsonObject.getInt("result") == 1) {
                    } else if (jsonObject.getInt("result") == 2) {
                    }
                } catch (JSONException e) {

                }
            } else if (ht.lastIndexOf("支付成功") != -1) {

            }
        }

    }

    /**
     * Requests the page for this type code and the stored loanid; the string returned on success
     * is loaded as the URL.
     */
    void getWebData(final int code) {
        APIManager.getInstance().getSinglePage(this, code, loanid
                , new APIManager.APIManagerInterface.common_string() {
                    @Override
                    public void onSuccess(Context context, String string) {
                        webView.loadUrl(string);
                    }
                });
    }

    /**
     * Loan id from the intent, 0 by default, sent with every getWebData request.
     */
    int loanid;
}
