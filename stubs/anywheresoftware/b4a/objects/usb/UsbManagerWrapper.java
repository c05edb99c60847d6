// Stand-in for the B4A USB library's UsbManagerWrapper, over Android's UsbManager.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class UsbManagerWrapper {
    static final String ACTION_PERMISSION = "anywheresoftware.b4a.USB_PERMISSION";
    private UsbManager manager;

    static UsbManager manager() {
        return (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    public void Initialize() {
        manager = manager();
    }

    public UsbDeviceWrapper[] GetDevices() {
        UsbDevice[] devices = manager.getDeviceList().values().toArray(new UsbDevice[0]);
        java.util.Arrays.sort(devices, (a, b) -> a.getDeviceName().compareTo(b.getDeviceName()));
        UsbDeviceWrapper[] result = new UsbDeviceWrapper[devices.length];
        for (int i = 0; i < devices.length; i++) {
            result[i] = new UsbDeviceWrapper();
            result[i].setObject(devices[i]);
        }
        return result;
    }

    public boolean HasPermission(UsbDevice device) {
        return manager.hasPermission(device);
    }

    public void RequestPermission(UsbDevice device) {
        requestPermission(manager, device);
    }

    static void requestPermission(UsbManager manager, UsbDevice device) {
        Intent i = new Intent(ACTION_PERMISSION).setPackage(BA.applicationContext.getPackageName());
        manager.requestPermission(device, PendingIntent.getBroadcast(BA.applicationContext, 0, i, PendingIntent.FLAG_MUTABLE));
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
        public int getDeviceId() {
            return getObject().getDeviceId();
        }

        public String getDeviceName() {
            return getObject().getDeviceName();
        }

        public int getProductId() {
            return getObject().getProductId();
        }

        public int getVendorId() {
            return getObject().getVendorId();
        }
    }
}
