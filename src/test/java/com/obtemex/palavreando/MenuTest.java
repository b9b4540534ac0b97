/*
 * Drives the main screen's options menu and checks what each item does. The theme item cycles the
 * night modes and stores the choice, and share and the store list start outside intents. About and
 * the store list open dialogs that close from their close icon.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.palavreando.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's menu. */
public class MenuTest extends AppTestBase {

    /** Light, dark, then the system's; the choice and its icon come back on the next start. */
    @Test
    public void theThemeCyclesAndIsKeptForTheNextStart() {
        // These are the AppCompatDelegate night modes NO, YES and FOLLOW_SYSTEM, in the order the
        // clicks step through them, with the icon expected for each.
        int[] modes = {1, 2, -1};
        int[] icons = {R.drawable.ic_wb_sunny, R.drawable.ic_nightlight, R.drawable.ic_brightness_auto};
        for (int i = 0; i < modes.length; i++) {
            // Each round launches anew; the preference survives, so each click advances from the
            // mode the previous round stored.
            MainActivity main = launch();
            shadowOf(main).clickMenuItem(R.id.menu_themes);
            assertEquals(modes[i], main.getSharedPreferences("APP_USE_LAST_THEME_CHOSE", 0).getInt("APP_USE_LAST_THEME_CHOSE", 0));
            // Clearing the static night mode means the next launch can only get it back from the
            // stored preference.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            MainActivity next = launch();
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
            assertEquals(icons[i], shadowOf(next.themeMenuItem.getIcon()).getCreatedFromResId());
        }
    }

    @Test
    public void shareOffersTheAppLink() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_share);
        // The menu starts a chooser, and the share intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }

    @Test
    public void aboutShowsTheAppNameAndCloses() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Palavreando", text(about.getWindow().getDecorView(), R.id.dialog_message_title));
        about.findViewById(R.id.dialog_close_button_icon).performClick();
        assertFalse(about.isShowing());
    }

    /** Each store row opens its page from its name or colour bar; feedback writes an e-mail. */
    @Test
    public void theStoreListOpensStoresAndFeedback() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_rate_list);
        Dialog stores = ShadowDialog.getLatestDialog();
        // One looper step lets the dialog's list lay out its rows before they are counted.
        waitUntil(() -> true);
        RecyclerView list = stores.findViewById(R.id.list_select_recyclerview);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Amazon Apps", text(row, R.id.store_name));
        // The row's colour bar has a ColorDrawable background set from the store's colour.
        assertEquals(color(R.color.store_amazon), ((ColorDrawable) row.findViewById(R.id.color_bar).getBackground()).getColor());

        row.findViewById(R.id.store_link_layout).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://www.amazon.com.br/"));
        // The colour bar opens the same page as the name, so the two data strings must match.
        row.findViewById(R.id.color_bar).performClick();
        assertEquals(store.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
        // Feedback starts a SENDTO intent whose mailto address is the app's feedback_email string.
        row.findViewById(R.id.feedback_layout).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.feedback_email), mail.getDataString());

        // The close icon dismisses this dialog just as it does the about dialog.
        stores.findViewById(R.id.dialog_close_button_icon).performClick();
        assertFalse(stores.isShowing());
    }
}
