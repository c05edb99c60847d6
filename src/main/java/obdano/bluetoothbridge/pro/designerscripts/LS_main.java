/*
 * Sizes the eight top-level page panels of the main layout so that each one covers the whole Width
 * by Height area it is given. A single static method looks up each panel by name in the views map.
 * For each panel it sets left and top to zero and width and height to the full dimensions. The
 * panels therefore stack exactly on top of one another, and nothing here decides which one is
 * visible. Every name must be present in the map, or the lookup returns null and the method throws
 * a NullPointerException.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main {

/**
 * Each bound is a fraction of Width or Height computed in double arithmetic and truncated by the
 * int cast. With the fractions 0 and 1 the results are exact: for example, Width 1080 gives left 0
 * and width 1080.
 */
public static void LS_general(BA ba, View rootPanel, LayoutValues LV, Map itemTemplates, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// The rate is set before any view is positioned, and every layout method in this package uses the
// same 0.3.
LayoutBuilder.setScaleRate(0.3d);
// every page panel fills the whole screen (0 to 100% of width and height)
views.get("pnl_connectionoverview").vw.setLeft((int)(0d * Width));
views.get("pnl_connectionoverview").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_connectionoverview").vw.setTop((int)(0d * Height));
views.get("pnl_connectionoverview").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_settings").vw.setLeft((int)(0d * Width));
views.get("pnl_settings").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_settings").vw.setTop((int)(0d * Height));
views.get("pnl_settings").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_log").vw.setLeft((int)(0d * Width));
views.get("pnl_log").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_log").vw.setTop((int)(0d * Height));
views.get("pnl_log").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_activationpage").vw.setLeft((int)(0d * Width));
views.get("pnl_activationpage").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_activationpage").vw.setTop((int)(0d * Height));
views.get("pnl_activationpage").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_autostartlog").vw.setLeft((int)(0d * Width));
views.get("pnl_autostartlog").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_autostartlog").vw.setTop((int)(0d * Height));
views.get("pnl_autostartlog").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_rtxmatrix").vw.setLeft((int)(0d * Width));
views.get("pnl_rtxmatrix").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_rtxmatrix").vw.setTop((int)(0d * Height));
views.get("pnl_rtxmatrix").vw.setHeight((int)(1d * Height - 0d * Height));
views.get("pnl_appmode").vw.setLeft((int)(0d * Width));
views.get("pnl_appmode").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_appmode").vw.setTop((int)(0d * Height));
views.get("pnl_appmode").vw.setHeight((int)(1d * Height - 0d * Height));
// The list of panels ends here, and any panel not named in this method keeps whatever bounds it
// already had.
views.get("pnl_usbselect").vw.setLeft((int)(0d * Width));
views.get("pnl_usbselect").vw.setWidth((int)(1d * Width - 0d * Width));
views.get("pnl_usbselect").vw.setTop((int)(0d * Height));
views.get("pnl_usbselect").vw.setHeight((int)(1d * Height - 0d * Height));
}
}
