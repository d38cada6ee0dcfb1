package com.landevo.assistsdk;

import android.content.Context;
import android.net.ConnectivityManager;

import com.landevo.assistsdk.events.PAAdAction;
import com.landevo.assistsdk.events.PAAdEvent;
import com.landevo.assistsdk.events.PAVideoAction;
import com.landevo.assistsdk.events.PAVideoEvent;
import com.landevo.assistsdk.meta.PAAd;
import com.landevo.assistsdk.meta.PAVideo;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Example {

    public static Context namedNetworkContext() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Writes the type name straight into the active network's info object, so code that reads
        // it from this context sees WIFI.
        ReflectionHelpers.setField(manager.getActiveNetworkInfo(), "mTypeName", "WIFI");
        return context;
    }

    @Test
    public void run() throws InterruptedException {
        LandevoAssist assist = new LandevoAssist(namedNetworkContext(), "example-app",
                System.getProperty("collector", "127.0.0.1:9090"), System.out::println);

        PAVideo video = new PAVideo();
        video.id = "9726-BBB599F336";
        PAVideoEvent play = new PAVideoEvent();
        play.action = PAVideoAction.Play;
        assist.sendVideoEvent(play, video);
        // The same event object is sent again with no video attached.
        assist.sendVideoEvent(play);

        PAAd ad = new PAAd();
        ad.id = "ad-1";
        PAAdEvent start = new PAAdEvent();
        start.action = PAAdAction.Start;
        assist.sendAdEvent(start, ad);
        assist.sendAdEvent(start);

        assist.setUserId("user-42");
        // Reusing the event object after changing its action sends End, now with the user id set.
        play.action = PAVideoAction.End;
        assist.sendVideoEvent(play);

        Emitter emitter = Tracker.instance().getEmitter();
        int waits = 0;
        do {
            Thread.sleep(500);
        } while ((emitter.getEmitterStatus() || emitter.getEventStore().getSize() > 0) && ++waits < 60);
        // Closes the tracker reached through the static Tracker.instance(), even if the wait ran
        // out.
        Tracker.close();
    }
}
