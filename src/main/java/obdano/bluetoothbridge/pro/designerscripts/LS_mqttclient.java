/*
 * Sets the horizontal bounds of the MQTT client configuration form: the base panel, four
 * full-width config panels, and the labels, edit fields, spinners, button and checkbox inside
 * them. Each view's left edge and width are fractions of Width. Labels start at 2%, their input
 * fields are indented to 4%, and most fields reach 95% or 98%. Only left and width are written, so
 * tops and heights keep whatever values the views already have. A name missing from the views map
 * makes the lookup return null, and the method then throws a NullPointerException.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mqttclient {

public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map itemTemplates, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
// horizontal positions are fractions of the parent width
views.get("pnl_base").vw.setLeft((int)(0d * Width));
views.get("pnl_base").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_config1").vw.setLeft((int)(0d * Width));
views.get("pnl_config1").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_iplabel").vw.setLeft((int)(0.02d * Width));
views.get("lbl_iplabel").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("lbl_ip").vw.setLeft((int)(0.04d * Width));
views.get("lbl_ip").vw.setWidth((int)(0.65d * Width - 0.04d * Width));
// The button starts exactly at 65%, where the IP text ends, so the two sit edge to edge, and
// widening the IP text past 0.65 would make them overlap.
views.get("btn_refreship").vw.setLeft((int)(0.65d * Width));
views.get("btn_refreship").vw.setWidth((int)(0.95d * Width - 0.65d * Width));
views.get("lbl_hostlabel").vw.setLeft((int)(0.02d * Width));
views.get("lbl_hostlabel").vw.setWidth((int)(0.45d * Width - 0.02d * Width));
views.get("edtxt_host").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_host").vw.setWidth((int)(0.95d * Width - 0.04d * Width));
views.get("lbl_port").vw.setLeft((int)(0.02d * Width));
views.get("lbl_port").vw.setWidth((int)(0.45d * Width - 0.02d * Width));
views.get("edtxt_port").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_port").vw.setWidth((int)(0.95d * Width - 0.04d * Width));
views.get("lbl_protocol").vw.setLeft((int)(0.02d * Width));
views.get("lbl_protocol").vw.setWidth((int)(0.45d * Width - 0.02d * Width));
// The protocol spinner spans 4 to 35%, while the QoS label and spinner start at 52% and 54%, which
// leaves at least 17% of Width between the two groups.
views.get("spnr_protocol").vw.setLeft((int)(0.04d * Width));
views.get("spnr_protocol").vw.setWidth((int)(0.35d * Width - 0.04d * Width));
views.get("lbl_qos").vw.setLeft((int)(0.52d * Width));
views.get("lbl_qos").vw.setWidth((int)(0.95d * Width - 0.52d * Width));
views.get("spnr_qos").vw.setLeft((int)(0.54d * Width));
views.get("spnr_qos").vw.setWidth((int)(0.85d * Width - 0.54d * Width));
views.get("pnl_config2").vw.setLeft((int)(0d * Width));
views.get("pnl_config2").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_clientid").vw.setLeft((int)(0.02d * Width));
views.get("lbl_clientid").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_clientid").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_clientid").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("pnl_config3").vw.setLeft((int)(0d * Width));
views.get("pnl_config3").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_publishtopic").vw.setLeft((int)(0.02d * Width));
views.get("lbl_publishtopic").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_publishtopic").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_publishtopic").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("lbl_subscribetopic").vw.setLeft((int)(0.02d * Width));
views.get("lbl_subscribetopic").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_subscribetopic").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_subscribetopic").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("chckbx_retained").vw.setLeft((int)(0.02d * Width));
views.get("chckbx_retained").vw.setWidth((int)(0.98d * Width - 0.02d * Width));
views.get("pnl_config4").vw.setLeft((int)(0d * Width));
views.get("pnl_config4").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("lbl_username").vw.setLeft((int)(0.02d * Width));
views.get("lbl_username").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_username").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_username").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
views.get("lbl_password").vw.setLeft((int)(0.02d * Width));
views.get("lbl_password").vw.setWidth((int)(0.5d * Width - 0.02d * Width));
views.get("edtxt_password").vw.setLeft((int)(0.04d * Width));
views.get("edtxt_password").vw.setWidth((int)(0.98d * Width - 0.04d * Width));
// The hint keeps equal 5% margins on both sides.
views.get("lbl_hint").vw.setLeft((int)(0.05d * Width));
views.get("lbl_hint").vw.setWidth((int)(0.95d * Width - 0.05d * Width));
}
}
