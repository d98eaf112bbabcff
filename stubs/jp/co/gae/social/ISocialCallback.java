/*
 * Stand-in for the social posting modules' callback, which no registry serves here.
 */
package jp.co.gae.social;

public interface ISocialCallback {
	void OnSuccess();
	void OnFailure();
}
