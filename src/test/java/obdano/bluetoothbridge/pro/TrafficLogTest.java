/*
 * Checks the traffic page: how incoming data is written to the log, how the log view follows it,
 * and how quick send works. Two UDP cards are opened through BridgeTest.openUdp. Data sent to card
 * A is read back from the last t_logitem while the incoming type spinner moves from hex to decimal
 * to text. The test then covers copying a line, the quick send input rules and device checkboxes,
 * and clearing the log. It ends with resuming a detached view, trimming to the message limit, and
 * stopping the log.
 */
package obdano.bluetoothbridge.pro;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrafficLogTest {
    private static String lastLine() {
        // Reads the newest entry, which is the last item of the log list. It throws if the log is
        // empty.
        t_logitem item = (t_logitem) starter._log._lst_logitems.Get(starter._log._lst_logitems.getSize() - 1);
        return item._builder.toString();
    }

    private static void send(DatagramSocket from, int port, String text) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), port));
    }

    /**
     * Fills the quick send field, presses send, then lets the app handle it.
     */
    private static void quickSend(Host host, cv_traffic traffic, String text) throws Exception {
        traffic._edtxt_datasend.setText((CharSequence) text);
        traffic._btn_senddata.getObject().performClick();
        host.run(300);
    }

    @Test
    public void logShowsDataInEachFormatAndQuickSendReachesTheDevice() throws Exception {
        try (DatagramSocket remote = new DatagramSocket(0); DatagramSocket remoteB = new DatagramSocket(0)) {
            remoteB.setSoTimeout(3000);
            Host host = new Host();
            host.launch();
            int port = BridgeTest.openUdp(host, 0, remote);
            BridgeTest.openUdp(host, 1, remoteB);

            host.tap(main.mostCurrent._view_connectionoverview.bridgeInfo._btn_showlog.getObject());
            host.run(300);
            assertEquals(main.mostCurrent._cns._page_traffic, main._currentpage);
            // Opening the log page sets the service flag, and stopping the log at the end clears
            // it.
            assertTrue(starter._serviceflag);
            cv_traffic traffic = main.mostCurrent._view_traffic;

            send(remote, port, "Hi");
            host.run(400);
            // The default format is hex: H is 0x48 and i is 0x69, separated by a space.
            assertEquals("48 69", lastLine());
            traffic._spnr_incdatatype.getObject().setSelection(1);
            host.run(200);
            send(remote, port, "Hi");
            host.run(400);
            // Entry 1 gives decimal bytes, 72 and 105.
            assertEquals("72 105", lastLine());
            traffic._spnr_incdatatype.getObject().setSelection(2);
            host.run(200);
            send(remote, port, "Hi");
            host.run(400);
            assertEquals("Hi", lastLine());
            // The list view holds one panel per log item.
            assertEquals(starter._log._lst_logitems.getSize(), traffic._view_log._clv_log._getsize());
            // the list follows the newest line
            for (int i = 0; i < 40; i++) {
                send(remote, port, "n" + i);
                // Short waits between sends let each datagram arrive as its own packet and log
                // line.
                host.run(20);
            }
            host.run(400);
            assertEquals("n39", lastLine());
            // The last panel must be fully visible, which shows the list has scrolled to the
            // bottom.
            assertTrue(Host.wholeOnScreen((android.view.View) traffic._view_log._clv_log._getpanel(traffic._view_log._clv_log._getsize() - 1).getObject()));

            // a long click copies a line
            ((android.view.View) traffic._view_log._clv_log._getpanel(traffic._view_log._clv_log._getsize() - 1).getObject()).performLongClick();
            ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("n39", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));
            assertEquals("Message copied to the clipboard", ShadowToast.getTextOfLatestToast());

            // quick send rules
            quickSend(host, traffic, "");
            // An empty field is refused before anything else is checked.
            assertEquals("Value can`t be empty", ShadowToast.getTextOfLatestToast());
            quickSend(host, traffic, "4G");
            // G is not a hex digit, so the input is refused.
            assertEquals("Ivalid hexadecimal value", ShadowToast.getTextOfLatestToast());
            quickSend(host, traffic, "486");
            // 486 gets past the earlier checks, but no target box is ticked yet.
            assertEquals("No device selected", ShadowToast.getTextOfLatestToast());
            CheckBox boxB = (CheckBox) traffic.deviceCheckboxes.Get(1);
            CheckBox boxC = (CheckBox) traffic.deviceCheckboxes.Get(2);
            // Box C is disabled because the bridge has only two devices.
            assertFalse(boxC.isEnabled());
            host.tap(boxB);
            assertTrue(boxB.isChecked());
            // a box whose device has left the bridge is unticked
            boxC.setChecked(true);
            traffic.updateCheckboxes();
            assertFalse(boxC.isChecked());
            // 4F4B is the hex for OK, which goes to device B as the only ticked target.
            quickSend(host, traffic, "4F4B");
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            do {
                remoteB.receive(p); // after what the bridge passed on from A
            } while (!"OK".equals(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)));

            // clear, then the message limit drops the oldest lines
            traffic._btn_clrlog.getObject().performClick();
            // Clearing empties the view at once, without a wait.
            assertEquals(0, traffic._view_log._clv_log._getsize());
            // detached and resumed, the view follows the log again
            traffic._view_log._detachview();
            traffic._view_log._onresume();
            // After resume, a new log line must show in the view, keeping the view and the log the
            // same size.
            starter._log._log_simpletext("resumed", 0);
            assertEquals(starter._log._lst_logitems.getSize(), traffic._view_log._clv_log._getsize());
            // The limit is set directly on appconfig, not through the settings page.
            appconfig._messagelimit._value = 100;
            for (int i = 0; i < 130; i++) starter._log._log_simpletext("line " + i, 0);
            // With a limit of 100, the 130 lines push out the oldest, so exactly 100 remain and
            // the newest is kept.
            assertEquals(100, starter._log._lst_logitems.getSize());
            assertEquals("line 129", lastLine());
            // The view is allowed to hold one panel above the limit.
            assertTrue(traffic._view_log._clv_log._getsize() <= 101);

            traffic._btn_stoplog.getObject().performClick();
            // Stopping the log must clear the service flag.
            assertFalse(starter._serviceflag);
        }
    }
}
