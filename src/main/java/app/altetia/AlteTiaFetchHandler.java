/*
 * Handles the reply to a word-of-the-day request. On success it parses the JSON, stores the
 * expiration date, the word and the previous word in preferences and in static AppPrefs fields,
 * clears the user's chosen words and reports true to the WordListener. onError, or any JSON parse
 * error, reports false instead. The context and listener are reached through the HandlerTask held
 * as the target of the given MainThreadTask, so that target must be a HandlerTask whose repository
 * holds a Context and a WordListener.
 */
package app.altetia;

import tasks.MainThreadTask;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import request.FailureCallback;
import request.ResponseCallback;

/**
 * Parses the Word-of-the-Day API response, saves the expiration date, the word and the previous
 * word to the preferences, and then calls {@link WordListener#onResult(boolean)} with the outcome.
 */
public final class AlteTiaFetchHandler implements ResponseCallback, FailureCallback {

  /** Task whose target is the {@link HandlerTask} holding the repository. */
  public final MainThreadTask host;

  public AlteTiaFetchHandler(MainThreadTask task) {
    host = task;
  }

  @Override
  public void onError() {
    ((WordListener) ((HandlerTask) host.target).repository.listener).onResult(false);
  }

  @Override
  public void onResponse(String response) {
    try {
      final JSONObject root = new JSONObject(response);
      // A missing key makes getString throw JSONException, which the catch below turns into
      // onResult(false).
      final String expirationDate = root.getString("expirationDate");
      // The expiration is stored before "data" is read, so it stays saved even if the rest of the
      // parse then fails.
      AppPrefs.saveApiFetchExpiration(
          (Context) ((HandlerTask) host.target).repository.context, expirationDate.toString());

      // The value is serialized and parsed again, so a "data" entry that is not a JSON object
      // throws JSONException here.
      final JSONObject data = new JSONObject(root.get("data").toString());
      final String wordOfTheDay = data.getString("wordOfTheDay");
      final String lastWordOfTheDay = data.getString("lastWordOfTheDay");
      AppPrefs.saveLastUserTry((Context) ((HandlerTask) host.target).repository.context);
      final Context wordContext = (Context) ((HandlerTask) host.target).repository.context;
      // Locking AppPrefs.class keeps the stored preference and the static field in step for any
      // other code holding the same lock.
      synchronized (AppPrefs.class) {
        SharedPreferences.Editor editor =
            wordContext.getSharedPreferences("WORD_OF_THE_DAY", 0).edit();
        editor.putString("WORD_OF_THE_DAY", wordOfTheDay);
        // commit writes synchronously, so the word is on disk before the listener hears true.
        editor.commit();
        AppPrefs.wordOfTheDay = wordOfTheDay;
      }
      final Context lastWordContext = (Context) ((HandlerTask) host.target).repository.context;
      synchronized (AppPrefs.class) {
        SharedPreferences.Editor editor =
            lastWordContext.getSharedPreferences("LAST_WORD_OF_THE_DAY", 0).edit();
        editor.putString("LAST_WORD_OF_THE_DAY", lastWordOfTheDay);
        editor.commit();
        AppPrefs.sessionKey = lastWordOfTheDay;
      }
      AppPrefs.saveApiFetchExpiration(
          (Context) ((HandlerTask) host.target).repository.context, expirationDate);

      // Clear the words the user has chosen so far
      AppPrefs.saveWordsChosenByUser(
          (Context) ((HandlerTask) host.target).repository.context, new ArrayList<>());

      ((WordListener) ((HandlerTask) host.target).repository.listener).onResult(true);

    } catch (JSONException e) {
      // Values saved before the failure are kept; only the listener result shows the error.
      e.printStackTrace();
      ((WordListener) ((HandlerTask) host.target).repository.listener).onResult(false);
    }
  }

}
