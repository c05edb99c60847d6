/*
 * Lays out the scanner screen as a vertical stack: a bar of fixed dip height, a status panel, then
 * the found-devices list filling the rest. Each panel's top is the previous panel's top plus its
 * height, so the bar must be sized before the panels below are placed and before the button copies
 * its height.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_blescanner2_layout {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues layoutValue, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Positions and sizes the layout's views relative to the available width and height.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_lv2_scanner").vw.setLeft((int) (0.0 * width));
views.get("pnl_lv2_scanner").vw.setWidth((int) (1.00 * width - 0.0 * width));
views.get("pnl_lv2_scanner").vw.setTop((int) (0.0 * height));
views.get("pnl_lv2_scanner").vw.setHeight((int) (1.00 * height - 0.0 * height));
views.get("pnl_scannerbar").vw.setLeft((int) (0.00 * width));
views.get("pnl_scannerbar").vw.setWidth((int) (1.0 * width));
// 40dip bar height
views.get("pnl_scannerbar").vw.setHeight((int) (40.0 * scale));
views.get("lbl_scannertitle").vw.setLeft((int) (0.04 * width));
// Widths are right edge minus left edge, so with width 1000 the title spans 40 to 700, a width of
// 660; the cast truncates any fraction.
views.get("lbl_scannertitle").vw.setWidth((int) (0.70 * width - 0.04 * width));
views.get("btn_scannertop").vw.setLeft((int) (0.80 * width));
views.get("btn_scannertop").vw.setWidth((int) (1.00 * width - 0.80 * width));
// Copies the bar height set just above, e.g. 80 pixels when scale is 2, so the button fills the
// bar vertically.
views.get("btn_scannertop").vw.setHeight(views.get("pnl_scannerbar").vw.getHeight());
views.get("pnl_scannertop").vw.setTop((int) (views.get("pnl_scannerbar").vw.getTop()+views.get("pnl_scannerbar").vw.getHeight()));
views.get("pnl_scannertop").vw.setLeft((int) (0.00 * width));
views.get("pnl_scannertop").vw.setWidth((int) (1.00 * width));
views.get("lbl_scanninglabel").vw.setLeft((int) (0.04 * width));
views.get("lbl_scanninglabel").vw.setWidth((int) (0.60 * width - 0.04 * width));
// Width takes the indicator's own auto-scaled height, keeping it square; it starts at 0.60 of the
// width, where the scanning label ends.
views.get("prgrsbr_blescanning").vw.setWidth((int) (views.get("prgrsbr_blescanning").vw.getHeight()));
views.get("prgrsbr_blescanning").vw.setLeft((int) (0.60 * width));
views.get("lbl_bledevicesfound").vw.setLeft((int) (0.04 * width));
views.get("lbl_bledevicesfound").vw.setWidth((int) (0.5 * width - 0.04 * width));
views.get("lbl_help").vw.setLeft((int) (0.50 * width));
views.get("lbl_help").vw.setWidth((int) (0.98 * width - 0.50 * width));
views.get("lstvw_foundbledevices").vw.setTop((int) (views.get("pnl_scannertop").vw.getTop()+views.get("pnl_scannertop").vw.getHeight()));
// The list takes the height left after both panels: with height 1000, an 80-pixel bar and a
// 120-pixel status panel it gets 800.
views.get("lstvw_foundbledevices").vw.setHeight((int) ((1.00 * height) - views.get("pnl_scannertop").vw.getHeight() - views.get("pnl_scannerbar").vw.getHeight()));
views.get("lstvw_foundbledevices").vw.setLeft((int) (0.00 * width));
views.get("lstvw_foundbledevices").vw.setWidth((int) (1.00 * width));
views.get("btn_blescanmanage").vw.setLeft((int) (0.75 * width));
views.get("btn_blescanmanage").vw.setWidth((int) (0.95 * width - 0.75 * width));
return;
}
}
