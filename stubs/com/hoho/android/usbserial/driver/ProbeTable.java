// Stand-in for usb-serial-for-android's ProbeTable (not served by a registry): vendor/product id
// to driver class.
package com.hoho.android.usbserial.driver;

import java.util.HashMap;

public class ProbeTable {
    private final HashMap<Long, Class<? extends SerialDriver>> products = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends SerialDriver> driver) {
        products.put(((long) vendorId << 16) | productId, driver);
        return this;
    }

    public Class<? extends SerialDriver> findDriver(int vendorId, int productId) {
        return products.get(((long) vendorId << 16) | productId);
    }
}
