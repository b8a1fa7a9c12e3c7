/*
 * Shows a paged list of answer comments for one course ware and lets the user open a comment or
 * ask a new question. The course entity arrives either in the launching intent or later through an
 * EventBus event. Either way its ids are copied into fields, paging goes back to page 1 and
 * getListCCWithPage is called; its callback either replaces the list or appends a later page to
 * it. Scrolling to the end raises currentPage and fetches again, and an OK result from the
 * question screen starts over at page 1. The activity registers with EventBus during view setup
 * and unregisters in onDestroy.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.ListCCWithPageAdapter;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.ListCCWithPageEntity;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.ui.fragment.VpAnswerFragment;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.widget.LoadMoreListView;

/**
 * Acts as its own item click and load-more listener, so both callbacks share the paging fields
 * below.
 */
public class AudioVideo_AnswerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores its string for the fragment.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final long TIME_INTERVAL = 1000;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.lv_ccwithpage_list)
    LoadMoreListView lv_ccwithpage_list;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    /**
     * Page number sent with the next request: it starts at 1, each load-more adds one, and a
     * failed later page takes that step back.
     */
    private int currentPage = 1;
    private CourseWareInfoEntity courseWareInfoEntity;
    private ListCCWithPageAdapter adapter;
    /**
     * Data the adapter shows. When it is null, the next successful response replaces the list
     * instead of appending, so every reload sets it to null first.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    /**
     * Read from the intent extra "cwId", 0 when the extra is absent, and sent as courseWareId with
     * every list request.
     */
    private int cwId;
    private int courseId;
    private int courseWareId;
    private String realname;
    private int userId;
    /**
     * Context used for the adapter and for starting other activities.
     */
    private Activity mCtx = this;
    /**
     * Time in milliseconds of the last accepted answer event; the initial 0 lets the first event
     * through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_answer);
        initview();
    }

    private void initview() {
        // Binding must run first, because every view field used below is null until it does.
        ButterKnife.bind(this);
        cwId = getIntent().getIntExtra("cwId", 0);
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        if (mCtx != null) {
            adapter = new ListCCWithPageAdapter(mCtx);
            lv_ccwithpage_list.setAdapter(adapter);
            lv_ccwithpage_list.setOnItemClickListener(this);
            lv_ccwithpage_list.setOnLoadMoreListener(this);

        }
        // The course entity comes from the extra "courseDetailEntity"; without it no request is
        // made here, and the list stays empty until an answer event supplies an entity.
        Intent data = getIntent();
        if (data != null)
            courseWareInfoEntity = (CourseWareInfoEntity) data.getSerializableExtra("courseDetailEntity");

        // Any exception from the entity getters, such as a null getData(), is printed, and the
        // screen stays unloaded.
        try {
            if (courseWareInfoEntity != null) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                realname = courseWareInfoEntity.getData().getRealName();
                userId = courseWareInfoEntity.getData().getUserId();
                // Resetting the page and the data makes the response replace the current list
                // rather than append to it.
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the left title bar button acts, and it closes the screen.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }

    /**
     * EventBus 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OnGetAnswerMessageEvent answerEvent) {
        // Example: an event at 5000 ms is accepted and stored. One at 5800 ms, 800 ms later, is
        // dropped, and one at 6001 ms is accepted. Events exactly 1000 ms apart are also dropped,
        // because the test is strict.
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > TIME_INTERVAL) {//判断两次点击间隔是否大于设定的1000毫秒,
            mLastClickTime = nowTime;
            //判断当前activity销毁，销毁则吧不接受事件并终止之后的方法。
            if (mCtx == null) return;
            // The event's entity replaces the stored one even when it is null. Then nothing
            // reloads, and the question button returns early until a non-null entity arrives.
            courseWareInfoEntity = answerEvent.getCourseWareInfoEntity();
            try {
                if (courseWareInfoEntity != null) {
                    courseId = courseWareInfoEntity.getData().getCourseId();
                    courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                    realname = courseWareInfoEntity.getData().getRealName();
                    userId = courseWareInfoEntity.getData().getUserId();
                    currentPage = 1;
                    listCCWithPageEntity = null;
                    getListCCWithPage();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return;
        }
    }

    /**
     * Fetches one page of the comment list. The course id is read from the stored entity, so that
     * entity must be non-null before the call. Whether the result replaces or extends the list is
     * decided in onSuccess by listCCWithPageEntity, not by the page number.
     */
    private void getListCCWithPage() {
        // Captured so the callback knows which page this request asked for, even if currentPage
        // moves before the response arrives.
        final int requestedPage = currentPage;
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId", courseWareInfoEntity.getData().getCourseId() + "")
                .params("courseWareId", cwId + "")
                .params("currentPage", currentPage + "")
                .params("descOrAse", "6")
                .params("sortField", "1")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The load-more footer is reset and the shown list is left as it is. A
                        // failed later page steps currentPage back so the same page is asked again.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Example: page 2 fails while currentPage is still 2, so it drops back to
                        // 1 and the next load-more asks for page 2 again. If another load-more has
                        // already moved currentPage to 3, it is left alone.
                        if (requestedPage > 1 && currentPage == requestedPage) currentPage--;
                        try {
                            if (lv_ccwithpage_list != null)
                                lv_ccwithpage_list.setLoadCompleted();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity response) {
                        LLog.w("ListCCWithPage  response: " + response);
                        if (mCtx == null) return;
                        // First page or reload: the whole response data becomes the shown list,
                        // even when it is empty or null.
                        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null) {
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());
                        } else {
                            LLog.w("-- loadMore --");
                            // A later page with no items appends nothing, but the load-more footer
                            // is still reset below.
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                listCCWithPageEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list and the placeholder image are toggled so that exactly one of
                        // them is visible.
                        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || listCCWithPageEntity.getList().size() == 0) {
                            lv_ccwithpage_list.setVisibility(View.GONE);
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            lv_ccwithpage_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly as the list index; an index outside the list throws inside
        // the try and is only printed.
        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || mCtx == null)
            return;
        try {
            Bundle bundle = new Bundle();
            // The tapped comment's id is handed to H5AnswerActivity under "commonCommentId".
            bundle.putInt("commonCommentId", listCCWithPageEntity.getList().get(position).getCommonCommentId());
            AppTools.startForwardActivity(mCtx, H5AnswerActivity.class, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_answer_plus)
    public void onViewClicked() {
        // The course entity is required because the teacher id and teacher name are read from it.
        if (mCtx == null || courseWareInfoEntity == null) return;
        try {
            Intent intent = new Intent(mCtx, AnswerPutQuestionActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("coursewareid", courseWareId);
            intent.putExtra("realname", realname);
            intent.putExtra("userId", userId);
            intent.putExtra("teacherId", courseWareInfoEntity.getData().getAnswerTeacherId());
            intent.putExtra("teacherName", courseWareInfoEntity.getData().getAnswerTeacherName());
            // onActivityResult checks this same request code to decide whether to reload.
            startActivityForResult(intent, 0x184);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request reloads from page 1; any other result leaves the list
        // as it is.
        if (resultCode == RESULT_OK && requestCode == 0x184) {
            LLog.w("-------------0x184----------------");
            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops answer events from reaching a finished
        // screen.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a VpAnswerFragment that carries arg under BUNDLE_KEY.
     */
    public VpAnswerFragment newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, arg);
        VpAnswerFragment fragment = new VpAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onloadMore() {
        // Each load-more advances one page, and the request reads currentPage after this
        // increment.
        currentPage++;
        getListCCWithPage();
    }
}
