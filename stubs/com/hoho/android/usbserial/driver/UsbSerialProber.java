// Stand-in for usb-serial-for-android's UsbSerialProber: finds the driver of a USB device from a
// probe table, or the CDC ACM driver for a device with a communications interface.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    private final ProbeTable table;

    public UsbSerialProber(ProbeTable table) {
        this.table = table;
    }

    /** The vendor ids of the chips' makers with their usual product ids. */
    public static ProbeTable getDefaultProbeTable() {
        // This holds one product id per chip maker, whereas the library's default table holds
        // every id that each driver lists as supported.
        return new ProbeTable()
                .addProduct(0x0403, 0x6001, FtdiSerialDriver.class)
                .addProduct(0x10C4, 0xEA60, Cp21xxSerialDriver.class)
                .addProduct(0x067B, 0x2303, ProlificSerialDriver.class)
                .addProduct(0x1A86, 0x7523, Ch34xSerialDriver.class);
    }

    public SerialDriver probeDevice(UsbDevice device) {
        Class<? extends SerialDriver> c = table.findDriver(device.getVendorId(), device.getProductId());
        if (c == null) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                int cls = device.getInterface(i).getInterfaceClass();
                if (cls == UsbConstants.USB_CLASS_COMM || cls == UsbConstants.USB_CLASS_CDC_DATA) {
                    c = CdcAcmSerialDriver.class;
                }
            }
        }
        if (c == null) {
            return null;
        }
        try {
            return c.getConstructor(UsbDevice.class).newInstance(device);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
