/*
 * Lays out a full-screen UDP socket settings page after automatic scaling. An outer panel fills
 * the whole area, and a header bar with a title and a button sits on top. A configuration panel is
 * stacked directly below the header and a hint label directly below that panel, while a start
 * button is anchored near the bottom. Stacking reads each earlier view's top and height after they
 * have been set, so the statements must run in this order.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import java.util.Map;

public class LS_udpsocket_layout {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_lv2_udpsocket").vw.setLeft((int)(0d*width));
views.get("pnl_lv2_udpsocket").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("pnl_lv2_udpsocket").vw.setTop((int)(0d*height));
views.get("pnl_lv2_udpsocket").vw.setHeight((int)((1d) * height - (0d) * height));
views.get("pnl_top").vw.setLeft((int)(0d*width));
views.get("pnl_top").vw.setWidth((int)((1d) * width - (0d) * width));
// Header height is a fixed 40 multiplied by the scale argument, not a fraction of the screen; with
// scale 2 it becomes 80.
views.get("pnl_top").vw.setHeight((int)((40d) * scale));
views.get("lbl_title").vw.setLeft((int)(0.04d*width));
views.get("lbl_title").vw.setWidth((int)((0.7d) * width - (0.04d) * width));
views.get("btn_top").vw.setLeft((int)(0.8d*width));
views.get("btn_top").vw.setWidth((int)((1d) * width - (0.8d) * width));
// Copies the header height set just above, so the button fills the bar's full height; moving this
// before that line would copy the earlier height instead.
views.get("btn_top").vw.setHeight((views.get("pnl_top").vw.getHeight()));
views.get("pnl_tcpclientconfig").vw.setLeft((int)(0d*width));
views.get("pnl_tcpclientconfig").vw.setWidth((int)((1d) * width - (0d) * width));
// Places the config panel flush under the header: with header top 0 and height 80 its top is 80.
// Its height is not set here, so it keeps the value left by scaling.
views.get("pnl_tcpclientconfig").vw.setTop((int)((views.get("pnl_top").vw.getTop()) + (views.get("pnl_top").vw.getHeight())));
views.get("lbl_udpsocketlocaliplabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpsocketlocaliplabel").vw.setWidth((int)((0.65d) * width - (0.02d) * width));
views.get("lbl_udpsocketlocalip").vw.setLeft((int)(0.04d*width));
views.get("lbl_udpsocketlocalip").vw.setWidth((int)((0.65d) * width - (0.04d) * width));
views.get("btn_udpsocketrefreship").vw.setLeft((int)(0.65d*width));
views.get("btn_udpsocketrefreship").vw.setWidth((int)((0.95d) * width - (0.65d) * width));
views.get("lbl_udpsocketremoteiplabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpsocketremoteiplabel").vw.setWidth((int)((0.5d) * width - (0.02d) * width));
views.get("edtxt_udpsocketremoteip").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpsocketremoteip").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("lbl_udpsocketremoteportlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpsocketremoteportlabel").vw.setWidth((int)((0.5d) * width - (0.02d) * width));
views.get("edtxt_udpsocketremoteport").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpsocketremoteport").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("lbl_udpsocketlocalportlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpsocketlocalportlabel").vw.setWidth((int)((0.5d) * width - (0.02d) * width));
views.get("edtxt_udpsocketlocalport").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpsocketlocalport").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("lbl_tcpclienthintlabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_tcpclienthintlabel").vw.setWidth((int)((0.95d) * width - (0.05d) * width));
// Depends on the config panel's top set above and on its height as scaling left it, so the hint
// always starts right at the panel's bottom edge.
views.get("lbl_tcpclienthintlabel").vw.setTop((int)((views.get("pnl_tcpclientconfig").vw.getTop()) + (views.get("pnl_tcpclientconfig").vw.getHeight())));
views.get("btn_udpsocketstart").vw.setLeft((int)(0.2d*width));
views.get("btn_udpsocketstart").vw.setWidth((int)((0.8d) * width - (0.2d) * width));
// Anchors the button's bottom at 96% of the height using its own current height; with height 800
// and a 50-high button the top is 718 and the bottom 768.
views.get("btn_udpsocketstart").vw.setTop((int)((0.96d) * height - (views.get("btn_udpsocketstart").vw.getHeight())));
}
}
