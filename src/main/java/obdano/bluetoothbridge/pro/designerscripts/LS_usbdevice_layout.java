/*
 * Lays out a full-screen USB serial settings page after automatic scaling. An outer panel fills
 * the area and a header bar 40 times scale high sits at the top. Two configuration panels and a
 * list label are stacked one under the next, each placed at the previous view's top plus height.
 * Inside the second panel six labels form a left column and six spinners a right column, split at
 * two fractions of the width, while a connect button is anchored near the bottom edge. The
 * stacking reads values set by earlier statements, so their order matters.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_usbdevice_layout {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // split points between the label column and the spinner column
String _hs = BA.NumberToString(0.48d*width);
// Together with the first split point this leaves a gap of 4% of the width between the columns;
// with width 1000 the points are 480 and 520. Both are kept as text and parsed back with
// Double.parseDouble at every use.
String _hs2 = BA.NumberToString(0.52d*width);
views.get("pnl_lv2_usbdevice").vw.setLeft((int)(0d*width));
views.get("pnl_lv2_usbdevice").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("pnl_lv2_usbdevice").vw.setTop((int)(0d*height));
views.get("pnl_lv2_usbdevice").vw.setHeight((int)((1d) * height - (0d) * height));
views.get("pnl_top").vw.setLeft((int)(0d*width));
views.get("pnl_top").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("pnl_top").vw.setHeight((int)((40d)*scale));
views.get("lbl_title").vw.setLeft((int)(0.04d*width));
views.get("lbl_title").vw.setWidth((int)((0.7d) * width - (0.04d) * width));
views.get("btn_top").vw.setLeft((int)(0.8d*width));
views.get("btn_top").vw.setWidth((int)((1d) * width - (0.8d) * width));
views.get("btn_top").vw.setHeight((views.get("pnl_top").vw.getHeight()));
// Reads the header's top and its height set above; with header top 0 and height 80 the first
// config panel starts at 80.
views.get("pnl_usbconnectconfig1").vw.setTop((int)((views.get("pnl_top").vw.getTop()) + (views.get("pnl_top").vw.getHeight())));
views.get("pnl_usbconnectconfig1").vw.setLeft((int)(0d*width));
views.get("pnl_usbconnectconfig1").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("lbl_usbdevicelabel").vw.setLeft((int)(0.02d*width));
views.get("lbl_usbdevicelabel").vw.setWidth((int)((0.3d) * width - (0.02d) * width));
views.get("lbl_usbdevicename").vw.setLeft((int)(0.04d*width));
views.get("lbl_usbdevicename").vw.setWidth((int)((0.6d) * width - (0.04d) * width));
views.get("btn_usbdetectdevices").vw.setLeft((int)(0.65d*width));
views.get("btn_usbdetectdevices").vw.setWidth((int)((0.95d) * width - (0.65d) * width));
views.get("lbl_help").vw.setLeft((int)(0.5d*width));
views.get("lbl_help").vw.setWidth((int)((0.98d) * width - (0.5d) * width));
// The second panel starts where the first ends, using the first panel's top from the earlier line
// and its height as scaling left it.
views.get("pnl_usbconnectconfig2").vw.setTop((int)((views.get("pnl_usbconnectconfig1").vw.getTop()) + (views.get("pnl_usbconnectconfig1").vw.getHeight())));
views.get("pnl_usbconnectconfig2").vw.setLeft((int)(0d*width));
views.get("pnl_usbconnectconfig2").vw.setWidth((int)((1d) * width - (0d) * width));
views.get("lbl_usbidlabel").vw.setLeft((int)(0.05d*width));
// Each label runs from 5% of the width to the first split point; with width 1000 that gives left
// 50 and width 430.
views.get("lbl_usbidlabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("lbl_baudlabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_baudlabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("lbl_databitslabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_databitslabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("lbl_paritylabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_paritylabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("lbl_stopbitslabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_stopbitslabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("lbl_flowctrllabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_flowctrllabel").vw.setWidth((int)((Double.parseDouble(_hs)) - (0.05d) * width));
views.get("spnr_devid").vw.setLeft((int)(Double.parseDouble(_hs2)));
// Each spinner runs from the second split point to 95% of the width; with width 1000 that gives
// left 520 and width 430. Since 0.95 minus 0.52 equals 0.48 minus 0.05, both columns are equally
// wide at any width.
views.get("spnr_devid").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
views.get("spnr_baud").vw.setLeft((int)(Double.parseDouble(_hs2)));
views.get("spnr_baud").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
views.get("spnr_databits").vw.setLeft((int)(Double.parseDouble(_hs2)));
views.get("spnr_databits").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
views.get("spnr_parity").vw.setLeft((int)(Double.parseDouble(_hs2)));
views.get("spnr_parity").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
views.get("spnr_stopbits").vw.setLeft((int)(Double.parseDouble(_hs2)));
views.get("spnr_stopbits").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
views.get("spnr_flowctrl").vw.setLeft((int)(Double.parseDouble(_hs2)));
views.get("spnr_flowctrl").vw.setWidth((int)((0.95d) * width - (Double.parseDouble(_hs2))));
// The list label is chained below the second panel, so its top follows that panel's bottom edge
// whatever height the panel ends up with.
views.get("lbl_usbsupportedlistlabel").vw.setTop((int)((views.get("pnl_usbconnectconfig2").vw.getTop()) + (views.get("pnl_usbconnectconfig2").vw.getHeight())));
views.get("lbl_usbsupportedlistlabel").vw.setLeft((int)(0.05d*width));
views.get("lbl_usbsupportedlistlabel").vw.setWidth((int)((0.95d) * width - (0.05d) * width));
views.get("btn_usbconnect").vw.setLeft((int)(0.2d*width));
views.get("btn_usbconnect").vw.setWidth((int)((0.8d) * width - (0.2d) * width));
// Puts the button's bottom edge at 96% of the height using its current height; with height 1000
// and a 60-high button the top is 900.
views.get("btn_usbconnect").vw.setTop((int)((0.96d)*height-(views.get("btn_usbconnect").vw.getHeight())));
}
}
