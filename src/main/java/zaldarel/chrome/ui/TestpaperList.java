/*
 * Fills a list with a course ware's test papers for a host activity and opens a tapped paper in a
 * new LiveDialogExamsActivity. The caller passes the activity and two views to the constructor,
 * then calls load. load sends the response or error to show, which makes either the list or the
 * no-content view visible and hides the other.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import zaldarel.chrome.adapter.LiveListUserHomeWorkAdapter;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;

/**
 * The test papers (homework) of a course ware in a list, or the no-content view when there are
 * none or the request fails. A tap opens the paper in LiveDialogExamsActivity.
 */
class TestpaperList {
    private final Activity activity;
    private final ListView listView;
    private final View noContent;

    /**
     * The views belong to the caller's layout. This class only swaps their visibility and sets the
     * list's adapter and click listener.
     */
    TestpaperList(Activity activity, ListView listView, View noContent) {
        this.activity = activity;
        this.listView = listView;
        this.noContent = noContent;
    }

    /**
     * May be called again, and each response replaces the adapter and listener. Only the first 100
     * papers are requested.
     */
    void load(int cwId) {
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + cwId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // A failed request is shown as no content, the same as an empty list.
                        show(null);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        show(response.getData());
                    }
                });
    }

    private void show(final ListUserHomeworkListEntity.DataBean data) {
        // Null data, a null list or an empty list all show the no-content view.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            noContent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        LiveListUserHomeWorkAdapter adapter = new LiveListUserHomeWorkAdapter(activity);
        adapter.setData(data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // examUrl decides from the paper's state and the current time, so whether a tap
                // opens anything can change while the list stays on screen.
                String url = LiveDialogExamsActivity.examUrl(activity, data.getList().get(position));
                // Not open yet, or closed before it was handed in.
                if (TextUtils.isEmpty(url)) return;
                Bundle bundle = new Bundle();
                // Passed as "urlStr", which LiveDialogExamsActivity checks before its other
                // extras, so the page loads at once.
                bundle.putString("urlStr", url);
                AppTools.startForwardActivity(activity, LiveDialogExamsActivity.class, bundle, false);
            }
        });
        noContent.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
