/*
 * Launches the app fresh and checks the first screen and the first-run dialogs. The overview page
 * must be the only visible base panel. It must hold two device cards, and card A's task button
 * must read Select task. The What's new dialog comes first, and dismissing it leads to the request
 * for the notification permission.
 */
package obdano.bluetoothbridge.pro;

import android.view.View;

import host.Host;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, for the texts that must show whole
public class StartTest {
    @Test
    public void startShowsTheOverviewWithTwoDeviceCards() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off so the app has a reason to ask for the permission after the
        // dialog.
        shadowOf(nm).setNotificationsEnabled(false);
        Host host = new Host();
        host.launch();
        host.run(1000);
        // No task starts by itself, and the log line confirms it.
        assertTrue(Host.log(), Host.log().contains("Autostart is disabled."));
        assertEquals(main.mostCurrent._pnl_connectionoverview.getObject(), visiblePage());
        cv_connectionoverview overview = main.mostCurrent._view_connectionoverview;
        assertEquals(2, overview._lst_deviceview.getSize());
        cv_device a = (cv_device) overview._lst_deviceview.Get(0);
        assertEquals("Device A", String.valueOf(a._lbl_dvclabel.getText()));
        assertEquals("Select task", String.valueOf(a._btn_task.getText()));
        assertTrue(Host.textWhole(overview._btn_showmenu.getObject()));

        // first run of this version: What's new, then the notification permission
        AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(whatsNew.isShowing());
        assertEquals("1.0", String.valueOf(shadowOf(whatsNew).getTitle()));
        whatsNew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertFalse(whatsNew.isShowing());
        // Only the last permission request is read, so this relies on the notification request
        // coming after the dialog closes.
        String[] asked = shadowOf(main.mostCurrent).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.POST_NOTIFICATIONS", asked[0]);
    }

    /**
     * Returns the first visible panel of _lst_basepanels, or null if none is visible. Pages are
     * switched by visibility, so the visible panel is the current page.
     */
    private static View visiblePage() {
        for (int i = 0; i < main.mostCurrent._lst_basepanels.getSize(); i++) {
            View v = (View) main.mostCurrent._lst_basepanels.Get(i);
            if (v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }
}
