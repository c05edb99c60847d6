/*
 * Lays out a USB connection screen by setting each named view's position as a percentage of the
 * given width and height. It first scales all views, then sets the horizontal extent of the
 * panels, the device row, a two-column grid of setting labels and spinners, a list label and a
 * connect button. Most views keep whatever top and height they already had, and only the connect
 * button is placed vertically.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_usbconnect_layout {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The rate is set before scaleAll so that the scaling step uses it.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// designer script variables are kept as strings and parsed back where used
String labelRight = BA.NumberToString((48d / 100 * width));
// With width 1000 this is "520", leaving a 4% gap between the label column and the spinner column.
String spinnerLeft = BA.NumberToString((52d / 100 * width));
// Each width is the right edge minus the left edge, so this panel spans 0% to 100% and fills the
// whole screen.
views.get("pnl_lv2_usbconnect").vw.setLeft((int)((0d / 100 * width)));
views.get("pnl_lv2_usbconnect").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("pnl_lv2_usbconnect").vw.setTop((int)((0d / 100 * height)));
views.get("pnl_lv2_usbconnect").vw.setHeight((int)((100d / 100 * height) - (0d / 100 * height)));
views.get("pnl_lv3usbconnecttop").vw.setLeft((int)((0d / 100 * width)));
views.get("pnl_lv3usbconnecttop").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("pnl_lv3_usbconnectparam").vw.setLeft((int)((0d / 100 * width)));
views.get("pnl_lv3_usbconnectparam").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
// With width 1000 this label spans 20 to 300, giving a width of 280.
views.get("lbl_usbdevicelabel").vw.setLeft((int)((2d / 100 * width)));
views.get("lbl_usbdevicelabel").vw.setWidth((int)((30d / 100 * width) - (2d / 100 * width)));
views.get("lbl_usbdevicename").vw.setLeft((int)((4d / 100 * width)));
views.get("lbl_usbdevicename").vw.setWidth((int)((60d / 100 * width) - (4d / 100 * width)));
views.get("btn_usbdetectdevices").vw.setLeft((int)((65d / 100 * width)));
views.get("btn_usbdetectdevices").vw.setWidth((int)((95d / 100 * width) - (65d / 100 * width)));
views.get("lbl_usbidlabel").vw.setLeft((int)((5d / 100 * width)));
// Each setting label runs from 5% to labelRight, so with width 1000 it is 430 wide.
views.get("lbl_usbidlabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
views.get("lbl_baudlabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_baudlabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
views.get("lbl_databitslabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_databitslabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
views.get("lbl_paritylabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_paritylabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
views.get("lbl_stopbitslabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_stopbitslabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
views.get("lbl_flowctrllabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_flowctrllabel").vw.setWidth((int)((Double.parseDouble(labelRight)) - (5d / 100 * width)));
// Each spinner runs from spinnerLeft to 95%, so with width 1000 it is also 430 wide, matching the
// labels.
views.get("spnr_devid").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_devid").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("spnr_baud").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_baud").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("spnr_databits").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_databits").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("spnr_parity").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_parity").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("spnr_stopbits").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_stopbits").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("spnr_flowctrl").vw.setLeft((int)((Double.parseDouble(spinnerLeft))));
views.get("spnr_flowctrl").vw.setWidth((int)((95d / 100 * width) - (Double.parseDouble(spinnerLeft))));
views.get("lbl_usbsupportedlistlabel").vw.setLeft((int)((5d / 100 * width)));
views.get("lbl_usbsupportedlistlabel").vw.setWidth((int)((95d / 100 * width) - (5d / 100 * width)));
// The button spans 20% to 80%, which centres it horizontally.
views.get("btn_usbconnect").vw.setLeft((int)((20d / 100 * width)));
views.get("btn_usbconnect").vw.setWidth((int)((80d / 100 * width) - (20d / 100 * width)));
// The top is 96% of the height minus the button's current height, so its bottom edge sits at 96%.
// With height 800 and a button 60 high, the top is 708.
views.get("btn_usbconnect").vw.setTop((int)((96d / 100 * height) - (views.get("btn_usbconnect").vw.getHeight())));
}
}
