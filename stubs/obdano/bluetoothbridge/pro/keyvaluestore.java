// Stand-in for the KeyValueStore B4X library class compiled into the app package. An empty file
// name keeps the store in memory, and an empty key names no entry: Put stores nothing and Get
// answers the default. With a file name, the entries are written to that file (Java serialization).
package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Entries live in a HashMap; with a file, initialize reads the whole map back and every put
 * rewrites it, unlike the library, which keeps entries in an SQLite database.
 */
public class keyvaluestore {
    private HashMap<String, Object> entries = new HashMap<>();
    private File file;

    @SuppressWarnings("unchecked")
    public String _initialize(BA ba, String dir, String fileName) throws IOException, ClassNotFoundException {
        entries = new HashMap<>();
        file = fileName.isEmpty() ? null : new File(dir, fileName);
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                entries = (HashMap<String, Object>) in.readObject();
            }
        }
        return "";
    }

    public Object _get(String key) {
        return _getdefault(key, null);
    }

    public Object _getdefault(String key, Object defaultValue) {
        if (key.isEmpty() || !entries.containsKey(key)) {
            return defaultValue;
        }
        return entries.get(key);
    }

    public String _put(String key, Object value) throws IOException {
        if (key.isEmpty()) {
            return "";
        }
        entries.put(key, value);
        if (file != null) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(entries);
            }
        }
        return "";
    }
}
