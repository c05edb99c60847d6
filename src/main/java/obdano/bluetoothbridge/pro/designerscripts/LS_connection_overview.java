/*
 * Builds a full-screen page: a title bar of fixed scaled height at the top, a menu button at its
 * right end, and a scroll view filling the rest below. Later heights and tops are read from views
 * sized earlier in the method, so the order of these steps matters.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_connection_overview {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base").vw.setLeft((int) (0*0.8*width));
views.get("pnl_base").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("pnl_base").vw.setTop((int) (0*height));
views.get("pnl_base").vw.setHeight((int) ((1-0*0.8)*height-(0*height)));
views.get("pnl_titlebar").vw.setLeft((int) (0*0.8*width));
views.get("pnl_titlebar").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
// The 40 is multiplied by the scale factor, so with scale 2 the bar is 80 tall.
views.get("pnl_titlebar").vw.setHeight((int) (scale*40.0));
views.get("lbl_apptitle").vw.setLeft((int) (0.04*width));
views.get("lbl_apptitle").vw.setWidth((int) (0.7*width-(0.04*width)));
views.get("btn_showmenu").vw.setLeft((int) (0.8*width));
views.get("btn_showmenu").vw.setWidth((int) (1*width-(0.8*width)));
views.get("btn_showmenu").vw.setHeight(views.get("pnl_titlebar").vw.getHeight());
views.get("scrlvw").vw.setLeft((int) (0*0.8*width));
views.get("scrlvw").vw.setWidth((int) ((1-0*0.8)*width-(0*0.8*width)));
views.get("scrlvw").vw.setTop((int) (views.get("pnl_titlebar").vw.getHeight()));
// With height 800 and scale 2, the scroll view starts at 80 and is 720 tall.
views.get("scrlvw").vw.setHeight((int) (views.get("pnl_base").vw.getHeight()-views.get("pnl_titlebar").vw.getHeight()));
}
}
