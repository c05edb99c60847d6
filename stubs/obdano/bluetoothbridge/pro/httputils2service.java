// Stand-in for the HttpUtils2 B4X library service compiled into the app package: only the process
// globals that main runs at start; the app makes no HTTP request.
package obdano.bluetoothbridge.pro;

/**
 * Holds only an empty process-globals hook.
 */
public class httputils2service {
    public static String _process_globals() {
        return "";
    }
}
