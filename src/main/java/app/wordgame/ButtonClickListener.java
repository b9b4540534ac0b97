/*
 * Click handler whose behaviour depends on kind. Kind 0 opens a share chooser with fixed text.
 * Kind 1 resets the host GameFragment to its loading state, starts fetching a new word and bumps a
 * per-day play counter kept in AppPrefs and SharedPreferences. Any other kind only starts the
 * fetch. GameFragment attaches kind 0 to its submit button, 1 to its share button and 2 to its
 * new-game button. Each instance reads and writes that fragment's public fields directly.
 */
package app.wordgame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.prefs.AppPrefs;
import app.text.StringUtils;
import app.util.DimenUtils;
import app.altetia.HandlerTask;

import com.obtemex.palavreando.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final GameFragment game;

    public ButtonClickListener(GameFragment game, int kind) {
        this.kind = kind;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameFragment fragment = this.game;
                String subject = fragment.getString(R.string.share_subject);
                String message = StringUtils.concat(StringUtils.concat(subject,
                        "\n\nEu acertei a palavra no Palavreando. Ser\u00e1 que voc\u00ea consegue?"),
                        "\n\nAcesse:\nhttps://play.google.com/store/apps/details?id=com.example.wordgame");
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                shareIntent.putExtra("android.intent.extra.TEXT", message);
                // The chooser makes the user pick the receiving app on every share instead of
                // reusing a default.
                fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.share_chooser_title)));
                break;
            case 1:
                // An empty targetWord is the "no word loaded" state that
                // GameFragment.onViewCreated and GameCallback.onResult both test for.
                this.game.targetWord = "";
                this.game.emptyLayout.setVisibility(View.VISIBLE);
                this.game.loseLayout.setVisibility(View.GONE); //hide loseLayout;
                this.game.winLayout.setVisibility(View.GONE);  //hide winLayout;
                this.game.loadingLayout.setVisibility(View.VISIBLE);
                this.game.keyboardLayout.setVisibility(View.VISIBLE);
                // The fetch runs on a new thread through HandlerTask and the fragment's
                // wordRepository, which GameFragment built with a GameCallback as its listener.
                new Thread(new HandlerTask(this.game.wordRepository, 1)).start();

                Context contextAppPref = this.game.context;
                Class<AppPrefs> appCl = AppPrefs.class;
                // AppPrefs.class is the same lock ResultsFragment takes around its own AppPrefs
                // caches.
                synchronized (appCl) {
                    int pendingCount;
                    synchronized (appCl) {
                        // Zero doubles as "not loaded yet", so the stored count is read from
                        // SharedPreferences only then; a stored count of zero is simply read again
                        // next time.
                        if (AppPrefs.pendingCount == 0) {
                            AppPrefs.pendingCount = contextAppPref.getSharedPreferences
                                            ("RANDOM_WORD_PLAYED_QTN_KEY", 0)
                                    .getInt("RANDOM_WORD_PLAYED_QTN_KEY", 0);
                        }
                        pendingCount = AppPrefs.pendingCount;
                    }
                    AppPrefs.pendingCount = pendingCount + 1;
                    SharedPreferences sharedPreferences = contextAppPref.getSharedPreferences
                            ("RANDOM_WORD_PLAYED_QTN_KEY", 0);
                    SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();
                    String todStr = DimenUtils.todayString();
                    // The counter restarts when the stored date is not today.
                    if (!todStr.equals(sharedPreferences.getString
                            ("RANDOM_WORD_PLAYED_DATE_KEY", DimenUtils.todayString()))) {
                        // Example: the stored date is the previous day and the cached count is 4.
                        // It becomes 5 above, is reset here to 0, and 0 is written with today's
                        // date. With no stored date the default is today, so the first run keeps
                        // its count.
                        AppPrefs.pendingCount = 0;
                    }
                    preferencesEdit.putString("RANDOM_WORD_PLAYED_DATE_KEY", todStr);
                    preferencesEdit.putInt("RANDOM_WORD_PLAYED_QTN_KEY", AppPrefs.pendingCount);
                    // apply() writes in the background; later calls here use the cached
                    // AppPrefs.pendingCount while it is non-zero.
                    preferencesEdit.apply();
                }


                break;
            default:
                // Fetches a new word without touching layouts, targetWord or the play counter.
                new Thread(
                    new HandlerTask(this.game.wordRepository, 1)
                ).start();
                break;
        }
    }
}
