package billing.callback;

/**
 * Connection and display state setters; only the method shapes are defined here.
 */
public interface AdStateListener {

    void connect();

    void setConnected(boolean connected);

    void disconnect();

    void setRestoring(boolean restoring);

    void setDebug(boolean isDebug);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

}
