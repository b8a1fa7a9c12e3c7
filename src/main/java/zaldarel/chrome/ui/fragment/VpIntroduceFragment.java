/*
 * Shows a course ware's name and introduction in a list header, with the course's catalogue of
 * directories and wares in an expandable list below it. The course ware comes from three places:
 * the hosting BaseCourse2Activity when the view is first made, each OnSummaryMessageEvent posted
 * on EventBus, and getWaresByCourseId. getWaresByCourseId also fetches the catalogue over HTTP and
 * hands it to showCatalogue on success. The views are inflated once and kept in fields, so
 * showIntroduce and showCatalogue can run again later. The fragment stays registered on EventBus
 * from its first onCreateView until onDestroy, and mCtx is non-null only while it is attached.
 */
package zaldarel.chrome.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * 课件简介: the introduction tab of the course screens. Shows the name and introduction of the
 * course ware (from the activity, and from every OnSummaryMessageEvent) above the course's
 * catalogue, which getWaresByCourseId loads; a tap on a course ware opens it.
 */
public class VpIntroduceFragment extends Fragment {
    /**
     * Key of the string argument, used both in the arguments Bundle and in the saved state.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Read back in onViewCreated and written in onSaveInstanceState; nothing else here uses it.
     */
    private String mValue;
    /**
     * Set from onAttach until onDetach; a null value tells the HTTP callback that the fragment is
     * no longer attached.
     */
    private Activity mCtx;
    /**
     * Inflated once and returned from every later onCreateView, so the view fields below keep
     * pointing at the views on screen.
     */
    private View rootView;
    private TextView tv_introduce_name;
    private TextView tv_introduce_content;
    private TextView tv_list_title;
    private AnimatedExpandableListView lv_course_list;
    private VideoCourseListAdapter adapter;
    /**
     * The course ware whose name and introduction the header shows; events and getWaresByCourseId
     * replace it.
     */
    private CourseWareInfoEntity courseWareInfoEntity;

    public VpIntroduceFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, value);
        VpIntroduceFragment fragment = new VpIntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip inflation and reuse the kept view tree, together with its header and
        // adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vp_introduce, container, false);
            lv_course_list = (AnimatedExpandableListView) rootView.findViewById(R.id.lv_course_list);
            View header = inflater.inflate(R.layout.layout_introduce_header, lv_course_list, false);
            tv_introduce_name = (TextView) header.findViewById(R.id.tv_introduce_name);
            tv_introduce_content = (TextView) header.findViewById(R.id.tv_introduce_content);
            tv_list_title = (TextView) header.findViewById(R.id.tv_list_title);
            // The header goes in before the adapter, as older ListViews require.
            lv_course_list.addHeaderView(header);
            lv_course_list.setGroupIndicator(null);
            // The adapter has no groups until setData, so it is set on the list in showCatalogue.
            adapter = new VideoCourseListAdapter(getActivity());
        }
        // The check stops repeated onCreateView calls from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The course screen may already hold its course ware when this tab is first created.
        if (courseWareInfoEntity == null && getActivity() instanceof BaseCourse2Activity) {
            courseWareInfoEntity = ((BaseCourse2Activity) getActivity()).mCourseDetailEntity;
        }
        // Fills the header at once when an entity is already known, whether it came from the
        // activity or from an earlier event.
        showIntroduce();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes precedence over the arguments, so the value survives a recreation;
        // with neither present, mValue keeps its previous value.
        if (savedInstanceState == null) savedInstanceState = getArguments();
        if (savedInstanceState != null) mValue = savedInstanceState.getString(BUNDLE_KEY);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY, mValue);
    }

    //切换课件时，EventBus接收到消息，显示课件简介
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnSummaryMessageEvent event) {
        // Events without an entity are ignored and leave the current introduction on screen.
        if (event.getCourseWareInfoEntity() != null) {
            courseWareInfoEntity = event.getCourseWareInfoEntity();
            showIntroduce();
        }
    }

    private void showIntroduce() {
        // Views are null until onCreateView; the entity is shown then.
        if (tv_introduce_content == null || courseWareInfoEntity == null || courseWareInfoEntity.getData() == null) {
            return;
        }
        CourseWareInfoEntity.DataBean data = courseWareInfoEntity.getData();
        tv_introduce_name.setText(data.getCourseWareName());
        tv_introduce_content.setText(data.getIntroduce());
        // A null or empty introduction collapses the text view instead of leaving a blank gap.
        tv_introduce_content.setVisibility(TextUtils.isEmpty(data.getIntroduce()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 课程目录: every directory of the course with its course wares, all expanded.
     */
    public void getWaresByCourseId(CourseWareInfoEntity courseDetailEntity) {
        // courseDetailEntity and its data must not be null, because the course id is read from
        // them; the header updates before the request is sent.
        courseWareInfoEntity = courseDetailEntity;
        showIntroduce();
        // Page 1 with a size of 999 asks for the whole catalogue in one request, up to 999
        // directories.
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseDetailEntity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is only logged, and the list keeps whatever it showed
                        // before.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity response) {
                        // A reply is dropped if it arrives after onDetach, if it arrives before
                        // onCreateView has made the adapter, or if it has no list.
                        if (mCtx == null || adapter == null || response.getData() == null || response.getData().getList() == null) {
                            return;
                        }
                        showCatalogue(response.getData().getList());
                    }
                });
    }

    private void showCatalogue(List<CourseByIdWaresEntity.DataBean.ListBean> list) {
        List<VideoCourseListAdapter.GroupItem> groupItems = new ArrayList<>();
        int courseCount = 0;
        for (CourseByIdWaresEntity.DataBean.ListBean directory : list) {
            VideoCourseListAdapter.GroupItem groupItem = new VideoCourseListAdapter.GroupItem();
            groupItem.title = directory.getDirectoryName();
            // The group count is the server's getCourseWareCount, while courseCount counts the
            // wares actually listed, so the two can differ.
            groupItem.course_numbers = "" + directory.getCourseWareCount();
            if (directory.getCourseWares() != null) {
                for (CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean ware : directory.getCourseWares()) {
                    VideoCourseListAdapter.ChildItem childItem = new VideoCourseListAdapter.ChildItem();
                    childItem.tv_course_item_title = ware.getCourseWareName();
                    childItem.iv_course_item_content = ware.getIntroduce();
                    childItem.course_item_realname = ware.getRealName();
                    childItem.course_item_cover = ware.getCover();
                    childItem.course_item_photo = ware.getHeadPortrait();
                    childItem.popularityCount = ware.getPopularityCount();
                    groupItem.items.add(childItem);
                    courseCount++;
                }
            }
            groupItems.add(groupItem);
        }
        // For example, two directories holding three and two wares give 课程目录(5).
        tv_list_title.setText("课程目录(" + courseCount + ")");
        // setData receives the raw server list alongside the built groups.
        adapter.setData(groupItems, list);
        // Setting the adapter on every load replaces any earlier catalogue.
        lv_course_list.setAdapter(adapter);
        // Every group is expanded without animation, so the whole catalogue opens fully.
        for (int i = 0; i < groupItems.size(); i++) {
            lv_course_list.expandGroup(i, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than when the view goes matches the registration, which
        // outlives view recreation because the views are kept.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
