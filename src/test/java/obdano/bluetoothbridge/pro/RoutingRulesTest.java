/*
 * Checks the bridge's retransmission matrix rules directly on the t_bridge held by starter,
 * without the UI. It covers which byte arrays count as a valid stored matrix. It checks how the
 * ones in a row become a device's resend targets and names. It also checks how changing the device
 * count resizes the matrix.
 */
package obdano.bluetoothbridge.pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoutingRulesTest {
    @Test
    public void matrixRules() throws Exception {
        new Host().launch();
        t_bridge bridge = starter._bridge;
        // stored matrices: 2x2 to 8x8 cells of 0 or 1
        assertFalse(bridge._isvalidmatrix(new byte[3]));
        assertTrue(bridge._isvalidmatrix(new byte[]{0, 1, 1, 0}));
        assertTrue(bridge._isvalidmatrix(new byte[64]));
        assertFalse(bridge._isvalidmatrix(new byte[65]));
        assertFalse(bridge._isvalidmatrix(new byte[]{0, 2, 1, 0}));
        // A fresh start with two devices gives the matrix where A sends to B and B sends to A,
        // stored row by row.
        assertArrayEquals(new byte[]{0, 1, 1, 0}, bridge._rxtxmatrix.toBytes());

        // a row's ones are its resend targets; the diagonal is echo
        bridge._rxtxmatrix.matrix[0][0] = 1;
        // Applying rebuilds each device's resend list from its row. Row 0 is now {1,1}, so A
        // resends to both A and B.
        bridge._applymatrixandsave();
        t_device a = (t_device) bridge._lst_devices.Get(0);
        t_device b = (t_device) bridge._lst_devices.Get(1);
        assertEquals(2, a._lst_resenddevices.getSize());
        assertEquals("AB", a._resenddevicenames);
        assertEquals("A", b._resenddevicenames);

        // growing keeps the cells both sizes hold and adds a device C with empty routes
        bridge._setdevicecount(3);
        assertEquals(3, bridge._lst_devices.getSize());
        assertEquals("C", ((t_device) bridge._lst_devices.Get(2))._devicename);
        // The old 2x2 matrix {1,1,1,0} lands in the top-left of the 3x3, giving rows [1,1,0],
        // [1,0,0] and [0,0,0].
        assertArrayEquals(new byte[]{1, 1, 0, 1, 0, 0, 0, 0, 0}, bridge._rxtxmatrix.toBytes());
        bridge._setdevicecount(2);
        // Shrinking back keeps only the top-left 2x2 cells, which is the matrix from before the
        // growth.
        assertArrayEquals(new byte[]{1, 1, 1, 0}, bridge._rxtxmatrix.toBytes());
    }
}
