package dialog;

import com.obtemex.palavreando.activities.MainActivity;

/** Runs a start-up task of the main screen on its own thread. */
public final class DialogTask implements Runnable {
    public final Runnable task;
    public final int kind;
    public final MainActivity activity;

    public DialogTask(Runnable task, int kind, MainActivity activity) {
        this.task = task;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        task.run();
    }
}
