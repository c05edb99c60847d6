/*
 * Defines one constant, a package-qualified permission name string nested in Manifest.permission.
 */
package obdano.bluetoothbridge.pro;

public final class Manifest {

	public static final class permission {
    	public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "obdano.bluetoothbridge.pro.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
	}

}
