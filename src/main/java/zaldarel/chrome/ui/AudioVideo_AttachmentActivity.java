/*
 * Lists a course ware's attachments and opens the one the user taps. On creation it requests the
 * list using the intent's "cwId" extra. A sticky summary event, handled on the main thread,
 * requests the list again with the course ware id from the event's entity. Each non-empty response
 * gets a new adapter and a new click listener holding that response; an empty or failed response
 * shows the placeholder image instead. EventBus registration happens during view setup and is
 * undone in onDestroy.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import zaldarel.chrome.adapter.CommomSourceAdapter;
import zaldarel.chrome.entity.CourseWareAttachListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.ui.fragment.VpHomworkFragment;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;

public class AudioVideo_AttachmentActivity extends AppCompatActivity {

    protected static final String BUNDLE_KEY = "/bundle/key";
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final long TIME_INTERVAL = 1000;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.listView_attachment)
    ListView listView_attachment;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    private CommomSourceAdapter adapter;
    private int cwId;
    private int courseId;
    private int courseWareId;
    /**
     * Context for the adapter and for starting the attachment screen.
     */
    private Activity mCtx = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_attachment);
        // initview runs first so cwId is read before this request uses it. Because the subscriber
        // is sticky, a pending summary event is delivered during registration in initview, so its
        // request can be sent before this one, and whichever response arrives last decides the
        // list.
        initview();
        getWareAttachList(cwId);
    }

    private void initview() {
        ButterKnife.bind(this);
        // A missing extra gives 0, which is then sent as the course ware id.
        cwId = getIntent().getIntExtra("cwId", 0);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    }

    /**
     * EventBus 事件订阅
     */
    private long mLastClickTime = 0;
    /**
     * Removes the sticky event before the debounce test, so it is not delivered again on a later
     * registration even when the debounce drops it. Example: two events 400 ms apart lead to one
     * request, and two events 1500 ms apart lead to two.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OnSummaryMessageEvent onSummaryMessageEvent) {
        // 收到后移除粘性事件
        EventBus.getDefault().removeStickyEvent(onSummaryMessageEvent);
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > TIME_INTERVAL) {//判断两次点击间隔是否大于设定的1000毫秒,
            mLastClickTime = nowTime;
            CourseWareInfoEntity courseWareInfoEntity = onSummaryMessageEvent.getCourseWareInfoEntity();
            // A null entity triggers no request, but it still counts as the accepted event for the
            // debounce.
            if (courseWareInfoEntity != null) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                getWareAttachList(courseWareId);
            }
        } else {
            return;
        }
    }

    /**
     * Only the left button acts, and it closes the screen.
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
     * Whatever the parameter name, its value is sent as courseWareId; callers pass either cwId or
     * the event's course ware id.
     */
    private void getWareAttachList(int courseid) {
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", courseid + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // A failed request hides the list even if an earlier request had filled
                        // it.
                        iv_no_content.setVisibility(View.VISIBLE);
                        listView_attachment.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CourseWareAttachListEntity courseWareAttachListEntity) {
                        LLog.w("CourseWareAttachListEntity response: " + courseWareAttachListEntity);
                        // Only a non-empty list replaces the adapter; an empty one shows the
                        // placeholder image instead.
                        if (courseWareAttachListEntity.getData().size() != 0 && mCtx != null) {
                            iv_no_content.setVisibility(View.GONE);
                            listView_attachment.setVisibility(View.VISIBLE);
                            adapter = new CommomSourceAdapter(mCtx, courseWareAttachListEntity.getData());
                            listView_attachment.setAdapter(adapter);
                            // The listener keeps this same response, so tapped positions index the
                            // list that the adapter shows.
                            listView_attachment.setOnItemClickListener(new ItemClickListener(courseWareAttachListEntity));
                        } else {
                            iv_no_content.setVisibility(View.VISIBLE);
                            listView_attachment.setVisibility(View.GONE);
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Creates a VpHomworkFragment that carries arg under BUNDLE_KEY, and logs the call.
     */
    public VpHomworkFragment newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, arg);
        VpHomworkFragment fragment = new VpHomworkFragment();
        fragment.setArguments(bundle);
        LLog.w("VpHomworkFragment  newInstance");
        return fragment;
    }

    /**
     * Opens LiveDialogAttachmentActivity with the tapped attachment passed as the serializable
     * "attachEntity". An index outside the list throws inside the try and is only printed.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final CourseWareAttachListEntity listEntity;

        private ItemClickListener(CourseWareAttachListEntity listEntity) {
            this.listEntity = listEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listEntity == null) return;

            try {
                CourseWareAttachListEntity.DataBean dataBean = listEntity.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachEntity", dataBean);
                AppTools.startForwardActivity(mCtx, LiveDialogAttachmentActivity.class, bundle, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
