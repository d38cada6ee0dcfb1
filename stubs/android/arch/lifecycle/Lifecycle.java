// Stand-in for Android's lifecycle library: what the Snowplow tracker calls, for tests.
package android.arch.lifecycle;

public class Lifecycle {
    /**
     * Unlike the library's enum, this one lacks ON_CREATE, ON_RESUME, ON_PAUSE, ON_DESTROY and
     * ON_ANY.
     */
    public enum Event { ON_START, ON_STOP }

    // No process events happen here, so observers are not called.
    public void addObserver(LifecycleObserver observer) {
    }
}
