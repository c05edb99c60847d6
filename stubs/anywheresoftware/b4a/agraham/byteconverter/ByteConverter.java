// Stand-in for the ByteConverter library: array copies and string encoding.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
    public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }

    public byte[] StringToBytes(String text, String charset) {
        return text.getBytes(Charset.forName(charset));
    }
}
