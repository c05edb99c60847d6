/*
 * Positions the views of a TCP server settings screen horizontally, as fractions of the screen
 * width, after LayoutBuilder's automatic scaling has run over every view in the map. Only left
 * edges and widths are assigned here, so tops and heights keep whatever the scaling step gives
 * them. Each view is looked up by its string key, so a key missing from the map makes get return
 * null and the following call fails with a NullPointerException.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import java.util.Map;

public class LS_tcpserver_layout_lv2 {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views, int width, int height, float scale) throws Exception{
// The rate is set before scaleAll so that the scaling pass uses it; the setLeft and setWidth calls
// below then replace the horizontal placement that scaling produced.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_tcpservertop").vw.setLeft((int)(0d*width));
// Each width is written as right fraction times width minus left fraction times width, so the view
// spans from its left fraction to its right fraction; for the panels that is 0 to 1, the full
// width.
views.get("pnl_tcpservertop").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("lbl_tcpserveriplabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_tcpserveriplabel").vw.setWidth((int)((0.5d) * width - (0.02d) * width));
views.get("lbl_tcpserverip").vw.setLeft((int)(0.04d*width));
views.get("lbl_tcpserverip").vw.setWidth((int)((0.65d) * width - (0.04d) * width));
// With width 1000 the IP label above spans 40 to 650, and this button starts at 650 and is 300
// wide, so the two sit side by side with no gap.
views.get("btn_tcprefreship").vw.setLeft((int)(0.65d*width));
views.get("btn_tcprefreship").vw.setWidth((int)((0.95d) * width - (0.65d) * width));
views.get("lbl_tcpserverportlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_tcpserverportlabel").vw.setWidth((int)((0.5d) * width - (0.02d) * width));
// Value fields are indented to 0.04 while their labels start at 0.02; with width 1000 this field
// starts at 40, is 940 wide and ends at 980.
views.get("edtxt_tcpserverport").vw.setLeft((int)(0.04d*width));
views.get("edtxt_tcpserverport").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("pnl_allowconnectionoverwrite").vw.setLeft((int)(0d*width));
views.get("pnl_allowconnectionoverwrite").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("lbl_clientcountlimitlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_clientcountlimitlabel").vw.setWidth((int)((0.7d) * width - (0.02d) * width));
// The label ends at 0.7 of the width exactly where this spinner begins, and the spinner runs to
// 0.98; with width 375 it gets left 262 and width 105, because the int cast truncates 262.5 and
// 105.0 toward zero.
views.get("spnr_clientcountlimit").vw.setLeft((int)(0.7d*width));
views.get("spnr_clientcountlimit").vw.setWidth((int)((0.98d) * width - (0.7d) * width));
views.get("lbl_connectionoverwritelabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_connectionoverwritelabel").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("spnr_connectionovewrite").vw.setLeft((int)(0.02d*width));
views.get("spnr_connectionovewrite").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("pnl_udpbroadcast").vw.setLeft((int)(0d*width));
views.get("pnl_udpbroadcast").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("spnr_udpaddressacquisition").vw.setLeft((int)(0.02d*width));
views.get("spnr_udpaddressacquisition").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("lbl_udpbroadcastiplabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpbroadcastiplabel").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("edtxt_udpbroadcastip").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpbroadcastip").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("chckbx_allowudpbroadcast").vw.setLeft((int)(0.02d*width));
views.get("chckbx_allowudpbroadcast").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("lbl_udpbroadcastdatalabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpbroadcastdatalabel").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("edtxt_udpbroadcastdata").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpbroadcastdata").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("lbl_udpbroadcastportlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_udpbroadcastportlabel").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("edtxt_udpbroadcastport").vw.setLeft((int)(0.04d*width));
views.get("edtxt_udpbroadcastport").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
views.get("pnl_clienttimeout").vw.setLeft((int)(0d*width));
views.get("pnl_clienttimeout").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("chckbx_clienttimeout").vw.setLeft((int)(0.02d*width));
views.get("chckbx_clienttimeout").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("lbl_clienttimeoutlabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_clienttimeoutlabel").vw.setWidth((int)((0.98d) * width - (0.02d) * width));
views.get("edtxt_clienttimeout").vw.setLeft((int)(0.04d*width));
views.get("edtxt_clienttimeout").vw.setWidth((int)((0.98d) * width - (0.04d) * width));
// The hint label is inset by 5% on both sides, so with width 1000 it spans 50 to 950.
views.get("lbl_tcphintlabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_tcphintlabel").vw.setWidth((int)((0.95d) * width - (0.05d) * width));
}
}
