/*
 * Moves a dialog window vertically to suit the stored window display style, by changing the y
 * offset in the window's layout params and handing them back to the window manager.
 * adjustProgressDialogPosition reads the style and the screen height, then uses a y of 0 for
 * "fullScreen" and minus a quarter of the height for "normalScreen" or when no style is stored.
 * adjustDialogListPosition applies the same step to each showing dialog in a list. In
 * local-diagnosis mode nothing is moved.
 */
package com.mibevik.util;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.mibevik.entity.Constant;
import com.mibevik.expeditionphone.WindowDisplayPreferenceUtil;

import java.util.List;

public class DisplayUtils {

	public static void displayProgressDialogInFullScreenCenter(Dialog dlg,
			int displayHeight) {
		if (dlg == null) {
			return;
		}

		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.y = 0; // 新位置Y坐标
		// updateViewLayout needs the decor view to be attached already, so callers show the dialog
		// before adjusting it.
		window.getWindowManager().updateViewLayout(window.getDecorView(), lp); // 刷新顯示
	}
	
	public static void displayProgressDialogInHalfScreenCenter(Dialog dlg,
			int displayHeight) {
		if (dlg == null) {
			return;
		}

		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Integer division, e.g. a 1281-pixel height gives 1281 / 4 = 320, so y becomes -320.
		lp.y = - displayHeight / 4; // 新位置Y坐标
		window.getWindowManager().updateViewLayout(window.getDecorView(), lp); // 刷新顯示
	}

	/**
	 * 调整进度对话框Dialog的位置 ==》保证Dialog处在用户指定的风格形式下的中间位置处
	 */
	public static void adjustProgressDialogPosition(Dialog progressDlg) {
		// Local-diagnosis mode keeps every dialog where the system placed it.
		if(Constant.isLocalDiag){
			return;
		}
		if (progressDlg == null) {
			return;
		}

		String displayStyle = WindowDisplayPreferenceUtil
				.getWindowDisplayStyle();

		Window window = progressDlg.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		// Height in pixels of the default display in its current orientation.
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayHeight = dm.heightPixels;

		// No stored style falls back to the half-screen offset, while a style other than the two
		// known values leaves the dialog where it is.
		if (displayStyle != null) {
			if ("fullScreen"
					.equals(displayStyle)) {
				displayProgressDialogInFullScreenCenter(progressDlg, displayHeight);
			} else if ("normalScreen"
					.equals(displayStyle)) {
				displayProgressDialogInHalfScreenCenter(progressDlg,
						displayHeight);
			}
		} else {
			displayProgressDialogInHalfScreenCenter(progressDlg, displayHeight);
		}
	}

	public static void adjustDialogListPosition(List<Dialog> progressDialogList) {
		if (progressDialogList == null) {
			return;
		}

		if (progressDialogList.size() == 0) {
			return;
		}

		for (int i = 0; i < progressDialogList.size(); i++) {
			Dialog progressDlg = progressDialogList.get(i);
			// Null and hidden entries are skipped, so only dialogs already on screen are
			// repositioned.
			if (progressDlg != null && progressDlg.isShowing()) {
				adjustProgressDialogPosition(progressDlg);
			}
		}
	}
}
