package com.obtemex.palavreando.activities;

import words.WordRepository;

import app.core.CoreDispatcher;
import app.prefs.AppPrefs;

import tasks.ProgressTask;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.obtemex.palavreando.R;

/**
 * Entry screen: either runs the startup work or moves on after a short delay.
 */
public class SplashActivity extends AppCompatActivity {

    public WordRepository startupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme chosen in the menu is applied before any screen is drawn.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences(AppPrefs.settingsKey, 0)
                .getInt(AppPrefs.settingsKey, AppCompatDelegate.getDefaultNightMode()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Handler handler = new Handler();

        // The dispatcher is created with its own arguments, distinct from the one MainActivity
        // uses.
        startupHelper = new WordRepository(this, new CoreDispatcher(this, this, 12, false));

        // Executa as tarefas iniciais, se necessário
        if(startupHelper.isRequired()) {
            startupHelper.execute();
        } else {
            // Agendar a próxima etapa após 100 milissegundos
            handler.postDelayed(new ProgressTask(this, this, 7, false), 100);
        }
    }
}
