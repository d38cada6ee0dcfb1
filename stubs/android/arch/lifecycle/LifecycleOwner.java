// Stand-in for Android's lifecycle library: what the Snowplow tracker calls, for tests.
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
