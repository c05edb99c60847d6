/*
 * Lays out the USB serial settings screen as two stacked config panels with a supported-list label
 * below them. LS_general first derives two shared boundaries: the end of the label column at 48%
 * of Width and the start of the control column at 52%. It then places the device row, the five
 * serial-setting labels and their spinners. Finally it chains vertical positions so that each
 * panel or label starts where the one above it ends. The vertical steps depend on order:
 * pnl_usbconnectconfig2 is moved before lbl_usbsupportedlistlabel reads its top.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_usbserial {

	public static void LS_general(BA ba, View activity, LayoutValues LV, Map Props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewPanelLabels, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.300);
// Labels end at 48% of the width, controls start at 52%
String LableSectionEnd = BA.NumberToString((Width)*(0.480));
// Both boundaries are held as strings from BA.NumberToString and turned back into doubles with
// Double.parseDouble at each use. Every serial label and spinner below therefore shares the same
// two edges.
String ControlSectionStart = BA.NumberToString((Width)*(0.520));
customListViewPanelLabels.get("pnl_base").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_base").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
customListViewPanelLabels.get("pnl_usbconnectconfig1").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_usbconnectconfig1").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
// Device row: label 0.02–0.30, name 0.04–0.60, id label 0.65–0.95, id value 0.67–0.95.
customListViewPanelLabels.get("lbl_usbdevicelabel").vw.setLeft((int)((Width)*(0.020)));customListViewPanelLabels.get("lbl_usbdevicelabel").vw.setWidth((int)((Width)*(0.300)-((Width)*(0.020))));
customListViewPanelLabels.get("lbl_usbdevicename").vw.setLeft((int)((Width)*(0.040)));customListViewPanelLabels.get("lbl_usbdevicename").vw.setWidth((int)((Width)*(0.600)-((Width)*(0.040))));
customListViewPanelLabels.get("lbl_usbidlabel").vw.setLeft((int)((Width)*(0.650)));customListViewPanelLabels.get("lbl_usbidlabel").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.650))));
customListViewPanelLabels.get("lbl_devid").vw.setLeft((int)((Width)*(0.670)));customListViewPanelLabels.get("lbl_devid").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.670))));
// The top is config1's top plus its height, taken as they stand because this method does not move
// config1 vertically. With top 0 and height 200, config2 starts at 200.
customListViewPanelLabels.get("pnl_usbconnectconfig2").vw.setTop((int)(((customListViewPanelLabels.get("pnl_usbconnectconfig1").vw.getTop())+(customListViewPanelLabels.get("pnl_usbconnectconfig1").vw.getHeight()))));
customListViewPanelLabels.get("pnl_usbconnectconfig2").vw.setLeft((int)((Width)*(0.000)));customListViewPanelLabels.get("pnl_usbconnectconfig2").vw.setWidth((int)((Width)*(1.000)-((Width)*(0.000))));
// Labels run from 0.05 to the label boundary: at Width 1000 that is left 50 and width 480 − 50 =
// 430.
customListViewPanelLabels.get("lbl_baudlabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_baudlabel").vw.setWidth((int)((Double.parseDouble(LableSectionEnd))-((Width)*(0.050))));
customListViewPanelLabels.get("lbl_databitslabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_databitslabel").vw.setWidth((int)((Double.parseDouble(LableSectionEnd))-((Width)*(0.050))));
customListViewPanelLabels.get("lbl_paritylabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_paritylabel").vw.setWidth((int)((Double.parseDouble(LableSectionEnd))-((Width)*(0.050))));
customListViewPanelLabels.get("lbl_stopbitslabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_stopbitslabel").vw.setWidth((int)((Double.parseDouble(LableSectionEnd))-((Width)*(0.050))));
customListViewPanelLabels.get("lbl_flowctrllabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_flowctrllabel").vw.setWidth((int)((Double.parseDouble(LableSectionEnd))-((Width)*(0.050))));
// Spinners run from the control boundary to 0.95: at Width 1000 that is left 520 and width 950 −
// 520 = 430. This matches the label width and leaves a 40 px gap between the columns.
customListViewPanelLabels.get("spnr_baud").vw.setLeft((int)(Double.parseDouble(ControlSectionStart)));customListViewPanelLabels.get("spnr_baud").vw.setWidth((int)((((Width)*(0.950)))-(Double.parseDouble(ControlSectionStart))));
customListViewPanelLabels.get("spnr_databits").vw.setLeft((int)(Double.parseDouble(ControlSectionStart)));customListViewPanelLabels.get("spnr_databits").vw.setWidth((int)((((Width)*(0.950)))-(Double.parseDouble(ControlSectionStart))));
customListViewPanelLabels.get("spnr_parity").vw.setLeft((int)(Double.parseDouble(ControlSectionStart)));customListViewPanelLabels.get("spnr_parity").vw.setWidth((int)((((Width)*(0.950)))-(Double.parseDouble(ControlSectionStart))));
customListViewPanelLabels.get("spnr_stopbits").vw.setLeft((int)(Double.parseDouble(ControlSectionStart)));customListViewPanelLabels.get("spnr_stopbits").vw.setWidth((int)((((Width)*(0.950)))-(Double.parseDouble(ControlSectionStart))));
customListViewPanelLabels.get("spnr_flowctrl").vw.setLeft((int)(Double.parseDouble(ControlSectionStart)));customListViewPanelLabels.get("spnr_flowctrl").vw.setWidth((int)((((Width)*(0.950)))-(Double.parseDouble(ControlSectionStart))));
// This must stay after the move of pnl_usbconnectconfig2 above, since it reads that panel's new
// top. Run earlier, it would place the label against the old position.
customListViewPanelLabels.get("lbl_usbsupportedlistlabel").vw.setTop((int)(((customListViewPanelLabels.get("pnl_usbconnectconfig2").vw.getTop())+(customListViewPanelLabels.get("pnl_usbconnectconfig2").vw.getHeight()))));
customListViewPanelLabels.get("lbl_usbsupportedlistlabel").vw.setLeft((int)((Width)*(0.050)));customListViewPanelLabels.get("lbl_usbsupportedlistlabel").vw.setWidth((int)((Width)*(0.950)-((Width)*(0.050))));

}
}
