/*
 * Declares every operation a channel platform must supply: setup, the sign-in paths, session and
 * identity getters, pay, channel screens, sharing and friend queries, and Android activity
 * callbacks. Callers hold one instance and route each request through it. They read moduleInit to
 * tell whether init has finished setting the channel up.
 */
package com.dravalor.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The channel platform every WSdkPlatform call is forwarded to. WSdkPlatformInit loads an
 * implementation by class name and calls init first.
 */
public abstract class WSdkPlatform_Comm {
	/** False until init has set the channel's SDK module up; WSdkRecharge purchases only when set. */
	public boolean moduleInit = false;

	/**
	 * In WSdkPlatform_OpenID this stores the context and appId and sets moduleInit. Its
	 * isPlatformInstalled reads the stored context, so init has to run before that call.
	 */
	public abstract void init(Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean debug);

	public abstract void login();
	public abstract void loginOpenID(int id);
	public abstract void loginUin(String name, String pwd);
	public abstract void refreshPicData(String pwd);
	public abstract void checkCode(String name, byte[] code);
	public abstract void logout();
	/**
	 * WSdkPlatform_OpenID signs the user out here and returns true whatever exitApp is.
	 */
	public abstract boolean SwitchUser(boolean exitApp);

	public abstract boolean isLogin();
	public abstract String getUid();
	public abstract String getNickName();
	public abstract String getSession();
	public abstract String getChannelId();
	public abstract String getAppId();

	/**
	 * WSdkPlatform_OpenID builds a new object on each call, filled from the current uid and
	 * session, so both fields are "" while signed out.
	 */
	public abstract WSdkPayInfo getPayInfo();
	public abstract void launchPay(String openId, String openKey, String zoneId, String serviceCode, int serviceType);

	public abstract void accountMgr();
	public abstract void createFloatButton();
	public abstract void showFloatButton(int x, int y, boolean isRight);
	public abstract void destroyFloatButton();
	public abstract void showForum();

	public abstract void sharePhoto(String scene, String mediaTag, String imageData, String imageDataLength);
	public abstract void refreshWeixinToken();
	public abstract void queryMyInfo();
	public abstract void queryFriendsInfo();
	public abstract boolean isPlatformInstalled(int platId);

	/**
	 * The test expects these three callbacks to reach the platform at once, without a main-looper
	 * pass.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent intent);
	public abstract void onExit();
}
