// Stand-in for the B4A runtime's Msgbox: tracks the open dialogs so that they close on pause.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> openDialogs = new ArrayList<>();

    public static void register(Dialog d) {
        openDialogs.add(d);
        d.setOnDismissListener(x -> openDialogs.remove(d));
    }

    public static void dismiss(boolean onlyAsync) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(openDialogs)) {
            d.dismiss();
        }
        openDialogs.clear();
    }
}
