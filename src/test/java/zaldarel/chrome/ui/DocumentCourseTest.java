/*
 * Robolectric tests that open the pdf document screen, its full-screen dialog, the newer doc
 * screen and the picture-text screen with course ware from the Wares helper, then check what each
 * shows, loads or starts. Several tests edit the fake server's store before building an activity,
 * so the ware in the intent already carries the edit. Each test instance registers on the default
 * EventBus and saves a token and storage grants in setUp, and tearDown unregisters it.
 * Asynchronous results are polled with Loopers.waitFor, and started screens are built by hand from
 * the intent the shadow recorded.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.utils.SharePres;

/** The document and picture-text screens, opened with the course ware the routing hands them. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCourseTest {

    /**
     * Tests reach the server's store through this rule to change a ware before its screen is
     * built.
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    /**
     * The last summary event received, or null until the screen posts one; JUnit makes a new
     * instance per test, so it starts null each time.
     */
    private OnSummaryMessageEvent summary;

    /** What the document screen posts when the room's "init" reaches its onGetMessage. */
    @Subscribe
    public void onSummary(OnSummaryMessageEvent event) {
        // A later event overwrites an earlier one; only the latest is kept.
        summary = event;
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so without this every finished test instance would
        // stay subscribed and keep collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Before
    public void setUp() {
        // Registered before any activity is built, so an event posted while the screen starts is
        // still caught.
        EventBus.getDefault().register(this);
        // Saved under AppConstant.TOKEN before any screen is built, so it is already stored when
        // the screen starts.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
        // Granted by default for every test; refusedStoragePermissionShowsNoDocument overrides
        // this by denying them again before it builds its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A pdf (type 6): the viewer page is loaded, then told to show the preview as a pdf (3). */
    @Test
    public void documentScreenShowsThePdfInTheViewerPage() throws Exception {
        // The expected values are read from this entity, so the assertions follow the store's data
        // rather than fixed strings.
        CourseWareInfoEntity entity = Wares.ware(108);
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, entity)).setup().get();
        WebView web = activity.web_ppt_container;
        // Loading the page comes after asynchronous steps, so the test waits for any url before
        // checking which one.
        Loopers.waitFor("the viewer page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(entity.getData().getCourseWareName(), Wares.text(activity.tv_course_title));
        // A pdf does not load its own url; it loads this fixed viewer page under BASE_URL.
        assertEquals(AppConstant.BASE_URL + "/views/common/creatPptBox.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        // Robolectric does not run the page, so the test calls onPageFinished itself to trigger
        // the screen's next step.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:playPpt(3, '" + URLEncoder.encode(entity.getData().getPptPreviewUrl(), "UTF-8") + "')",
                shadowOf(web).getLastLoadedUrl());
    }

    /** Without the storage permission, the user's refusal leaves the document unshown. */
    @Test
    public void refusedStoragePermissionShowsNoDocument() {
        // Denied before the screen is built, so the screen has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, Wares.ware(108))).setup().get();
        // The request is looked up as the fragment tagged with this class's name.
        String tag = com.tbruyelle.rxpermissions2.RxPermissions.RequestFragment.class.getName();
        // the document asks for the permission once the view right has come back
        Loopers.waitFor("the permission request", () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        // The refusal is delivered straight to that fragment; -1 is
        // PackageManager.PERMISSION_DENIED for each of the two permissions, with request code 1.
        android.app.Fragment asking = activity.getFragmentManager().findFragmentByTag(tag);
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        // The refusal shows this toast.
        assertEquals("权限申请失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With the permission refused, nothing is ever loaded into the viewer.
        assertEquals(null, shadowOf(activity.web_ppt_container).getLastLoadedUrl());
    }

    /** The full-screen button opens the document dialog, which downloads the file into its reader. */
    @Test
    public void fullScreenDownloadsTheDocumentIntoTheReader() {
        CourseWareInfoEntity entity = Wares.ware(108);
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, entity)).setup().get();
        // The click only records the start intent; Robolectric does not launch it, so the dialog
        // is built from getNextStartedActivity.
        activity.findViewById(R.id.iv_doc_fullscreen).performClick();
        DocCourDialogActivity2 dialog = Robolectric.buildActivity(DocCourDialogActivity2.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Only the last path segment is kept as the cached file's name, for example "docs/a.pdf"
        // gives "a.pdf".
        String name = new java.io.File(entity.getData().getFileName()).getName();
        java.io.File file = new java.io.File(dialog.getCacheDir(), name);
        // The wait only needs the name at the start; the next assertion then checks the full text
        // "name\nN bytes", where N is the length of the cached file.
        Loopers.waitFor("the document in the reader", () -> Wares.text(dialog.mTbsReaderView.getChildAt(0)).startsWith(name));
        assertEquals(name + "\n" + file.length() + " bytes", Wares.text(dialog.mTbsReaderView.getChildAt(0)));
        // A non-zero length shows the download actually wrote data into the cache file.
        assertTrue(file.length() > 0);
    }

    /** A failed download hides the dialog's progress and shows its no-content image. */
    @Test
    public void fullScreenShowsNoContentWhenTheDownloadFails() {
        // without a download url the server answers the preview with 404
        rule.server.getStore().find("wares", "courseWareId", 108).addProperty("downloadUrl", "");
        // The ware is fetched after the store was edited, so its download url is already empty.
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, Wares.ware(108))).setup().get();
        activity.findViewById(R.id.iv_doc_fullscreen).performClick();
        DocCourDialogActivity2 dialog = Robolectric.buildActivity(DocCourDialogActivity2.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The progress turning GONE marks the end of the failed attempt; only then is the
        // no-content image checked.
        Loopers.waitFor("the progress to hide", () -> dialog.cp_progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dialog.iv_no_content.getVisibility());
    }

    /** A doc (type 9): title, playlist, the preview and its page count from the preview service. */
    @Test
    public void newDocumentScreenShowsTheDocAndItsPages() {
        CourseWareInfoEntity entity = Wares.ware(109);
        NewDocCourse2Activity activity = Robolectric.buildActivity(NewDocCourse2Activity.class,
                Wares.intent(NewDocCourse2Activity.class, entity)).setup().get();
        // The count of 2 comes asynchronously from the preview service, so the test waits for it.
        Loopers.waitFor("the page count", () -> "2".equals(Wares.text(activity.tvAllnums)));
        Loopers.waitFor("the playlist", () -> activity.lv_course_list.getExpandableListAdapter() != null);
        assertEquals(entity.getData().getCourseWareName(), Wares.text(activity.tv_course_title));
        // The number in the list title must equal the size of Wares.playlist(10).
        assertEquals("播放列表(" + Wares.playlist(10).size() + ")",
                Wares.text(activity.findViewById(R.id.tv_list_title)));
        // Unlike the pdf screen, a type 9 doc loads its preview url directly.
        assertEquals(entity.getData().getPptPreviewUrl(), shadowOf(activity.webView).getLastLoadedUrl());

        // The screen stays in its room: "init" reaches it, and a teacher's exam push opens the exam.
        Loopers.waitFor("the room's init", () -> summary != null);
        // Pushed only after init arrived, so the screen is already in the room when the exam
        // comes.
        LiveScreens.push(109, "{\"type\":\"exam\",\"cmd\":\"push\",\"examList\":[702]}");
        Intent[] exam = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored in the array the first time
        // it is non-null; the array is there because the lambda can only capture effectively final
        // locals.
        Loopers.waitFor("the exam", () -> (exam[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LiveDialogExamsActivity.class.getName(), exam[0].getComponent().getClassName());
    }

    /** A course ware without a notice: the new document screen opens and shows its doc. */
    @Test
    public void newDocumentScreenOpensForAWareWithoutNotice() {
        // The notice is removed from the store before the ware is fetched, so the intent's ware
        // has none.
        rule.server.getStore().find("wares", "courseWareId", 109).remove("notice");
        CourseWareInfoEntity entity = Wares.ware(109);
        NewDocCourse2Activity activity = Robolectric.buildActivity(NewDocCourse2Activity.class,
                Wares.intent(NewDocCourse2Activity.class, entity)).setup().get();
        // The title showing is taken as the sign that the screen finished opening.
        Loopers.waitFor("the title", () -> entity.getData().getCourseWareName().equals(Wares.text(activity.tv_course_title)));
        assertEquals(entity.getData().getPptPreviewUrl(), shadowOf(activity.webView).getLastLoadedUrl());
    }

    /** A doc without a preview url: the download button saves the course ware's own file. */
    @Test
    public void newDocumentScreenDownloadsTheWaresFileWithoutAPreviewUrl() {
        // With no preview url, the download button falls back to the ware's own file.
        rule.server.getStore().find("wares", "courseWareId", 109).remove("pptPreviewUrl");
        CourseWareInfoEntity entity = Wares.ware(109);
        NewDocCourse2Activity activity = Robolectric.buildActivity(NewDocCourse2Activity.class,
                Wares.intent(NewDocCourse2Activity.class, entity)).setup().get();
        // In this screen the download button has this id.
        activity.findViewById(R.id._iv_choose_shopping).performClick();
        // Here the file name is used as it is, not cut to its last segment as in the dialog.
        java.io.File file = new java.io.File(activity.getCacheDir(), entity.getData().getFileName());
        // String.valueOf turns a missing toast into "null", so startsWith does not throw before
        // any toast appears.
        Loopers.waitFor("the download", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
        assertEquals("下载成功!文件存储在" + file.getAbsolutePath() + "下", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    /** Picture-text (type 10): the remark's paragraphs as rows; its audio and video play in place. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void pictureTextScreenShowsTheRemarkRowByRow() {
        // The tall screen from @Config lays out all six rows at once, so getChildCount counts
        // every row.
        GrapTextCourseActivity activity = Robolectric.buildActivity(GrapTextCourseActivity.class,
                Wares.intent(GrapTextCourseActivity.class, Wares.ware(110))).setup().get();
        ListView rows = activity.web_modular_webview;
        assertEquals(6, rows.getChildCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_chat_item_content);
            // Each row is labelled by its text, or "[image]" if it holds the image view, otherwise
            // "[player]".
            texts.add(text != null ? text.getText().toString() : row.findViewById(R.id.tv_chat_item_image) != null ? "[image]" : "[player]");
        }
        // Six rows, in order: paragraph, image, paragraph, player, paragraph, player.
        assertEquals("[第一幅：逆光下的人像。, [image], 老师的语音点评：, [player], 拍摄过程：, [player]]", texts.toString());
        assertBothPlayersPlay(rows);
    }

    /** The picture-text shows two players (its audio and its video row), and both come to play. */
    private static void assertBothPlayersPlay(ListView rows) {
        // Only rows with a play-state view count as players.
        List<View> players = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View player = rows.getChildAt(i).findViewById(R.id.cover_player_controller_image_view_play_state);
            if (player != null) {
                players.add(player);
            }
        }
        assertEquals(2, players.size());
        // The wait treats both play-state views being unselected as both playing.
        Loopers.waitFor("both playing", () -> !players.get(0).isSelected() && !players.get(1).isSelected());
    }

    /** A source whose id is only a part of a row's id (32 in 3201 and 3202), listed first, leaves both rows their own source. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void pictureTextRowsPlayTheSourceOfTheirWholeId() {
        // The ware's JSON in the store is edited in place, so the next Wares.ware call sees it.
        JsonObject ware = rule.server.getStore().find("wares", "courseWareId", 110);
        // A one-entry array with source 32 is built first so that it comes before the existing
        // sources.
        JsonArray sources = new JsonParser().parse("[{\"commonSourceId\": 32, \"previewUrl\": \"/files/source/32/intro.mp4\"}]").getAsJsonArray();
        sources.addAll(ware.getAsJsonArray("sourceList"));
        // The combined array replaces sourceList, with 32 listed ahead of the row sources.
        ware.add("sourceList", sources);
        GrapTextCourseActivity activity = Robolectric.buildActivity(GrapTextCourseActivity.class,
                Wares.intent(GrapTextCourseActivity.class, Wares.ware(110))).setup().get();
        assertBothPlayersPlay(activity.web_modular_webview);
    }

    /** The players in the audio rows shown. */
    private static List<View> audioPlayers(ListView rows) {
        // Every child of a visible row's audio frame is collected, so a row holding two players
        // would add two entries.
        List<View> players = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup frame = rows.getChildAt(i).findViewById(R.id.tv_chat_item_audio);
            for (int j = 0; frame != null && j < frame.getChildCount(); j++) {
                players.add(frame.getChildAt(j));
            }
        }
        return players;
    }

    /** A long picture-text with an audio row at each end: scrolled down and back, each row shows one player, the top one its own again. */
    @Test
    public void pictureTextAudioRowsShowOnePlayerEachWhenScrolled() {
        // One audio element for attachment 3201; &amp; is the HTML entity for the '&' between the
        // query parameters.
        String audio = "<div class=\"media-wrap audio-wrap\"><audio src=\"/api/common/previewAttachment?busType=attachment&amp;busId=3201\"></audio></div>";
        StringBuilder remark = new StringBuilder(audio);
        // Audio, 20 paragraphs, then audio again gives 22 rows, with the two audio rows at
        // positions 0 and 21; without the tall-screen config they do not all fit.
        for (int i = 1; i <= 20; i++) {
            remark.append("<p>第").append(i).append("段</p>");
        }
        rule.server.getStore().find("wares", "courseWareId", 110).addProperty("remark", remark.append(audio).toString());
        GrapTextCourseActivity activity = Robolectric.buildActivity(GrapTextCourseActivity.class,
                Wares.intent(GrapTextCourseActivity.class, Wares.ware(110))).setup().get();
        ListView rows = activity.web_modular_webview;
        List<View> top = audioPlayers(rows);
        // At first only the top audio row is on screen.
        assertEquals(1, top.size());

        // Scrolls in 50-pixel steps until position 21, the bottom audio row, is visible.
        while (rows.getLastVisiblePosition() < 21) {
            rows.scrollListBy(50);
        }
        assertEquals(1, audioPlayers(rows).size());
        // The bottom row's player is a different view from the top row's.
        assertNotEquals(top, audioPlayers(rows));

        while (rows.getFirstVisiblePosition() > 0) {
            rows.scrollListBy(-50);
        }
        // Back at the top, the first row holds exactly the same player views it had before
        // scrolling.
        assertEquals(top, audioPlayers(rows));
    }
}
