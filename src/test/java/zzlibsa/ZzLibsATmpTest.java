package zzlibsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lwkandroid.stateframelayout.StateFrameLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.callback.EncryptCallback;
import com.ralberel.ShouJiShopkeeper.model.ImgVerifyModel;
import com.ralberel.ShouJiShopkeeper.model.LzyResponse;
import com.ralberel.ShouJiShopkeeper.ui.GNPicker;
import com.sunfusheng.marqueeview.MarqueeView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ZzLibsATmpTest extends AppTestBase {

    List<String> log = new ArrayList<>();

    class Cb extends EncryptCallback<LzyResponse<ImgVerifyModel>> {
        Cb(Activity a) { super(a); }
        @Override public void onStart(Request<LzyResponse<ImgVerifyModel>, ? extends Request> r) {
            super.onStart(r);
            log.add("start main=" + (Looper.myLooper() == Looper.getMainLooper()) + " " + r.getParams().urlParamsMap.keySet());
        }
        @Override public LzyResponse<ImgVerifyModel> convertResponse(okhttp3.Response response) throws Throwable {
            log.add("convert main=" + (Looper.myLooper() == Looper.getMainLooper()));
            return super.convertResponse(response);
        }
        @Override public void onSuccess(Response<LzyResponse<ImgVerifyModel>> r) { log.add("success " + r.code() + " " + r.body().result + " " + (r.body().data != null)); }
        @Override public void onError(Response<LzyResponse<ImgVerifyModel>> r) { log.add("error " + r.code() + " " + r.getException()); }
        @Override public void onFinish() { log.add("finish main=" + (Looper.myLooper() == Looper.getMainLooper())); }
    }

    @Test
    public void okgo() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        OkGo.<LzyResponse<ImgVerifyModel>>post("http://api.recycle.example/tool/ValidateImg").tag(a).params("x", 3).execute(new Cb(a));
        waitUntil("finish", () -> log.size() >= 4);
        com.sun.net.httpserver.HttpServer hs;
        try { hs = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0); } catch (Exception e) { throw new RuntimeException(e); }
        hs.createContext("/", ex -> { try {
            String body = new String(ex.getRequestBody().readAllBytes());
            log.add("SERVER " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + body.length());
            int code = ex.getRequestURI().getPath().contains("e500") ? 500 : 404;
            ex.sendResponseHeaders(code, -1); ex.close(); } catch (Exception e) { e.printStackTrace(); } });
        hs.start();
        System.setProperty("http.proxyPort", String.valueOf(hs.getAddress().getPort()));
        OkGo.<LzyResponse<ImgVerifyModel>>post("http://api.recycle.example/nothing/here").tag(a).upJson("{\"a\":1}").execute(new Cb(a));
        waitUntil("finish", () -> log.size() >= 8);
        OkGo.<LzyResponse<ImgVerifyModel>>post("http://api.recycle.example/e500").params("k", "v").execute(new Cb(a));
        waitUntil("finish", () -> log.size() >= 12);
        hs.stop(0);
        System.setProperty("http.proxyPort", "1");
        OkGo.<LzyResponse<ImgVerifyModel>>post("http://api.recycle.example/tool/ValidateImg").execute(new Cb(a));
        waitUntil("finish", () -> log.size() >= 15);
        System.out.println("LOG " + String.join("\n", log));
    }

    MotionEvent ev(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
    }

    @Test
    public void views() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SpringView sv = new SpringView(a);
        TextView content = new TextView(a);
        content.setText("content");
        content.setClickable(true);
        sv.addView(content, new ViewGroup.LayoutParams(-1, -1));
        a.setContentView(sv);
        sv.setHeader(new DefaultHeader(a));
        sv.setFooter(new DefaultFooter(a));
        final int[] n = new int[2];
        sv.setListener(new SpringView.OnFreshListener() {
            public void onRefresh() { n[0]++; }
            public void onLoadmore() { n[1]++; }
        });
        idle();
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 200));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 400));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 400));
        assertEquals(1, n[0]);
        assertEquals(View.VISIBLE, sv.getChildAt(1).getVisibility());
        sv.onFinishFreshAndLoad();
        assertEquals(View.GONE, sv.getChildAt(1).getVisibility());
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 400));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 100));
        assertEquals(1, n[1]);
        sv.setEnableFooter(false);
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 400));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100));
        sv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 100));
        assertEquals(1, n[1]);

        StateFrameLayout st = new StateFrameLayout(a);
        TextView c2 = new TextView(a);
        st.addView(c2);
        a.setContentView(st);
        final int[] r = new int[1];
        st.setOnNetErrorRetryListener(() -> r[0]++);
        st.changeState(2);
        assertEquals(View.GONE, c2.getVisibility());
        st.changeState(4);
        Button b = (Button) ((LinearLayout) st.getChildAt(3)).getChildAt(1);
        assertEquals(View.VISIBLE, st.getChildAt(3).getVisibility());
        b.performClick();
        assertEquals(1, r[0]);
        st.changeState(5);
        assertEquals(View.VISIBLE, c2.getVisibility());
        assertEquals(View.GONE, st.getChildAt(3).getVisibility());

        MarqueeView mv = new MarqueeView(a);
        a.setContentView(mv);
        mv.startWithList(Arrays.asList("one", "two"));
        assertEquals("one", mv.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("two", mv.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("one", mv.getText().toString());

        final String[] picked = new String[1];
        GNPicker.showPicker(a, Arrays.asList("父亲", "母亲", "朋友"), (i, s) -> picked[0] = i + s);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker np = (NumberPicker) root.getChildAt(2);
        np.setValue(2);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("2朋友", picked[0]);
        GNPicker.showDatePicker(a, (y, m, dd) -> picked[0] = y + m + dd);
        d = ShadowDialog.getLatestDialog();
        root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) root.getChildAt(2);
        System.out.println("DATE min " + ((NumberPicker) row.getChildAt(0)).getMinValue() + "-" + ((NumberPicker) row.getChildAt(2)).getMinValue() + "-" + ((NumberPicker) row.getChildAt(4)).getMinValue()
                + " max " + ((NumberPicker) row.getChildAt(0)).getMaxValue() + "-" + ((NumberPicker) row.getChildAt(2)).getMaxValue() + "-" + ((NumberPicker) row.getChildAt(4)).getMaxValue());
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        System.out.println("DATE " + picked[0]);

        LoadingDialog ld = new LoadingDialog(a);
        final int[] fin = new int[1];
        ld.setOnFinishListener(() -> fin[0]++);
        ld.setLoadingText("x").setSuccessText("ok").show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ld.loadSuccess();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shown.isShowing());
        assertEquals(1, fin[0]);
    }
}
