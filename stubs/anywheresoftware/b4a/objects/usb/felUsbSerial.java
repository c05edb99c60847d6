// Stand-in for the felUsbSerial library: a serial port on a USB device (driver found through
// UsbSerialProberExt) that raises <event>_DataAvailable(bytes) on the main thread.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbDevice;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.UsbSerialProberExt;

import com.hoho.android.usbserial.driver.SerialDriver;

import java.io.IOException;
import java.util.Arrays;

public class felUsbSerial {
    private String event;
    private SerialDriver driver;
    private int baud = 9600, dataBits = 8, stopBits = 1, parity, flowControl;
    private volatile boolean reading;

    public void Initialize(String eventName, UsbDevice device, int interfaceIndex) throws IOException {
        event = eventName.toLowerCase(BA.cul) + "_dataavailable";
        // This stub ignores interfaceIndex and opens whatever driver the prober returns, whereas
        // felUsbSerial uses the index to choose which interface of the device to open.
        driver = UsbSerialProberExt.getDefaultProber().probeDevice(device);
        if (driver == null) {
            throw new IOException("No driver for this USB device");
        }
        driver.open(UsbManagerWrapper.manager().openDevice(device));
        apply();
    }

    private void apply() throws IOException {
        driver.setParameters(baud, dataBits, stopBits, parity);
    }

    public void setBaudRate(int v) throws IOException {
        baud = v;
        apply();
    }

    public void setDataBits(int v) throws IOException {
        dataBits = v;
        apply();
    }

    public void setParity(int v) throws IOException {
        parity = v;
        apply();
    }

    public void setStopBits(int v) throws IOException {
        stopBits = v;
        apply();
    }

    /** Flow control is kept for the driver; the bulk transfers themselves are not paced by it. */
    public void setFlowControl(int v) {
        flowControl = v;
    }

    public void StartReading(final BA ba) {
        reading = true;
        final SerialDriver d = driver;
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (reading) {
                int n = d.read(buffer);
                if (n < 0) {
                    return;
                }
                if (n > 0) {
                    final byte[] data = Arrays.copyOf(buffer, n);
                    BA.handler.post(() -> ba.raiseEvent(this, event, (Object) data));
                }
            }
        }, "felUsbSerial-read");
        t.setDaemon(true);
        t.start();
    }

    public void Write(byte[] data) throws IOException {
        driver.write(data, 1000);
    }

    public void Close() {
        reading = false;
        if (driver != null) {
            driver.close();
        }
    }
}
