/*
 * Lays out a client connection screen inside a main panel that fills the given area. A title bar
 * with a scale-based height sits at the top, followed by a settings panel, a hint label and a
 * start button anchored near the bottom. Tops are derived from views placed earlier, so each
 * placement must come after the view it reads. Inside the settings panel, only the horizontal
 * extent of each label, field, button and checkbox is assigned, and their tops remain the scaled
 * values.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_tcpclient_layout {


public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userTag, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsCache,
 int width, int height, float scale) throws Exception {
 // Scaling runs before any placement, so the explicit values below replace the scaled ones
 // dimension by dimension.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsCache);
viewsCache.get("pnl_lv2_tcpclient").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_lv2_tcpclient").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
viewsCache.get("pnl_lv2_tcpclient").vw.setTop((int) ((0d / 100 * height)));
viewsCache.get("pnl_lv2_tcpclient").vw.setHeight((int) ((100d / 100 * height) - ((0d / 100 * height))));
viewsCache.get("pnl_top").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_top").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// 40 times scale gives, for example, 60 pixels at scale 1.5, regardless of screen height.
viewsCache.get("pnl_top").vw.setHeight((int) ((40d * scale)));
viewsCache.get("lbl_title").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("lbl_title").vw.setWidth((int) ((70d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("btn_top").vw.setLeft((int) ((80d / 100 * width)));
viewsCache.get("btn_top").vw.setWidth((int) ((100d / 100 * width) - ((80d / 100 * width))));
viewsCache.get("btn_top").vw.setHeight((int) ((viewsCache.get("pnl_top").vw.getHeight())));
// Stacks the settings panel directly under the bar. This uses the bar's height set just above and
// the bar's unmodified scaled top.
viewsCache.get("pnl_tcpclienttop").vw.setTop((int) ((viewsCache.get("pnl_top").vw.getTop()) + (viewsCache.get("pnl_top").vw.getHeight())));
viewsCache.get("pnl_tcpclienttop").vw.setLeft((int) ((0d / 100 * width)));
viewsCache.get("pnl_tcpclienttop").vw.setWidth((int) ((100d / 100 * width) - ((0d / 100 * width))));
// Labels span 2–50% and their fields 4–98%. With width 500, a label is 10 to 250 and its field is
// 20 to 490, so a label and its field overlap horizontally.
viewsCache.get("lbl_tcpclientiplabel").vw.setLeft((int) ((2d / 100 * width)));
viewsCache.get("lbl_tcpclientiplabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("lbl_tcpclientip").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("lbl_tcpclientip").vw.setWidth((int) ((65d / 100 * width) - ((4d / 100 * width))));
// Begins exactly where the IP label ends at 65%, leaving a 5% margin on the right.
viewsCache.get("btn_tcprefreshclientip").vw.setLeft((int) ((65d / 100 * width)));
viewsCache.get("btn_tcprefreshclientip").vw.setWidth((int) ((95d / 100 * width) - ((65d / 100 * width))));
viewsCache.get("lbl_tcpremoteserveriplabel").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_tcpremoteserveriplabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_tcpremoteserverip").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("edtxt_tcpremoteserverip").vw.setWidth((int) ((98d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("lbl_tcpremoteserverportlabel").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_tcpremoteserverportlabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_tcpremoteserverport").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("edtxt_tcpremoteserverport").vw.setWidth((int) ((98d / 100 * width) - ((4d / 100 * width))));
viewsCache.get("lbl_hostlabel").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_hostlabel").vw.setWidth((int) ((50d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_host").vw.setLeft((int) (((4d / 100 * width))));
viewsCache.get("edtxt_host").vw.setWidth((int) ((98d / 100 * width) - ((4d / 100 * width))));
// Both checkboxes share the 2–98% span, and their tops keep the scaled values.
viewsCache.get("chckbx_usehost").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("chckbx_usehost").vw.setWidth((int) ((98d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("chckbx_autoreconnect").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("chckbx_autoreconnect").vw.setWidth((int) ((98d / 100 * width) - ((2d / 100 * width))));
// The settings panel's height is not assigned here, so the hint's position follows the scaled
// height.
viewsCache.get("lbl_tcpclienthintlabel").vw.setTop((int) ((viewsCache.get("pnl_tcpclienttop").vw.getTop()) + (viewsCache.get("pnl_tcpclienttop").vw.getHeight())));
viewsCache.get("lbl_tcpclienthintlabel").vw.setLeft((int) ((5d / 100 * width)));
viewsCache.get("lbl_tcpclienthintlabel").vw.setWidth((int) ((95d / 100 * width) - ((5d / 100 * width))));
 // Lower buttons
viewsCache.get("btn_tcpclientstart").vw.setLeft((int) ((20d / 100 * width)));
viewsCache.get("btn_tcpclientstart").vw.setWidth((int) ((80d / 100 * width) - ((20d / 100 * width))));
// The button's bottom sits at 96% of height. With height 1000 and a button 80 high, the top is 960
// - 80 = 880.
viewsCache.get("btn_tcpclientstart").vw.setTop((int) ((96d / 100 * height) - (viewsCache.get("btn_tcpclientstart").vw.getHeight())));

}
}
