package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import cn.xx.browser.R;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;

/** What the live, small class and dual-teacher tests do to the screens and the chat rooms. */
final class LiveScreens {

    private LiveScreens() {
    }

    /** The screen opened with the course ware the routing hands it. */
    static <T extends Activity> T open(Class<T> cls, int courseWareId) {
        return opened(cls, courseWareId).get();
    }

    /** As open, with the controller that closes the screen again. */
    static <T extends Activity> ActivityController<T> opened(Class<T> cls, int courseWareId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("courseDetailEntity", ScreenData.ware(courseWareId));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A teacher's console pushing json to the course ware's rooms. */
    static void push(int courseWareId, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConstant.BASE_URL + "/teacher/" + courseWareId).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                throw new AssertionError("push " + c.getResponseCode());
            }
            c.disconnect();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the chat list (R.id.lv_talks) under root shows a message with this content. */
    static boolean shows(View root, String content) {
        ListView list = root == null ? null : root.findViewById(R.id.lv_talks);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (content.equals(((TalkMsgEntity) list.getAdapter().getItem(i)).getContent())) {
                return true;
            }
        }
        return false;
    }

    /** The media channel's worker threads still running. */
    static Set<Thread> mediaWorkers() {
        Set<Thread> workers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("WorkerThread".equals(thread.getName()) && thread.isAlive()) {
                workers.add(thread);
            }
        }
        return workers;
    }
}
