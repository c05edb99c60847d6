package obdano.bluetoothbridge.pro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleDeviceTest {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID RX = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID TX = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    private static BluetoothDevice device(BluetoothAdapter adapter, String mac, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        return d;
    }

    /** Taps the row of a characteristic and answers the RX / TX question. */
    private static void choose(Host host, cv_ble view, UUID characteristic, int button) throws Exception {
        int row = 0;
        while (true) {
            View v = (View) view._clv_blecharacteristics._getpanel(row).getObject();
            if (v.getTag() != null && characteristic.toString().equals(
                    String.valueOf(((android.widget.TextView) ((android.view.ViewGroup) v).getChildAt(1)).getText()))) break;
            row++;
        }
        ((View) view._clv_blecharacteristics._getpanel(row).getObject()).performClick();
        host.run(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        host.run(200);
    }

    /** Taps "Sensor" in the list of found devices and waits for its characteristics. */
    private static void connectSensor(Host host, cv_ble view) throws Exception {
        int row = 0;
        while (!"Sensor".equals(((main._t_nameidpair) view._ptr_bledevice._lst_discovereddevices.Get(row)).name)) row++;
        view._lstvw_foundbledevices.getObject().performItemClick(null, row, row);
        host.run(800);
    }

    @Test
    public void scanConnectChooseCharacteristicsReceiveAndWriteInChunks() throws Exception {
        BluetoothAdapter adapter = BluetoothSocketTest.bluetoothOn();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothDevice sensor = device(adapter, "AA:BB:CC:DD:EE:01", "Sensor");
        BluetoothDevice other = device(adapter, "AA:BB:CC:DD:EE:02", "Other");
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        rx.setValue(new byte[]{1});
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        BluetoothGatt[] gatt = new BluetoothGatt[1];
        shadowOf(sensor).setGattConnectionInterceptor(g -> {
            gatt[0] = g;
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(rx);
            shadowOf(g).notifyConnection(sensor.getAddress());
        });

        // the devices in range, one of them heard twice
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(sensor, null, -50, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -60, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(sensor, null, -55, 1));

        Host host = new Host();
        host.launch();
        ConnectChainTest.selectTask(host, 0, 2);
        host.run(1500);
        cv_ble view = (cv_ble) main.mostCurrent._view_activationpage._activeview;
        assertTrue(Host.log(), view._scanallowed);
        if (!view._ptr_bledevice._isscanning) {
            view._btn_blescanmanage.getObject().performClick();
            host.run(300);
        }
        assertTrue(view._ptr_bledevice._isscanning);
        host.run(300);
        assertEquals("Devices found (2)", view._lbl_bledevicesfound.getText());
        // each condition's mark sits on the row of its label: permission on c3, location on c2
        assertEquals(view._lbl_condition_permissions.getTop() + 3, view._imgvw_c3.getTop());
        assertEquals(view._lbl_condition_gpson.getTop() + 3, view._imgvw_c2.getTop());

        connectSensor(host, view);
        assertEquals(3, view._clv_blecharacteristics._getsize());
        choose(host, view, RX, DialogInterface.BUTTON_POSITIVE);
        // Back on the connected page drops its rows and choices, so a new connect starts afresh
        BackKeyTest.back(host);
        connectSensor(host, view);
        assertEquals(3, view._clv_blecharacteristics._getsize());
        assertEquals("", view._edtxt_rxchar.getText());
        choose(host, view, RX, DialogInterface.BUTTON_POSITIVE);
        choose(host, view, TX, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(RX.toString(), view._edtxt_rxchar.getText());
        assertEquals(TX.toString(), view._edtxt_txchar.getText());
        view._btn_confirm.getObject().performClick();
        host.run(500);
        t_device a = (t_device) starter._bridge._lst_devices.Get(0);
        assertEquals("Connected", a._core._statustext);

        shadowOf(gatt[0]).getGattCallback().onCharacteristicChanged(gatt[0], rx, "notified".getBytes(StandardCharsets.UTF_8));
        host.run(400);
        assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));

        byte[] payload = new byte[45];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) i;
        a._senddata(payload);
        host.run(600);
        assertArrayEquals(Arrays.copyOfRange(payload, 40, 45), shadowOf(gatt[0]).getLatestWrittenBytes());
        assertEquals(0, ((t_bledevice) a._activedevice)._lst_txbuffer.getSize());

        // stopped, then set up with TX only and auto-reconnect: a dropped link comes back
        ((cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(0))._btn_task.getObject().performClick();
        host.run(300);
        ConnectChainTest.selectTask(host, 0, 2);
        host.run(1500);
        view = (cv_ble) main.mostCurrent._view_activationpage._activeview;
        if (!view._ptr_bledevice._isscanning) {
            view._btn_blescanmanage.getObject().performClick();
        }
        host.run(600);
        connectSensor(host, view);
        choose(host, view, TX, DialogInterface.BUTTON_NEGATIVE);
        view._chckbx_autoreconnect.setChecked(true);
        view._btn_confirm.getObject().performClick();
        host.run(500);
        assertEquals("Connected", a._core._statustext);
        shadowOf(gatt[0]).notifyDisconnection(sensor.getAddress());
        host.run(1500);
        assertEquals("Connected", a._core._statustext);
        assertTrue(Host.log(), Host.log().contains("Reconnecting..."));
    }
}
