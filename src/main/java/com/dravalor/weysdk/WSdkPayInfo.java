package com.dravalor.weysdk;

/** The signed-in user's pay values, the first two that WSdklaunchPay takes. */
public class WSdkPayInfo {
	public String openId = "";
	public String openKey = "";
}
