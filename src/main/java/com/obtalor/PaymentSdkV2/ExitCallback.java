package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

/**
 * Handles the exit result. 100 exits, through the CM exit dialog when exitsec is "CM_logo". 103
 * shows this SDK's own confirm dialog.
 */
class ExitCallback extends PaymentCallback
{
	private final Activity act;
	ExitCallback(Activity act){
		this.act = act;
	}

	@Override
	public void onCallback(int resultCode, String message, String json) {
		FALog.i(resultCode + "|" + message);

		switch (resultCode) {
		case 100:

			if (PaymentJoy.exitsec.equals("CM_logo")) {
				// The CM exit dialog is shown from the UI thread.
				PaymentJoy.mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						GameInterface
								.exit(PaymentJoy.mActivity,
										new GameInterface.GameExitCallback() {

											@Override
											public void onConfirmExit() {
												// 用户选择确认退出
												try {
													// If the SdkAPI class cannot be loaded, the
													// exception is caught and the online log is skipped.
													Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
													FALog.i("exit 1");
													SdkAPI.addOnlineLog();
													FALog.i("exit 2");
												} catch (Exception e) {
													FALog.i("exit error");
													e.printStackTrace();
													// On failure the app closes here. System.exit does
													// not return, so the lines after the catch are not
													// run.
													act.finish();
													
													System.exit(0);
												}
												FALog.i("exit 3");
												
												FALog.i("exit 6");
												act.finish();
												FALog.i("exit 7");
												System.exit(0);
												FALog.i("exit 8");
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
					FALog.i("exit 1");
					SdkAPI.addOnlineLog();
					FALog.i("exit 2");
				} catch (Exception e) {

					// A logging failure does not stop the exit below.
					e.printStackTrace();

				}
				FALog.i("exit 3");
				
				FALog.i("exit 6");
				act.finish();
				FALog.i("exit 7");
				System.exit(0);
				FALog.i("exit 8");
			}
			break;

		case 103:

			// The dialog is not cancelable and ignores outside touches, so only its two buttons
			// close it.
			AlertDialog alertDialog = new AlertDialog.Builder(act)
					.setCancelable(false).setTitle("退出")
					.setMessage("是否确定退出？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							act.finish();
							
							System.exit(0);
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			break;
		}
	}
	
}
