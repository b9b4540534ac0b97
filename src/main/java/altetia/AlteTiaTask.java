/*
 * Fetches this app's message from the word API and saves its fields in the APP_MSG preferences.
 * run() queues a GET request on the shared network stack, with this object as both callbacks. The
 * stack later calls onResponse with the body, or onError on failure. Writes hold the MessageStore
 * class lock, so they cannot interleave with a reader that takes the same lock.
 */
package altetia;

import android.content.SharedPreferences;
import android.net.Uri;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.R;
import com.obtemex.palavreando.activities.MainActivity;

import messages.MessageStore;
import messages.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

import request.FailureCallback;
import request.ResponseCallback;

/**
 * Asks the word API for this app's message and stores it in APP_MSG, where the next start shows it.
 */
public final class AlteTiaTask implements Runnable, ResponseCallback, FailureCallback {
    public final MainActivity activity;
    public final int kind;
    public final String appName;

    public AlteTiaTask(MainActivity activity, int kind, String appName) {
        this.activity = activity;
        this.kind = kind;
        this.appName = appName;
    }

    @Override
    public void run() {
        // Uri.encode escapes the app name, so spaces or an & in it cannot break the query string.
        String url = activity.getString(R.string.word_api_url) + "appMessage?app=" + Uri.encode(appName);
        CoreDispatcher.getInstance(activity).getNetworkStack().add(new WebRequest(url, this, this));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only the nested data object is read; a body without it throws JSONException, and the
            // message stored earlier stays unchanged.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            synchronized (MessageStore.class) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("APP_MSG", 0).edit();
                // The opt getters never throw on a missing field: missing booleans become false
                // and missing strings become empty.
                editor.putBoolean("active", data.optBoolean("active", false));
                editor.putString("title", data.optString("title"));
                editor.putString("body", data.optString("body"));
                editor.putString("type", data.optString("type"));
                editor.putString("payload", data.optString("payload"));
                editor.putBoolean("closeApp", data.optBoolean("closeApp", false));
                // commit() writes synchronously while the lock is still held, so the next reader
                // that takes the lock sees all six values together.
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // The message stored earlier stays until the API answers again.
    }
}
