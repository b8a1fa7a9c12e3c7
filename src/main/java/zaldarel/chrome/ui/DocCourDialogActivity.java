/*
 * Shows a courseware item in a full-screen, title-less window that is then shrunk to 90% of the
 * screen and centred. The intent supplies the courseware entity, the source orientation and a type
 * string. If the entity is missing, setup stops there, so the window keeps its full size and the
 * back and rotate buttons get no listeners. After sizing, every content pane is hidden and only
 * the multimedia container is shown. The rotate button flips the actual screen orientation and
 * resizes the window to match, using the longer and shorter screen sides measured in onCreate.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import zaldarel.chrome.entity.CourseWareInfoEntity;

/*******************************************************************************
 * Class: DocCourDialogActivity
 *
 * Description: 直播室主讲课件 dialog 全屏Activity
 *******************************************************************************/
public class DocCourDialogActivity extends Activity implements View.OnClickListener {

    /**
     * "intOrientation": 1 portrait, 2 landscape (the default). 2 is turned into
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE before setRequestedOrientation. Any value other
     * than SCREEN_ORIENTATION_PORTRAIT takes the landscape branches.
     */
    private int orientation; // 记录来源的屏幕方向 1-竖 2-横
    private CourseWareInfoEntity mCourseDetailEntity;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;
    @BindView(R.id.iv_attachment_rotate)
    ImageView iv_attachment_rotate;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;
    @BindView(R.id.doc_container)
    FrameLayout doc_container;
    @BindView(R.id.fl_child_container)
    FrameLayout fl_child_container;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    @BindView(R.id.listView_attachment)
    ListView listView_attachment;
    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;

    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.bt_document_download)
    Button bt_document_download;
    private String type = "";
    /**
     * Longer and shorter screen sides in pixels; 0 until measured in onCreate, and the sizing
     * methods measure again while they are still 0.
     */
    private int _height = 0;
    private int _width = 0;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;


    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_dialog_attachment);
        ButterKnife.bind(this);

        title.setText("");
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
            orientation = intent.getIntExtra("intOrientation", 2);
            type = intent.getStringExtra("type");
        }

        // Without the entity the activity stays open but unconfigured: no sizing, no listeners and
        // no content pane shown.
        if (mCourseDetailEntity == null) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        // These sizes are sorted so that _height always holds the longer side, whatever the
        // current orientation.
        _height = Math.max(display.getHeight(), display.getWidth());
        _width = Math.min(display.getHeight(), display.getWidth());

        // The rotate button is offered only when the source was not portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 竖向
            iv_attachment_rotate.setVisibility(View.GONE);
        } else {
            iv_attachment_rotate.setVisibility(View.VISIBLE);
        }
        // Values other than 2 are passed straight through as ActivityInfo constants, so 1 requests
        // portrait.
        setRequestedOrientation(orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);

        // Sizes the window for the orientation just requested.
        requestLayoutWindow_1();

        iv_attachment_rec_back.setOnClickListener(this);
        iv_attachment_rotate.setOnClickListener(this);

        getAttachSource();
    }


    private void getAttachSource() {
        // Hides every pane first, so only the multimedia container, made visible next, remains.
        setVisible();
        multi_media_container.setVisibility(View.VISIBLE);
    }

    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
    }

    /**
     * Sets the window to 90% of each screen side, shaped by the orientation field from the intent:
     * portrait gives a tall window and any other value a wide one. For example, a 1080x1920
     * display with a landscape source gives width 1728 and height 972.
     */
    private void requestLayoutWindow_1() {
        if (_height == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            _height = display.getHeight() > display.getWidth() ? display.getHeight() : display.getWidth();
            _width = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 竖向
            attr.height = (int) (_height * 0.9F);
            attr.width = (int) (_width * 0.9F);
        } else {
            attr.height = (int) (_width * 0.9F);
            attr.width = (int) (_height * 0.9F);
        }
        getWindow().setAttributes(attr); // 设置窗体大小
        getWindow().setGravity(Gravity.CENTER); // 设置居中点
    }

    /**
     * Mirror of requestLayoutWindow_1: for the same orientation field it gives the other shape, so
     * with a landscape source on a 1080x1920 display it yields width 972 and height 1728. It is
     * used after switching to portrait, and requestLayoutWindow_1 after switching back.
     */
    private void requestLayoutWindow_2() {
        if (_height == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            _height = display.getHeight() > display.getWidth() ? display.getHeight() : display.getWidth();
            _width = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { // 竖向
            attr.height = (int) (_width * 0.9F);
            attr.width = (int) (_height * 0.9F);
        } else {
            attr.height = (int) (_height * 0.9F);
            attr.width = (int) (_width * 0.9F);
        }
        getWindow().setAttributes(attr); // 设置窗体大小
        getWindow().setGravity(Gravity.CENTER); // 设置居中点
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attachment_rec_back:
                finish();
                break;
            case R.id.iv_attachment_rotate:
                // Decides from the configuration actually in effect, not from the orientation
                // field, which stays as the intent gave it; any other configuration value does
                // nothing.
                int curOrienttion = getResources().getConfiguration().orientation;
                if (curOrienttion == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Because the rotate button is shown only for non-portrait sources,
                    // requestLayoutWindow_2 gives the tall window here.
                    requestLayoutWindow_2();
                } else if (curOrienttion == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    requestLayoutWindow_1();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
