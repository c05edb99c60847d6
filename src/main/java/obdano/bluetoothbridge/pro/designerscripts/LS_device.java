/*
 * Lays out a device row with name and status labels on the left, a square symbol image near the
 * right edge, and a task button from 55% to 98% of the width. Apart from the image height, only
 * horizontal bounds change.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_device {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("lbl_dvclabel").vw.setLeft((int) (0.02*width));
views.get("lbl_dvclabel").vw.setWidth((int) (0.7*width-(0.02*width)));
views.get("lbl_dvcname").vw.setLeft((int) (0.04*width));
views.get("lbl_dvcname").vw.setWidth((int) (0.98*width-(0.04*width)));
views.get("imgvw_dvcsymbol").vw.setLeft((int) (0.85*width));
views.get("imgvw_dvcsymbol").vw.setWidth((int) (0.95*width-(0.85*width)));
// The height copies the width set just above, so the image stays square: for width 1000 it is 100
// by 100 at left 850.
views.get("imgvw_dvcsymbol").vw.setHeight(views.get("imgvw_dvcsymbol").vw.getWidth());
views.get("lbl_statuslabel").vw.setLeft((int) (0.02*width));
views.get("lbl_statuslabel").vw.setWidth((int) (0.25*width-(0.02*width)));
views.get("lbl_status").vw.setLeft((int) (0.04*width));
views.get("lbl_status").vw.setWidth((int) (0.5*width-(0.04*width)));
views.get("btn_task").vw.setLeft((int) (0.55*width));
views.get("btn_task").vw.setWidth((int) (0.98*width-(0.55*width)));
}
}
