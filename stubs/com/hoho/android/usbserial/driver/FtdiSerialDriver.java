// Stand-in for usb-serial-for-android's FTDI driver: SIO_SET_BAUD_RATE and SIO_SET_DATA requests.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class FtdiSerialDriver extends SerialDriver {
    public FtdiSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // The divisor is a plain integer quotient with no fractional part and no regard to chip
        // type. The library's FTDI driver encodes fractional divisors and handles each chip type
        // on its own.
        control(0x40, 0x03, 3000000 / Math.max(1, baudRate), 0, null);
        control(0x40, 0x04, dataBits | parity << 8 | (stopBits == 2 ? 2 : 0) << 11, 0, null);
    }
}
