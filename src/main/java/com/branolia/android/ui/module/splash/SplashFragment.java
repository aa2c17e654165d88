/*
 * Shows the splash screen and decides when to leave it. On attach the presenter sends a first
 * launch to the intro screen, and otherwise the splash image is shown. One second later the
 * presenter asks for an ad by its cache key. A stored ad path is loaded into the ad image and
 * animated in, and a three-second countdown on the skip label then leads to the main screen. A
 * missing key, a missing path or a failed load leads there after two seconds instead. The skip
 * click and the countdown end both go through goToMainActivity, which stops the countdown before
 * navigating and finishing the current activity.
 */
package com.branolia.android.ui.module.splash;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.framework.imageloader.BaseImageLoader;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.module.intro.IntroActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.util.Countdown;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

public class SplashFragment extends BaseFragment implements SplashContract.View {

    /**
     * Length of the ad countdown in milliseconds; the skip label's first text uses the same three
     * seconds.
     */
    private static final long SPLASH_DURATION = 3000;
    /**
     * Threshold used in onTick: a tick with less than this many milliseconds left ends the
     * countdown at once.
     */
    private static final long COUNTDOWN_STEP = 1000;
    /**
     * Delay in milliseconds before opening the main screen when no ad is shown.
     */
    private static final long AD_SKIP_DELAY = 2000;

    @BindView(R.id.splash_image)
    ImageView mSplashImage;
    @BindView(R.id.splash_ad)
    ImageView mAdImage;
    @BindView(R.id.splash_skip)
    TextView mSplashSkip;

    private SplashContract.Presenter presenter;
    private Subscription countdownSubscription;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Registers the skip label for clicks, which arrive in onClick below.
        return new ClickViewEntity(this, R.id.splash_skip);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenter must already be set through onValue; attach() then chooses between the
        // intro path and the splash image path.
        presenter.attach();
    }

    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValue(SplashContract.Presenter value) {
        setPresenter(value);
    }

    @Override
    protected com.branolia.android.ui.base.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void navigateToIntro() {
        IntroActivity.start(getActivity());
        closeSplash();
    }

    @Override
    public void showSplashImage() {
        mSplashImage.setImageResource(R.drawable.bg_splash);
        // Keeps the splash image up for one second before asking for the ad; the Handler posts to
        // the looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadAd();
            }
        }, 1000L);
    }

    private void goToMainActivity() {
        // Stops the countdown first, so the skip button or an early finish opens the main page once.
        RxUtils.unsubscribe(countdownSubscription);
        MainActivity.start(getActivity());
        closeSplash();
    }

    private void closeSplash() {
        AppManager.getInstance().finishCurrentActivity();
    }

    @Override
    public void showAd(String cacheKey) {
        // The cache key from the presenter is used to look up the stored ad path in preferences.
        String path = AppPrefs.getEncryptedValue(cacheKey);
        // An empty key or an empty stored path both mean there is no ad, so the main screen opens
        // after AD_SKIP_DELAY.
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(path)) {
            goToMainDelayed();
        } else {
            final BannerImageLoader loader = BannerImageLoader.getInstance();
            path = loader.resolvePath(path);
            loader.load(path, mAdImage, new BaseImageLoader.LoadCallback() {
                @Override
                public void onSuccess() {
                    // The ad animates in while the splash image animates out; both start only
                    // after the ad image has loaded.
                    mAdImage.startAnimation(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.splash_in));
                    mSplashImage.startAnimation(AnimationUtils.loadAnimation(
                            getActivity(), R.anim.splash_out));

                    // The skip label only becomes visible once an ad is showing, so skipping is
                    // offered only over an ad.
                    mSplashSkip.setText("3秒");
                    mSplashSkip.setVisibility(View.VISIBLE);

                    // Counts down the skip label and opens the main page when it runs out
                    countdownSubscription = Countdown.startCountdown(SPLASH_DURATION,
                            new Countdown.CountdownListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Example: with 2,400 ms left the label reads 2 plus the
                                    // suffix, by integer division; with 600 ms left the countdown
                                    // ends and the main screen opens.
                                    if (millisUntilFinished < COUNTDOWN_STEP) {
                                        onFinish();
                                    } else {
                                        mSplashSkip.setText(millisUntilFinished / 1000 + "秒");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    goToMainActivity();
                                }
                            });
                }

                @Override
                public void onFailure() {
                    // A failed load falls back to the same delayed navigation as a missing ad.
                    goToMainDelayed();
                }
            });
        }
    }

    @Override
    public void goToMainDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, AD_SKIP_DELAY);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the skip id is handled here, after the base class has seen the click.
        switch (v.getId()) {
            case R.id.splash_skip:
                onSkipClick();
                break;
        }
    }

    private void onSkipClick() {
        goToMainActivity();
    }
}
