/*
 * Positions the views of the TCP server settings screen across the width, using a fraction of
 * Width for each view. LS_general looks up each view by name in the customListViewPanelLabels map
 * and sets its left edge and its width. The width is the right fraction times Width minus the left
 * fraction times Width. Only horizontal placement is set from Width here, so vertical positions
 * stay as the views already have them. The statements run once in order, and no state is carried
 * between them beyond the scale rate set first.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds only the static layout method and has no fields, so nothing is kept between calls.
 */
public class LS_tcpserver {

	/**
	 * Each name must be present in the map: if get returns null, the chained vw access throws, and
	 * the method stops part way with the earlier views already moved. The int casts truncate
	 * toward zero, and left and width are truncated separately. With Width 1080, lbl_tcpserverip
	 * gets left 43 (from 43.2) and width 658 (from 702 − 43.2), so its right edge lands at 701
	 * rather than 702.
	 */
	public static void LS_general(BA ba, View activity, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewPanelLabels, int Width, int Height, float Scale) throws Exception{
// Set before any view is placed, with the same 0.3 rate as the other layout scripts here.
LayoutBuilder.setScaleRate(0.300);
// Full-width panels span the fractions 0 to 1, so at Width 1080 they get left 0 and width 1080.
customListViewPanelLabels.get("pnl_base").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_base").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("pnl_config1").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_config1").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("lbl_tcpserveriplabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_tcpserveriplabel").vw.setWidth((int)((Width)*(0.500)-((Width)*(0.020))));
// The IP value ends at 0.65, exactly where the refresh button begins, so the two share an edge
// with no gap between them.
customListViewPanelLabels.get("lbl_tcpserverip").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("lbl_tcpserverip").vw.setWidth((int)((Width)*(0.650)-((Width)*(0.040))));
// The button spans 0.65 to 0.95: at Width 1000 that is left 650 and width 300.
customListViewPanelLabels.get("btn_tcprefreship").vw.setLeft((int)((Width)*(0.650)));customListViewPanelLabels.get("btn_tcprefreship").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.650))));
customListViewPanelLabels.get("lbl_tcpserverportlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_tcpserverportlabel").vw.setWidth((int)((Width)*(0.500)-((Width)*(0.020))));
// The port field starts at 0.04, indented 2% past its label at 0.02. The bind IP, UDP and timeout
// fields below repeat the same indent.
customListViewPanelLabels.get("edtxt_tcpserverport").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_tcpserverport").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("pnl_config2").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_config2").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("spnr_bindoptions").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("spnr_bindoptions").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_bindip").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_bindip").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("pnl_allowconnectionoverwrite").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_allowconnectionoverwrite").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
// The client count label ends at 0.70 where its spinner starts. At Width 1000 the label is 680
// wide and the spinner, from 700 to 980, is 280 wide.
customListViewPanelLabels.get("lbl_clientcountlimitlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_clientcountlimitlabel").vw.setWidth((int)((Width)*(0.700)-((Width)*(0.020))));
customListViewPanelLabels.get("spnr_clientcountlimit").vw.setLeft((int)((Width)*(0.700)));customListViewPanelLabels.get("spnr_clientcountlimit").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.700))));
customListViewPanelLabels.get("lbl_connectionoverwritelabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_connectionoverwritelabel").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("spnr_connectionovewrite").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("spnr_connectionovewrite").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("pnl_udpbroadcast").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_udpbroadcast").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("spnr_udpaddressacquisition").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("spnr_udpaddressacquisition").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("lbl_udpbroadcastiplabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpbroadcastiplabel").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_udpbroadcastip").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpbroadcastip").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("chckbx_allowudpbroadcast").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("chckbx_allowudpbroadcast").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("lbl_udpbroadcastdatalabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpbroadcastdatalabel").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_udpbroadcastdata").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpbroadcastdata").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("lbl_udpbroadcastportlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_udpbroadcastportlabel").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_udpbroadcastport").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_udpbroadcastport").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
customListViewPanelLabels.get("pnl_clienttimeout").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_clienttimeout").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("chckbx_clienttimeout").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("chckbx_clienttimeout").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("lbl_clienttimeoutlabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_clienttimeoutlabel").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.020))));
customListViewPanelLabels.get("edtxt_clienttimeout").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("edtxt_clienttimeout").vw.setWidth((int)((Width)*(0.980)-((Width)*(0.040))));
// The hint is inset 5% on each side: at Width 1000 it gets left 50 and width 900.
customListViewPanelLabels.get("lbl_hint").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_hint").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.050))));

}
}
