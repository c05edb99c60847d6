// Stand-in for the B4A UsbSerial library: USB devices numbered as ports from 1, opened through the
// driver that UsbSerialProberExt finds, with streams over bulk transfers for AsyncStreams.
package anywheresoftware.b4a.objects;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;

import com.hoho.android.usbserial.driver.SerialDriver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerial {
    private SerialDriver driver;
    private volatile boolean open;

    private static UsbManager manager() {
        return (UsbManager) BA.applicationContext.getSystemService(android.content.Context.USB_SERVICE);
    }

    private static UsbDevice device(int port) {
        UsbManagerWrapper m = new UsbManagerWrapper();
        m.Initialize();
        UsbManagerWrapper.UsbDeviceWrapper[] all = m.GetDevices();
        return port >= 1 && port <= all.length ? all[port - 1].getObject() : null;
    }

    /** 0 when no device stands at this port. */
    public int UsbPresent(int port) {
        return device(port) == null ? 0 : 1;
    }

    public boolean HasPermission(int port) {
        UsbDevice d = device(port);
        return d != null && manager().hasPermission(d);
    }

    public void RequestPermission(int port) {
        new UsbManagerWrapper().RequestPermission(device(port));
    }

    /** 1 when the port opened at this baud rate, 0 on failure. */
    public int Open(BA ba, int baud, int port) {
        UsbDevice d = device(port);
        if (d == null) {
            return 0;
        }
        try {
            driver = UsbSerialProberExt.getDefaultProber().probeDevice(d);
            if (driver == null) {
                return 0;
            }
            driver.open(manager().openDevice(d));
            driver.setParameters(baud, 8, 1, 0);
            open = true;
            return 1;
        } catch (IOException | RuntimeException e) {
            ba.setLastException(e);
            return 0;
        }
    }

    public InputStream GetInputStream() {
        return new InputStream() {
            private final byte[] one = new byte[1];

            @Override
            public int read() throws IOException {
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                byte[] buffer = new byte[len];
                while (open) {
                    int n = driver.read(buffer);
                    if (n < 0) {
                        return -1;
                    }
                    if (n > 0) {
                        System.arraycopy(buffer, 0, b, off, n);
                        return n;
                    }
                }
                return -1;
            }
        };
    }

    public OutputStream GetOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                driver.write(java.util.Arrays.copyOfRange(b, off, off + len), 1000);
            }
        };
    }

    public void Close() {
        open = false;
        if (driver != null) {
            driver.close();
        }
    }
}
