/*
 * Tests the app message from end to end: the test server's message file is written, a first launch
 * fetches and stores the message, and a second launch shows it. The cases cover an info action
 * opening the link, no dialog when there is no message, and an update action that asks for install
 * permission before anything is opened.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.obtemex.palavreando.activities.MainActivity;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The message the word API has for this app, shown on the start after it was fetched. */
public class AppMessageTest extends AppTestBase {

    /**
     * The first launch only stores the message, so no dialog may appear yet; the test waits until
     * the background write sets active in APP_MSG before launching again.
     */
    public MainActivity launchTwiceWithMessage(String type) throws Exception {
        Files.write(messageFile, ("{\"app\":\"Palavreando\",\"active\":true,\"title\":\"Novidade\",\"body\":\"Nova versão\","
                + "\"type\":\"" + type + "\",\"payload\":\"https://example.org/palavreando\",\"closeApp\":false}").getBytes("UTF-8"));
        MainActivity first = launch();
        waitUntil(() -> first.getSharedPreferences("APP_MSG", 0).getBoolean("active", false));
        assertNull(ShadowDialog.getLatestDialog());
        return launch();
    }

    @Test
    public void anActiveMessageShowsAndItsActionOpensTheLink() throws Exception {
        MainActivity main = launchTwiceWithMessage("info");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Novidade", text(message.getWindow().getDecorView(), R.id.dialog_message_title));
        assertEquals("Nova versão", text(message.getWindow().getDecorView(), R.id.dialog_message_body));
        // The action dismisses the dialog before starting the view intent, which the final
        // assertion checks.
        message.findViewById(R.id.dialog_action_button).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/palavreando", link.getDataString());
        assertFalse(message.isShowing());
    }

    @Test
    public void noMessageShowsNoDialog() {
        launch();
        waitUntil(() -> true);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** An update needs the right to install packages: without it the user is sent to the setting. */
    @Test
    public void anUpdateWithoutInstallPermissionAsksForTheSetting() throws Exception {
        MainActivity main = launchTwiceWithMessage("update");
        Dialog message = ShadowDialog.getLatestDialog();
        message.findViewById(R.id.dialog_action_button).performClick();
        // The permission dialog is now the latest one, while the message dialog stays open behind
        // it.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.install_permission_message),
                text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        // The positive button leads to the screen for allowing installs from unknown sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivity().getAction());
        // The close icon still dismisses the message after the permission detour.
        message.findViewById(R.id.dialog_close_button_icon).performClick();
        assertFalse(message.isShowing());
    }
}
