/*
 * Lays out a bridge status row with caption and value labels on the left, a square phone image
 * near the right edge, and a direction spinner and a button in the right part. Positions are
 * fractions of the parent width. Only pnl_base gets a top, and the image is the only view given a
 * height.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_bridgeview {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_base").vw.setTop((int) (0*height));
views.get("lbl_bridgelabel").vw.setLeft((int) (0.02*width));
views.get("lbl_bridgelabel").vw.setWidth((int) (0.5*width-(0.02*width)));
views.get("lbl_bridgename").vw.setLeft((int) (0.04*width));
views.get("lbl_bridgename").vw.setWidth((int) (0.98*width-(0.04*width)));
views.get("imgvw_phone").vw.setLeft((int) (0.85*width));
views.get("imgvw_phone").vw.setWidth((int) (0.95*width-(0.85*width)));
// Copies the width set just above into the height to keep the image square, so this line must
// follow that setWidth. For width 1000 the image spans 850 to 950, giving 100 by 100.
views.get("imgvw_phone").vw.setHeight(views.get("imgvw_phone").vw.getWidth());
views.get("lbl_statuslabel").vw.setLeft((int) (0.02*width));
views.get("lbl_statuslabel").vw.setWidth((int) (0.25*width-(0.02*width)));
views.get("lbl_status").vw.setLeft((int) (0.04*width));
views.get("lbl_status").vw.setWidth((int) (0.5*width-(0.04*width)));
views.get("lbl_directionlabel").vw.setLeft((int) (0.52*width));
views.get("lbl_directionlabel").vw.setWidth((int) (0.98*width-(0.52*width)));
views.get("spnr_bridgedir").vw.setLeft((int) (0.52*width));
views.get("spnr_bridgedir").vw.setWidth((int) (0.98*width-(0.52*width)));
views.get("btn_rtx").vw.setLeft((int) (0.55*width));
views.get("btn_rtx").vw.setWidth((int) (0.98*width-(0.55*width)));
}
}
