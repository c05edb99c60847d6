package obdano.bluetoothbridge.pro;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    static void back(Host host) throws Exception {
        main.mostCurrent.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.run(100);
    }

    @Test
    public void backReturnsToTheMainPageThenNeedsTwoPressesWithinTwoSecondsToExit() throws Exception {
        Host host = new Host();
        host.launch();
        main m = main.mostCurrent;
        main._goto_settings();
        back(host);
        host.run(100);
        assertEquals(m._cns._page_main, main._currentpage);

        host.tap(m._view_connectionoverview.bridgeInfo._btn_showlog.getObject());
        back(host);
        assertEquals(m._cns._page_main, main._currentpage);
        assertFalse(starter._serviceflag);

        back(host);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        host.run(2300);
        back(host);
        assertFalse("the two-second window had closed", m.isFinishing());
        back(host);
        assertTrue(m.isFinishing());
    }
}
