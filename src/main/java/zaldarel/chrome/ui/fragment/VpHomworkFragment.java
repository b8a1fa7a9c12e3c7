/*
 * Lists the attachments of the current courseware on the live page. An OnSummaryMessageEvent
 * arriving through EventBus on the main thread carries the course and courseware ids. The
 * courseware id is stored and used for a GET to /api/common/getWareAttachList, and the reply
 * either fills the list through CommomSourceAdapter or shows the empty image. Becoming visible
 * repeats the request once an id is known, and tapping a row opens LiveDialogAttachmentActivity
 * with that attachment. EventBus registration happens in onCreateView and is undone in onDestroy.
 */
package zaldarel.chrome.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.CommomSourceAdapter;
import zaldarel.chrome.entity.CourseWareAttachListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.ui.LiveDialogAttachmentActivity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;

/*直播页面课件附件列表*/
public class VpHomworkFragment extends Fragment {
    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Stays 0 until the first event arrives, and setUserVisibleHint skips the request while it is
     * 0.
     */
    private int courseWareId; //课件id
    private int courseId; //课程id
    private String mValue;
    /**
     * The attachment callback tests this before building the adapter, and a null value sends the
     * reply to the empty branch.
     */
    private Activity mCtx=null;
    private View rootView;
    private ListView listView_attachment;
    private CommomSourceAdapter adapter;
    private ImageView iv_no_content;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused, while the two view fields are looked up again from the reused
        // hierarchy on every call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        }
        // The check prevents a second registration when onCreateView runs again for the same
        // instance, since EventBus rejects registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView_attachment = (ListView) rootView.findViewById(R.id.listView_attachment);
        iv_no_content = (ImageView) rootView.findViewById(R.id.iv_no_content);
        LLog.w("VpHomworkFragment  onCreateView");
        return rootView;
    }

    //切换课件时，EventBus接收到消息，获取课件附件列表
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnSummaryMessageEvent event) {
        // Priority 999 puts this subscriber ahead of lower-priority subscribers for the same event
        // on the posting thread. getData() must be non-null whenever the entity is, because both
        // ids are read from it without a check.
        CourseWareInfoEntity courseWareInfoEntity = event.getCourseWareInfoEntity();
        if (courseWareInfoEntity != null) {

            courseId = courseWareInfoEntity.getData().getCourseId();
            courseWareId =courseWareInfoEntity.getData().getCourseWareId();
            //请求课件附件列表接口
            getWareAttachList(courseWareId);

        }
    }

    /**
     * A failure or an empty reply shows the empty image, and a reply with attachments replaces the
     * adapter and the click listener.
     */
    private void getWareAttachList(int courseWareId) {
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", ""+courseWareId)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (iv_no_content != null)
                            iv_no_content.setVisibility(View.VISIBLE);
                        if (listView_attachment != null)
                            listView_attachment.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSuccess(CourseWareAttachListEntity entity) {
                        LLog.w("CourseWareAttachListEntity response: " + entity);

                        // getData() must not be null, because its size is read directly. A
                        // non-empty list with no attached activity still takes the empty branch.
                        ArrayList<CourseWareAttachListEntity.DataBean> data = entity.getData();
                        if ((data.size() != 0)&&(mCtx!=null)){
                            if (iv_no_content != null)
                                iv_no_content.setVisibility(View.GONE);
                            if (listView_attachment!=null){
                                listView_attachment.setVisibility(View.VISIBLE);
                                adapter = new CommomSourceAdapter(mCtx, data);
                                listView_attachment.setAdapter(adapter);
                                // The listener keeps the whole reply, so clicked positions index
                                // into the same list that was given to the adapter.
                                listView_attachment.setOnItemClickListener(new ItemClickListener(entity));
                            }
                        }else{
                            if (iv_no_content != null)
                                iv_no_content.setVisibility(View.VISIBLE);
                            if (listView_attachment != null)
                                listView_attachment.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //ListView的点击监听
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final CourseWareAttachListEntity listEntity;
        private ItemClickListener(CourseWareAttachListEntity entity) {
            listEntity = entity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if (listEntity==null){
                return;
            }
            // A failed lookup, such as an out-of-range position or missing data, is caught and
            // printed, so the click does nothing instead of crashing.
            try {
                CourseWareAttachListEntity.DataBean dataBean = listEntity.getData().get(i);
                Bundle bundle = new Bundle();
                // Passes the attachment bean to LiveDialogAttachmentActivity under the key
                // attachEntity.
                bundle.putSerializable("attachEntity", dataBean);
                AppTools.startForwardActivity(mCtx, LiveDialogAttachmentActivity.class, bundle, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreateView. The view can be destroyed and recreated in
        // between while the subscription stays active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Builds and returns a separate fragment that carries value under BUNDLE_KEY; the instance it
     * is called on is left unchanged.
     */
    public VpHomworkFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, value);
        VpHomworkFragment fragment = new VpHomworkFragment();
        fragment.setArguments(bundle);
        LLog.w("VpHomworkFragment  newInstance");

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        LLog.w("VpHomworkFragment  onViewCreated");

    }

    /**
     * Saved state takes priority over the arguments. When both are null, mValue keeps its current
     * value.
     */
    protected void init(Bundle savedInstanceState) {
        if (null == savedInstanceState) savedInstanceState = getArguments();
        if (null != savedInstanceState)
            mValue = savedInstanceState.getString(BUNDLE_KEY);
        LLog.w("VpHomworkFragment  init");

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY, mValue);
        LLog.w("VpHomworkFragment  onSaveInstanceState");

    }

    /**
     * Each time the page becomes visible, it refetches attachments for the last courseware id
     * received; before any event has arrived the id is 0 and nothing is requested.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser ) {
            if (courseWareId!=0){
                //请求课件附件列表接口
                getWareAttachList(courseWareId);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
        LLog.w("VpHomworkFragment  onAttach");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that attachment replies arriving after detach fall into the empty branch.
        this.mCtx = null;
    }
}
