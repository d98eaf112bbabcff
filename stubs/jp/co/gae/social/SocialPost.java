/*
 * Stand-in for the social networks the posting modules reach: none is reached here. The post is
 * logged under the network's name and the callback answered.
 */
package jp.co.gae.social;

import android.util.Log;

public class SocialPost {
	/** Logs the post it would make; OnFailure for a null or empty message, else OnSuccess. */
	public static void post(String network, String message, String url, String image, ISocialCallback callback) {
		Log.d(network, "post message: " + message + " url: " + url + " image: " + image);
		if (message == null || message.isEmpty())
			callback.OnFailure();
		else
			callback.OnSuccess();
	}
}
