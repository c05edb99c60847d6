// Stand-in for the B4A BLE2 library's BleManager2, over Android's BluetoothLeScanner and
// BluetoothGatt. Events (Manager_DeviceFound, _Connected, _DataAvailable, _Disconnected,
// _WriteComplete, _StateChanged) are raised on the main thread.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public class BleManager2 {
    public static final int STATE_POWERED_ON = BluetoothAdapter.STATE_ON;
    public static final int STATE_POWERED_OFF = BluetoothAdapter.STATE_OFF;
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private BA ba;
    private String event;
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private final ArrayDeque<BluetoothGattCharacteristic> pendingReads = new ArrayDeque<>();
    private Map readResults;
    private String readService;

    public void Initialize(final BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul);
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ba.raiseEvent(BleManager2.this, event + "_statechanged", getState());
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }

    private void raise(final String name, final Object... args) {
        BA.handler.post(() -> ba.raiseEvent(this, event + name, args));
    }

    public int getState() {
        BluetoothAdapter a = Serial.adapter();
        return a == null ? STATE_POWERED_OFF : a.getState();
    }

    public void Scan2(List serviceUuids, boolean allowDuplicates) {
        StopScan();
        // No service filter means no filter list at all: every device is reported.
        ArrayList<ScanFilter> filters = null;
        if (serviceUuids != null && serviceUuids.IsInitialized()) {
            filters = new ArrayList<>();
            for (int i = 0; i < serviceUuids.getSize(); i++) {
                filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString((String) serviceUuids.Get(i))).build());
            }
        }
        final HashSet<String> seen = new HashSet<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult r) {
                String id = r.getDevice().getAddress();
                if (!allowDuplicates && !seen.add(id)) {
                    return;
                }
                // The advertising data map always stays empty in this stub, unlike the BLE2
                // library, which fills it with the advertised data records keyed by their type.
                Map adv = new Map();
                adv.Initialize();
                String name = r.getScanRecord() != null && r.getScanRecord().getDeviceName() != null
                        ? r.getScanRecord().getDeviceName() : r.getDevice().getName();
                raise("_devicefound", name == null ? "" : name, id, adv, (double) r.getRssi());
            }
        };
        Serial.adapter().getBluetoothLeScanner().startScan(filters,
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    public void StopScan() {
        if (scanCallback != null && Serial.adapter().getBluetoothLeScanner() != null) {
            Serial.adapter().getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    public void Connect2(String mac, boolean autoConnect) {
        BluetoothDevice device = Serial.adapter().getRemoteDevice(mac);
        gatt = device.connectGatt(BA.applicationContext, autoConnect, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    raise("_disconnected");
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                List services = new List();
                services.Initialize();
                for (BluetoothGattService s : g.getServices()) {
                    services.Add(s.getUuid().toString());
                }
                raise("_connected", services);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                readResults.Put(c.getUuid().toString(), value);
                readNext();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                Map m = new Map();
                m.Initialize();
                m.Put(c.getUuid().toString(), value);
                raise("_dataavailable", c.getService().getUuid().toString(), m);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                raise("_writecomplete", c.getUuid().toString(), status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                raise("_mtuchanged", status == BluetoothGatt.GATT_SUCCESS, mtu);
            }
        });
    }

    public void Disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    private BluetoothGattCharacteristic characteristic(String service, String characteristic) {
        BluetoothGattService s = gatt.getService(UUID.fromString(service));
        if (s == null) {
            throw new IllegalArgumentException("Service not found: " + service);
        }
        BluetoothGattCharacteristic c = s.getCharacteristic(UUID.fromString(characteristic));
        if (c == null) {
            throw new IllegalArgumentException("Characteristic not found: " + characteristic);
        }
        return c;
    }

    /** Reads every readable characteristic of the service; DataAvailable(service, map) follows. */
    public void ReadData(String service) {
        BluetoothGattService s = gatt.getService(UUID.fromString(service));
        readService = service;
        readResults = new Map();
        readResults.Initialize();
        pendingReads.clear();
        for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                pendingReads.add(c);
            } else {
                readResults.Put(c.getUuid().toString(), new byte[0]);
            }
        }
        readNext();
    }

    private void readNext() {
        BluetoothGattCharacteristic c = pendingReads.poll();
        if (c == null || !gatt.readCharacteristic(c)) {
            if (c != null) {
                readResults.Put(c.getUuid().toString(), new byte[0]);
                readNext();
                return;
            }
            raise("_dataavailable", readService, readResults);
        }
    }

    public int GetCharacteristicProperties(String service, String characteristic) {
        return characteristic(service, characteristic).getProperties();
    }

    private boolean subscribe(String service, String characteristic, boolean enable, byte[] on) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        if (!gatt.setCharacteristicNotification(c, enable)) {
            return false;
        }
        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
        if (d == null) {
            return true;
        }
        return gatt.writeDescriptor(d, enable ? on : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                == android.bluetooth.BluetoothStatusCodes.SUCCESS;
    }

    public boolean SetNotify(String service, String characteristic, boolean notify) {
        return subscribe(service, characteristic, notify, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public boolean SetIndication(String service, String characteristic, boolean indicate) {
        return subscribe(service, characteristic, indicate, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public void WriteData(String service, String characteristic, byte[] data) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic);
        gatt.writeCharacteristic(c, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }
}
