/*
 * Lays out the device list screen as a stack: a fixed-height top bar, a hint panel, the device
 * list, an options panel, and a second hint panel pinned to the bottom of the outer panel. The
 * list's height is the full height minus the other four panels, so the options panel can sit at
 * the list's bottom and the stack ends where the bottom hint begins.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_btdevice_layout {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues layoutValue, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Positions and sizes the layout's views relative to the available width and height.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_btdevice_lv2").vw.setLeft((int) (0.0 * width));
views.get("pnl_btdevice_lv2").vw.setWidth((int) (1.00 * width - 0.0 * width));
views.get("pnl_btdevice_lv2").vw.setTop((int) (0.0 * height));
views.get("pnl_btdevice_lv2").vw.setHeight((int) (1.00 * height - 0.0 * height));
views.get("pnl_top").vw.setLeft((int) (0.00 * width));
views.get("pnl_top").vw.setWidth((int) (1.0 * width));
// 40dip bar height
views.get("pnl_top").vw.setHeight((int) (40.0 * scale));
views.get("lbl_title").vw.setLeft((int) (0.04 * width));
views.get("lbl_title").vw.setWidth((int) (0.70 * width - 0.04 * width));
views.get("btn_top").vw.setLeft((int) (0.80 * width));
views.get("btn_top").vw.setWidth((int) (1.00 * width - 0.80 * width));
views.get("btn_top").vw.setHeight(views.get("pnl_top").vw.getHeight());
views.get("pnl_hint").vw.setTop((int) (views.get("pnl_top").vw.getTop()+views.get("pnl_top").vw.getHeight()));
views.get("pnl_hint").vw.setLeft((int) (0.0 * width));
views.get("pnl_hint").vw.setWidth((int) (1.0 * width));
views.get("lbl_hint").vw.setLeft((int) (0.02 * width));
views.get("lbl_hint").vw.setWidth((int) (0.98 * width - 0.02 * width));
// The hint label is stretched to its panel's height, which is not set here and keeps its
// auto-scaled value.
views.get("lbl_hint").vw.setHeight(views.get("pnl_hint").vw.getHeight());
views.get("lstvw_btdevices").vw.setTop((int) (views.get("pnl_hint").vw.getTop()+views.get("pnl_hint").vw.getHeight()));
// With height 1000, an 80-pixel bar, a 60-pixel hint, 100-pixel options and a 50-pixel bottom
// hint, the list gets 710 and starts at 140 when the bar is at the top.
views.get("lstvw_btdevices").vw.setHeight((int) ((1.00 * height) - views.get("pnl_btdeviceoptions").vw.getHeight()- views.get("pnl_hint").vw.getHeight()-views.get("pnl_top").vw.getHeight()-views.get("pnl_hint2").vw.getHeight()));
views.get("lstvw_btdevices").vw.setLeft((int) (0.00 * width));
views.get("lstvw_btdevices").vw.setWidth((int) (1.00 * width));
views.get("pnl_btdeviceoptions").vw.setLeft((int) (0.00 * width));
views.get("pnl_btdeviceoptions").vw.setWidth((int) (1.00 * width));
// Reads the list's bottom, so it must follow the list's top and height; 140 plus 710 gives 850 in
// the example.
views.get("pnl_btdeviceoptions").vw.setTop((int) (views.get("lstvw_btdevices").vw.getTop()+views.get("lstvw_btdevices").vw.getHeight()));
views.get("chckbx_autoreconnect").vw.setLeft((int) (0.02 * width));
views.get("chckbx_autoreconnect").vw.setWidth((int) (0.98 * width - 0.02 * width));
views.get("pnl_hint2").vw.setLeft((int) (0.0 * width));
views.get("pnl_hint2").vw.setWidth((int) (1.0 * width));
// The outer panel's bottom minus this panel's own height pins it to the bottom; the outer panel
// was sized first, so with height 1000 the top is 950.
views.get("pnl_hint2").vw.setTop((int) (views.get("pnl_btdevice_lv2").vw.getTop()+views.get("pnl_btdevice_lv2").vw.getHeight() - views.get("pnl_hint2").vw.getHeight()));
views.get("lbl_hint2").vw.setLeft((int) (0.02 * width));
views.get("lbl_hint2").vw.setWidth((int) ((0.98 * width) - (0.02 * width)));
return;
}
}
