/*
 * Places the views of the UDP socket settings screen across the width as fractions of Width, then
 * moves the hint label to just below the config panel. Each view is found by name in the
 * customListViewPanelLabels map and given a left edge and a width equal to the right fraction
 * minus the left fraction, times Width. The hint label's top is computed from
 * pnl_tcpclientconfig's top plus its height, as read at that moment. This method does not change
 * that panel's vertical values.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_udpsocket {

	public static void LS_general(BA ba, View activity, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewPanelLabels, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.300);
// Both panels span the full width, 0 to 1.
customListViewPanelLabels.get("pnl_lv2_udpsocket").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_lv2_udpsocket").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("pnl_tcpclientconfig").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_tcpclientconfig").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("lbl_udpsocketlocaliplabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpsocketlocaliplabel").vw.setWidth((int)((Width)*(0.650)-((Width)*(0.020))));
customListViewPanelLabels.get("lbl_udpsocketlocalip").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("lbl_udpsocketlocalip").vw.setWidth((int)((Width)*(0.650)-((Width)*(0.040))));
// The refresh button starts at 0.65, where the local IP value ends: at Width 1000 it gets left 650
// and width 300.
customListViewPanelLabels.get("btn_udpsocketrefreship").vw.setLeft((int)((Width)*(0.650)));customListViewPanelLabels.get("btn_udpsocketrefreship").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.650))));
customListViewPanelLabels.get("lbl_udpsocketremoteiplabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpsocketremoteiplabel").vw.setWidth((int)((Width)*(0.500)-((Width)*(0.020))));
// Entry fields are indented to 0.04, past their labels at 0.02, and end at 0.98.
customListViewPanelLabels.get("edtxt_udpsocketremoteip").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpsocketremoteip").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("lbl_udpsocketremoteportlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpsocketremoteportlabel").vw.setWidth((int)((Width)*(0.500)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_udpsocketremoteport").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpsocketremoteport").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("lbl_udpsocketlocalportlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpsocketlocalportlabel").vw.setWidth((int)((Width)*(0.500)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_udpsocketlocalport").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpsocketlocalport").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
// The hint is inset 0.05–0.95: at Width 1000 it gets left 50 and width 900. Any code that resizes
// pnl_tcpclientconfig must run before the vertical move that follows, since that move reads the
// panel's current values.
customListViewPanelLabels.get("lbl_tcpclienthintlabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_tcpclienthintlabel").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.050))));
// Hint label sits directly below the config panel
customListViewPanelLabels.get("lbl_tcpclienthintlabel").vw.setTop((int)(((customListViewPanelLabels.get("pnl_tcpclientconfig").vw.getTop())+(customListViewPanelLabels.get("pnl_tcpclientconfig").vw.getHeight()))));

}
}
