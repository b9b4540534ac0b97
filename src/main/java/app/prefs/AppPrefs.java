/*
 * Keeps user data in static fields that act as an in-memory cache over several SharedPreferences
 * files. Getters load a field on first use, and writers update both the field and the stored
 * value. Every method is synchronized on the class, so these reads and writes do not interleave.
 */
package app.prefs;

import dispatch.IndexedRunnable;

import callbacks.IndexedCallback;

import appcore.DefaultApp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import tasks.TaskCompletion;

public abstract class AppPrefs {

    /**
     * Set by saveWordsChosenByUser to the very list it was given.
     */
    public static ArrayList chosenWords = new ArrayList();
    /**
     * Rebuilt by saveLastUserTry from the stored string.
     */
    public static ArrayList wordsChosenByUser = new ArrayList();
    public static String userId;
    public static String firebaseToken;
    public static String wordOfTheDay;
    public static String apiFetchExpiration;
    public static String pendingWord;
    public static String sessionKey;
    public static String lastWordOfTheDay;
    public static ArrayList lastWordsChosen = new ArrayList();
    public static final String settingsKey = "APP_USE_LAST_THEME_CHOSE";
    public static int pendingCount = 0;
    /**
     * For these int caches, 0 means not loaded yet, so a stored value of 0 is read again on each
     * call.
     */
    public static int wordsPlayed;
    public static int winsKeys;
    public static int userScore;
    public static int appUseCount;
    public static int streak;


    /**
     * Returns the cached or stored token. If neither exists, it starts an asynchronous fetch whose
     * completion listener receives the preferences, and the call itself returns "null".
     */
    public synchronized static String getFirebaseToken(Context context) {
        if (firebaseToken == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_FIREBASE_TOKEN", Context.MODE_PRIVATE);
            firebaseToken = sharedPreferences.getString("USER_FIREBASE_TOKEN", null);
            if (firebaseToken == null) {
                // An exception thrown while starting the fetch is only printed; the method still
                // returns.
                try {
                    // Reading the static field makes sure FirebaseMessaging is initialized
                    IndexedCallback staticState = FirebaseMessaging.k;
                    FirebaseMessaging instance;
                    synchronized (FirebaseMessaging.class) {
                        instance = FirebaseMessaging.getInstance(DefaultApp.getInstance());
                    }
                    TaskCompletion completion = new TaskCompletion();
                    IndexedRunnable fetchToken = new IndexedRunnable(instance, 2, completion);
                    instance.f.execute(fetchToken);

                    completion.task.addListener(new IndexedCallback(sharedPreferences, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // String.valueOf turns a null token into the text "null" rather than returning null.
        return String.valueOf(firebaseToken);
    }

    public synchronized static int getWordsPlayed(Context context) {
        if (wordsPlayed == 0)
            wordsPlayed = context.getSharedPreferences("USER_GAME_STATISTICS", Context.MODE_PRIVATE).getInt("NUMBER_OF_WORDS_PLAYED", 0);

        return wordsPlayed;
    }

    public synchronized static int getWinsKeys(Context context) {
        if (winsKeys == 0)
            winsKeys = context.getSharedPreferences("USER_GAME_STATISTICS", Context.MODE_PRIVATE).getInt("NUMBER_OF_WINS_KEYS", 0);

        return winsKeys;
    }

    public synchronized static int getStreak(Context context) {
        if (streak == 0)
            streak = context.getSharedPreferences("USER_GAME_STATISTICS", Context.MODE_PRIVATE).getInt("NUMBER_OF_WINS_IN_A_ROW", 0);

        return streak;
    }

    public synchronized static int getUserScore(Context context) {
        if (userScore == 0)
            userScore = context.getSharedPreferences("USER_SCORE", Context.MODE_PRIVATE).getInt("USER_SCORE", 0);

        return userScore;
    }

    /**
     * On first run, makes a random UUID and stores it. The cached field covers the gap before
     * apply's asynchronous write finishes.
     */
    public synchronized static String getUserId(Context context) {
        if (userId == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
            userId = sharedPreferences.getString("USER_ID", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("USER_ID", userId);
                editor.apply();
            }
        }

        return String.valueOf(userId);
    }

    /**
     * A missing key yields "", which is cached, so the file is not read again.
     */
    public synchronized static String getWordOfTheDay(Context context) {
        if (wordOfTheDay == null)
            wordOfTheDay = context.getSharedPreferences("WORD_OF_THE_DAY", Context.MODE_PRIVATE).getString("WORD_OF_THE_DAY", "");

        return wordOfTheDay;
    }

    public synchronized static void incrementAppUseCount(Context context) {
        if (appUseCount == 0)
            appUseCount = context.getSharedPreferences("APP_USE_QTN", Context.MODE_PRIVATE).getInt("APP_USE_QTN", 0);

        // For example, a stored count of 4 becomes 5 and is written back.
        appUseCount = appUseCount + 1;
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_USE_QTN", Context.MODE_PRIVATE).edit();
        editor.putInt("APP_USE_QTN", appUseCount);
        editor.apply();
    }

    /**
     * Words played always grows by one; wins and the run of consecutive wins grow only when
     * won is true, in the same write, and a loss ends the run.
     */
    public synchronized static void recordWordPlayed(Context context, boolean won) {
        // Loads the stored count through the getter first, so the increment is never applied to an
        // unloaded 0.
        int savedWordsPlayed = getWordsPlayed(context);
        wordsPlayed = savedWordsPlayed + 1;

        SharedPreferences.Editor editor = context.getSharedPreferences("USER_GAME_STATISTICS", Context.MODE_PRIVATE).edit();
        editor.putInt("NUMBER_OF_WORDS_PLAYED", wordsPlayed);
        if (won) {
            winsKeys = getWinsKeys(context) + 1;
            editor.putInt("NUMBER_OF_WINS_KEYS", winsKeys);
        }
        // For example, played 10, wins 6 and streak 3 with a win become 11, 7 and 4; with a loss
        // they become 11, 6 and 0.
        streak = won ? getStreak(context) + 1 : 0;
        editor.putInt("NUMBER_OF_WINS_IN_A_ROW", streak);
        editor.apply();
    }

    public synchronized static void saveLastUserTry(Context context) {

        SharedPreferences chosenWordsPref = context.getSharedPreferences("WORDS_CHOSEN_BY_USER", Context.MODE_PRIVATE);
        // This reads the ArrayList.toString form that saveWordsChosenByUser stored, for example
        // "[CRANE, SLATE]".
        String words_user_chosen = chosenWordsPref.getString("WORDS_CHOSEN_BY_USER", "");
        String wordOfTheDay = chosenWordsPref.getString("WORD_OF_THE_DAY", "");

        // Stripping brackets and spaces, then splitting on commas, turns "[CRANE, SLATE]" into
        // [CRANE, SLATE]. An empty string splits into [""].
        wordsChosenByUser = new ArrayList(Arrays.asList(words_user_chosen.replaceAll("[\\[\\]\\  ]", "").split(",")));
        String first = (String) wordsChosenByUser.get(0);
        // A first entry shorter than five characters, including the "" from an empty store,
        // empties the list.
        if (first.length() < 5)
            wordsChosenByUser = new ArrayList();

        SharedPreferences.Editor editor = context.getSharedPreferences("LAST_USERS_TRY_KEY", Context.MODE_PRIVATE).edit();
        editor.putString("LAST_USERS_TRY_WORDS_CHOSEN", wordsChosenByUser.toString());
        editor.putString("LAST_USERS_TRY_WORD_OF_THE_DAY", wordOfTheDay);
        // commit writes synchronously, unlike the apply calls elsewhere.
        editor.commit();

    }

    public synchronized static void saveApiFetchExpiration(Context context, String expiration) {
        SharedPreferences.Editor editor = context.getSharedPreferences("API_FETCH_EXPIRATION", Context.MODE_PRIVATE).edit();
        // Keeps only the first six characters and throws StringIndexOutOfBoundsException if there
        // are fewer than six.
        expiration = expiration.substring(0, 6);
        editor.putString("API_FETCH_EXPIRATION", expiration);
        editor.apply();
        apiFetchExpiration = expiration;
    }

    public synchronized static void addUserScore(Context context, int score) {
        // Goes through the getter so the stored score is loaded before the new score is added.
        int new_score = score + getUserScore(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_SCORE", Context.MODE_PRIVATE).edit();
        userScore = new_score;
        editor.putInt("USER_SCORE", userScore);
        editor.apply();
    }

    public synchronized static void saveWordsChosenByUser(Context context, ArrayList words_chosen) {
        SharedPreferences.Editor editor = context.getSharedPreferences("WORDS_CHOSEN_BY_USER", Context.MODE_PRIVATE).edit();
        editor.putString("WORDS_CHOSEN_BY_USER", words_chosen.toString());
        // Stores the list together with the current word of the day; saveLastUserTry reads both
        // keys back.
        editor.putString("WORD_OF_THE_DAY", getWordOfTheDay(context));
        editor.commit();
        chosenWords = words_chosen;
    }

}
