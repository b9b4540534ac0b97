package com.obtemex.palavreando.activities;

import startup.WordRepository;

import app.core.CoreDispatcher;

import tasks.ProgressTask;

import android.os.Bundle;
import android.os.Handler;

import com.obtemex.palavreando.R;

import e.h_2;

/**
 * Entry screen: either runs the startup work or moves on after a short delay.
 */
public class SplashActivity extends h_2 {

    public WordRepository startupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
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
