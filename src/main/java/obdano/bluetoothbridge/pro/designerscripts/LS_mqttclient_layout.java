/*
 * Lays out a connection settings screen as a full-size main panel with a title bar on top. A
 * settings panel sits directly below the bar, a hint label below that panel, and a start button
 * near the bottom. Each top is read from the view above after that view has been placed, so the
 * statement order matters. Fields inside the settings panel get only a left and a width, and the
 * settings panel's own height stays at its scaled value.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_mqttclient_layout {


public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userTag, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsCache,
 int width, int height, float scale) throws Exception {
 // The 0.3 rate is applied to the cached views first, and each assignment after it overrides one
 // scaled dimension.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsCache);
viewsCache.get("pnl_lv2_mqttclient").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_lv2_mqttclient").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
viewsCache.get("pnl_lv2_mqttclient").vw.setTop((int) ((0d / 100 * height)));
viewsCache.get("pnl_lv2_mqttclient").vw.setHeight((int) ((100d / 100 * height) - ((0d / 100 * height))));
viewsCache.get("pnl_top").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_top").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// The bar's height depends on scale, not on height: at scale 2 it is 80 pixels on any screen. The
// button at its right is then given that same height.
viewsCache.get("pnl_top").vw.setHeight((int) ((scale * 40d)));
viewsCache.get("lbl_title").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("lbl_title").vw.setWidth((int) ((70d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("btn_top").vw.setLeft((int) ((80d / 100 * width)));
viewsCache.get("btn_top").vw.setWidth((int) ((100d / 100 * width) - ((80d / 100 * width))));
viewsCache.get("btn_top").vw.setHeight((int) ((viewsCache.get("pnl_top").vw.getHeight())));
// pnl_top's top is never set here, so this panel follows wherever scaling left the bar, plus the
// bar's height.
viewsCache.get("pnl_tcpclienttop").vw.setTop((int) ((viewsCache.get("pnl_top").vw.getTop()) + (viewsCache.get("pnl_top").vw.getHeight())));
viewsCache.get("pnl_tcpclienttop").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_tcpclienttop").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
viewsCache.get("lbl_iplabel").vw.setLeft((int) ((2d / 100 * width)));
viewsCache.get("lbl_iplabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
// The IP label spans 4–65% and the refresh button starts at 65%, so the two meet. At width 400 the
// label ends at 16 + 244 = 260, where the button begins.
viewsCache.get("lbl_ip").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("lbl_ip").vw.setWidth((int) ((65d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("btn_refreship").vw.setLeft((int) ((65d / 100 * width)));
viewsCache.get("btn_refreship").vw.setWidth((int) ((95d / 100 * width) - ((65d / 100 * width))));
viewsCache.get("lbl_tcpremoteserverportlabel").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_tcpremoteserverportlabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_tcpremoteport").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("edtxt_tcpremoteport").vw.setWidth((int) ((98d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("lbl_hostlabel").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_hostlabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_host").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("edtxt_host").vw.setWidth((int) ((98d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("chckbx_autoreconnect").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("chckbx_autoreconnect").vw.setWidth((int) ((98d / 100 * width) - ((2d / 100 * width))));
// The settings panel's height is not set in this method, so the hint's top depends on the scaled
// height.
viewsCache.get("lbl_tcpclienthintlabel").vw.setTop((int) ((viewsCache.get("pnl_tcpclienttop").vw.getTop()) + (viewsCache.get("pnl_tcpclienttop").vw.getHeight())));
viewsCache.get("lbl_tcpclienthintlabel").vw.setLeft((int) ((5d / 100 * width)));
viewsCache.get("lbl_tcpclienthintlabel").vw.setWidth((int) ((95d / 100 * width) - ((5d / 100 * width))));
 // Lower buttons
viewsCache.get("btn_mqttclientstart").vw.setLeft((int) ((20d / 100 * width)));
viewsCache.get("btn_mqttclientstart").vw.setWidth((int) ((80d / 100 * width) - ((20d / 100 * width))));
// Keeps the button's bottom edge at 96% of height. With height 800 and a button 60 high, its top
// is 768 - 60 = 708.
viewsCache.get("btn_mqttclientstart").vw.setTop((int) ((96d / 100 * height) - (viewsCache.get("btn_mqttclientstart").vw.getHeight())));

}
}
