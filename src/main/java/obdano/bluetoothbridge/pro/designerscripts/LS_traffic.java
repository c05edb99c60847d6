/*
 * Lays out the traffic screen: a log area that fills the whole space, a quick-send row, a send-to
 * list and a row of log controls. LS_general sets left and width from Width for each view, and
 * also sets pnl_log_lv2's top and height from Height. The top of pnl_logcntrl is taken from
 * pnl_quicksend's top plus height. This method leaves pnl_quicksend's top and height unchanged, so
 * the result depends on the values that panel already holds.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_traffic {

	public static void LS_general(BA ba, View activity, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewPanelLabels, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.300);
// pnl_log_lv2 is the only view here given both axes from fractions: 0 to Width across and 0 to
// Height down.
customListViewPanelLabels.get("pnl_log_lv2").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_log_lv2").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("pnl_log_lv2").vw.setTop((int)((Height)*(0.000)));customListViewPanelLabels.get("pnl_log_lv2").vw.setHeight((int)((Height)*(1.000)-((Height)*(0.000))));
customListViewPanelLabels.get("pnl_quicksend").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_quicksend").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
// Quick-send row: selector 0.02–0.14, text field 0.15–0.65, send button 0.68–0.98. At Width 1000
// their widths are 120, 500 and 300.
customListViewPanelLabels.get("btn_datatypeselect").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("btn_datatypeselect").vw.setWidth((int)((Width)*(0.140)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_datasend").vw.setLeft((int)((Width)*(0.150)));customListViewPanelLabels.get("edtxt_datasend").vw.setWidth((int)((Width)*(0.650)-((Width)*(0.150))));
customListViewPanelLabels.get("btn_senddata").vw.setLeft((int)((Width)*(0.680)));customListViewPanelLabels.get("btn_senddata").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.680))));
customListViewPanelLabels.get("lbl_sendtolbl").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_sendtolbl").vw.setWidth((int)((Width)*(0.200)-((Width)*(0.020))));
// The send-to list starts at 0.20, where lbl_sendtolbl ends, and runs to the right edge.
customListViewPanelLabels.get("clv_sendto").vw.setLeft((int)((Width)*(0.200)));customListViewPanelLabels.get("clv_sendto").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.200))));
customListViewPanelLabels.get("pnl_logcntrl").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_logcntrl").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
// Log controls sit directly below the quick-send panel
customListViewPanelLabels.get("pnl_logcntrl").vw.setTop((int)(((customListViewPanelLabels.get("pnl_quicksend").vw.getTop())+(customListViewPanelLabels.get("pnl_quicksend").vw.getHeight()))));
// The three log buttons span 0.02–0.32, 0.35–0.65 and 0.68–0.98, each 30% wide with 3% gaps. At
// Width 1000 each is 300 px wide.
customListViewPanelLabels.get("btn_startlog").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("btn_startlog").vw.setWidth((int)((Width)*(0.320)-((Width)*(0.020))));
customListViewPanelLabels.get("btn_stoplog").vw.setLeft((int)((Width)*(0.350)));customListViewPanelLabels.get("btn_stoplog").vw.setWidth((int)((Width)*(0.650)-((Width)*(0.350))));
customListViewPanelLabels.get("btn_clrlog").vw.setLeft((int)((Width)*(0.680)));customListViewPanelLabels.get("btn_clrlog").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.680))));
// lbl_incdatalabel2 (0.03–0.48) and spnr_showrecortrans (0.01–0.45) cover overlapping spans, as do
// lbl_incdatalabel and spnr_incdatatype. Only left and width are set for them, so their vertical
// separation comes from their existing tops.
customListViewPanelLabels.get("lbl_incdatalabel2").vw.setLeft((int)((Width)*(0.030)));customListViewPanelLabels.get("lbl_incdatalabel2").vw.setWidth((int)((Width)*(0.480)-((Width)*(0.030))));
customListViewPanelLabels.get("spnr_showrecortrans").vw.setLeft((int)((Width)*(0.010)));customListViewPanelLabels.get("spnr_showrecortrans").vw.setWidth((int)((Width)*(0.450)-((Width)*(0.010))));
customListViewPanelLabels.get("lbl_incdatalabel").vw.setLeft((int)((Width)*(0.480)));customListViewPanelLabels.get("lbl_incdatalabel").vw.setWidth((int)((Width)*(0.720)-((Width)*(0.480))));
customListViewPanelLabels.get("spnr_incdatatype").vw.setLeft((int)((Width)*(0.450)));customListViewPanelLabels.get("spnr_incdatatype").vw.setWidth((int)((Width)*(0.720)-((Width)*(0.450))));
// The right column runs to 0.98, with the label starting at 0.74 and the byte-size value at 0.72.
customListViewPanelLabels.get("lbl_incdatalabel3").vw.setLeft((int)((Width)*(0.740)));customListViewPanelLabels.get("lbl_incdatalabel3").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.740))));
customListViewPanelLabels.get("lbl_transferedbytesize").vw.setLeft((int)((Width)*(0.720)));customListViewPanelLabels.get("lbl_transferedbytesize").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.720))));

}
}
