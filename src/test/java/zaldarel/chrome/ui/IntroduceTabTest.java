/*
 * Robolectric tests of the introduction tab of the pdf document screen, against the course server
 * rule. They compare the catalogue list with what getWaresByCourseId returns, group by group and
 * row by row, and check that clicking a row starts the screen for that ware's type. Other tests
 * edit wares in the store before the screen is built, or hold the homework response to change the
 * order in which the room and the tabs arrive. The catalogue helper waits until the tab's
 * fragment, its view and the list adapter all exist, and text reads a TextView found inside the
 * list.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.SharePres;

/** The 简介 tab (VpIntroduceFragment) of the document screen: the ware's introduction and the course catalogue. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTabTest {

    /**
     * Tests edit wares and hold responses on this rule's server.
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        // Saved before any screen is built, so it is already stored when the screen starts.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
        // the document screen asks for storage first; granted, it starts nothing else
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void introductionAndCatalogueShowAndARowOpensItsWareByType() {
        CourseWareInfoEntity entity = Wares.ware(108);
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, entity)).setup().get();
        // The fragment and its view both appear after asynchronous steps, so both are checked for
        // null.
        Loopers.waitFor("the introduction tab", () -> activity.vpIntroduceFragment != null
                && activity.vpIntroduceFragment.getView() != null);
        ExpandableListView list = activity.vpIntroduceFragment.getView().findViewById(R.id.lv_course_list);
        // the catalogue comes once the chat room's init arrives
        Loopers.waitFor("the catalogue", () -> list.getExpandableListAdapter() != null);

        // The introduction's name and content are found inside the catalogue list view itself.
        assertEquals(entity.getData().getCourseWareName(), text(list, R.id.tv_introduce_name));
        assertEquals(entity.getData().getIntroduce(), text(list, R.id.tv_introduce_content));
        // The expected catalogue comes from the same endpoint, asking for page 1 with a page size
        // of 999, so the whole catalogue arrives in one page.
        CourseByIdWaresEntity wares = Wares.get(CourseByIdWaresEntity.class, "/api/course/getWaresByCourseId",
                "courseId", "" + entity.getData().getCourseId(), "currentPage", "1", "pageSize", "999");
        // Each entry is "directory/ware", in server order.
        List<String> names = new ArrayList<>();
        for (CourseByIdWaresEntity.DataBean.ListBean group : wares.getData().getList()) {
            for (CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean ware : group.getCourseWares()) {
                names.add(group.getDirectoryName() + "/" + ware.getCourseWareName());
            }
        }
        // The count in the title is the number of wares across all groups, not the number of
        // groups.
        assertEquals("课程目录(" + names.size() + ")", text(list, R.id.tv_list_title));
        VideoCourseListAdapter adapter = (VideoCourseListAdapter) list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        // Both stay -1 until ware 107 is found in the loop below.
        int audioGroup = -1;
        int audioChild = -1;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Every group is expected to be shown expanded.
            assertTrue(list.isGroupExpanded(g));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.add(adapter.getGroup(g).title + "/" + adapter.getChild(g, c).tv_course_item_title);
                // The server's list is read at the same group and child indices, which relies on
                // the adapter keeping server order; the assertion below checks that order.
                if (wares.getData().getList().get(g).getCourseWares().get(c).getCourseWareId() == 107) {
                    audioGroup = g;
                    audioChild = c;
                }
            }
        }
        assertEquals(names, shown);

        // 107 is a recorded mp3: its row opens the audio screen with its course ware
        adapter.getChildView(audioGroup, audioChild, false, null, list).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it afterwards.
        Loopers.waitFor("the audio screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioCourseActivity.class.getName(), open.getComponent().getClassName());
        // The ware travels in the "courseDetailEntity" extra.
        assertEquals(107, ((CourseWareInfoEntity) open.getSerializableExtra("courseDetailEntity")).getData().getCourseWareId());

        // the tab strip turns the pages: 问答 is the third tab
        com.flyco.tablayout.CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab index 2 is expected to be titled 问答.
        assertEquals("问答", tabs.getTitleView(2).getText().toString());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        // Clicking the title's parent moves the view pager to page 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void endedLiveWareWhoseReplayWindowEndsWithACommaShowsAsViewableInTheCatalogue() {
        // the replay window as the server may send it: a start and an empty end
        JsonObject ended = rule.server.getStore().find("wares", "courseWareId", 104);
        // With backFromMin gone, only allowBackView's start and empty end describe the replay
        // window.
        ended.remove("backFromMin");
        ended.addProperty("allowBackView", "2020-01-01 00:00:00,");
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, Wares.ware(108))).setup().get();
        // The screen opened is 108, and ware 104 is only checked as a catalogue row.
        ExpandableListView list = catalogue(activity);
        VideoCourseListAdapter adapter = (VideoCourseListAdapter) list.getExpandableListAdapter();
        // 104 is the fourth row of 第一章 直播课; the row binds in the replay colour, not greyed out
        assertEquals("直播回放：曝光三要素", adapter.getChild(0, 3).tv_course_item_title);
        // A null convertView makes the adapter bind a fresh row.
        TextView title = adapter.getChildView(0, 3, false, null, list).findViewById(R.id.tv_video_title);
        assertEquals("【直播】直播回放：曝光三要素", title.getText().toString());
        // The title is expected in textColor_333.
        assertEquals(activity.getResources().getColor(R.color.textColor_333), title.getCurrentTextColor());
    }

    @Test
    public void catalogueRowOfARecordedWareWithoutSuffixOpensTheDocumentScreen() {
        // 106 is recorded (type 6, routed by suffix) but comes without one
        rule.server.getStore().find("wares", "courseWareId", 106).remove("sourceSuffix");
        // The screen opened is 108, and ware 106 is reached from its catalogue row.
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, Wares.ware(108))).setup().get();
        ExpandableListView list = catalogue(activity);
        VideoCourseListAdapter adapter = (VideoCourseListAdapter) list.getExpandableListAdapter();
        // 106 is the first row of 第二章 录播课, the second group
        assertEquals("视频：人像用光", adapter.getChild(1, 0).tv_course_item_title);
        // The row's click only records the start intent; the test reads it after waiting.
        adapter.getChildView(1, 0, false, null, list).performClick();
        Loopers.waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocCourseActivity.class.getName(), open.getComponent().getClassName());
        // the document screen builds and says it cannot show the file
        DocCourseActivity doc = Robolectric.buildActivity(DocCourseActivity.class, open).setup().get();
        Loopers.waitFor("the cannot-show notice", () -> doc.ll_cant_look_container.getVisibility() == View.VISIBLE);
        // The notice names the file as lesson.mp4.
        assertEquals("lesson.mp4", Wares.text(doc.tv_document_name));
    }

    @Test
    public void roomThatAnswersBeforeTheTabsAreBuiltStillFillsTheCatalogueAndTheChat() {
        // the homework list, which builds the tabs, comes only after the room's init
        CountDownLatch homework = new CountDownLatch(1);
        // The homework list response is held until this latch is counted down.
        rule.server.held.put("/api/homework/getUserHomeworkList", homework);
        // The notice is added to ware 108 so the chat tab has something to show once it is built.
        rule.server.getStore().find("wares", "courseWareId", 108).addProperty("notice", "带上课本");
        DocCourseActivity activity = Robolectric.buildActivity(DocCourseActivity.class,
                Wares.intent(DocCourseActivity.class, Wares.ware(108))).setup().get();
        // Init arrives while the homework list, and so the tabs, is still held.
        Loopers.waitFor("the room's init", () -> activity.talkInitEntity != null);
        // Released only after init, so the tabs are built after the room has answered.
        homework.countDown();
        catalogue(activity);
        // The chat tab's view is read only after the catalogue is ready, since the catalogue call
        // waited for the tabs.
        View chat = activity.vpGroupchatFragment.getView();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_notice_container).getVisibility());
        assertEquals("带上课本", ((TextView) chat.findViewById(R.id.tv_live_notice)).getText().toString());
        ((TextView) chat.findViewById(R.id.et_talk_msg_content)).setText("after the tabs");
        chat.findViewById(R.id.iv_talk_msg_send).performClick();
        Loopers.waitFor("relayed chat", () -> LiveScreens.shows(chat, "after the tabs"));
    }

    /** The introduction tab's course list, once the catalogue fills it. */
    private static ExpandableListView catalogue(DocCourseActivity activity) {
        // The checks short-circuit in order, so the fragment, then its view, then the list are
        // each non-null before the next is read.
        Loopers.waitFor("the catalogue", () -> activity.vpIntroduceFragment != null
                && activity.vpIntroduceFragment.getView() != null
                && ((ExpandableListView) activity.vpIntroduceFragment.getView().findViewById(R.id.lv_course_list))
                .getExpandableListAdapter() != null);
        return activity.vpIntroduceFragment.getView().findViewById(R.id.lv_course_list);
    }

    private static String text(ExpandableListView list, int id) {
        // Takes the first view with this id inside the list; it must be a TextView, or the cast
        // fails.
        return ((TextView) list.findViewById(id)).getText().toString();
    }
}
