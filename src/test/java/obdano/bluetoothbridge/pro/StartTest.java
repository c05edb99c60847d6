package obdano.bluetoothbridge.pro;

import android.view.View;

import host.Host;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheOverviewWithTwoDeviceCards() throws Exception {
        Host host = new Host();
        host.launch();
        host.run(1000);
        assertTrue(Host.log(), Host.log().contains("Autostart is disabled."));
        assertEquals(main.mostCurrent._pnl_connectionoverview.getObject(), visiblePage());
        cv_connectionoverview overview = main.mostCurrent._view_connectionoverview;
        assertEquals(2, overview._lst_deviceview.getSize());
        cv_device a = (cv_device) overview._lst_deviceview.Get(0);
        assertEquals("Device A", String.valueOf(a._lbl_dvclabel.getText()));
        assertEquals("Select task", String.valueOf(a._btn_task.getText()));
    }

    private static View visiblePage() {
        for (int i = 0; i < main.mostCurrent._lst_basepanels.getSize(); i++) {
            View v = (View) main.mostCurrent._lst_basepanels.Get(i);
            if (v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }
}
