/*
 * Sizes the log entry base panel and the log list to the full parent width and a fixed height of
 * 150 times Scale, for example 300 pixels when Scale is 2.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainlog {

public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map itemTemplates, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
// log entry height scaled by the device scale
views.get("pnl_logbase").vw.setHeight((int)(150d * Scale));
views.get("clv_log").vw.setHeight((int)(150d * Scale));
// full width
views.get("pnl_logbase").vw.setLeft((int)(0d * Width));
views.get("pnl_logbase").vw.setWidth((int)(1d * Width - 0d * Width));
// The list gets exactly the same horizontal bounds as the base panel, so the two line up edge to
// edge.
views.get("clv_log").vw.setLeft((int)(0d * Width));
views.get("clv_log").vw.setWidth((int)(1d * Width - 0d * Width));
}
}
