package org.chromium.chrome.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.LoginUserEntity;
import zaldarel.chrome.entity.TokenEntity;
import zaldarel.chrome.event.OnScanEvent;
import zaldarel.chrome.ui.ScanActivity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;

/**
 * The launcher. It opens the course ware named by its link
 * (…?domain=…&courseId=…&courseWareId=…&token=…): it keeps the token, loads the signed-in user
 * and the course ware, and hands it to the course list's routing, which opens the screen for its
 * type and suffix. Opened without a link, it scans one: ScanActivity's result comes back as a
 * sticky OnScanEvent.
 */
public class ChromeTabbedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            EventBus.getDefault().removeStickyEvent(OnScanEvent.class);
            EventBus.getDefault().register(this);
            startActivity(new Intent(this, ScanActivity.class));
            return;
        }
        openLink(uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onScanEvent(OnScanEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().unregister(this);
        openLink(event.getResult() == null ? Uri.EMPTY : Uri.parse(event.getResult()));
    }

    @Override
    protected void onDestroy() {
        // A launcher closed before its scan came back takes no scan result.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void openLink(Uri uri) {
        TokenEntity tokenEntity = new TokenEntity();
        try {
            tokenEntity.setCourseId(Integer.parseInt(uri.getQueryParameter("courseId") == null ? "0" : uri.getQueryParameter("courseId")));
            tokenEntity.setCourseWareId(Integer.parseInt(uri.getQueryParameter("courseWareId")));
        } catch (UnsupportedOperationException | NumberFormatException e) {
            // A text that is not a hierarchical link, no course ware, or ids that are not numbers.
            Toast.makeText(this, "No course ware in the link", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tokenEntity.setDomain(uri.getQueryParameter("domain"));
        tokenEntity.setToken(uri.getQueryParameter("token") == null ? "" : uri.getQueryParameter("token"));
        if (tokenEntity.getDomain() != null) {
            AppConstant.domain = tokenEntity.getDomain();
        }
        SharePres.saveData(this, AppConstant.TOKEN, tokenEntity.getToken());
        ((ChromeApplication) getApplication()).useToken(tokenEntity.getToken());

        // The signed-in user comes first: the screens tell the user's own comments and works by
        // AppConstant.USERID.
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
                .execute(new SimpleCallBack<LoginUserEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        fail("getLoginUser", e);
                    }

                    @Override
                    public void onSuccess(LoginUserEntity loginUserEntity) {
                        AppConstant.USERID = loginUserEntity.getData().getUserId();
                        openCourseWare(tokenEntity.getCourseWareId());
                    }
                });
    }

    private void openCourseWare(int courseWareId) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        fail("getCourseWareInfo", e);
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        new VideoCourseListAdapter(ChromeTabbedActivity.this) {
                            {
                                getFeedbackQuestionnaire(courseDetailEntity);
                            }
                        };
                    }
                });
    }

    private void fail(String call, ApiException e) {
        LLog.e(call + ": " + e.getMessage());
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }
}
