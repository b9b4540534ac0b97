package app.altetia;

import words.WordRepository;

import tasks.MainThreadTask;

import android.os.Handler;

/**
 * Posts a {@link MainThreadTask} for this task to the repository's handler; {@code kind} 0 posts
 * task 9, any other value posts task 10.
 */
public final class HandlerTask implements Runnable {

  public final int kind;
  public final WordRepository repository;

  public HandlerTask(WordRepository wordRepo, int kind) {
    this.kind = kind;
    this.repository = wordRepo;
  }


  @Override
  public final void run() {
    // Kind 0 posts task 9 and every other kind posts task 10; either task runs later on the
    // repository's handler with this object as its target.
    switch (this.kind) {
      case 0:
        ((Handler) this.repository.handler).post(
            new MainThreadTask(9, this));
        break;

      default:
        ((Handler) this.repository.handler).post(
            new MainThreadTask(10, this));
        break;
    }
  }
}
