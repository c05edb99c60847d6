package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;

/**
 * The routing matrix of the bridge: cell [row][column] = 1 makes the device at position column a
 * resend target of the device at position row. Stored as size x size bytes, row by row.
 */
public class t_matrix {
public int size = 0;
public int[][] matrix = new int[0][0];
public String  _initialize(BA _ba,int _size) throws Exception{
size = _size;
matrix = new int[_size][_size];
return "";
}
// The size is taken from the byte count, which must be a square.
public void loadFromBytes(byte[] _b) {
size = (int) Math.round(Math.sqrt(_b.length));
matrix = new int[size][size];
for (int row = 0; row < size; row++)
for (int column = 0; column < size; column++)
matrix[row][column] = _b[row * size + column];
}
// Cells that both matrices hold are copied; this matrix keeps its own size.
public void copyFrom(t_matrix _other) {
for (int row = 0; row < Math.min(size, _other.size); row++)
for (int column = 0; column < Math.min(size, _other.size); column++)
matrix[row][column] = _other.matrix[row][column];
}
public byte[] toBytes() {
byte[] _b = new byte[size * size];
for (int row = 0; row < size; row++)
for (int column = 0; column < size; column++)
_b[row * size + column] = (byte) matrix[row][column];
return _b;
}
}
