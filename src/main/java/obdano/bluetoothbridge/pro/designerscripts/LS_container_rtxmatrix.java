/*
 * Builds a full-screen page from a top bar of fixed scaled height with a title and two buttons, a
 * bottom panel pinned to the lower edge, and a scroll view filling the space between. The bottom
 * panel's height is not set here, so its existing value decides where the scroll view ends. Values
 * are read from views sized earlier, so the order of steps matters.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_container_rtxmatrix {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_base").vw.setTop((int) (0*height));
views.get("pnl_base").vw.setHeight((int) ((1-0*0.8)*height-(0*height)));
views.get("pnl_top").vw.setLeft((int) (0*0.8*width));
views.get("pnl_top").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_top").vw.setHeight((int) (scale*40.0));
views.get("lbl_toptitle").vw.setLeft((int) (0.04*width));
views.get("lbl_toptitle").vw.setWidth((int) (0.7*width-(0.04*width)));
// The help and action buttons split the right of the bar at 60–80% and 80–100%, and both are as
// tall as the bar.
views.get("btn_help").vw.setLeft((int) (0.6*width));
views.get("btn_help").vw.setWidth((int) (0.8*width-(0.6*width)));
views.get("btn_help").vw.setHeight(views.get("pnl_top").vw.getHeight());
views.get("btn_topaction").vw.setLeft((int) (0.8*width));
views.get("btn_topaction").vw.setWidth((int) (1*width-(0.8*width)));
views.get("btn_topaction").vw.setHeight(views.get("pnl_top").vw.getHeight());
views.get("pnl_bottom").vw.setLeft((int) (0*0.8*width));
views.get("pnl_bottom").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
// Anchors the panel to the base's bottom edge: with base top 0, base height 800 and a 100-tall
// bottom panel, its top is 700.
views.get("pnl_bottom").vw.setTop((int) (views.get("pnl_base").vw.getTop()+views.get("pnl_base").vw.getHeight()-views.get("pnl_bottom").vw.getHeight()));
views.get("scrlvw").vw.setLeft((int) (0*0.8*width));
views.get("scrlvw").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("scrlvw").vw.setTop((int) (views.get("pnl_top").vw.getHeight()));
// Continuing that example with scale 2, the scroll view starts at 80 and is 800 - 80 - 100 = 620
// tall.
views.get("scrlvw").vw.setHeight((int) (views.get("pnl_base").vw.getHeight()-views.get("pnl_top").vw.getHeight()-views.get("pnl_bottom").vw.getHeight()));
// The OK button spans 20% to 80%, centred with 60% of the width.
views.get("btn_ok").vw.setLeft((int) (0.2*width));
views.get("btn_ok").vw.setWidth((int) (0.8*width-(0.2*width)));
}
}
