/*
 * Routes a game's platform-SDK requests to one pluggable WSdkPlatform_Comm object and to a few
 * fixed static modules for purchases, sharing, restore and event tracking. Most public WSdk*
 * methods pack their arguments into a Message (arg1/arg2, an Object[] in obj, or a Bundle) and
 * post it to a Handler bound to the main looper. The Handler's switch unpacks each message in a
 * matching *_MainThread method and forwards it to the platform object. That object is either
 * supplied through setPlatform or created by reflection when the init message is handled; until
 * one exists, forwarded calls do nothing and getters return empty defaults. init_wsdk must run
 * before any posting method, and getters, exit and activity callbacks call the platform directly
 * on the caller's thread.
 */
package com.dravalor.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import jp.co.gae.social.ISocialCallback;

public class WSdkPlatform {
	/**
	 * Platform ids carried in arg1 of the init message. Only ids with a branch in
	 * WSdkPlatformInit_mainThread load a class; ePlatform_None, ePlatform_PP and
	 * ePlatform_Korea_Efun have none, so they leave m_WSdkPlatform as it was.
	 */
	public static final int ePlatform_None  =	0;
	public static final int ePlatform_Duoku =	1;
	public static final int ePlatform_Mi	=	2;
	public static final int ePlatform_Uc	=	3;
	public static final int ePlatform_QQ	=	4;
	public static final int ePlatform_DJ	=	5;
	public static final int ePlatform_AZ   =	6;
	public static final int ePlatform_OPPO  =	7;
	public static final int ePlatform_GFAN  =	8;
	public static final int ePlatform_Lenovo = 	9;
	public static final int ePlatform_Vivo  =   10;
	public static final int ePlatform_Ks    =   11;
	public static final int ePlatform_Mzw   =   12;
	public static final int ePlatform_91    =   13;
	public static final int ePlatform_UNI   =   14;
	public static final int ePlatform_AMIGO =   15;
	public static final int ePlatform_PP    =   16;
	public static final int ePlatform_OpenID=    17;
	public static final int ePlatform_Korea_Efun = 18;
    public static final int ePlatform_Yyh = 19;

	/**
	 * Values for Message.what; handleMessage matches them to pick the *_MainThread method that
	 * unpacks the message.
	 */
	public static final int eMessage_WSdkInit			= 0;
	public static final int eMessage_WSdkLogin			= 1;
	public static final int eMessage_WSdkLogout		= 2;
	public static final int eMessage_WSdkRecharge		= 3;
	public static final int eMessage_WSdkAccountMgr	= 4;
	public static final int eMessage_WSdkCreateFloatButton = 5;
	public static final int eMessage_WSdkShowFloatButton	= 6;
	public static final int eMessage_WSdkStartMTA   	= 7;
	public static final int eMessage_WSdkReportQQ   	= 8;
	public static final int eMessage_WSdkReportGameUser   	= 9;
	public static final int eMessage_WSdkLoginUin		= 10;
	public static final int eMessage_WSdkRefreshPicData= 11;
	public static final int eMessage_WSdkCheckCode	    = 12;
	public static final int eMessage_WSdkStartInMobi	= 13; 
	public static final int eMessage_WSdkInitInnerCall	= 14; 
	public static final int eMessage_WSdkICShowList	= 15; 
	public static final int eMessage_WSdkShowForum		= 16;
	public static final int eMessage_WSdkLoginOpenID	= 17;
	public static final int eMessage_WSdkGetPayInfo	= 18;
	public static final int eMessage_WSdkShare	= 19;
    public static final int eMessage_WSdkSharePhoto = 20;
    public static final int eMessage_WSdkRefreshWXToken = 21;
    public static final int eMessage_WSdkQueryMyInfo = 22;
    public static final int eMessage_WSdkQueryFriendsInfo = 23;
    public static final int eMessage_WSdklaunchPay = 24;
	
	/**
	 * Created lazily by the first getInstance call. The field is public, so other code can also
	 * read or replace it directly.
	 */
	public static WSdkPlatform s_instance = null;
	public static WSdkPlatform getInstance() {
		if (s_instance == null)
			s_instance = new WSdkPlatform();
		
		return s_instance;
	}
	
	private static final String TAG = "WSdkPlatform";

	/**
	 * Acts as a one-time guard for init. The init handler only acts while this is ePlatform_None,
	 * and it stores the new id before loading the class, so even a failed load blocks later init
	 * messages.
	 */
	private int m_nPlatform = ePlatform_None;
	/**
	 * Target of all forwarding. Every use checks it for null, so calls made before a platform
	 * exists are ignored instead of failing.
	 */
	private WSdkPlatform_Comm m_WSdkPlatform = null;
	private Context m_context = null;
	private Activity m_activity = null;
    /**
     * Created in init_wsdk. Every posting method dereferences it, so calling one before init_wsdk
     * throws a NullPointerException.
     */
    private Handler m_Handler;
    
    /**
     * After this the id is no longer ePlatform_None, so a later init message skips both the
     * reflective class loading and the platform's init call.
     */
    public void setPlatform(int platformId, WSdkPlatform_Comm platform) {
        m_nPlatform = platformId;
        m_WSdkPlatform = platform;
    }
	
	/**
	 * Stores the context and activity that the init handler later passes to the platform's init,
	 * then builds the handler that all posted messages need.
	 */
	public void init_wsdk(Context context, Activity activity) {
		Log.d("weysdk", "init_wsdk");
		m_context = context;
		m_activity = activity;
		
		initHandler();
	}

	// All SDK calls are dispatched to the main thread through this handler
	private void initHandler() {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent
		// the message. Messages are handled one at a time in queue order.
		m_Handler = new Handler(Looper.getMainLooper() ) {
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
		    		case eMessage_WSdkInit:
		    			WSdkPlatformInit_mainThread(msg);
		    			break;
					case eMessage_WSdkLogin:
						WSdkLogin_MainThread(msg);
						break;
					case eMessage_WSdkLogout:
						WSdkLogout_MainThread(msg);
						break;
					case eMessage_WSdkRecharge:
						WSdkRecharge_MainThread(msg);
						break;
					case eMessage_WSdkAccountMgr:
						WSdkAccountMgr_MainThread(msg);
						break;
					case eMessage_WSdkCreateFloatButton:
						WSdkCreateFloatButton_MainThread(msg);
						break;
					case eMessage_WSdkShowFloatButton:
						WSdkShowFloatButton_MainThread(msg);
						break;
					case eMessage_WSdkLoginUin:
						WSdkLoginUin_MainThread(msg);
						break;
					case eMessage_WSdkRefreshPicData:
						WSdkRefreshPicData_MainThread(msg);
						break;
					case eMessage_WSdkCheckCode:
						WSdkCheckCode_MainThread(msg);
						break;
					case eMessage_WSdkStartInMobi:
						WSdkStartInMobi_MainThread(msg);
						break;
					case eMessage_WSdkShowForum:
						WSdkShowForum_MainThread(msg);
						break;
					case eMessage_WSdkLoginOpenID:
						WSdkLoginOpenID_MainThread(msg);
						break;
                    case eMessage_WSdkShare:
                        WSdkShare_MainThread(msg);
                        break;
                    case eMessage_WSdkSharePhoto:
                        WSdkSharePhoto_MainThread(msg);
                        break;
                    case eMessage_WSdkRefreshWXToken:
                        WSdkRefreshWeixinToken_MainThread(msg);
                        break;
                    case eMessage_WSdkQueryMyInfo:
                        WSdkQueryMyInfo_MainThread(msg);
                        break;
                    case eMessage_WSdkQueryFriendsInfo:
                        WSdkQueryFriendsInfo_MainThread(msg);
                        break;
                    case eMessage_WSdklaunchPay:
                        WSdklaunchPay_MainThread(msg);
                        break;
		    	}
	    	}
		};
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	private void WSdkPlatformInit_mainThread(Message msg) {
		Log.d("weysdk", "WSdkPlatformInit_mainThread");
		// Example: WSdkPlatformInit(ePlatform_Mi, ...) puts 2 in arg1, which is stored here and
		// reaches the Mi branch below. A second init message then finds the id set and does
		// nothing.
		if (m_nPlatform == ePlatform_None) {
			m_nPlatform = msg.arg1;
			int orient = msg.arg2;
			
			// The array layout is fixed by WSdkPlatformInit as [appId, appKey, appSecret, Boolean
			// debug]. The orientation travels separately in arg2.
			Object[] vars = (Object[])(msg.obj);
			String appId = (String) vars[0];
			String appKey = (String) vars[1];
			String appSecret = (String) vars[2];
			Boolean bDebug = (Boolean) vars[3];
			
			try {
				// Each id maps to a class name that is loaded by reflection and built through its
				// no-argument constructor. The cast requires that class to be a WSdkPlatform_Comm.
				if (m_nPlatform == ePlatform_Duoku) {
                    m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Duoku").newInstance();
				}
				else if (m_nPlatform == ePlatform_Mi) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Mi").newInstance();
				}
				else if (m_nPlatform == ePlatform_Uc) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Uc").newInstance();
				}
				else if (m_nPlatform == ePlatform_QQ) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_QQ").newInstance();
				}
				else if (m_nPlatform == ePlatform_DJ) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_DJ").newInstance();
				}
				else if (m_nPlatform == ePlatform_AZ) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Anzhi").newInstance();
				}
				else if (m_nPlatform == ePlatform_OPPO) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Oppo").newInstance();
				}
				else if (m_nPlatform == ePlatform_GFAN) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_GFan").newInstance();
				}
				else if (m_nPlatform == ePlatform_Lenovo) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Lenovo").newInstance();
				}
				else if (m_nPlatform == ePlatform_Vivo) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Vivo").newInstance();
				}
				else if (m_nPlatform == ePlatform_Ks) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Ks").newInstance();
				}
				else if (m_nPlatform == ePlatform_Mzw) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Mzw").newInstance();
				}
				else if (m_nPlatform == ePlatform_91) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_91").newInstance();
				}
				else if (m_nPlatform == ePlatform_UNI) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_UNI").newInstance();
				}
				else if (m_nPlatform == ePlatform_AMIGO) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Amigo").newInstance();
				}
				else if (m_nPlatform == ePlatform_OpenID) {
					m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_OpenID").newInstance();
				}
                else if (m_nPlatform == ePlatform_Yyh) {
                    m_WSdkPlatform = (WSdkPlatform_Comm) Class.forName("com.tencent.weysdk.WSdkPlatform_Yyh").newInstance();
                }
             }
			catch (Exception e) {
				e.printStackTrace();
			}
			
			if (m_WSdkPlatform != null) {
				// Passes the activity and context stored by init_wsdk, so init_wsdk must have run
				// before this message is handled.
				m_WSdkPlatform.init(m_activity, m_context, appId, appKey, appSecret, orient, bDebug);
			}
		}
	}
	
	/**
	 * Runs on the caller's thread and only queues the work. bDebug is boxed into a Boolean, which
	 * the handler casts back.
	 */
	public void WSdkPlatformInit(int nPlatform, String appId, String appKey, String appSecret, int orient, boolean bDebug) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkInit;
        Object[] vars = new Object[4];
        vars[0] = appId;
        vars[1] = appKey;
        vars[2] = appSecret;
        vars[3] = bDebug;
        ms.obj = vars;
        ms.arg1 = nPlatform;
        ms.arg2 = orient;
        m_Handler.sendMessage(ms);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	private void WSdkLogin_MainThread(Message msg) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.login();
		
	}
	
	public void WSdkLogin() {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkLogin;
        m_Handler.sendMessage(ms);
	}
	
	private void WSdkLoginOpenID_MainThread(Message msg) {
		int id = msg.arg1;
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.loginOpenID(id);
		
	}
	
	/**
	 * The id travels in arg1 rather than in an object array.
	 */
	public void WSdkLoginOpenID(int id) {
		Message ms = new Message(); 
        ms.what = eMessage_WSdkLoginOpenID;
        ms.arg1 = id;
        m_Handler.sendMessage(ms);
	}
	
	/**
	 * Runs on the caller's thread without going through the handler. When no platform is set,
	 * callers get a freshly constructed WSdkPayInfo instead of null.
	 */
	public WSdkPayInfo WSdkGetPayInfo() {
	    WSdkPayInfo info;

		if (m_WSdkPlatform != null)
            info = m_WSdkPlatform.getPayInfo();
        else
            info = new WSdkPayInfo(); //dummy!
        
		return info;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	private void WSdkLogout_MainThread(Message msg) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.logout();
		
	}
	
	public void WSdkLogout() {
	    Message ms = new Message(); 
	    ms.what = eMessage_WSdkLogout;
	    m_Handler.sendMessage(ms);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	private void WSdkRecharge_MainThread(Message msg) {
		
	    // The layout is fixed by WSdkRecharge: [productID, des, Float price, serviceCode]. Only
	    // productID is used here.
	    Object[] vars = (Object[])(msg.obj);
        // The cast relies on WSdkRecharge having stored a String in slot 0.
        String productID = (String) vars[0];


		// A purchase starts only when all of these hold: a platform exists, its moduleInit flag is
		// true, the IAP module is set up, and no purchase is in progress. Trace: if moduleInit is
		// false but the module is set up, neither branch runs and nothing is logged. If the module
		// is not set up, only "not purchase" is logged.
		if (m_WSdkPlatform != null)
		{
			if (m_WSdkPlatform.moduleInit && jp.co.gae.IAP.Module.isSetup())
			{
				// Blocks a second purchase while one is still running, so repeated requests during
				// a purchase only produce a log line.
				if (!jp.co.gae.IAP.Module.isProcessing())
		        {
		        	Log.d("IAPMain", "calling 'jp.co.gae.IAP.Module.purchase' ---> productId: " + productID);
		        	// The product id is forwarded unchanged and the second argument is always
		        	// empty.
		        	jp.co.gae.IAP.Module.purchase(productID, "");
		        }
		        else
		        {
		        	Log.d("IAPMain", "is processing");
		        }
			}
			else if (!jp.co.gae.IAP.Module.isSetup())
			{
				Log.d("IAPMain", "not purchase");
			}
		}
	}
	
	/**
	 * The price is boxed into a Float to fit the Object[] layout that the handler reads.
	 */
	public void WSdkRecharge(String productID, String des, float price, String serviceCode) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkRecharge;
        Object[] vars = new Object[4];
        vars[0] = productID;
        vars[1] = des;
        vars[2] = price;
        vars[3] = serviceCode;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	private void WSdklaunchPay_MainThread(Message msg) {
	
	    Object[] vars = (Object[])(msg.obj);
        String openId = (String) vars[0];
        String openKey = (String) vars[1];
        String zoneId = (String) vars[2];
        String serviceCode = (String) vars[3];
        // The service type travels in arg1, while the four strings travel in the array in the
        // order WSdklaunchPay stores them.
        int nServiceType = msg.arg1;
        
		if (m_WSdkPlatform != null)
		{
		    m_WSdkPlatform.launchPay(openId, openKey, zoneId, serviceCode, nServiceType);
		}
	}

	public void WSdklaunchPay(String openID, String openKey, String zoneID, String serviceCode, int nServiceType) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdklaunchPay;
        Object[] vars = new Object[4];
        vars[0] = openID;
        vars[1] = openKey;
        vars[2] = zoneID;
        vars[3] = serviceCode;
        ms.obj = vars;
        ms.arg1 = nServiceType;
        m_Handler.sendMessage(ms);
	}
	/////////////////////////////////////////////////////////////////////////////
	
	public boolean WSdkIsLogin() {
		// Like the other getters, this reads directly on the caller's thread and returns false
		// when no platform is set.
		boolean bRet = false;
		if (m_WSdkPlatform != null)
			bRet = m_WSdkPlatform.isLogin();
		
		return bRet;
	}
	
	public String WSdkGetUid() {
		// Returns an empty string rather than null when no platform is set; the nickname, session,
		// channel id and app id getters follow the same rule.
		String uid = "";
		if (m_WSdkPlatform != null)
			uid = m_WSdkPlatform.getUid();
		
		return uid;
	}
	
	public String WSdkGetNickName() {
		String nickName = "";
		if (m_WSdkPlatform != null)
			nickName = m_WSdkPlatform.getNickName();
		
		return nickName;
	}
	
	public String WSdkGetSession() {
		String session = "";
		if (m_WSdkPlatform != null)
			session = m_WSdkPlatform.getSession();
		
		return session;
	}
	
	private void WSdkAccountMgr_MainThread(Message msg) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.accountMgr();
		
	}
	
	public void WSdkAccountMgr() {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkAccountMgr;
        m_Handler.sendMessage(ms);
	}
	
	
	private void WSdkCreateFloatButton_MainThread(Message msg) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.createFloatButton();
		
	}
	
	public void WSdkCreateFloatButton() {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkCreateFloatButton;
        m_Handler.sendMessage(ms);
	}
	
	
	private void WSdkShowFloatButton_MainThread(Message msg) {
		// The slots hold the Integer and Boolean boxed by WSdkShowFloatButton. They are unboxed
		// here back to the primitives that showFloatButton takes.
		Object[] vars = (Object[])(msg.obj);
		int x = (Integer) vars[0];
		int y = (Integer) vars[1];
		boolean isRight = (Boolean) vars[2];
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.showFloatButton(x, y, isRight);
		
	}
	
	public void WSdkShowFloatButton(int x, int y, boolean isRight) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkShowFloatButton;
        Object[] vars = new Object[3];
        vars[0] = x;
        vars[1] = y;
        vars[2] = isRight;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	/**
	 * Called directly rather than queued. From a background thread it can therefore run before a
	 * create or show message that is still waiting in the handler's queue.
	 */
	public void WSdkDestroyFloatButton() {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.destroyFloatButton();
		
	}
	
	public void WSdkStartMTA(String app_key, String channel_id) {
		
	}
	
	public void WSdkReportQQ(String qq) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkReportQQ;
        Object[] vars = new Object[1];
        vars[0] = qq;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	public void WSdkReportGameUser(String serverID, String userID, String userName) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkReportGameUser;
        Object[] vars = new Object[3];
        vars[0] = serverID;
        vars[1] = userID;
        vars[2] = userName;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	/**
	 * Forwarded synchronously on the caller's thread, like the activity-result and new-intent
	 * callbacks below.
	 */
	public void WSdkExit() {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.onExit();
		
	}
	
	private void WSdkLoginUin_MainThread(Message msg) {
		// The array layout is fixed by WSdkLoginUin as [name, pwd].
		Object[] vars = (Object[])(msg.obj);
		String name = (String) vars[0];
		String pwd = (String) vars[1];
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.loginUin(name, pwd);
		
	}
	
	public void WSdkLoginUin(String name, String pwd) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkLoginUin;
        Object[] vars = new Object[2];
        vars[0] = name;
        vars[1] = pwd;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	private void WSdkRefreshPicData_MainThread(Message msg) {
		Object[] vars = (Object[])(msg.obj);
		String pwd = (String) vars[0];
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.refreshPicData(pwd);
		
	}
	
	public void WSdkRefreshPicData(String pwd) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkRefreshPicData;
        Object[] vars = new Object[1];
        vars[0] = pwd;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	private void WSdkCheckCode_MainThread(Message msg) {
		Object[] vars = (Object[])(msg.obj);
		String name = (String) vars[0];
		// The Message holds the caller's array reference. Any change the caller makes to the array
		// before this runs is therefore seen by checkCode.
		byte[] code = (byte[])vars[1];
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.checkCode(name, code);
		
	}
	
	public void WSdkCheckCode(String name, byte[] code) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkCheckCode;
        Object[] vars = new Object[2];
        vars[0] = name;
        vars[1] = code;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	/**
	 * Makes no platform call; it only logs.
	 */
	private void WSdkStartInMobi_MainThread(Message msg) {
		Log.w(TAG, "WSdkStartInMobi - InMobi obsoleted!");
	}
	
	public void WSdkStartInMobi(String strappid) {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkStartInMobi;
        Object[] vars = new Object[1];
        vars[0] = strappid;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	public void WSdkInitInnerCall(String strAppName, boolean bDebug) {
		Message ms = new Message(); 
        ms.what = eMessage_WSdkInitInnerCall;
        Object[] vars = new Object[2];
        vars[0] = strAppName;
        vars[1] = bDebug;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	public void WSdkICShowList( String strAppName, String args) {
		Message ms = new Message(); 
        ms.what = eMessage_WSdkICShowList;
        Object[] vars = new Object[2];
        vars[0] = strAppName;
        vars[1] = args;
        ms.obj = vars;
        m_Handler.sendMessage(ms);
	}
	
	private void WSdkShowForum_MainThread(Message msg) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.showForum();
		
	}
	
	public void WSdkShowForum() {
        Message ms = new Message(); 
        ms.what = eMessage_WSdkShowForum;
        m_Handler.sendMessage(ms);
	}
	
	/**
	 * Not queued, so the platform sees the result on the caller's thread immediately, ahead of any
	 * messages still pending.
	 */
	public void WSdkOnActivityResult(int requestCode, int resultCode, Intent Data) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.onActivityResult(requestCode, resultCode, Data);
	}
	
	public void WSdkOnNewIntent(Intent intent) {
		if (m_WSdkPlatform != null)
			m_WSdkPlatform.onNewIntent(intent);
	}
	
	public String WSdkGetIdentify() {
        String sIdentify;
        
        // Reads the serial from Build.SERIAL and logs it. Any exception is rethrown wrapped in a
        // RuntimeException, so callers get an unchecked failure rather than a default value.
        try {
            sIdentify = Build.SERIAL;
            Log.d("xyz : SN = ", sIdentify);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        return sIdentify;
	}

	private void WSdkShare_MainThread(Message msg) {
       // Share requests travel in a Bundle keyed by strings rather than in an Object[]. The keys
       // must match those set in WSdkShare, and a missing key yields null from getString.
       Bundle bundle = msg.getData();
       String snsPlatform = bundle.getString("snsPlatform");
       String tex = bundle.getString("tex");
       String url = bundle.getString("url");
       String addImage = bundle.getString("addImage");

	   	// snsModule does not use m_WSdkPlatform, yet sharing is still skipped when no platform is
	   	// set.
	   	if(m_WSdkPlatform != null)
       		 snsModule(snsPlatform, tex, url, addImage);
	}

	public void WSdkShare(String snsPlatform, String tex, String url, String addImage) {
        Message msg = new Message(); 
        msg.what = eMessage_WSdkShare;
        Bundle bundle = new Bundle();
        bundle.putString("snsPlatform", snsPlatform);
        bundle.putString("tex", tex);
        bundle.putString("url", url);
        bundle.putString("addImage", addImage);
        msg.setData(bundle);

        m_Handler.sendMessage(msg);
	}

	private void WSdkSharePhoto_MainThread(Message msg) {
        Bundle bundle = msg.getData();
        // The bundle keys differ from the parameter names, for example media_tag for mediaTag, so
        // this method and WSdkSharePhoto must use the same keys.
        String scene = bundle.getString("scene");
        String mediaTag = bundle.getString("media_tag");
        String imageData = bundle.getString("image_data");
        // The length travels as a String and is forwarded without being parsed.
        String imageDataLength = bundle.getString("image_data_length");
        
        if (m_WSdkPlatform != null)
            m_WSdkPlatform.sharePhoto(scene, mediaTag, imageData, imageDataLength);
    }

	public void WSdkSharePhoto(String scene, String mediaTag, String imageData, String imageDataLength) {
        Message msg = new Message(); 
        msg.what = eMessage_WSdkSharePhoto;
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        bundle.putString("media_tag", mediaTag);
        bundle.putString("image_data", imageData);
        bundle.putString("image_data_length", imageDataLength);
        msg.setData(bundle);

        m_Handler.sendMessage(msg);
	}

	private void WSdkRefreshWeixinToken_MainThread(Message msg) {
        if (m_WSdkPlatform != null)
        {
            m_WSdkPlatform.refreshWeixinToken();
        }
    }

	public void WSdkRefreshWeixinToken() {
        Message msg = new Message(); 
        msg.what = eMessage_WSdkRefreshWXToken;
        m_Handler.sendMessage(msg);
	}

	private void WSdkQueryMyInfo_MainThread(Message msg) {
        if (m_WSdkPlatform != null)
        {
            m_WSdkPlatform.queryMyInfo();
        }
    }

	public void WSdkQueryMyInfo() {
        Message msg = new Message(); 
        msg.what = eMessage_WSdkQueryMyInfo;
        m_Handler.sendMessage(msg);
	}

	private void WSdkQueryFriendsInfo_MainThread(Message msg) {
        if (m_WSdkPlatform != null)
        {
            m_WSdkPlatform.queryFriendsInfo();
        }
    }

	public void WSdkQueryFriendsInfo() {
        Message msg = new Message(); 
        msg.what = eMessage_WSdkQueryFriendsInfo;
        m_Handler.sendMessage(msg);
	}
	
	public String WSdkGetChannelId() {
		String channelId = "";
		if (m_WSdkPlatform != null)
			channelId = m_WSdkPlatform.getChannelId();
		
		return channelId;
	}

	public String WSdkGetAppId() {
	    String appid = "";
        if (m_WSdkPlatform != null)
            appid = m_WSdkPlatform.getAppId();

        return appid;
    }
	
	public boolean WSdkIsPlatformInstalled(int platId) {
		// Returns false when there is no platform, so callers cannot tell that case apart from a
		// platform that is not installed.
		if(m_WSdkPlatform != null) {
			return m_WSdkPlatform.isPlatformInstalled(platId);
		}
		else {
			return false;
		}
	}
	
	public boolean WSdkSwitchUser(boolean exitApp) {
		// Also returns false in two cases: when no platform is set, and when the platform's
		// SwitchUser itself returns false.
		if(m_WSdkPlatform != null) {
			return m_WSdkPlatform.SwitchUser(exitApp);
		}
		else {
			return false;
		}
	}
	
	public void snsModule(String p, String m, String url, String image) {

		// Logs every argument, including the message text, before dispatching.
		Log.e("---snsModule args: --->", "snsPlatform: " + p + " message: " + m + " addUrl: " + url + " addImage: " + image);

        // A new callback object is created for each share. Its methods only log the result.
        cb callback = new cb();
        // The platform name is matched exactly and case-sensitively with equals. A null name
        // throws NullPointerException, and an unrecognised name only produces the log line above.
        // The Line branch passes no image argument.
        if(p.equals("Twitter")){
            jp.co.gae.social.twitter.Module.postMessage(m, url, image, callback);
        }
        else if(p.equals("Line")){
            jp.co.gae.social.line.Module.postMessage(m, url, callback);
        }
        else if(p.equals("Facebook")){
            jp.co.gae.social.facebook.Module.postMessage(m, url, image, callback);
		} else if (p.equals("Share")){
            jp.co.gae.social.share.Module.postMessage(m, url, image, callback);
        }
	}

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing WSdkPlatform.
     */
    public class cb implements ISocialCallback {
        public void OnSuccess(){
            Log.d("---snsModule callback--->", "success");
        }
        public void OnFailure(){
            Log.d("---snsModule callback--->", "failure");
        }
    }

	/**
	 * When isLogin is true, a login event is tracked and money is ignored. When it is false, a
	 * charge event carries money as revenue. Example: (false, 480f) tracks the charge event with
	 * revenue 480 in JPY.
	 */
	public void WSdkAdjustTrackLogin(boolean isLogin, float money){
		if(isLogin){
			Log.d("=================adkust trace==================", "login");
			AdjustEvent event = new AdjustEvent("ADJUST_LOGIN_EVENT_TOKEN"); //for login
			Adjust.trackEvent(event);
		}else{
			Log.d("=================adkust trace==================", "trcharge");
			AdjustEvent event = new AdjustEvent("ADJUST_CHARGE_EVENT_TOKEN"); //for charge achievement
			// The currency is fixed to JPY, and money is passed without any conversion.
			event.setRevenue(money, "JPY");
			Adjust.trackEvent(event);
		}
	}

	public void WsdkCallIapRestore(){
		// Restores only when the IAP module is set up; otherwise nothing happens and nothing is
		// logged.
		if(jp.co.gae.IAP.Module.isSetup())
		  {
		   Log.d("IAPMain", "jp.co.gae.IAP.Module.restore()");
		   jp.co.gae.IAP.Module.restore();
		  }
	}
}
