/*
 * Wraps one analytics tracker and turns video and ad events into self-describing payloads for it.
 * Each send method wraps the event's map in an action schema and can attach the media object's map
 * as a context entity under its own schema. It then hands the payload to the tracker and reports a
 * line to the optional debug listener. The tracker is built once in the constructor, so the
 * collector URI and app ID stay fixed for the object's life. Only the user ID can change later,
 * through the tracker's subject.
 */
package com.landevo.assistsdk;

import android.content.Context;

import com.landevo.assistsdk.events.PAAdEvent;
import com.landevo.assistsdk.events.PAVideoEvent;
import com.landevo.assistsdk.meta.PAAd;
import com.landevo.assistsdk.meta.PAVideo;
import com.landevo.assistsdk.snowplow.SnowplowTrackerBuilder;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing;
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson;

import java.util.Arrays;

public class LandevoAssist {

    private Context mContext;
    private Tracker mTracker;
    /**
     * Null unless the four-argument constructor was used; sendLog checks it, so logging does
     * nothing otherwise.
     */
    private DebugListener debugListener;

    /**
     * Action schemas describe the event itself, while the entity schemas describe the attached
     * media context.
     */
    private static final String snowplowNamespace = "landevo";
    private static final String schemaVideo = "iglu:tv.p/video/jsonschema/1-0-0";
    private static final String schemaVideoAction = "iglu:tv.p/video_action/jsonschema/1-0-1";
    private static final String schemaAd = "iglu:tv.p/ad/jsonschema/1-0-0";
    private static final String schemaAdAction = "iglu:tv.p/ad_action/jsonschema/1-0-0";

    public interface DebugListener {
        void LandevoAssistEventLog(String log);
    }

    public LandevoAssist(Context context, String appID, String collectorURI) {
        mContext = context;
        mTracker = SnowplowTrackerBuilder.getTracker(mContext, snowplowNamespace, appID, collectorURI);
    }

    /**
     * The tracker is built first and the listener is set second, so the creation message is sent
     * only once the tracker exists.
     */
    public LandevoAssist(Context context, String appID, String collectorURI, DebugListener listener) {
        this(context, appID, collectorURI);
        setDebugListener(listener);
    }

    public void sendVideoEvent(PAVideoEvent event) {
        SelfDescribingJson videoEvent = new SelfDescribingJson(schemaVideoAction, event.toMap());
        SelfDescribing videoEventPayload = SelfDescribing.builder().eventData(videoEvent).build();

        mTracker.track(videoEventPayload);
        sendLog("Sending video event: " + event.toString());
    }

    /**
     * Same action payload as the one-argument form plus one context entity; a null mediaContext
     * throws before anything is tracked, because its map is built first.
     */
    public void sendVideoEvent(PAVideoEvent event, PAVideo mediaContext) {
        SelfDescribingJson videoContext = new SelfDescribingJson(schemaVideo, mediaContext.toMap());

        SelfDescribingJson videoEvent = new SelfDescribingJson(schemaVideoAction, event.toMap());
        SelfDescribing videoEventPayload = SelfDescribing.builder()
                .eventData(videoEvent).contexts(Arrays.asList(videoContext)).build();

        mTracker.track(videoEventPayload);
        sendLog("Sending video event: " + event.toString() + " with mediaContext: " + mediaContext.toString());
    }

    public void sendAdEvent(PAAdEvent event) {
        SelfDescribingJson adEvent = new SelfDescribingJson(schemaAdAction, event.toMap());
        SelfDescribing adEventPayload = SelfDescribing.builder().eventData(adEvent).build();

        mTracker.track(adEventPayload);
        sendLog("Sending ad event: " + event.toString());
    }

    public void sendAdEvent(PAAdEvent event, PAAd mediaContext) {
        SelfDescribingJson adContext = new SelfDescribingJson(schemaAd, mediaContext.toMap());

        SelfDescribingJson adEvent = new SelfDescribingJson(schemaAdAction, event.toMap());
        SelfDescribing adEventPayload = SelfDescribing.builder()
                .eventData(adEvent).contexts(Arrays.asList(adContext)).build();

        // Tracking comes before logging, so the debug line is sent only if track returns normally.
        mTracker.track(adEventPayload);
        sendLog("Sending ad event: " + event.toString() + " with mediaContext: " + mediaContext.toString());
    }

    /**
     * The null check guards only the subject call; the log line is sent either way.
     */
    public void setUserId(String userId) {
        if (mTracker != null) {
            mTracker.getSubject().identifyUser(userId);
        }
        sendLog("User id set to: " + userId);
    }

    /**
     * The field is assigned before logging so that this first message reaches the new listener.
     */
    private void setDebugListener(DebugListener listener) {
        debugListener = listener;
        sendLog("LandevoAssist created with debug output");
    }

    private void sendLog(String log) {
        if (debugListener != null) {
            debugListener.LandevoAssistEventLog(log);
        }
    }
}
