/*
 * Tests the small UI helpers, each hosted by a launched SettingActivity: GNToolBar built from an
 * AttributeSet, GNPicker's option and date pickers, and the BaseActivity dialogs whose buttons
 * must run their listeners and close. The picker tests confirm a selection through the dialog's
 * confirm button, and the dialog test checks that each button runs its own listener.
 */
package com.ralberel.ShouJiShopkeeper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.person.SettingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The toolbar built from attributes, the option and date pickers and BaseActivity's dialogs. */
public class UiHelpersTest extends AppTestBase {

    /** On a dense screen the title size attribute is taken as the pixels it gives. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void toolbarFromAttributesShowsItsPartsAndActs() {
        // The host activity, which the toolbar's left button is expected to finish.
        SettingActivity activity = launch(SettingActivity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gnTitleText, "标题")
                .addAttribute(R.attr.gnRightText, "保存")
                .addAttribute(R.attr.gnRightIcon, "@mipmap/ok")
                .addAttribute(R.attr.gnTitleTextSize, "20px")
                .build();
        GNToolBar bar = new GNToolBar(activity, attrs);
        // On xhdpi, where density is 2, a 20px size stays 20 pixels and is not scaled again.
        assertEquals(20f, bar.tv_title.getTextSize(), 0.01);
        final boolean[] right = {false};
        bar.setRightAction(view -> right[0] = true);
        assertEquals("标题", bar.tv_title.getText().toString());
        assertEquals("保存", bar.tv_right.getText().toString());
        assertEquals(View.VISIBLE, bar.tv_right.getVisibility());
        assertEquals(View.VISIBLE, bar.ib_right.getVisibility());
        // The divider line is hidden when built from these attributes.
        assertEquals(View.GONE, bar.line.getVisibility());

        bar.tv_right.performClick();
        assertTrue(right[0]);
        // The right action runs its listener without finishing the activity.
        assertFalse(activity.isFinishing());
        bar.ib_left.performClick();
        // The left button finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionAndDatePickersReturnTheChosenItems() {
        SettingActivity activity = launch(SettingActivity.class);
        final String[] picked = new String[1];
        // The listener gets the index and the item, and joining them records both in one string.
        GNPicker.showPicker(activity, Arrays.asList("父亲", "母亲", "配偶"), (index, item) -> picked[0] = index + item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((NumberPicker) find(root, v -> v instanceof NumberPicker)).setValue(2);
        clickText(root, "确定");
        assertEquals("2配偶", picked[0]);
        assertFalse(dialog.isShowing());

        // the date picker's range starts today
        GNPicker.showDatePicker(activity, (year, month, day) -> picked[0] = year + month + day);
        // Confirming without scrolling returns the first date of the range, which is today.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Time today = new Time();
        today.setToNow();
        // Joining year, month and day must equal the %Y%m%d form, so the listener receives strings
        // with month counted from 1 and padded to two digits.
        assertEquals(today.format("%Y%m%d"), picked[0]);
    }

    @Test
    public void dialogsRunTheirListeners() {
        SettingActivity activity = launch(SettingActivity.class);
        // One counter per listener, so a wrong button shows up as a count in another slot.
        final int[] clicks = new int[3];
        activity.showDialog("提示", "确定吗?", "确认", "取消", v -> clicks[0]++, v -> clicks[1]++);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_pos));
        assertEquals(1, clicks[0]);
        assertEquals(0, clicks[1]);
        // The positive button ran only its own listener and closed the dialog.
        assertFalse(confirm.isShowing());

        activity.showSingleButtonDialog("提示", "已提交", "知道了", v -> clicks[2]++);
        Dialog single = ShadowDialog.getLatestDialog();
        TextView button = single.findViewById(R.id.btnConfirm);
        assertEquals("知道了", button.getText().toString());
        click(button);
        assertEquals(1, clicks[2]);
        assertFalse(single.isShowing());

        final boolean[] finished = {false};
        // loadSuccess does not run the finish callback at once, so the test waits for it.
        activity.showLoading("加载中", "成功", "失败", () -> finished[0] = true);
        activity.loadSuccess();
        waitUntil("the loading dialog's finish", () -> finished[0]);
    }
}
