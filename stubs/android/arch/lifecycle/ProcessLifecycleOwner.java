// Stand-in for Android's lifecycle library: what the Snowplow tracker calls, for tests.
package android.arch.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    /**
     * Returns a new owner on each call, unlike the library's single process-wide one.
     */
    public static LifecycleOwner get() {
        return new ProcessLifecycleOwner();
    }

    @Override
    public Lifecycle getLifecycle() {
        return new Lifecycle();
    }
}
