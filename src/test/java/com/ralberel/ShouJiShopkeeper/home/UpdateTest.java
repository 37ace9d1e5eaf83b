/*
 * Checks the update offer MainActivity shows on start, which is driven by the version the test
 * server reports against the installed version code. A newer, non-forced version offers an update
 * whose positive button downloads the file with a determinate progress dialog and then hands it to
 * the package installer through a FileProvider uri. A forced update survives back and the negative
 * button, while an equal version or a stopped server shows no dialog at all.
 */
package com.ralberel.ShouJiShopkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralberel.ShouJiShopkeeper.AppTestBase;
import com.ralberel.ShouJiShopkeeper.activity.MainActivity;
import com.ralberel.ShouJiShopkeeper.utils.VersionUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update offer at MainActivity's start. */
public class UpdateTest extends AppTestBase {

    @Test
    public void newerVersionDownloadsWithProgressAndOpensInstaller() {
        // One above the installed code so the offer appears; false marks the update as not forced.
        server.setLatestVersion(VersionUtils.getVersionCode(context()) + 1, false);
        MainActivity main = launch(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("新增订单消息提醒"));

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A one-element array lets the lambda keep the intent it found, since locals captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        // The download does not finish within the click, so the test polls until the installer
        // intent has been started.
        waitUntil("installer", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The FileProvider authority and the read-grant flag are what let the installer read the
        // file from the app's private files directory.
        assertEquals("com.ralberel.ShouJiShopkeeper.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(main.getFilesDir(), "update.apk");
        // More than 48 KiB on disk shows the whole download body was written, not only an empty or
        // cut-off file.
        assertTrue(apk.length() > 48 * 1024);
        // At the end the dialog holds progress 100 in determinate mode and has already been
        // dismissed.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isIndeterminate());
        assertFalse(progress.isShowing());
    }

    @Test
    public void forcedUpdateStaysUntilUpdated() {
        server.setLatestVersion(VersionUtils.getVersionCode(context()) + 1, true);
        launch(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // For a forced update, back leaves the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The negative button shows a toast saying the update is required instead of closing the
        // offer.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("此版本为必须更新", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    /** Only a strictly newer server version is offered; an unreachable server offers nothing. */
    @Test
    public void sameVersionOrNoAnswerOffersNothing() {
        server.setLatestVersion(VersionUtils.getVersionCode(context()), true);
        launch(MainActivity.class);
        // An equal version code shows nothing, so only a strictly greater server version triggers
        // the offer.
        assertNull(ShadowAlertDialog.getLatestDialog());

        server.setLatestVersion(VersionUtils.getVersionCode(context()) + 1, true);
        // The server is stopped after being given a newer version, so a failed version check is
        // silent and shows no dialog.
        server.stop();
        launch(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
