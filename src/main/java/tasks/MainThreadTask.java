/*
 * Builds a word API GET request for the HandlerTask held in target and queues it on the shared
 * network stack. Kind 9 asks for wordOfTheDay with an AlteTiaFetchHandler as both callbacks; any
 * other kind asks for randomWord with a RandomWordFetchHandler.
 */
package tasks;

import android.content.Context;

import app.altetia.AlteTiaFetchHandler;
import app.altetia.HandlerTask;
import app.altetia.RandomWordFetchHandler;
import app.core.CoreDispatcher;

import com.obtemex.palavreando.R;

import messages.WebRequest;

/**
 * Queues the word API request of its HandlerTask: kind 9 the word of the day, kind 10 a random
 * word.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Two casts: target must be a HandlerTask, and its repository's context must be a Context.
        Context context = (Context) ((HandlerTask) target).repository.context;
        String baseUrl = context.getString(R.string.word_api_url);
        WebRequest request;
        if (kind == 9) {
            AlteTiaFetchHandler handler = new AlteTiaFetchHandler(this);
            request = new WebRequest(baseUrl + "wordOfTheDay", handler, handler);
        } else {
            RandomWordFetchHandler handler = new RandomWordFetchHandler(this);
            request = new WebRequest(baseUrl + "randomWord", handler, handler);
        }
        CoreDispatcher.getInstance(context).getNetworkStack().add(request);
    }
}
