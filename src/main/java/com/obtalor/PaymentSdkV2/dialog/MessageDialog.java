package com.obtalor.PaymentSdkV2.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

/**
 * A message with 确定 and 取消 that gives the listener true or false.
 */
public class MessageDialog {

	private final AlertDialog dialog;

	public MessageDialog(Context context, int type, String message, final CheckCodeListener listener) {
		dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onResult(true);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onResult(false);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
