// Stand-in for usb-serial-for-android's CH34x driver: baud divisor and line control by vendor request.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class Ch34xSerialDriver extends SerialDriver {
    public Ch34xSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // No chip setup runs here, and the baud write always takes one fixed form. The library's
        // CH34x driver initialises the chip with vendor requests and chooses prescaler and divisor
        // for each baud rate.
        int divisor = 1532620800 / Math.max(1, baudRate);
        control(0x40, 0x9A, 0x1312, (divisor & 0xff00) | 0x80, null);
        int lcr = 0xC0 | (dataBits - 5) | (stopBits == 2 ? 0x04 : 0) | (parity != 0 ? 0x08 | (parity - 1) << 4 : 0);
        control(0x40, 0x9A, 0x2518, lcr, null);
    }
}
