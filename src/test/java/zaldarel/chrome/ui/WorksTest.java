/*
 * Exercises the works screens and the notes screen against the rule's server, checking rows in its
 * "opus" and "sources" tables. add() fills an add/edit screen, picks a type and a picture and
 * saves, then returns the stored row. row() lays out a RecyclerView on demand so that clicks reach
 * real item views. Each test that adds a work expects one work to be listed before the add. It
 * then pauses and resumes the owning screen and waits for the list to grow to two.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.xx.browser.R;
import jp.wasabeef.richeditor.RichEditor;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.SharePres;

/** Job 7: the user's works (list, add with picture and type, detail, delete) and the notes screen. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * The tests read stored rows through rule.server.getStore().
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        // The token has to be in SharePres before any screen is built, because setup() runs
        // straight away in every test.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    /** The laid-out row at position (the list lays itself out when the looper runs). */
    static View row(RecyclerView list, int position) {
        // A null holder means the row has not been laid out yet. Layout is forced only then, so a
        // list that is already laid out is left as it is.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        // A position below the 4000-pixel layout still yields no holder, and this line then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject work(String title) {
        // The work is matched by title. Every title passed to add() differs from the pre-existing
        // 窗边的午后.
        return ScreenData.find(rule.server.getStore().table("opus"), "title", title);
    }

    /** Fills the add screen as a user does (type 外景人像, the title, the picture), saves, and gives the saved work. */
    private JsonObject add(Intent intent, String title, Uri picture) throws Exception {
        AudioVideo_WorkAddEditActivity add = Robolectric.buildActivity(AudioVideo_WorkAddEditActivity.class, intent).setup().get();
        // The type list lives in the screen's type popup, not in the activity layout, so it is
        // fetched from popupWorkType.
        RecyclerView types = add.popupWorkType.getExpandlist();
        // The add screen loads three type groups; choosing a type before they arrive would find no
        // row.
        Loopers.waitFor("work types", () -> types.getAdapter().getItemCount() == 3);
        add.findViewById(R.id.ll_choosetype).performClick();
        ((ViewGroup) row(types, 0).findViewById(R.id.ll_work_type_children)).getChildAt(1).performClick();
        // The second child of the first group was clicked, and the label shows the group and the
        // child joined by " - ".
        assertEquals("人像 - 外景人像", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) add.findViewById(R.id.et_work_title)).setText(title);

        // Both storage permissions are granted before the picture tap, so the screen finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.iv_addpic).performClick();
        // Running the queued main-looper work lets the picker Intent be started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertNotNull(picker);
        // The picker answers RESULT_OK with the picture's Uri as its data, as a gallery would.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        add.findViewById(R.id.tv_btn_ensure).performClick();
        // The save ends with the screen finishing itself, so its finishing state marks when the
        // store has the row.
        Loopers.waitFor("work saved", add::isFinishing);

        return work(title);
    }

    @Test
    public void workAddedWithPictureAndTypeIsListedAndShown() throws Exception {
        // As AudioCourseActivity opens it, with the flags of studentUploadSetting.
        Intent intent = new Intent().putExtra("opusIsNeedDetail", 0).putExtra("opusIsNeedClassify", 1)
                .putExtra("cwId", 106).putExtra("courseId", 10);
        ActivityController<AudioVideo_WorksActivity> works = Robolectric.buildActivity(AudioVideo_WorksActivity.class, intent).setup();
        RecyclerView list = works.get().findViewById(R.id.listview_works);
        Loopers.waitFor("seeded work", () -> list.getAdapter().getItemCount() == 1);

        ((ViewGroup) works.get().findViewById(R.id.tb_title_bar)).getChildAt(2).performClick();
        JsonObject saved = add(shadowOf(works.get()).getNextStartedActivity(), "海边逆光", Uri.fromFile(ScreenData.png("work.png")));
        // 512 is the classification id stored for the 外景人像 type chosen in add().
        assertEquals(512, saved.get("commentsClassifyId").getAsInt());
        // commentsSource of the work points at the commonSourceId of its uploaded picture in the
        // "sources" table.
        JsonObject picture = rule.server.getStore().find("sources", "commonSourceId", saved.get("commentsSource").getAsInt());
        assertEquals("works_image", picture.get("busType").getAsString());

        // Pausing and resuming the works screen makes it list again, giving the seeded work plus
        // the new one.
        works.pause().resume();
        Loopers.waitFor("list with the new work", () -> list.getAdapter().getItemCount() == 2);
        // Position 0 is expected to hold the newly added work.
        row(list, 0).performClick();
        Intent detail = shadowOf(works.get()).getNextStartedActivity();
        assertEquals(saved.get("commentsId").getAsInt(), detail.getIntExtra("commentId", 0));
        AudioVideo_WorkDetailActivity shown = Robolectric.buildActivity(AudioVideo_WorkDetailActivity.class, detail).setup().get();
        TextView title = shown.findViewById(R.id.tv_work_title);
        // The detail loads after setup, so the title is awaited rather than read at once.
        Loopers.waitFor("work detail", () -> "海边逆光".equals(title.getText().toString()));
        assertEquals("人像 - 外景人像", ((TextView) shown.findViewById(R.id.tv_work_type)).getText().toString());
    }

    /** Another app's picture provider (Robolectric's resolver serves the bytes): its one picture's name holds its album folder. */
    public static class AlbumProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its Uri or projection, gets the same one-row cursor. The
            // display name holds a folder part before the slash.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"相册/窗边.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing; this provider is only queried and read.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A picture picked from another app, named with its album folder, is uploaded with the work. */
    @Test
    public void workWithAPictureFromAnotherAppIsSaved() throws Exception {
        // Registers the provider under the authority "album", the one used in the Uri below.
        Robolectric.setupContentProvider(AlbumProvider.class, "album");
        Uri uri = Uri.parse("content://album/1");
        // The resolver's shadow serves the bytes of album.png when the screen opens this Uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new FileInputStream(ScreenData.png("album.png")));
        Intent intent = new Intent().putExtra("opusIsNeedDetail", 0).putExtra("opusIsNeedClassify", 1)
                .putExtra("cwId", 106).putExtra("courseId", 10);
        JsonObject saved = add(intent, "窗边", uri);
        JsonObject picture = rule.server.getStore().find("sources", "commonSourceId", saved.get("commentsSource").getAsInt());
        assertEquals("works_image", picture.get("busType").getAsString());
    }

    /** From the video screen (106) the works popup adds with the server's settings and, back on the screen, lists the new work. */
    @Test
    public void workAddedFromTheVideoScreenUsesTheSettingsAndIsListed() throws Exception {
        ActivityController<Video2CourseActivity> video = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup();
        Wares.tapGrid(video.get().lv_course_list, "作品");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.listview_works);
        Loopers.waitFor("seeded work", () -> list.getAdapter().getItemCount() == 1);

        // studentUploadSetting asks for a classification (1) and no text (0).
        Intent[] add = new Intent[1];
        // The upload settings reach the screen after setup, and an earlier tap can start the add
        // screen without them. The tap is therefore repeated until the started Intent carries
        // classification 1, and each try takes one Intent off the queue.
        Loopers.waitFor("add with the settings", () -> {
            popup.findViewById(R.id.iv_work_add).performClick();
            add[0] = shadowOf(video.get()).getNextStartedActivity();
            return add[0].getIntExtra("opusIsNeedClassify", 0) == 1;
        });
        // The default of 1 means only an explicit 0 from the settings passes.
        assertEquals(0, add[0].getIntExtra("opusIsNeedDetail", 1));
        assertEquals(512, add(add[0], "雨后街景", Uri.fromFile(ScreenData.png("work.png"))).get("commentsClassifyId").getAsInt());

        video.pause().resume();
        Loopers.waitFor("the popup with the new work", () -> list.getAdapter().getItemCount() == 2);
        // The edit button of the new work also carries the classification flag from the settings.
        row(list, 0).findViewById(R.id.tv_works_edit).performClick();
        assertEquals(1, shadowOf(video.get()).getNextStartedActivity().getIntExtra("opusIsNeedClassify", 0));
    }

    /** From the document screen (109) the works screen opens with the server's settings. */
    @Test
    public void worksFromTheDocumentScreenGetTheSettings() {
        NewDocCourse2Activity doc = Robolectric.buildActivity(NewDocCourse2Activity.class,
                Wares.intent(NewDocCourse2Activity.class, Wares.ware(109))).setup().get();
        Intent[] works = new Intent[1];
        // Tapping is repeated for the same reason as on the video screen: the settings arrive
        // after setup.
        Loopers.waitFor("works with the settings", () -> {
            Wares.tapGrid(doc.lv_course_list, "作品");
            works[0] = shadowOf(doc).getNextStartedActivity();
            return works[0].getIntExtra("opusIsNeedClassify", 0) == 1;
        });
        assertEquals(AudioVideo_WorksActivity.class.getName(), works[0].getComponent().getClassName());
    }

    /** The works screen of 106, once it lists the seeded work. */
    private static AudioVideo_WorksActivity worksOf106() {
        // This Intent carries no opus flags, only the ware and course ids.
        Intent intent = new Intent().putExtra("cwId", 106).putExtra("courseId", 10);
        AudioVideo_WorksActivity works = Robolectric.buildActivity(AudioVideo_WorksActivity.class, intent).setup().get();
        RecyclerView list = works.findViewById(R.id.listview_works);
        Loopers.waitFor("seeded work", () -> list.getAdapter().getItemCount() == 1);
        return works;
    }

    /** Saving in edit mode changes the work it loaded, and adds none. */
    @Test
    public void editedWorkIsChangedNotAdded() {
        AudioVideo_WorksActivity works = worksOf106();
        RecyclerView list = works.findViewById(R.id.listview_works);
        row(list, 0).findViewById(R.id.tv_works_edit).performClick();
        AudioVideo_WorkAddEditActivity edit = Robolectric.buildActivity(AudioVideo_WorkAddEditActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();
        EditText title = edit.findViewById(R.id.et_work_title);
        Loopers.waitFor("the work loaded", () -> "窗边的午后".equals(title.getText().toString()));
        // The row count is taken before saving, so the save can be checked to add no row.
        int rows = rule.server.getStore().table("opus").size();

        title.setText("窗边的黄昏");
        edit.findViewById(R.id.tv_btn_ensure).performClick();
        Loopers.waitFor("work saved", edit::isFinishing);
        assertEquals(rows, rule.server.getStore().table("opus").size());
        // 1101 is the id of the pre-existing work, the one the edit screen loaded.
        assertEquals("窗边的黄昏", rule.server.getStore().find("opus", "commentsId", 1101).get("title").getAsString());
    }

    @Test
    public void deletedWorkLeavesListAndServer() {
        AudioVideo_WorksActivity works = worksOf106();
        RecyclerView list = works.findViewById(R.id.listview_works);
        row(list, 0).findViewById(R.id.tv_works_delete).performClick();
        // Delete first shows a confirmation dialog; the newest dialog is the one the delete tap
        // opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        Loopers.waitFor("work deleted", () -> list.getAdapter().getItemCount() == 0);
        // The row stays in the store and only its state becomes 3, while the list drops it.
        assertEquals(3, rule.server.getStore().find("opus", "commentsId", 1101).get("state").getAsInt());
    }

    @Test
    public void notesOpenWithTheirEditor() {
        AudioVideo_NotesActivity notes = Robolectric.buildActivity(AudioVideo_NotesActivity.class,
                new Intent().putExtra("cwId", 107)).setup().get();
        RichEditor editor = notes.findViewById(R.id.editor);
        assertNotNull(editor);
        ((ViewGroup) notes.findViewById(R.id.tb_title_bar)).getChildAt(0).performClick();
        assertEquals(true, notes.isFinishing());
    }
}
