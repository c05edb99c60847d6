// Stand-in for usb-serial-for-android's PL2303 driver: the CDC line coding request.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class ProlificSerialDriver extends SerialDriver {
    public ProlificSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        control(0x21, 0x20, 0, 0, lineCoding(baudRate, dataBits, stopBits, parity));
    }
}
