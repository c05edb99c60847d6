/*
 * Holds shared helpers for the device-card tests and one test of the TCP server task chain.
 * selectTask opens a card's task list and picks an entry, which leaves the chosen task's settings
 * view on the activation page. freePort, accept and read handle the plain TCP side. The test picks
 * the TCP server task on card A and activates it on a free port. It then checks that a connecting
 * client shows in the card's status, and stops the task from the same card button.
 */
package obdano.bluetoothbridge.pro;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.net.Socket;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectChainTest {
    /**
     * Binds to port 0 to get a free port number, then closes the socket at once so the app can
     * bind that port.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Accepts the app's connection while the app runs. */
    static Socket accept(Host host, ServerSocket server) throws Exception {
        // Short accept timeouts let the loop give the app 100 ms of running between tries, for up
        // to 60 tries.
        server.setSoTimeout(100);
        for (int i = 0; i < 60; i++) {
            try {
                return server.accept();
            } catch (java.net.SocketTimeoutException e) {
                host.run(100);
            }
        }
        // The app log is added to the failure message to show why no connection came.
        throw new AssertionError("no connection\n" + Host.log());
    }

    /** Reads n bytes as text; null when the stream ends first. */
    static String read(java.io.InputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) {
            // read may return fewer bytes than asked, so the loop keeps an offset until all n
            // bytes are in.
            int r = in.read(b, got, n - got);
            // A negative count means end of stream, for example when the app closes the
            // connection.
            if (r < 0) return null;
            got += r;
        }
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Taps the task button of device card `card` and picks entry `item` of the "Select task" list. */
    static Object selectTask(Host host, int card, int item) throws Exception {
        cv_device view = (cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(card);
        view._btn_task.getObject().performClick();
        host.run(300);
        // The task list is shown as an alert dialog, and clicking one of its items picks the task
        // for this card.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(item);
        host.run(500);
        // Returns whichever settings view the activation page now shows, so callers cast it to the
        // task type they picked.
        return main.mostCurrent._view_activationpage._activeview;
    }

    @Test
    public void cardSelectsTcpServerActivatesItAndStopsIt() throws Exception {
        Host host = new Host();
        host.launch();
        cv_tcpserver view = (cv_tcpserver) selectTask(host, 0, 4);
        cv_device card = (cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(0);
        // Picking a task opens the activation page; nothing is started yet.
        assertEquals(main.mostCurrent._cns._page_activation, main._currentpage);
        cv_activationpage page = main.mostCurrent._view_activationpage;
        assertEquals("TCP server", page._lbl_title.getText());
        int port = freePort();
        view._edtxt_tcpserverport.setText((CharSequence) String.valueOf(port));
        page._btn_activate.getObject().performClick();
        host.run(800);
        // Activation returns to the main page and names device A after the task.
        assertEquals(main.mostCurrent._cns._page_main, main._currentpage);
        t_device a = (t_device) starter._bridge._lst_devices.Get(0);
        assertTrue(a._core._devicename, a._core._devicename.startsWith("TCP Server"));
        try (Socket client = new Socket("127.0.0.1", port)) {
            host.run(500);
            // With one client connected, the status text must contain 1.
            assertTrue(card._lbl_status.getText(), card._lbl_status.getText().contains("1"));
        }
        // Tapping the task button of a running task stops it, and the button goes back to its
        // Select task caption.
        card._btn_task.getObject().performClick();
        host.run(500);
        assertEquals("Select task", card._btn_task.getText());
    }
}
