// Stand-in for usb-serial-for-android's driver base: a serial port on a USB device that writes with
// bulk transfers on the device's first bulk OUT endpoint and reads with a UsbRequest queued on its
// first bulk IN endpoint.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class SerialDriver {
    protected final UsbDevice device;
    protected UsbDeviceConnection connection;
    protected UsbEndpoint in;
    protected UsbEndpoint out;
    private UsbRequest request;

    protected SerialDriver(UsbDevice device) {
        this.device = device;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /**
     * This claims whichever interfaces hold the first bulk IN and OUT endpoints, whereas each
     * library driver picks the interfaces and endpoints of its own chip.
     */
    public void open(UsbDeviceConnection connection) throws IOException {
        this.connection = connection;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN && in == null) {
                    in = ep;
                    connection.claimInterface(intf, true);
                } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT && out == null) {
                    out = ep;
                    connection.claimInterface(intf, true);
                }
            }
        }
        if (in == null || out == null) {
            throw new IOException("No bulk endpoints");
        }
    }

    /** Line settings: each chip takes them through its own control request. */
    public abstract void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Waits for the next packet from the device (at most the endpoint's packet size); -1 once the port is closed. */
    public int read(byte[] buffer) {
        UsbDeviceConnection c = connection;
        if (c == null) {
            return -1;
        }
        if (request == null) {
            request = new UsbRequest();
            request.initialize(c, in);
        }
        // Packets come back raw, so FTDI data still carries the two status bytes at the start of
        // each packet, which the library's FTDI driver strips. requestWait also has no time limit,
        // where the library's read takes a timeout.
        ByteBuffer bb = ByteBuffer.wrap(buffer, 0, Math.min(buffer.length, in.getMaxPacketSize()));
        if (!request.queue(bb) || c.requestWait() != request) {
            return -1;
        }
        return bb.position();
    }

    public void write(byte[] data, int timeoutMs) throws IOException {
        int done = 0;
        while (done < data.length) {
            int n = connection.bulkTransfer(out, data, done, data.length - done, timeoutMs);
            if (n <= 0) {
                throw new IOException("Write failed");
            }
            done += n;
        }
    }

    public void close() {
        if (request != null) {
            request.close();
            request = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    protected void control(int requestType, int request, int value, int index, byte[] data) throws IOException {
        int n = connection.controlTransfer(requestType, request, value, index, data, data == null ? 0 : data.length, 1000);
        if (n < 0) {
            throw new IOException("Control request " + request + " failed");
        }
    }

    /** CDC line coding: baud (4 bytes LE), stop bits (0=1, 1=1.5, 2=2), parity, data bits. */
    protected static byte[] lineCoding(int baud, int dataBits, int stopBits, int parity) {
        int stop = stopBits == 3 ? 1 : stopBits == 2 ? 2 : 0;
        return new byte[]{(byte) baud, (byte) (baud >> 8), (byte) (baud >> 16), (byte) (baud >> 24),
                (byte) stop, (byte) parity, (byte) dataBits};
    }
}
