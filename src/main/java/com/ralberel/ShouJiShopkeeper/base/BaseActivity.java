/*
 * Shared base for activities. onCreate sets the layout from each subclass's getLayoutId, binds
 * views with ButterKnife and reports app start through PushAgent. The class also offers helpers:
 * initRefresh wires a SpringView so refresh and load-more reach the caller after a one-second
 * delay on the shared handler; showDialog and showSingleButtonDialog build confirm dialogs; and
 * the showLoading overloads create a LoadingDialog that hideLoading, loadSuccess and loadFailed
 * then act on.
 */
package com.ralberel.ShouJiShopkeeper.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.message.PushAgent;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.ui.AlertDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Paging defaults (page 1, ten items per page) exposed as public fields; nothing in this class
     * reads or advances them.
     */
    public int pageindex = 1;
    public int pagesize = 10;

    /**
     * Holds only the most recent dialog, because each showLoading replaces it. The reference is
     * never cleared after close, so hideLoading, loadSuccess and loadFailed still reach the last
     * dialog shown, even one already closed.
     */
    private LoadingDialog loadingDialog;//loading对话框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not be found in
        // the content view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();//友盟打开时推送一次日志
    }

    /**
     * 获取当前页面的布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    //动画刷新控件
    public void initRefresh(SpringView springView, final SpringView.OnFreshListener listener) {
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        // Wraps the caller's listener so each pull-to-refresh or load-more reaches it 1000 ms
        // later through the shared handler rather than at once.
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefresh();
                    }
                }, 1000);

            }

            @Override
            public void onLoadmore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadmore();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Filled in by showSingleButtonDialog to size its panel; null until that method first runs.
     */
    Display display = null;
    /**
     * Created together with the activity, so it posts to that thread's looper, which is the main
     * thread; initRefresh queues its delayed callbacks here.
     */
    Handler handler = new Handler();//刷新控件的控制器

    /**
     * @param prompt   标题
     * @param msg      消息提示
     * @param okStr    确定按钮
     * @param noStr    取消按钮
     * @param okListen 确定按钮点击事件
     * @param noListen 取消按钮点击事件
     */
    public void showDialog(String prompt, String msg,
                           String okStr, String noStr,
                           final View.OnClickListener okListen,
                           final View.OnClickListener noListen) {

        // Each button forwards its click to the matching caller listener, and this overload leaves
        // the dialog cancelable.
        new AlertDialog(this).builder().setCancelable(true)
                .setTitle(prompt).setMsg(msg).setPositiveButton(okStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okListen.onClick(view);
            }
        }).setNegativeButton(noStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noListen.onClick(view);
            }
        }).show();
    }

    public void showDialog(String prompt, String msg,
                           String okStr, String noStr,
                           final View.OnClickListener okListen) {

        // The cancel button has an empty handler, so it runs no caller code. setCancelable is
        // called twice here, and false is the last value given to the builder.
        new AlertDialog(this).builder().setCancelable(true)
                .setTitle(prompt).setMsg(msg).setPositiveButton(okStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okListen.onClick(view);
            }
        }).setNegativeButton(noStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setCancelable(false).show();
    }


    public void showSingleButtonDialog(String prompt, String msg, String btnStr, final View.OnClickListener listen) {
        // Builds a one-button dialog by hand from the popupwindow layout, not through AlertDialog.
        View v = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);
        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
        TextView txt_msg = (TextView) v.findViewById(R.id.txt_msg);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.lLayout_bg);
        txt_title.setText(prompt);
        txt_msg.setText(msg);
        btnConfirm.setText(btnStr);
        btnConfirm.getPaint().setFakeBoldText(true);
        txt_title.getPaint().setFakeBoldText(true);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        final Dialog alertDialog = new Dialog(this, R.style.AlertDialogStyle);
        alertDialog.setCanceledOnTouchOutside(false);
        // The content view is attached after show(). The panel width is then fixed at 75% of the
        // screen width, for example 1080 px gives (int)(810.0) = 810 px; the height wraps its
        // content.
        alertDialog.show();
        alertDialog.getWindow().setContentView(v);
        ll.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, then the dialog is dismissed; touches outside
                // the dialog do not close it.
                listen.onClick(view);
                alertDialog.dismiss();
            }
        });
    }


    /**
     * 显示loading对话框
     */
    public void showLoading() {
        // The overloads chain down: no arguments supplies the loading text, and one argument adds
        // the default success and failure texts.
        showLoading("加载中...");
    }

    /**
     * 显示loading对话框
     */
    public void showLoading(String loadingMsg) {
        showLoading(loadingMsg, "操作成功", "操作失败");
    }

    public void showLoading(String loadingMsg, String successMsg, String failedMsg) {
        // The earlier dialog is closed first so an old spinner does not stay on screen under the
        // new one; a fresh LoadingDialog is then built on every call.
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setInterceptBack(false)
                .setLoadStyle(1)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setLoadingText(loadingMsg)
                .setSuccessText(successMsg)
                .setFailedText(failedMsg)
                .closeSuccessAnim()
                .closeFailedAnim()
                .show();
    }


    public void showLoading(String loadingMsg, String successMsg, String failedMsg,
                            final LoadingDialog.OnFinshListener listen) {
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        // Same setup as the three-text overload, plus a finish callback that the dialog reaches
        // through this wrapper.
        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
            @Override
            public void onFinish() {
                listen.onFinish();
            }
        });
        loadingDialog.setInterceptBack(false)
                .setLoadStyle(1)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                .setLoadingText(loadingMsg)
                .setSuccessText(successMsg)
                .setFailedText(failedMsg)
                .closeSuccessAnim()
                .closeFailedAnim()
                .show();
    }

    //隐藏loading对话框
    public void hideLoading() {
        // Does nothing before the first showLoading.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    //显示加载失败
    public void loadFailed() {
        if (loadingDialog != null) {
            loadingDialog.loadFailed();
        }
    }

    public void loadSuccess() {
        if (loadingDialog != null) {
            loadingDialog.loadSuccess();
        }
    }
}
