// Stand-in for the B4A runtime's File keyword: the assets and internal folders and small file reads.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class File {
    static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static InputStream OpenInput(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir)) {
            return BA.applicationContext.getAssets().open(fileName);
        }
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    /** Reads a file of key=value lines (the format File.WriteMap writes). */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        Map m = new Map();
        m.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                // Each line is split at its first '=' only, with no trimming, no escape handling
                // and ':' not taken as a separator, unlike B4A's ReadMap, which loads the file as
                // java.util.Properties.
                if (line.startsWith("#") || !line.contains("=")) {
                    continue;
                }
                int i = line.indexOf('=');
                m.Put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return m;
    }
}
