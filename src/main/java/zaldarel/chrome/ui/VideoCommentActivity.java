/*
 * Shows and edits the comments of one course ware passed in the intent extra "courseDetailEntity":
 * it loads the first comment page, and lets the user post comments or replies, toggle praise,
 * delete comments and expand a comment's full reply list. `audioCommentlist` mirrors the adapter's
 * rows, and every server callback mutates it by index before pushing it back into the adapter.
 * Adapter callbacks first record which row they act on (`replyId`, the praise positions, the
 * delete positions), and the request or dialog they start then reads those fields. A reply
 * position of -1 marks a top-level comment; any index from 0 up marks a reply inside that
 * comment's reply list.
 */
package zaldarel.chrome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.adapter.AudioCommentOneAdapter;
import zaldarel.chrome.entity.AudioCommentBean;
import zaldarel.chrome.entity.AudioCommentEntity;
import zaldarel.chrome.entity.AudioCommentOneEntity;
import zaldarel.chrome.entity.CommentReplyList;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ui.dialog.Dialog_deletecomment;
import zaldarel.chrome.utils.SoftKeyBoardListener;
import zaldarel.chrome.widget.ScrollRecyclerView;

/**
 * 视频评论界面
 */
public class VideoCommentActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_no_content;
    public CourseWareInfoEntity mCourseDetailEntity;
    TitleBar tb_title_bar;
    ScrollRecyclerView recyc_evaluation;
    EditText et_evaluation;
    LinearLayoutManager linearLayoutManager;
    private AudioCommentOneAdapter audioCommentOneAdapter;
    /**
     * `replyId` set to 0 means the next post is a new top-level comment; any other value is the
     * comment being replied to. `totlecommentnum` starts as the server total and is adjusted only
     * by top-level posts and deletes.
     */
    int replyId, totlecommentnum;//被回复的评论id
    /**
     * When this is 1, `getcomments` replaces the list; any other value makes it append. Posting
     * resets it to 1.
     */
    int commentcurrentPage = 1;
    /**
     * This can become null after a first-page load if the server sends no list, which is why the
     * empty checks test for null.
     */
    List<AudioCommentBean> audioCommentlist = new ArrayList<>();
    /**
     * Only `praisetwoposition` is initialised to -1 here; `praiseoneposition` starts at 0. Both
     * are overwritten before every praise request.
     */
    int praiseoneposition, praisetwoposition = -1;
    /**
     * As with the praise fields, only the second index starts at -1. -1 tells the confirm button
     * and the delete callback to remove a whole top-level comment.
     */
    int deleteposition, deletelittleposition = -1;//删除评论一层下标和二层下标
    private Dialog_deletecomment dialog_deletecomment;
    private TextView dialog_cancel;
    private TextView dialog_ensure;
    RelativeLayout rl_empty;
    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);

        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without a course entity and its data, no views are bound and nothing is loaded, so the
        // screen shows only the bare layout.
        if (mCourseDetailEntity != null && mCourseDetailEntity.getData() != null) {
            recyc_evaluation = (ScrollRecyclerView) findViewById(R.id.recyc_evaluation);
            et_evaluation = (EditText) findViewById(R.id.et_evaluation);
            rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
            tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
            iv_no_content = (ImageView) findViewById(R.id.iv_no_content);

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
            dialoginit();

            // Vertical scrolling is disabled on the layout manager, so the comment list itself
            // never scrolls.
            linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            audioCommentOneAdapter = new AudioCommentOneAdapter(this);
            recyc_evaluation.setAdapter(audioCommentOneAdapter);
            recyc_evaluation.setLayoutManager(linearLayoutManager);

            audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
                @Override
                public void onPraiseClickListener(int position) {//一级点赞
                    // Resetting the reply index to -1 makes the praise callback update the
                    // top-level comment instead of a reply left over from an earlier click.
                    praiseoneposition = position;
                    praisetwoposition = -1;
                    praisecomment(audioCommentlist.get(position).getCommonCommentId());
                }

                @Override
                public void onCommentClickListener(int position) {//回复
                    // Only top-level comments can be picked as reply targets here. The hint
                    // prefers the real name over the nickname, and names longer than 3 characters
                    // are cut to their first 2: a 5-character name shows "回复:" plus 2 characters,
                    // while a 3-character name is shown whole. If both names are null, the hint is
                    // left unchanged but `replyId` is still set.
                    replyId = audioCommentlist.get(position).getCommonCommentId();
                    if (audioCommentlist.get(position).getRealName() != null) {
                        if (audioCommentlist.get(position).getRealName().length() > 3) {
                            String huifu = "回复:" + audioCommentlist.get(position).getRealName().substring(0, 2);
                            et_evaluation.setHint(huifu);
                        } else {
                            String huifu = "回复:" + audioCommentlist.get(position).getRealName();
                            et_evaluation.setHint(huifu);
                        }
                    } else if (audioCommentlist.get(position).getNickname() != null) {
                        if (audioCommentlist.get(position).getNickname().length() > 3) {
                            String huifu = "回复:" + audioCommentlist.get(position).getNickname().substring(0, 2);
                            et_evaluation.setHint(huifu);
                        } else {
                            String huifu = "回复:" + audioCommentlist.get(position).getNickname();
                            et_evaluation.setHint(huifu);
                        }
                    }
                    openKeybord(et_evaluation, VideoCommentActivity.this);
                }

                @Override
                public void onClearClickListener(int position) {//一级删除
                    // The dialog only asks for confirmation; the positions stored here are read
                    // later by the confirm button.
                    deleteposition = position;
                    deletelittleposition = -1;
                    dialog_deletecomment.show();
                }

                @Override
                public void onLittlePraiseClickListener(int positionone, int positiontwo) {//二级点赞
                    praiseoneposition = positionone;
                    praisetwoposition = positiontwo;
                    praisecomment(audioCommentlist.get(positionone).getReplyList().get(positiontwo).getCommonCommentId());
                }

                @Override
                public void onLittleClearClickListener(int positionone, int positiontwo) {//二级删除
                    deleteposition = positionone;
                    deletelittleposition = positiontwo;
                    dialog_deletecomment.show();
                }

                @Override
                public void onLittleSeeMoreListener(int positionone) {//查看更多评论
                    // The comment id comes from the adapter's data rather than `audioCommentlist`,
                    // and the position is passed along so the result is written back into that
                    // same row.
                    getreplylist(positionone, audioCommentOneAdapter.getDatas().get(positionone).getCommonCommentId());
                }
            });
            //评论布局
            SoftKeyBoardListener.setListener(VideoCommentActivity.this.getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // While the keyboard is up, `rl_empty` is shown; tapping it is handled in
                    // `onClick`, which closes the keyboard and cancels reply mode.
                    rl_empty.setVisibility(View.VISIBLE);
                }

                @Override
                public void keyBoardHide(int height) {
                    rl_empty.setVisibility(View.GONE);
                }
            });

            /**
             * 评论
             */
            et_evaluation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME send action is consumed. Empty text is ignored but still
                    // returns true, so the keyboard action does nothing. Other actions return
                    // false and get default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (et_evaluation.getText() != null && et_evaluation.getText().toString() != null && !et_evaluation.getText().toString().equals("")) {
                            audiocomment(et_evaluation.getText().toString());
                        }
                        return true;
                    }
                    return false;
                }
            });

            rl_empty.setOnClickListener(this);

            // The first page is requested here because `commentcurrentPage` starts at 1.
            getcomments();
        }
    }

    /**
     * The dialog and its buttons are created once and reused for every delete. The confirm handler
     * reads the positions at click time, so they must be set before `show()` is called.
     */
    private void dialoginit() {//删除评论
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(this);
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        dialog_cancel = dialog_deletecommentbuilder.getBtn_one();
        dialog_ensure = dialog_deletecommentbuilder.getBtn_two();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                dialog_deletecomment.dismiss();
            }
        });
        dialog_ensure.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The confirm button does not dismiss the dialog; it stays open until the delete
                // request succeeds. If the request fails, the error is only logged and the dialog
                // stays up.
                if (deletelittleposition == -1) {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                } else {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());
                }
            }
        });
    }

    //删除评论
    private void audiodeletecomment(int commonCommentId) {
        // Sends a PUT whose JSON body carries only the comment id. The local list is changed only
        // in `onSuccess`, using the positions stored when the dialog was opened.
        EasyHttp.put("/api/common/deleteCommentByMy")
                .json("commonCommentId", commonCommentId)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Log.i("Dev", "response删除评论: " + response);
                        dialog_deletecomment.dismiss();
                        // The count check must run before `deletelittleposition` is reset below;
                        // only top-level deletes lower the total.
                        if (deletelittleposition == -1) {
                            totlecommentnum--;
                        }
                        if (deletelittleposition > -1) {
                            audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                        } else {
                            audioCommentlist.remove(deleteposition);
                        }

                        // Only the reply index is reset. `deleteposition` keeps its old value
                        // until the next delete click overwrites it.
                        deletelittleposition = -1;
                        audioCommentOneAdapter.setDatas(audioCommentlist);
                        // The no-content image is driven by the local list, so deleting the last
                        // top-level comment shows it without reloading.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //评论点赞
    private void praisecomment(int commonCommentId) {
        // The server's response is not read. On success, the local praise state is toggled on the
        // assumption that the server toggled it too.
        EasyHttp.put("/api/common/updatePraiseCount")
                .json("commonCommentId", commonCommentId)
                .execute(new SimpleCallBack<Object>() {
                    // Positions are copied when the request starts, so each callback updates its own item.
                    final int praiseoneposition = VideoCommentActivity.this.praiseoneposition;
                    final int praisetwoposition = VideoCommentActivity.this.praisetwoposition;

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // This toggles the flag and moves the count by one in the same direction.
                        // For a reply, the parent comment's count is moved as well: with a parent
                        // count of 5 and an unpraised reply count of 2, a success makes the reply
                        // 3 and the parent 6.
                        if (praisetwoposition == -1) {
                            if (audioCommentlist.get(praiseoneposition).getIsPraise() == 0) {
                                audioCommentlist.get(praiseoneposition).setIsPraise(1);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                            } else {
                                audioCommentlist.get(praiseoneposition).setIsPraise(0);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                            }
                            audioCommentOneAdapter.setDatas(audioCommentlist);
                        } else {
                            if (audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getIsPraise() == 0) {
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(1);
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() + 1);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                            } else {
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(0);
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() - 1);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                            }
                            audioCommentOneAdapter.setDatas(audioCommentlist);
                        }
                    }
                });
    }

    /**
     * 打开键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
    }

    //获取课程评论
    private void getcomments() {
        // Parameters are sent as strings, and each request asks for a page of 20 comments.
        EasyHttp.get("api/common/listCommentWithPage")
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .params("currentPage", "" + commentcurrentPage)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<AudioCommentEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioCommentEntity response) {
                        // Page 1 replaces both the list and the total. Later pages append only
                        // when the page is non-empty, so an empty page leaves the data unchanged.
                        if (commentcurrentPage == 1) {
                            audioCommentlist = response.getData().getList();
                            audioCommentOneAdapter.setDatas(response.getData().getList());
                            totlecommentnum = response.getData().getTotal();
                        } else {
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                audioCommentlist.addAll(response.getData().getList());
                                audioCommentOneAdapter.addDatas(response.getData().getList());
                            }
                        }

                        // The list can be null here after a first page with no list, so the null
                        // test must come before `size()`.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取回复列表
     */
    private void getreplylist(int commentposition, int commentid) {
        // Asks for page 1 with a size of 200 in one request, so at most 200 replies are shown. The
        // result replaces the comment's existing reply list rather than extending it.
        EasyHttp.get("/api/common/listReplyWithPage")
                .params("fkCommonCommentId", "" + commentid)
                .params("currentPage", "1")
                .params("pageSize", "200")
                .execute(new SimpleCallBack<CommentReplyList>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CommentReplyList response) {
                        // If the response has no data, the row is left collapsed and unchanged.
                        if (response.getData() != null) {
                            final CommentReplyList response1 = response;
                            audioCommentOneAdapter.getDatas().get(commentposition).setReplyList(response1.getData().getList());
                            audioCommentOneAdapter.getDatas().get(commentposition).setOpenReply(true);
                            // Only the affected row is redrawn; `setOpenReply(true)` is expected
                            // to make the adapter show the expanded replies.
                            audioCommentOneAdapter.notifyItemChanged(commentposition);
                        }
                    }
                });
    }

    //评论提交
    private void audiocomment(String evaluation) {
        int reId = replyId;
        if (replyId == 0) {
            reId = mCourseDetailEntity.getData().getCourseWareId();
        }
        PostRequest postRequest = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())//课件Id
                .json("detailOld", evaluation);//内容评论
        // `fkCommonCommentId` is sent only in reply mode. A top-level post carries just the course
        // id, the course ware id and the text.
        if (replyId != 0) {
            postRequest.json("fkCommonCommentId", reId);//被回复的评论id
        }
        postRequest.execute(new SimpleCallBack<AudioCommentOneEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity response) {
                // This check must come before `replyId` is cleared below; otherwise every post
                // would count as a top-level comment.
                if (replyId == 0) {
                    totlecommentnum++;
                }
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                // Leaving reply mode here means the next post is top-level unless the user picks
                // another comment.
                replyId = 0;
                closeKeybord(et_evaluation, VideoCommentActivity.this);
                // After any successful post, the whole first page is reloaded rather than
                // inserting the new item locally. This replaces `audioCommentlist` and drops any
                // pages appended earlier.
                commentcurrentPage = 1;
                getcomments();
            }
        });
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hiding uses the field's window token, so it works whichever view currently has focus in
        // that window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

    @Override
    public void onClick(View v) {
        // Tapping `rl_empty` discards the draft and returns the input to top-level mode, mirroring
        // the reset done after a successful post.
        switch (v.getId()) {
            case R.id.rl_empty:
                closeKeybord(et_evaluation, VideoCommentActivity.this);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
