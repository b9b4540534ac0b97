/*
 * Holds a shared, mutable list of three store names, filled once when the class loads.
 */
package app.ui.list;

import java.util.ArrayList;

public final class StoreNames {
    public static final ArrayList<String> storeNames;

    static {
        storeNames = new ArrayList();
        storeNames.add("Amazon Apps");
        storeNames.add("Microsoft Apps");
        storeNames.add("Google Play");
    }
}
