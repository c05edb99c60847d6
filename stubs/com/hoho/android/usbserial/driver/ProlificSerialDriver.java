// Stand-in for usb-serial-for-android's PL2303 driver: the chip takes the CDC line coding request.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

/**
 * Only the CDC line coding is sent. The library's PL2303 driver also runs its chip's vendor
 * request sequence when it opens.
 */
public class ProlificSerialDriver extends CdcAcmSerialDriver {
    public ProlificSerialDriver(UsbDevice device) {
        super(device);
    }
}
