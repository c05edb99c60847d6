/*
 * Lays out the activation screen's views by turning percentages of the given width and height into
 * pixel edges, and sizing each view as the gap between two such edges. The full-screen background
 * panel is placed first, and its left edge and width are reused by the top bar, scroll view,
 * bottom panel and layout panel. Vertical placement then chains through heights already set: the
 * top bar's height drives the back button, the tops of the scroll view and layout panel, and their
 * heights. The order of these steps therefore matters.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_activationlayoutcontainer{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> anchors,
    int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
double Percent;
// Edges stay unrounded so that sizes are taken from exact positions
double backgroundLeft, backgroundTop, titleLeft, backLeft, activateLeft;
int backgroundWidth;
Percent = (double)(0)  / (double)100;
backgroundLeft = (width) * Percent;
anchors.get("pnl_background").vw.setLeft((int)backgroundLeft);
Percent = (double)(100)  / (double)100;
// Width is the 100% edge minus the left edge, so the panel always ends at the right side; with
// left at 0 this is simply the full width.
backgroundWidth = (int)((width) * Percent-backgroundLeft);
anchors.get("pnl_background").vw.setWidth(backgroundWidth);
Percent = (double)(0)  / (double)100;
backgroundTop = (height) * Percent;
anchors.get("pnl_background").vw.setTop((int)backgroundTop);
Percent = (double)(100)  / (double)100;
anchors.get("pnl_background").vw.setHeight((int)((height) * Percent-backgroundTop));
anchors.get("pnl_top").vw.setLeft((int)backgroundLeft);
anchors.get("pnl_top").vw.setWidth(backgroundWidth);
// The top bar's height is a fixed 40 scaled by the density factor, e.g. scale 2 gives 80 px,
// independent of screen height.
anchors.get("pnl_top").vw.setHeight((int)((40) * (double)scale));
Percent = (double)(4)  / (double)100;
titleLeft = (width) * Percent;
anchors.get("lbl_title").vw.setLeft((int)titleLeft);
Percent = (double)(70)  / (double)100;
// The title runs from 4% to 70% of the width, e.g. width 400 gives left 16 and width 280 - 16 =
// 264.
anchors.get("lbl_title").vw.setWidth((int)((width) * Percent-titleLeft));
Percent = (double)(80)  / (double)100;
backLeft = (width) * Percent;
anchors.get("btn_back").vw.setLeft((int)backLeft);
Percent = (double)(100)  / (double)100;
anchors.get("btn_back").vw.setWidth((int)((width) * Percent-backLeft));
// The back button copies the top bar's height, so it must come after the top bar's height is set
// above.
anchors.get("btn_back").vw.setHeight(anchors.get("pnl_top").vw.getHeight());
anchors.get("scrlvw_layout").vw.setLeft((int)backgroundLeft);
anchors.get("scrlvw_layout").vw.setWidth(backgroundWidth);
anchors.get("scrlvw_layout").vw.setTop(anchors.get("pnl_top").vw.getHeight());
// The bottom panel keeps its own height and is pushed down so its bottom edge meets the
// background's bottom edge.
anchors.get("pnl_bottom").vw.setTop(anchors.get("pnl_background").vw.getTop()+anchors.get("pnl_background").vw.getHeight()-anchors.get("pnl_bottom").vw.getHeight());
anchors.get("pnl_bottom").vw.setLeft((int)backgroundLeft);
anchors.get("pnl_bottom").vw.setWidth(backgroundWidth);
Percent = (double)(20)  / (double)100;
activateLeft = (width) * Percent;
anchors.get("btn_activate").vw.setLeft((int)activateLeft);
// The activate button starts at 20% and ends exactly where the back button starts (80%), e.g.
// width 400 gives left 80 and width 320 - 80 = 240.
anchors.get("btn_activate").vw.setWidth((int)(backLeft-activateLeft));
anchors.get("pnl_layout").vw.setTop(anchors.get("pnl_top").vw.getHeight());
anchors.get("pnl_layout").vw.setLeft((int)backgroundLeft);
anchors.get("pnl_layout").vw.setWidth(backgroundWidth);
anchors.get("pnl_layout").vw.setHeight(anchors.get("pnl_background").vw.getHeight()-anchors.get("pnl_top").vw.getHeight());
// The scroll view fills what is left between the top bar and the bottom panel, e.g. height 800,
// top 80 and bottom 100 give 620.
anchors.get("scrlvw_layout").vw.setHeight(anchors.get("pnl_background").vw.getHeight()-anchors.get("pnl_bottom").vw.getHeight()-anchors.get("pnl_top").vw.getHeight());

}

}
