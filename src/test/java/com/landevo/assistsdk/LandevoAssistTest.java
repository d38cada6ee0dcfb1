/*
 * Tests LandevoAssist against an in-process SnowplowCollector listening on a free local port. Each
 * test sends events through a new assist, then polls the collector's parsed events until one
 * carries the wanted schema and action, and checks its app id, attached video or ad data and user
 * id. Other tests check action lookup by text and the debug lines collected in mLog. setUp creates
 * the collector and assist before each test, and tearDown closes the tracker and stops the server
 * afterwards.
 */
package com.landevo.assistsdk;

import com.landevo.assistsdk.events.PAAdAction;
import com.landevo.assistsdk.events.PAAdEvent;
import com.landevo.assistsdk.events.PAVideoAction;
import com.landevo.assistsdk.events.PAVideoEvent;
import com.landevo.assistsdk.meta.PAAd;
import com.landevo.assistsdk.meta.PAVideo;
import com.snowplowanalytics.snowplow.tracker.Tracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import collector.SnowplowCollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LandevoAssistTest {
    /**
     * Keys under which the collector stores each event's self-describing data, named by schema.
     */
    private static final String VIDEO_ACTION = "iglu:tv.p/video_action/jsonschema/1-0-1";
    private static final String AD_ACTION = "iglu:tv.p/ad_action/jsonschema/1-0-0";

    private final List<String> mLog = new ArrayList<>();
    private SnowplowCollector mCollector;
    private LandevoAssist mAssist;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back from the server
        // address on the next line.
        mCollector = new SnowplowCollector(0);
        mAssist = new LandevoAssist(Example.namedNetworkContext(), "test-app",
                "127.0.0.1:" + mCollector.server.getAddress().getPort(), mLog::add);
    }

    @After
    public void tearDown() {
        Tracker.close();
        // stop(0) stops the server without waiting for exchanges still in progress.
        mCollector.server.stop(0);
    }

    /**
     * Scans the collected events up to 60 times, sleeping 500 ms after each scan, so it gives up
     * after about 30 seconds with an AssertionError naming the schema and action. The first match
     * is returned.
     */
    private Map<String, String> received(String schema, String action) throws Exception {
        for (int waits = 0; waits < 60; waits++, Thread.sleep(500)) {
            for (Map<String, String> event : mCollector.events) {
                // The data must be exactly {"action":"..."}: for action "play" the text is
                // {"action":"play"}, so any extra field in the data would not match.
                if (("{\"action\":\"" + action + "\"}").equals(event.get(schema))) {
                    return event;
                }
            }
        }
        throw new AssertionError(schema + " " + action);
    }

    private static PAVideoEvent videoEvent(PAVideoAction action) {
        PAVideoEvent event = new PAVideoEvent();
        event.action = action;
        return event;
    }

    @Test
    public void videoEventArrivesWithItsVideoOrAlone() throws Exception {
        PAVideo video = new PAVideo();
        video.id = "9726";
        // One event carries a video and one goes without, so both shapes are checked.
        mAssist.sendVideoEvent(videoEvent(PAVideoAction.VolumeChange), video);
        mAssist.sendVideoEvent(videoEvent(PAVideoAction.Play));

        Map<String, String> event = received(VIDEO_ACTION, "volume_change");
        assertEquals("test-app", event.get("aid"));
        // The expected text includes duration 0 although only id was set.
        assertEquals("{\"id\":\"9726\",\"duration\":0}", event.get("iglu:tv.p/video/jsonschema/1-0-0"));
        // An event sent without a video has no entry under the video schema.
        assertNull(received(VIDEO_ACTION, "play").get("iglu:tv.p/video/jsonschema/1-0-0"));
    }

    @Test
    public void adEventArrivesWithItsAdOrAlone() throws Exception {
        PAAd ad = new PAAd();
        ad.id = "ad-1";
        PAAdEvent start = new PAAdEvent();
        start.action = PAAdAction.Start;
        PAAdEvent end = new PAAdEvent();
        end.action = PAAdAction.End;
        mAssist.sendAdEvent(start, ad);
        mAssist.sendAdEvent(end);

        // viewable appears as false and duration as 0 though only the id was set.
        assertEquals("{\"id\":\"ad-1\",\"duration\":0,\"viewable\":false}",
                received(AD_ACTION, "start").get("iglu:tv.p/ad/jsonschema/1-0-0"));
        assertNull(received(AD_ACTION, "end").get("iglu:tv.p/ad/jsonschema/1-0-0"));
    }

    @Test
    public void eventsAfterSetUserIdCarryIt() throws Exception {
        // The user id is set before sending, so the pause event must carry it in uid.
        mAssist.setUserId("user-42");
        mAssist.sendVideoEvent(videoEvent(PAVideoAction.Pause));

        assertEquals("user-42", received(VIDEO_ACTION, "pause").get("uid"));
    }

    @Test
    public void actionsAreFoundByTheirText() {
        // Lookup goes by the text form, such as volume_change, and an enum constant name such as
        // VolumeChange gives null.
        assertEquals(PAVideoAction.VolumeChange, PAVideoAction.fromString("volume_change"));
        assertNull(PAVideoAction.fromString("VolumeChange"));
        assertEquals(PAAdAction.Play, PAAdAction.fromString("play"));
        assertNull(PAAdAction.fromString("Play"));
    }

    @Test
    public void debugListenerGetsALineForEachCall() {
        PAVideoEvent play = videoEvent(PAVideoAction.Play);
        mAssist.sendVideoEvent(play);
        mAssist.setUserId("user-42");

        // The list is exact and in order: the constructor's line, then one line per call, the
        // event shown by its toString.
        assertEquals(Arrays.asList("LandevoAssist created with debug output",
                "Sending video event: " + play, "User id set to: user-42"), mLog);
    }
}
