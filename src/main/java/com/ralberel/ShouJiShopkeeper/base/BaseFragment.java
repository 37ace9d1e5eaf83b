/*
 * Fragment counterpart of BaseActivity, with the same paging fields, delayed SpringView refresh
 * wiring and dialog helpers; it uses getContext or getActivity as the host. It differs in keeping
 * one LoadingDialog that is created on the first showLoading and reused afterwards, and in making
 * both confirm dialogs non-cancelable. It sets no layout and has no lifecycle code of its own.
 */
package com.ralberel.ShouJiShopkeeper.base;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralberel.ShouJiShopkeeper.ui.AlertDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class BaseFragment extends Fragment {

    public int pageindex = 1;
    public int pagesize = 10;

    /**
     * Unlike the activity version, one LoadingDialog lives as long as the fragment and is reused
     * by every showLoading.
     */
    private LoadingDialog loadingDialog;//loading对话框

    //动画刷新控件
    public void initRefresh(SpringView springView, final SpringView.OnFreshListener listener) {
        // getContext() is null while the fragment is detached, so call this only after it is
        // attached to an activity.
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Both callbacks are delayed 1000 ms through the fragment's handler before
                // reaching the caller's listener.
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
     * Created together with the fragment, so it posts to the looper of the thread that constructed
     * it.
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

        // Both overloads end with setCancelable(false). BaseActivity's two-listener version leaves
        // the dialog cancelable instead.
        new AlertDialog(getActivity()).builder().setCancelable(true)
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
        }).setCancelable(false).show();
    }

    /**
     * @param prompt   标题
     * @param msg      消息提示
     * @param okStr    确定按钮
     * @param noStr    取消按钮
     * @param okListen 确定按钮点击事件
     */
    public void showDialog(String prompt, String msg,
                           String okStr, String noStr,
                           final View.OnClickListener okListen) {

        // Delegates with an empty cancel listener, so the cancel button runs no extra code.
        showDialog(prompt, msg, okStr, noStr, okListen, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * 显示进度对话框
     */
    public void showLoading() {
        showLoading("加载中...");
    }


    public void showLoading(String loadMsg) {
        showLoading(loadMsg, "操作成功", "操作失败");
    }

    public void showLoading(String loadMsg, String successMsg, String failedMsg) {
        // The first call builds and configures the dialog. Later calls only swap the three texts
        // and show the same instance again, keeping the style and speed from the first build. For
        // example, showLoading("A"), then hideLoading, then showLoading("B") reshows that one
        // dialog with text "B".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setInterceptBack(false)
                    .setLoadingText(loadMsg)
                    .setSuccessText(successMsg)//显示加载成功时的文字
                    .setFailedText(failedMsg)
                    .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                    .setLoadStyle(1)
                    .show();
        } else {
            loadingDialog.setLoadingText(loadMsg).setSuccessText(successMsg).setFailedText(failedMsg).show();
        }
    }

    //隐藏loading对话框
    public void hideLoading() {
        // Does nothing if showLoading was never called.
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

    //显示加载成功
    public void loadSuccess() {

        if (loadingDialog != null) {
            loadingDialog.loadSuccess();
        }
    }
}
