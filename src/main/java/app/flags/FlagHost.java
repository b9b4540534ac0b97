package app.flags;


import providers.ValueProvider;

import sources.DefaultSource;

import androidx.emoji2.text.i_2;

import java.util.ArrayList;

/**
 * Holds a source, a list and a queue, and subscribes a {@link SpacingDecoration} for itself to
 * the given provider.
 */
public final class FlagHost {
  public volatile Object queue;
  public final Object listeners;
  public volatile Object source;

  public FlagHost(ValueProvider ref) {
    final DefaultSource defaultSource = new DefaultSource();
    final FlagValueSource callback = new FlagValueSource(10);
    this.source = defaultSource;
    this.listeners = new ArrayList();
    this.queue = callback;
    // The provider gets a decoration holding this host, so it can reach the fields set above; they
    // are assigned first so they are in place before subscribe returns.
    ref.subscribe(new SpacingDecoration(this));
  }

  /**
   * This constructor sets only listeners; queue and source stay null.
   */
  public FlagHost(i_2 item) {
    this.listeners = item;
  }
}
