// Stand-in for the B4XBytesBuilder B4X library class, compiled into the app package. Its members
// carry the names that the obfuscated build gave them, as t_bledevice calls them: _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2 appends
// bytes and _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 returns the bytes from start (inclusive) to end (exclusive).
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class b4xbytesbuilder {
    private ByteArrayOutputStream buffer;

    public String _initialize(BA ba) {
        buffer = new ByteArrayOutputStream();
        return "";
    }

    public b4xbytesbuilder _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(byte[] data) {
        buffer.write(data, 0, data.length);
        return this;
    }

    public byte[] _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(int start, int end) {
        return Arrays.copyOfRange(buffer.toByteArray(), start, end);
    }
}
