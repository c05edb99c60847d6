/*
 * Checks the UDP path of the bridge end to end, with a plain loopback DatagramSocket playing the
 * remote peer. The test launches the app through Host, has BridgeTest.openUdp open the UDP task
 * against that peer, and then checks both directions. A datagram sent to the returned local port
 * must show up in the log as forwarded to device B. Bytes handed to the first bridge device must
 * arrive back at the peer as a datagram.
 */
package obdano.bluetoothbridge.pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UdpSocketTest {
    @Test
    public void datagramsReachTheBridgeAndDataGoesToTheRemote() throws Exception {
        // Port 0 binds the peer to a free ephemeral port on loopback, so parallel runs don't
        // collide; openUdp learns the peer's address from the socket itself.
        try (DatagramSocket remote = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // Without this timeout, receive at the end would block forever if the bridge never
            // sends; with it, the test fails after 5 seconds with a SocketTimeoutException.
            remote.setSoTimeout(5000);
            Host host = new Host();
            host.launch();
            // The returned port is the bridge's own UDP port, the only place the peer can reach
            // it.
            int localPort = BridgeTest.openUdp(host, 0, remote);
            assertEquals(main.mostCurrent._cns._page_main, main._currentpage);
            byte[] ping = "ping".getBytes(StandardCharsets.UTF_8);
            remote.send(new DatagramPacket(ping, ping.length, InetAddress.getByName("127.0.0.1"), localPort));
            // host.run is called after every action so the app's queued work can happen before the
            // next check.
            host.run(500);
            assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
            // Index 0 of the bridge's device list is the side opened as UDP, so data given to it
            // must leave through the UDP socket.
            t_device a = (t_device) starter._bridge._lst_devices.Get(0);
            a._senddata("pong".getBytes(StandardCharsets.UTF_8));
            host.run(300);
            // The 64-byte buffer is ample for "pong"; getLength below trims it to the bytes
            // actually received.
            DatagramPacket in = new DatagramPacket(new byte[64], 64);
            remote.receive(in);
            assertEquals("pong", new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
        }
    }
}
