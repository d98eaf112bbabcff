/*
 * Stand-in for the store's billing module, which no registry serves here. It answers unpaid: a
 * purchase is logged and stays processing, never paid, and there is nothing paid to restore.
 */
package jp.co.gae.IAP;

import android.util.Log;

public class Module {
	private static final String TAG = "IAP";

	private static boolean setup = true;
	private static String processing = null;

	public static boolean isSetup() {
		return setup;
	}

	public static boolean isProcessing() {
		return processing != null;
	}

	public static void purchase(String productId, String payload) {
		processing = productId;
		Log.d(TAG, "purchase productId: " + productId + " payload: '" + payload + "' processing, unpaid");
	}

	public static void restore() {
		Log.d(TAG, "restore: nothing paid to restore");
	}

	/** For tests only: sets whether the module is set up and clears what is processing. */
	public static void reset(boolean isSetup) {
		setup = isSetup;
		processing = null;
	}
}
