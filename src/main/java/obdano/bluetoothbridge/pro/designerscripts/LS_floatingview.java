/*
 * Lays out a floating panel inset 5% from each edge of the parent, with top and bottom bars
 * matching its width and a list view filling the height between them. It then centres a half-width
 * action button in the bottom bar. The bar heights are not set here, so their existing values
 * drive the list height.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_floatingview {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props,
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// For width 1000 and height 800, the base is 900 by 720 with its corner at (50, 40).
views.get("pnl_base").vw.setLeft((int) (0.05*width));
views.get("pnl_base").vw.setWidth((int) (0.95*width-(0.05*width)));
views.get("pnl_base").vw.setTop((int) (0.05*height));
views.get("pnl_base").vw.setHeight((int) (0.95*height-(0.05*height)));
views.get("pnl_top").vw.setWidth(views.get("pnl_base").vw.getWidth());
views.get("pnl_bottom").vw.setWidth(views.get("pnl_base").vw.getWidth());
// The top is the base height minus the bar height, with no base top added.
views.get("pnl_bottom").vw.setTop((int) (views.get("pnl_base").vw.getHeight()-views.get("pnl_bottom").vw.getHeight()));
views.get("clv").vw.setLeft((int) (0));
views.get("clv").vw.setTop((int) (views.get("pnl_top").vw.getHeight()));
views.get("clv").vw.setWidth((int) (views.get("pnl_base").vw.getWidth()));
views.get("clv").vw.setHeight((int) (views.get("pnl_base").vw.getHeight()-views.get("pnl_top").vw.getHeight()-views.get("pnl_bottom").vw.getHeight()));
views.get("lbl_top").vw.setWidth((int) (views.get("pnl_top").vw.getWidth()));
// The button takes half the bar width and is centred: a 900-wide bar gives a 450-wide button at
// left 225.
views.get("btn_action").vw.setWidth((int) (views.get("pnl_bottom").vw.getWidth()/2.0));
views.get("btn_action").vw.setLeft((int) ((views.get("pnl_bottom").vw.getWidth()-views.get("btn_action").vw.getWidth())/2.0));
}
}
