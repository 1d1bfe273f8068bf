package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

/**
 * Button handler that quits the app. When exitsec is "CM_logo", quitting waits for confirmation in
 * the CM exit dialog.
 */
class ExitClickListener implements DialogInterface.OnClickListener{

	private final Activity act;
	ExitClickListener(Activity act){
		this.act = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (PaymentJoy.exitsec.equals("CM_logo")) {
			FALog.i(">> exitsec:" + PaymentJoy.exitsec);
			PaymentJoy.mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GameInterface.exit(PaymentJoy.mActivity,
							new GameInterface.GameExitCallback() {

								@Override
								public void onConfirmExit() {
									// 用户选择确认退出
									try {
										Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
										// A missing SdkAPI class or a failed log is printed, and
										// the exit still goes ahead.
										SdkAPI.addOnlineLog();
									} catch (Exception e) {

										e.printStackTrace();

									}
									act.finish();
									System.exit(0);
								}

								@Override
								public void onCancelExit() {
								}

							});
				}
			});
		} else {
			try {
				Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
				SdkAPI.addOnlineLog();
			} catch (Exception e) {

				e.printStackTrace();

			}
			// Mobile data is switched off only when isopennet is set. The CM path skips this step.
			if (PaymentJoy.isopennet) {
				PaymentJoy.setMobileData(false);
				PaymentJoy.isopennet = false;
			}
			act.finish();
			System.exit(0);

		}

	}

}
