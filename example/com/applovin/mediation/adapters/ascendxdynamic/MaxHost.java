// Plays the part of MAX, which cannot call the adapter on these machines (see README): it creates
// the SDK, the adapter and an Activity, calls the adapter as MAX does, and tells each status and
// callback that the adapter reports. The example and the tests run the adapter through it.
package com.applovin.mediation.adapters.ascendxdynamic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class MaxHost {
    /**
     * Each entry is one formatted call, such as "onCompletion(INITIALIZED_SUCCESS, null)". Tests
     * clear it between steps to see only the latest calls.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * setup() takes the Activity through create, start, resume and visible. A view added to it is
     * then attached to a window, so a banner's onAttachedToWindow fires and reports its display.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final AscendXMediationAdapter adapter =
        new AscendXMediationAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()));
    /**
     * Receives every event as it is recorded; the example prints it and the tests pass a no-op.
     */
    private final Consumer<String> echo;

    public MaxHost(Consumer<String> echo) {
        this.echo = echo;
    }

    public void initialize(Bundle serverParameters) {
        // Initialization gets only server parameters, and its custom parameters are null.
        adapter.initialize(parameters(serverParameters, null), activity,
            (status, message) -> report("onCompletion", status, message));
        // Runs the tasks already posted to the main looper, so a completion the bidding SDK posts
        // is reported before initialize returns.
        idle();
    }

    /**
     * The activity is a parameter, not the field, so a test can pass null. An unknown format
     * throws before the adapter is called.
     */
    public void load(String format, Bundle customParameters, Activity activity) {
        // Server parameters are left empty here; ad_unit_id, floor_price and fetch reach the
        // adapter as custom parameters only.
        MaxAdapterResponseParameters parameters = parameters(new Bundle(), customParameters);
        switch (format) {
            case "banner":
                adapter.loadAdViewAd(parameters, MaxAdFormat.BANNER, activity, listener(MaxAdViewAdapterListener.class));
                break;
            case "interstitial":
                adapter.loadInterstitialAd(parameters, activity, listener(MaxInterstitialAdapterListener.class));
                break;
            case "rewarded":
                adapter.loadRewardedAd(parameters, activity, listener(MaxRewardedAdapterListener.class));
                break;
            default:
                throw new IllegalArgumentException("format is banner, interstitial or rewarded, not " + format);
        }
        // Idling runs the posted load callbacks and, for interstitial and rewarded, the show that
        // the listener posts on load. One load call can therefore record load, display and reward
        // events.
        idle();
    }

    /**
     * Any format other than "interstitial", banner included, goes to showRewardedAd. Nothing is
     * idled here, so callers idle for posted callbacks.
     */
    public void show(String format) {
        MaxAdapterResponseParameters parameters = parameters(new Bundle(), new Bundle());
        if (format.equals("interstitial")) {
            adapter.showInterstitialAd(parameters, activity, listener(MaxInterstitialAdapterListener.class));
        } else {
            adapter.showRewardedAd(parameters, activity, listener(MaxRewardedAdapterListener.class));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T parameters(Bundle serverParameters, Bundle customParameters) {
        return (T) Proxy.newProxyInstance(MaxHost.class.getClassLoader(),
            new Class<?>[] {MaxAdapterResponseParameters.class, com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters.class},
            (proxy, method, args) -> method.getName().equals("getServerParameters") ? serverParameters
                : method.getName().equals("getCustomParameters") ? customParameters : null);
    }

    /** A listener that reports each call and, as MAX does, shows what has loaded. */
    private <T> T listener(Class<T> type) {
        // Works for any listener interface. Returning null suits them because their methods return
        // void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // args is null for a method without parameters, which then prints as
            // "onAdViewAdDisplayed()".
            report(method.getName(), args == null ? new Object[0] : args);
            switch (method.getName()) {
                case "onAdViewAdLoaded":
                    // Attaching the view is what makes it report its display. It also lets the
                    // tests find it as the content view's first child.
                    activity.addContentView((View) args[0], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    break;
                case "onInterstitialAdLoaded":
                    // Posting instead of calling inline lets the adapter's load callback return
                    // before show starts; the show then runs on the next idle.
                    new Handler(Looper.getMainLooper()).post(() -> show("interstitial"));
                    break;
                case "onRewardedAdLoaded":
                    new Handler(Looper.getMainLooper()).post(() -> show("rewarded"));
                    break;
                default:
            }
            return null;
        }));
    }

    private void report(String name, Object... args) {
        StringJoiner event = new StringJoiner(", ", name + "(", ")");
        for (Object arg : args) {
            // An error prints as "error <code> <message>: <mediated code> <mediated message>", the
            // shape MaxManagerRulesTest.assertError matches.
            if (arg instanceof MaxAdapterError) {
                MaxAdapterError error = (MaxAdapterError) arg;
                event.add("error " + error.getCode() + " " + error.getMessage() + ": "
                    + error.getMediatedNetworkErrorCode() + " " + error.getMediatedNetworkErrorMessage());
            } else if (arg instanceof MaxReward) {
                // A reward prints as, for example, "reward 5 'coins'".
                event.add("reward " + ((MaxReward) arg).getAmount() + " '" + ((MaxReward) arg).getLabel() + "'");
            } else {
                // Views print by simple class name, such as "DisplayView", because their toString
                // is not stable. Other values go through String.valueOf, so null prints "null".
                event.add(arg instanceof View ? arg.getClass().getSimpleName() : String.valueOf(arg));
            }
        }
        events.add(event.toString());
        echo.accept(event.toString());
    }
}
