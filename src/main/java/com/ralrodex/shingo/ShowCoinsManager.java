/*
 * Coin screen that shows the stored coin total and lets the user earn more through ads, reacting
 * to callbacks from the ad base class and the reward listener. onCreate sets up skip, back, video,
 * reward and link buttons, each given a CoinsManagerClickListener with its own index 0 to 4, then
 * starts the banner load task and an interstitial load and registers itself as the task's
 * listener. The callbacks switch between the loading layout and the reward button, post
 * CoinUpdateTask or CoinCountRunnable work on the UI thread, and request another ad after one is
 * used or fails. exitPending ties the back key to onAdUnavailable: once set, that callback closes
 * the screen instead of granting coins.
 */
package com.ralrodex.shingo;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import ads.AdManager;
import ads.BaseAdActivity;
import ads.RewardCallback;

import app.ui.AppHelper;
import app.ui.CoinCountRunnable;
import app.ui.CoinUpdateTask;
import app.ui.CoinsManagerClickListener;

public class ShowCoinsManager extends BaseAdActivity implements RewardCallback {
    public static final int DEFAULT_STATE = 0;
    public LinearLayout adLayout;
    public LinearLayout interstitialLayout;
    public TextView coinsLabel;
    public TextView rewardLink;
    public Button rewardButton;
    public Button skipButton;

    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set when back shows an interstitial; onAdUnavailable then finishes instead of granting the
     * interstitial reward.
     */
    public boolean exitPending = false;

    // Sponsor views
    public RelativeLayout adContainer;
    public ImageView leftIcon;
    public ImageView rightIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_check);

        String appDir = AppHelper.appDir;

        adLayout = findViewById(R.id.load_ad_layout);
        // Hidden at start; onAdClosed shows it while a new ad loads and onAdLoaded hides it again.
        adLayout.setVisibility(View.GONE);

        interstitialLayout = findViewById(R.id.interstitial_layout);

        skipButton = findViewById(R.id.skip_ad_button);
        // Index 0 is the left compound drawable; the cast expects the layout to put an
        // AnimationDrawable there, else it throws ClassCastException.
        AnimationDrawable buttonIcon = (AnimationDrawable) skipButton.getCompoundDrawables()[0];
        buttonIcon.start();
        String label = skipButton.getText().toString();
        // Appends " (3 <sec string>)" to the button's existing text; the reward button below gets
        // 6 the same way.
        label += " (3 " + getString(R.string.sec) + ")";
        skipButton.setText(label);

        // The index tells the shared listener class which control fired: 0 skip, 1 back, 2 video,
        // 3 interstitial reward, 4 coupon link.
        skipButton.setOnClickListener(new CoinsManagerClickListener(this, 0));
        bannerIds = getResources().getStringArray(R.array.banner_ad_ids);
        interstitialIds = getResources().getStringArray(R.array.interstitial_ad_ids);
        setInterstitialUrl(((getResources()).getString(R.string.AD_TUTORIAL_URL)));
        setBannerUrl((getResources()).getString(R.string.AD_SETTINGS_URL));

        containerId = R.id.ad_place;
        bannerSize = AdSize.BANNER;
        startLoadTask();
        loadInterstitial();
        // assign this activity for rewards callback
        if (!AdManager.idsMatch() && loadTask != null) {
            // Only done when a load task exists, so with no task no reward callback is routed
            // here.
            loadTask.listener = this;
        }

        adContainer = findViewById(R.id.sponsor_layout);
        leftIcon = findViewById(R.id.sponsor_left);
        rightIcon = findViewById(R.id.sponsor_right);

        Button backBtn = findViewById(R.id.game_back);
        backBtn.setOnClickListener(new CoinsManagerClickListener(this, 1));

        Button videoBtn = findViewById(R.id.video_reward);
        videoBtn.setOnClickListener(new CoinsManagerClickListener(this, 2));

        rewardButton = findViewById(R.id.interstitial_reward);

        buttonIcon = (AnimationDrawable) rewardButton.getCompoundDrawables()[0];
        buttonIcon.start();
        label = rewardButton.getText().toString() + " (6 " + getString(R.string.sec) + ")";
        rewardButton.setText(label);

        rewardButton.setOnClickListener(new CoinsManagerClickListener(this, 3));

        coinsLabel = findViewById(R.id.coins_label);
        rewardLink = findViewById(R.id.coupon_link);
        // OR-ing keeps the view's existing paint flags and adds the underline.
        rewardLink.setPaintFlags(rewardLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rewardLink.setOnClickListener(new CoinsManagerClickListener(this, 4));
        AppHelper.resetFonts((ViewGroup) findViewById(R.id.root_layout));
        int coins = AppHelper.readStoredValue(this);
        // Posting delays the label update until after onCreate returns; the stored total goes in
        // with mode 1, while rewards below use mode 0.
        handler.post(new CoinUpdateTask(ShowCoinsManager.this, coins, 1));
    }

    @Override
    public final void onRewarded() {
        AppHelper.sendRecord(this, "VIDEOREWARD", "Coins Earned over VIDEO REWARD");
        // runOnUiThread runs at once when already on the UI thread, otherwise queues; the reward
        // call passes 6, the interstitial path passes 3.
        runOnUiThread(new CoinUpdateTask(this, 6, 0));
    }

    @Override
    public final void onAdFailed() {
        if (loadTask != null) {
            // Without a load task a failed ad is not retried.
            loadTask.load();
        }
    }

    @Override
    public final void onInterstitialFailed(int code) {
        super.onInterstitialFailed(code);
        //post 1 more interstitial
        loadInterstitial();
    }

    @Override
    public final void onBackPressed() {
        // show a loaded interstitial first and exit once it is done
        if (interstitialLoaded) {
            showInterstitial();
            // Set after showing so the later onAdUnavailable callback closes the screen.
            exitPending = true;
        } else
            finish();
    }

    @Override
    public final void scheduleReload(){
        String appDir = AppHelper.appDir;
        // Same runnable class as onResume but with mode 1 instead of 0.
        Runnable r = new CoinCountRunnable(this, 1);
        runOnUiThread(r);
    }

    @Override
    public final void onAdLoaded() {
        String appDir = AppHelper.appDir;

        adLayout.setVisibility(View.GONE);
        // A loaded ad swaps the loading layout for the reward button; onAdClosed reverses this.
        rewardButton.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onAdUnavailable() {
        // Back already waited for this ad, so leave without a reward.
        if (exitPending) {
            finish();
            return;
        }
        AppHelper.sendRecord(this, "INTERSTITIALREWARD", "Coins Earned over INTERSTITIAL REWARD");

        skipButton.setVisibility(View.GONE); // hide skip button
        interstitialLayout.setVisibility(View.VISIBLE);

        // Grants with 3 where the video reward passes 6.
        Runnable r = new CoinUpdateTask(ShowCoinsManager.this, 3, 0);
        runOnUiThread(r);

        //post 1 more interstitial
        loadInterstitial();
    }

    @Override
    public final void onAdClosed() {
        String appDir = AppHelper.appDir;
        rewardButton.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.load();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the coin display with mode 0 each time the screen returns.
        Runnable r = new CoinCountRunnable(this, 0);
        runOnUiThread(r);
        AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set after the base onStart on every start.
        adsDisabled = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
