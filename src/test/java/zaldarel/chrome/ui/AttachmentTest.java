/*
 * Tests against the CourseServerRule server's attachments table. serverNames derives the expected
 * names from that same table, so a screen's list must match the store exactly, in order. One test
 * opens AudioVideo_AttachmentActivity, taps a seeded picture and follows the started intent into
 * LiveDialogAttachmentActivity. It then compares the file written to the cache directory byte for
 * byte with what the server serves. The other opens the list from Video2CourseActivity's grid
 * popup and checks the intent carrying the first attachment.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareAttachListEntity;
import zaldarel.chrome.utils.SharePres;

/** Attachments and documents of a course ware: listed from the server and downloaded to disk. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void setUp() {
        // The token is saved so the screens' requests are made as a signed-in user.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
        // Storage permissions are granted up front, so no permission request stands between the
        // tap and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The attachment screen of the audio and document screens; a tap downloads the file and shows it. */
    @Test
    public void attachmentScreenListsAndDownloads() throws Exception {
        JsonObject picture = new JsonObject();
        picture.addProperty("sourceId", 4101);
        picture.addProperty("courseWareId", 106);
        picture.addProperty("sourceName", "布光示意.png");
        picture.addProperty("originalSuffix", "png");
        picture.addProperty("downloadUrl", "/files/attach/4101/lighting.png");
        // The row is added before the screen is built, so the screen's first load already includes
        // it.
        rule.server.getStore().table("attachments").add(picture);
        Activity activity = Robolectric.buildActivity(AudioVideo_AttachmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioVideo_AttachmentActivity.class).putExtra("cwId", 106)).setup().get();
        ListView list = activity.findViewById(R.id.listView_attachment);
        // Waiting for exact equality also checks the order of the rows against the server's table.
        Loopers.waitFor("the attachments", () -> names(list).equals(serverNames(106)));

        // The click uses the picture's position in the list, with no row view.
        list.performItemClick(null, names(list).indexOf("布光示意.png"), 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The intent the list screen started is handed to the viewer, as the system would do.
        Activity viewer = Robolectric.buildActivity(LiveDialogAttachmentActivity.class, open).setup().get();
        // The downloaded file is expected in the cache directory under the attachment's
        // sourceName.
        File file = new File(viewer.getCacheDir(), "布光示意.png");
        View shown = viewer.findViewById(R.id.iv_pictures);
        // The picture becomes visible only after the download ends, so the file is compared after
        // this wait.
        Loopers.waitFor("the picture", () -> shown.getVisibility() == View.VISIBLE);
        assertArrayEquals(rule.served("/files/attach/4101/lighting.png"), Files.readAllBytes(file.toPath()));
    }

    /** The 附件 entry of the video screen opens the list; a tap opens the attachment viewer with it. */
    @Test
    public void videoScreenAnnexPopupListsAndOpens() {
        // Wares builds the intent that carries the entity for course ware 106.
        Video2CourseActivity activity = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup().get();
        // Tapping the 附件 grid entry is expected to open a popup, whose content is then reached
        // through the shadow application.
        Wares.tapGrid(activity.lv_course_list, "附件");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = popup.findViewById(R.id.list_view);
        Loopers.waitFor("the attachments", () -> names(list).equals(serverNames(106)));

        // Clicking the first row must open the viewer with serverNames(106).get(0) as its
        // attachment.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDialogAttachmentActivity.class.getName(), open.getComponent().getClassName());
        // The attachment travels as a serialized DataBean under "attachEntity".
        assertEquals(serverNames(106).get(0),
                ((CourseWareAttachListEntity.DataBean) open.getSerializableExtra("attachEntity")).getSourceName());
    }

    private List<String> serverNames(int courseWareId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : rule.server.getStore().table("attachments")) {
            JsonObject row = e.getAsJsonObject();
            // Rows of other course wares are skipped, so the expected list matches what the screen
            // shows for one ware.
            if (row.get("courseWareId").getAsInt() == courseWareId) {
                names.add(row.get("sourceName").getAsString());
            }
        }
        return names;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows the ListView has created as children are read.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_source_name)).getText().toString());
        }
        return names;
    }
}
