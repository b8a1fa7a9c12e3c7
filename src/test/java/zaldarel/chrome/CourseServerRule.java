package zaldarel.chrome;

import coursestub.CourseServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import zaldarel.chrome.constant.AppConstant;

/**
 * Starts the course and chat server stand-in on 127.0.0.1 and points the app at it
 * (AppConstant.BASE_URL, CDN, websocketHost, smallwebsocketHost) for the test. Sticky events that
 * an earlier test's screens posted are dropped first: EventBus outlives a test.
 */
public class CourseServerRule extends ExternalResource {

    public CourseServer server;

    @Override
    protected void before() throws Throwable {
        EventBus.getDefault().removeAllStickyEvents();
        server = new CourseServer().start(0);
        AppConstant.BASE_URL = server.baseUrl();
        AppConstant.CDN = server.baseUrl();
        AppConstant.websocketHost = server.websocketHost();
        AppConstant.smallwebsocketHost = server.smallWebsocketHost();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The bytes the server stand-in serves at path. */
    public byte[] served(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
