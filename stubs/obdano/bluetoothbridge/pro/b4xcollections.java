// Stand-in for the B4XCollections B4X library module compiled into the app package: only the
// process globals that main runs at start; no collection of it is used by the app.
package obdano.bluetoothbridge.pro;

/**
 * Holds only an empty process-globals hook.
 */
public class b4xcollections {
    public static String _process_globals() {
        return "";
    }
}
