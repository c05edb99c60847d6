/*
 * Sets the horizontal bounds of the TCP client form: the base panel, three full-width config
 * panels, and the labels, edit fields, button and checkbox inside them. Labels start at 2% of
 * Width, fields are indented to 4%, and only left and width change, so vertical placement stays as
 * it already is. Every name must exist in the views map, or the null lookup ends the method with a
 * NullPointerException.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tcpclient {

public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map itemTemplates, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
// horizontal positions are fractions of the parent width
views.get("pnl_base").vw.setLeft((int)(0d * Width));
views.get("pnl_base").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_config1").vw.setLeft((int)(0d * Width));
views.get("pnl_config1").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_tcpclientiplabel").vw.setLeft((int)(0.02d * Width));
views.get("lbl_tcpclientiplabel").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("lbl_tcpclientip").vw.setLeft((int)(0.04d * Width));
views.get("lbl_tcpclientip").vw.setWidth((int)(0.65d * Width - 0.04d * Width));
// The refresh button begins at 65%, the exact right edge of the client IP text, so the two abut.
// With Width 1000 the text covers 40 to 650 and the button covers 650 to 950.
views.get("btn_tcprefreshclientip").vw.setLeft((int)(0.65d * Width));
views.get("btn_tcprefreshclientip").vw.setWidth((int)(0.95d * Width - 0.65d * Width));
views.get("lbl_tcpremoteserverportlabel").vw.setLeft((int)(0.02d * Width));
views.get("lbl_tcpremoteserverportlabel").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_tcpremoteserverport").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_tcpremoteserverport").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("lbl_hostlabel").vw.setLeft((int)(0.02d * Width));
views.get("lbl_hostlabel").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_host").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_host").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("pnl_config2").vw.setLeft((int)(0d * Width));
views.get("pnl_config2").vw.setWidth((int)(1d * Width - 0d * Width));
// The checkbox and the interval label span 2 to 98% with no indent, while the interval field
// starts at the usual 4%.
views.get("chckbx_autoreconnect").vw.setLeft((int)(0.02d * Width));
views.get("chckbx_autoreconnect").vw.setWidth((int)(0.98d * Width - 0.02d * Width));
views.get("lbl_reconnectinterval").vw.setLeft((int)(0.02d * Width));
views.get("lbl_reconnectinterval").vw.setWidth((int)(0.98d * Width - 0.02d * Width));
views.get("edtxt_reconnectinterval").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_reconnectinterval").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("pnl_config3").vw.setLeft((int)(0d * Width));
views.get("pnl_config3").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_connectionstring").vw.setLeft((int)(0.02d * Width));
views.get("lbl_connectionstring").vw.setWidth((int)(0.98d * Width - 0.02d * Width));
views.get("edtxt_connectionstring").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_connectionstring").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
// The hint keeps equal 5% margins on both sides.
views.get("lbl_tcpclienthintlabel").vw.setLeft((int)(0.05d * Width));
views.get("lbl_tcpclienthintlabel").vw.setWidth((int)(0.95d * Width - 0.05d * Width));
}
}
