package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

import java.util.ArrayList;

/**
 * After the check dialog, decides whether to charge directly with paysms or to show a verification
 * step first.
 */
class ChargeCheckListener implements CheckCodeListener{

	final ChargeCheckHandler outer;
	private final int chargeIndex;
	ChargeCheckListener(ChargeCheckHandler o,int i){
		outer = o;
		chargeIndex= i;
	}
	
		@Override
		public void onResult(boolean confirmed) {
			if (confirmed) {
				// Game ids starting with "236" get the icon check and all others get the code
				// check. Both test the same thresholds in the same order.
				if(PaymentJoy.getgameid().startsWith("236")){
					// curOpen 0 turns the checks off and charges directly.
					if(Constants.curOpen == 0){
						PaymentJoy.paysms(chargeIndex);
					}else if(PaymentJoy.goodsPrice >= Constants.curchargeprice && Constants.curchargeprice > 0){
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					}else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice) { 
						PaymentJoy.showSdkAPICheckIcon(chargeIndex); 
					}else if (Constants.todayPrice >= Constants.curLogTodayprice) {  
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);  
					}else if (PaymentJoy.totalnumber >= Constants.curLogNumber) {  
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);  
					}else if (Constants.todaynumber >= Constants.curNumber) {   
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					}else{
						PaymentJoy.paysms(chargeIndex);  
					}
				}else if(Constants.curOpen == 0){ 
					PaymentJoy.paysms(chargeIndex);
				}else if(PaymentJoy.goodsPrice >= Constants.curchargeprice && Constants.curchargeprice > 0){
					PaymentJoy.showSdkAPICheckCode(chargeIndex);
				}else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice) { 
					PaymentJoy.showSdkAPICheckCode(chargeIndex);
				}else if (Constants.todayPrice >= Constants.curLogTodayprice) {  
					PaymentJoy.showSdkAPICheckCode(chargeIndex);
				}else if (PaymentJoy.totalnumber >= Constants.curLogNumber) {  
					PaymentJoy.showSdkAPICheckCode(chargeIndex);
				}else if (Constants.todaynumber >= Constants.curNumber) {  
					PaymentJoy.showSdkAPICheckCode(chargeIndex);
				}else{
					PaymentJoy.paysms(chargeIndex); 
				}   
			}else{
				// Declining reports failure. The first element is "1" here, not the charge index.
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add("" +1 );
				cbParam.add("" + 1);
				cbParam.add("" + 1);
				cbParam.add("" + 1);
				PaymentConfig.InnerResult(2, cbParam);
			}
		}
	}
