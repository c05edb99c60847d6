/*
 * Lays out the autostart log screen as a full-screen panel, a list view filling the top, and a
 * controls panel holding two buttons below it. The list's height is the screen height minus the
 * controls panel's current height, and the controls panel's top is then set from the list's
 * height. Reading the controls height before moving the panel keeps the two views stacked with no
 * overlap or gap.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_autostartlog{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchors,
    int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
double Percent;
// Edges stay unrounded so that sizes are taken from exact positions
double panelLeft, panelTop, breakLeft, doneLeft;
int panelWidth;
Percent = (double)(0)  / (double)100;
panelLeft = (width) * Percent;
anchors.get("pnl_autostartlog_lv2").vw.setLeft((int)panelLeft);
Percent = (double)(100)  / (double)100;
panelWidth = (int)((width) * Percent-panelLeft);
anchors.get("pnl_autostartlog_lv2").vw.setWidth(panelWidth);
Percent = (double)(0)  / (double)100;
panelTop = (height) * Percent;
anchors.get("pnl_autostartlog_lv2").vw.setTop((int)panelTop);
Percent = (double)(100)  / (double)100;
anchors.get("pnl_autostartlog_lv2").vw.setHeight((int)((height) * Percent-panelTop));
anchors.get("clv_autostartlog").vw.setLeft((int)panelLeft);
anchors.get("clv_autostartlog").vw.setWidth(panelWidth);
anchors.get("clv_autostartlog").vw.setTop((int)panelTop);
Percent = (double)(100)  / (double)100;
// The list takes all height except the controls panel's existing height, e.g. height 700 and
// controls 120 give 580.
anchors.get("clv_autostartlog").vw.setHeight((int)((height) * Percent-anchors.get("pnl_controls").vw.getHeight()));
anchors.get("pnl_controls").vw.setLeft((int)panelLeft);
anchors.get("pnl_controls").vw.setWidth(panelWidth);
// Because the list's top is 0, its height is also its bottom edge, so the controls sit directly
// under it (top 580 in the example).
anchors.get("pnl_controls").vw.setTop(anchors.get("clv_autostartlog").vw.getHeight());
Percent = (double)(5)  / (double)100;
breakLeft = (width) * Percent;
anchors.get("btn_break").vw.setLeft((int)breakLeft);
Percent = (double)(45)  / (double)100;
// The two buttons span 5% to 45% and 55% to 95%, e.g. width 400 gives 20 to 180 and 220 to 380,
// both 160 wide with a 10% gap.
anchors.get("btn_break").vw.setWidth((int)((width) * Percent-breakLeft));
Percent = (double)(55)  / (double)100;
doneLeft = (width) * Percent;
anchors.get("btn_done").vw.setLeft((int)doneLeft);
Percent = (double)(95)  / (double)100;
anchors.get("btn_done").vw.setWidth((int)((width) * Percent-doneLeft));

}

}
