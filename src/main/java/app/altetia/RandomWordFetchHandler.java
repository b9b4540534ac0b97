package app.altetia;

import tasks.MainThreadTask;

import android.content.Context;

import app.prefs.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import request.FailureCallback;
import request.ResponseCallback;

/**
 * Parses a random-word API response, saves its expiration date and delivers the word to the
 * {@link WordListener}, without saving it as the word of the day.
 */
public final class RandomWordFetchHandler implements ResponseCallback, FailureCallback {

  public final MainThreadTask host;

  public RandomWordFetchHandler(MainThreadTask task) {
    host = task;
  }

  @Override
  public void onError() {
    ((WordListener) ((HandlerTask) host.target).repository.listener).onResult(false);
  }

  @Override
  public void onResponse(String response) {
    final HandlerTask task = (HandlerTask) host.target;
    try {
      final JSONObject root = new JSONObject(response);
      final String expirationDate = root.getString("expirationDate");
      // The expiration is saved before data is parsed, so it stays stored even when "data" or
      // "randomWord" is missing.
      AppPrefs.saveApiFetchExpiration((Context) task.repository.context, expirationDate.toString());

      final JSONObject data = new JSONObject(root.get("data").toString());
      final String randomWord = data.getString("randomWord");

      ((WordListener) task.repository.listener).onWordReceived(randomWord);

    } catch (JSONException e) {
      e.printStackTrace();
      ((WordListener) task.repository.listener).onResult(false);
    }
  }
}
