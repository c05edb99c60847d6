/*
 * Lays out the characteristic selection screen: a fixed-height bar, an info panel with name, MAC,
 * icon and help in columns, and below it both an Rx/Tx entry panel and the characteristics list,
 * which start at the same top. Vertical positions chain from the bar downward, so the bar and info
 * panel must be placed before the views beneath read their top and height.
 */
package obdano.bluetoothbridge.pro.designerscripts;

public class LS_blesetcharacteristic_layout {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues layoutValue, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Positions and sizes the layout's views relative to the available width and height.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnl_lv2_blecharacteristicselect").vw.setLeft((int) (0.0 * width));
views.get("pnl_lv2_blecharacteristicselect").vw.setWidth((int) (1.00 * width - 0.0 * width));
views.get("pnl_lv2_blecharacteristicselect").vw.setTop((int) (0.0 * height));
views.get("pnl_lv2_blecharacteristicselect").vw.setHeight((int) (1.00 * height - 0.0 * height));
views.get("pnl_bleconnectbar").vw.setLeft((int) (0.00 * width));
views.get("pnl_bleconnectbar").vw.setWidth((int) (1.0 * width));
// 40dip bar height
views.get("pnl_bleconnectbar").vw.setHeight((int) (40.0 * scale));
views.get("lbl_bleconnecttitle").vw.setLeft((int) (0.04 * width));
views.get("lbl_bleconnecttitle").vw.setWidth((int) (0.7 * width - 0.04 * width));
views.get("btn_bleconnecttop").vw.setLeft((int) (0.8 * width));
views.get("btn_bleconnecttop").vw.setWidth((int) (1.00 * width - 0.80 * width));
// Runs after the bar height is set, so the button matches it; with scale 3 both are 120 pixels.
views.get("btn_bleconnecttop").vw.setHeight(views.get("pnl_bleconnectbar").vw.getHeight());
views.get("pnl_blecharacteristicselecttop").vw.setTop((int) (views.get("pnl_bleconnectbar").vw.getTop()+views.get("pnl_bleconnectbar").vw.getHeight()));
views.get("pnl_blecharacteristicselecttop").vw.setLeft((int) (0.0 * width));
views.get("pnl_blecharacteristicselecttop").vw.setWidth((int) (1.00 * width - 0.0 * width));
// Each caption label starts at 0.02 or 0.50 of the width and its value label is inset by another
// 0.02, so with width 1000 the name caption begins at 20 and the name itself at 40.
views.get("lbl_bledevicenamelabel").vw.setLeft((int) (0.02 * width));
views.get("lbl_bledevicenamelabel").vw.setWidth((int) (0.5 * width - 0.02 * width));
views.get("lbl_bledevicename").vw.setLeft((int) (0.04 * width));
views.get("lbl_bledevicename").vw.setWidth((int) (0.48 * width - 0.04 * width));
views.get("lbl_bledevicemaclabel").vw.setLeft((int) (0.50 * width));
views.get("lbl_bledevicemaclabel").vw.setWidth((int) (0.98 * width - 0.50 * width));
views.get("lbl_bledevicemac").vw.setLeft((int) (0.52 * width));
views.get("lbl_bledevicemac").vw.setWidth((int) (0.98 * width - 0.52 * width));
views.get("lbl_bleiconlabel").vw.setLeft((int) (0.50 * width));
views.get("lbl_bleiconlabel").vw.setWidth((int) (0.7 * width - 0.5 * width));
views.get("lbl_bleicon").vw.setLeft((int) (0.52 * width));
views.get("lbl_bleicon").vw.setWidth((int) (0.65 * width - 0.52 * width));
views.get("lbl_blehint").vw.setLeft((int) (0.02 * width));
views.get("lbl_blehint").vw.setWidth((int) (0.48 * width - 0.02 * width));
views.get("lbl_bleservicecnt").vw.setLeft((int) (0.04 * width));
views.get("lbl_bleservicecnt").vw.setWidth((int) (0.48 * width - 0.04 * width));
views.get("lbl_blehelplabel").vw.setLeft((int) (0.74 * width));
views.get("lbl_blehelplabel").vw.setWidth((int) (0.98 * width - 0.74 * width));
// Only the image's left edge is set; its width stays at the auto-scaled value.
views.get("imgvw_blehelp").vw.setLeft((int) (0.76 * width));
views.get("chckbx_rxtxselect").vw.setLeft((int) (0.02 * width));
views.get("chckbx_rxtxselect").vw.setWidth((int) (0.98 * width - 0.02 * width));
// Placed directly under the info panel, at the same top later given to the characteristics list.
views.get("pnl_rxtxselect").vw.setTop((int) (views.get("pnl_blecharacteristicselecttop").vw.getTop()+views.get("pnl_blecharacteristicselecttop").vw.getHeight()));
views.get("pnl_rxtxselect").vw.setLeft((int) (0.0 * width));
views.get("pnl_rxtxselect").vw.setWidth((int) (1.00 * width - 0.0 * width));
// Rx and Tx labels share the same narrow column from 0.02 to 0.10 and the edit fields take 0.10 to
// 0.98, so with width 1000 each field starts at 100 and is 880 wide.
views.get("lbl_rx").vw.setLeft((int) (0.02 * width));
views.get("lbl_rx").vw.setWidth((int) ((0.1 * width) - (0.02 * width)));
views.get("lbl_tx").vw.setLeft((int) (0.02 * width));
views.get("lbl_tx").vw.setWidth((int) ((0.1 * width) - (0.02 * width)));
views.get("edtxt_rxchar").vw.setLeft((int) (0.1 * width));
views.get("edtxt_rxchar").vw.setWidth((int) ((0.98 * width) - (0.1 * width)));
views.get("edtxt_txchar").vw.setLeft((int) (0.1 * width));
views.get("edtxt_txchar").vw.setWidth((int) ((0.98 * width) - (0.1 * width)));
views.get("btn_confirm").vw.setLeft((int) (0.72 * width));
views.get("btn_confirm").vw.setWidth((int) ((0.98 * width) - (0.72 * width)));
views.get("clv_blecharacteristics").vw.setTop((int) (views.get("pnl_blecharacteristicselecttop").vw.getTop()+views.get("pnl_blecharacteristicselecttop").vw.getHeight()));
views.get("clv_blecharacteristics").vw.setLeft((int) (0.0 * width));
views.get("clv_blecharacteristics").vw.setWidth((int) (1.00 * width - 0.0 * width));
// Height is what remains after the bar and info panel; with height 1200, a 120-pixel bar and a
// 300-pixel info panel, the list is 780 tall.
views.get("clv_blecharacteristics").vw.setHeight((int) (1.00 * height - views.get("pnl_blecharacteristicselecttop").vw.getHeight() - views.get("pnl_bleconnectbar").vw.getHeight()));
return;
}
}
