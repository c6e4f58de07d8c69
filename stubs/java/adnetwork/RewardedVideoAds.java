// Stand-in for the rewarded-video ad networks that AdRewardActivity loads and shows (the Unity,
// AdColony and AppLovin SDKs): an ad service that is not rebuilt here. No network has an ad to
// show unless a test's own call makes one available (setAvailable); showing one plays nothing
// and closes at once. It grants no reward: the app's server credits rewards, and the screen
// reads them back from it.
package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardedVideoAds {
    public interface LoadListener {
        void onLoaded(String network);

        void onFailed(String network);
    }

    public interface ShowListener {
        void onClosed(String network);
    }

    private static final Set<String> sAvailable = ConcurrentHashMap.newKeySet();

    private RewardedVideoAds() {
    }

    /** Whether the network has an ad to show; none has until a test says so. */
    public static void setAvailable(String network, boolean available) {
        if (available) {
            sAvailable.add(network);
        } else {
            sAvailable.remove(network);
        }
    }

    /** Loads an ad of the network for the app and placement; answers on the main thread. */
    public static void load(String network, String appId, String placement, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sAvailable.contains(network)) {
                listener.onLoaded(network);
            } else {
                listener.onFailed(network);
            }
        });
    }

    /** Shows the loaded ad over the activity; it closes at once. */
    public static void show(Activity activity, String network, String placement, ShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onClosed(network));
    }
}
