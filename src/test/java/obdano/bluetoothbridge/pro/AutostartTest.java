package obdano.bluetoothbridge.pro;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.net.Socket;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutostartTest {
    static final String ONE_TIME = "Autostart is currently disabled in the settings. Executing as one-time script.";

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** From the settings menu: stores the devices' current tasks as the autostart configuration. */
    static void saveCurrentTasks(Host host) throws Exception {
        SettingsTest.click(host, 2);
        SettingsTest.click(host, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.run(300);
    }

    /** From the autostart submenu: Back to the menu, Back to the main page, then its Autostart button. */
    static cv_autostartlog openAutostartPage(Host host) throws Exception {
        host.tap(main.mostCurrent._view_settings._btn_settingstop.getObject());
        host.tap(main.mostCurrent._view_settings._btn_settingstop.getObject());
        host.tap(main.mostCurrent._view_connectionoverview.bridgeInfo._btn_autostart.getObject());
        return main.mostCurrent._view_autostartlog;
    }

    @Test
    public void configuredDevicesStartFromTheScriptAndBreakStopsAWaitingOne() throws Exception {
        int serverPort = ConnectChainTest.freePort();
        ServerSocket remote = new ServerSocket(0);
        Host host = new Host();
        host.launch();
        cv_tcpserver server = (cv_tcpserver) ConnectChainTest.selectTask(host, 0, 4);
        server._edtxt_tcpserverport.setText((CharSequence) String.valueOf(serverPort));
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(500);
        cv_tcpclient client = (cv_tcpclient) ConnectChainTest.selectTask(host, 1, 5);
        client._edtxt_host.setText((CharSequence) "127.0.0.1");
        client._edtxt_tcpremoteserverport.setText((CharSequence) String.valueOf(remote.getLocalPort()));
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(500);
        Socket first = ConnectChainTest.accept(host, remote);

        // Settings > Autostart > Set > All, then enable
        main._goto_settings();
        saveCurrentTasks(host);
        assertEquals(cns._devicetype_tcp_server, starter._autostart_v2._getdevicetype(0));
        assertEquals(cns._devicetype_tcp_client, starter._autostart_v2._getdevicetype(1));
        SettingsTest.click(host, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertTrue(starter._autostart_v2._isautostartenabled());

        // Run from the autostart page: connections are closed first, then the script starts both
        cv_autostartlog page = openAutostartPage(host);
        assertEquals(main.mostCurrent._cns._page_autostartlog, main._currentpage);
        page._btn_break.getObject().performClick();
        host.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(3000);
        Socket second = ConnectChainTest.accept(host, remote);
        host.run(2000);
        assertTrue(Host.log(), Host.log().contains("Device A: Success"));
        assertTrue(Host.log(), Host.log().contains("Device B: Success"));
        assertFalse(starter._bridge._autostartrunning);
        assertFalse(shows((View) page._clv_autostartlog._getbase().getObject(), ONE_TIME));
        first.close();
        second.close();

        // with the server gone, B waits for its connection until Break
        remote.close();
        page._btn_break.getObject().performClick();
        host.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(3000);
        assertTrue(starter._bridge._autostartrunning);
        assertEquals("Break", page._btn_break.getText());
        page._btn_break.getObject().performClick();
        host.run(300);
        assertFalse(starter._bridge._autostartrunning);
        assertTrue(Host.log(), Host.log().contains("Autostart interrupted by user!"));

        // left alone, B fails at its connect timeout and the script still finishes
        page._btn_break.getObject().performClick();
        host.run(300);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        host.run(cns._timeout_tcp_client_connect + 2500);
        assertTrue(Host.log(), Host.log().contains("Device B: Failed"));
        assertTrue(Host.log(), Host.log().contains("Autostart script finished"));

        // with autostart disabled in the settings, Run warns that it runs the script once
        starter._autostart_v2._setautostartenabled(false);
        page._btn_break.getObject().performClick();
        host.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(500);
        assertTrue(shows((View) page._clv_autostartlog._getbase().getObject(), ONE_TIME));
    }
}
