/*
 * Runs MainActivity under a runner that adds an interceptor for System.exit, so the exit on a
 * second back press can be tested without stopping the test JVM. MainActivity is listed in
 * instrumentedPackages so that its exit call is routed to the interceptor, which throws a
 * SecurityException carrying the status. The home test fakes brand, model and storage, then checks
 * the price, the device name, the memory row, the notices and which banner is shown.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.Function;

/**
 * Leaving the app, and the home page. MainActivity is instrumented here: its clock is the
 * looper's, and its System.exit is answered by a SecurityException (on any JDK) that the test sees.
 */
@RunWith(MainScreenTest.Runner.class)
@Config(instrumentedPackages = "com.ralberel.ShouJiShopkeeper.activity.MainActivity")
public class MainScreenTest extends AppTestBase {

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            // The default interceptors are copied into a new list so that Exit can be added to
            // them.
            List<Interceptor> all = new ArrayList<>(super.findInterceptors());
            all.add(new Exit());
            return all;
        }
    }

    /** Made again inside the sandbox, hence public with no arguments. */
    public static class Exit extends Interceptor {
        public Exit() {
            // MethodRef names the static System.exit, so calls to it from instrumented code come
            // to this interceptor.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // The function here and the method handle below both throw a SecurityException whose
            // message carries the exit status.
            return (type, self, params) -> {
                throw new SecurityException("exit " + params[0]);
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // Finds the static exit below with the type requested, which must match exit(int).
            return MethodHandles.lookup().findStatic(Exit.class, "exit", type);
        }

        static void exit(int status) {
            // The throw stops the activity's key handler at the exit call. isFinishing is still
            // true afterwards, so the test shows that finishing happened before exit.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void homeShowsNoticesAndThisDevicesOffer() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 2");
        // 1,000,000 blocks of 4096 bytes give the 4,096,000,000 bytes that the memory row is
        // expected to format.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 0);
        MainActivity main = launch(MainActivity.class);
        waitUntil("price", () -> !text(main, R.id.tvPrice).isEmpty());
        assertEquals("最高回收价：1300", text(main, R.id.tvPrice));
        assertEquals("google Pixel 2", text(main, R.id.tvBrand));
        assertEquals("内存：" + Formatter.formatFileSize(main, 4096L * 1000000), text(main, R.id.tvMemory));
        waitUntil("notices", () -> text(main, R.id.marqueeView).startsWith("用户138"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvGoPrice).getVisibility());
        // With no unfinished order, the go-price entry is shown and the unfinished banner is
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llNoFinish).getVisibility());
    }

    /** The clock first moves past 2 s, as a device's is; a press 2.1 s after the toast toasts again, 1.9 s after it exits. */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The 5 s idle moves the looper clock beyond 2 s, so the first press only toasts. The 2.1
        // s wait puts the second press outside the window, so it toasts again. ShadowToast.reset
        // makes each check see only the toast from this press.
        for (int wait : new int[]{5000, 2100}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            ShadowToast.reset();
            assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
        }
        // 1.9 s after the last toast falls inside the window, so this press calls System.exit(0),
        // which the interceptor turns into the exception.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("exit 0", assertThrows(SecurityException.class, () -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)).getMessage());
        assertTrue(main.isFinishing());
    }
}
