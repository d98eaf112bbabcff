package com.dravalor.weysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WSdkPlatformTest {
	private Activity activity;
	private WSdkPlatform sdk;

	@Before
	public void setUp() {
		WSdkPlatform.s_instance = null;
		jp.co.gae.IAP.Module.reset(true);
		activity = Robolectric.buildActivity(Activity.class).get();
		sdk = WSdkPlatform.getInstance();
		sdk.init_wsdk(activity, activity);
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void withNoPlatformCallsDoNothingAndGettersAnswerDefaults() {
		sdk.WSdkLogin();
		sdk.WSdkShare("Twitter", "hello", "http://example.com", "image.png");
		sdk.WSdkRecharge("gem_100", "100 gems", 1.5f, "svc");
		idleMainLooper();

		assertFalse(sdk.WSdkIsLogin());
		assertEquals("", sdk.WSdkGetUid());
		assertEquals("", sdk.WSdkGetNickName());
		assertEquals("", sdk.WSdkGetSession());
		assertEquals("", sdk.WSdkGetChannelId());
		assertEquals("", sdk.WSdkGetAppId());
		assertFalse(sdk.WSdkIsPlatformInstalled(1));
		assertFalse(sdk.WSdkSwitchUser(false));
		WSdkPayInfo info = sdk.WSdkGetPayInfo();
		assertEquals("", info.openId);
		assertEquals("", info.openKey);
		assertTrue(ShadowLog.getLogsForTag("Twitter").isEmpty());
		assertFalse(jp.co.gae.IAP.Module.isProcessing());
	}

	@Test
	public void identifyAnswersTheDeviceSerial() {
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "WSDK-SERIAL-1");
		assertEquals("WSDK-SERIAL-1", sdk.WSdkGetIdentify());
	}

	@Test
	public void adjustTracksLoginWithoutRevenueAndChargeAsYen() {
		List<AdjustEvent> events = new ArrayList<>();
		AdjustFactory.setActivityHandler((IActivityHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IActivityHandler.class }, (proxy, method, args) -> {
					if (method.getName().equals("trackEvent"))
						events.add((AdjustEvent) args[0]);
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}));
		// The game holds INTERNET (the library's manifest asks for it) and starts Adjust itself.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		Adjust.onCreate(new AdjustConfig(activity, "wsdkapptoken", AdjustConfig.ENVIRONMENT_SANDBOX));

		sdk.WSdkAdjustTrackLogin(true, 100f);
		sdk.WSdkAdjustTrackLogin(false, 480f);

		assertEquals(2, events.size());
		assertEquals("ADJUST_LOGIN_EVENT_TOKEN", ReflectionHelpers.getField(events.get(0), "eventToken"));
		assertNull(ReflectionHelpers.getField(events.get(0), "revenue"));
		assertEquals("ADJUST_CHARGE_EVENT_TOKEN", ReflectionHelpers.getField(events.get(1), "eventToken"));
		assertEquals(480.0, (Double) ReflectionHelpers.getField(events.get(1), "revenue"), 0.0);
		assertEquals("JPY", ReflectionHelpers.getField(events.get(1), "currency"));
	}

	@Test
	public void retiredCallsAreDroppedAndInMobiLogsItIsObsolete() {
		sdk.WSdkStartMTA("mta-key", "channel");
		sdk.WSdkStartInMobi("inmobi-app");
		sdk.WSdkReportQQ("10001");
		sdk.WSdkReportGameUser("server1", "user1", "Alice");
		sdk.WSdkInitInnerCall("game", true);
		sdk.WSdkICShowList("game", "args");
		idleMainLooper();

		assertTrue(logged("WSdkPlatform", "InMobi obsoleted"));
	}
}
