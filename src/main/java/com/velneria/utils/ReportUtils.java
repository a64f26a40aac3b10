/*
 * Maps a report type code to its logo, either as a drawable resource for an ImageView or as a PNG
 * address under the app's current path for sharing. Codes equal to types R, A, X or T get their
 * own logo. Anything else gets the Golo logo, except that the share address falls back to the
 * configured logo_url when the code is empty.
 */
package com.velneria.utils;

import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.StringUtils;

public class ReportUtils {

	public static void setReportLogo(ImageView img, String logo) {
		// A null view is ignored, so callers need no null check.
		if (img == null) {
			return;
		}
		img.setImageResource(getReportLogo(logo));
	}
	
	public static int getReportLogo(String logo) {
		int logoResid = R.drawable.six_golo_report_logo;
		if (!StringUtils.isEmpty(logo)) {
			if (ReportItem.Type.R.getType().equals(logo)) {
				logoResid = R.drawable.six_rrd_report_logo;
			} else if (ReportItem.Type.A.getType().equals(logo)) {
				logoResid = R.drawable.six_ait_report_logo;
			} else if (ReportItem.Type.X.getType().equals(logo)) {
				logoResid = R.drawable.six_x431_report_logo;
			} else if (ReportItem.Type.T.getType().equals(logo)) {
				logoResid = R.drawable.six_x431_remote_report_logo;
			}
		}
		return logoResid;
	}
	
	public static String getShareReportLogoUrl(String logo) {
		if (StringUtils.isEmpty(logo)) {
			return ApplicationConfig.appInfo.logo_url;
		}
		// Example: a code equal to type X's value gives curPath + "/icon/report/X-431.png", and an
		// unmatched non-empty code gives "/icon/report/G-golo.png".
		StringBuilder builder = new StringBuilder(ApplicationConfig.appInfo.curPath);
		builder.append("/icon/report/");
		if (ReportItem.Type.R.getType().equals(logo)) {
			builder.append("R-rrd");
		} else if (ReportItem.Type.A.getType().equals(logo)) {
			builder.append("A-ait");
		} else if (ReportItem.Type.X.getType().equals(logo)) {
			builder.append("X-431");
		} else if (ReportItem.Type.T.getType().equals(logo)) {
			builder.append("T-431");
		} else {
			builder.append("G-golo");
		}
		builder.append(".png");
		return builder.toString();
	}
}
