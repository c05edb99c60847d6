/*
 * Sets the horizontal bounds of a settings layout's views as fractions of the parent width, and
 * stacks the hint panel under the config panel. Views are fetched by name from the map, so a name
 * missing from it makes get return null and the call throws.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_bluetoothsocket {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Both expressions reduce to left 0 and the full parent width.
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_config1").vw.setLeft((int) (0*0.8*width));
views.get("pnl_config1").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
// Inset from 2% to 98% of the width: for width 400 that is left 8 and width 384.
views.get("chckbx_keeplistening").vw.setLeft((int) (0.02*width));
views.get("chckbx_keeplistening").vw.setWidth((int) (0.98*width-(0.02*width)));
// Reads pnl_config1's top and height as they already stand, since neither is set here.
views.get("pnl_hint").vw.setTop((int) (views.get("pnl_config1").vw.getTop()+views.get("pnl_config1").vw.getHeight()));
views.get("pnl_hint").vw.setLeft((int) (0*0.8*width));
views.get("pnl_hint").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("lbl_hint").vw.setLeft((int) (0.02*width));
views.get("lbl_hint").vw.setWidth((int) (0.98*width-(0.02*width)));
}
}
