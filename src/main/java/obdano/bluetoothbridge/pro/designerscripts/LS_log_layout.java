/*
 * Positions the views of a log screen as percentages of the given width and height, after the
 * cached views have been scaled. LS_general stacks three full-width regions from top to bottom:
 * the log list, the quick-send panel and the control panel. Of these three, only the list's height
 * is computed. The two panels keep their scaled heights, and their tops are chained off values set
 * earlier, so the statements must run in this order. Views inside both panels get only a left and
 * a width.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_log_layout {


/**
 * Each view is looked up by name in viewsCache, so every name used here must be present. For a
 * missing name, get returns null and the .vw access throws a NullPointerException out of this
 * method.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map userTag, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsCache,
 int width, int height, float scale) throws Exception {
 // scaleAll applies the 0.3 rate to the cached views before any explicit placement. Every left,
 // width, top or height set below overrides the scaled value, and anything not set keeps it.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewsCache);
// Horizontal sizes follow one pattern: left is a percentage of width, and the view's width is the
// right percentage minus the left one, computed in double and truncated by the int cast.
viewsCache.get("pnl_log_lv2").vw.setLeft((int) ((0*width)));
viewsCache.get("pnl_log_lv2").vw.setWidth((int) ((100d / 100 * width) - ((0*width))));
viewsCache.get("pnl_log_lv2").vw.setTop((int) ((0d / 100 * height)));
viewsCache.get("pnl_log_lv2").vw.setHeight((int) ((100d / 100 * height) - ((0d / 100 * height))));
viewsCache.get("clv_mainlog").vw.setLeft((int) ((0*width)));
viewsCache.get("clv_mainlog").vw.setWidth((int) ((100d / 100 * width) - ((0*width))));
viewsCache.get("clv_mainlog").vw.setTop((int) ((0d / 100 * height)));
 // The log list fills the space above the quick-send and control panels
viewsCache.get("clv_mainlog").vw.setHeight((int) ((100d / 100 * height) - (viewsCache.get("pnl_logcntrl").vw.getHeight()) - (viewsCache.get("pnl_quicksend").vw.getHeight())));
// The list's top is zero, so its height is also its bottom edge. With height 800, a control panel
// 120 high and a quick-send panel 100 high, the list gets 580, the quick-send panel starts at 580
// and the control panel at 680, ending exactly at 800.
viewsCache.get("pnl_quicksend").vw.setLeft((int) ((0*width)));
viewsCache.get("pnl_quicksend").vw.setWidth((int) ((100d / 100 * width) - ((0*width))));
viewsCache.get("pnl_quicksend").vw.setTop((int) ((viewsCache.get("clv_mainlog").vw.getHeight())));
// With width 411 this button starts at (int) 8.22 = 8 and is (int) (57.54 - 8.22) = 49 wide. Its
// right edge therefore lands at 57, not 57.54, and every pair here truncates the same way.
viewsCache.get("btn_datatypeselect").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("btn_datatypeselect").vw.setWidth((int) ((14d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("edtxt_datasend").vw.setLeft((int) ((15d / 100 * width)));
viewsCache.get("edtxt_datasend").vw.setWidth((int) ((65d / 100 * width) - ((15d / 100 * width))));
viewsCache.get("btn_senddata").vw.setLeft((int) ((68d / 100 * width)));
viewsCache.get("btn_senddata").vw.setWidth((int) ((98d / 100 * width) - ((68d / 100 * width))));
viewsCache.get("lbl_sendtolbl").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("lbl_sendtolbl").vw.setWidth((int) ((35d / 100 * width) - ((2d / 100 * width))));
viewsCache.get("chckbx_sendto_a").vw.setLeft((int) ((35d / 100 * width)));
viewsCache.get("chckbx_sendto_a").vw.setWidth((int) ((55d / 100 * width) - ((35d / 100 * width))));
viewsCache.get("chckbx_sendto_b").vw.setLeft((int) ((55d / 100 * width)));
viewsCache.get("chckbx_sendto_b").vw.setWidth((int) ((80d / 100 * width) - ((55d / 100 * width))));
viewsCache.get("pnl_logcntrl").vw.setLeft((int) ((0*width)));
viewsCache.get("pnl_logcntrl").vw.setWidth((int) ((100d / 100 * width) - ((0*width))));
// Reads the quick-send panel's top as set above, so this line has to follow that assignment.
viewsCache.get("pnl_logcntrl").vw.setTop((int) ((viewsCache.get("pnl_quicksend").vw.getTop()) + (viewsCache.get("pnl_quicksend").vw.getHeight())));
viewsCache.get("btn_startlog").vw.setLeft((int) (((2d / 100 * width))));
viewsCache.get("btn_startlog").vw.setWidth((int) ((32d / 100 * width) - (2d / 100 * width)));
viewsCache.get("btn_stoplog").vw.setLeft((int) ((35d / 100 * width)));
viewsCache.get("btn_stoplog").vw.setWidth((int) ((65d / 100 * width) - ((35d / 100 * width))));
viewsCache.get("btn_clrlog").vw.setLeft((int) ((68d / 100 * width)));
viewsCache.get("btn_clrlog").vw.setWidth((int) ((98d / 100 * width) - ((68d / 100 * width))));
// These labels and spinners receive left and width only, so their vertical positions inside the
// control panel are the scaled values.
viewsCache.get("lbl_incdatalabel2").vw.setLeft((int) ((3d / 100 * width)));
viewsCache.get("lbl_incdatalabel2").vw.setWidth((int) ((48d / 100 * width) - ((3d / 100 * width))));
viewsCache.get("spnr_showrecortrans").vw.setLeft((int) ((1d / 100 * width)));
viewsCache.get("spnr_showrecortrans").vw.setWidth((int) ((45d / 100 * width) - ((1d / 100 * width))));
viewsCache.get("lbl_incdatalabel").vw.setLeft((int) ((48d / 100 * width)));
viewsCache.get("lbl_incdatalabel").vw.setWidth((int) ((72d / 100 * width) - ((48d / 100 * width))));
viewsCache.get("spnr_incdatatype").vw.setLeft((int) ((45d / 100 * width)));
viewsCache.get("spnr_incdatatype").vw.setWidth((int) ((72d / 100 * width) - ((45d / 100 * width))));
viewsCache.get("lbl_incdatalabel3").vw.setLeft((int) ((74d / 100 * width)));
viewsCache.get("lbl_incdatalabel3").vw.setWidth((int) ((98d / 100 * width) - ((74d / 100 * width))));
viewsCache.get("lbl_transferedbytesize2").vw.setLeft((int) ((72d / 100 * width)));
viewsCache.get("lbl_transferedbytesize2").vw.setWidth((int) ((98d / 100 * width) - ((72d / 100 * width))));

}
}
