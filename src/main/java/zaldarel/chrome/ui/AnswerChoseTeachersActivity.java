/*
 * Lets the user pick one teacher from a list passed in as a serialized TeacherByRelationEntity
 * under the "CourseTeachersEntity" extra, and hands the choice back to the caller through
 * setResult. ButterKnife binds the views before the extra is read, and the adapter and item-click
 * handler are attached only if the entity is present. Tapping a row returns RESULT_OK with that
 * teacher's userId and RealName. The back key and the title bar's left button also return
 * RESULT_OK, but with userId -1, so a caller tells "no choice" apart by the userId value, not by
 * resultCode.
 */
package zaldarel.chrome.ui;

import android.content.Intent;
import android.os.Bundle;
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

import zaldarel.chrome.adapter.AnsweChoseThsAdapter;
import zaldarel.chrome.entity.TeacherByRelationEntity;

public class AnswerChoseTeachersActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_mlist_notices)
    ListView lv_mlist_notices;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;


    private TeacherByRelationEntity mCourseTeachersEntity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_teach);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseTeachersEntity = (TeacherByRelationEntity) intent.getSerializableExtra("CourseTeachersEntity");
            // Returning here also skips the title bar listener at the end of onCreate, so without
            // the extra only the system back key sends the -1 result.
            if (mCourseTeachersEntity == null) {
                return;
            }

            AnsweChoseThsAdapter adapter = new AnsweChoseThsAdapter(this,mCourseTeachersEntity.getData());

            lv_mlist_notices.setAdapter(adapter);
            lv_mlist_notices.setOnItemClickListener(this);
        }

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getData(), the same list given to the adapter in onCreate, so the row
        // tapped and the teacher returned match.
        int userId = mCourseTeachersEntity.getData().get(position).getUserId();
        Intent intent = new Intent();
        intent.putExtra("userId",userId);
        intent.putExtra("RealName",mCourseTeachersEntity.getData().get(position).getRealName());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // -1 marks that no teacher was chosen; the result code stays RESULT_OK, as in a selection.
        intent.putExtra("userId",-1);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    /**
     * The left button repeats the back-key result (userId -1 with RESULT_OK); the title and right
     * buttons have no effect.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("userId",-1);
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onTitleClick(View view) {

        }

        @Override
        public void onRightClick(View view) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




}
