// Stand-in for the carrier billing SDK, which is not rebuilt here: billing answers unpaid unless a
// test sets paid, and exit asks with a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Set by tests alone. */
	public static boolean paid;

	/** Bills one charge index; true when it is paid. */
	public static boolean doBilling(int index) {
		return paid;
	}

	public static void exit(Activity act, final GameExitCallback callback) {
		new AlertDialog.Builder(act).setCancelable(false).setMessage("确定退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
