package billing.callback;

/**
 * Ad SDK and ad state changes reported to the app; only the method shapes are defined here.
 */
public interface AdStateListener {

    void onInitialized();

    void onPopLoaded(boolean loaded);

    void onPopOpened();

    void onVideoClosed(boolean rewarded);

    void onPopClosed(boolean shown);

    void onVideoLoaded(boolean loaded);

    void onVideoOpened(boolean opened);

}
