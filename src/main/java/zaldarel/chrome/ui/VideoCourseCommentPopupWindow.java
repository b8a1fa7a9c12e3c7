/*
 * Shows a full-screen popup over an Activity where users read, post, reply to, like and delete
 * comments on one course ware item, using EasyHttp requests. setmCourseDetailEntity supplies the
 * course and ware ids and loads the comments. showAtLocation or showAsDropDown then displays the
 * popup. Adapter click callbacks write positions or ids into shared fields (praise positions,
 * delete positions, replyId), and the later network callback or delete dialog reads them back to
 * find which item to change. audioCommentlist holds the loaded comments; each successful request
 * edits it and passes it to the adapter again.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xx.browser.R;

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
import zaldarel.chrome.entity.ReplyListBean;
import zaldarel.chrome.ui.dialog.Dialog_deletecomment;
import zaldarel.chrome.utils.SoftKeyBoardListener;
import zaldarel.chrome.widget.ScrollRecyclerView;

/**
 * The Context given to the constructor must be an Activity, because the keyboard listener and the
 * background dimming cast it to one.
 */
public class VideoCourseCommentPopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View closeIv;
    public CourseWareInfoEntity mCourseDetailEntity;
    private Context mContext;

    RelativeLayout rl_empty;
    EditText et_evaluation;
    ScrollRecyclerView recyc_evaluation;
    private AudioCommentOneAdapter audioCommentOneAdapter;
    /**
     * Page sent to listCommentWithPage. When it is 1 the response replaces the whole list; any
     * other value appends to it.
     */
    int commentcurrentPage = 1;
    /**
     * Adapter callbacks hand back row indexes that are used directly on this list, so it must keep
     * the same order as the adapter's rows. It becomes null if page one returns a null list.
     */
    List<AudioCommentBean> audioCommentlist = new ArrayList<>();
    /**
     * Index of the outer comment being liked. praisetwoposition is the index inside that comment's
     * reply list, or -1 when the outer comment itself is liked.
     */
    int praiseoneposition;
    int praisetwoposition = -1;
    /**
     * -1 means the delete dialog removes the outer comment at deleteposition. Any other value is
     * an index into that comment's reply list.
     */
    int deletelittleposition = -1;
    int deleteposition;
    /**
     * 0 means the next sent text is a new top-level comment. A nonzero value is the id of the
     * comment being replied to. It is reset to 0 after a send or a tap on rl_empty.
     */
    int replyId;
    ImageView iv_no_content;
    LinearLayoutManager linearLayoutManager;
    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;
    private Dialog_deletecomment dialog_deletecomment;
    private TextView dialog_cancel;
    /**
     * Taken from the server total on page one, then moved by one for each local add or delete of a
     * top-level comment. Replies never change it.
     */
    int totlecommentnum;
    private TextView dialog_ensure;

    public VideoCourseCommentPopupWindow(Context context) {
        init(context);
    }

    /**
     * Call this before the user can send anything, because getcomments and audiocomment read the
     * course and ware ids from this entity. It also starts the comment fetch.
     */
    public void setmCourseDetailEntity(CourseWareInfoEntity mCourseDetailEntity) {
        this.mCourseDetailEntity = mCourseDetailEntity;
        getcomments();
    }

    private void init(final Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the view's size comes from the MATCH_PARENT values given
        // to the PopupWindow.
        View view = inflater.inflate(R.layout.popup_comment_course_video, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup must be focusable for the EditText inside it to receive keyboard input.
        // Outside touches dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming set by showAtLocation, whichever way the popup was
                // closed.
                setBackgroundAlpha(1f);
            }
        });
        initView(view);
    }

    private void initView(View view) {
        closeIv = view.findViewById(R.id.close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        recyc_evaluation = view.findViewById(R.id.recyc_evaluation);
        et_evaluation = view.findViewById(R.id.et_evaluation);
        rl_empty = view.findViewById(R.id.rl_empty);
        iv_no_content = view.findViewById(R.id.iv_no_content);
        dialoginit();
        linearLayoutManager = new LinearLayoutManager(mContext) {
            //禁止滑动
            @Override
            public  boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioCommentOneAdapter = new AudioCommentOneAdapter(mContext);
        recyc_evaluation.setAdapter(audioCommentOneAdapter);
        recyc_evaluation.setLayoutManager(linearLayoutManager);
        audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
            @Override
            public void onPraiseClickListener(int position) {
                // -1 tells praisecomment's callback to update the outer item, not one of its
                // replies.
                praiseoneposition = position;
                praisetwoposition = -1;
                praisecomment(audioCommentlist.get(position).getCommonCommentId());
            }

            @Override
            public void onCommentClickListener(int position) {
                // Stores the target so the next send posts a reply under this comment instead of a
                // new comment.
                replyId = audioCommentlist.get(position).getCommonCommentId();
                // Real name wins over nickname. A name longer than three characters shows only its
                // first two, so a five-character name shows two characters and a three-character
                // name shows whole. If both names are null, the hint keeps its previous text.
                if (audioCommentlist.get(position).getRealName() != null) {
                    if (audioCommentlist.get(position).getRealName().length() > 3) {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName().substring(0, 2));
                    } else {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getRealName());
                    }
                } else if (audioCommentlist.get(position).getNickname() != null) {
                    if (audioCommentlist.get(position).getNickname().length() > 3) {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname().substring(0, 2));
                    } else {
                        et_evaluation.setHint("回复:" + audioCommentlist.get(position).getNickname());
                    }

                }
                openKeybord(et_evaluation, mContext);
            }

            @Override
            public void onClearClickListener(int position) {
                // Only records the target here. The delete request runs when the dialog's confirm
                // button is pressed.
                deleteposition = position;
                deletelittleposition = -1;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittlePraiseClickListener(int position, int hiddenposition) {
                // Both indexes are needed because the like request identifies the reply by id,
                // while the local update must find it by position.
                praiseoneposition = position;
                praisetwoposition = hiddenposition;
                praisecomment(audioCommentlist.get(position).getReplyList().get(hiddenposition).getCommonCommentId());
            }

            @Override
            public void onLittleClearClickListener(int position, int commentonecommentid) {
                deleteposition = position;  //外层评论位置
                deletelittleposition = commentonecommentid;  //二级评论位置
                dialog_deletecomment.show();
            }

            @Override
            public void onLittleSeeMoreListener(int position) {
                // Fetches the full reply list for this comment and expands it in place.
                getreplylist(position, audioCommentOneAdapter.getDatas().get(position).getCommonCommentId());
            }
        });

        // rl_empty is shown only while the soft keyboard is up, so tapping outside the input
        // reaches onClick and closes the keyboard.
        SoftKeyBoardListener.setListener(((Activity) mContext).getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rl_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                rl_empty.setVisibility(View.GONE);
            }
        });
        et_evaluation.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Send is always consumed, even with empty text, so no other handler sees it. Text
                // is posted only when it is non-empty.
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
    }

    /**
     * 显示popupWindow
     *
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Unlike showAtLocation, this sets no animation style and does not dim the background.
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);

        // Below API 24 the popup drops down from the anchor. Otherwise it sits at the bottom with
        // the screen height below the anchor; e.g. 1920 px screen and frame bottom 800 gives
        // 1920 - 800 = 1120.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(parent,x,y);
        } else {
            Rect visibleFrame = new Rect();
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        // Dims the host window to half. The dismiss listener restores it to 1.
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float f) {
        // Changes the alpha of the whole Activity window, not only the popup.
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    public void setPopupWindowHeight(int h) {
        // On a PopupWindow, a new height applies when the popup is next shown or updated.
        popupWindow.setHeight(h);
    }

    private void dialoginit() {
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(mContext);
        // The dialog is built once and reused. deleteposition and deletelittleposition, set by the
        // adapter callbacks, decide what confirm deletes.
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        dialog_cancel = dialog_deletecommentbuilder.getBtn_one();
        dialog_ensure = dialog_deletecommentbuilder.getBtn_two();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_deletecomment.dismiss();
            }
        });
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With deleteposition 2 and deletelittleposition -1, outer comment 2 is deleted.
                // With deletelittleposition 0, the first reply under comment 2 is deleted instead.
                if (deletelittleposition == -1) {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                } else {
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());
                }
            }
        });
    }

    /**
     * The dialog stays open until the server confirms. On error it stays open and the local list
     * is left unchanged.
     */
    private void audiodeletecomment(int commonCommentId) {
        EasyHttp.put("/api/common/deleteCommentByMy")
                .json("commonCommentId", commonCommentId)
                .execute(new SimpleCallBack<Object>() {

                    @Override
                    public void onSuccess(Object entity) {
                        dialog_deletecomment.dismiss();
                        // Only outer deletions lower the total. Removing an outer comment locally
                        // also drops the replies it carries.
                        if (deletelittleposition == -1) {
                            totlecommentnum--;
                        }
                        if(deletelittleposition > -1){
                            audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                        } else {
                            audioCommentlist.remove(deleteposition);
                        }
                        // Restores the outer-comment default for the next dialog confirm.
                        deletelittleposition = -1;
                        audioCommentOneAdapter.setDatas(audioCommentlist);
                        // Shows the empty-state image once the last outer comment is gone.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void praisecomment(int commonCommentId) {
        EasyHttp.put("/api/common/updatePraiseCount")
                .json("commonCommentId", commonCommentId)
                .execute(new SimpleCallBack<Object>() {
                    // Positions are copied when the request starts, so each callback updates its own item.
                    final int praiseoneposition = VideoCourseCommentPopupWindow.this.praiseoneposition;
                    final int praisetwoposition = VideoCourseCommentPopupWindow.this.praisetwoposition;

                    @Override
                    public void onSuccess(Object entity) {
                        // The like state toggles between 0 and 1. For example, an unliked comment
                        // with count 5 becomes liked with 6, and liking again returns it to
                        // unliked with 5.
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
                                // Liking a reply also moves the outer comment's count. An outer
                                // count of 5 and an unliked reply count of 2 become 6 and 3.
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                            } else {
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(0);
                                audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() - 1);
                                audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                            }
                            audioCommentOneAdapter.setDatas(audioCommentlist);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which closeKeybord does
     * after a send or a tap on rl_empty.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    private void getcomments() {
        // Ids and page number are sent as strings, 20 comments per page.
        EasyHttp.get("api/common/listCommentWithPage")
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .params("currentPage", "" + commentcurrentPage)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<AudioCommentEntity>() {

                    @Override
                    public void onSuccess(AudioCommentEntity audiocommententity) {
                        // On page one, the list object from the response becomes the local list
                        // and the adapter data, and the server total replaces the local count.
                        if (commentcurrentPage == 1) {
                            audioCommentlist = audiocommententity.getData().getList();
                            audioCommentOneAdapter.setDatas(audiocommententity.getData().getList());
                            totlecommentnum = audiocommententity.getData().getTotal();
                        } else {
                            // A later page that comes back null or empty changes nothing.
                            if (audiocommententity.getData().getList() != null && audiocommententity.getData().getList().size() > 0) {
                                audioCommentlist.addAll(audiocommententity.getData().getList());
                                audioCommentOneAdapter.addDatas(audiocommententity.getData().getList());
                            }
                        }
                        // Covers both a null list from page one and an empty one.
                        if (audioCommentlist == null || audioCommentlist.size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_content.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void getreplylist(int parentnumber, int commonCommentId) {
        // Always requests page one with pageSize 200, so at most 200 replies load. The fetched
        // list replaces the replies already held for that comment.
        EasyHttp.get("/api/common/listReplyWithPage")
                .params("fkCommonCommentId", "" + commonCommentId)
                .params("currentPage", "1")
                .params("pageSize", "200")
                .execute(new SimpleCallBack<CommentReplyList>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CommentReplyList commentReplyList) {
                        if (commentReplyList.getData() != null) {
                            // Writes through the adapter's data rather than audioCommentlist, and
                            // refreshes only that one row.
                            audioCommentOneAdapter.getDatas().get(parentnumber).setReplyList(commentReplyList.getData().getList());
                            audioCommentOneAdapter.getDatas().get(parentnumber).setOpenReply(true);
                            audioCommentOneAdapter.notifyItemChanged(parentnumber);
                        }
                    }
                });
    }

    private void audiocomment(String et_evaluation_text) {
        int myfkCommonCommentId = replyId == 0 ? mCourseDetailEntity.getData().getCourseWareId() : replyId;
        PostRequest posturl = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", mCourseDetailEntity.getData().getCourseWareId())
                .json("detailOld", et_evaluation_text);
        // With replyId 0 the request carries no fkCommonCommentId and is saved as a top-level
        // comment. Otherwise it carries replyId as the parent.
        if (replyId != 0) {
            posturl.json("fkCommonCommentId", myfkCommonCommentId);
        }
        posturl.execute(new SimpleCallBack<AudioCommentOneEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity audiocommentoneentity) {

                // Raises the total only for a new top-level comment. The reload below then reads
                // the total again from the server.
                if (replyId == 0) {
                    totlecommentnum += 1;
                }
                // Clears the input and reply state, then reloads from page one so the new comment
                // appears with its server-assigned values.
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                closeKeybord(et_evaluation, mContext);
                commentcurrentPage = 1;
                getcomments();

            }
        });
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_empty:
                closeKeybord(et_evaluation, mContext);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing when the popup is not showing, so it can be called at any time.
     */
    public void ClosePopup() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
