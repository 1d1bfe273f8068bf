package com.obtalor.PaymentSdkV2.listener;

public interface CheckCodeListener {

	void onResult(boolean confirmed);
}
