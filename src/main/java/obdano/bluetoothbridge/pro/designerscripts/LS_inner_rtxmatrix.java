/*
 * Splits a panel into a horizontal scroll view of fixed scaled height at the top and a panel
 * filling the remaining height beneath it, with a hint label inset 5% on each side. The height of
 * pnl_innerbase is read but not set here.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_inner_rtxmatrix {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_innerbase").vw.setLeft((int) (0*0.8*width));
views.get("pnl_innerbase").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("hscrlvw_matrix").vw.setLeft((int) (0*0.8*width));
views.get("hscrlvw_matrix").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("hscrlvw_matrix").vw.setTop((int) (0*0.8*width));
// The subtracted term is 0, so the height is 200 scaled; with scale 2 it is 400.
views.get("hscrlvw_matrix").vw.setHeight((int) (scale*200.0-(0*0.8*width)));
views.get("pnl_under").vw.setTop((int) (views.get("hscrlvw_matrix").vw.getHeight()));
// An inner base 600 tall leaves 200 for pnl_under. The result is not clamped, so a base shorter
// than the scroll view gives a negative height.
views.get("pnl_under").vw.setHeight((int) (views.get("pnl_innerbase").vw.getHeight()-views.get("hscrlvw_matrix").vw.getHeight()));
views.get("pnl_under").vw.setLeft((int) (0*0.8*width));
views.get("pnl_under").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("lbl_hint").vw.setLeft((int) (0.05*width));
views.get("lbl_hint").vw.setWidth((int) (0.95*width-(0.05*width)));
}
}
