/*
 * Assembles a Snowplow tracker from an emitter pointed at the collector and a subject, both built
 * from the same Android context.
 */
package com.landevo.assistsdk.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Subject;
import com.snowplowanalytics.snowplow.tracker.Tracker;

public class SnowplowTrackerBuilder {
    public static Tracker getTracker(Context context, String namespace, String appId, String collector) {
        Emitter emitter = getEmitter(context, collector);
        Subject subject = getSubject(context);

        // Session, mobile, application and screen contexts are switched on, so each tracked event
        // carries those entities as well as any passed by the caller.
        Tracker.TrackerBuilder builder = new Tracker.TrackerBuilder(emitter, namespace, appId, context)
                .sessionContext(true)
                .mobileContext(true)
                .applicationContext(true)
                .screenContext(true)
                .subject(subject);

        return Tracker.init(builder.build());
    }

    /**
     * Apart from the collector endpoint, the emitter uses the builder's defaults.
     */
    private static Emitter getEmitter(Context context, String collector) {
        return new Emitter.EmitterBuilder(collector, context).build();
    }

    private static Subject getSubject(Context context) {
        return new Subject.SubjectBuilder().context(context).build();
    }
}
