package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;

import cn.xx.browser.R;

import com.hjq.bar.TitleBar;

/**
 * Test papers (homework) of one course ware, extra "cwId". A tap opens the paper in
 * LiveDialogExamsActivity; the list reloads on every return, so a handed-in paper shows its new
 * state.
 */
public class AudioVideo_TestpaperActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    ListView lv_frg_test;
    ImageView iv_no_content;
    private TestpaperList testpaperList;
    private int cwId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_testpaper);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        lv_frg_test = (ListView) findViewById(R.id.lv_frg_test);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        cwId = getIntent().getIntExtra("cwId", 0);
        testpaperList = new TestpaperList(this, lv_frg_test, iv_no_content);
        tb_title_bar.setOnTitleBarListener(new BackTitleBarListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        testpaperList.load(cwId);
    }
}
