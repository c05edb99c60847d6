/*
 * Drives two UDP device cards on loopback to check how the bridge forwards datagrams between them.
 * Two local sockets act as the remote ends: openUdp gives each card its own free local port and
 * points it at one of them, and send and receive move text through the loopback. The test walks
 * the default two-way route, the transferred-byte counter and its reset tap, the one-direction
 * spinner, and the retransmission matrix editor. Each step relies on cards A and B, which are
 * opened at the start.
 */
package obdano.bluetoothbridge.pro;

import android.view.View;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Binds an ephemeral port, reads its number and closes the socket, so the app can bind the
     * same port afterwards.
     */
    private static int freeUdpPort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Opens a UDP socket on device card `card` that sends to `remote`; returns its local port. */
    static int openUdp(Host host, int card, DatagramSocket remote) throws Exception {
        // Card 0 is device A and card 1 is device B. Item 6 of the task list is the UDP socket
        // task, which is why the returned view is cast to cv_udpsocket.
        int local = freeUdpPort();
        cv_udpsocket view = (cv_udpsocket) ConnectChainTest.selectTask(host, card, 6);
        view._edtxt_udpsocketlocalport.setText((CharSequence) String.valueOf(local));
        view._edtxt_udpsocketremoteip.setText((CharSequence) "127.0.0.1");
        view._edtxt_udpsocketremoteport.setText((CharSequence) String.valueOf(remote.getLocalPort()));
        // Activation goes through the shared activation page, not the card view. The run
        // afterwards gives the socket time to open before the caller sends.
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(500);
        return local;
    }

    private static void send(DatagramSocket from, int port, String text) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        from.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), port));
    }

    private static String receive(DatagramSocket s) throws Exception {
        // A 64-byte buffer fits every message these tests send.
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        try {
            s.receive(p);
        } catch (SocketTimeoutException e) {
            // A timeout means nothing arrived within the socket's timeout, and the tests read that
            // null as a blocked route.
            return null;
        }
        return new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
    }

    /** The matrix editor's cell for the device in row sending to the device in column. */
    private static View cell(cv_retransmissionmatrix editor, int row, int column) {
        // _lst_rtx holds one raw list per row. Each row is wrapped as a B4A List so its cell views
        // can be read by column index.
        return (View) ((List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(),
                editor._lst_rtx.Get(row))).Get(column);
    }

    @Test
    public void routesFollowTheDirectionAndTheMatrixAndTheCounterCounts() throws Exception {
        try (DatagramSocket remoteA = new DatagramSocket(0); DatagramSocket remoteB = new DatagramSocket(0)) {
            // These timeouts bound how long receive waits, so a route that drops data gives null
            // after 1.5 s instead of hanging.
            remoteA.setSoTimeout(1500);
            remoteB.setSoTimeout(1500);
            Host host = new Host();
            host.launch();
            int portA = openUdp(host, 0, remoteA);
            int portB = openUdp(host, 1, remoteB);

            // default: both ways
            send(remoteA, portA, "a2b");
            host.run(400);
            assertEquals("a2b", receive(remoteB));
            send(remoteB, portB, "b2a");
            host.run(400);
            assertEquals("b2a", receive(remoteA));
            // Six bytes: three for "a2b" plus three for "b2a".
            assertEquals(6, starter._bridge._transferredbytes);
            // The wait lets the info label refresh before it is read. The six bytes must show as a
            // figure starting with 0.01.
            host.run(1100);
            cv_bridgeinfo info = main.mostCurrent._view_connectionoverview.bridgeInfo;
            assertTrue(info._lbl_transferedbytesize.getText(), info._lbl_transferedbytesize.getText().startsWith("0.01"));
            host.tap(info._lbl_transferedbytesize.getObject());
            assertEquals("Counter cleared", ShadowToast.getTextOfLatestToast());
            assertEquals(0, starter._bridge._transferredbytes);

            // simple mode: "A->B only"
            cv_bridgeview bridge = main.mostCurrent._view_connectionoverview.bridgeView;
            // Spinner entry 1 is the A->B only direction. B's datagram must then be dropped, while
            // A's still passes.
            bridge._spnr_bridgedir.getObject().setSelection(1);
            host.run(300);
            send(remoteB, portB, "b2a");
            host.run(400);
            assertEquals(null, receive(remoteA));
            send(remoteA, portA, "a2b");
            host.run(400);
            assertEquals("a2b", receive(remoteB));
            // Refreshing the status must keep the chosen direction and not reset the spinner.
            bridge._updatestatus();
            assertEquals(1, bridge._spnr_bridgedir.getSelectedIndex());

            // matrix editor: tick B -> A, OK
            bridge._btn_rtx_click();
            host.run(300);
            assertEquals(main.mostCurrent._cns._page_rtxmatrix, main._currentpage);
            cv_retransmissionmatrix editor = main.mostCurrent._view_rtxmatrix;
            // Row 1 is B as sender and column 0 is A as receiver, so this tick adds the B -> A
            // route that the direction setting had removed.
            cell(editor, 1, 0).performClick();
            editor._btn_ok.getObject().performClick();
            host.run(300);
            // OK writes the tick into the bridge's matrix, indexed as [sender][receiver].
            assertEquals(1, starter._bridge._rxtxmatrix.matrix[1][0]);
            bridge._btn_rtx_click(); // reopened, the editor shows the saved cells
            host.run(300);
            // The tag holds each cell's state: 1 when ticked, 0 when not.
            assertEquals(1, cell(editor, 1, 0).getTag());
            assertEquals(0, cell(editor, 0, 0).getTag());
            editor._btn_ok.getObject().performClick();
            host.run(300);
            send(remoteB, portB, "b2a again");
            host.run(400);
            // With the B -> A cell ticked, B's data reaches A again despite the earlier A->B only
            // choice.
            assertEquals("b2a again", receive(remoteA));
        }
    }
}
