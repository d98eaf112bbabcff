/*
 * Stand-in for the Facebook posting module, which no registry serves: no network is reached here.
 */
package jp.co.gae.social.facebook;

import jp.co.gae.social.ISocialCallback;
import jp.co.gae.social.SocialPost;

public class Module {
	public static void postMessage(String message, String url, String image, ISocialCallback callback) {
		SocialPost.post("Facebook", message, url, image, callback);
	}
}
