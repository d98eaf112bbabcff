package com.dravalor.weysdk;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's part, run with Robolectric as the Android host: mvn -q test -Dtest=WSdkExample */
@RunWith(RobolectricTestRunner.class)
public class WSdkExample {
	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).get();

		// The game starts Adjust itself; offline, as nothing is sent from here.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		AdjustConfig config = new AdjustConfig(activity, "wsdkapptoken", AdjustConfig.ENVIRONMENT_SANDBOX);
		config.setLogLevel(LogLevel.DEBUG);
		Adjust.onCreate(config);
		Adjust.setOfflineMode(true);
		Adjust.onResume();

		WSdkPlatform sdk = WSdkPlatform.getInstance();
		sdk.init_wsdk(activity, activity);
		sdk.WSdkPlatformInit(WSdkPlatform.ePlatform_OpenID, "app-1", "key-1", "secret-1", 1, false);
		sdk.WSdkLoginUin("alice", "secret");
		idleMainLooper();

		System.out.println("WSdkIsLogin: " + sdk.WSdkIsLogin());
		System.out.println("WSdkGetUid: " + sdk.WSdkGetUid());
		System.out.println("WSdkGetNickName: " + sdk.WSdkGetNickName());
		System.out.println("WSdkGetSession: " + sdk.WSdkGetSession());
		WSdkPayInfo payInfo = sdk.WSdkGetPayInfo();
		System.out.println("WSdkGetPayInfo: openId " + payInfo.openId + ", openKey " + payInfo.openKey);

		sdk.WSdkRecharge("gem_100", "100 gems", 480f, "svc");
		sdk.WSdkShare("Twitter", "I reached level 10!", "http://example.com/game", "level10.png");
		idleMainLooper();
		sdk.WSdkAdjustTrackLogin(false, 480f);

		// Adjust tracks on a thread of its own: wait up to ten seconds for the event.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Adjust").stream().noneMatch(l -> l.msg.contains("event(")); i++)
			Thread.sleep(100);
	}
}
