/*
 * Runs the TCP server task on card A with a client limit and a UDP beacon. The beacon socket must
 * receive the broadcast data that the server sends. Then four clients connect, and the fourth is
 * dropped because the limit allows three. Data from device A must reach each of the three that
 * stay. Data sent by one client must be handed on toward device B.
 */
package obdano.bluetoothbridge.pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TcpServerTest {
    @Test
    public void serverBeaconsAcceptsThreeClientsRefusesTheFourthAndMovesData() throws Exception {
        int port = ConnectChainTest.freePort();
        try (DatagramSocket beacon = new DatagramSocket(0)) {
            beacon.setSoTimeout(5000);
            Host host = new Host();
            host.launch();
            cv_tcpserver view = (cv_tcpserver) ConnectChainTest.selectTask(host, 0, 4);
            view._edtxt_tcpserverport.setText((CharSequence) String.valueOf(port));
            view._spnr_bindoptions.setSelectedIndex(1);
            // Index 2 of the client count limit must mean three clients, since the test expects
            // the fourth to be turned away.
            view._spnr_clientcountlimit.setSelectedIndex(2);
            view._spnr_connectionovewrite.setSelectedIndex(0);
            view._chckbx_allowudpbroadcast.setChecked(true);
            view._spnr_udpaddressacquisition.setSelectedIndex(1);
            // The beacon is sent to the test's own UDP port and must carry the text HERE.
            view._edtxt_udpbroadcastport.setText((CharSequence) String.valueOf(beacon.getLocalPort()));
            view._edtxt_udpbroadcastdata.setText((CharSequence) "HERE");
            main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
            host.run(1500);
            DatagramPacket p = new DatagramPacket(new byte[64], 64);
            // receive blocks up to the 5 s timeout, so a missing beacon fails with
            // SocketTimeoutException.
            beacon.receive(p);
            assertEquals("HERE", new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));

            Socket[] clients = new Socket[4];
            for (int i = 0; i < 4; i++) {
                clients[i] = new Socket("127.0.0.1", port);
                // Each connect is given time, so the server handles the clients in order and the
                // fourth meets a full limit.
                host.run(300);
            }
            clients[3].setSoTimeout(3000);
            // The refused client sees end of stream, so read returns null instead of timing out.
            assertEquals(null, ConnectChainTest.read(clients[3].getInputStream(), 1));
            t_device a = (t_device) starter._bridge._lst_devices.Get(0);
            a._senddata("to all".getBytes(StandardCharsets.UTF_8));
            host.run(300);
            for (int i = 0; i < 3; i++) {
                clients[i].setSoTimeout(3000);
                // Each of the three accepted clients gets its own copy of the six bytes.
                assertEquals("to all", ConnectChainTest.read(clients[i].getInputStream(), 6));
            }
            clients[1].getOutputStream().write("up".getBytes(StandardCharsets.UTF_8));
            host.run(500);
            assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
            // The clients array is outside the try-with-resources, so the sockets are closed here
            // by hand.
            for (Socket s : clients) s.close();
        }
    }
}
