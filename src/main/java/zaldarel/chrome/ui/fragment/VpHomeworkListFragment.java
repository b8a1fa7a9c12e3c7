/*
 * Shows the homework list on the live page. A caller passes exam ids through refreshHomework, or a
 * courseware id through the public getUserHomeworkList. Both paths send a GET to
 * /api/homework/getUserHomeworkList for page 1 with page size 100, and the reply either fills the
 * list view or shows the empty-content image. A row click goes through ItemClickListener, which
 * picks a questions or readOver URL from the row's state and its open and close times, then opens
 * it in LiveDialogExamsActivity. showExitIOSDiaglog asks for confirmation and then posts a redo
 * request; a reply containing "true" opens the redo page. The attached activity in mCtx is needed
 * to build adapters and URLs, and list replies that arrive while it is null show the empty state.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import zaldarel.chrome.adapter.LiveListUserHomeWorkAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.HomeworkDetailBean;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.ui.LiveDialogExamsActivity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.TalkExamsEntity;
import zaldarel.chrome.widget.ConfirmAlertDialog;

/**
 * 直播页面，作业列表
 */
public class VpHomeworkListFragment extends Fragment {
    /**
     * Key under which mValue is stored, both in the arguments bundle and in the saved instance
     * state; init reads it back from whichever is present.
     */
    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Both view fields are filled by ButterKnife.bind in onCreateView and stay null before that,
     * which is why the network callbacks check them before use.
     */
    @BindView(R.id.lv_frg_test)
    ListView lv_frg_test;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    /**
     * Data block of the latest list reply. Either request overwrites it on every success,
     * including empty replies, and it is handed to the adapter and to the click listener.
     */
    private ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;
    private LiveListUserHomeWorkAdapter adapter;
    private String mValue;
    /**
     * Attached activity, set in onAttach and cleared in onDetach. Both list callbacks and the redo
     * callback test it before touching UI or starting activities.
     */
    private Activity mCtx;
    /**
     * Kept after the first inflation, so a later onCreateView returns the same hierarchy instead
     * of inflating the layout again.
     */
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call, but ButterKnife.bind still runs on every
        // call so the fields point at the reused hierarchy.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_vp_homework_list, container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Handles exam-id pushes. A non-empty exam list triggers a request, while a null entity or an
     * empty list shows the empty image at once without any network call. getExamList() must not
     * return null for a non-null entity, because size() is called on it directly.
     */
    public void refreshHomework(TalkExamsEntity datas) {
        if (datas != null && datas.getExamList().size() > 0) {
            getUserHomeworkList(datas);
        } else {
            if (iv_no_content != null)
                iv_no_content.setVisibility(View.VISIBLE);
            if (lv_frg_test != null)
                lv_frg_test.setVisibility(View.GONE);
        }
    }

    /**
     * 课件列表练习
     */
    private void getUserHomeworkList(TalkExamsEntity datas) {
        // 课件列表练习：/api/homework/getUserHomeworkList 公共参数：projectid=16
        String homeworkIdList = "";
        // Joins the ids with commas and adds no trailing comma. For ids 12, 34, 56 the loop yields
        // "12,34,56", and a single id 7 yields "7".
        for (int i = 0; i < datas.getExamList().size(); i++) {
            if (i == datas.getExamList().size() - 1) {
                homeworkIdList = homeworkIdList + String.valueOf(datas.getExamList().get(i));
            } else {
                homeworkIdList = homeworkIdList + String.valueOf(datas.getExamList().get(i)) + ",";
            }
        }
        LLog.w("homewors:  " + homeworkIdList);

        // Asks for page 1 with page size 100 and never requests further pages, so at most one page
        // of results is shown.
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("homeworkIdList", homeworkIdList)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    // On failure the list is hidden and the empty image is shown. Any adapter set
                    // earlier stays attached to the hidden list.
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (iv_no_content != null)
                            iv_no_content.setVisibility(View.VISIBLE);
                        if (lv_frg_test != null)
                            lv_frg_test.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        // Assigned before the checks, so the field reflects this reply even when
                        // it turns out to be empty.
                        listUserHomeworkListEntity = response.getData();
                        // The list is shown only when the data block, its list, at least one
                        // entry, the attached activity and the bound list view are all present. If
                        // any of them is missing, the empty branch runs.
                        if ((listUserHomeworkListEntity != null)&&((listUserHomeworkListEntity.getList()) != null)&&(listUserHomeworkListEntity.getList().size()>0)&&(mCtx!=null)&&(lv_frg_test!=null)){
                            // A fresh adapter is created for each successful reply instead of
                            // updating the previous one.
                            adapter = new LiveListUserHomeWorkAdapter(mCtx);
                            adapter.setData(listUserHomeworkListEntity);
                            lv_frg_test.setAdapter(adapter);
                            if (iv_no_content != null)
                                iv_no_content.setVisibility(View.GONE);
                            lv_frg_test.setVisibility(View.VISIBLE);
                            // The listener receives this reply's data, so a clicked position
                            // indexes into the same list that was given to the adapter.
                            lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                        }else {
                            if (iv_no_content != null)
                                iv_no_content.setVisibility(View.VISIBLE);
                            if (lv_frg_test != null)
                                lv_frg_test.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Public variant that filters by courseware id instead of a comma-joined id list. Otherwise it
     * sends the same paging and projectid parameters and applies the same show-or-empty rules.
     */
    public void getUserHomeworkList(int courseWareId) {
        // 课件列表练习：/api/homework/getUserHomeworkList 公共参数：projectid=16
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (iv_no_content != null)
                            iv_no_content.setVisibility(View.VISIBLE);
                        if (lv_frg_test != null)
                            lv_frg_test.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        listUserHomeworkListEntity = response.getData();
                        // Any exception thrown while filling the views is caught and printed. The
                        // views are left in whatever state they had reached at the point of
                        // failure.
                        try {
                            if ((listUserHomeworkListEntity != null) && ((listUserHomeworkListEntity.getList()) != null) && (listUserHomeworkListEntity.getList().size() > 0) && (mCtx != null)) {
                                adapter = new LiveListUserHomeWorkAdapter(mCtx);
                                adapter.setData(listUserHomeworkListEntity);
                                lv_frg_test.setAdapter(adapter);
                                if (iv_no_content != null)
                                    iv_no_content.setVisibility(View.GONE);
                                lv_frg_test.setVisibility(View.VISIBLE);
                                lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                            } else {
                                if (iv_no_content != null)
                                    iv_no_content.setVisibility(View.VISIBLE);
                                if (lv_frg_test != null)
                                    lv_frg_test.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds and returns a separate fragment that carries value under BUNDLE_KEY in its arguments;
     * the instance it is called on is left unchanged.
     */
    public VpHomeworkListFragment newInstance(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, value);
        VpHomeworkListFragment fragment = new VpHomeworkListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Saved state takes priority over the arguments. When both are null, mValue keeps its current
     * value.
     */
    protected void init(Bundle savedInstanceState) {
        if (null == savedInstanceState) savedInstanceState = getArguments();
        if (null != savedInstanceState)
            mValue = savedInstanceState.getString(BUNDLE_KEY);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mValue so that init can read it from savedInstanceState after the fragment is
        // recreated.
        outState.putString(BUNDLE_KEY, mValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, late list replies take the empty branch and the redo reply skips
        // opening the page.
        this.mCtx = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirmation step before a redo. Only the positive button sends startRedoHomework for the
     * given entity, and the negative button's handler has an empty body.
     */
    public void showExitIOSDiaglog(final Activity activity, final HomeworkDetailBean entity) {
        new ConfirmAlertDialog(activity)
                .builder()
                .setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRedoHomework(entity);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    private void startRedoHomework(final HomeworkDetailBean entity) {
        // Sends homeworkId and userId as JSON fields, both turned into strings, with projectid
        // added through params. The reply is read as a plain String.
        EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", "" + entity.getHomeworkId())
                .json("userId", "" + entity.getUserId())
                .params("projectid", "15")
                .execute(new SimpleCallBack<String>() {
                    // A failed redo request is only logged and does not change the UI.
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("String  response: " + response);

                        // The reply is checked as raw text, so any body containing "true" opens
                        // the redo page with redo=1 while the fragment is still attached.
                        if (response.contains("true") && mCtx != null) {
                            // The same URL that ItemClickListener builds for state "0", with
                            // redo=1 appended.
                            final String finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + entity.getHomeworkId() +
                                    "&userId=" + AppConstant.USERID + "&detail=1&smart=1&redo=1";

                            Bundle bundle = new Bundle();
                            bundle.putString("urlStr", finalUrl);
                            AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
                        }
                    }
                });
    }

    /**
     * 点击作业条目，打开对应的作业页面
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Reply data captured when the list was filled; clicked positions index into its list.
         */
        private final ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;

        private ItemClickListener(ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String finalUrl = "";
            HomeworkDetailBean entity = listUserHomeworkListEntity.getList().get(i);

            //作业列表跳转
            if (entity.getGmtOpen() <= System.currentTimeMillis()) {
                // Times are compared in epoch milliseconds. Homework before gmtOpen ignores the
                // click. getState() must not be null, since a switch on a null String throws
                // NullPointerException.
                switch (entity.getState()) {
                    // State "0" opens the questions page with detail=1. A click after gmtClose
                    // returns without navigating: for example, with gmtClose 1000 and a current
                    // time of 1001, 1000 < 1001 holds and nothing opens.
                    case "0":
                        //做题
                        finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + entity.getHomeworkId()
                                + "&userId=" + AppConstant.USERID + "&detail=1&smart=1";
                        if (entity.getGmtClose() < System.currentTimeMillis()) {
                            //已经结束，不跳转
                            return;
                        }

                        break;
                    // State "1" opens the same questions page but with detail=2, and is blocked
                    // after gmtClose in the same way.
                    case "1":
                        //重做
                        finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/questions?examId=" + entity.getHomeworkId()
                                + "&userId=" + AppConstant.USERID + "&detail=2&smart=1";
                        if (entity.getGmtClose() < System.currentTimeMillis()) {
                            //已经结束，不跳转
                            return;
                        }

                        break;
                    // State "2" opens the readOver page with detail=1 and is also blocked once
                    // gmtClose has passed.
                    case "2":
                        // 完成但未提交
                        finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + entity.getHomeworkId() +
                                "&userId=" + AppConstant.USERID + "&detail=1";
                        if (entity.getGmtClose() < System.currentTimeMillis()) {
                            //已经结束，不跳转
                            return;
                        }
                        break;
                    // State "3" and the default branch build the same readOver URL with no
                    // close-time check, so these entries stay reachable after the homework closes.
                    case "3":
                        // 查看题目
                        finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + entity.getHomeworkId() +
                                "&userId=" + AppConstant.USERID + "&detail=1";
                        break;
                    default:
                        //其余默认 查看习题
                        finalUrl = AppConstant.getBaseUrl(mCtx) + "/myroom/#/readOver?examId=" + entity.getHomeworkId() +
                                "&userId=" + AppConstant.USERID + "&detail=1";
                        break;
                }
            } else {
                return;
            }

            // This point is reached only after a URL has been built. The URL goes to
            // LiveDialogExamsActivity under the key urlStr, the same key the redo path uses.
            Bundle bundle = new Bundle();
            bundle.putString("urlStr", finalUrl);
            LLog.w("urlStr-:  " + finalUrl);
            AppTools.startForwardActivity(mCtx, LiveDialogExamsActivity.class, bundle, false);
        }
    }
}
