/*
 * Lays out an info panel in two columns, with labels on the left half of the parent width and two
 * buttons on the right between 55% and 98%. Apart from pinning pnl_base to the top, only
 * horizontal bounds change, so heights and other tops keep their existing values.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_bridgeinfo {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_base").vw.setTop((int) (0*height));
// For width 1000 the button starts at 550 and is 430 wide, ending at 980.
views.get("btn_autostart").vw.setLeft((int) ((0.4+0.15)*width));
views.get("btn_autostart").vw.setWidth((int) (0.98*width-((0.4+0.15)*width)));
views.get("btn_showlog").vw.setLeft((int) ((0.4+0.15)*width));
views.get("btn_showlog").vw.setWidth((int) (0.98*width-((0.4+0.15)*width)));
views.get("lbl_transferedbytesizelabel").vw.setLeft((int) (0.02*width));
views.get("lbl_transferedbytesizelabel").vw.setWidth((int) (0.5*width-(0.02*width)));
// Value labels start at 4%, just right of their captions at 2%, and both end at the middle of the
// width.
views.get("lbl_transferedbytesize").vw.setLeft((int) (0.04*width));
views.get("lbl_transferedbytesize").vw.setWidth((int) (0.5*width-(0.04*width)));
views.get("lbl_autostart").vw.setLeft((int) (0.02*width));
views.get("lbl_autostart").vw.setWidth((int) (0.5*width-(0.02*width)));
views.get("lbl_autostartendis").vw.setLeft((int) (0.04*width));
views.get("lbl_autostartendis").vw.setWidth((int) (0.5*width-(0.04*width)));
}
}
