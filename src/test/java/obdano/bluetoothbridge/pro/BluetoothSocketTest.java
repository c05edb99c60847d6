package obdano.bluetoothbridge.pro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSocketTest {
    static BluetoothAdapter bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** What the app wrote to the socket, as text. */
    static String read(BluetoothSocket s, int n) throws Exception {
        return ConnectChainTest.read(shadowOf(s).getOutputStreamSink(), n);
    }

    /** The remote device connects to the server socket that the app listens on. */
    private static BluetoothSocket remoteConnects(Host host, BluetoothAdapter adapter, String mac) throws Exception {
        t_bluetoothsocket socket = (t_bluetoothsocket) ((t_device) starter._bridge._lst_devices.Get(0))._activedevice;
        java.lang.reflect.Field f = socket._serial.getClass().getDeclaredField("server");
        f.setAccessible(true);
        BluetoothServerSocket server = (BluetoothServerSocket) f.get(socket._serial);
        BluetoothSocket s = shadowOf(server).deviceConnected(adapter.getRemoteDevice(mac));
        host.run(500);
        return s;
    }

    @Test
    public void socketListensBridgesDataListensAgainAndEndsWhenBluetoothGoesOff() throws Exception {
        BluetoothAdapter adapter = bluetoothOn();
        Host host = new Host();
        host.launch();
        ConnectChainTest.selectTask(host, 0, 0);
        host.run(1500); // the service gets a second to come up
        cv_bluetoothsocket view = (cv_bluetoothsocket) main.mostCurrent._view_activationpage._activeview;
        assertTrue(Host.log(), view != null);
        view._chckbx_keeplistening.setChecked(true);
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(500);
        assertTrue(host.isRunning(connecteddeviceservice.class));
        assertEquals("Connected device service", shadowOf(shadowOf(connecteddeviceservice.mostCurrent)
                .getLastForegroundNotification()).getContentText());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        t_device a = (t_device) starter._bridge._lst_devices.Get(0);
        assertEquals("Listening...", a._core._statustext);

        BluetoothSocket first = remoteConnects(host, adapter, "00:11:22:33:44:55");
        assertEquals("Connected", a._core._statustext);
        shadowOf(first).getInputStreamFeeder().write("from remote".getBytes(StandardCharsets.UTF_8));
        shadowOf(first).getInputStreamFeeder().flush();
        host.run(500);
        assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
        a._senddata("to remote".getBytes(StandardCharsets.UTF_8));
        host.run(300);
        assertEquals("to remote", read(first, 9));

        // the remote goes away: with keep listening set, the socket listens again
        shadowOf(first).getInputStreamFeeder().close();
        host.run(800);
        assertEquals("Listening", a._core._statustext);
        remoteConnects(host, adapter, "00:11:22:33:44:66");
        assertEquals("Connected", a._core._statustext);

        // Bluetooth off ends the task
        shadowOf(adapter).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON));
        host.run(500);
        assertEquals("Bluetooth socket terminated. Bluetooth turned off.", ShadowToast.getTextOfLatestToast());
        cv_device card = (cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(0);
        assertEquals("Select task", card._btn_task.getText());
        // no service-owned device is left, so the service stops and lets the wake lock go
        host.run(500);
        assertFalse(host.isRunning(connecteddeviceservice.class));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
