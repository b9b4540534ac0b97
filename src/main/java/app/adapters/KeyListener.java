package app.adapters;

/** Told which key of a keyboard row was tapped. */
public interface KeyListener {
    /**
     * The position indexes the row's key list and may be RecyclerView.NO_POSITION.
     */
    void onKeyClicked(int position);
}
