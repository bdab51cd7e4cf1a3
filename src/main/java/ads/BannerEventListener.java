/*
 * Receives the Unity banner callbacks for the BannerView that BaseAdActivity puts in its
 * container. Every handler returns without acting, so load, show, click and leave events change
 * nothing.
 */
package ads;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.util.Objects;

/**
 * Unity banner callbacks. No handler changes state, so banner events never reach the activity.
 */
public final class BannerEventListener implements BannerView.IListener {

    @Override
    public final void onBannerClick(BannerView bannerAdView) {
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        // The error's string form is built and dropped, so a failed load leaves the empty
        // BannerView in its container.
        Objects.toString(errorInfo);
    }

    @Override
    public final void onBannerLeftApplication(BannerView bannerAdView) {
    }

    @Override
    public final void onBannerLoaded(BannerView bannerAdView) {
    }

    @Override
    public final void onBannerShown(BannerView bannerAdView) {
    }
}
