/*
 * Lays out the app-mode panel by placing two checkbox-and-label sections, a device-count label and
 * spinner, and two buttons. Their edges are fractions of the given width. The outer panel's height
 * is finally set to the sum of the two section panels' heights, which this method reads but does
 * not change.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_appmode{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchors,
    int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
double Percent;
// Edges stay unrounded so that sizes are taken from exact positions
double leftMargin, rightEdge, spinnerLeft, upgradeLeft;
int fullWidth, leftMarginPx, headerWidth, labelWidth;
Percent = (double)(100)  / (double)100;
fullWidth = (int)((width) * Percent);
anchors.get("pnl_base2").vw.setWidth(fullWidth);
anchors.get("pnl_simple").vw.setWidth(fullWidth);
anchors.get("pnl_complex").vw.setWidth(fullWidth);
Percent = (double)(2)  / (double)100;
leftMargin = (width) * Percent;
// The 2% left margin is truncated once and reused as the left edge of every left-aligned view.
leftMarginPx = (int)leftMargin;
anchors.get("chckbx_simple").vw.setLeft(leftMarginPx);
Percent = (double)(80)  / (double)100;
// Checkboxes end at 80% of the width, e.g. width 500 gives margin 10 and width 400 - 10 = 390,
// shared by both checkboxes.
headerWidth = (int)((width) * Percent-leftMargin);
anchors.get("chckbx_simple").vw.setWidth(headerWidth);
anchors.get("lbl_simple").vw.setLeft(leftMarginPx);
Percent = (double)(98)  / (double)100;
rightEdge = (width) * Percent;
// Labels span from the 2% margin to the 98% edge, e.g. 490 - 10 = 480 at width 500, leaving equal
// margins on both sides.
labelWidth = (int)(rightEdge-leftMargin);
anchors.get("lbl_simple").vw.setWidth(labelWidth);
anchors.get("chckbx_complex").vw.setLeft(leftMarginPx);
anchors.get("chckbx_complex").vw.setWidth(headerWidth);
anchors.get("lbl_complex").vw.setLeft(leftMarginPx);
anchors.get("lbl_complex").vw.setWidth(labelWidth);
anchors.get("lbl_devcount").vw.setLeft(leftMarginPx);
Percent = (double)(60)  / (double)100;
anchors.get("lbl_devcount").vw.setWidth((int)((width) * Percent-leftMargin));
Percent = (double)(62)  / (double)100;
// The spinner starts at 62% while the count label ends at 60%, leaving a 2% gap, e.g. at width 500
// the spinner sits at 310 with width 490 - 310 = 180.
spinnerLeft = (width) * Percent;
anchors.get("spnr_devcount").vw.setLeft((int)spinnerLeft);
anchors.get("spnr_devcount").vw.setWidth((int)(rightEdge-spinnerLeft));
anchors.get("btn_moreinfo").vw.setLeft(leftMarginPx);
Percent = (double)(48)  / (double)100;
anchors.get("btn_moreinfo").vw.setWidth((int)((width) * Percent-leftMargin));
Percent = (double)(52)  / (double)100;
// The info button ends at 48% and the upgrade button starts at 52%, so the pair share the row with
// a 4% gap between them.
upgradeLeft = (width) * Percent;
anchors.get("btn_upgrade").vw.setLeft((int)upgradeLeft);
anchors.get("btn_upgrade").vw.setWidth((int)(rightEdge-upgradeLeft));
anchors.get("pnl_base2").vw.setHeight(anchors.get("pnl_simple").vw.getHeight()+anchors.get("pnl_complex").vw.getHeight());

}

}
