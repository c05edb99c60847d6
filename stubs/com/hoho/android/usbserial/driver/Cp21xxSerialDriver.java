// Stand-in for usb-serial-for-android's CP21xx driver: IFC_SET_BAUDRATE and IFC_SET_LINE_CTL.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.io.IOException;

public class Cp21xxSerialDriver extends SerialDriver {
    public Cp21xxSerialDriver(UsbDevice device) {
        super(device);
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // The chip is never enabled here, and 1.5 stop bits go out as 1. The library's CP21xx
        // driver sends IFC_ENABLE on open and encodes 1.5 stop bits.
        control(0x41, 0x1E, 0, 0, new byte[]{(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24)});
        control(0x41, 0x03, dataBits << 8 | parity << 4 | (stopBits == 2 ? 2 : 0), 0, null);
    }
}
