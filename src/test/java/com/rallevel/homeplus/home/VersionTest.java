/*
 * Tests of the app's version check on start and from Settings, together with the update dialog and
 * the download service. releaseNewVersion makes the test server publish version 2 for key "1" and
 * keeps the release it replaces. restoreVersion then puts that release back, so tests that run
 * later see the original. A test confirms the download, runs VersionUpdateService by hand and
 * compares the saved file with the served bytes.
 */
package com.rallevel.homeplus.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.services.VersionUpdateService;
import com.rallevel.homeplus.ui.activity.mine.SettingActivity;
import com.rallevel.homeplus.weiget.ConfirmMessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5: the version check on start and in Settings, the update dialog and the download of the server's file. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest extends HomeTestSupport {

    /**
     * Null until releaseNewVersion runs, so restoreVersion does nothing after a test that
     * published no release.
     */
    private JsonElement previous;

    /** The back office releases version 2 ("1.1") of the Android app; the installed one is 1. */
    private void releaseNewVersion(boolean forced) {
        // In the Java source the describe field is written as four backslashes and n, which the
        // JSON leaves as a backslash and an n; the dialog shows a real line break, so the app
        // turns that pair into a newline. The forced flag goes out as 1 or 0 under the name
        // isForecdUpdate.
        previous = backend.content.releaseVersion("1", JsonParser.parseString("{'version': 2, 'versionName': '1.1', 'describe': "
                + "'修复已知问题\\\\n首页改版', 'updateUrl': '/files/homeplus-1.1.apk', 'isForecdUpdate': " + (forced ? 1 : 0) + "}").getAsJsonObject());
    }

    @After
    public void restoreVersion() {
        if (previous != null) backend.content.releaseVersion("1", previous.getAsJsonObject());
    }

    private static ConfirmMessageDialog updateDialog() throws Exception {
        // Waits for the latest dialog to be a shown ConfirmMessageDialog, then reads it again to
        // return it.
        assertTrue(waitFor(() -> shownDialog() instanceof ConfirmMessageDialog));
        return (ConfirmMessageDialog) shownDialog();
    }

    @Test
    public void aNewerVersionIsOfferedOnStartAndItsFileDownloaded() throws Exception {
        releaseNewVersion(false);
        returningUserIn("广州");
        Activity main = startMain();
        // Runs the clock long enough for the start-up check to ask the server and answer.
        runFor(5000);
        Dialog dialog = updateDialog();
        // The title is "V" followed by the release's versionName, "1.1".
        assertEquals("V1.1", text(dialog.findViewById(R.id.sheet_title)));
        assertEquals("修复已知问题\n首页改版", text(dialog.findViewById(R.id.sheet_message)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sheet_cancel).getVisibility());

        // Storage access is granted before the confirm tap, since the download writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.STORAGE");
        tap(dialog.findViewById(R.id.btn_message_confirm));
        assertEquals("开始更新...", ShadowToast.getTextOfLatestToast());
        Intent start;
        // Other services can start on the way, so the loop drops each intent until the update
        // service's turns up.
        do start = shadowOf(main).getNextStartedService(); while (started(start) != VersionUpdateService.class);
        assertEquals(host + "/files/homeplus-1.1.apk", start.getStringExtra("url"));

        // Robolectric only records a started service, so this one is built and given its start
        // command here.
        VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf()));
        assertEquals("the installer is opened", "application/vnd.android.package-archive", shadowOf(service).getNextStartedActivity().getType());
        // The file is looked for under external storage first, then under the cache directory.
        File apk = new File(Environment.getExternalStorageDirectory() + "/HomePlus/homeplus-1.1.apk");
        if (!apk.exists()) apk = new File(service.getCacheDir() + "/HomePlus/homeplus-1.1.apk");
        try (InputStream served = new URL(host + "/files/homeplus-1.1.apk").openStream()) {
            assertArrayEquals(ByteStreams.toByteArray(served), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void noNewerVersionShowsNoDialogAndSettingsSaysSo() throws Exception {
        returningUserIn("广州");
        startMain();
        runFor(5000);
        // letRun sleeps in real time while idling the main looper, so the check's answer is
        // handled before the test asserts that no dialog is shown.
        letRun(1000);
        assertNull(shownDialog());

        signIn();
        Activity settings = open(SettingActivity.class, null);
        tap(settings.findViewById(R.id.version_update_layout));
        assertTrue(waitFor(() -> "已经是最新版本了...".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shownDialog());
    }

    @Test
    public void aForcedUpdateInSettingsCannotBeClosed() throws Exception {
        releaseNewVersion(true);
        signIn();
        Activity settings = open(SettingActivity.class, null);
        tap(settings.findViewById(R.id.version_update_layout));
        Dialog dialog = updateDialog();
        // A forced release hides the cancel button and makes the dialog not cancelable.
        assertEquals(View.GONE, dialog.findViewById(R.id.sheet_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
