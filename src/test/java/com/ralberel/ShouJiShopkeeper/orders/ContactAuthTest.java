/*
 * Tests contacts certification. grantContacts grants READ_CONTACTS before each test so the form's
 * permission check passes. fill opens a slot's relation picker, which only shows once the
 * relations have loaded, then picks by index and types the name and phone; submitExpecting clicks
 * submit and checks both the toast and that the form stays open. The first test runs from the
 * centre through to the activity result that turns the Contacts row done, and the second walks the
 * form's checks in the order it applies them.
 */
package com.ralberel.ShouJiShopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.R;
import com.ralberel.ShouJiShopkeeper.activity.assess.CertActivity;
import com.ralberel.ShouJiShopkeeper.activity.assess.ContactAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Contacts certification from the centre, and ContactAuthActivity's checks. */
public class ContactAuthTest extends AppTestBase {

    /**
     * The form under test; each test sets it before calling fill or submitExpecting.
     */
    ContactAuthActivity form;

    @Before
    public void grantContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void submittedContactsMarkTheItemDone() {
        String[] user = signIn("13800000081");
        server.completeCert(user[3], "IDCard");
        CertActivity cert = launch(CertActivity.class);
        ListView list = cert.findViewById(R.id.lvAuth);
        // The Contacts row only starts its flow once IDCard is done, so the test waits for both
        // the full list and that state.
        waitUntil("IDCard done", () -> list.getCount() == 6 && "认证成功".equals(rowText(list, 0, R.id.tvState)));
        list.performItemClick(list.getChildAt(5), 5, 5);
        // The form is started for a result, which the centre uses to reload its list.
        ShadowActivity.IntentForResult started = shadowOf(cert).getNextStartedActivityForResult();
        form = launch(started.intent, ContactAuthActivity.class);

        // Picker index 1 gives the relation text checked below for the first contact.
        fill(R.id.tvRela1, 1, R.id.edtName1, "李梅", R.id.edtPhone1, "13900000001");
        fill(R.id.tvRela2, 5, R.id.edtName2, "王强", R.id.edtPhone2, "13900000002");
        assertEquals("母亲", ((TextView) form.findViewById(R.id.tvRela1)).getText().toString());
        click(form.findViewById(R.id.btnSubmit));
        waitUntil("the submission", form::isFinishing);
        assertEquals("通讯录认证成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is the result the centre receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Robolectric does not deliver activity results by itself, so the test hands the result
        // back to the centre.
        shadowOf(cert).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil("Contacts done", () -> "认证成功".equals(rowText(list, 5, R.id.tvState)));
    }

    /** Each empty field is refused with its toast; a contact the server refuses keeps the form open. */
    @Test
    public void emptyFieldsAreRefused() {
        signIn("13800000082");
        form = launch(ContactAuthActivity.class);
        // With nothing filled in, the relation is checked first.
        submitExpecting("请选择与联系人的关系");
        fill(R.id.tvRela1, 0, R.id.edtName1, null, R.id.edtPhone1, null);
        submitExpecting("请输入联系人姓名");
        fill(R.id.tvRela1, 0, R.id.edtName1, "李梅", R.id.edtPhone1, null);
        submitExpecting("请输入联系人手机号");
        fill(R.id.tvRela1, 0, R.id.edtName1, "李梅", R.id.edtPhone1, "13900000001");
        // With the first contact complete, the same relation toast now refers to the second
        // contact, so both contacts are checked in order.
        submitExpecting("请选择与联系人的关系");
        // The second phone is the signed-in user's own number; it passes the local checks and is
        // refused by the server.
        fill(R.id.tvRela2, 5, R.id.edtName2, "王强", R.id.edtPhone2, "13800000082");
        click(form.findViewById(R.id.btnSubmit));
        waitUntil("the server's refusal", () -> "紧急联系人不能是本人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    void submitExpecting(String toast) {
        // Reset so that a click showing no toast fails the check instead of matching an earlier
        // toast.
        ShadowToast.reset();
        click(form.findViewById(R.id.btnSubmit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Picks relation number index with the picker (once the relations have come), then types name and phone. */
    void fill(int relaId, int index, int nameId, String name, int phoneId, String phone) {
        // A one-element array lets the lambda pass the dialog out of the wait.
        final Dialog[] picker = new Dialog[1];
        // Keeps clicking the relation field, because the picker does not show until the relations
        // have come from the server.
        waitUntil("the relations", () -> {
            click(form.findViewById(relaId));
            picker[0] = ShadowDialog.getLatestDialog();
            return picker[0] != null && picker[0].isShowing();
        });
        // The picker is found by type in the dialog's view tree and confirmed by its confirm
        // button text.
        View root = picker[0].getWindow().getDecorView();
        ((NumberPicker) find(root, v -> v instanceof NumberPicker)).setValue(index);
        clickText(root, "确定");
        ((TextView) form.findViewById(nameId)).setText(name);
        ((TextView) form.findViewById(phoneId)).setText(phone);
    }
}
