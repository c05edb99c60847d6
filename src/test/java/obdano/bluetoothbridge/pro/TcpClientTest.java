/*
 * Runs the TCP client task on card A against a local server socket. After activation the client
 * must send its connection string first, then pass data both ways. Data from device A must reach
 * the server, and data from the server must be handed on toward device B. Closing the server must
 * put the task into reconnecting. A new server on the same port must then get a fresh connection
 * that again starts with the connection string.
 */
package obdano.bluetoothbridge.pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {
    @Test
    public void clientSendsConnectionStringMovesDataAndReconnects() throws Exception {
        // The port is kept outside the try so the same number can be bound again after the first
        // server closes.
        int port;
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
            // The timeout keeps accept from blocking forever if the app never connects.
            server.setSoTimeout(5000);
            Host host = new Host();
            host.launch();
            // Item 5 of the task list is the TCP client task.
            cv_tcpclient view = (cv_tcpclient) ConnectChainTest.selectTask(host, 0, 5);
            view._edtxt_host.setText((CharSequence) "127.0.0.1");
            view._edtxt_tcpremoteserverport.setText((CharSequence) String.valueOf(server.getLocalPort()));
            view._edtxt_connectionstring.setText((CharSequence) "HELLO");
            // Auto reconnect with an interval of 1 lets the later reconnect happen within the
            // test's waits.
            view._chckbx_autoreconnect.setChecked(true);
            view._edtxt_reconnectinterval.setText((CharSequence) "1");
            main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
            host.run(300);
            try (Socket s = server.accept()) {
                host.run(500);
                // The connection string arrives first on connect, before any bridged data: five
                // bytes for HELLO.
                assertEquals("HELLO", ConnectChainTest.read(s.getInputStream(), 5));
                t_device a = (t_device) starter._bridge._lst_devices.Get(0);
                a._senddata("to server".getBytes(StandardCharsets.UTF_8));
                host.run(300);
                assertEquals("to server", ConnectChainTest.read(s.getInputStream(), 9));
                s.getOutputStream().write("from server".getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
                host.run(500);
                assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
            }
            // The accepted socket is already closed here, so closing the server leaves nothing
            // listening. The app must then report Reconnecting.
            server.close();
            host.run(500);
            t_device a = (t_device) starter._bridge._lst_devices.Get(0);
            assertTrue(a._core._statustext, a._core._statustext.startsWith("Reconnecting"));
            try (ServerSocket again = new ServerSocket(port)) {
                again.setSoTimeout(8000);
                // accept keeps the app running between tries, so the reconnect attempts can happen
                // while the test waits.
                try (Socket s = ConnectChainTest.accept(host, again)) {
                    host.run(300);
                    assertEquals("HELLO", ConnectChainTest.read(s.getInputStream(), 5));
                }
            }
        }
    }
}
