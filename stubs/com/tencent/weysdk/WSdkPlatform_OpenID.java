/*
 * Stand-in for the OpenID channel's sign-in and pay SDK, which can't be had here. WSdkPlatformInit
 * loads it by this name for ePlatform_OpenID. No channel server or screen is reached: sign-in is
 * kept here, pay stays unpaid, and every call is logged with its values under one tag.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dravalor.weysdk.WSdkPayInfo;
import com.dravalor.weysdk.WSdkPlatform_Comm;

import java.util.Map;
import java.util.UUID;

public class WSdkPlatform_OpenID extends WSdkPlatform_Comm {
	private static final String TAG = "WSdkPlatform_OpenID";

	/** The provider ids that loginOpenID takes, and the package of each provider's app. */
	private static final Map<Integer, String> PROVIDER_PACKAGES = Map.of(
			1, "com.tencent.mm",
			2, "com.tencent.mobileqq");

	private Context context;
	private String appId = "";
	private String uid = "";
	private String nickName = "";
	private String session = "";

	@Override
	public void init(Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean debug) {
		Log.d(TAG, "init appId: " + appId + " appKey: " + appKey + " appSecret: " + appSecret + " orient: " + orient + " debug: " + debug);
		this.context = context;
		this.appId = appId;
		moduleInit = true;
	}

	private void signIn(String uid, String nickName) {
		this.uid = uid;
		this.nickName = nickName;
		session = UUID.randomUUID().toString();
		Log.d(TAG, "signed in uid: " + uid);
	}

	@Override
	public void login() {
		Log.d(TAG, "login: no channel screen here, signing in the guest account");
		signIn("guest", "guest");
	}

	@Override
	public void loginOpenID(int id) {
		Log.d(TAG, "loginOpenID id: " + id);
		signIn("openid-" + id, "openid-" + id);
	}

	@Override
	public void loginUin(String name, String pwd) {
		Log.d(TAG, "loginUin name: " + name);
		if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty())
			Log.d(TAG, "loginUin: name and password are both needed, staying signed out");
		else
			signIn(name, name);
	}

	@Override
	public void refreshPicData(String pwd) {
		Log.d(TAG, "refreshPicData pwd: " + pwd);
	}

	@Override
	public void checkCode(String name, byte[] code) {
		Log.d(TAG, "checkCode name: " + name + " code length: " + code.length);
	}

	@Override
	public void logout() {
		Log.d(TAG, "logout uid: " + uid);
		uid = "";
		nickName = "";
		session = "";
	}

	@Override
	public boolean SwitchUser(boolean exitApp) {
		Log.d(TAG, "SwitchUser exitApp: " + exitApp);
		logout();
		return true;
	}

	@Override
	public boolean isLogin() {
		return !uid.isEmpty();
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public String getNickName() {
		return nickName;
	}

	@Override
	public String getSession() {
		return session;
	}

	@Override
	public String getChannelId() {
		return "openid";
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public WSdkPayInfo getPayInfo() {
		WSdkPayInfo info = new WSdkPayInfo();
		info.openId = uid;
		info.openKey = session;
		return info;
	}

	@Override
	public void launchPay(String openId, String openKey, String zoneId, String serviceCode, int serviceType) {
		Log.d(TAG, "launchPay openId: " + openId + " openKey: " + openKey + " zoneId: " + zoneId
				+ " serviceCode: " + serviceCode + " serviceType: " + serviceType + ", stays unpaid");
	}

	@Override
	public void accountMgr() {
		Log.d(TAG, "accountMgr");
	}

	@Override
	public void createFloatButton() {
		Log.d(TAG, "createFloatButton");
	}

	@Override
	public void showFloatButton(int x, int y, boolean isRight) {
		Log.d(TAG, "showFloatButton x: " + x + " y: " + y + " isRight: " + isRight);
	}

	@Override
	public void destroyFloatButton() {
		Log.d(TAG, "destroyFloatButton");
	}

	@Override
	public void showForum() {
		Log.d(TAG, "showForum");
	}

	@Override
	public void sharePhoto(String scene, String mediaTag, String imageData, String imageDataLength) {
		Log.d(TAG, "sharePhoto scene: " + scene + " mediaTag: " + mediaTag + " imageData: " + imageData
				+ " imageDataLength: " + imageDataLength);
	}

	@Override
	public void refreshWeixinToken() {
		Log.d(TAG, "refreshWeixinToken uid: " + uid);
		if (isLogin())
			session = UUID.randomUUID().toString();
	}

	@Override
	public void queryMyInfo() {
		Log.d(TAG, "queryMyInfo uid: " + uid + " nickName: " + nickName);
	}

	@Override
	public void queryFriendsInfo() {
		Log.d(TAG, "queryFriendsInfo: no friends to list");
	}

	@Override
	public boolean isPlatformInstalled(int platId) {
		String packageName = PROVIDER_PACKAGES.get(platId);
		boolean installed;
		try {
			installed = packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		Log.d(TAG, "isPlatformInstalled platId: " + platId + " " + installed);
		return installed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent intent: " + intent);
	}

	@Override
	public void onExit() {
		Log.d(TAG, "onExit");
	}
}
