/*
 * Hosts the main screen: a four-page tab pager, a loading panel with a retry button, and an
 * options menu for theme, sharing, an about card and a store list. onCreate runs two setup tasks,
 * each on its own thread that the UI thread joins before going on. It then wires the views and
 * listeners, and WordRepository.isRequired decides whether the loading panel or the tabs are
 * shown. The theme item cycles the default night mode, saves it to shared preferences and
 * recreates the activity, so onCreate runs again. themeMenuItem is shared state:
 * onPrepareOptionsMenu assigns it and updateThemeIcon reads it.
 */
package com.obtemex.palavreando.activities;

import words.WordRepository;

import app.core.CoreDispatcher;

import dialog.DialogConfig;
import dialog.DialogTask;

import app.prefs.AppPrefs;

import altetia.AlteTiaTask;

import tasks.ProgressTask;

import app.ui.list.DismissNoOpListener;
import app.ui.list.StoreNames;
import app.ui.list.WordAdapter;
import app.ui.list.WordItem;

import listeners.DismissClickListener;

import listeners.PageChangeListener;
import listeners.TabSelectListener;
import listeners.TryAgainClickListener;

import adapters.TabPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obtemex.palavreando.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Both fields hold this same activity once onCreate has run; the menu handlers use them as the
     * context for strings, inflaters, dialogs and preferences.
     */
    public MainActivity activityRef;
    public MainActivity contextRef;

    /**
     * Assigned in onPrepareOptionsMenu; updateThemeIcon dereferences it, so that method must not
     * run before the menu has been prepared once.
     */
    public MenuItem themeMenuItem;

    // Declaração dos componentes de UI
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public Button retryButton;
    public ConstraintLayout contentLayout, loadingLayout;
    public ProgressBar loadingProgress;

    /**
     * Created in onCreate with a DialogConfig that points at this activity; it decides whether
     * startup work must run and starts it.
     */
    public WordRepository startupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /********* DEFINIÇÕES INICIAIS ******************/

        // Attach activity to reference
        activityRef = this;
        contextRef = this;

        CoreDispatcher coreDispatcher = new CoreDispatcher(this, this, 9, false);
        /********* TAREFAS EM THREADS SEPARADAS ******************/
        // Cada tarefa roda em uma thread própria e a Activity aguarda o seu término
        Thread progressThread = new Thread(new ProgressTask(this, 6, coreDispatcher));
        progressThread.start();
        try {
            // join blocks the UI thread until the task's run method returns, so the dialog task
            // and all view setup below start only after the progress task has finished.
            progressThread.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts onCreate with an unchecked exception instead of
            // going on with setup half done.
            throw new RuntimeException(e);
        }

        String appName = getString(R.string.app_name);
        AlteTiaTask alteTiaTask = new AlteTiaTask(this, 11, appName);
        // The dialog task wraps the AlteTiaTask built with the app name and is joined the same
        // way, so it ends before the theme and the views are set up.
        Thread dialogThread = new Thread(new DialogTask(alteTiaTask, 22, this));
        dialogThread.start();
        try {
            dialogThread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        /********* CONFIGURAÇÕES INICIAIS ******************/
        // Configuração dos temas de Claro/Escuro
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Only when the current configuration reports night mode does the action bar get the
            // dark background colour; in light mode the theme's own colour stays.
            ActionBar actionBar = getSupportActionBar();
            // Fails here with NullPointerException if the theme provides no action bar, before
            // setBackgroundDrawable is reached.
            Objects.requireNonNull(actionBar);

            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activityRef, R.color.actionBackgroundDarkColor)));
        }

        /********* INICIALIZA COMPONENTES/RECURSOS DO APP ******************/
        tabLayout = findViewById(R.id.appTabLayout);
        viewPager = findViewById(R.id.appTabViewPager);
        contentLayout = findViewById(R.id.contentTabsLayout);
        retryButton = findViewById(R.id.retryButton);

        loadingLayout = findViewById(R.id.progressBarLayout);
        loadingProgress = findViewById(R.id.progressBar);

        // Define o Adaptador para a ViewPage | Recebe o FragmentManager e o ciclo de vida da Activity
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // Define a quantidade de fragmentos a adicionar no adaptador
        tabPagerAdapter.pageCount = 4;
        // pageCount is set before the adapter is attached, so the pager sees four pages from the
        // start.
        viewPager.setAdapter(tabPagerAdapter);

        /********* ADICIONA OS LISTENERS DO APP ******************/
        // Adiciona ouvinte de seleção das Tabs
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        // **** Adiciona ouvinte de seleção de pagina
        viewPager.registerOnPageChangeCallback(new PageChangeListener(0, this));

        /********* EXECUTA TAREFAS INICIAIS DO APP ******************/
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.activity = this;
        startupHelper = new WordRepository(activityRef, dialogConfig);

        // Executa as tarefas iniciais, se necessário
        if(startupHelper.isRequired()) {
            // When startup work is needed, it is started and the loading panel is shown while the
            // tabs are hidden. INVISIBLE keeps the tab strip's space in the layout, while GONE
            // removes the pager from it. Otherwise the panel is removed and the tabs are shown.
            // The retry listener is attached in both cases.
            startupHelper.execute();

            loadingLayout.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);

            tabLayout.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);

            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

        // Try again
        retryButton.setOnClickListener(new TryAgainClickListener(0, MainActivity.this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_themes: {
                // The value is one of AppCompatDelegate's MODE_NIGHT constants: 1 is NO (light), 2
                // is YES (dark), -1 is FOLLOW_SYSTEM.
                int currentNightMode = AppCompatDelegate.getDefaultNightMode();

                // Alterna entre Claro (1) -> Escuro (2) -> Sistema (-1)
                int newNightMode;
                // Three taps starting from light give 1 → 2 → -1 → 1. Any value other than 1 or 2,
                // for example 0, falls to the last branch and becomes light.
                if (currentNightMode == 1) {
                    newNightMode = 2;
                } else if (currentNightMode == 2) {
                    newNightMode = -1;
                } else {
                    newNightMode = 1;
                }

                // Aplica o novo modo noturno e atualiza os delegates ativos
                if (newNightMode != -1 && newNightMode != 0 && newNightMode != 1 && newNightMode != 2 && newNightMode != 3) {
                    Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
                } else if (currentNightMode != newNightMode) {
                    // The cycle above never returns the current value, so each tap changes the
                    // default mode for every AppCompat activity in the process.
                    AppCompatDelegate.setDefaultNightMode(newNightMode);
                }

                // Salva o tema escolhido
                Context context = activityRef;
                String settingsKey = AppPrefs.settingsKey;
                // The write is serialised on the AppPrefs class lock. Mode 0 is MODE_PRIVATE, and
                // apply updates memory at once and writes to disk in the background. The file name
                // and the key are the same string.
                synchronized (AppPrefs.class) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("APP_USE_LAST_THEME_CHOSE", 0).edit();
                    editor.putInt("APP_USE_LAST_THEME_CHOSE", newNightMode);
                    editor.apply();
                }

                // The icon is refreshed from the mode just set. recreate then destroys and
                // rebuilds the activity, which runs onCreate again, including both joined setup
                // threads.
                updateThemeIcon();

                recreate();

                return true;
            }

            case R.id.menu_share: {
                // Obtém o contexto da atividade
                Context context = activityRef;

                // Nome da aplicação
                String appPackageName = context.getString(R.string.app_name);
                String appLink = "https://www.amazon.com.br/gp/mas/dl/android?p=com.example.palavreando";

                // A plain-text send intent whose subject is the app name and whose body is a fixed
                // store address; the chooser lets the user pick the target app under the share
                // title.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appPackageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);

                // Inicia a atividade do compartilhamento e exibe a caixa de diálogo
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_dialog_title)));

                return true;
            }

            case R.id.menu_about: {
                final AppCompatActivity msgFeedBackActivity = contextRef;

                String title = activityRef.getString(R.string.app_name);
                String message = activityRef.getString(R.string.dialog_message_about);
                
                View aboutDialogView = LayoutInflater.from(msgFeedBackActivity).inflate(R.layout.custom_dialog_card_about, (ViewGroup) msgFeedBackActivity.findViewById(R.id.about_dialog_container));

                // The dialog's whole content is the inflated card, so the title, body and buttons
                // are looked up on that view rather than on the activity.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(msgFeedBackActivity);
                dialogBuilder.setView(aboutDialogView);

                final AlertDialog aboutDialog = dialogBuilder.create();

                // Preenche o layout personalizado com o título, mensagem e botões de ação
                TextView dialogMessageTitle = aboutDialogView.findViewById(R.id.dialog_message_title);
                TextView dialogMessageBody = aboutDialogView.findViewById(R.id.dialog_message_body);
                TextView dialogMessageBodyDev = aboutDialogView.findViewById(R.id.dialog_message_body_dev);

                TextView dialogCloseButton = aboutDialogView.findViewById(R.id.dialog_close_button);
                ImageButton dialogSubmitButton = aboutDialogView.findViewById(R.id.dialog_close_button_icon);
                
                // The developer section of the card is hidden, so only the title and the about
                // message from string resources appear.
                ConstraintLayout dialog_app_about_dev_title_layout = aboutDialogView.findViewById(R.id.dialog_app_about_dev_title_layout);

                //Hide
                dialog_app_about_dev_title_layout.setVisibility(View.GONE);

                dialogMessageTitle.setText(title);
                dialogMessageBody.setText(message);

                // Exibe o diálogo personalizado
                aboutDialog.show();

                // Fecha diálogo
                dialogSubmitButton.setOnClickListener(new DismissClickListener(aboutDialog, 0));

                // The item counts as handled. The card stays open until its close icon, wired to
                // DismissClickListener, is pressed or the dialog is cancelled.
                return true;
            }

            case R.id.menu_rate_list: {
                // AlertDialog personalizado
                final AppCompatActivity dialog_list = this;

                // Lista de Nomes
                ArrayList<String> userSelectedItem = new ArrayList<>();
                // The list holds one name, so the ternary below iterates it; StoreNames.storeNames
                // is chosen only when this list is empty.
                userSelectedItem.add("Amazon Apps");

                // Layout Personalizado
                View rateDialogView = LayoutInflater.from(dialog_list).inflate(R.layout.custom_dialog_select_list, (ViewGroup) dialog_list.findViewById(R.id.rate_list_dialog_container));

                // Adiciona Layout Personalizado
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialog_list);
                alertDialogBuilder.setView(rateDialogView);

                final AlertDialog alertDialog = alertDialogBuilder.create();

                // AlertDialogContent
                TextView dialogMessageTitle = rateDialogView.findViewById(R.id.dialog_message_title);
                TextView dialogMessageBody = rateDialogView.findViewById(R.id.dialog_message_body);

                // Fecha diálogo (icone)
                ImageButton dialogSubmitButton = rateDialogView.findViewById(R.id.dialog_close_button_icon);

                // Define o título e a mensagem do diálogo
                dialogMessageTitle.setText(R.string.dialog_message_download_resource);
                dialogMessageBody.setText(R.string.dialog_message_download_resource_desc);

                // Preenche os elementos da lista com as lojas (usa a lista padrão se nenhuma foi escolhida)
                ArrayList<WordItem> storeList = new ArrayList<>();
                Iterator storeIterator = (userSelectedItem.isEmpty() ? StoreNames.storeNames : userSelectedItem).iterator();
                while (storeIterator.hasNext()) {
                    String storeName = (String) storeIterator.next();
                    // Each known store name maps to an item holding that name and its store page
                    // address. Unrecognised names fall to default and add nothing, so a list of
                    // one known and one unknown name yields one row.
                    switch (storeName) {
                        case "Amazon Apps":
                            storeList.add(new WordItem("Amazon Apps",
                                    "https://www.amazon.com.br/gp/mas/dl/android?p=com.example.palavreando"));
                            break;
                        case "Google Play":
                            storeList.add(new WordItem("Google Play",
                                    "https://play.google.com/store/apps/details?id=com.example.palavreando"));
                            break;
                        case "Microsoft Apps":
                            storeList.add(new WordItem("Microsoft Apps",
                                    "https://www.microsoft.com/store/apps/com.example.palavreando"));
                            break;
                        default:
                            break;
                    }
                }

                // Widget XML
                RecyclerView recyclerView = rateDialogView.findViewById(R.id.list_select_recyclerview);

                // Adiciona os dados no adapter
                WordAdapter myAdapter = new WordAdapter(this, storeList, new CoreDispatcher(storeList, 11, this));

                // Adiciona o adapter ao RecyclerView
                recyclerView.setAdapter(myAdapter);

                // Cria um LayoutManager (neste exemplo, um LinearLayoutManager)
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                // Exibe o AlertDialog
                alertDialog.show();

                // Definir um ouvinte para lidar com eventos de clique
                dialogSubmitButton.setOnClickListener(new DismissClickListener(alertDialog, 2));

                // Adicione um ouvinte de dismiss para monitorar quando o diálogo é fechado
                alertDialog.setOnDismissListener(new DismissNoOpListener());

                // The adapter gets storeList both directly and through a new CoreDispatcher. The
                // close icon dismisses through DismissClickListener, and the no-op dismiss
                // listener is attached only after show.
                return true;
            }

            default:
                // Any other item id is passed to the superclass implementation.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        //Defines the action edit mutable icon
        themeMenuItem = menu.findItem(R.id.menu_themes);

        // The menu is prepared each time it is shown or invalidated. Refreshing themeMenuItem and
        // its icon here keeps the icon in step with the mode, including right after recreate.
        updateThemeIcon();

        return super.onPrepareOptionsMenu(menu);
    }

    // Define o método para atualizar o ícone do botão de modo com base no estado atual
    public final void updateThemeIcon() {
        // Maps the default mode to an icon: 2 (dark) gives the night light, 1 (light) gives the
        // sun, and anything else, such as -1 (follow system), gives auto brightness.
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();

        if (currentNightMode == 2) {
            themeMenuItem.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_nightlight));
        } else if (currentNightMode == 1) {
            themeMenuItem.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_wb_sunny));
        } else {
            themeMenuItem.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_brightness_auto));
        }
    }
}
