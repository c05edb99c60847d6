/*
 * Lays out the settings page as a panel filling the screen, a title bar across the top holding a
 * title and a button, and a list filling the rest. The bar's height is set from Scale first. The
 * button height, the list top and the list height are then read back from the bar through
 * getHeight, so the bar's setter has to run before those reads.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settingslayout {

public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map itemTemplates, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
// settings page fills the whole screen
views.get("pnl_settings").vw.setLeft((int)(0d * Width));
views.get("pnl_settings").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_settings").vw.setTop((int)(0d * Height));
views.get("pnl_settings").vw.setHeight((int)(1d * Height - 0d * Height));
// title bar: full width, height scaled by the device scale
views.get("pnl_settingsbar").vw.setLeft((int)(0d * Width));
views.get("pnl_settingsbar").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_settingsbar").vw.setHeight((int)(40d * Scale));
views.get("lbl_settingstitle").vw.setLeft((int)(0.04d * Width));
views.get("lbl_settingstitle").vw.setWidth((int)(0.7d * Width - 0.04d * Width));
views.get("btn_settingstop").vw.setLeft((int)(0.8d * Width));
views.get("btn_settingstop").vw.setWidth((int)(1d * Width - 0.8d * Width));
views.get("btn_settingstop").vw.setHeight(views.get("pnl_settingsbar").vw.getHeight());
// list fills the space below the title bar
views.get("lstvw_settings").vw.setLeft((int)(0.02d * Width));
views.get("lstvw_settings").vw.setWidth((int)(0.98d * Width - 0.02d * Width));
// With Height 800 and Scale 2 the bar is 80 high, so the list starts at 80 and is 720 high, ending
// exactly at the bottom edge.
views.get("lstvw_settings").vw.setHeight((int)(1d * Height - (double)views.get("pnl_settingsbar").vw.getHeight()));
views.get("lstvw_settings").vw.setTop(views.get("pnl_settingsbar").vw.getHeight());
}
}
