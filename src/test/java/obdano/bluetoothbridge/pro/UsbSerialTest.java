/*
 * Drives the USB-serial task through the UI against a simulated FTDI adapter registered with
 * Robolectric's UsbManager shadow. The test first shows that picking the device without permission
 * only prompts, then with permission connects it through the first library and exchanges data both
 * ways. Next it stops the task, switches the library setting, reconnects through the second
 * library and repeats the exchange. It then checks that the setting cannot change while the device
 * is active. Last, it runs the saved tasks from autostart with permission revoked, and expects a
 * permission timeout that still lets the script finish. The helpers share the static main, starter
 * and appconfig state, so they must run in this order within one launched Host.
 */
package obdano.bluetoothbridge.pro;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;

import com.hoho.android.usbserial.driver.SerialDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsbSerialTest {
    /** An FTDI serial adapter with one bulk IN and one bulk OUT endpoint of 8-byte packets. */
    static UsbDevice ftdi() {
        // Interface class, subclass and protocol 255 mark the interface as vendor-specific under
        // the USB standard, as FTDI chips report.
        UsbInterface intf = new UsbInterface(0, 0, "serial", 255, 255, 255);
        intf.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 8, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 8, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 50);
        config.setInterfaces(new Parcelable[]{intf});
        // Vendor 0x0403 with product 0x6001 is the id pair an FT232R reports, which is what lets a
        // serial driver be matched to this device. The serial "A1" is given both here and by the
        // reader below so the two agree.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0, "FTDI", "FT232R USB UART",
                "1.0", new UsbConfiguration[]{config}, "A1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "A1";
                    }
                });
    }

    /**
     * Looks the field up on the class passed in rather than on o's runtime class, because
     * getDeclaredField sees only fields declared in that exact class. This lets the test reach the
     * connection field that SerialDriver declares even when the driver object is a subclass.
     */
    private static Object field(Object o, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Reads what the app wrote to the simulated connection. It loops because one read may return
     * fewer bytes than requested, and it stops only once exactly n bytes are collected.
     */
    private static String readOut(UsbDeviceConnection c, int n) throws Exception {
        InputStream in = shadowOf(c).getOutgoingDataStream();
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) got += in.read(b, got, n - got);
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * Clicks the first row of the USB-serial device list, then allows 1500 for the app to react.
     */
    private static void pickDevice(Host host) throws Exception {
        cv_usbserialselect select = main.mostCurrent._view_usbserialselect;
        ((View) select._clv._getpanel(0).getObject()).performClick();
        host.run(1500);
    }

    /**
     * Repeats the connect path used after the first run: it opens the USB selection through task
     * selection, picks the device and presses Activate. The result is cast from the first bridge
     * device's active device, so it throws ClassCastException if anything other than a USB-serial
     * port became active.
     */
    private static t_usbserial activate(Host host) throws Exception {
        ConnectChainTest.selectTask(host, 0, 3);
        assertTrue(main.mostCurrent._pnl_usbselect.getVisible());
        pickDevice(host);
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(600);
        return (t_usbserial) ((t_device) starter._bridge._lst_devices.Get(0))._activedevice;
    }

    private static void exchange(Host host, UsbDeviceConnection c) throws Exception {
        // Simulates 8 bytes arriving from the adapter. The log line then proves they were
        // forwarded to device B.
        shadowOf(c).writeIncomingData("from usb".getBytes(StandardCharsets.UTF_8));
        host.run(500);
        assertTrue(Host.log(), Host.log().contains("Calling Send_Data on nullDevice B"));
        ((t_device) starter._bridge._lst_devices.Get(0))._senddata("to usb".getBytes(StandardCharsets.UTF_8));
        host.run(300);
        // 6 is the byte length of "to usb", so readOut returns once the whole message has reached
        // the adapter side.
        assertEquals("to usb", readOut(c, 6));
    }

    @Test
    public void deviceIsListedAskedForAndConnectedWithEachLibrary() throws Exception {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        UsbDevice device = ftdi();
        // false registers the device without granting permission, so the first pick below should
        // only ask for it.
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        Host host = new Host();
        host.launch();
        ConnectChainTest.selectTask(host, 0, 3);
        // Exactly one row is expected, the simulated adapter, since it is the only device the
        // UsbManager shadow knows.
        assertEquals(1, main.mostCurrent._view_usbserialselect._clv._getsize());
        pickDevice(host);
        assertEquals("Please allow connection and click again.", ShadowToast.getTextOfLatestToast());
        // Re-registering the same device with true grants permission, so the second pick proceeds
        // to activation.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        pickDevice(host);
        main.mostCurrent._view_activationpage._btn_activate.getObject().performClick();
        host.run(600);
        // The failure message joins both devices' active devices, showing what was connected
        // instead when the cast check fails.
        assertTrue(String.valueOf(((t_device) starter._bridge._lst_devices.Get(0))._activedevice) + ((t_device) starter._bridge._lst_devices.Get(1))._activedevice, ((t_device) starter._bridge._lst_devices.Get(0))._activedevice instanceof t_usbserial);
        t_usbserial port = (t_usbserial) ((t_device) starter._bridge._lst_devices.Get(0))._activedevice;
        assertEquals("Connected", port._core._statustext);
        // _usbserial_t1 holds the first library's port object; its driver's connection is the
        // shadowed UsbDeviceConnection the exchange reads and writes.
        SerialDriver driver = (SerialDriver) field(port._usbserial_t1, port._usbserial_t1.getClass(), "driver");
        exchange(host, (UsbDeviceConnection) field(driver, SerialDriver.class, "connection"));

        // the alternative library, after the task is stopped
        cv_device card = (cv_device) main.mostCurrent._view_connectionoverview._lst_deviceview.Get(0);
        // The task button on the first device card stops the running task, which must happen
        // before the library can be switched.
        card._btn_task.getObject().performClick();
        host.run(300);
        // Saving the setting before activating makes the next connect use the alternative library,
        // found below in _usbserial_t2.
        appconfig._usblibraryuse._savevalue(cns._usblib_usbserial);
        port = activate(host);
        assertEquals("Connected", port._core._statustext);
        driver = (SerialDriver) field(port._usbserial_t2, port._usbserial_t2.getClass(), "driver");
        exchange(host, (UsbDeviceConnection) field(driver, SerialDriver.class, "connection"));

        // the library cannot change while the device is active
        main._goto_settings();
        // Settings entry 6 is expected to be the USB library choice. While the port is active it
        // must show a refusal dialog and leave the saved value unchanged.
        SettingsTest.click(host, 6);
        assertEquals("USB-serial active", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(cns._usblib_usbserial, appconfig._usblibraryuse._value);

        // run from autostart with the permission withdrawn: the request times out, the task fails
        // and the script goes on
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AutostartTest.saveCurrentTasks(host);
        cv_autostartlog page = AutostartTest.openAutostartPage(host);
        // Permission is withdrawn only after the autostart page is open, so the stored tasks are
        // run against a device the app may no longer use.
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        page._btn_break.getObject().performClick();
        host.run(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting the app's permission timeout plus a 3000 margin lets the request expire and the
        // script continue before the log is checked.
        host.run(cns._timeout_permission_wait + 3000);
        assertTrue(Host.log(), Host.log().contains("Permission request timeout"));
        assertTrue(Host.log(), Host.log().contains("Autostart script finished"));
    }
}
