package ads;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.util.Objects;

/**
 * Unity banner callbacks. Each handler only reads AdManager.appCode and changes no state, so banner
 * events never reach the activity.
 */
public final class BannerEventListener implements BannerView.IListener {

    @Override
    public final void onBannerClick(BannerView bannerAdView) {
        String logTag = AdManager.appCode;
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        Objects.toString(errorInfo);
        String logTag = AdManager.appCode;
    }

    @Override
    public final void onBannerLeftApplication(BannerView bannerAdView) {
        String logTag = AdManager.appCode;
    }

    @Override
    public final void onBannerLoaded(BannerView bannerAdView) {
        String logTag = AdManager.appCode;
    }

    @Override
    public final void onBannerShown(BannerView bannerAdView) {
        String logTag = AdManager.appCode;
    }
}
