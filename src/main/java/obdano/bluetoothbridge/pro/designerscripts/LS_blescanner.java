/*
 * Positions the views of a BLE scanner screen with pixel arithmetic on the given width and height.
 * It has a 320x480 method, a 480x320 method, and a general method that stretches the base panel
 * over the whole area. Each statement takes a view from the views map by name and sets one of its
 * edges or sizes, mostly from fractions such as 50d/100*width*k, truncated to int by the cast.
 * Many statements read the geometry of views set earlier in the same method, so the order of
 * statements is part of the layout.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

// Designer script of the BLE scanner layout: a portrait variant, a landscape variant and the general part.
public class LS_blescanner{

/**
 * Stacks the screen vertically: the top panel at full width, the device list under it and the
 * conditions panel under the list, with the icons right-aligned at 96% of the width.
 */
public static void LS_320x480_1 (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_scannertop").vw.setLeft((int)(50d/100*width*0));
views.get("pnl_scannertop").vw.setWidth((int)(50d/100*width*2-(50d/100*width*0)));
// At width 320 the left is 0.5*320*0.08 = 12.8, cast to 12. The width is 192 - 12.8 = 179.2, cast
// to 179, so the label ends at 1.2 half-widths, where the progress bar begins.
views.get("lbl_scanninglabel").vw.setLeft((int)(50d/100*width*0.08));
views.get("lbl_scanninglabel").vw.setWidth((int)(50d/100*width*1.2-(50d/100*width*0.08)));
// Copies the bar's current height into its width so that it is square; nothing here sets that
// height.
views.get("prgrsbr_blescanning").vw.setWidth((int)(views.get("prgrsbr_blescanning").vw.getHeight()));
views.get("prgrsbr_blescanning").vw.setLeft((int)(50d/100*width*1.2));
views.get("btn_blescanmanage").vw.setLeft((int)(75d/100*width));
views.get("btn_blescanmanage").vw.setWidth((int)(95d/100*width-(75d/100*width)));
// Takes the scanning label's left edge as set above, so the two labels line up only if that
// statement runs first.
views.get("lbl_bledevicesfound").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_bledevicesfound").vw.setWidth((int)(50d/100*width-(50d/100*width*0.08)));
views.get("lstvw_foundbledevices").vw.setTop((int)(views.get("pnl_scannertop").vw.getTop()+views.get("pnl_scannertop").vw.getHeight()));
views.get("lstvw_foundbledevices").vw.setLeft((int)(views.get("pnl_scannertop").vw.getLeft()));
views.get("lstvw_foundbledevices").vw.setWidth((int)(views.get("pnl_scannertop").vw.getWidth()));
views.get("pnl_scanconditions").vw.setLeft((int)(views.get("pnl_scannertop").vw.getLeft()));
views.get("pnl_scanconditions").vw.setWidth((int)(views.get("pnl_scannertop").vw.getWidth()));
// Reads the list's top and height from the statements just before, so the panel starts where the
// list ends.
views.get("pnl_scanconditions").vw.setTop((int)(views.get("lstvw_foundbledevices").vw.getTop()+views.get("lstvw_foundbledevices").vw.getHeight()));
views.get("lbl_condition_bluetoothon").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_bluetoothon").vw.setWidth((int)(75d/100*width-(50d/100*width*0.08)));
views.get("lbl_condition_gpson").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_gpson").vw.setWidth((int)(75d/100*width-(50d/100*width*0.08)));
views.get("lbl_condition_permissions").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_permissions").vw.setWidth((int)(75d/100*width-(50d/100*width*0.08)));
// Subtracting the icon's own width puts its right edge, not its left, at 96% of the width.
views.get("imgvw_c1").vw.setLeft((int)(96d/100*width-views.get("imgvw_c1").vw.getWidth()));
views.get("imgvw_c2").vw.setLeft((int)(96d/100*width-views.get("imgvw_c2").vw.getWidth()));
views.get("imgvw_c3").vw.setLeft((int)(96d/100*width-views.get("imgvw_c3").vw.getWidth()));
return;
}
/**
 * Splits the screen into two halves: the top panel and conditions panel on the left, the device
 * list on the right.
 */
public static void LS_480x320_1 (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_scannertop").vw.setLeft((int)(50d/100*width*0));
views.get("pnl_scannertop").vw.setWidth((int)(50d/100*width*1-(50d/100*width*0)));
views.get("lbl_scanninglabel").vw.setLeft((int)(50d/100*width*0.08));
views.get("lbl_scanninglabel").vw.setWidth((int)(50d/100*width*0.6-(50d/100*width*0.08)));
views.get("prgrsbr_blescanning").vw.setWidth((int)(views.get("prgrsbr_blescanning").vw.getHeight()));
views.get("prgrsbr_blescanning").vw.setLeft((int)(50d/100*width*0.6));
views.get("btn_blescanmanage").vw.setLeft((int)(38d/100*width));
views.get("btn_blescanmanage").vw.setWidth((int)(48d/100*width-(38d/100*width)));
views.get("lbl_bledevicesfound").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_bledevicesfound").vw.setWidth((int)(50d/100*width-(50d/100*width*0.08)));
views.get("pnl_scanconditions").vw.setLeft((int)(views.get("pnl_scannertop").vw.getLeft()));
views.get("pnl_scanconditions").vw.setWidth((int)(views.get("pnl_scannertop").vw.getWidth()));
// The conditions panel sits directly under the top panel because the list is no longer between
// them.
views.get("pnl_scanconditions").vw.setTop((int)(views.get("pnl_scannertop").vw.getTop()+views.get("pnl_scannertop").vw.getHeight()));
views.get("lbl_condition_bluetoothon").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_bluetoothon").vw.setWidth((int)(35d/100*width-(50d/100*width*0.08)));
views.get("lbl_condition_gpson").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_gpson").vw.setWidth((int)(35d/100*width-(50d/100*width*0.08)));
views.get("lbl_condition_permissions").vw.setLeft((int)(views.get("lbl_scanninglabel").vw.getLeft()));
views.get("lbl_condition_permissions").vw.setWidth((int)(35d/100*width-(50d/100*width*0.08)));
views.get("imgvw_c1").vw.setLeft((int)(46d/100*width-views.get("imgvw_c1").vw.getWidth()));
views.get("imgvw_c2").vw.setLeft((int)(46d/100*width-views.get("imgvw_c2").vw.getWidth()));
views.get("imgvw_c3").vw.setLeft((int)(46d/100*width-views.get("imgvw_c3").vw.getWidth()));
// At width 480 the list starts at 240 and is 480 - 240 = 240 wide. Its top is not set, so it keeps
// the top it already has.
views.get("lstvw_foundbledevices").vw.setLeft((int)(50d/100*width));
views.get("lstvw_foundbledevices").vw.setWidth((int)(100d/100*width-(50d/100*width)));
return;
}
/**
 * Makes pnl_base_scanner cover the whole width and height; the factors of 0 and 1 give left and
 * top 0 with the full size.
 */
public static void LS_general (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base_scanner").vw.setLeft((int)(100d/100*width*0));
views.get("pnl_base_scanner").vw.setWidth((int)(100d/100*width*1-(100d/100*width*0)));
views.get("pnl_base_scanner").vw.setTop((int)(100d/100*height*0));
views.get("pnl_base_scanner").vw.setHeight((int)(100d/100*height*1-(100d/100*height*0)));
return;
}
}
