/*
 * Lists the current user's audio/video works for one course and courseware in a two-column grid,
 * loaded from the server 20 at a time. The course and courseware ids from the launching intent are
 * kept in fields and reused for every request and every screen this activity opens. onResume
 * always restarts at page 1 and replaces the list, while the footer's load-more raises currentPage
 * and appends; both go through getWorksList, which lowers the page number again when a page fails
 * or comes back empty. Deleting takes two steps: the row's position is stored and a confirm dialog
 * is shown, and only its delete button sends the request.
 */
package zaldarel.chrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.adapter.AudioVideoWorksListAdapter;
import zaldarel.chrome.entity.AudioVideoWorksEntity;
import zaldarel.chrome.ui.dialog.Dialog_deleteworks;
import zaldarel.chrome.utils.LLog;

public class AudioVideo_WorksActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    //整个屏幕
    SpringView myspringview;
    RecyclerView listview_works;
    ImageView iv_no_content;
    /**
     * 1-based page number read by getWorksList; only onResume resets it, load-more raises it, and
     * the request callbacks lower it again when a page brings nothing.
     */
    private int currentPage = 1;

    GridLayoutManager linearLayoutManager;
    // 列表的Adapter
    AudioVideoWorksListAdapter audioVideoWorksListAdapter;
    /**
     * Reassigned to whatever the adapter's getDatas returns on each expand toggle.
     */
    List<AudioVideoWorksEntity.DataBean.ListBean> mydatalist = new ArrayList<>();
    private Dialog_deleteworks dialog_deleteworks;
    private Dialog_deleteworks.Builder dialog_deleteworksbuilder;
    private TextView btn_delete, btn_cancel;
    /**
     * Position of the row waiting for delete confirmation; set by the row's delete action and read
     * both when the dialog's delete button is pressed and when the server confirms the delete.
     */
    private int deleteposition;
    private int cwId;
    private int courseId;
    /**
     * Both flags are only forwarded as extras to the add/edit screen; this activity does not read
     * them itself.
     */
    private int opusIsNeedClassify;
    private int opusIsNeedDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_works);

        // initview wires a listener that uses dialog_deleteworks, and dialoginit fills that field
        // right after; this order works because the listener only runs on a later click.
        initview();
        dialoginit();
    }

    private void initview() {
        // Missing extras default to 0, and 0 is then sent as-is in the list request's courseId and
        // courseWareId parameters.
        cwId = getIntent().getIntExtra("cwId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        opusIsNeedClassify = getIntent().getIntExtra("opusIsNeedClassify", 0);
        opusIsNeedDetail = getIntent().getIntExtra("opusIsNeedDetail", 0);

        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        //整个屏幕
        myspringview = (SpringView) findViewById(R.id.myspringview);
        listview_works = (RecyclerView) findViewById(R.id.listview_works);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);

        // 我的作品
        audioVideoWorksListAdapter = new AudioVideoWorksListAdapter(this);
        // Two columns, scrolling vertically.
        linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview_works.setAdapter(audioVideoWorksListAdapter);
        listview_works.setLayoutManager(linearLayoutManager);


        //点击事件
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
                // The add screen gets the same four extras as edit, but no commentId.
                startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkAddEditActivity.class)
                        .putExtra("opusIsNeedDetail", opusIsNeedDetail)
                        .putExtra("opusIsNeedClassify", opusIsNeedClassify)
                        .putExtra("courseId", courseId)
                        .putExtra("cwId", cwId)
                );
            }
        });
        //设置刷新控件的底部加载更多
        myspringview.setFooter(new DefaultFooter(this));

        //设置刷新的监听事件
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request; getWorksList lowers it again if that page
                // fails or returns no rows.
                currentPage++;
                getWorksList(cwId); //加载下一页
                // The footer is closed at once, without waiting for the asynchronous request
                // started above.
                myspringview.onFinishFreshAndLoad();//停止刷新
            }
        });

        // 设置作品列表的点击事件
        audioVideoWorksListAdapter.setOnClickListener(new AudioVideoWorksListAdapter.OnClickListener() {
            //切换条目的展开状态
            @Override
            public void onfunctionClickListener(int position) {
                Log.i("Alex", "onfunctionClickListener:点击事件1 ");
                // Flips the isopen flag of the tapped row and hands the list back to the adapter
                // so it redraws with the row expanded or collapsed.
                mydatalist = audioVideoWorksListAdapter.getDatas();
                if (mydatalist.get(position).isIsopen()) {
                    mydatalist.get(position).setIsopen(false);
                    Log.i("Alex", "onfunctionClickListener:点击事件2 ");
                } else {
                    mydatalist.get(position).setIsopen(true);
                    Log.i("Alex", "onfunctionClickListener:点击事件3 ");
                }
                audioVideoWorksListAdapter.setDatas(mydatalist);
            }

            // Opens the same add/edit screen as the title bar's right button, plus the row's
            // commentsId as commentId.
            @Override
            public void oneditClickListener(int position) {
                //编辑
                startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkAddEditActivity.class)
                        .putExtra("opusIsNeedDetail", opusIsNeedDetail)
                        .putExtra("opusIsNeedClassify", opusIsNeedClassify)
                        .putExtra("courseId", courseId)
                        .putExtra("cwId", cwId)
                        .putExtra("commentId", audioVideoWorksListAdapter.getDatas().get(position).getCommentsId())
                );
            }

            @Override
            public void ondeleteClickListener(int position) {
                //删除
                deleteposition = position;
                // Nothing is sent yet; the request goes out only from the dialog's delete button,
                // using the position stored above.
                dialog_deleteworks.show();
            }

            // item点击
            @Override
            public void onitemClickListener(int position) {
                // The detail screen gets only the row's commentsId.
                startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkDetailActivity.class)
                        .putExtra("commentId", audioVideoWorksListAdapter.getDatas().get(position).getCommentsId()));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return from the add, edit or detail screens, so the
        // list is reloaded from page 1 and replaced rather than appended.
        currentPage = 1;
        getWorksList(cwId);
    }

    private void dialoginit() {
        //删除对话框和按钮实现
        dialog_deleteworksbuilder = new Dialog_deleteworks.Builder(this);
        // The buttons are taken from the builder after create(), so the listeners below attach to
        // the views of this dialog instance.
        dialog_deleteworks = dialog_deleteworksbuilder.create();
        btn_delete = dialog_deleteworksbuilder.getBtn_delete();
        btn_cancel = dialog_deleteworksbuilder.getBtn_cancel();

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position saved when the dialog was opened; the dialog is dismissed at
                // once, before the server replies.
                deleteworks(deleteposition);
                dialog_deleteworks.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_deleteworks.dismiss();
            }
        });
    }

    /**
     * courseWareId comes from the argument, while the page and courseId come from fields, so
     * currentPage must already be set before calling.
     */
    public void getWorksList(int courseWareId) {
        // 默认加载数据
        EasyHttp.get("/api/comments/listOpusSquareByMy")
                .params("currentPage", "" + currentPage)
                .params("pageSize", "20")
                .params("courseWareId", "" + courseWareId)
                .params("courseId", "" + courseId)
                .execute(new SimpleCallBack<AudioVideoWorksEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Undoes the load-more increment so the next pull asks for the same page
                        // again: after a failure on page 3, currentPage goes back to 2 and the
                        // next load-more requests 3 again. Page 1 is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(AudioVideoWorksEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        // Page 1 replaces the whole list and sets the empty-state image; later
                        // pages only append.
                        if (currentPage == 1) {
                            // 加载数据请求
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                iv_no_content.setVisibility(View.GONE);
                            } else {
                                iv_no_content.setVisibility(View.VISIBLE);
                            }
                            audioVideoWorksListAdapter.setDatas(response.getData() != null ? response.getData().getList() : null);
                        } else {
                            // 加载更多
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                audioVideoWorksListAdapter.addDatas(response.getData().getList());
                            } else {
                                // An empty later page means there are no more rows: page 4 returns
                                // nothing, currentPage drops to 3, and the next load-more asks for
                                // page 4 again.
                                currentPage--;
                            }
                        }
                    }
                });
    }

    private void deleteworks(int id) {

        // The delete is sent as a PUT to the update endpoint, carrying the row's existing id,
        // source, courseware, detail and title with state 3; the id argument indexes the adapter's
        // current list.
        EasyHttp.put("/api/comments/updateOpus")
                .json("commentsId", audioVideoWorksListAdapter.getDatas().get(id).getCommentsId())
                .json("commentsSource", audioVideoWorksListAdapter.getDatas().get(id).getCommentsSource())
                .json("courseWareId", audioVideoWorksListAdapter.getDatas().get(id).getCourseWareId())
                .json("detail", audioVideoWorksListAdapter.getDatas().get(id).getDetail())
                .json("state", 3)
                .json("title", audioVideoWorksListAdapter.getDatas().get(id).getTitle())
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The local row is removed only after the server reports success, and it
                        // is picked by deleteposition rather than by the id argument, so both must
                        // still name the same row.
                        audioVideoWorksListAdapter.removeposition(deleteposition);
                    }

                });
    }
}
