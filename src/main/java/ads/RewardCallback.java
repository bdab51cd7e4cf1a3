/*
 * Events that a rewarded-ad listener receives: load, reward, close and failure.
 */
package ads;

public interface RewardCallback {
	void onAdFailed();
	void onRewarded();
    void onAdClosed();
	void onAdLoaded();
}
