/*
 * Builds an abstract course screen that joins a tabbed ViewPager of course fragments, a WebSocket
 * chat room, timed study-progress reports and casting of the course video to network media
 * devices. A subclass sets mCourseDetailEntity and cwid, then calls getUserHomeworkList; its
 * callback runs initData and then bindViewpager, which build tab titles and fragments in matching
 * order. contectLink opens the room socket and logs in on open. onMessage parses each frame,
 * updates the shared flags that sendChartMsg checks, and passes most events to the subclass
 * through onGetMessage. mHandler runs on the main looper and drives the 30-second ping, study
 * reports, sign-in retries and the once-a-second cast progress poll, then hands every message to
 * sHandleMessage. Casting runs each controller call on a worker thread and posts the result back
 * to the UI.
 */
package zaldarel.chrome.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.xx.browser.R;

import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.tencent.smtt.sdk.QbSdk;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import org.chromium.base.Log;
import org.cybergarage.upnp.Device;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.cyberlink4.engine.DLNAContainer;
import zaldarel.chrome.cyberlink4.engine.MultiPointController;
import zaldarel.chrome.cyberlink4.inter.IController;
import zaldarel.chrome.cyberlink4.service.DLNAService;
import zaldarel.chrome.entity.CWHoneworkCountEntity;
import zaldarel.chrome.entity.CWRelationCountEntity;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CourseSignEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.listener.OnExamsMessageEvent;
import zaldarel.chrome.ui.LiveDialogAnswerSheetActivity;
import zaldarel.chrome.ui.LiveDialogAttachmentActivity;
import zaldarel.chrome.ui.LiveDialogExamsActivity;
import zaldarel.chrome.ui.LiveDialogServerysActivity;
import zaldarel.chrome.ui.LiveFeedbackQuestionnaireActivity;
import zaldarel.chrome.ui.fragment.VpAnswerFragment;
import zaldarel.chrome.ui.fragment.VpGroupchat2Fragment;
import zaldarel.chrome.ui.fragment.VpHomeworkListFragment;
import zaldarel.chrome.ui.fragment.VpHomworkFragment;
import zaldarel.chrome.ui.fragment.VpIntroduceFragment;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkExamsEntity;
import zaldarel.chrome.websocket.TalkServerysEntity;
import zaldarel.chrome.websocket.TalkmodelManager;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.AttachmentMsgEntity;
import zaldarel.chrome.websocket.entity.TalkAddBlackListEntity;
import zaldarel.chrome.websocket.entity.TalkAllowraiseEntity;
import zaldarel.chrome.websocket.entity.TalkCloseCameraEntity;
import zaldarel.chrome.websocket.entity.TalkDelBlackListEntity;
import zaldarel.chrome.websocket.entity.TalkGagEntity;
import zaldarel.chrome.websocket.entity.TalkHistoryMsgEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;
import zaldarel.chrome.websocket.entity.UnpushAttachmentMsgEntity;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.emojihorizantal.EmojiWidget;

/**
 * Subclasses supply getCurrentTime, getplayStart, getplayEnd, sHandleMessage and onGetMessage. The
 * base class calls onGetMessage from most socket cases and calls sHandleMessage after its own
 * switch for every handler message, so subclass handling always runs after the base handling of
 * the same message code.
 */
public abstract class BaseCourse2Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Handler code for the cast progress poll. Each delivery removes any pending copy, asks the
     * device for its position and schedules itself again 1000 ms later, so the poll repeats every
     * second until stopAutoIncreasing removes it.
     */
    private static final int AUTO_INCREASING = 8001;
    /**
     * True after onSaveInstanceState or onStop, false again after onCreate, onStart or onResume.
     * While it is true, onKeyDown consumes every key and onBackPressed does nothing, so back
     * navigation cannot run between a state save and the next start or resume.
     */
    protected boolean mStateSaved;
    /**
     * Holds the subscription created by contectLink. The repeat_login case and onDestroy
     * unsubscribe it, which ends delivery of onOpen and onMessage for this screen.
     */
    public Subscription subscription;
    /**
     * Set by onOpen to the newest open socket and null before the first open. It carries the login
     * frame, chat sends, the ping heartbeat, the hasmic reply and the sign-in dialog's reply; each
     * sender here checks it for null first.
     */
    public WebSocket mWebSocket;
    /**
     * When be_Force_Godown is true, sendChartMsg refuses to send. is_Checkin becomes true when a
     * checkin frame carries this user's uid and is reset by recheckin; is_PutCheckin becomes true
     * when startcheckin or recheckin reaches a user of group "6".
     */
    public boolean be_Force_Godown, is_Checkin, is_PutCheckin;
    /**
     * Parsed from the room's "init" frame and null before it. Its user info supplies the uid
     * compared by the black-list and checkin cases and the group id that gates studyNew,
     * createCourseSignIn and getFeedbackQuestionnaire. Those gates return early only when it is
     * non-null and the group differs from "6", so while it is null they go ahead.
     */
    public TalkInitEntity talkInitEntity;
    /**
     * Rebuilt from the exam list of each init frame and replaced by each "exam" frame; for
     * course-ware types "1", "3" and "4" the homework list tab is refreshed from it instead of
     * from the server.
     */
    public TalkExamsEntity talkExamsEntity;
    public TalkServerysEntity talkServerysEntity;

    /**
     * The cast controller, device and device list. initController creates a new
     * MultiPointController and reads the selected device; mDevices is the list from DLNAContainer,
     * reloaded by a search, a refresh click or a device change.
     */
    private IController mController;//控制中心类
    private Device mDevice;//Device类
    private List<Device> mDevices;
    /**
     * bool_InblackList and bool_isGag are first set from the init frame, then changed by
     * black-list and gag frames; each change is pushed to the chat fragment and checked by
     * sendChartMsg before anything is sent.
     */
    public boolean bool_InblackList, bool_isGag, bool_CollectCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created activity starts with key and back handling enabled; the flag is only set
        // again by a state save or a stop.
        mStateSaved = false;

    }

    public EmojiWidget emojiWidget;
    /**
     * mCourseDetailEntity must be set before initData or bindViewpager run, because both read its
     * course-ware type before any null check; most later request builders also read its data.
     */
    public int courseId;
    public CourseWareInfoEntity mCourseDetailEntity;


    /**
     * Starts the QbSdk web core setup with a callback whose two methods only log, so nothing here
     * waits for the core to be ready.
     */
    private void preinitX5WebCore() {

        Log.e("app-", " =========preinitX5WebCore ");

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调
                Log.e("app-", " =========onViewInitFinished is " + arg0);

            }

            @Override
            public void onCoreInitFinished() {
                Log.e("app-", " =========onCoreInitFinished ");

            }
        };

        // Allowing the download on any network is set before initX5Environment so it applies to
        // this init run.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // On API levels below HONEYCOMB a save does not set the flag; there only onStop marks the
        // state as saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mStateSaved = true;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop also counts as saved, so keys and back are swallowed while the screen is hidden
        // until onStart or onResume clears the flag.
        mStateSaved = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports the key as consumed, so the framework's default handling, back
        // included, is skipped while the state is saved.
        if (!mStateSaved) {


            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back is ignored entirely while the state is saved rather than deferred; the press is
        // lost, not replayed later.
        if (!mStateSaved) {
            super.onBackPressed();
        }
    }

    // ---tablayout
    protected CommonTabLayout tab_layout;
    protected ViewPager viewpager;
    /**
     * fragments and tab_Tittles must stay index-aligned: initData adds titles and bindViewpager
     * adds pages under the same conditions in the same order, while TabAdapter counts pages from
     * the titles and takes items from the fragments. mTabEntities is built from the titles for
     * CommonTabLayout.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    protected List<String> tab_Tittles = new ArrayList<>();// tab名称列

    /**
     * Must run before bindViewpager and every badge update, since tab_layout and viewpager are
     * dereferenced there without null checks.
     */
    protected void initView() {
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

    }

    public LiveHelper liveHelper;
    protected ListUserHomeworkListEntity mListUserHomeworkListEntity;
    /**
     * Each tab fragment field is created in bindViewpager only when its tab is shown and stays
     * null otherwise; the socket handlers and badge callbacks test these fields for null before
     * using them.
     */
    public VpGroupchat2Fragment vpGroupchatFragment;
    public VpAnswerFragment vpAnswerFragment;
    public VpIntroduceFragment vpIntroduceFragment;
    private VpHomworkFragment vpHomworkFragment;
    private VpHomeworkListFragment vpHomeworkListFragment;

    /**
     * viewpager绑定fragment
     */
    protected void bindViewpager() {
        // Clearing first means a second call rebuilds the page list instead of appending a second
        // set of fragments.
        fragments.clear();


        // The same type test as in initData: course-ware types "1", "3", "4" and "5" get no
        // introduce page, so the chat page becomes position 0. If the two tests differ, titles and
        // pages shift against each other. Example: type "3", answers enabled, 2 attachments and an
        // empty homework list give titles [tab_chat, 问答, 附件] and pages [chat, answer,
        // attachments].
        String courseWareType = mCourseDetailEntity.getData().getCourseWareType();

        if (courseWareType.equals("1") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5")) {

        } else {
            vpIntroduceFragment = new VpIntroduceFragment().newInstance("introduce");
            fragments.add(vpIntroduceFragment);
        }

        vpGroupchatFragment = new VpGroupchat2Fragment().newInstance("groupchat");
        fragments.add(vpGroupchatFragment);
        // The answer page depends on AppConstant.OpenAnswer, the same switch initData uses for the
        // 问答 title.
        if (mCourseDetailEntity != null && AppConstant.OpenAnswer) {
            vpAnswerFragment = new VpAnswerFragment().newInstance("answer");
            fragments.add(vpAnswerFragment);
        }
        // The attachment page is added only for a non-zero attachment count, matching the 附件
        // title.
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0) {
            vpHomworkFragment = new VpHomworkFragment().newInstance("homwork");

            fragments.add(vpHomworkFragment);
        }


        // The homework list page needs a fetched, non-empty list; when getUserHomeworkList failed,
        // mListUserHomeworkListEntity is still null and this page is left out.
        if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {
            vpHomeworkListFragment = new VpHomeworkListFragment().newInstance("homeworklist");

            fragments.add(vpHomeworkListFragment);

        }


        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        // The off-screen limit equals the page count, so every page stays attached while another
        // is shown and keeps receiving socket updates.
        viewpager.setOffscreenPageLimit(tab_Tittles.size());
        viewpager.setAdapter(adapter);
        // Tab data and the two-way tab/page listeners are wired only after the adapter is set,
        // because the first selection calls viewpager.setCurrentItem.
        setupTabLayout();
        // The room's socket and init can arrive before the homework list that builds the tabs.
        if (mWebSocket != null) {
            vpGroupchatFragment.setWebSocket(mWebSocket);
            vpGroupchatFragment.setNotice(mCourseDetailEntity);
        }
        // If the init frame arrived before the tabs existed, the room state is handed over now;
        // otherwise the init case in onMessage calls initTabs later.
        if (talkInitEntity != null) initTabs();
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0 && vpHomworkFragment != null) {
            try {
                // indexOf gives the tab position of the attachment page, and a negative result
                // ends the method before the answer-count request. Example: pages [chat, answer,
                // attachments] with 3 attachments show a badge of 3 on tab 2.
                int size = fragments.indexOf(vpHomworkFragment);

                //数字显示
                if (size < 0) return;
                tab_layout.showMsg(size, mCourseDetailEntity.getData().getAttachmentCount());
                tab_layout.setMsgMargin(size, -10, 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCourseDetailEntity != null)
            findCWRelationCount(mCourseDetailEntity.getData().getCourseWareId());

    }

    /** Gives the room's init to the tabs: the chat, the catalogue and the homework list. */
    private void initTabs() {
        if (vpGroupchatFragment != null) {
            vpGroupchatFragment.setBool_InblackList(bool_InblackList);
            vpGroupchatFragment.setBool_isGag(bool_isGag);
            // The chat fragment's talkmodelManager receives the init entity directly; the flags
            // set just before let the fragment show the right send state at once.
            vpGroupchatFragment.talkmodelManager.initTalk(talkInitEntity);
            vpGroupchatFragment.setLiveHelper(liveHelper);
        }
        if (vpIntroduceFragment != null && mCourseDetailEntity != null)
            vpIntroduceFragment.getWaresByCourseId(mCourseDetailEntity);

        if (vpHomeworkListFragment != null) {
            String courseWareType = mCourseDetailEntity.getData().getCourseWareType();
            // Types "1", "3" and "4" refresh the homework list from the exam data that came over
            // the socket; every other type, "5" included, fetches the list from the server by
            // course-ware id.
            if (courseWareType.equals("1") || courseWareType.equals("3") || courseWareType.equals("4")) {
                vpHomeworkListFragment.refreshHomework(talkExamsEntity);
            } else {
                vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            }

        }
    }

    /**
     * Page count comes from tab_Tittles and pages from fragments, so both lists must have the same
     * length when the adapter is set.
     */
    protected class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // An empty page list returns null instead of throwing on get.
            if (fragments == null || fragments.size() == 0) return null;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tab_Tittles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tab_Tittles.get(position);

        }
    }

    /**
     * Last homework count response, kept after the callback returns.
     */
    protected CWHoneworkCountEntity mCWHoneworkCountEntity = null;

    /**
     * Fetches the homework count and sets the badge on the homework list tab: a non-zero count is
     * shown, a zero count or null response hides the badge. Request errors are only logged and
     * leave the badge as it was.
     */
    public void findCWHomeworkCount(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/homework/findCWHomeworkCount").params("courseWareId", courseWareId + "");
        getRequest.execute(new SimpleCallBack<CWHoneworkCountEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CWHoneworkCountEntity response) {
                LLog.w("ListUserHomeworkListEntity: " + response);
                mCWHoneworkCountEntity = response;
                // A badge is shown only when the homework list page exists; otherwise the else
                // branch finds no page and does nothing.
                if (mCWHoneworkCountEntity != null && mCWHoneworkCountEntity.getData().getHomeworkCount() != 0 && vpHomeworkListFragment != null) {
                    try {
                        int size = fragments.indexOf(vpHomeworkListFragment);

                        //数字显示
                        if (size < 0) return;
                        tab_layout.showMsg(size, mCWHoneworkCountEntity.getData().getHomeworkCount());
                        tab_layout.setMsgMargin(size, -10, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (vpHomeworkListFragment != null) {
                            int size = fragments.indexOf(vpHomeworkListFragment);
                            //数字显示
                            if (size < 0) return;
                            tab_layout.hideMsg(size);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Fetches the answering-question count and puts it on the answer tab. Unlike the homework
     * count, a zero count leaves any badge in place instead of hiding it.
     */
    public void findCWRelationCount(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/course/findCWRelationCount").params("courseWareId", courseWareId + "");
        getRequest.execute(new SimpleCallBack<CWRelationCountEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CWRelationCountEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                if (response != null && response.getData().getAnsweringQuestionCount() != 0 && vpAnswerFragment != null) {
                    try {
                        int size = fragments.indexOf(vpAnswerFragment);

                        //数字显示
                        if (size < 0) return;
                        tab_layout.showMsg(size, response.getData().getAnsweringQuestionCount());
                        tab_layout.setMsgMargin(size, -10, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 设置tablayout
     */
    private void setupTabLayout() {


        tab_layout.setTabData(mTabEntities);
        // Two listeners keep tabs and pages in step both ways: a tab tap moves the pager, and a
        // swipe moves the tab selection.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tab_layout != null) {
                    try {
                        // setCurrentTab may throw for a position the tab layout does not hold,
                        // which the catch logs.
                        tab_layout.setCurrentTab(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every rebuild starts on the first page.
        viewpager.setCurrentItem(0);

    }

    protected void initData() {
        // Only the title list is cleared here; the tab entities keep whatever earlier calls added,
        // and new entities are appended after them.
        tab_Tittles.clear();
        String courseWareType = mCourseDetailEntity.getData().getCourseWareType();
        if (courseWareType.equals("1") || courseWareType.equals("3") || courseWareType.equals("4") || courseWareType.equals("5")) {

        } else {
            // 介绍 is the title of the introduce page that bindViewpager adds under the same type
            // test.
            tab_Tittles.add("介绍");
        }

        // The chat title starts as the literal "tab_chat"; the init, login and leave cases replace
        // it with 交流(n), where n is the server's online count.
        tab_Tittles.add("tab_chat");

        if (mCourseDetailEntity != null && AppConstant.OpenAnswer) {
            tab_Tittles.add("问答");
        }
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData().getAttachmentCount() != 0) {
            tab_Tittles.add("附件");
        }
        if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {
            tab_Tittles.add("试卷");
        }

        // Each entity reads its title lazily through the captured index, so it returns whatever
        // tab_Tittles holds at that index when the layout asks, not a copy taken now.
        for (int i = 0; i < tab_Tittles.size(); i++) {
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tab_Tittles.get(finalI);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

    }

    /**
     * The controller returns the NOT_IMPLEMENTED marker when it has no answer; duration and
     * position results equal to it are ignored. ZEROTIME is what secToTime returns for zero or
     * negative seconds.
     */
    private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    private static final String ZEROTIME = "00:00:00";
    /**
     * mMediaDuration holds the cast video length in seconds from getIntLength; mPlaying and
     * mPaused decide what the play button does; mStartAutoPlayed latches the first time the
     * position comes within 3 seconds of the end.
     */
    private int mMediaDuration;

    private boolean mPlaying, mPaused;
    private boolean mStartAutoPlayed;


    @Override
    public void onClick(View v) {
        // Handles the cast dialog buttons, which initListeners registers.
        switch (v.getId()) {
            case R.id.tv_dlna_play:
                if (mDevices == null || mDevices.size() == 0) {
                    return;
                }
                // With no device chosen, the first play tap selects the first listed device and
                // starts playback through initController instead of toggling.
                if (!selectedDevice) {//如果没有选择任何设备，默认选择第一个
                    selectedDevice = true;
                    DLNAContainer.getInstance().setSelectedDevice(mDevices.get(0));
                    initController();
                    return;
                }
                // After a device is chosen, a tap pauses while playing, resumes from the time
                // shown in tv_current while paused, and otherwise starts the first URL again.
                if (mPlaying) {//正在播放状态，点一下暂停
                    pause();
                    return;
                }
                if (mPaused) {//暂停状态，点一下继续播放
                    goon(tv_current.getText().toString().trim());
                } else {//无播放，点一下播放
                    play(urls.get(0));
                }
                break;
            case R.id.tv_dlna_exit:
                // Exit stops casting, then closes the dialog and puts back the volume captured by
                // getCurrentVolume, when a player controller exists and the captured volume is
                // non-zero.
                stop();
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }

                break;
            case R.id.tv_cancel:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }

                break;
            case R.id.ll_back:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null && currentVolume != 0) {
                        controller.resumeAudio(currentVolume);
                    }
                }
                break;
            case R.id.iv_reflash:
                // A refresh tap reloads the container's device list, rebuilds the list adapter and
                // spins the refresh icon for one turn.
                mDevices = DLNAContainer.getInstance().getDevices();
                LLog.d("mDevices size:" + mDevices.size());
                refresh();
                startAnim();
                break;

        }
    }

    static class ViewHolder {
        private TextView listview_item_line_one;
    }

    /**
     * Lists devices by friendly name and keeps a reference to the list it was given; refresh
     * builds a new adapter each time instead of updating this one.
     */
    private class DeviceAdapter extends BaseAdapter {
        private final List<Device> devicess;

        public DeviceAdapter(List<Device> devicess) {
            this.devicess = devicess;
        }

        @Override
        public int getCount() {
            if (devicess == null) {
                return 0;
            }
            return devicess.size();
        }

        @Override
        public Object getItem(int position) {
            if (devicess != null) {
                return devicess.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(BaseCourse2Activity.this, R.layout.devices_items, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            // The text view is looked up again on every bind, so the holder only saves the tag,
            // not the lookup.
            holder.listview_item_line_one = (TextView) convertView.findViewById(R.id.listview_item_line_one);
            holder.listview_item_line_one.setText(devicess.get(position).getFriendlyName());
            return convertView;
        }
    }

    /**
     * Built by initVideoMapping and null until then; the cast click and button handlers test it
     * for null before use.
     */
    public Dialog diviceDialog = null;

    /**
     * Walks the text counting [" openers and "] closers, notes where the outermost opener is and,
     * when the closers catch up, cuts out everything between that opener and the closing bracket,
     * quotes kept. A bracket not next to a quote is ignored, so text like audio[ inside an item
     * does not open a level. Example: ["b","hi","1"],["b","yo","2"] yields "b","hi","1" and
     * "b","yo","2".
     */
    public static List<String> extractMessage(String message) {
        List<String> list = new ArrayList<>();
        int left = 0;
        int right = 0;
        int listStartIndex = 0;

        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) == '[' && i + 1 < message.length() && message.charAt(i + 1) == '"') {
                left++;
                if (left == right + 1) {
                    listStartIndex = i;
                }
            } else if (message.charAt(i) == ']' && i - 1 > 0 && message.charAt(i - 1) == '"') {
                right++;
                if (right == left) {
                    String item = message.substring(listStartIndex + 1, i);
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * The course-ware id: it ends the socket path, goes into every study report and sign-in, and
     * goes into the attachment dialog's bundle.
     */
    public int cwid = 0;

    protected void contectLink() {
        LLog.w("AppConstant.websocketHost：  " + AppConstant.websocketHost + cwid);
        // The room address is websocketHost + "student/" + cwid; the subscriber's callbacks all
        // run inside this one subscription.
        subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.websocketHost + "student/" + cwid, getApplicationContext())
                .subscribe(new WebSocketSubscriber() {

                    @Override
                    public void onError(Throwable e) {
                        LLog.w("onError:  " + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onOpen(@NonNull WebSocket webSocket) {
                        // A repeated onOpen for the same socket is ignored. A new socket replaces
                        // the old one, so the chat fragment and every send use the latest socket.
                        if (mWebSocket == webSocket) return;
                        mWebSocket = webSocket;
                        if (vpGroupchatFragment != null) {
                            vpGroupchatFragment.setWebSocket(webSocket);
                            vpGroupchatFragment.setNotice(mCourseDetailEntity);
                        }
                        LLog.w("*** onOpen: ");
                        // The login frame carries the stored token (default "") and the client
                        // label "Android app"; it is sent once per new socket, so a reconnect logs
                        // in again.
                        String token = (String) SharePres.getData(BaseCourse2Activity.this, AppConstant.TOKEN, "");
                        String jsonEntity = new TalkLoginEntity(token, "login", "Android app").toJSONObj().toString();
                        LLog.w("*** jsonEntity length: " + jsonEntity.length());
                        if (mWebSocket != null)
                            mWebSocket.send(jsonEntity);

                    }

                    // Works in two phases: frames that start with [ are array-form chat events,
                    // handled first. Some return at once, others are rewritten into a
                    // TalkMsgEntity JSON string that then falls through to the JSON type switch
                    // below as a groupMsg.
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onMessage(@NonNull String message) {

                        //弹幕的处理
                        if (message != null && message.substring(0, 1).equals("[")) {

                            // A frame containing ["b carries a batch of history. The outer
                            // brackets are cut off (a frame of 4 characters or fewer holds
                            // nothing), extractMessage splits out each item, quotes are removed
                            // and each item is split on commas.
                            if (message.contains("[\"b")) {//批量接受消息
                                if (message.length() <= 4) return;
                                message = message.substring(1, message.length() - 1);
                                List<String> tempList = extractMessage(message);
                                List<TalkMsgEntity> historyChatList = new ArrayList<>();
                                for (int i = 0; i < tempList.size(); i++) {
                                    String msg = tempList.get(i).replace("\"", "");
                                    // Fields are read from both ends: content from index 1 and the
                                    // last five as timestamp, uid, group id, name and avatar.
                                    // Example: b,hi,1000,12,6,n1,p.png gives content hi, timestamp
                                    // 1000, uid 12, group 6, name n1, avatar p.png. For audio, the
                                    // content spans two fields, which are joined again with a
                                    // comma.
                                    String[] msgT = msg.split(",");
                                    TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                    talkMsgEntity.setType("groupMsg");
                                    if (msg.contains("audio")) {
                                        talkMsgEntity.setContent(msgT[1] + "," + msgT[2]);
                                        LLog.w("getmsg[2]:  " + msgT[3]);
                                        talkMsgEntity.setTimestamp(Long.parseLong(msgT[msgT.length - 5]));
                                        TalkMsgEntity.UserOnlineBean userOnlineBean = new TalkMsgEntity.UserOnlineBean();
                                        userOnlineBean.setUid(Integer.parseInt(msgT[msgT.length - 4]));
                                        userOnlineBean.setGroupid(msgT[msgT.length - 3]);
                                        userOnlineBean.setName(msgT[msgT.length - 2]);
                                        userOnlineBean.setAvatar(msgT[msgT.length - 1]);
                                        talkMsgEntity.setUserOnline(userOnlineBean);
                                    } else {
                                        talkMsgEntity.setContent(msgT[1]);
                                        LLog.w("getmsg[2]:  " + msgT[2]);
                                        talkMsgEntity.setTimestamp(Long.parseLong(msgT[msgT.length - 5]));
                                        TalkMsgEntity.UserOnlineBean userOnlineBean = new TalkMsgEntity.UserOnlineBean();
                                        userOnlineBean.setUid(Integer.parseInt(msgT[msgT.length - 4]));
                                        userOnlineBean.setGroupid(msgT[msgT.length - 3]);
                                        userOnlineBean.setName(msgT[msgT.length - 2]);
                                        userOnlineBean.setAvatar(msgT[msgT.length - 1]);
                                        talkMsgEntity.setUserOnline(userOnlineBean);
                                    }

                                    historyChatList.add(talkMsgEntity);
                                }
                                // An empty batch shows the no-history label in both chat views and
                                // stops.
                                if (historyChatList.size() == 0) {
                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                        vpGroupchatFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);

                                    }
                                    if (talkmodelManager != null) {
                                        talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                                    }

                                    return;
                                }
                                if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                    LLog.w("groupMsg- ");
                                    // History is put at the front of both chat lists, the
                                    // fragment's and the activity's own talkmodelManager, so older
                                    // messages sit above the live ones.
                                    vpGroupchatFragment.talkmodelManager.msgEntities.addAll(0, historyChatList);
                                    vpGroupchatFragment.talkmodelManager.refreshTalksListView();

                                }

                                LLog.w("groupMsg- ");
                                if (talkmodelManager != null) {
                                    LLog.w("groupMsg- ");
                                    talkmodelManager.msgEntities.addAll(0, historyChatList);
                                    talkmodelManager.refreshTalksListView();
                                }
                                return;
                            }


                            // A frame containing ["a is one chat message in array form. When its
                            // first field is exactly a, it is rebuilt as a groupMsg JSON string
                            // and handled by the groupMsg case below; any other first field leaves
                            // the raw text, which fails JSON parsing and ends handling.
                            if (message.contains("[\"a")) {//单条接受消息

                                final String[] msgT = message.substring(0, message.length() - 1).substring(1).replace("\"", "").split(",");

                                if (msgT[0].equals("a")) {
                                    TalkMsgEntity talkMsgEntity = new TalkMsgEntity();

                                    talkMsgEntity.setType("groupMsg");
                                    // Here audio is detected by the audio[ marker, while the batch
                                    // path matches any audio text; the audio content again takes
                                    // fields 1 and 2.
                                    if (message.contains("audio[")) {
                                        android.util.Log.i("李", "聊天Content: " + (msgT[1] + "," + msgT[2]));
                                        android.util.Log.i("李", "聊天Timestamp: " + Long.parseLong(msgT[msgT.length - 5]));
                                        talkMsgEntity.setContent(msgT[1] + "," + msgT[2]);
                                        LLog.w("getmsg[2]:  " + msgT[3]);
                                        talkMsgEntity.setTimestamp(Long.parseLong(msgT[msgT.length - 5]));
                                        TalkMsgEntity.UserOnlineBean userOnlineBean = new TalkMsgEntity.UserOnlineBean();
                                        userOnlineBean.setUid(Integer.parseInt(msgT[msgT.length - 4]));
                                        userOnlineBean.setGroupid(msgT[msgT.length - 3]);
                                        userOnlineBean.setName(msgT[msgT.length - 2]);
                                        userOnlineBean.setAvatar(msgT[msgT.length - 1]);
                                        android.util.Log.i("李", "聊天Uid: " + Integer.parseInt(msgT[msgT.length - 4]));
                                        android.util.Log.i("李", "聊天Groupid: " + msgT[msgT.length - 3]);
                                        android.util.Log.i("李", "聊天Name: " + msgT[msgT.length - 2]);
                                        android.util.Log.i("李", "聊天Avatar: " + msgT[msgT.length - 1]);

                                        talkMsgEntity.setUserOnline(userOnlineBean);
                                        message = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);
                                    } else {
                                        talkMsgEntity.setContent(msgT[1]);
                                        LLog.w("getmsg[2]:  " + msgT[2]);
                                        talkMsgEntity.setTimestamp(Long.parseLong(msgT[msgT.length - 5]));
                                        TalkMsgEntity.UserOnlineBean userOnlineBean = new TalkMsgEntity.UserOnlineBean();
                                        userOnlineBean.setUid(Integer.parseInt(msgT[msgT.length - 4]));
                                        userOnlineBean.setGroupid(msgT[msgT.length - 3]);
                                        userOnlineBean.setName(msgT[msgT.length - 2]);
                                        userOnlineBean.setAvatar(msgT[msgT.length - 1]);
                                        talkMsgEntity.setUserOnline(userOnlineBean);
                                        message = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);

                                        android.util.Log.i("李", "聊天Content: " + (msgT[1] + "," + msgT[2]));
                                        android.util.Log.i("李", "聊天Timestamp: " + Long.parseLong(msgT[msgT.length - 5]));
                                        android.util.Log.i("李", "聊天Uid: " + Integer.parseInt(msgT[msgT.length - 4]));
                                        android.util.Log.i("李", "聊天Groupid: " + msgT[msgT.length - 3]);
                                        android.util.Log.i("李", "聊天Name: " + msgT[msgT.length - 2]);
                                        android.util.Log.i("李", "聊天Avatar: " + msgT[msgT.length - 1]);
                                    }
                                }


                            } else if (message.contains("[\"f\",")) {

                                // The subclass gets the raw array text for danmu before it is
                                // rewritten.
                                onGetMessage("danmu", message);

                                // A danmu frame's tail is ordered differently from chat: uid,
                                // name, avatar, then group id last. The timestamp is the local
                                // clock, and the rebuilt message is flagged as danmu before it
                                // reaches the groupMsg case.
                                final String[] msgT = message.substring(0, message.length() - 1).substring(1).replace("\"", "").split(",");

                                TalkMsgEntity talkMsgEntity = new TalkMsgEntity();

                                talkMsgEntity.setType("groupMsg");
                                talkMsgEntity.setContent(msgT[1]);
                                LLog.w("getmsg[2]:  " + msgT[2]);
                                talkMsgEntity.setTimestamp(System.currentTimeMillis());
                                talkMsgEntity.setIsdanmu(true);

                                TalkMsgEntity.UserOnlineBean userOnlineBean = new TalkMsgEntity.UserOnlineBean();
                                userOnlineBean.setUid(Integer.parseInt(msgT[msgT.length - 4]));
                                userOnlineBean.setGroupid(msgT[msgT.length - 1]);
                                userOnlineBean.setName(msgT[msgT.length - 3]);
                                userOnlineBean.setAvatar(msgT[msgT.length - 2]);
                                talkMsgEntity.setUserOnline(userOnlineBean);

                                message = new Gson().toJson(talkMsgEntity, TalkMsgEntity.class);

                            } else if (message.contains("[\"g\",")) {

                                // The danmustop frame is passed raw and left unchanged, so the
                                // JSON phase fails to parse it and does nothing more.
                                onGetMessage("danmustop", message);

                            }
                        }

                        JSONObject jsonObject = null;
                        Gson gson = new Gson();
                        try {
                            // A parse failure is logged and leaves jsonObject null, so frames that
                            // are not JSON objects skip the switch.
                            jsonObject = new JSONObject(message);
                            LLog.w("jsonStr = " + message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("type")) {

                            String type = "";
                            try {
                                type = jsonObject.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            switch (type) {
                                case "close_camera":
                                    TalkCloseCameraEntity closecameraentity = gson.fromJson(message, new TypeToken<TalkCloseCameraEntity>() {
                                    }.getType());
                                    onGetMessage(type, closecameraentity);
                                    break;
                                case "classover":
                                    LLog.w("classover");
                                    LLog.w("classover");

                                    onGetMessage(type, null);
                                    break;
                                case "open_camera":
                                    TalkOpenCameraEntity OpenCameraEntity = gson.fromJson(message, new TypeToken<TalkOpenCameraEntity>() {
                                    }.getType());
                                    onGetMessage(type, OpenCameraEntity);
                                    break;
                                case "survey":
                                    Type survey = new TypeToken<TalkServerysEntity>() {
                                    }.getType();
                                    talkServerysEntity = gson.fromJson(message, survey);
                                    onGetMessage(type, talkServerysEntity);
                                    // Every survey frame, unpush included, reaches the subclass
                                    // first; only a push opens the survey dialog, told the current
                                    // orientation.
                                    if (talkServerysEntity.getCmd().equals("unpush")) return;
                                    Configuration surveyConfiguration = getResources().getConfiguration();
                                    Bundle surveybundle = new Bundle();
                                    surveybundle.putInt("intOrientation", surveyConfiguration.orientation);
                                    surveybundle.putSerializable("talkServerysEntity", talkServerysEntity);

                                    AppTools.startForwardActivity(BaseCourse2Activity.this
                                            , LiveDialogServerysActivity.class
                                            , surveybundle
                                            , false);
                                    break;
                                case "exam":
                                    Type type1 = new TypeToken<TalkExamsEntity>() {
                                    }.getType();
                                    talkExamsEntity = gson.fromJson(message
                                            , type1);
                                    // The homework list is refreshed before the subclass sees the
                                    // exam, and an unpush command stops before any dialog.
                                    if (vpHomeworkListFragment != null) {
                                        vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                                    }
                                    onGetMessage(type, talkExamsEntity);
                                    if (talkExamsEntity.getCmd().equals("unpush")) return;

                                    Configuration configuration = getResources().getConfiguration();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("intOrientation", configuration.orientation);
                                    bundle.putSerializable("talkExamsEntity", talkExamsEntity);

                                    // When the exam dialog is already on top, the new exam is
                                    // posted on the EventBus to that dialog instead of opening a
                                    // second one.
                                    if (AppTools.isActivityTop(LiveDialogExamsActivity.class, BaseCourse2Activity.this)) {
                                        EventBus.getDefault().post(new OnExamsMessageEvent(talkExamsEntity));
                                        return;
                                    }
                                    AppTools.startForwardActivity(BaseCourse2Activity.this
                                            , LiveDialogExamsActivity.class
                                            , bundle
                                            , false);
                                    break;
                                case "del_black_list":
                                    TalkDelBlackListEntity talkDelBlackListEntity = gson.fromJson(message, new TypeToken<TalkDelBlackListEntity>() {
                                    }.getType());
                                    // Only a frame whose uid matches this user clears the flag and
                                    // adds the 您已被取消屏蔽 notice to both chat lists; the subclass is
                                    // told about every such frame, matching or not.
                                    if (talkDelBlackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {//如果当前用户的Userid 等于推送过来的id
                                        bool_InblackList = false;
                                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {

                                            vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                            TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                            talkMsgEntity1.setType("del_black_list");
                                            talkMsgEntity1.setContent("您已被取消屏蔽，可以发言了");
                                            vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity1);
                                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                        }
                                        if (talkmodelManager != null) {
                                            TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                            talkMsgEntity1.setType("del_black_list");
                                            talkMsgEntity1.setContent("您已被取消屏蔽，可以发言了");
                                            talkmodelManager.msgEntities.add(talkMsgEntity1);
                                            talkmodelManager.refreshTalksListView();
                                        }
                                    }
                                    onGetMessage(type, null);
                                    break;
                                case "add_black_list":
                                    TalkAddBlackListEntity talkAddBlackListEntity = gson.fromJson(message, new TypeToken<TalkAddBlackListEntity>() {
                                    }.getType());
                                    // Same uid check as del_black_list; a match sets the flag and
                                    // adds the 您已被助教屏蔽发言 notice to both chat lists.
                                    if (talkAddBlackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {//如果当前用户的Userid 等于推送过来的id
                                        bool_InblackList = true;
                                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {

                                            vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                            TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                            talkMsgEntity1.setType("add_black_list");
                                            talkMsgEntity1.setContent("您已被助教屏蔽发言");
                                            vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity1);
                                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                        }
                                        if (talkmodelManager != null) {
                                            TalkMsgEntity talkMsgEntity1 = new TalkMsgEntity();
                                            talkMsgEntity1.setType("add_black_list");
                                            talkMsgEntity1.setContent("您已被助教屏蔽发言");
                                            talkmodelManager.msgEntities.add(talkMsgEntity1);
                                            talkmodelManager.refreshTalksListView();
                                        }
                                    }
                                    onGetMessage(type, null);
                                    break;
                                case "allow_raise"://是否允许举手
                                    TalkAllowraiseEntity talkAllowraiseEntity = gson.fromJson(message, new TypeToken<TalkAllowraiseEntity>() {
                                    }.getType());
                                    // Raise permission applies to the whole room, so there is no
                                    // uid check; the server's content text is added to both chat
                                    // lists as a notice.
                                    bool_allowRaise = talkAllowraiseEntity.isAllow_raise();

                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                        TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                        talkMsgEntity.setType("allow_raise");
                                        talkMsgEntity.setContent(talkAllowraiseEntity.getContent());

                                        vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                    }

                                    if (talkmodelManager != null) {
                                        TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                        talkMsgEntity.setType("allow_raise");
                                        talkMsgEntity.setContent(talkAllowraiseEntity.getContent());

                                        talkmodelManager.msgEntities.add(talkMsgEntity);
                                        talkmodelManager.refreshTalksListView();
                                    }

                                    onGetMessage(type, null);
                                    break;
                                case "gag"://是否禁言
                                    TalkGagEntity talkGagEntity = gson.fromJson(message, new TypeToken<TalkGagEntity>() {
                                    }.getType());
                                    // Gag state likewise applies to everyone; the fragment gets
                                    // the new flag before the notice row is added.
                                    bool_isGag = talkGagEntity.isGag();
                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                        vpGroupchatFragment.setBool_isGag(bool_isGag);
                                        TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                        talkMsgEntity.setType("gag");
                                        talkMsgEntity.setContent(talkGagEntity.getContent());
                                        vpGroupchatFragment.talkmodelManager.msgEntities.add(talkMsgEntity);
                                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                    }

                                    if (talkmodelManager != null) {
                                        TalkMsgEntity talkMsgEntity = new TalkMsgEntity();
                                        talkMsgEntity.setType("gag");
                                        talkMsgEntity.setContent(talkGagEntity.getContent());
                                        talkmodelManager.msgEntities.add(talkMsgEntity);
                                        talkmodelManager.refreshTalksListView();
                                    }


                                    onGetMessage(type, null);
                                    break;
                                case "take_off":
                                    // Being removed ends the screen; the socket and subscription
                                    // are closed by onDestroy.
                                    Toast.makeText(BaseCourse2Activity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                                    finish();
                                    break;
                                case "repeat_login"://被挤下线
                                    // Unsubscribing and cancelling before the dialog means no
                                    // further frames are handled while the dialog, which cannot be
                                    // cancelled, waits for its only button.
                                    if (subscription != null && !subscription.isUnsubscribed()) {

                                        subscription.unsubscribe();
                                    }
                                    if (mWebSocket != null) {
                                        mWebSocket.cancel();
                                    }
                                    repeatLoginDialog(BaseCourse2Activity.this, "确定", "您的账号已在其他设备登录，即将退出当前课件观看");
                                    break;
                                case "login":
                                    TalkLoginsEntity login = gson.fromJson(message, new TypeToken<TalkLoginsEntity>() {
                                    }.getType());
                                    if (vpGroupchatFragment != null && fragments.size() != 0) {
                                        int size = fragments.indexOf(vpGroupchatFragment);
                                        // The chat tab title shows the online count from the
                                        // frame; its position comes from indexOf on the page list.
                                        tab_layout.getTitleView(size).setText(String.format("交流(%d)", login.getOnline_count()));

                                    }
                                    // The join banner shows the newcomer's name for 2000 ms. It is
                                    // only set while hidden, so a second login inside that window
                                    // leaves the first name showing.
                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null && vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.getVisibility() != View.VISIBLE) {
                                        vpGroupchatFragment.talkmodelManager.tv_talk_login_msg.setText(login.getUserinfo().getName() + "");
                                        vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.VISIBLE);

                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.GONE);
                                            }
                                        }, 2000);
                                    }



                                    if (talkmodelManager != null && talkmodelManager.ll_talk_login_msg.getVisibility() != View.VISIBLE) {
                                        talkmodelManager.tv_talk_login_msg.setText(login.getUserinfo().getName() + "");
                                        talkmodelManager.ll_talk_login_msg.setVisibility(View.VISIBLE);

                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                talkmodelManager.ll_talk_login_msg.setVisibility(View.GONE);
                                            }
                                        }, 2000);
                                    }
                                    onGetMessage(type, login);
                                    break;
                                case "leave":
                                    TalkLeaveEntity talkLeaveEntity = gson.fromJson(message, new TypeToken<TalkLeaveEntity>() {
                                    }.getType());
                                    if (vpGroupchatFragment != null && fragments.size() != 0) {
                                        int size = fragments.indexOf(vpGroupchatFragment);
                                        tab_layout.getTitleView(size).setText(String.format("交流(%d)", talkLeaveEntity.getOnline_count()));
                                    }
                                    onGetMessage(type, talkLeaveEntity);
                                    break;
                                case "init":
                                    // The heartbeat starts before parsing, so pings begin even
                                    // when the init entity turns out null.
                                    mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                                    Type type2 = new TypeToken<TalkInitEntity>() {
                                    }.getType();
                                    talkInitEntity = gson.fromJson(message
                                            , type2);

                                    if (talkInitEntity == null)
                                        return;

                                    if (vpGroupchatFragment != null && fragments.size() != 0) {
                                        int size = fragments.indexOf(vpGroupchatFragment);
                                        tab_layout.getTitleView(size).setText(String.format("交流(%d)", talkInitEntity.getOnline_count()));
                                    }


                                    // A removed user gets the same toast and finish as the
                                    // take_off case, before any room state is stored.
                                    if (talkInitEntity.getUserinfo().isTakeoff()) {
                                        Toast.makeText(BaseCourse2Activity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                                        finish();
                                        return;
                                    }

                                    // Room state from init seeds the three flags that later frames
                                    // change and sendChartMsg checks.
                                    bool_InblackList = talkInitEntity.getUserinfo().isIs_black_list();//是否黑名单
                                    bool_isGag = talkInitEntity.getRoom_config().isGag();// 禁言状态
                                    bool_allowRaise = talkInitEntity.getRoom_config().isAllow_raise();//是否允许举手

                                    // A fresh exam holder is built from the init exam list,
                                    // replacing any earlier exam frame.
                                    talkExamsEntity = new TalkExamsEntity();
                                    talkExamsEntity.setExamList(talkInitEntity.getExam());

                                    // Group ids "4" and "5" set isTeacher to true; no case here
                                    // sets it back to false.
                                    if (talkInitEntity.getUserinfo().getGroupid().equals("4")) {
                                        isTeacher = true;
                                    }

                                    if (talkInitEntity.getUserinfo().getGroupid().equals("5")) {//助教
                                        isTeacher = true;
                                    }
                                    initTabs();
                                    onGetMessage(type, talkInitEntity);

                                    break;
                                case "set_notice":
                                    break;
                                // Both real groupMsg JSON and the array frames rebuilt above end
                                // here, so every chat line enters the lists through
                                // refreshMessages.
                                case "groupMsg":

                                    TalkMsgEntity talkMsgEntity = gson.fromJson(message, new TypeToken<TalkMsgEntity>() {
                                    }.getType());
                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                        LLog.w("groupMsg- ");
                                        vpGroupchatFragment.talkmodelManager.refreshMessages(talkMsgEntity);
                                    }

                                    LLog.w("groupMsg- ");
                                    if (talkmodelManager != null) {
                                        LLog.w("groupMsg- ");
                                        talkmodelManager.refreshMessages(talkMsgEntity);
                                    }
                                    break;


                                case "raise"://学生举手 ，授权助教发言 老师处理此消息
                                    LLog.w("---------------------------------------------------------------");
                                    TalkRaiseEntity talkRaiseEntity = gson.fromJson(message, new TypeToken<TalkRaiseEntity>() {
                                    }.getType());
                                    onGetMessage(type, talkRaiseEntity);

                                    break;
                                case "checkin":

                                    try {
                                        // The uid arrives as a string and is parsed to int before
                                        // the comparison; only this user's checkin sets
                                        // is_Checkin.
                                        JSONObject checkinobj = new JSONObject(message);
                                        if (checkinobj.has("uid")) {
                                            String uid = checkinobj.getString("uid");
                                            int tempuid = Integer.parseInt(uid);

                                            if (talkInitEntity != null && talkInitEntity.getUserinfo().getUid() == tempuid) {
                                                is_Checkin = true;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case "startcheckin":

                                    // Roll call is shown only to users of group "6", and only
                                    // while the course data's timestamp is before its end
                                    // timestamp; the socket is given to the dialog for its reply.
                                    if (talkInitEntity == null) return;
                                    if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                                        return; //不是学生

                                    is_PutCheckin = true;
                                    if (mCourseDetailEntity == null) return;
                                    if (mCourseDetailEntity.getData().getTimeStamp() < mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                                        //当前时间 小于结束时间
                                        if ((talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
                                            AlertDialogManager.showCheckDiaglog(BaseCourse2Activity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                                        }
                                    }
                                    break;
                                case "recheckin":


                                    if (talkInitEntity == null) return;
                                    if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                                        return; //不是学生

                                    is_PutCheckin = true;
                                    // A repeat roll call clears the earlier check-in first, so the
                                    // user must answer again.
                                    is_Checkin = false;

                                    if (mCourseDetailEntity == null) return;
                                    if (mCourseDetailEntity.getData().getTimeStamp() < mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                                        //当前时间 小于结束时间
                                        if ((talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
                                            AlertDialogManager.showCheckDiaglog(BaseCourse2Activity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                                        }
                                    }
                                    break;
                                case "chatlist":

                                    TalkHistoryMsgEntity talkHistoryMsgEntity = gson.fromJson(message, new TypeToken<TalkHistoryMsgEntity>() {
                                    }.getType());
                                    List<TalkMsgEntity> historyChatList = talkHistoryMsgEntity.getChatlist();
                                    if (historyChatList == null || historyChatList.size() == 0) {
                                        if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {
                                            vpGroupchatFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);

                                        }
                                        if (talkmodelManager != null) {
                                            talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                                        }

                                        return;
                                    }
                                    if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null) {

                                        TalkMsgEntity talkMsgEntity2 = new TalkMsgEntity();
                                        talkMsgEntity2.setType("history_message");
                                        talkMsgEntity2.setContent("   以上为最近消息   ");

                                        // The divider goes in at index 0, then the history goes in
                                        // front of it. Example: [m1] becomes [div, m1], then [h1,
                                        // h2, div, m1], so the 以上为最近消息 line sits between history
                                        // and live messages.
                                        vpGroupchatFragment.talkmodelManager.msgEntities.add(0, talkMsgEntity2);
                                        vpGroupchatFragment.talkmodelManager.msgEntities.addAll(0, historyChatList);
                                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();

                                    }
                                    if (talkmodelManager != null) {

                                        TalkMsgEntity talkMsgEntity2 = new TalkMsgEntity();
                                        talkMsgEntity2.setType("history_message");
                                        talkMsgEntity2.setContent("   以上为最近消息   ");

                                        talkmodelManager.msgEntities.add(0, talkMsgEntity2);
                                        talkmodelManager.msgEntities.addAll(0, historyChatList);
                                        talkmodelManager.refreshTalksListView();
                                    }


                                    break;
                                case "pushattachment"://推送附件 Attachment
                                    AttachmentMsgEntity attachmentMsgEntity = gson.fromJson(message, new TypeToken<AttachmentMsgEntity>() {
                                    }.getType());

                                    // The attachment dialog is opened with the current orientation
                                    // and cwid for every push, without checking whether one is
                                    // already on top.
                                    Configuration pushAttachment_bundle = getResources().getConfiguration();
                                    Bundle bundlel = new Bundle();
                                    bundlel.putInt("intOrientation", pushAttachment_bundle.orientation);
                                    bundlel.putInt("cwid", cwid);
                                    bundlel.putSerializable("attachmentMsgEntity", attachmentMsgEntity);

                                    AppTools.startForwardActivity(BaseCourse2Activity.this
                                            , LiveDialogAttachmentActivity.class
                                            , bundlel
                                            , false);

                                    break;
                                case "unpushattachment"://取消推送附件
                                    // The cancel frame is parsed, but nothing else is done with it
                                    // here.
                                    UnpushAttachmentMsgEntity unpushmsgEntity = gson.fromJson(message, new TypeToken<UnpushAttachmentMsgEntity>() {
                                    }.getType());

                                    break;
                                case "answersheetinfo"://答题卡
                                    AnswerSheetInfoEntity answerSheetInfoEntity = gson.fromJson(message, new TypeToken<AnswerSheetInfoEntity>() {
                                    }.getType());
                                    Configuration answer_configuration = getResources().getConfiguration();
                                    // In portrait, the answer sheet goes to an open sheet dialog
                                    // through the EventBus or opens a new one for result when its
                                    // step is non-zero; in landscape it goes to the answersheet
                                    // hook, which does nothing here.
                                    if (answer_configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        if (AppTools.isActivityTop(LiveDialogAnswerSheetActivity.class, BaseCourse2Activity.this)) {
                                            EventBus.getDefault().post(answerSheetInfoEntity);
                                        } else {
                                            if (answerSheetInfoEntity.getStep() != 0) {
                                                Bundle answersheetBundle = new Bundle();
                                                answersheetBundle.putInt("intOrientation", answer_configuration.orientation);
                                                answersheetBundle.putSerializable("answersheetinfoEntity", answerSheetInfoEntity);

                                                AppTools.startForResultActivity(BaseCourse2Activity.this
                                                        , LiveDialogAnswerSheetActivity.class
                                                        , REQUEST_CODE_ANSWER_SHEET
                                                        , answersheetBundle
                                                        , false);
                                            }
                                        }
                                    } else {
                                        answersheet(answerSheetInfoEntity);
                                    }

                                    break;
                                case "askformic":// 老师上麦，服务器通知自己。

                                    // The reply reports the microphone as held by this user's uid
                                    // from the init entity.
                                    JSONObject hasAuthorityMsg = new JSONObject();
                                    try {
                                        hasAuthorityMsg.put("type", "hasmic");
                                        hasAuthorityMsg.put("ishasmic", true);
                                        hasAuthorityMsg.put("uid", talkInitEntity.getUserinfo().getUid());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (mWebSocket != null)
                                        mWebSocket.send(hasAuthorityMsg.toString());
                                    break;
                                case "close_camera_all"://老师禁麦后刷新ui。

                                    onGetMessage(type, null);

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onMessage(@NonNull ByteString bytes) {

                    }
                });

    }

    /**
     * @param activity       上下文
     * @param positiveString 确定
     * @param msg            提示
     */
    public void repeatLoginDialog(Activity activity, String positiveString, String msg) {

        new ConfirmAlertDialog(activity).builder().setMsg(msg)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(positiveString, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();

    }

    /**
     * The value goes into study reports as currentTime, into sign-in as req_time, and is used as
     * the seek bar maximum in setImapingDuration.
     */
    public abstract long getCurrentTime();

    /**
     * Returns 0 here, so study intervals compute as 0 − 0 = 0 seconds and studyNew keeps
     * rescheduling without sending; overriding this supplies the clock that intervals are measured
     * against.
     */
    public long getServicetTimeStamp() {
        return 0;
    }

    public void compressWithLs(List<String> imgs) {
        // Compresses the picked images into liveHelper's photo folder; ignoreBy(50) sets Luban's
        // size threshold below which files are not compressed. Each file Luban reports as done is
        // uploaded and then sent as a chat image.
        Luban.with(this)
                .load(imgs)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());

                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BaseCourse2Activity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    private void postImageFile(final File file) {
        // Uploads as a chat_image file with a timestamp; the local file is deleted after both
        // success and failure.
        PostRequest postRequest = EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(file);

            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);
                FileUtils.deleteDirWihtFile(file);

                try {
                    JSONObject jsonObjectResult = new JSONObject(response);
                    // The response must be JSON with a sourcePath field; a parse failure is logged
                    // and no chat message is sent.
                    String sourcePath = jsonObjectResult.getString("sourcePath");

                    // An image is sent as a chat message of the form img[sourcePath], so it goes
                    // through the same gag and black-list checks as text.
                    String showUrl = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + showUrl);

                    sendChartMsg(showUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Checks run in order: room init and socket, room gag, personal black list, forced offline,
     * rate limit, empty text. Each failure shows its own toast except the rate limit, which drops
     * the message without a word.
     */
    public void sendChartMsg(String content) {

        if (talkInitEntity == null || mWebSocket == null) {
            Toast.makeText(BaseCourse2Activity.this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_isGag) {
            Toast.makeText(BaseCourse2Activity.this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_InblackList) {
            Toast.makeText(BaseCourse2Activity.this, "您已被助教禁言", Toast.LENGTH_LONG).show();
            return;
        }
        if (be_Force_Godown) {
            Toast.makeText(BaseCourse2Activity.this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
            return;
        }

        // Sends but images are throttled to one per 5000 ms, and a send inside that window is
        // dropped without a message; each picked image goes out. The time is recorded before the
        // empty check, so a rejected empty message also starts a new window.
        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));

        // Only text is rate-limited: content not starting with img[ is dropped when sent within
        // 5000 ms of the last recorded time, and that time is not updated when it is dropped.
        // Example: text at 0 ms sends, text at 3000 ms is dropped, text at 5000 ms sends. An image
        // at 1000 ms sends and moves the window start to 1000.
        if (!content.startsWith("img[") && secondTime - this.firstClickTime < 5000) {
            return;
        }
        this.firstClickTime = secondTime;
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(BaseCourse2Activity.this, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        TalkSendMsgEntity talksendmsgEntity = new TalkSendMsgEntity(content);
        // The message goes as the JSON of TalkSendMsgEntity; the server's echo of it comes back as
        // a groupMsg like anyone else's.
        mWebSocket.send(talksendmsgEntity.toJSONObj().toString());

    }

    @Override
    protected void onDestroy() {
        // Teardown stops casting, drops every pending handler message (ping, study reports,
        // sign-in retries, polls), stops the cast service if one was started, then closes the
        // socket and ends the subscription.
        super.onDestroy();
        stop();
        mHandler.removeCallbacksAndMessages(null);
        if (flag_bindServices) {
            try {
                stopDLNAService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mWebSocket != null) {
            // Closing and then cancelling releases the connection even when the close handshake
            // does not finish.
            mWebSocket.close(3000, "手动关闭");
            mWebSocket.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }


    }

    protected int screenWidth;
    protected int screenHeight;

    @Override
    protected void onResume() {
        super.onResume();
        mStateSaved = false;
        // The heartbeat restarts on resume only once sign_counter has reached 2; it is also
        // started by every init frame.
        if (sign_counter >= 2) {
            mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The homework list and its badge are refreshed on each resume once tabs, course data,
        // room init and exam data all exist, so results from closed exam dialogs show up.
        if (vpHomeworkListFragment != null && mCourseDetailEntity != null && talkInitEntity != null && talkExamsEntity != null) {
            String courseWareType = mCourseDetailEntity.getData().getCourseWareType();
            if (courseWareType.equals("1") || courseWareType.equals("3") || courseWareType.equals("4")) {
                vpHomeworkListFragment.refreshHomework(talkExamsEntity);
            } else {
                vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            }
            findCWHomeworkCount(mCourseDetailEntity.getData().getCourseWareId());
        }
    }

    /**
     * This is the request that builds the tabs: success and failure both run initData and then
     * bindViewpager, so a failed request still gives tabs, only without the homework list. It asks
     * for the first page of up to 100 items.
     */
    public void getUserHomeworkList(int courseWareId) {
        GetRequest getRequest = EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "16");
        getRequest.execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                initData();
                bindViewpager();
            }

            @Override
            public void onSuccess(ListUserHomeworkListEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                mListUserHomeworkListEntity = response;
                initData();
                bindViewpager();
                if (mListUserHomeworkListEntity != null && mListUserHomeworkListEntity.getData().getList().size() != 0) {
                    // The badge count is requested only when the list has items, because only then
                    // does a homework list tab exist.
                    findCWHomeworkCount(mCourseDetailEntity.getData().getCourseWareId());
                }
            }
        });
    }

    /**
     * Called with every message code after the base switch, handled or not.
     */
    protected abstract void sHandleMessage(int what);

    /**
     * Receives danmu and danmustop with the raw frame text and the other events with the parsed
     * entity, or null for classover, black-list, raise-permission, gag and close_camera_all.
     */
    protected abstract void onGetMessage(String type, Object o);

    /**
     * Playback speed multiplier used to turn elapsed study seconds into a play-start position.
     */
    protected double speed_rate = 1.0;
    public int sign_counter = 0;
    /**
     * Time of the last chat send the rate limit recorded, in milliseconds.
     */
    private long firstClickTime = 0;
    /**
     * Bound to the main looper, so every case here and every runnable posted to it, like the
     * banner hide and duration retry, runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case ON_EMOJI_CHANGE:
                    emojiWidget.refreshWidgetUI(msg);
                    break;

                case MSG_NOT_VIEW_RIGHT:
                    finish();
                    break;

                case MSG_PING_HEART_PACKET://心跳包的发送处理

                    // Removing the pending ping first keeps a single chain when init and onResume
                    // both start it; each run sends {"type":"ping"} and schedules the next 30000
                    // ms later.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null)
                        mWebSocket.send(object.toString());
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30000);

                    break;

                case MSG_STUDY_ADD_RECORD:
                    // Duplicates are removed before reporting, because pause, resume and seek
                    // events also schedule this message.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    studyNew();

                    break;
                case MSG_STUDY_ADD_ATTEND:
                    // Sign-in reschedules itself on failure, so this case only starts the attempt.
                    createCourseSignIn();
                    break;
                case AUTO_INCREASING: {
                    stopAutoIncreasing();
                    getPositionInfo();
                    startAutoIncreasing();
                }
                break;
            }

            sHandleMessage(msg.what);

        }
    };

    /**
     * logId comes from each report's response and is sent back with the next one. studyTime is the
     * current interval in seconds, and startPlayTimeMillis is the clock value when that interval
     * began.
     */
    protected int logId=0;
    protected long studyTime = 0L;//学習時間(由服務器返回時間得出)
    protected long startPlayTimeMillis = 0;//一开始开学播放计时

    protected abstract int getplayStart();

    protected abstract int getplayEnd();


    /**
     * isQueary latches once the questionnaire check has been sent from a report; playStart is the
     * play position the current interval started from, 0 meaning not yet known.
     */
    protected boolean isQueary = false;
    protected int lastPlayTimes = 0;
    private int playStart = 0;

    /**
     * Reports a study interval for group "6", or while no init frame has arrived. A report is sent
     * only after more than 5 seconds; on success the next one is scheduled 130 to 220 seconds
     * later. The long clock difference is cast to int before dividing, so the millisecond gap must
     * fit in an int. Example: 125000 ms elapsed gives 125.
     */
    protected synchronized void studyNew() {
        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
            return;

        studyTime = (int) (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            // With no known start, the start position is worked back from the current end by
            // elapsed time times speed. Example: end 600, studyTime 120, speed 1.5 gives 600 − 180
            // = 420.
            playStart = (int) (getplayEnd() - studyTime * speed_rate);
        }

        if (studyTime <= 5) {
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            // Math.random() * 90 + 130 gives 130 to under 220 seconds, times 1000 for
            // milliseconds; the interval clock is not reset, so the next report covers this time
            // too.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
            return;
        }


        // The first report in a session also checks the feedback questionnaire once; the latch is
        // set only if the call did not throw.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same ids and counts go both in the query string and in the JSON body.
        String url = "?userId=" + AppConstant.USERID +
                "&courseWareId=" + cwid +
                "&playStart=" + (playStart) +
                "&studyTime=" + studyTime;

        PostRequest postRequest = EasyHttp.post("/api/course/studyNew" + url)

                .json("courseWareId", cwid + "")
                .json("currentTime", getCurrentTime())

                .json("logId", logId + "")
                .json("studyTime", studyTime + "")
                .json("speed", speed_rate)
                .json("inLive", live_state_current == LIVE_STATE_LIVE_ING)
                .json("gmtStart", (startPlayTimeMillis / 1000))
                .json("gmtEnd", (getServicetTimeStamp() / 1000))


                .json("playStart", (playStart))
                .json("playEnd", "" + getplayEnd())

                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")

                ;
        postRequest.execute(new SimpleCallBack<CheckLoginEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // A 401 schedules nothing, so reporting stops until a start, resume or seek touch
                // sets it off again. Other errors retry in 10 to 30 seconds, and after more than
                // 500 seconds of unreported time the interval clock restarts first.
                if (e.getCode() == 401) {
                } else {
                    if (studyTime > 500) {
                        startPlayTimeMillis = getServicetTimeStamp();
                    }
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 20 + 10) * 1000));
                }
            }

            @Override
            public void onSuccess(CheckLoginEntity response) {
                // The server's log id is kept, and the next interval starts now at the current end
                // position, so consecutive reports do not overlap.
                logId = response.getData();
                LLog.w("response:  " + response.getData());
                mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                startPlayTimeMillis = getServicetTimeStamp();
                playStart = getplayEnd();
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

            }
        });

    }

    /**
     * Final report for pause and completion: no group check and nothing rescheduled. Intervals of
     * 5 seconds or less are dropped, and errors are only logged.
     */
    protected synchronized void stopStudyNew() {
        studyTime = (int) (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
        if (playStart == 0) {
            playStart = (int) (getplayEnd() - studyTime * speed_rate);
        }

        if (studyTime <= 5) {
            return;
        }


        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = "?userId=" + AppConstant.USERID +
                "&courseWareId=" + cwid +
                "&playStart=" + (playStart) +
                "&studyTime=" + studyTime;

        PostRequest postRequest = EasyHttp.post("/api/course/studyNew" + url)

                .json("courseWareId", cwid + "")
                .json("currentTime", getCurrentTime())

                .json("logId", logId + "")
                .json("studyTime", studyTime + "")
                .json("speed", speed_rate)
                .json("inLive", live_state_current == LIVE_STATE_LIVE_ING)
                .json("gmtStart", (startPlayTimeMillis / 1000))
                .json("gmtEnd", (getServicetTimeStamp() / 1000))


                .json("playStart", (playStart))
                .json("playEnd", "" + getplayEnd())


                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")

                ;
        postRequest.execute(new SimpleCallBack<CheckLoginEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                e.getCode();
            }

            @Override
            public void onSuccess(CheckLoginEntity response) {
                logId = response.getData();
                LLog.w("response:  " + response.getData());
                playStart = getplayEnd();

            }
        });

    }

    /**
     * Posts the course sign-in for group "6" or before init, with getCurrentTime as req_time. A
     * non-401 error, or a response whose data is not true, retries in 10 to 30 seconds; a 401
     * stops retrying.
     */
    protected void createCourseSignIn() {

        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
            return;

        String url = "/api/course/createCourseSignIn?req_time=" + getCurrentTime();
        PostRequest postRequest = EasyHttp.post(url)
                .json("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .json("courseWareId", cwid + "")
                .json("projectid", "14");
        postRequest.execute(new SimpleCallBack<CourseSignEntity>() {
            @Override
            public void onError(ApiException e) {

                LLog.e("###############　createCourseSignIn ApiException message: " + e.getMessage());
                mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                if (e.getCode() == 401) {
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (long) ((Math.random() * 20 + 10) * 1000));
                }
            }

            @Override
            public void onSuccess(CourseSignEntity response) {
                LLog.w("----------createCourseSignIn------------");

                if (response == null || !response.isData()) {
                    mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (long) ((Math.random() * 20 + 10) * 1000));
                }
            }
        });
    }

    /**
     * Used from study reports: a questionnaire in state "2" is activated, and nothing is opened.
     */
    protected void quaryFeedbackQuestionnaire() {
        GetRequest getRequest = EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", cwid + "")
                .headers("projectid", "14")

        ;
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("2")) {
                    activeQuestionnaire0(response);
                }
            }

        });
    }

    /**
     * Activates the questionnaire for this course-ware; the result is only logged.
     */
    protected void activeQuestionnaire0(FeedbackQuestionnaireEntity response) {
        PutRequest putRequest = EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .json("questionnaireId", "" + response.getData().getQuestionnaireId())
                .params("projectid", "38");
        putRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("activeQuestionnaire0  response: " + response);
            }

        });

    }

    /**
     * Used after play completes, for group "6" or before init: state "1" opens the questionnaire
     * at once, and state "2" activates it first.
     */
    protected void getFeedbackQuestionnaire() {


        if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
            return;


        GetRequest getRequest = EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("1")) {
                    startToFeedback(response);
                } else if (response.getData().getState().equals("2")) {
                    activeQuestionnaire(response);
                }
            }

        });
    }

    /**
     * After a successful activation, the state is fetched again through feedbackQuestionnaire2.
     */
    protected void activeQuestionnaire(FeedbackQuestionnaireEntity response) {
        PutRequest putRequest = EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .json("questionnaireId", "" + response.getData().getQuestionnaireId())
                .params("projectid", "38");
        putRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("setUserInfo  response: " + response);
                feedbackQuestionnaire2();
            }

        });

    }

    /**
     * Second lookup after activation: the questionnaire opens only if the state has become "1";
     * any other state ends the chain.
     */
    protected void feedbackQuestionnaire2() {
        GetRequest getRequest = EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("1")) {
                    startToFeedback(response);
                }
            }

        });
    }

    protected void startToFeedback(FeedbackQuestionnaireEntity response) {
        // The page address joins the base URL, the questionnaire path and id, then course-ware id,
        // course id and the response's course-ware id separated by &. Example: ids 7, 9, 3, 9 give
        // .../liveAnswer/7?9&3&9.
        String url = AppConstant.getBaseUrl(getApplicationContext()) + "/myroom/#/simplify/questionnaire/liveAnswer/"
                + response.getData().getQuestionnaireId() + "?" + mCourseDetailEntity.getData().getCourseWareId() + "&"
                + mCourseDetailEntity.getData().getCourseId() + "&" + response.getData().getCourseWareId();

        Configuration configuration = getResources().getConfiguration();
        Bundle homeworkbundle = new Bundle();
        homeworkbundle.putInt("intOrientation", configuration.orientation);
        homeworkbundle.putString("url", url);
        LLog.a("FeedbackQuestionnaire  url:  " + url);
        AppTools.startForwardActivity(BaseCourse2Activity.this
                , LiveFeedbackQuestionnaireActivity.class
                , homeworkbundle
                , false);
    }

    /**
     * Called on the player start event; does nothing until initVideoMapping has created the seek
     * bar.
     */
    protected void setImapingDuration() {
        if (sb_progress != null)
            sb_progress.setMax((int) getCurrentTime());
    }

    /**
     * The constructor stores the player controller on the activity, where it is later used to
     * pause local playback and restore volume. The first click starts the cast service and reads
     * devices; later clicks only refresh the list.
     */
    public class ClingOnClickListener implements View.OnClickListener {
        public ClingOnClickListener(MediaController controller) {
            BaseCourse2Activity.this.controller = controller;
        }

        @Override
        public void onClick(View view) {

            if (!flag_bindServices) {
                //服务没有绑定，并搜索设备
                searchDevices();


            } else {
                refresh();
            }
            // The dialog opens showing 暂无投屏 and either the device list or the no-device tip,
            // chosen by the current device list.
            if (diviceDialog != null) {
                if (mDevices == null || mDevices.size() == 0) {//如果没有发现具备投射能力的设备
                    tv_mapping_tip.setVisibility(View.VISIBLE);
                    lv_devices.setVisibility(View.GONE);
                } else {
                    lv_devices.setVisibility(View.VISIBLE);
                    tv_mapping_tip.setVisibility(View.GONE);
                }
                tv_dlna_name.setText("暂无投屏");
                diviceDialog.show();

            }

        }
    }

    /**
     * 弹出视频投屏Dialog
     *
     * @param layout
     * @return
     */
    protected Dialog createDialog(int layout) {

        // A bottom-anchored dialog sized to the whole display, closed by back or an outside tap.
        Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        View view = LayoutInflater.from(this).inflate(layout, null);
        Window window = dialog.getWindow();
        //将属性设置给窗体
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            lp.height = getWindowManager().getDefaultDisplay().getHeight();
            window.setAttributes(lp);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    /**
     * Cast dialog views, found in initVideoMapping. currentVolume holds the volume captured when a
     * cast starts and restored when the dialog closes, 0 meaning nothing to restore.
     */
    protected TextView tvCastCancel, tv_title, tv_dlna_play, tv_dlna_exit, tv_mapping_tip;
    public MediaController controller;
    private ImageView iv_reflash;
    protected ListView lv_devices;
    private boolean selectedDevice;
    private TextView tv_current, tv_total;

    protected SeekBar sb_progress;
    protected LinearLayout ll_back;
    protected TextView tv_name;
    private TextView tv_dlna_name;
    private int currentVolume = 0;

    /**
     * Must run before initListeners and before any cast click, since those dereference these
     * views. The seek bar max stays 100 until a media duration arrives.
     */
    protected void initVideoMapping(Context context) {
        diviceDialog = createDialog(R.layout.divice_layout);
        lv_devices = (ListView) diviceDialog.findViewById(R.id.lv_device);
        tvCastCancel = (TextView) diviceDialog.findViewById(R.id.tv_cancel);
        tv_mapping_tip = (TextView) diviceDialog.findViewById(R.id.tv_mapping_tip);
        tv_title = (TextView) diviceDialog.findViewById(R.id.tv_title);
        tv_dlna_play = (TextView) diviceDialog.findViewById(R.id.tv_dlna_play);
        tv_dlna_exit = (TextView) diviceDialog.findViewById(R.id.tv_dlna_exit);
        iv_reflash = (ImageView) diviceDialog.findViewById(R.id.iv_reflash);
        sb_progress = (SeekBar) diviceDialog.findViewById(R.id.seekbar_video);
        ll_back = (LinearLayout) diviceDialog.findViewById(R.id.ll_back);
        tv_name = (TextView) diviceDialog.findViewById(R.id.tv_name);
        tv_dlna_name = (TextView) diviceDialog.findViewById(R.id.tv_dlna_name);
        tv_current = (TextView) diviceDialog.findViewById(R.id.tv_current);
        tv_total = (TextView) diviceDialog.findViewById(R.id.tv_total);
        selectedDevice = false;
        sb_progress.setMax(100);


    }

    protected void initListeners() {
        tvCastCancel.setOnClickListener(this);
        tv_dlna_play.setOnClickListener(this);
        tv_dlna_exit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_reflash.setOnClickListener(this);
        iv_reflash.setOnClickListener(this);
        // Tapping a row chooses that device and starts playback through initController.
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = true;
                //ListView的点击事件，就是选中了某个设备
                DLNAContainer.getInstance().setSelectedDevice(mDevices.get(position));
                //设置SelectedDevice,刷新页面
                initController();
            }
        });
        // Device changes may arrive off the UI thread, so the refresh is posted with
        // runOnUiThread.
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(final Device device) {
                //刷新Device界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    private void initController() {
        // Each call makes a new controller and adds mMappingUrl to urls; playback takes
        // urls.get(0), the entry added by the first call.
        setController(new MultiPointController());
        mDevice = DLNAContainer.getInstance().getSelectedDevice();
        urls.add(mMappingUrl);  //Url
        tv_name.setText(mCourseDetailEntity.getData().getCourseWareName());
        // A missing controller or device only gives a toast and a log line; setup carries on.
        if (mController == null || mDevice == null) {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
            LLog.d("Controller or Device is null, finish this activity");

        }
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startAutoIncreasing();
                int value = seekBar.getProgress();
                //seek to
                String targetPosition = secToTime(value);
                seek(targetPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stopAutoIncreasing();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The time label follows the bar, and a drag by the user stops the poll so device
                // answers do not move the thumb under the finger.
                tv_current.setText(secToTime(progress));
                if (fromUser) {
                    stopAutoIncreasing();
                }
            }
        });
        tv_dlna_play.setOnClickListener(this);

        if (urls.size() != 0) {
            play(urls.get(0));
        }
    }

    /**
     * true shows the 播放 label and false the 暂停 label.
     */
    private void showPlay(boolean show) {

        if (show) {
            tv_dlna_play.setText("播放");
        } else {
            tv_dlna_play.setText("暂停");
        }
    }


    private void setCurrentTime(String time) {
        tv_current.setText(time);
    }

    private void setTotalTime(String time) {
        tv_total.setText(time);

    }

    /**
     * Captures the music-stream volume for later restore.
     */
    private void getCurrentVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        LLog.w("currentVolume  " + currentVolume);
        // A volume of 2 or less is replaced with 70% of the music maximum. For example, a
        // maximum of 7 gives (int) 4.9 = 4. Dialog close restores this value through resumeAudio
        // only when it is non-zero.
        if (currentVolume <= 2) {
            // A volume of 2 or below becomes 70% of the maximum. Example: maximum 15 gives (int)
            // 10.5 = 10.
            currentVolume = (int) (maxVolume * 0.7);
        }


    }

    /**
     * Pauses local playback, captures volume, resets labels and the poll, then runs the blocking
     * controller call on a worker thread. The UI update is posted back, and the duration is
     * requested whether or not playback started.
     */
    private synchronized void play(final String path) {
        if (tv_dlna_name != null && mDevice != null)
            tv_dlna_name.setText("正在链接....");

        if (controller != null && controller.mAssist.isPlaying())
            controller.pause();

        getCurrentVolume();

        mPaused = false;
        //点击了播放按钮以后，设置为false;
        showPlay(true);//显示播放按钮
        setCurrentTime("00:00:00");//设置Text
        setTotalTime("00:00:00");
        setTitle(path);
        //停止正在自增的Seekbar;
        stopAutoIncreasing();
        //新开启线程，进行播放操作
        new Thread() {
            public void run() {
                //播放，返回结果有可能是真，有可能是假
                final boolean isSuccess = mController.play(mDevice, path);
                if (isSuccess)
                    LLog.d("play success");
                else
                    LLog.d("play failed..");

                // The mappingSuccess hook runs on the worker thread after every attempt,
                // successful or not.
                mappingSuccess();


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LLog.d("play success and start to get media duration");
                        if (isSuccess) {

                            tv_dlna_name.setText(mDevice.getFriendlyName());
                            mPlaying = true;
                            startAutoIncreasing();
                        }
                        showPlay(!isSuccess);//如果播放成功，显示暂停按钮
                        getMediaDuration();//并且去获得视频总时长
                    }
                });
            }
        }.start();
    }

    protected void mappingSuccess() {

    }

    /**
     * Asks the device for the duration on a worker thread and retries every 1000 ms until it gets
     * a positive value that is neither empty nor NOT_IMPLEMENTED; the success sets the total label
     * and the seek bar max.
     */
    private synchronized void getMediaDuration() {
        final String[] mediaDuration = new String[1];
        new Thread() {
            public void run() {
                mediaDuration[0] = mController.getMediaDuration(mDevice);
                mMediaDuration = getIntLength(mediaDuration[0]);
                LLog.d("Get media duration and the value is " + mMediaDuration);

                runOnUiThread(new Runnable() {
                    public void run() {
                        //时长不为空，并且不是NOT_IMPLEMENTED，并且计算int类型的时长大于零
                        if (!TextUtils.isEmpty(mediaDuration[0]) && !NOT_IMPLEMENTED.equals(mediaDuration[0]) && mMediaDuration > 0) {
                            tv_total.setText(mediaDuration[0]);
                            sb_progress.setMax(mMediaDuration);
                        } else {
                            //否则，延迟一秒，在调用这个方法
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    LLog.e("Get media duration failed, retry later.Duration:" + mediaDuration[0] + "intLength:" + mMediaDuration);
                                    getMediaDuration();
                                }
                            }, 1000);
                        }
                    }
                });
            }
        }.start();//开启线程
    }

    /**
     * 转int类型
     *
     * @param length 时长
     * @return
     */
    private int getIntLength(String length) {
        int intLength = 0;
        // Accepts H:M:S or M:S and returns 0 for empty text or any other field count. Example:
        // 01:02:05 gives 3600 + 120 + 5 = 3725. A bad field stops the sum where it is, so 1:2:x
        // gives 3720.
        if (TextUtils.isEmpty(length)) return 0;
        String[] split = length.split(":");
        try {
            if (split.length == 3) {
                intLength += Integer.parseInt(split[0]) * 60 * 60;
                intLength += Integer.parseInt(split[1]) * 60;
                intLength += Integer.parseInt(split[2]);
            } else if (split.length == 2) {
                intLength += Integer.parseInt(split[0]) * 60;
                intLength += Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intLength;
    }

    private void startAutoIncreasing() {
        // Starts the once-a-second position poll.
        mHandler.sendEmptyMessageDelayed(AUTO_INCREASING, 1000);
    }

    private void stopAutoIncreasing() {
        mHandler.removeMessages(AUTO_INCREASING);
    }

    /**
     * Example: 125 gives minute 2 and second 5, so 00:02:05. 3725 gives minute 62, so hour 1,
     * minute 2, second 3725 − 3600 − 120 = 5, which is 01:02:05. Any time of 360000 seconds or
     * more, hour above 99, is capped at 99:59:59.
     */
    public static String secToTime(int time) {
        String timeStr = ZEROTIME;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return timeStr;
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }

        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, prints 10 to 60 as they are and turns anything else into 00.
     * Example: 7 gives 07.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else if (i >= 10 && i <= 60) {
            retStr = "" + i;
        } else {
            retStr = "00";
        }

        return retStr;
    }

    /**
     * Runs the controller seek on a worker thread, moves the bar on success, then restarts the
     * poll only while playing.
     */
    private synchronized void seek(final String targetPosition) {
        new Thread() {
            public void run() {
                final boolean isSeekSuccess = mController.seek(mDevice, targetPosition);
                if (isSeekSuccess) {
                    LLog.d("seek success");
                    //如果seek成功，就把targetPosition 给 seekbar;
                    sb_progress.setProgress(getIntLength(targetPosition));
                } else {
                    LLog.d("seek failed..");
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mPlaying) {
                            //如果正在播放，就自增
                            startAutoIncreasing();
                        } else {
                            //如果没有播放，就停止自增
                            stopAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    // 与定时器随行
    private synchronized void getPositionInfo() {
        // Reads the device position on a worker thread and accepts it only within 1 to
        // mMediaDuration seconds. Within 3 seconds of the end, mStartAutoPlayed is latched once
        // and a line is logged.
        new Thread() {
            public void run() {
                final String positionInfo = mController.getPositionInfo(mDevice);
                LLog.d("Get position info and the value is " + positionInfo);
                if (!TextUtils.isEmpty(positionInfo) && !NOT_IMPLEMENTED.equals(positionInfo)) {
                    final int currentPosition = getIntLength(positionInfo);//把当前进度转义成int类型，與video秒数對齊
                    if (currentPosition > 0 && currentPosition <= mMediaDuration) {
                        sb_progress.setProgress(getIntLength(positionInfo));//播放进度条进度跟着当前进度走
                        runOnUiThread(new Runnable() {
                            public void run() {
                                //判断是否到达尾部
                                if (currentPosition >= mMediaDuration - 3 && mMediaDuration > 0) {
                                    if (mStartAutoPlayed) {
                                        return;
                                    } else {
                                        mStartAutoPlayed = true;
                                    }
                                    LLog.d("start auto play next video");

                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * 播放地址列表
     */
    private List<String> urls = new ArrayList<>();
    protected String pullBranchUrl_Rtc = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/01/11/SBC46Q9DV_hd.mp4";

    /**
     * 投屏视频的地址
     */
    public String mMappingUrl = "";

    /**
     * Marks the service as bound, so later cast clicks only refresh and onDestroy stops it. The
     * list is read at once and may be empty; later arrivals trigger refresh through the device
     * change listener.
     */
    public void searchDevices() {
        flag_bindServices = true;
        startDLNAService();
        mDevices = DLNAContainer.getInstance().getDevices();
        LLog.d("mDevices size:" + mDevices.size());
        refresh();

    }

    protected boolean flag_bindServices;

    private void startDLNAService() {
        try {
            Intent intent = new Intent(this, DLNAService.class);
            // From Android O on, the service is started as a foreground service; start failures
            // are logged and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通知界面刷新
    private void refresh() {
        // Rebuilds the list adapter on the UI thread and switches between list and no-device tip;
        // exceptions such as a missing dialog are logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    lv_devices.setAdapter(new DeviceAdapter(mDevices));
                    if (mDevices == null || mDevices.size() == 0) {//如果没有发现具备投射能力的设备
                        tv_mapping_tip.setVisibility(View.VISIBLE);
                        lv_devices.setVisibility(View.GONE);
                    } else {
                        lv_devices.setVisibility(View.VISIBLE);
                        tv_mapping_tip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    private static final int RETRY_TIME = 1000;

    /**
     * 暂停播放
     */

    private synchronized void pause() {
        stopAutoIncreasing();
        showPlay(true);//显示播放按钮
        new Thread() {
            public void run() {
                //执行暂停操作
                final boolean isSuccess = mController.pause(mDevice);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showPlay(isSuccess);//如果暂停成功，显示播放按钮
                        if (isSuccess) {
                            mPaused = true;
                            mPlaying = false;
                        } else {
                            startAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 暂停与继续播放都是一样的，只不过执行的方法不同。
     *
     * @param targetPosition
     */
    private synchronized void goon(final String targetPosition) {
        new Thread() {
            public void run() {
                //goon方法会重新发一个新的指令给Video对象。使他播放
                final boolean isSuccess = mController.goon(mDevice, targetPosition);
                if (isSuccess) {
                    mPlaying = true;
                    LLog.d("Go on to play success");
                } else {
                    mPlaying = false;
                    LLog.d("Go on to play failed.");
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        showPlay(!isSuccess);//如果是goon成功，那么就应该显示暂停按钮
                        if (isSuccess) {
                            startAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 停止播放
     */

    private synchronized void stop() {
        // The poll always stops; the device call is skipped while no controller or device is
        // chosen.
        stopAutoIncreasing();

        if (mController == null || mDevice == null)
            return;

        new Thread() {
            public void run() {
                final boolean isSuccess = mController.stop(mDevice);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showPlay(isSuccess);
                        //判断停止是否成功了，如果成功这个按钮状态就应该显示播放按钮。
                    }
                });
            }
        }.start();
    }

    /**
     * 搜索按钮转圈圈
     */
    public void startAnim() {
        // One full turn about the icon centre over 1000 ms at constant speed, left at its final
        // angle.
        Animation mAni = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAni.setFillAfter(true);
        mAni.setDuration(1000);
        mAni.setInterpolator(new LinearInterpolator());
        //一秒钟转一圈。
        iv_reflash.startAnimation(mAni);
    }

    /**
     * 设置一个默认的控制实例
     */

    private void setController(IController controller) {
        mController = controller;
    }

    /**
     * 停止DLNAService
     */
    private void stopDLNAService() {
        stopService(new Intent(this, DLNAService.class));
    }

    /**
     * Landscape answer-sheet hook; empty here.
     */
    protected void answersheet(AnswerSheetInfoEntity answerSheetInfoEntity) {

    }

    public static final int REQUEST_CODE_ANSWER_SHEET = 257;

    /**
     * Opens the image picker for up to 9 images without the puzzle menu, using request code 23.
     */
    protected void requestAlbums() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)//参数说明：最大可选图片数
                .setPuzzleMenu(false)
                .start(23);
    }

    /**
     * Touching the player's seek bar sends a report first, so the interval before the jump is
     * recorded against the old position.
     */
    public class SeekBarTouchListener implements ControllerCover.SeekBarTouchListener {


        public SeekBarTouchListener() {
        }

        @Override
        public void OnStartTrackingTouch() {

            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            studyNew();

        }
    }
    protected boolean bool_allowRaise = true;

    /**
     * Reacts to playerbase event codes, mostly by logging. Start and resume begin a new study
     * interval and schedule a report. Pause and completion cancel the schedule and, when
     * live_state_current is above 3, send a final report. With bool true, completion also checks
     * the feedback questionnaire 500 ms later.
     */
    public class PlayerEventListener implements OnPlayerEventListener {
        private boolean bool = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean b) {
            this.bool = b;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.w("when audio decoder start2");
                    // Audio decoder start and buffering start set isStartLive; destroy clears it.
                    isStartLive =true;
                    break;
                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99016:

                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    // States above 3 are LIVE_STATE_RECODING_ING, LIVE_STATE_NO_LIMIT_RECODING and
                    // LIVE_STATE_LIVE_FINISH.
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when play complete");
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    isStartLive =true;
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    isStartLive = false;
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99006:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    // Resume starts a fresh interval at the current clock and schedules the next
                    // report 130 to 220 seconds later.
                    startPlayTimeMillis = getServicetTimeStamp();

                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

                    LLog.w("when you call resume");
                    break;
                case -99005:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when you call pause");
                    break;
                case -99004:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

                    LLog.w("when you call start  ");
                    // Start also resizes the cast seek bar to getCurrentTime.
                    setImapingDuration();
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
            }
        }
    }

    /**
     * Starts at LIVE_STATE_FIRST_ACCESS; compared with LIVE_STATE_LIVE_ING for the inLive report
     * field and with 3 for final reports.
     */
    public int live_state_current = -1;
    /**
     * Starts from AppConstant.usertype; the init frame can only switch it to true.
     */
    public boolean isTeacher = AppConstant.usertype != 1;
    protected boolean bool_isTalking;
    /**
     * A second chat list beside the fragment's; every socket case updates it as well whenever it
     * is non-null.
     */
    protected TalkmodelManager talkmodelManager;


    /**
     * The base handler acts on 514, 528, 532, 258, ON_EMOJI_CHANGE and AUTO_INCREASING; any other
     * code reaches only sHandleMessage.
     */
    public static final int MSG_PING_HEART_PACKET = 514;
    public static final int MSG_STUDY_ADD_RECORD = 528;
    public static final int MSG_STUDY_ADD_ATTEND = 532;

    public static final int MSG_STUDY_ADD_LIVE_ATTEND = 533;
    public static final int MSG_READ_DOC = 535;
    public static final int MSG_STUDY_WARN = 536;
    public static boolean isShowStudyWarn;
    public static final int MSG_STUDY_ADD_LIVE_RECORD = 547;

    public static final int MSG_NOT_VIEW_RIGHT = 258;


    public boolean isStartLive = false;

    /**
     * 播放已经结束，回看也结束 定时器还在循环
     */
    public static final int MSG_PLAYBACK_TO_END = 520;
    /**
     * 直播结束到回看切换
     */
    public static final int MSG_LIVEEND_TO_STARTBACK = 519;
    /**
     * 直播没有开始,或者直播正在开始时间
     */
    public static final int MSG_NOT_BEGINNING_LIVEING = 517;
    /**
     * 试听到期,正在播放时
     */
    public static final int MSG_END_ATTEMPT = 521;
    public static final int MSG_RECONDING_CURRENT_TIME = 389;

    public static final int MSG_WAIT_30_SECONDS = 322;


    public static final int ON_EMOJI_CHANGE = 0x000C1;

    /**
     * 等待直播时间 未开始播放
     */
    public static final int LIVE_STATE_NOT_BEGINNING = 0;
    /**
     * 正在直播中
     */
    public static final int LIVE_STATE_LIVE_ING = 1;
    /**
     * 试听到期,正在播放时
     */
    public static final int LIVE_STATE_END_ATTEMPT = 2;
    /**
     * 未录播
     */
    public static final int LIVE_STATE_NOT_RECODING = 3;
    /**
     * 正在回播中
     */
    public static final int LIVE_STATE_RECODING_ING = 4;
    /**
     * 无限次回播
     */
    public static final int LIVE_STATE_NO_LIMIT_RECODING = 5;
    /**
     * 结束直播
     */
    public static final int LIVE_STATE_LIVE_FINISH = 6;
    /**
     * 初次进入时的默认值
     */
    public static final int LIVE_STATE_FIRST_ACCESS = -1;




}
