package unnamed;

/**
 * Stand-in for the ad service's listener, which no registry here serves. Subclasses override
 * what they want to hear.
 */
public abstract class BaseAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
