/*
 * Gives each Robolectric test a fresh app and a local word API server, then drives the app the way
 * a user would. Before each test, the static state the app keeps in AppPrefs and CoreDispatcher is
 * wiped, the night mode is reset, and a server is started on the port taken from the app's own
 * word API URL. After each test, the server stops and its message file is removed. launch follows
 * the splash to MainActivity, and openTab, type and tapKey press real views; each step that posts
 * work goes through waitUntil, which moves the paused main looper on in 50 ms steps. board, text,
 * colorAt and collectTexts read back what is on screen for the assertions.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreDispatcher;
import app.prefs.AppPrefs;

import com.obtemex.palavreando.activities.MainActivity;
import com.obtemex.palavreando.activities.SplashActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wordapi.WordApiServer;

/** Starts the word API stand-in on the app's own setting and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Public and reassignable, so a test can stop it and start another on the same port;
     * stopServer stops whichever one is held last.
     */
    public WordApiServer server;
    /**
     * A unique temp path handed to the server; there is no file behind it when the server starts.
     */
    public Path messageFile;

    @Before
    public void startServer() throws Exception {
        // Static state is wiped first because it may survive from an earlier test, and this test's
        // launch would otherwise see it.
        restartProcess();
        // The default night mode is static too, and the theme test changes it, so each test starts
        // from follow-system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Creating and then deleting the file reserves a unique name while leaving no file, so the
        // server starts with nothing at that path.
        messageFile = Files.createTempFile("app_message", ".json");
        Files.delete(messageFile);
        // The port comes from R.string.word_api_url, so the app, which reads the same string,
        // reaches this server.
        server = new WordApiServer(port(), messageFile).start();
    }

    /** Forgets what the app keeps in memory, as a new process would. */
    public static void restartProcess() throws Exception {
        // Every public static non-final field of AppPrefs is reset: int fields to 0, ArrayList
        // fields to a new empty list and all others to null, so any other field of this kind must
        // have a reference type or set throws.
        for (Field field : AppPrefs.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == ArrayList.class ? new ArrayList() : null);
            }
        }
        // Dropping the held dispatcher leaves nothing from before in it, as a new process would.
        CoreDispatcher.instance = null;
    }

    /** Stores a word of the day that does not expire, as if fetched earlier. */
    public static void storeWordOfTheDay(String word) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the values are in place before a following launch reads them;
        // mode 0 is Context.MODE_PRIVATE.
        context.getSharedPreferences("WORD_OF_THE_DAY", 0).edit().putString("WORD_OF_THE_DAY", word).commit();
        context.getSharedPreferences("API_FETCH_EXPIRATION", 0).edit().putString("API_FETCH_EXPIRATION", "991231").commit();
    }

    /**
     * Resolves a colour resource to the ARGB int that colorAt returns, so the two compare
     * directly.
     */
    public static int color(int colorRes) {
        return RuntimeEnvironment.getApplication().getColor(colorRes);
    }

    /** The background colour of a cell of the board or of a key. */
    public static int colorAt(View root, int recyclerId, int position) {
        RecyclerView recycler = root.findViewById(recyclerId);
        // The holder exists only for a laid-out position, and the cast needs a ColorDrawable
        // background; otherwise this throws.
        return ((ColorDrawable) recycler.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    /**
     * Uses deleteIfExists because the server may never have written the message file.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.deleteIfExists(messageFile);
    }

    public static int port() {
        // Uri.getPort gives -1 when the URL names no port, so the string resource must carry one.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.word_api_url)).getPort();
    }

    /** Runs the main thread, its clock moving on, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // A 15 s limit in real time, separate from the looper clock that is advanced below.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idleFor moves Robolectric's paused main-looper clock on by 50 ms and runs what falls
            // due, so delayed posts fire without real waiting; the condition is checked only after
            // this step, so waitUntil(() -> true) runs exactly one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short real sleep lets work on other threads, such as server calls, progress
                // between steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Launches the splash as the launcher does and follows it to the main screen. */
    public static MainActivity launch() {
        // setup runs create, start, resume and visible on the splash, which is started with the
        // launcher's MAIN/LAUNCHER intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash finishes once it has started the next screen; Robolectric only records that
        // start.
        waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is built into a real MainActivity here, so the main screen gets
        // whatever extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One looper step lets work that the main screen posts during setup run before the caller
        // looks at it.
        waitUntil(() -> true);
        return main;
    }

    /** Opens a tab by tapping it and returns its page's fragment once laid out. */
    public static <T extends Fragment> T openTab(MainActivity main, int position) {
        // Clicks the tab's own view, so the same listener a user triggers switches the page.
        main.tabLayout.getTabAt(position).view.performClick();
        // Pages are looked up by the tag "f" + position; the view check waits until the page
        // fragment has created its layout, not just been added.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && main.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        // Unchecked cast: a caller expecting the wrong fragment type gets a ClassCastException at
        // its own assignment.
        return (T) main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Taps each key of the text on the fragment's on-screen keyboard. */
    public static void type(View root, String... keys) {
        for (String text : keys) {
            // Splitting on (?!^) cuts before every char but the first, so "NOB✓" becomes N, O, B,
            // ✓, and control keys such as ✓ and ⌫ are tapped as single keys.
            for (String key : text.split("(?!^)")) {
                tapKey(root, key);
            }
        }
    }

    public static void tapKey(View root, String key) {
        // Rows are searched top, middle, bottom, and the first key whose text matches exactly is
        // clicked; only laid-out children are seen.
        for (int id : new int[] {R.id.topKeyRow, R.id.middleKeyRow, R.id.bottomKeyRow}) {
            RecyclerView row = root.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView child = (TextView) row.getChildAt(i);
                if (child.getText().toString().equals(key)) {
                    child.performClick();
                    waitUntil(() -> true);
                    return;
                }
            }
        }
        // Reached only when no row holds the key.
        fail("no key " + key);
    }

    /** The letters shown on the board, row by row. */
    public static String board(View root) {
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A | follows every fifth cell, closing each five-cell row; an empty cell adds
            // nothing, so a filled row reads NOBRE| and an empty one just |.
            text.append(((TextView) grid.getChildAt(i)).getText()).append(i % 5 == 4 ? "|" : "");
        }
        return text.toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text that is on screen, in layout order. */
    public static void collectTexts(View view, ArrayList<String> out) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped; a TextView with empty text adds nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
