// Stand-in for the B4XBytesBuilder B4X library class, compiled into the app package: _append adds
// bytes and _subarray returns the bytes from start (inclusive) to end (exclusive).
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Bytes pile up in one stream; every subarray call first copies all of them, then slices the
 * range.
 */
public class b4xbytesbuilder {
    private ByteArrayOutputStream buffer;

    public String _initialize(BA ba) {
        buffer = new ByteArrayOutputStream();
        return "";
    }

    public b4xbytesbuilder _append(byte[] data) {
        buffer.write(data, 0, data.length);
        return this;
    }

    public byte[] _subarray(int start, int end) {
        return Arrays.copyOfRange(buffer.toByteArray(), start, end);
    }
}
