/*
 * Walks the settings page and checks that each setting changes app state. Each helper performs one
 * action and then lets the app run for 300 ms. click taps a row of the settings list, pick chooses
 * an entry of the latest list dialog, and answer presses a dialog button. Rows are addressed by
 * position, so the test depends on the order of the settings list and of the log settings list
 * that row 5 opens. A settings file written before launch checks that stored values are read in at
 * start.
 */
package obdano.bluetoothbridge.pro;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static void click(Host host, int position) throws Exception {
        ListView list = main.mostCurrent._view_settings._lstvw_settings.getObject();
        // With a null view, performItemClick still calls the list's item-click listener with the
        // given position and id.
        list.performItemClick(null, position, position);
        host.run(300);
    }

    private static void pick(Host host, int item) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        host.run(300);
    }

    private static void answer(Host host, int button) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        host.run(300);
    }

    /** The input dialog is modal: the answer is queued before the row that opens it is clicked. */
    private static void enterInDialog(Host host, int position, String text) throws Exception {
        // The posted task runs on a later pass of the main looper, after the click has opened the
        // dialog. It then fills the dialog's text field and presses OK.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(d).getView()).setText(text);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        click(host, position);
    }

    @Test
    public void everySettingTakesEffect() throws Exception {
        // a settings file of the older version is imported at the first start
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The file is written before launch so the start finds it. Its two keys set the message
        // limit and the log font size.
        try (FileWriter w = new FileWriter(new File(dir, "settings.dat"))) {
            w.write("messageLimit=500\nlogTextSize=16\n");
        }
        Host host = new Host();
        host.launch();
        assertEquals(500, appconfig._messagelimit._value);
        assertEquals(16, appconfig._logfontsize._value);

        main.mostCurrent._view_connectionoverview._btn_showmenu.getObject().performClick();
        host.run(300);
        assertEquals(main.mostCurrent._cns._page_settings, main._currentpage);

        // screen: bright keeps the screen on, "allow to turn off" releases it
        click(host, 1);
        pick(host, 1);
        assertEquals(1, appconfig._phonealive._value);
        int flags = main.mostCurrent.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        click(host, 1);
        // Entry 2 must clear that flag again.
        pick(host, 2);
        flags = main.mostCurrent.getWindow().getAttributes().flags;
        assertFalse((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        click(host, 3);
        // Row 3 closes every open connection at once.
        assertEquals("All connections closed", ShadowToast.getTextOfLatestToast());

        click(host, 4);
        // Declining keeps IP detection at 1, and confirming sets it to 0.
        answer(host, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, appconfig._ipdetection._value);
        click(host, 4);
        answer(host, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, appconfig._ipdetection._value);

        click(host, 6);
        pick(host, 1);
        // Entry 1 of the USB library list stores the value 2, so the stored value is not the list
        // index.
        assertEquals(2, appconfig._usblibraryuse._value);

        // a link whose address is hidden cannot be opened
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(host, 7);
        assertEquals("Link opening failed", ShadowToast.getTextOfLatestToast());

        click(host, 10);
        // Confirming copies the contact address to the clipboard.
        answer(host, DialogInterface.BUTTON_POSITIVE);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@bridgeapp.example", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));

        // log settings: font size and message limit are clamped to their bounds
        click(host, 5);
        // 99 is above the maximum, so the font size is set to 20 and a toast names the bound.
        enterInDialog(host, 0, "99");
        assertEquals("Max font size is 20", ShadowToast.getTextOfLatestToast());
        assertEquals(20, appconfig._logfontsize._value);
        // Row 6 of the log settings list is the message limit, and 5 is raised to the minimum of
        // 100.
        enterInDialog(host, 6, "5");
        assertEquals("Minimal allowed value is 100", ShadowToast.getTextOfLatestToast());
        assertEquals(100, appconfig._messagelimit._value);
        click(host, 3);
        pick(host, 1);
        assertEquals(1, appconfig._linebreakintextmode._value);
        // Line break value 1 makes cns.lineSeparator a single carriage return.
        assertEquals("\r", cns.lineSeparator);

        // back goes to the main menu, then to the page the settings were opened from
        main.mostCurrent._view_settings._btn_settingstop.getObject().performClick();
        host.run(200);
        main.mostCurrent._view_settings._btn_settingstop.getObject().performClick();
        host.run(200);
        assertEquals(main.mostCurrent._cns._page_main, main._currentpage);
    }
}
