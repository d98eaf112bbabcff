/*
 * Drives WSdkPlatform under Robolectric and checks, test by test, that each call reaches the
 * loaded OpenID platform, the IAP module, the social modules or Adjust with the expected values.
 * setUp gives each test a new singleton and an IAP module that is set up and idle, and most tests
 * then load the OpenID platform through initOpenID. Results are read back from ShadowLog by tag,
 * because the platform and modules log each call they receive. Tests idle the main looper before
 * asserting on calls they expect to be posted there.
 */
package com.dravalor.weysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

	/**
	 * The singleton and the IAP module keep static state between tests, so both are cleared here.
	 * Some tests call setUp again partway through to start over within one test.
	 */
	@Before
	public void setUp() {
		WSdkPlatform.s_instance = null;
		jp.co.gae.IAP.Module.reset(true);
		activity = Robolectric.buildActivity(Activity.class).get();
		sdk = WSdkPlatform.getInstance();
		sdk.init_wsdk(activity, activity);
	}

	/**
	 * The log line that initLoadsTheOpenIDPlatformWithItsArguments checks depends on these exact
	 * values, for example "orient: 1 debug: true". The looper is idled so that a posted init has
	 * run before the test goes on.
	 */
	private void initOpenID() {
		sdk.WSdkPlatformInit(WSdkPlatform.ePlatform_OpenID, "app-1", "key-1", "secret-1", 1, true);
		idleMainLooper();
	}

	private static void assertPlatformLogged(String text) {
		assertTrue("platform log lacks: " + text, logged("WSdkPlatform_OpenID", text));
	}

	/**
	 * Matches a substring against every entry for the tag, including those logged earlier in the
	 * same test. Each check therefore needs text that no earlier call in that test could have
	 * logged.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	/**
	 * Before any platform is loaded, the test expects every getter to answer "" or false and
	 * WSdkGetPayInfo to give a non-null object with empty fields. An IAP module that is not
	 * processing shows that the recharge bought nothing.
	 */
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
		// Build.SERIAL is a static final field, so it can only be set through reflection.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "WSDK-SERIAL-1");
		assertEquals("WSDK-SERIAL-1", sdk.WSdkGetIdentify());
	}

	@Test
	public void adjustTracksLoginWithoutRevenueAndChargeAsYen() {
		List<AdjustEvent> events = new ArrayList<>();
		// The proxy takes the place of Adjust's activity handler, so each trackEvent is caught on
		// this thread instead of Adjust's own. Boolean methods answer true and all other methods
		// return null.
		AdjustFactory.setActivityHandler((IActivityHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IActivityHandler.class }, (proxy, method, args) -> {
					if (method.getName().equals("trackEvent"))
						events.add((AdjustEvent) args[0]);
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}));
		// The game holds INTERNET (the library's manifest asks for it) and starts Adjust itself.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		Adjust.onCreate(new AdjustConfig(activity, "wsdkapptoken", AdjustConfig.ENVIRONMENT_SANDBOX));

		// Worked case: (true, 100f) gives the login token and no revenue, while (false, 480f)
		// gives the charge token with revenue 480.0 in JPY.
		sdk.WSdkAdjustTrackLogin(true, 100f);
		sdk.WSdkAdjustTrackLogin(false, 480f);

		assertEquals(2, events.size());
		assertEquals("ADJUST_LOGIN_EVENT_TOKEN", ReflectionHelpers.getField(events.get(0), "eventToken"));
		assertNull(ReflectionHelpers.getField(events.get(0), "revenue"));
		assertEquals("ADJUST_CHARGE_EVENT_TOKEN", ReflectionHelpers.getField(events.get(1), "eventToken"));
		// 480f widens exactly to 480.0, so a zero delta holds.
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

	@Test
	public void initLoadsTheOpenIDPlatformWithItsArguments() {
		initOpenID();

		assertPlatformLogged("init appId: app-1 appKey: key-1 appSecret: secret-1 orient: 1 debug: true");
		assertEquals("app-1", sdk.WSdkGetAppId());
		assertEquals("openid", sdk.WSdkGetChannelId());
	}

	/**
	 * Three cases. A second init with new values leaves appId at "app-1". An init after
	 * setPlatform(ePlatform_QQ, null) loads nothing. An init with ePlatform_Mi loads nothing. An
	 * appId of "" means no platform answered.
	 */
	@Test
	public void onlyTheFirstInitOfANoneIdLoadsAPlatform() {
		initOpenID();
		sdk.WSdkPlatformInit(WSdkPlatform.ePlatform_OpenID, "app-2", "key-2", "secret-2", 0, false);
		idleMainLooper();
		assertEquals("app-1", sdk.WSdkGetAppId());

		setUp();
		sdk.setPlatform(WSdkPlatform.ePlatform_QQ, null);
		initOpenID();
		assertEquals("", sdk.WSdkGetAppId());

		setUp();
		sdk.WSdkPlatformInit(WSdkPlatform.ePlatform_Mi, "app-1", "key-1", "secret-1", 1, true);
		idleMainLooper();
		assertEquals("", sdk.WSdkGetAppId());
	}

	@Test
	public void loginUinSignsTheUserIn() {
		initOpenID();
		sdk.WSdkLoginUin("alice", "pw");
		sdk.WSdkRefreshPicData("pw2");
		sdk.WSdkCheckCode("alice", new byte[] { 1, 2, 3 });
		idleMainLooper();

		assertTrue(sdk.WSdkIsLogin());
		assertEquals("alice", sdk.WSdkGetUid());
		assertEquals("alice", sdk.WSdkGetNickName());
		assertFalse(sdk.WSdkGetSession().isEmpty());
		assertPlatformLogged("refreshPicData pwd: pw2");
		assertPlatformLogged("checkCode name: alice code length: 3");
	}

	@Test
	public void eachSignInPathNamesItsUserWithAFreshSession() {
		initOpenID();
		sdk.WSdkLoginUin("alice", "");
		idleMainLooper();
		assertFalse(sdk.WSdkIsLogin());

		sdk.WSdkLogin();
		idleMainLooper();
		assertEquals("guest", sdk.WSdkGetUid());
		String guestSession = sdk.WSdkGetSession();

		sdk.WSdkLoginOpenID(2);
		idleMainLooper();
		assertEquals("openid-2", sdk.WSdkGetUid());
		assertNotEquals(guestSession, sdk.WSdkGetSession());
	}

	@Test
	public void logoutAndSwitchUserSignOut() {
		initOpenID();
		sdk.WSdkLogin();
		sdk.WSdkLogout();
		idleMainLooper();
		assertFalse(sdk.WSdkIsLogin());
		assertEquals("", sdk.WSdkGetUid());
		assertEquals("", sdk.WSdkGetSession());

		sdk.WSdkLogin();
		idleMainLooper();
		assertTrue(sdk.WSdkSwitchUser(true));
		assertFalse(sdk.WSdkIsLogin());
		assertEquals("", sdk.WSdkGetNickName());
	}

	@Test
	public void rechargePurchasesTheProductAndRestoreRestores() {
		initOpenID();
		sdk.WSdkRecharge("gem_100", "100 gems", 1.5f, "svc");
		idleMainLooper();
		sdk.WsdkCallIapRestore();

		assertTrue(logged("IAP", "purchase productId: gem_100 payload: ''"));
		assertTrue(logged("IAP", "restore"));
	}

	@Test
	public void rechargeBuysOnlyWhenModuleInitSetUpAndIdle() {
		sdk.setPlatform(WSdkPlatform.ePlatform_OpenID, new com.tencent.weysdk.WSdkPlatform_OpenID());
		sdk.WSdkRecharge("gem_100", "100 gems", 1.5f, "svc");
		idleMainLooper();
		assertFalse(jp.co.gae.IAP.Module.isProcessing());

		setUp();
		initOpenID();
		sdk.WSdkRecharge("gem_100", "100 gems", 1.5f, "svc");
		sdk.WSdkRecharge("gem_500", "500 gems", 6f, "svc");
		idleMainLooper();
		assertFalse(logged("IAP", "gem_500"));

		jp.co.gae.IAP.Module.reset(false);
		sdk.WSdkRecharge("gem_500", "500 gems", 6f, "svc");
		idleMainLooper();
		sdk.WsdkCallIapRestore();
		assertFalse(logged("IAP", "gem_500"));
		assertFalse(logged("IAP", "restore"));
	}

	@Test
	public void payInfoIsTheSignedInUsersAndLaunchPayReachesThePlatform() {
		initOpenID();
		sdk.WSdkLoginUin("alice", "pw");
		idleMainLooper();
		WSdkPayInfo info = sdk.WSdkGetPayInfo();
		assertEquals("alice", info.openId);
		assertEquals(sdk.WSdkGetSession(), info.openKey);

		sdk.WSdklaunchPay(info.openId, info.openKey, "zone-3", "svc", 2);
		idleMainLooper();
		assertPlatformLogged("launchPay openId: alice openKey: " + info.openKey + " zoneId: zone-3 serviceCode: svc serviceType: 2");
	}

	@Test
	public void channelScreensReachThePlatform() {
		initOpenID();
		sdk.WSdkAccountMgr();
		sdk.WSdkShowForum();
		sdk.WSdkCreateFloatButton();
		sdk.WSdkShowFloatButton(10, 20, true);
		idleMainLooper();
		sdk.WSdkDestroyFloatButton();

		assertPlatformLogged("accountMgr");
		assertPlatformLogged("showForum");
		assertPlatformLogged("createFloatButton");
		assertPlatformLogged("showFloatButton x: 10 y: 20 isRight: true");
		assertPlatformLogged("destroyFloatButton");
	}

	@Test
	public void sharePostsToTwitterAndLogsTheOutcome() {
		initOpenID();
		sdk.WSdkShare("Twitter", "hello", "http://example.com", "image.png");
		idleMainLooper();

		assertTrue(logged("Twitter", "post message: hello url: http://example.com image: image.png"));
		assertTrue(logged("---snsModule callback--->", "success"));
	}

	@Test
	public void shareReachesExactlyTheModuleItsNameNames() {
		initOpenID();
		sdk.WSdkShare("Line", "hi line", "http://l", "line.png");
		sdk.WSdkShare("Facebook", "hi fb", "http://f", "fb.png");
		sdk.WSdkShare("Share", "", "http://s", "s.png");
		sdk.WSdkShare("twitter", "hi lower", "http://t", "t.png");
		idleMainLooper();

		assertTrue(logged("Line", "post message: hi line url: http://l image: null"));
		assertTrue(logged("Facebook", "post message: hi fb url: http://f image: fb.png"));
		assertTrue(logged("Share", "post message:  url: http://s image: s.png"));
		assertTrue(logged("---snsModule callback--->", "failure"));
		assertTrue(ShadowLog.getLogsForTag("Twitter").isEmpty());
	}

	@Test
	public void sharePhotoReachesThePlatform() {
		initOpenID();
		sdk.WSdkSharePhoto("timeline", "tag-1", "ZGF0YQ==", "8");
		idleMainLooper();

		assertPlatformLogged("sharePhoto scene: timeline mediaTag: tag-1 imageData: ZGF0YQ== imageDataLength: 8");
	}

	@Test
	public void refreshGivesANewSessionAndQueriesReachThePlatform() {
		initOpenID();
		sdk.WSdkLoginUin("alice", "pw");
		idleMainLooper();
		String session = sdk.WSdkGetSession();
		sdk.WSdkRefreshWeixinToken();
		sdk.WSdkQueryMyInfo();
		sdk.WSdkQueryFriendsInfo();
		idleMainLooper();

		assertNotEquals(session, sdk.WSdkGetSession());
		assertPlatformLogged("queryMyInfo uid: alice nickName: alice");
		assertPlatformLogged("queryFriendsInfo");
	}

	@Test
	public void activityEventsReachThePlatformAtOnce() {
		initOpenID();
		// Activity.RESULT_OK is -1, which is the value the expected log line shows.
		sdk.WSdkOnActivityResult(7, Activity.RESULT_OK, null);
		sdk.WSdkOnNewIntent(new Intent("wsdk.NEW"));
		sdk.WSdkExit();

		assertPlatformLogged("onActivityResult requestCode: 7 resultCode: -1 data: null");
		assertPlatformLogged("onNewIntent intent: Intent { act=wsdk.NEW }");
		assertPlatformLogged("onExit");
	}

	@Test
	public void isPlatformInstalledAsksThePackageManager() {
		initOpenID();
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weixin);

		assertTrue(sdk.WSdkIsPlatformInstalled(1));
		assertFalse(sdk.WSdkIsPlatformInstalled(2));
		assertFalse(sdk.WSdkIsPlatformInstalled(99));
	}
}
