/*
 * Fakes the device's brand, model, memory and storage through Robolectric shadows, then opens the
 * device check from the home screen and reads the rows it fills. For a matched model, the home
 * price starts with the top-price label and the check itself starts the offer screen for that
 * model. For an unknown model, home shows the no-price text and the button leads to customer
 * service with the chat ID. The fakes are set before checkFromHome launches the main screen.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.AssessDetailActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.PhoneOffelActivity;
import com.ralberel.ShouJiShopkeeper.activity.person.CustomerActivity;
import com.ralberel.ShouJiShopkeeper.model.PhoneModel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

/** The device check from home's tvGoPrice. */
public class DeviceCheckTest extends AppTestBase {

    /**
     * The price label shows whether the model was matched, so it is awaited before the click. The
     * main looper then runs for four seconds so the check reaches its finished state.
     */
    private AssessDetailActivity checkFromHome(String price) {
        MainActivity main = launch(MainActivity.class);
        waitUntil("match", () -> text(main, R.id.tvPrice).startsWith(price));
        click(main.findViewById(R.id.tvGoPrice));
        AssessDetailActivity detail = launch(shadowOf(main).getNextStartedActivity(), AssessDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        return detail;
    }

    /**
     * Each row is a layout whose value sits in its tv_check_content child.
     */
    private static String row(AssessDetailActivity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_check_content)).getText().toString();
    }

    @Test
    public void checkShowsThisDeviceThenOpensOffer() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setModel("Pixel 2");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB, and the RAM row must show it as Formatter renders that size.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The data directory gets 8,000,000 blocks. The ROM row is expected as 4096 × 8,000,000 =
        // 32,768,000,000 bytes, formatted.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8000000, 0, 0);

        AssessDetailActivity detail = checkFromHome("最高回收价");
        assertEquals("google Pixel 2", row(detail, R.id.sev_my_device));
        assertEquals(Formatter.formatFileSize(detail, 3L << 30), row(detail, R.id.sev_ram));
        assertEquals(Formatter.formatFileSize(detail, 4096L * 8000000), row(detail, R.id.sev_rom));
        assertEquals(Build.VERSION.RELEASE, row(detail, R.id.sev_imei));
        // The CPU row is only checked for being non-empty.
        assertFalse(row(detail, R.id.sev_cpu).isEmpty());
        assertEquals("检测完成", text(detail, R.id.tvState));
        assertEquals("下一步", text(detail, R.id.btn_next_step));

        // No click comes first: after the idle, the check has already started the offer, carrying
        // the matched model with pid 12.
        Intent offer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneOffelActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(12, ((PhoneModel.PhoneDataModel) offer.getSerializableExtra("phoneModel")).getPid());
    }

    @Test
    public void unsupportedModelLeadsToCustomerService() {
        ShadowBuild.setBrand("acme");
        ShadowBuild.setModel("Phone 1");
        AssessDetailActivity detail = checkFromHome("暂无");
        assertEquals("此机型暂不支持回收，请点此联系客服", text(detail, R.id.btn_next_step));
        // Nothing starts by itself here. The relabelled button must be clicked, and the start it
        // makes is awaited.
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail.findViewById(R.id.btn_next_step));
        Intent[] started = new Intent[1];
        waitUntil("customer service", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(CustomerActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("shoujihuishou_kf", started[0].getStringExtra("weixin"));
    }
}
