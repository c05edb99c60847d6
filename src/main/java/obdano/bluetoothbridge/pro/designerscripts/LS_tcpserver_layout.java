/*
 * Lays out a server screen as a title bar, a scroll view and a bottom button panel, all full width
 * inside a main panel that fills the given area. The scroll view's height is set last because it
 * subtracts the bar and the button panel from the main panel's height. With height 800, scale 2
 * (bar 80) and a button panel 100 high, the scroll view gets 620 and spans 80 to 700, with the
 * panel at 700 to 800.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_tcpserver_layout {


public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userTag, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsCache,
 int width, int height, float scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsCache);
viewsCache.get("pnl_lv2_tcpserver").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_lv2_tcpserver").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
viewsCache.get("pnl_lv2_tcpserver").vw.setTop((int) ((0d / 100 * height)));
viewsCache.get("pnl_lv2_tcpserver").vw.setHeight((int) ((100d / 100 * height) - ((0d / 100 * height))));
viewsCache.get("pnl_top").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_top").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// At scale 2 this gives a bar 80 pixels high. The button beside it and the scroll view below both
// read this value.
viewsCache.get("pnl_top").vw.setHeight((int) ((40d * scale)));
viewsCache.get("lbl_title").vw.setLeft((int) ((4d / 100 * width)));
viewsCache.get("lbl_title").vw.setWidth((int) ((70d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("btn_top").vw.setLeft((int) ((80d / 100 * width)));
viewsCache.get("btn_top").vw.setWidth((int) ((100d / 100 * width) - ((80d / 100 * width))));
viewsCache.get("btn_top").vw.setHeight((int) ((viewsCache.get("pnl_top").vw.getHeight())));
viewsCache.get("scrlvw_lv2_tcpserver").vw.setLeft((int) (0d));
viewsCache.get("scrlvw_lv2_tcpserver").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// Uses the bar's height rather than its top plus height, so the scroll view starts flush under the
// bar only while the bar's top is zero.
viewsCache.get("scrlvw_lv2_tcpserver").vw.setTop((int) ((viewsCache.get("pnl_top").vw.getHeight())));
 // The bottom button panel is anchored to the bottom edge of the main panel
viewsCache.get("pnl_bottombutton").vw.setTop((int) ((viewsCache.get("pnl_lv2_tcpserver").vw.getTop()) + (viewsCache.get("pnl_lv2_tcpserver").vw.getHeight()) - (viewsCache.get("pnl_bottombutton").vw.getHeight())));
viewsCache.get("pnl_bottombutton").vw.setLeft((int) (0d));
viewsCache.get("pnl_bottombutton").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// The button spans 20–80% of width and keeps its scaled top inside the bottom panel.
viewsCache.get("btn_tcpserverstart").vw.setLeft((int) ((20d / 100 * width)));
viewsCache.get("btn_tcpserverstart").vw.setWidth((int) ((80d / 100 * width) - ((20d / 100 * width))));
// Must follow the assignments of the bar's and main panel's heights. The button panel's height is
// its scaled value, since nothing here sets it.
viewsCache.get("scrlvw_lv2_tcpserver").vw.setHeight((int) ((viewsCache.get("pnl_lv2_tcpserver").vw.getHeight()) - (viewsCache.get("pnl_bottombutton").vw.getHeight()) - (viewsCache.get("pnl_top").vw.getHeight())));

}
}
