package com.obtalor.PaymentSdkV2;

import android.content.Context;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.dialog.MessageDialog;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the result code of one charge attempt on currentPlatform. 100 reports success, and 101
 * and 102 report failure through PaymentConfig.InnerResult.
 */
class ChargeCallback extends PaymentCallback{
	
	private final String currentPlatform;
	private final int chargeIndex;
	ChargeCallback(String currentPlatform,int chargeIndex){
		this.currentPlatform = currentPlatform;
		this.chargeIndex = chargeIndex;
	}
	
	@Override
	public void onCallback(int resultCode, String message, String json) {
		FALog.i("callback:"+resultCode+"|"+message + "|"+json);
		final ArrayList<String> cbParam = new ArrayList<String>();	
		PaymentJoy.issecond = false;
		
		//OPPO首次失败继续判断sms支付；
		if (PlatformAdapter.getChannelPlatform().size() > 0
				&& PlatformAdapter.getChannelPlatform().get(0).equals("OPPO")
				&& resultCode != 100 && !currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))) {

			// If the first channel platform is OPPO and this attempt failed on another platform,
			// the charge is retried on OPPO. The return skips the CM bookkeeping and sends no
			// result from here.
			PaymentJoy.paysms1(chargeIndex ,PlatformAdapter.getChannelPlatform().get(0),"");
			
			return;

		}

		// CM bookkeeping runs for every code except 102, including successes.
		if (resultCode != 102 && PaymentJoy.mOperatorName.equals("CM")) {

			if (PaymentJoy.pre == null) {
				PaymentJoy.pre = PaymentJoy.mActivity.getSharedPreferences(
						"payment_file", Context.MODE_PRIVATE);
			}

			if (Constants.DATATIME != null
					&& !Constants.DATATIME.equals(""))
				PaymentJoy.PayTime = Constants.DATATIME;
			else
				PaymentJoy.PayTime = PaymentConfig.getpaydate();

			PaymentJoy.pre.edit().putString("PayTime", PaymentJoy.PayTime)
					.commit();

			PaymentJoy.PayType = PaymentJoy.pre.getString("PayType", "0");
			PaymentJoy.PayCode = PaymentJoy.pre.getString("PayCode", "0");
			// PayTime is read back just after it is written. So it differs from getpaydate() only
			// when Constants.DATATIME holds another value; otherwise PayCode alternates 1, 0, 1…
			// on each callback.
			PaymentJoy.PayTime = PaymentJoy.pre.getString("PayTime", "0");
			if (!PaymentJoy.PayTime.equals(PaymentConfig.getpaydate()))
				PaymentJoy.pre.edit().putString("PayCode", "1").commit();
			else {
				if (!PaymentJoy.PayCode.equals("1"))
					PaymentJoy.pre.edit().putString("PayCode", "1").commit();
				else
					PaymentJoy.pre.edit().putString("PayCode", "0").commit();
			}

			PaymentJoy.PayCode = PaymentJoy.pre.getString("PayCode", "0");
			// The paytype request below runs only on callbacks where PayCode ended as "1".
			if (PaymentJoy.PayCode.equals("1")) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The placeholder uid is used in debug builds or when SdkAPI.getUid()
							// throws.
							String uid = "11111";
							
							try {
								if(FALog.DEBUG){
									uid = "11111";
								}else{
									uid = SdkAPI.getUid();
								}
							} catch (Exception e) {
								uid = "11111";
								e.printStackTrace();
							}
							
							HashMap<String , String> req = new HashMap<String , String>();  
							req.put("uid", uid);   
							req.put("app_id", PaymentJoy.getgameid()); 
							req.put("channel_id", PaymentJoy.getcid());   
							req.put("version", "" + PaymentConfig.getVersion(PaymentJoy.mActivity));   
							String paytype = FJHttp.request("http://data.payment-host.example/sp/cm.php" , req,"post");
							FALog.i("paytype" + paytype);
							PaymentJoy.pre.edit().putString("PayCode", "1")
									.commit();
							// The raw server reply is stored as PayType and read back on the next
							// CM callback, with default "0".
							PaymentJoy.pre.edit().putString("PayType", paytype)
									.commit();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}

		switch (resultCode) {
		case 101:
			// Failure result: the charge index followed by three "1" values. The success result
			// puts goodsPrice second instead.
			cbParam.add("" + chargeIndex);
			cbParam.add("" + 1);
			cbParam.add("" + 1);
			cbParam.add("" + 1);
			PaymentConfig.InnerResult(2, cbParam);
			break;
		case 102:
					//最后一个通道失败，判断小米微信是否开启

					if ((PaymentJoy.getgameid().equals("227")  ||  PaymentJoy.getgameid().equals("155") ||  PaymentJoy.getgameid().equals("260") ||  PaymentJoy.getgameid().equals("253")) &&
							(PaymentJoy.getcid().equals("0002000") || PaymentJoy.getcid().equals("0002391"))) {
						
						
						ArrayList<String> paymentList = PlatformAdapter.getSupportPlatform();
						boolean flag = false;	
						for(String platformName:paymentList){   
							// flag ends true only if the supported list is non-empty and the
							// operator platforms contain curscPlatform.
							if(PlatformAdapter.getOperatorPlatform().contains(PaymentJoy.curscPlatform))
							{
								flag = true;
								break;
							}
						}   
						
						if(flag){
							
							PaymentJoy.mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									new MessageDialog(PaymentJoy.mContext, 1, "是否使用小米微信支付？", new CheckCodeListener() {
										
										@Override
										public void onResult(boolean confirmed) {
											if(confirmed){
												PaymentJoy.paysms1(chargeIndex ,"MIWX","");
											}else{
												// Declining the Xiaomi WeChat prompt reports the
												// same failure result as code 101.
												cbParam.add("" + chargeIndex);
												cbParam.add("" + 1);
												cbParam.add("" + 1);
												cbParam.add("" + 1);
												PaymentConfig.InnerResult(2, cbParam);
											}
										}
									}).show();
								}
							});
											
						}else{
							PaymentJoy.fail(chargeIndex);
						}
					}else{
						cbParam.add("" + chargeIndex);
						cbParam.add("" + 1);
						cbParam.add("" + 1);
						cbParam.add("" + 1);
						PaymentConfig.InnerResult(2, cbParam);
					}
						
			break;
		case 100:

			float price = Float.parseFloat(PlatformAdapter.getChargePrice(PaymentJoy.mActivity, chargeIndex+""));

			if (!PaymentJoy.isFirstPayMin &&
				price <= (PaymentJoy.minprice.equals("") ? 0 : Float.parseFloat(PaymentJoy.minprice))){
				PaymentJoy.isFirstPayMin = true;
			}

			if (!PaymentJoy.isFirstPayMax &&
				price >= (PaymentJoy.maxprice.equals("") ? 0 : Float.parseFloat(PaymentJoy.maxprice))){
				PaymentJoy.isFirstPayMax = true;
			}

			cbParam.add("" + chargeIndex);
			cbParam.add("" + PaymentJoy.goodsPrice);
			cbParam.add("" + 1);
			cbParam.add("" + 1);
			PaymentConfig.InnerResult(1, cbParam);
			break;
		default:
			break;
		}
	}

}
