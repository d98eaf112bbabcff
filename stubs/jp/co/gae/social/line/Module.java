/*
 * Stand-in for the Line posting module, which no registry serves: no network is reached here.
 * Line takes no image.
 */
package jp.co.gae.social.line;

import jp.co.gae.social.ISocialCallback;
import jp.co.gae.social.SocialPost;

public class Module {
	public static void postMessage(String message, String url, ISocialCallback callback) {
		SocialPost.post("Line", message, url, null, callback);
	}
}
