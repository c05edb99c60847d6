package obdano.bluetoothbridge.pro;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {
    private static String read(InputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) {
            int r = in.read(b, got, n - got);
            if (r < 0) break;
            got += r;
        }
        return new String(b, 0, got, StandardCharsets.UTF_8);
    }

    @Test
    public void clientSendsConnectionStringThenMovesDataBothWays() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(5000);
            Host host = new Host();
            host.launch();
            cv_device card = (cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(0);
            card._btn_task.getObject().performClick();
            host.run(300);
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(list).clickOnItem(5);
            host.run(500);
            cv_tcpclient view = (cv_tcpclient) main.mostCurrent._view_activationpage._activeview;
            view._edtxt_host.setText((CharSequence) "127.0.0.1");
            view._edtxt_tcpremoteserverport.setText((CharSequence) String.valueOf(server.getLocalPort()));
            view._edtxt_connectionstring.setText((CharSequence) "HELLO");
            main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
            host.run(300);
            try (Socket s = server.accept()) {
                host.run(500);
                assertEquals("HELLO", read(s.getInputStream(), 5));
                t_device a = (t_device) starter._bridge._lst_devices.Get(0);
                a._senddata("to server".getBytes(StandardCharsets.UTF_8));
                host.run(300);
                assertEquals("to server", read(s.getInputStream(), 9));
                s.getOutputStream().write("from server".getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
                host.run(500);
                assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
            }
        }
    }
}
