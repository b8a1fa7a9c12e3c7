package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import zaldarel.chrome.adapter.LiveListUserHomeWorkAdapter;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;

/**
 * Test papers (homework) of one course ware, extra "cwId". A tap opens the paper in
 * LiveDialogExamsActivity; the list reloads on every return, so a handed-in paper shows its new
 * state.
 */
public class AudioVideo_TestpaperActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    ListView lv_frg_test;
    ImageView iv_no_content;
    private int cwId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_testpaper);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        lv_frg_test = (ListView) findViewById(R.id.lv_frg_test);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        cwId = getIntent().getIntExtra("cwId", 0);
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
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
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTestpaperList();
    }

    private void getTestpaperList() {
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + cwId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        showList(null);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        showList(response.getData());
                    }
                });
    }

    private void showList(final ListUserHomeworkListEntity.DataBean data) {
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
            return;
        }
        LiveListUserHomeWorkAdapter adapter = new LiveListUserHomeWorkAdapter(this);
        adapter.setData(data);
        lv_frg_test.setAdapter(adapter);
        lv_frg_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = LiveDialogExamsActivity.examUrl(AudioVideo_TestpaperActivity.this, data.getList().get(position));
                // Not open yet, or closed before it was handed in.
                if (TextUtils.isEmpty(url)) return;
                Bundle bundle = new Bundle();
                bundle.putString("urlStr", url);
                AppTools.startForwardActivity(AudioVideo_TestpaperActivity.this, LiveDialogExamsActivity.class, bundle, false);
            }
        });
        iv_no_content.setVisibility(View.GONE);
        lv_frg_test.setVisibility(View.VISIBLE);
    }
}
