/*
 * Lays out the auto-start log screen: the outer panel fills the area, status labels sit in left
 * and right columns, and the log list is stacked above the control panel. The control panel's top
 * is read from the list's height, so that height must be set first.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_autostartlog_layout {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues layoutValue, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Positions and sizes the layout's views relative to the available width and height.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_autostartlog_lv2").vw.setLeft((int) ((0.0 * width)));
views.get("pnl_autostartlog_lv2").vw.setWidth((int) ((1.00 * width) - (0.0 * width)));
views.get("pnl_autostartlog_lv2").vw.setTop((int) (0 * height));
views.get("pnl_autostartlog_lv2").vw.setHeight((int) ((1.00 * height) - (0 * height)));
views.get("pnl_statusinfo").vw.setTop((int) (0 * height));
views.get("pnl_statusinfo").vw.setLeft((int) (0 * width));
views.get("pnl_statusinfo").vw.setWidth((int) ((1.00 * width) - (0.0 * width)));
views.get("lbl_dvclabela").vw.setLeft((int) (0.02 * width));
views.get("lbl_dvclabela").vw.setWidth((int) ((0.45 * width) - (0.02 * width)));
views.get("lbl_dvclabelb").vw.setLeft((int) (0.52 * width));
views.get("lbl_dvclabelb").vw.setWidth((int) ((0.95 * width) - (0.52 * width)));
views.get("lbl_devastatus").vw.setLeft((int) (0.04 * width));
views.get("lbl_devastatus").vw.setWidth((int) ((0.45 * width) - (0.04 * width)));
views.get("lbl_devbstatus").vw.setLeft((int) (0.54 * width));
views.get("lbl_devbstatus").vw.setWidth((int) ((0.95 * width) - (0.54 * width)));
views.get("clv_autostartlog").vw.setLeft((int) (0.0 * width));
views.get("clv_autostartlog").vw.setWidth((int) (1.0 * width));
views.get("clv_autostartlog").vw.setTop((int) (0.0 * height));
// The control panel's height is not set here, so it keeps its auto-scaled value; with height 800
// and a 100-pixel panel the list gets 700.
views.get("clv_autostartlog").vw.setHeight((int) (1.00 * height - views.get("pnl_controls").vw.getHeight()));
views.get("pnl_controls").vw.setLeft((int) (0.00 * width));
views.get("pnl_controls").vw.setWidth((int) (1.00 * width));
// The list starts at 0, so its height is also its bottom edge, which puts the controls right below
// it (top 700 in the example).
views.get("pnl_controls").vw.setTop((int) (views.get("clv_autostartlog").vw.getHeight()));
views.get("btn_break").vw.setLeft((int) (0.05 * width));
views.get("btn_break").vw.setWidth((int) ((0.45 * width) - (0.05 * width)));
views.get("btn_done").vw.setLeft((int) (0.55 * width));
views.get("btn_done").vw.setWidth((int) ((0.95 * width) - (0.55 * width)));
return;
}
}
