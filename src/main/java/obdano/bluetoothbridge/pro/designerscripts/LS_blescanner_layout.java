/*
 * Lays out a BLE scanner screen for the given width and height. All views are first scaled as a
 * group, then most get a left edge and width as fractions of the screen width. Two views are
 * placed from other views' current sizes, so their lines must stay after the lines that set those
 * sizes.
 */
package obdano.bluetoothbridge.pro.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_blescanner_layout {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		// Scaling runs first, so the explicit left and width values set below replace the scaled
		// ones for those views.
		LayoutBuilder.scaleAll(views);
		views.get("pnl_lv2_blescanner").vw.setLeft((int)((0)*(width)));
		views.get("pnl_lv2_blescanner").vw.setWidth((int)((1)*(width) - (0)*(width)));
		views.get("pnl_lv2_blescanner").vw.setTop((int)((0)*(height)));
		views.get("pnl_lv2_blescanner").vw.setHeight((int)((1)*(height) - (0)*(height)));
		views.get("pnl_lv3_blescannertop").vw.setLeft((int)((0)*(width)));
		views.get("pnl_lv3_blescannertop").vw.setWidth((int)((1)*(width) - (0)*(width)));
		// Fractions span from left to right edge: with width 1000, left is 20 and width is 300 -
		// 20 = 280. The int cast truncates.
		views.get("lbl_bledevicelabel").vw.setLeft((int)((0.02d)*(width)));
		views.get("lbl_bledevicelabel").vw.setWidth((int)((0.3d)*(width) - (0.02d)*(width)));
		// This spans 60% to 98% of the width: left 600 and width 380 for a width of 1000.
		views.get("btn_blescan").vw.setLeft((int)((0.6d)*(width)));
		views.get("btn_blescan").vw.setWidth((int)((0.98d)*(width) - (0.6d)*(width)));
		// Place the progress bar directly to the left of the scan button
		views.get("prgrsbr_scan").vw.setLeft((int)(views.get("btn_blescan").vw.getLeft() - views.get("prgrsbr_scan").vw.getWidth()));
		// The name ends at 60%, where the scan button starts.
		views.get("lbl_bledevicename").vw.setLeft((int)((0.04d)*(width)));
		views.get("lbl_bledevicename").vw.setWidth((int)((0.6d)*(width) - (0.04d)*(width)));
		views.get("lbl_blestatuslabel").vw.setLeft((int)((0.02d)*(width)));
		views.get("lbl_blestatuslabel").vw.setWidth((int)((0.3d)*(width) - (0.02d)*(width)));
		views.get("lbl_blestatus").vw.setLeft((int)((0.04d)*(width)));
		views.get("lbl_blestatus").vw.setWidth((int)((0.6d)*(width) - (0.04d)*(width)));
		// This uses the same column as the scan button.
		views.get("btn_readinfo").vw.setLeft((int)((0.6d)*(width)));
		views.get("btn_readinfo").vw.setWidth((int)((0.98d)*(width) - (0.6d)*(width)));
		// The info list fills the space below the top panel
		views.get("clv_bleinfo").vw.setHeight((int)(views.get("pnl_lv2_blescanner").vw.getHeight() - views.get("pnl_lv3_blescannertop").vw.getHeight()));
		views.get("clv_bleinfo").vw.setLeft((int)((0)*(width)));
		views.get("clv_bleinfo").vw.setWidth((int)((1)*(width) - (0)*(width)));
		views.get("lbl_service").vw.setLeft((int)((0.02d)*(width)));
		views.get("lbl_service").vw.setWidth((int)((0.3d)*(width) - (0.02d)*(width)));
		views.get("edtxt_servicelisten").vw.setLeft((int)((0.02d)*(width)));
		views.get("edtxt_servicelisten").vw.setWidth((int)((0.98d)*(width) - (0.02d)*(width)));
		views.get("lbl_characteristic").vw.setLeft((int)((0.02d)*(width)));
		views.get("lbl_characteristic").vw.setWidth((int)((0.3d)*(width) - (0.02d)*(width)));
		views.get("edtxt_charlisten").vw.setLeft((int)((0.02d)*(width)));
		views.get("edtxt_charlisten").vw.setWidth((int)((0.98d)*(width) - (0.02d)*(width)));
		// This is centered, spanning 10% to 90%, which is width 800 for a width of 1000.
		views.get("btn_blesetnotify").vw.setLeft((int)((0.1d)*(width)));
		views.get("btn_blesetnotify").vw.setWidth((int)((0.9d)*(width) - (0.1d)*(width)));
	}
}
