/*
 * Lays out a Bluetooth device list screen in one general method. A base panel fills the area; a
 * hint panel, the device list and a config panel follow one under another; a second hint panel
 * sits at the base panel's bottom edge. Later statements read geometry set by earlier ones, so
 * their order matters.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

// Designer script of the Bluetooth device list layout.
public class LS_bluetoothdevice{

public static void LS_general (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_btdevice_lv2").vw.setLeft((int)(100d/100*width*0));
views.get("pnl_btdevice_lv2").vw.setWidth((int)(100d/100*width*1-(100d/100*width*0)));
views.get("pnl_btdevice_lv2").vw.setTop((int)(100d/100*height*0));
views.get("pnl_btdevice_lv2").vw.setHeight((int)(100d/100*height*1));
views.get("pnl_hint").vw.setLeft((int)(100d/100*width*0));
views.get("pnl_hint").vw.setWidth((int)(100d/100*width*1));
// The label runs from 2% to 98% of the width: at width 320, left 6 and width 313.6 - 6.4 = 307.2,
// cast to 307. Its height copies pnl_hint's height.
views.get("lbl_hint").vw.setLeft((int)(100d/100*width*0.02));
views.get("lbl_hint").vw.setWidth((int)(100d/100*width*0.98-(100d/100*width*0.02)));
views.get("lbl_hint").vw.setHeight((int)(views.get("pnl_hint").vw.getHeight()));
// pnl_hint's top is not set here, so the list follows wherever the hint panel already sits.
views.get("lstvw_btdevices").vw.setTop((int)(views.get("pnl_hint").vw.getTop()+views.get("pnl_hint").vw.getHeight()));
views.get("lstvw_btdevices").vw.setLeft((int)(100d/100*width*0));
views.get("lstvw_btdevices").vw.setWidth((int)(100d/100*width*1-(100d/100*width*0)));
// The config panel takes the list's left and width as set above and starts where the list ends.
views.get("pnl_config1").vw.setLeft((int)(views.get("lstvw_btdevices").vw.getLeft()));
views.get("pnl_config1").vw.setWidth((int)(views.get("lstvw_btdevices").vw.getWidth()));
views.get("pnl_config1").vw.setTop((int)(views.get("lstvw_btdevices").vw.getTop()+views.get("lstvw_btdevices").vw.getHeight()));
// The checkbox and lbl_hint2 reuse lbl_hint's left and width, so lbl_hint must be placed before
// them.
views.get("chckbx_autoreconnect").vw.setLeft((int)(views.get("lbl_hint").vw.getLeft()));
views.get("chckbx_autoreconnect").vw.setWidth((int)(views.get("lbl_hint").vw.getWidth()));
views.get("pnl_hint2").vw.setLeft((int)(views.get("pnl_btdevice_lv2").vw.getLeft()));
views.get("pnl_hint2").vw.setWidth((int)(views.get("pnl_btdevice_lv2").vw.getWidth()));
// Aligns pnl_hint2 with the bottom edge of pnl_btdevice_lv2
views.get("pnl_hint2").vw.setTop((int)(views.get("pnl_btdevice_lv2").vw.getTop()+views.get("pnl_btdevice_lv2").vw.getHeight()-views.get("pnl_hint2").vw.getHeight()));
views.get("lbl_hint2").vw.setLeft((int)(views.get("lbl_hint").vw.getLeft()));
views.get("lbl_hint2").vw.setWidth((int)(views.get("lbl_hint").vw.getWidth()));
return;
}
}
