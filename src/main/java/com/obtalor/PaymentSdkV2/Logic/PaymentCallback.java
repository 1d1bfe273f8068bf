package com.obtalor.PaymentSdkV2.Logic;

/**
 * Receives a result: the game's own callback, or the SDK's handlers of a charge or an exit.
 */
public abstract class PaymentCallback {

	public abstract void onCallback(int resultCode, String message, String json);
}
