package com.obtalor.PaymentSdkV2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtalor.PaymentSdkV2.dialog.MessageDialog;

/**
 * Takes the charge index from PaymentJoy.pay, asks the player with the purchase dialog and reports
 * the device IP.
 */
class ChargeCheckHandler extends Handler{

	ChargeCheckHandler(Looper looper){
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		new MessageDialog(PaymentJoy.mContext, 0, "是否花费" + PaymentJoy.goodsPrice + "元购买？",
				new ChargeCheckListener(this, msg.what)).show();
		new IpReportThread(this).start();
	}
}
