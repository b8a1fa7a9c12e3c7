/*
 * Shows a rich text editor under a title bar whose left button closes the screen. onCreate looks
 * up the views by id first and then styles the editor's height, font, colors, padding and
 * placeholder. An RxPermissions helper bound to this activity is created during setup.
 */
package zaldarel.chrome.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import jp.wasabeef.richeditor.RichEditor;

public class AudioVideo_NotesActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    RichEditor mEditor;
    //  申请权限
    private RxPermissions rxPermissions;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_notes);
        initview();
        editorinit();
    }

    private void initview() {
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        mEditor = (RichEditor) findViewById(R.id.editor);

        rxPermissions = new RxPermissions(this);

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AudioVideo_NotesActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

        });
    }

    /**
     * Must run after initview, because mEditor stays null until findViewById has run.
     */
    private void editorinit() {
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setBackgroundColor(Color.WHITE);
        // The placeholder shows only while the editor has no content.
        mEditor.setPlaceholder("Insert text here...");
        mEditor.setInputEnabled(true);
    }
}
