/*
 * Shows a paged list of question-and-answer comments for the course and courseware most recently
 * delivered by an OnSummaryMessageEvent, and lets the user post a new question or open an existing
 * one. The event handler stores the ids. Every reload then resets currentPage to 1 and clears the
 * held list before calling getListCCWithPage, so the response replaces the adapter data.
 * onloadMore only increments the page, so its response is appended instead. Posting returns
 * through onActivityResult, which reloads from page 1 on success.
 */
package zaldarel.chrome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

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
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.ui.AnswerPutQuestionActivity;
import zaldarel.chrome.ui.H5AnswerActivity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.widget.LoadMoreListView;

public class VpAnswerFragment extends Fragment implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {

    @BindView(R.id.lv_ccwithpage_list)
    LoadMoreListView lv_ccwithpage_list;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Read from saved state or arguments by init and written back in onSaveInstanceState; nothing
     * else in this class reads it.
     */
    private String mValue;

    private Activity mCtx;
    private View rootView;
    private int courseId;
    private int courseWareId;
    /**
     * One-based page number sent with each request; the error callback steps it back when a later
     * page fails.
     */
    private int currentPage = 1;
    /**
     * Holds the data from the last first-page response, and its list grows as later pages are
     * appended. Null means the next response replaces the adapter data.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    private ListCCWithPageAdapter adapter;
    private CourseWareInfoEntity courseWareInfoEntity;
    private String realname;
    private int userId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the same root is returned again.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_answer,
                    container, false);
        }
        // Guarded because EventBus throws when an already registered subscriber registers again,
        // and onCreateView can run more than once per fragment instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this, rootView);
        // mCtx must already have been set by onAttach at this point.
        adapter = new ListCCWithPageAdapter(mCtx);
        lv_ccwithpage_list.setAdapter(adapter);
        lv_ccwithpage_list.setOnItemClickListener(this);
        lv_ccwithpage_list.setOnLoadMoreListener(this);

        return rootView;
    }

    /**
     * Runs on the main thread, so the request and the later view changes start there. Priority 999
     * places it ahead of lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 999,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnSummaryMessageEvent event){
        courseWareInfoEntity = event.getCourseWareInfoEntity();
        // A null entity leaves the previous ids and list untouched.
        if (courseWareInfoEntity != null){
            courseId = courseWareInfoEntity.getData().getCourseId();
            courseWareId = courseWareInfoEntity.getData().getCourseWareId();
            realname = courseWareInfoEntity.getData().getRealName();
            userId = courseWareInfoEntity.getData().getUserId();

            // Resetting both fields makes onSuccess take the replace branch instead of appending.
            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible after a courseware has arrived, the list is reloaded
        // from page 1; before any event nothing is requested.
        if ( isVisibleToUser && courseWareInfoEntity != null){
            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();
        }
    }

    /**
     * Requests the page held in currentPage with the stored course and courseware ids. The
     * callback chooses between append and replace by whether listCCWithPageEntity is set when the
     * response arrives.
     */
    private void getListCCWithPage(){
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId",""+courseId)
                .params("courseWareId",""+courseWareId)
                .params("currentPage",""+currentPage)
                .params("descOrAse","6")
                .params("sortField","1")
                .params("projectid","16")
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
                        // A held list means this was a later page: step the page back and end
                        // the footer's loading state so the page can be requested again.
                        if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null && currentPage > 1){
                            currentPage--;
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity response) {
                        LLog.w("ListCCWithPage  response: "+response);
                        // Append example: page 1 held 10 items, onloadMore sets currentPage to 2,
                        // and a reply with 5 items makes the list 15. An empty reply adds nothing
                        // but still ends the footer's loading state.
                        if (listCCWithPageEntity != null && listCCWithPageEntity.getList() != null){//加载更多
                            LLog.w("-- loadMore --");
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0){
                                listCCWithPageEntity.getList().addAll(response.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // The data may be null here; the visibility check below then shows the
                            // empty image.
                            listCCWithPageEntity = response.getData();
                            adapter.setData(response.getData());
                        }
                        // In both branches, the empty image replaces the list whenever the held
                        // list is null or has no items.
                        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null || listCCWithPageEntity.getList().size() == 0){
                            lv_ccwithpage_list.setVisibility(View.GONE);
                            iv_no_content.setVisibility(View.VISIBLE);
                        }else{
                            lv_ccwithpage_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Passes the current ids and user details to the question screen; request code 388 is matched
     * in onActivityResult.
     */
    @OnClick(R.id.iv_answer_plus)
    public void onViewClicked() {
        Intent intent = new Intent(mCtx, AnswerPutQuestionActivity.class);
        intent.putExtra("courseid",courseId);
        intent.putExtra("coursewareid",courseWareId);
        intent.putExtra("realname",realname);
        intent.putExtra("userId",userId);
        startActivityForResult(intent,388);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that screen reloads, so a cancelled post keeps the current
        // pages.
        if(resultCode== Activity.RESULT_OK && requestCode == 388) {
            LLog.w("-------------0x184----------------");

            currentPage = 1;
            listCCWithPageEntity = null;
            getListCCWithPage();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before the first successful load do nothing.
        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null)
            return;
        // An out-of-range position makes get throw, and the exception is only printed.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("commonCommentId",listCCWithPageEntity.getList().get(position).getCommonCommentId());
            AppTools.startForwardActivity(mCtx, H5AnswerActivity.class,bundle,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than when the view goes, because registration also persists
        // across view recreation.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onloadMore() {
        currentPage++;
        getListCCWithPage();
    }

    @NonNull
    public VpAnswerFragment newInstance(String value) {
        Bundle args = new Bundle();
        VpAnswerFragment tabFragment = new VpAnswerFragment();
        args.putString(BUNDLE_KEY, value);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    protected void init(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence; the arguments are used only on a first creation.
        if (savedInstanceState == null){
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mValue = savedInstanceState.getString(BUNDLE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_KEY, mValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for the adapter, intents and activity starts; it is null after onDetach.
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mCtx = null;
    }
}
