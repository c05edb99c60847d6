/*
 * Positions the views of a BLE services management screen with pixel arithmetic on the given
 * width, height and scale. It has a 320x480 method, a 480x320 method, and a general method that
 * fills the area with the base panel. In both variant methods a device-info panel and a
 * characteristics list are placed relative to each other by reading geometry set by earlier
 * statements. A second panel holds rx/tx labels and fields plus a confirm button. Reordering
 * statements that read another view's edges changes where that view ends up.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

// Designer script of the BLE services management layout: a portrait variant, a landscape variant and the general part.
public class LS_bleservicesmanagement{

/**
 * Stacks pnl_conn_config1, the characteristics list and pnl_conn_config2 from top to bottom, each
 * spanning the full width.
 */
public static void LS_320x480_1 (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_conn_config1").vw.setLeft((int)(50d/100*width*0));
views.get("pnl_conn_config1").vw.setWidth((int)(50d/100*width*2-(50d/100*width*0)));
views.get("lbl_bledevicenamelabel").vw.setLeft((int)(2d/100*width));
views.get("lbl_bledevicenamelabel").vw.setWidth((int)(50d/100*width*1-(2d/100*width)));
views.get("lbl_bledevicename").vw.setLeft((int)(4d/100*width));
views.get("lbl_bledevicename").vw.setWidth((int)(50d/100*width*0.96-(4d/100*width)));
views.get("lbl_bledevicemaclabel").vw.setLeft((int)(50d/100*width*1));
views.get("lbl_bledevicemaclabel").vw.setWidth((int)(98d/100*width-(50d/100*width*1)));
// The MAC value is indented from 1.04 to 1.96 half-widths. At width 320 that is 166.4 to 313.6,
// giving a left of 166 and a width of 147.
views.get("lbl_bledevicemac").vw.setLeft((int)(50d/100*width*1.04));
views.get("lbl_bledevicemac").vw.setWidth((int)(50d/100*width*1.96-(50d/100*width*1.04)));
views.get("chckbx_autoreconnect").vw.setLeft((int)(views.get("lbl_bledevicename").vw.getLeft()));
views.get("chckbx_autoreconnect").vw.setWidth((int)(98d/100*width-(4d/100*width)));
// The rx method label uses the name label's column, and the spinner uses the MAC label's column
// from 50% to 98% of the width.
views.get("lbl_rxmethod").vw.setLeft((int)(views.get("lbl_bledevicenamelabel").vw.getLeft()));
views.get("lbl_rxmethod").vw.setWidth((int)(50d/100*width*0.96-(2d/100*width)));
views.get("spnr_rxmethod").vw.setLeft((int)(views.get("lbl_bledevicemaclabel").vw.getLeft()));
views.get("spnr_rxmethod").vw.setWidth((int)(98d/100*width-(50d/100*width*1)));
views.get("clv_blecharacteristics").vw.setTop((int)(views.get("pnl_conn_config1").vw.getTop()+views.get("pnl_conn_config1").vw.getHeight()));
// Height is scale*100, so it follows the scale argument rather than the screen size; at scale 2 it
// is 200.
views.get("clv_blecharacteristics").vw.setHeight((int)(scale*100d));
views.get("clv_blecharacteristics").vw.setLeft((int)(views.get("pnl_conn_config1").vw.getLeft()));
views.get("clv_blecharacteristics").vw.setWidth((int)(views.get("pnl_conn_config1").vw.getWidth()));
// Uses the list's top and height just set above, so pnl_conn_config2 starts exactly where the list
// ends.
views.get("pnl_conn_config2").vw.setTop((int)(views.get("clv_blecharacteristics").vw.getTop()+views.get("clv_blecharacteristics").vw.getHeight()));
views.get("pnl_conn_config2").vw.setLeft((int)(views.get("pnl_conn_config1").vw.getLeft()));
views.get("pnl_conn_config2").vw.setWidth((int)(views.get("pnl_conn_config1").vw.getWidth()));
views.get("lbl_rx").vw.setLeft((int)(views.get("lbl_bledevicenamelabel").vw.getLeft()));
// The rx label spans 2% to 10% of the width and the edit fields start at 10%, so labels and fields
// meet without overlap. lbl_tx copies this width, so it must follow.
views.get("lbl_rx").vw.setWidth((int)(10d/100*width-(2d/100*width)));
views.get("lbl_tx").vw.setLeft((int)(views.get("lbl_bledevicenamelabel").vw.getLeft()));
views.get("lbl_tx").vw.setWidth((int)(views.get("lbl_rx").vw.getWidth()));
views.get("edtxt_rxchar").vw.setLeft((int)(10d/100*width));
views.get("edtxt_rxchar").vw.setWidth((int)(98d/100*width-(10d/100*width)));
views.get("edtxt_txchar").vw.setLeft((int)(views.get("edtxt_rxchar").vw.getLeft()));
views.get("edtxt_txchar").vw.setWidth((int)(98d/100*width-(10d/100*width)));
// Spans one fifth to four fifths of the width: at width 320, left 64 and width 256 - 64 = 192.
views.get("btn_confirm").vw.setLeft((int)(20d/100*width*1));
views.get("btn_confirm").vw.setWidth((int)(20d/100*width*4-(20d/100*width*1)));
return;
}
/**
 * Puts both config panels in the left half and the characteristics list in the right half.
 */
public static void LS_480x320_1 (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_conn_config1").vw.setLeft((int)(50d/100*width*0));
views.get("pnl_conn_config1").vw.setWidth((int)(50d/100*width*1-(50d/100*width*0)));
views.get("lbl_bledevicenamelabel").vw.setLeft((int)(1d/100*width));
views.get("lbl_bledevicenamelabel").vw.setWidth((int)(25d/100*width-(1d/100*width)));
views.get("lbl_bledevicename").vw.setLeft((int)(2d/100*width));
views.get("lbl_bledevicename").vw.setWidth((int)(24d/100*width-(2d/100*width)));
views.get("lbl_bledevicemaclabel").vw.setLeft((int)(25d/100*width));
views.get("lbl_bledevicemaclabel").vw.setWidth((int)(49d/100*width-(25d/100*width)));
views.get("lbl_bledevicemac").vw.setLeft((int)(26d/100*width));
views.get("lbl_bledevicemac").vw.setWidth((int)(49d/100*width-(26d/100*width)));
views.get("pnl_conn_config2").vw.setLeft((int)(views.get("pnl_conn_config1").vw.getLeft()));
views.get("pnl_conn_config2").vw.setWidth((int)(views.get("pnl_conn_config1").vw.getWidth()));
// The top is pnl_conn_config1's height, not its top plus height. This lands directly under that
// panel only when it sits at top 0; the next statement gives pnl_conn_config2 the rest of the
// height.
views.get("pnl_conn_config2").vw.setTop((int)(views.get("pnl_conn_config1").vw.getHeight()));
views.get("pnl_conn_config2").vw.setHeight((int)(100d/100*height*1-(views.get("pnl_conn_config1").vw.getHeight())));
views.get("lbl_rx").vw.setLeft((int)(views.get("lbl_bledevicenamelabel").vw.getLeft()));
views.get("lbl_rx").vw.setWidth((int)(5d/100*width-(1d/100*width)));
views.get("lbl_tx").vw.setLeft((int)(views.get("lbl_bledevicenamelabel").vw.getLeft()));
views.get("lbl_tx").vw.setWidth((int)(views.get("lbl_rx").vw.getWidth()));
views.get("edtxt_rxchar").vw.setLeft((int)(5d/100*width));
views.get("edtxt_rxchar").vw.setWidth((int)(49d/100*width-(5d/100*width)));
views.get("edtxt_txchar").vw.setLeft((int)(views.get("edtxt_rxchar").vw.getLeft()));
views.get("edtxt_txchar").vw.setWidth((int)(49d/100*width-(5d/100*width)));
// Half of a fifth is 10% of the width, and the button runs to 40%: at width 480, left 48 and width
// 192 - 48 = 144.
views.get("btn_confirm").vw.setLeft((int)(20d/100*width*.5));
views.get("btn_confirm").vw.setWidth((int)(20d/100*width*2-(20d/100*width*0.5)));
// Keeps the button 4% of the height above the bottom of pnl_conn_config2
views.get("btn_confirm").vw.setTop((int)(views.get("pnl_conn_config2").vw.getHeight()-100d/100*height*0.04-views.get("btn_confirm").vw.getHeight()));
views.get("clv_blecharacteristics").vw.setLeft((int)(50d/100*width));
views.get("clv_blecharacteristics").vw.setWidth((int)(100d/100*width-(50d/100*width)));
// The list's top is not set in this variant, so it keeps the top it already has while its height
// follows scale.
views.get("clv_blecharacteristics").vw.setHeight((int)(scale*100d));
return;
}
/**
 * Makes pnl_base_connect cover the whole given width and height starting at 0,0.
 */
public static void LS_general (BA ba, View view, LayoutValues values, Map userData,
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("pnl_base_connect").vw.setLeft((int)(100d/100*width*0));
views.get("pnl_base_connect").vw.setWidth((int)(100d/100*width*1-(100d/100*width*0)));
views.get("pnl_base_connect").vw.setTop((int)(100d/100*height*0));
views.get("pnl_base_connect").vw.setHeight((int)(100d/100*height*1-(100d/100*height*0)));
return;
}
}
