package shared;

/** The app message stored in the APP_MSG preferences, as CoreDispatcher.showAppMessage reads it. */
public final class AppMessage {
    public Object active;
    public String title;
    public String body;
    public String type;
    public String payload;
    public boolean closeApp;
}
