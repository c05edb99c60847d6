// Stand-in for usb-serial-for-android's CDC ACM driver: SET_LINE_CODING on the control interface.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class CdcAcmSerialDriver extends SerialDriver {
    public CdcAcmSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // wIndex is always 0 here, whereas the library's CDC ACM driver sends this request to the
        // control interface it found.
        control(0x21, 0x20, 0, 0, lineCoding(baudRate, dataBits, stopBits, parity));
    }
}
