/*
 * Plays one audio course item streamed from the server, surrounded by course tools, comments and a
 * playlist. onCreate reads the item from the launching intent, builds views, popups and dialogs,
 * and starts preparing a MediaPlayer asynchronously. It also fires independent requests for
 * counts, visibility flags, comments and the course's item list. Once prepared, a one-second Timer
 * drives a main-thread handler that advances the shared millisecond position mp3playingtime, which
 * the seek bar, skip buttons and progress reports all read and write. A second handler sends study
 * reports while playing, and picking another item routes it to a screen by its type.
 */
package zaldarel.chrome.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.suke.widget.SwitchButton;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zaldarel.chrome.adapter.AudioCommentOneAdapter;
import zaldarel.chrome.adapter.AudioCourseListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AudioCommentBean;
import zaldarel.chrome.entity.AudioCommentEntity;
import zaldarel.chrome.entity.AudioCommentOneEntity;
import zaldarel.chrome.entity.AudioItemVisibleEntity;
import zaldarel.chrome.entity.AudioNumEntity;
import zaldarel.chrome.entity.AudioTestpaperNumEntity;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CommentReplyList;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.entity.WorkSettingEntity;
import zaldarel.chrome.ui.dialog.Dialog_audionotice;
import zaldarel.chrome.ui.dialog.Dialog_deletecomment;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.utils.SoftKeyBoardListener;
import zaldarel.chrome.widget.AnimatedExpandableListView;
import zaldarel.chrome.widget.RoundImageView;
import zaldarel.chrome.widget.ScrollRecyclerView;
import zaldarel.chrome.widget.popupwindows.PopupAudioTopFunction;
import zaldarel.chrome.widget.popupwindows.PopupMediaSpeed;
import zaldarel.chrome.widget.popupwindows.PopupPlayList;

public class AudioCourseActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_back, iv_function;
    SpringView myspringview;
    PopupAudioTopFunction popupAudioTopFunction;
    NestedScrollView myscrollview;
    /**
     * Favourite state, seeded from the intent item and flipped only after the collect or cancel
     * request succeeds; the popup's collection button reads it to choose which request to send.
     */
    private boolean iscollected = false;
    /**
     * Praise state and count for this item; praiseCourseWare flips the flag and moves the count by
     * one on each successful request.
     */
    private boolean isparised = false;
    int parisenum = 0;
    TextView tv_coursetitle;
    ImageView iv_audio_hand;
    RoundImageView iv_audio_image;
    RelativeLayout rl_testpaper, rl_attachment, rl_questionnaire, rl_ques_and_ans, rl_note, rl_works;//作业，附件，问卷调查，提问解答，笔记，作品
    TextView tv_testpaper_count, tv_attachment_count, tv_questionnaire_count, tv_ques_and_ans_count;
    TextView tv_play_time;
    SeekBar seekBar_time;
    TextView tv_all_time;
    LinearLayout ll_list;
    ImageView iv_audio_back15;
    RelativeLayout rl_play_state;
    ImageView iv_play_state;
    ImageView iv_audio_foreword15;
    LinearLayout ll_speed;
    /**
     * Rotation animations for the turntable arm, loaded in animinit; the on one plays when
     * playback starts and the off one when it pauses.
     */
    Animation animation_hand_on, animation_hand_off;
    private ObjectAnimator mCircleAnimator;
    private ImageView iv_collection;
    private LinearLayout ll_collection, ll_share;
    /**
     * Created in onPrepared; its task runs off the main thread, so it only posts message 0x123 to
     * handler instead of touching views.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * True from a start or play tap until media_stopplay; gates the timer ticks, and whether skips
     * and seek-bar releases move the player or only the display.
     */
    boolean isplaying = false;
    MediaPlayer mediaPlayer;
    LinearLayout ll_allcommitlayout;
    ImageView iv_no_comment;
    ScrollRecyclerView recyc_evaluation;
    LinearLayoutManager linearLayoutManager;
    AudioCommentOneAdapter audioCommentOneAdapter;
    LinearLayout ll_edittext;
    EditText et_evaluation;
    View view_underline;
    RelativeLayout rl_evaluation;
    TextView tv_evaluation_num;
    RelativeLayout rl_praise;
    ImageView iv_praise;
    TextView tv_praise_num;
    RelativeLayout rl_empty;

    private Dialog_deletecomment.Builder dialog_deletecommentbuilder;
    private Dialog_deletecomment dialog_deletecomment;
    private TextView dialog_cancel, dialog_ensure;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private Dialog_audionotice dialog_audionotice;
    private TextView tv_notice, btn_ensure;

    private AudioCourseListAdapter playlistadapter;
    AnimatedExpandableListView lv_course_list;
    TextView tv_list_title;
    /**
     * Track length in milliseconds, cut to whole seconds in onPrepared (125678 becomes 125000);
     * stays 0 until preparation finishes.
     */
    int mp3duration;
    /**
     * Playback position in milliseconds as this screen tracks it, advanced by the tick handler
     * rather than read back from the player; seeks and skips write it and then seek the player to
     * it.
     */
    int mp3playingtime = 0;
    /**
     * Multiplier applied to each one-second tick so the tracked position keeps pace with faster or
     * slower playback; set by the speed popup.
     */
    float playspeed = 1.0f;
    PopupMediaSpeed popupMediaSpeed;
    PopupPlayList popupPlayList;
    /**
     * Page of comments last requested; load-more increments it before fetching, and a failed or
     * empty page steps it back.
     */
    int commentcurrentPage = 1;
    SwitchButton switch_protected_eye;
    CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Offset between the server clock sent with the item and this device's clock, added to device
     * time by getServicetTimeStamp.
     */
    private long d_ValueTimeStamp;
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * The list that adapter callback positions index into; it is replaced on page one and extended
     * on later pages.
     */
    List<AudioCommentBean> audioCommentlist = new ArrayList<>();
    /**
     * Total of top-level comments as reported by the server, then adjusted by one locally when the
     * user posts or deletes a top-level comment.
     */
    int totlecommentnum;
    int deleteposition;//删除评论的位置
    /**
     * Index of the reply to delete within the comment at deleteposition, or -1 when the comment
     * itself is to be deleted.
     */
    int deletelittleposition = -1;
    int praiseoneposition;
    /**
     * Same -1 convention for praise: -1 targets the top-level comment at praiseoneposition, any
     * other value a reply inside it.
     */
    int praisetwoposition = -1;
    /**
     * Id of the course ware item on screen, sent with most requests here.
     */
    int cwid;
    /**
     * Comment being replied to; 0 means the next send posts a top-level comment. Set by tapping a
     * comment, cleared after a successful send or a tap on the overlay.
     */
    int replyId;

    /**
     * Work settings fetched by getworksetting and forwarded unchanged to the works screen as
     * extras.
     */
    private int opusIsNeedDetail;
    private int opusIsNeedClassify;
    /**
     * Created with the activity on the main thread, so messages posted by the timer thread can
     * update views here. Each 0x123 message moves the position one second scaled by speed,
     * refreshes the seek bar and clock, and handles reaching the end of the track.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                // The compound assignment casts the float product back to int, so at 1.25x each
                // tick adds 1250 ms.
                mp3playingtime += 1000 * playspeed;
                seekBar_time.setProgress(mp3playingtime);

                // The track counts as finished once less than a second remains; with a 125000 ms
                // track that is any position above 124000 ms.
                if (mp3playingtime + 1000 > mp3duration) {
                    // The autoplay flag is read from preferences on every end check, so flipping
                    // the playlist switch takes effect without reopening the screen.
                    if ((boolean) SharePres.getData(AudioCourseActivity.this, AppConstant.AUTOPLAY, false)) {
                        media_stopplay();
                        int firstpositon;
                        int secondposition;
                        // Next item: the first of the following group when the current one is last
                        // in its group, otherwise the next one in the same group. Playing index 2
                        // of a three-item group 0 gives group 1, index 0.
                        if (playcourselittlepositon == playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            firstpositon = playcoursebigpositon + 1;
                            secondposition = 0;
                        } else {
                            firstpositon = playcoursebigpositon;
                            secondposition = playcourselittlepositon + 1;
                        }
                        Log.i("dev", "playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size(): " + playlistadapter.getData().get(playcoursebigpositon).getCourseWares().size());
                        Log.i("dev", "firstpositon: " + firstpositon);
                        Log.i("dev", "secondposition: " + secondposition);
                        // Guards against running past the last group or into a group with no
                        // items, in which case playback just stays stopped. Otherwise the next
                        // item's details are fetched and routed the same way as a playlist tap.
                        if (firstpositon < playlistadapter.getData().size() && playlistadapter.getData().get(firstpositon).getCourseWares() != null
                                && secondposition < playlistadapter.getData().get(firstpositon).getCourseWares().size()) {
                            getCourseWareDetail(playlistadapter.getData().get(firstpositon).getCourseWares().get(secondposition).getCourseWareId());
                        }
                    } else {
                        media_stopplay();
                    }
                }


                // Formats whole seconds as mm:ss with zero padding; 75000 ms gives 01:15.
                String minute = mp3playingtime / 1000 / 60 < 10 ? "0" + mp3playingtime / 1000 / 60 : "" + mp3playingtime / 1000 / 60;
                String second = mp3playingtime / 1000 % 60 < 10 ? "0" + mp3playingtime / 1000 % 60 : "" + mp3playingtime / 1000 % 60;
                String playingtime = minute + ":" + second;
                tv_play_time.setText(playingtime);
            }
        }
    };
    /**
     * Group and child index of the item on screen within the playlist, found in
     * getWaresByCourseId; both stay 0 until that list arrives.
     */
    private int playcoursebigpositon;
    private int playcourselittlepositon;

    /**
     * Order matters: getintentdata fills mCourseDetailEntity and cwid, which every later step
     * reads. initview must run before popupinit and mediaplayerinit because they use its views,
     * and popupinit creates the playlist adapter that getWaresByCourseId fills. The network calls
     * run independently and may complete in any order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiocourse);
        liveHelper = new LiveHelper(this);
        getintentdata();
        initview();
        popupinit();
        dialoginit();
        mediaplayerinit();
        getcomments();
        gettypenum();
        gettytestpapernum();
        getworksetting();
        getitemvisible();
        studyornot();
        getWaresByCourseId(mCourseDetailEntity);
    }

    /**
     * Reads the serialized item under the key courseDetailEntity and copies its id, favourite and
     * praise state into fields. The time stamps and server-clock offset are read from the same
     * item, so the screen needs that extra to be present.
     */
    private void getintentdata() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity != null) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            iscollected = mCourseDetailEntity.getData().isFavorite();
            isparised = mCourseDetailEntity.getData().isPraise();
            parisenum = mCourseDetailEntity.getData().getPraiseCount();
        }
        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Server time minus device time at startup: a server time of 1000500 against a device time
        // of 1000000 gives 500, which getServicetTimeStamp adds to later device readings.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
    }

    /**
     * Binds views, fills them from the intent item, and wires the comment list, send action,
     * keyboard overlay and click handlers.
     */
    private void initview() {
        iv_back = findViewById(R.id.iv_back);
        iv_function = findViewById(R.id.iv_function);
        myspringview = findViewById(R.id.myspringview);
        myscrollview = findViewById(R.id.myscrollview);
        tv_coursetitle = findViewById(R.id.tv_coursetitle);
        iv_audio_hand = findViewById(R.id.iv_audio_hand);
        iv_audio_image = findViewById(R.id.iv_audio_image);
        rl_testpaper = findViewById(R.id.rl_testpaper);
        tv_testpaper_count = findViewById(R.id.tv_testpaper_count);
        rl_attachment = findViewById(R.id.rl_attachment);
        tv_attachment_count = findViewById(R.id.tv_attachment_count);
        rl_questionnaire = findViewById(R.id.rl_questionnaire);
        tv_questionnaire_count = findViewById(R.id.tv_questionnaire_count);
        rl_ques_and_ans = findViewById(R.id.rl_ques_and_ans);
        tv_ques_and_ans_count = findViewById(R.id.tv_ques_and_ans_count);
        rl_note = findViewById(R.id.rl_note);
        rl_works = findViewById(R.id.rl_works);
        tv_play_time = findViewById(R.id.tv_play_time);
        seekBar_time = findViewById(R.id.seekBar_time);
        tv_all_time = findViewById(R.id.tv_all_time);
        ll_list = findViewById(R.id.ll_list);
        iv_audio_back15 = findViewById(R.id.iv_audio_back15);
        rl_play_state = findViewById(R.id.rl_play_state);
        iv_play_state = findViewById(R.id.iv_play_state);
        iv_audio_foreword15 = findViewById(R.id.iv_audio_foreword15);
        ll_speed = findViewById(R.id.ll_speed);
        ll_allcommitlayout = findViewById(R.id.ll_allcommitlayout);
        iv_no_comment = findViewById(R.id.iv_no_comment);
        recyc_evaluation = findViewById(R.id.recyc_evaluation);
        ll_edittext = findViewById(R.id.ll_edittext);
        et_evaluation = findViewById(R.id.et_evaluation);
        view_underline = findViewById(R.id.view_underline);
        rl_evaluation = findViewById(R.id.rl_evaluation);
        tv_evaluation_num = findViewById(R.id.tv_evaluation_num);
        rl_praise = findViewById(R.id.rl_praise);
        iv_praise = findViewById(R.id.iv_praise);
        tv_praise_num = findViewById(R.id.tv_praise_num);
        rl_empty = findViewById(R.id.rl_empty);

        tv_coursetitle.setText(mCourseDetailEntity.getData().getCourseWareName());

        if (isparised) {
            iv_praise.setImageResource(R.drawable.ic_audio_praise_yes);
        } else {
            iv_praise.setImageResource(R.drawable.ic_audio_praise);
        }
        // The badge shows the count up to 99 and 99+ above that; zero hides it but keeps its space
        // (INVISIBLE).
        if (parisenum > 0) {
            tv_praise_num.setVisibility(View.VISIBLE);
            if (parisenum > 99)
                tv_praise_num.setText("99+");
            else {
                tv_praise_num.setText("" + parisenum);
            }
        } else {
            tv_praise_num.setVisibility(View.INVISIBLE);
        }
        // The question-and-answer entry and the comment area appear only when their flags equal 1;
        // any other value removes them.
        if (mCourseDetailEntity.getData().getIsOpenAnswer() == 1) {
            rl_ques_and_ans.setVisibility(View.VISIBLE);
        } else {
            rl_ques_and_ans.setVisibility(View.GONE);
        }
        if (mCourseDetailEntity.getData().getIsComment() == 1) {
            ll_allcommitlayout.setVisibility(View.VISIBLE);
            ll_edittext.setVisibility(View.VISIBLE);
        } else {
            ll_allcommitlayout.setVisibility(View.GONE);
            ll_edittext.setVisibility(View.GONE);
        }
        // The cover path is relative, so the configured base URL is prefixed; the placeholder
        // shows while the image loads.
        Glide.with(this).load(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCover())
                .placeholder(R.drawable.ic_default_audiocourse).dontAnimate().into(iv_audio_image);

        // Must follow the view lookup because the rotation animator targets iv_audio_image.
        animinit();

        myspringview.setFooter(new DefaultFooter(this));
        // Only load-more is used, and it requests the next comment page. The footer is closed
        // right away, not when the request returns.
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                commentcurrentPage += 1;
                getcomments();
                myspringview.onFinishFreshAndLoad();
            }
        });

        // Vertical scrolling is switched off so the comment list does not scroll by itself and the
        // outer NestedScrollView scrolls the whole page.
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
        // Callback positions index audioCommentlist, so that list and the adapter data must stay
        // in the same order.
        audioCommentOneAdapter.setOnClickListener(new AudioCommentOneAdapter.OnClickListener() {
            @Override
            public void onPraiseClickListener(int praiseoneposition) {
                // Stored before the request; praisecomment snapshots both values so its response
                // updates the row that was tapped.
                AudioCourseActivity.this.praiseoneposition = praiseoneposition;
                AudioCourseActivity.this.praisetwoposition = -1;
                praisecomment(audioCommentlist.get(praiseoneposition).getCommonCommentId());
            }

            @Override
            public void onCommentClickListener(int position) {
                // Prepares a reply. The hint shows the target's real name, or its nickname when
                // there is no real name, cut to two characters when longer than three (a
                // five-character name shows its first two). If both are null the hint keeps its
                // text, but replyId is still set.
                replyId = audioCommentlist.get(position).getCommonCommentId();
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
                openKeybord(et_evaluation, AudioCourseActivity.this);
            }


            @Override
            public void onClearClickListener(int deleteposition) {
                // Only records which item to delete; the delete request is sent from the dialog's
                // confirm button.
                AudioCourseActivity.this.deleteposition = deleteposition;
                AudioCourseActivity.this.deletelittleposition = -1;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittlePraiseClickListener(int praiseoneposition, int praisetwoposition) {
                AudioCourseActivity.this.praiseoneposition = praiseoneposition;
                AudioCourseActivity.this.praisetwoposition = praisetwoposition;
                praisecomment(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getCommonCommentId());
            }

            @Override
            public void onLittleClearClickListener(int deleteposition, int deletelittleposition) {
                AudioCourseActivity.this.deleteposition = deleteposition;
                AudioCourseActivity.this.deletelittleposition = deletelittleposition;
                dialog_deletecomment.show();
            }

            @Override
            public void onLittleSeeMoreListener(int position) {
                // Loads the full reply list for that comment and opens it in place.
                getreplylist(position, audioCommentOneAdapter.getDatas().get(position).getCommonCommentId());
            }
        });

        et_evaluation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action posts non-empty text; an empty field still consumes the action
                // and nothing is sent. Other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (et_evaluation.getText() != null && et_evaluation.getText().toString() != null && !et_evaluation.getText().toString().equals(""))
                        audiocomment(et_evaluation.getText().toString());
                } else {
                    return false;
                }
                return true;
            }
        });
        // While the soft keyboard is up, rl_empty covers the page; tapping it closes the keyboard
        // and cancels any pending reply (see onClick).
        SoftKeyBoardListener.setListener(getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rl_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                rl_empty.setVisibility(View.GONE);
            }
        });

        // All these clicks go to onClick, which switches on the view id.
        iv_back.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        rl_testpaper.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        rl_questionnaire.setOnClickListener(this);
        rl_ques_and_ans.setOnClickListener(this);
        ll_list.setOnClickListener(this);
        rl_note.setOnClickListener(this);
        rl_works.setOnClickListener(this);
        iv_audio_back15.setOnClickListener(this);
        iv_audio_foreword15.setOnClickListener(this);
        ll_speed.setOnClickListener(this);
        rl_play_state.setOnClickListener(this);
        rl_evaluation.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_empty.setOnClickListener(this);
    }

    /**
     * Builds the share/collect popup, the speed popup, and the playlist popup with its autoplay
     * switch. The playlist adapter is created here empty and filled later by getWaresByCourseId.
     */
    private void popupinit() {
        //分享收藏
        popupAudioTopFunction = new PopupAudioTopFunction(this, 4);
        ll_collection = popupAudioTopFunction.getLl_collection();
        iv_collection = popupAudioTopFunction.getIv_collection();
        ll_share = popupAudioTopFunction.getLl_share();

        iscollected = mCourseDetailEntity.getData().isFavorite();
        if (iscollected) {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
        } else {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
        }
        // Chooses the request from the current flag. The flag and icon change only in the success
        // callbacks, so repeated taps before a reply send the same request again.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollected) {
                    cancelCollectCourseWare(cwid);
                } else {
                    collectCourseWare(cwid);
                }
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAudioTopFunction.getPopupWindow().dismiss();
                // The share text is the fixed prefix followed by a page URL built from the base
                // URL, course id and current user id, sent as plain text through the system
                // chooser.
                String shareUrl = AppConstant.getBaseUrl(AudioCourseActivity.this) + "/pages/wap/info.html?cid=" + mCourseDetailEntity.getData().getCourseId() + "&uid=" + AppConstant.USERID;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain"); // 纯文本
                i.putExtra(android.content.Intent.EXTRA_TEXT, String.format("%s%s", "无极浏览器", shareUrl));
                startActivity(Intent.createChooser(i, "无极浏览器"));
            }
        });

        popupMediaSpeed = new PopupMediaSpeed(this);
        // All five speed entries behave the same: they store the speed for the tick handler and
        // apply it to the player.
        popupMediaSpeed.setOnMyClickListener(new PopupMediaSpeed.OnMyClickListener() {
            @Override
            public void onMyClick1(float speed) {
                playspeed = speed;
                setPlaySpeed(speed);
            }

            @Override
            public void onMyClick2(float speed) {
                playspeed = speed;
                setPlaySpeed(speed);
            }

            @Override
            public void onMyClick3(float speed) {
                playspeed = speed;
                setPlaySpeed(speed);
            }

            @Override
            public void onMyClick4(float speed) {
                playspeed = speed;
                setPlaySpeed(speed);
            }

            @Override
            public void onMyClick5(float speed) {
                playspeed = speed;
                setPlaySpeed(speed);
            }
        });

        popupPlayList = new PopupPlayList(this, 4);
        lv_course_list = popupPlayList.getLv_course_list();
        playlistadapter = new AudioCourseListAdapter(this);

        // The header holding the list title and autoplay switch is added before any adapter is
        // set. The switch starts from the stored autoplay preference and writes each change back
        // to it.
        LinearLayout head = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_audio_playlist_header, null);
        switch_protected_eye = head.findViewById(R.id.switch_protected_eye);
        tv_list_title = head.findViewById(R.id.tv_list_title);
        switch_protected_eye.setChecked((boolean) SharePres.getData(this, AppConstant.AUTOPLAY, false));
        lv_course_list.addHeaderView(head);
        //不需要显示Group的指示器
        lv_course_list.setGroupIndicator(null);
        // Handles the tap itself so groups open and close with animation; returning true stops the
        // default instant toggle.
        lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lv_course_list.isGroupExpanded(groupPosition)) {
                    lv_course_list.collapseGroupWithAnimation(groupPosition);
                } else {
                    lv_course_list.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharePres.saveData(AudioCourseActivity.this, AppConstant.AUTOPLAY, isChecked);
            }
        });
    }

    /**
     * Wires the delete-confirmation dialog and the notice dialog; the notice pops up at once when
     * the item has a non-empty notice.
     */
    private void dialoginit() {
        dialog_deletecommentbuilder = new Dialog_deletecomment.Builder(this);
        dialog_deletecomment = dialog_deletecommentbuilder.create();
        dialog_cancel = (TextView) dialog_deletecommentbuilder.getBtn_one();
        dialog_ensure = (TextView) dialog_deletecommentbuilder.getBtn_two();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_deletecomment.dismiss();
            }
        });
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A deletelittleposition of -1 deletes the top-level comment; any other value
                // deletes the reply at that index in its reply list. The dialog is dismissed only
                // when the request succeeds.
                if (deletelittleposition == -1)
                    audiodeletecomment(audioCommentlist.get(deleteposition).getCommonCommentId());
                else
                    audiodeletecomment(audioCommentlist.get(deleteposition).getReplyList().get(deletelittleposition).getCommonCommentId());
            }
        });

        dialog_audionoticebuilder = new Dialog_audionotice.Builder(this);
        dialog_audionotice = dialog_audionoticebuilder.create();
        tv_notice = dialog_audionoticebuilder.getTv_notice();
        btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
        // The notice is HTML and is rendered with Html.fromHtml.
        if (mCourseDetailEntity.getData().getNotice() != null) {
            tv_notice.setText(Html.fromHtml(mCourseDetailEntity.getData().getNotice()));
        }
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_audionotice.dismiss();
            }
        });
        // Size is applied to the dialog window after show(): the decor padding is removed and the
        // window is stretched to full width with content height.
        if (mCourseDetailEntity.getData().getNotice() != null && mCourseDetailEntity.getData().getNotice().length() > 0) {
            dialog_audionotice.show();
            // 通过window设置dialog的大小,自适应大小
            Window dialogWindow = dialog_audionotice.getWindow();
            View view = dialogWindow.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams datingparams = dialogWindow.getAttributes();
            datingparams.width = WindowManager.LayoutParams.MATCH_PARENT;
            datingparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(datingparams);
        }
    }

    /**
     * The arm uses resource animations. The cover disc turns once every 30 seconds at constant
     * speed and restarts forever; it is paused rather than cancelled on stop so it resumes at the
     * same angle.
     */
    private void animinit() {
        animation_hand_on = AnimationUtils.loadAnimation(this, R.anim.anim_audio_hand_rotate_on);
        animation_hand_off = AnimationUtils.loadAnimation(this, R.anim.anim_audio_hand_rotate_off);

        mCircleAnimator = ObjectAnimator.ofFloat(iv_audio_image, "rotation", 0f, 360f);
        mCircleAnimator.setDuration(30000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public LiveHelper liveHelper;

    /**
     * Streams the file at the base URL plus the download path, preparing asynchronously. Playback,
     * the one-second timer and the first progress report all start from onPrepared, so nothing
     * plays before the stream is ready. An IOException from setDataSource is only printed.
     */
    private void mediaplayerinit() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getDownloadUrl());//设置数据源
            mediaPlayer.prepareAsync();//异步准备，完成后开始播放
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // A zero duration leaves the seek bar maximum and total time unset, though
                // playback still starts.
                mp3duration = mediaPlayer.getDuration();
                if (mp3duration != 0) {
                    // Integer division drops the milliseconds: 125678 / 1000 * 1000 = 125000,
                    // shown as 02:05.
                    mp3duration = mp3duration / 1000 * 1000;
                    seekBar_time.setMax(mp3duration);
                    String minute = mp3duration / 1000 / 60 < 10 ? "0" + mp3duration / 1000 / 60 : "" + mp3duration / 1000 / 60;
                    String second = mp3duration / 1000 % 60 < 10 ? "0" + mp3duration / 1000 % 60 : "" + mp3duration / 1000 % 60;
                    String allplaytime = minute + ":" + second;
                    tv_all_time.setText(allplaytime);
                }
                media_startplay();
                // Ticks start one second after preparation and repeat every second. Ticks while
                // paused are skipped, so the tracked position freezes along with the player.
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (isplaying)
                            handler.sendEmptyMessage(0x123);
                    }
                };
                mTimer.schedule(mTimerTask, 1000, 1000);//1秒后每1秒执行一次
            }
        });
        seekBar_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only updates the clock and the stored position, rounded down to whole
                // seconds; the player is not touched until the finger lifts.
                if (fromUser) {
                    int nowsecondposition = progress / 1000;
                    String minute = nowsecondposition / 60 < 10 ? "0" + nowsecondposition / 60 : "" + nowsecondposition / 60;
                    String second = nowsecondposition % 60 < 10 ? "0" + nowsecondposition % 60 : "" + nowsecondposition % 60;
                    String playingtime = minute + ":" + second;
                    tv_play_time.setText(playingtime);

                    mp3playingtime = nowsecondposition * 1000;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When playing, the player seeks to the new spot and a report for the span so far
                // is attempted, which starts a new span. When paused, the stored position is used
                // by the next play tap.
                if (isplaying) {
                    mediaPlayer.seekTo(mp3playingtime);
                    mediaPlayer.start();
                    LLog.w("seek onStopTrackingTouch");
                    mHandler.removeMessages(528);
                    studyNew();
                }
            }
        });

    }


    /**
     * Fetches attachment, questionnaire and answer counts for this item and shows each as a badge:
     * hidden at 0, the number up to 99, and 99+ above. Errors are only logged, leaving the badges
     * as laid out.
     */
    private void gettypenum() {
        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioNumEntity audioNumEntity) {
                        if (audioNumEntity.getData().getFileCount() > 0) {
                            tv_attachment_count.setVisibility(View.VISIBLE);
                            if (audioNumEntity.getData().getFileCount() > 99)
                                tv_attachment_count.setText("99+");
                            else {
                                tv_attachment_count.setText("" + audioNumEntity.getData().getFileCount());
                            }
                        } else {
                            tv_attachment_count.setVisibility(View.INVISIBLE);
                        }
                        if (audioNumEntity.getData().getQuestionnaireCount() > 0) {
                            tv_questionnaire_count.setVisibility(View.VISIBLE);
                            if (audioNumEntity.getData().getQuestionnaireCount() > 99)
                                tv_questionnaire_count.setText("99+");
                            else {
                                tv_questionnaire_count.setText("" + audioNumEntity.getData().getQuestionnaireCount());
                            }
                        } else {
                            tv_questionnaire_count.setVisibility(View.INVISIBLE);
                        }
                        if (audioNumEntity.getData().getAnsweringQuestionCount() > 0) {
                            tv_ques_and_ans_count.setVisibility(View.VISIBLE);
                            if (audioNumEntity.getData().getAnsweringQuestionCount() > 99)
                                tv_ques_and_ans_count.setText("99+");
                            else {
                                tv_ques_and_ans_count.setText("" + audioNumEntity.getData().getAnsweringQuestionCount());
                            }
                        } else {
                            tv_ques_and_ans_count.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Applies the same badge rule to the homework count.
     */
    private void gettytestpapernum() {
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioTestpaperNumEntity audiotestpapernumentity) {
                        if (audiotestpapernumentity.getData().getHomeworkCount() > 0) {
                            tv_testpaper_count.setVisibility(View.VISIBLE);
                            if (audiotestpapernumentity.getData().getHomeworkCount() > 99)
                                tv_testpaper_count.setText("99+");
                            else {
                                tv_testpaper_count.setText("" + audiotestpapernumentity.getData().getHomeworkCount());
                            }
                        } else {
                            tv_testpaper_count.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Mode 0 hides the works entry, 1 shows it, and 2 shows it only when this course id appears in
     * the returned list; an empty or null list hides it. With a non-empty list that lacks the id,
     * the entry keeps its layout visibility.
     */
    private void getworksetting() {
        EasyHttp.get("/api/comments/opus/studentUploadSetting")
                .execute(new SimpleCallBack<WorkSettingEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WorkSettingEntity worksettingentity) {
                        if (worksettingentity.getData().getOpusIsOpenStudent() == 0) {
                            rl_works.setVisibility(View.GONE);
                        } else if (worksettingentity.getData().getOpusIsOpenStudent() == 1) {
                            rl_works.setVisibility(View.VISIBLE);
                        } else if (worksettingentity.getData().getOpusIsOpenStudent() == 2) {
                            if (worksettingentity.getData().getCourseIds() != null && worksettingentity.getData().getCourseIds().size() > 0) {
                                for (int i = 0; i < worksettingentity.getData().getCourseIds().size(); i++) {
                                    if (worksettingentity.getData().getCourseIds().get(i) == mCourseDetailEntity.getData().getCourseId()) {
                                        rl_works.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                rl_works.setVisibility(View.GONE);
                            }
                        }
                        // Stored for the works screen, which receives them as extras in onClick.
                        opusIsNeedClassify = worksettingentity.getData().getOpusIsNeedClassify();
                        opusIsNeedDetail = worksettingentity.getData().getOpusIsNeedDetail();

                    }
                });
    }

    /**
     * The attachment, homework and questionnaire entries are each shown or removed (GONE)
     * according to their own flag.
     */
    private void getitemvisible() {
        EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioItemVisibleEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioItemVisibleEntity audioitemvisibleentity) {
                        if (audioitemvisibleentity.getData().isFileDisplay()) {
                            rl_attachment.setVisibility(View.VISIBLE);
                        } else {
                            rl_attachment.setVisibility(View.GONE);
                        }
                        if (audioitemvisibleentity.getData().isHomeworkDisplay()) {
                            rl_testpaper.setVisibility(View.VISIBLE);
                        } else {
                            rl_testpaper.setVisibility(View.GONE);
                        }
                        if (audioitemvisibleentity.getData().isQuestionnaireDisplay()) {
                            rl_questionnaire.setVisibility(View.VISIBLE);
                        } else {
                            rl_questionnaire.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Posts a sign-in record for this course and item when the screen opens; the response is
     * ignored.
     */
    private void studyornot() {
        EasyHttp.post("/api/course/createCourseSignIn")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", cwid)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                });
    }

    /**
     * Page size is 20. Page 1 replaces the list, the total and the empty-state image; later pages
     * append. An empty later page or an error steps the page number back, so the next load-more
     * asks for the same page again.
     */
    private void getcomments() {
        EasyHttp.get("api/common/listCommentWithPage")
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("courseWareId", "" + cwid)
                .params("currentPage", "" + commentcurrentPage)
                .params("pageSize", "20")
                .execute(new SimpleCallBack<AudioCommentEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        if (commentcurrentPage > 1) {
                            commentcurrentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(AudioCommentEntity audiocommententity) {
                        if (commentcurrentPage == 1) {
                            // Both the field and the adapter receive the returned list, and the
                            // count badge uses the server total, not the list size.
                            audioCommentlist = audiocommententity.getData().getList();
                            audioCommentOneAdapter.setDatas(audiocommententity.getData().getList());
                            totlecommentnum = audiocommententity.getData().getTotal();
                            if (totlecommentnum > 0) {
                                tv_evaluation_num.setVisibility(View.VISIBLE);
                                if (totlecommentnum > 99) {
                                    tv_evaluation_num.setText("99+");
                                } else {
                                    tv_evaluation_num.setText("" + totlecommentnum);
                                }
                                iv_no_comment.setVisibility(View.GONE);
                            } else {
                                tv_evaluation_num.setVisibility(View.INVISIBLE);
                                iv_no_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (audiocommententity.getData().getList() != null && audiocommententity.getData().getList().size() > 0) {
                                audioCommentlist.addAll(audiocommententity.getData().getList());
                                audioCommentOneAdapter.addDatas(audiocommententity.getData().getList());
                            } else {
                                commentcurrentPage--;
                            }
                        }
                    }
                });
    }

    /**
     * Loads up to 200 replies for one comment in a single page. It writes them into the adapter's
     * item at position, marks that item open and refreshes only that row.
     */
    private void getreplylist(int position,int itemId){
        EasyHttp.get("/api/common/listReplyWithPage")
                .params("fkCommonCommentId",""+itemId)
                .params("currentPage","1")
                .params("pageSize","200")
                .execute(new SimpleCallBack<CommentReplyList>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CommentReplyList commentReplyList) {
                       if (commentReplyList.getData()!=null){
                           audioCommentOneAdapter.getDatas().get(position).setReplyList(commentReplyList.getData().getList());
                           audioCommentOneAdapter.getDatas().get(position).setOpenReply(true);
                           audioCommentOneAdapter.notifyItemChanged(position);
                       }
                    }
                });
    }

    /**
     * Posts a new top-level comment, or a reply when replyId is non-zero. On success it clears the
     * field and reply state, hides the keyboard and reloads page 1 so the new entry appears in
     * server order.
     */
    private void audiocomment(String comment) {
        int fkCommentId = replyId;
        if (fkCommentId == 0)
            fkCommentId = cwid;
        PostRequest request = EasyHttp.post("/api/common/saveCommentOrReply")
                .json("courseId", mCourseDetailEntity.getData().getCourseId())
                .json("courseWareId", cwid)
                .json("detailOld", comment);
        // The parent id is sent only for replies; a top-level post carries only the course, the
        // item and the text.
        if (replyId != 0)
            request.json("fkCommonCommentId", fkCommentId);
        request.execute(new SimpleCallBack<AudioCommentOneEntity>() {
            @Override
            public void onError(ApiException e) {
                // A 404 means the target comment no longer exists, and the user gets a short
                // notice.
                if (e.getCode() == 404)
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(AudioCommentOneEntity audioCommentOneEntity) {
                // Only top-level comments change the total badge; replies leave it alone. A total
                // of 99 becomes 99+ after one more top-level post.
                if (replyId == 0) {
                    totlecommentnum += 1;
                    if (totlecommentnum > 0) {
                        tv_evaluation_num.setVisibility(View.VISIBLE);
                        if (totlecommentnum > 99) {
                            tv_evaluation_num.setText("99+");
                        } else {
                            tv_evaluation_num.setText("" + totlecommentnum);
                        }
                    } else {
                        tv_evaluation_num.setVisibility(View.INVISIBLE);
                    }
                }
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                closeKeybord(et_evaluation, AudioCourseActivity.this);
                commentcurrentPage = 1;
                getcomments();
                iv_no_comment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Deletes a comment or reply by id. On success the local list is edited and pushed to the
     * adapter instead of reloading; the total drops by one only for top-level deletions.
     */
    private void audiodeletecomment(int commentid) {
        PutRequest request = EasyHttp.put("/api/common/deleteCommentByMy");
        request.json("commonCommentId", commentid);
        request.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 404)
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
                Log.i("dev", "response删除评论: " + response);
                dialog_deletecomment.dismiss();
                if (deletelittleposition == -1) {
                    totlecommentnum -= 1;
                    if (totlecommentnum > 0) {
                        tv_evaluation_num.setVisibility(View.VISIBLE);
                        if (totlecommentnum > 99) {
                            tv_evaluation_num.setText("99+");
                        } else {
                            tv_evaluation_num.setText("" + totlecommentnum);
                        }
                        iv_no_comment.setVisibility(View.GONE);
                    } else {
                        tv_evaluation_num.setVisibility(View.INVISIBLE);
                        iv_no_comment.setVisibility(View.VISIBLE);
                    }
                }
                if (deletelittleposition > -1) {
                    audioCommentlist.get(deleteposition).getReplyList().remove(deletelittleposition);
                } else {
                    audioCommentlist.remove(deleteposition);
                }
                // Reset so the next delete targets a top-level comment unless a reply callback
                // sets it again.
                deletelittleposition = -1;
                audioCommentOneAdapter.setDatas(audioCommentlist);
            }
        });
    }

    /**
     * Toggles praise on a comment or reply by its commonCommentId. On success the local state is
     * flipped rather than read back from the server.
     */
    private void praisecomment(int praisecommentposition) {
        PutRequest request = EasyHttp.put("/api/common/updatePraiseCount");
        request.json("commonCommentId", praisecommentposition);
        request.execute(new SimpleCallBack<Object>() {
            // Positions are copied when the request starts, so each callback updates its own item.
            final int praiseoneposition = AudioCourseActivity.this.praiseoneposition;
            final int praisetwoposition = AudioCourseActivity.this.praisetwoposition;

            @Override
            public void onError(ApiException e) {
                AudioCourseActivity.this.praisetwoposition = -1;
                if (e.getCode() == 404)
                    Toast.makeText(AudioCourseActivity.this, "该评论不存在", Toast.LENGTH_SHORT).show();
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
                // With -1, the top-level comment flips isPraise and its count moves one step, so 0
                // with 4 praises becomes 1 with 5. Otherwise the reply flips, and both the reply's
                // count and its parent comment's count move together: an unpraised reply with 2
                // under a comment with 4 becomes 3 and 5.
                if (praisetwoposition == -1) {
                    //直接修改集合的点赞
                    if (audioCommentlist.get(praiseoneposition).getIsPraise() == 0) {
                        audioCommentlist.get(praiseoneposition).setIsPraise(1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                    } else {
                        audioCommentlist.get(praiseoneposition).setIsPraise(0);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                    }
                    audioCommentOneAdapter.setDatas(audioCommentlist);
                } else {
                    //修改集合子条目的点赞
                    if (audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getIsPraise() == 0) {
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(1);
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition)
                                .setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() + 1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() + 1);
                    } else {
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).setIsPraise(0);
                        audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition)
                                .setPraiseCount(audioCommentlist.get(praiseoneposition).getReplyList().get(praisetwoposition).getPraiseCount() - 1);
                        audioCommentlist.get(praiseoneposition).setPraiseCount(audioCommentlist.get(praiseoneposition).getPraiseCount() - 1);
                    }
                    audioCommentOneAdapter.setDatas(audioCommentlist);
                }
                // Cleared so a later top-level praise tap is not mistaken for a reply; onError
                // does the same.
                AudioCourseActivity.this.praisetwoposition = -1;
            }
        });
    }

    /**
     * Fetches every group of the course in one page of up to 999, finds the playing item, builds
     * the playlist groups and children, and opens all groups.
     */
    public void getWaresByCourseId(CourseWareInfoEntity thisCourseDetailEntity) {
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + thisCourseDetailEntity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity courseByIdWaresEntity) {
                        List<CourseByIdWaresEntity.DataBean.ListBean> coursebyidlist = courseByIdWaresEntity.getData().getList();
                        if (coursebyidlist == null) {
                            coursebyidlist = new ArrayList<>();
                        }
                        // Scans all groups for the item whose id matches the one on screen; if
                        // none matches, the indices keep their earlier values.
                        if (coursebyidlist.size() > 0) {
                            for (int i = 0; i < coursebyidlist.size(); i++) {
                                if (coursebyidlist.get(i).getCourseWares() != null && coursebyidlist.get(i).getCourseWares().size() > 0) {
                                    for (int j = 0; j < coursebyidlist.get(i).getCourseWares().size(); j++) {
                                        if (mCourseDetailEntity.getData().getCourseWareId() == coursebyidlist.get(i).getCourseWares().get(j).getCourseWareId()) {
                                            playcoursebigpositon = i;
                                            playcourselittlepositon = j;
                                        }
                                    }
                                }
                            }
                        }
                        List<AudioCourseListAdapter.GroupItem> groupItems = new ArrayList<>();
                        // Counts every child across all groups for the list title, so groups of 3
                        // and 4 items give 7.
                        int num = 0;
                        for (int i = 0; i < coursebyidlist.size(); i++) {
                            AudioCourseListAdapter.GroupItem item = new AudioCourseListAdapter.GroupItem();
                            item.title = coursebyidlist.get(i).getDirectoryName();
                            item.course_numbers = coursebyidlist.get(i).getCourseWareCount() + "";
                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWaresList = coursebyidlist.get(i).getCourseWares();
                            for (int j = 0; courseWaresList != null && j < courseWaresList.size(); j++) {
                                AudioCourseListAdapter.ChildItem child = new AudioCourseListAdapter.ChildItem();
                                child.tv_course_item_title = courseWaresList.get(j).getCourseWareName();
                                child.iv_course_item_content = courseWaresList.get(j).getIntroduce();
                                child.course_item_realname = courseWaresList.get(j).getRealName();
                                child.course_item_cover = courseWaresList.get(j).getCover();
                                child.course_item_photo = courseWaresList.get(j).getHeadPortrait();
                                child.popularityCount = courseWaresList.get(j).getPopularityCount();
                                item.items.add(child);
                                num += 1;
                            }
                            groupItems.add(item);
                        }
                        tv_list_title.setText("播放列表(" + num + ")");
                        // The adapter also keeps the raw groups, so taps and auto-play can look up
                        // item ids by group and child index; it also receives the course's
                        // ordered-study flag.
                        playlistadapter.setData(groupItems, coursebyidlist, courseByIdWaresEntity.getData().getResult().isIsOrderStudy());
                        lv_course_list.setAdapter(playlistadapter);

                        // Taps on the item already playing are ignored; any other tap fetches that
                        // item's details and routes it by type. Both callbacks behave the same
                        // here.
                        playlistadapter.setOnlittleitemClickListener(new AudioCourseListAdapter.OnlittleitemClickListener() {
                            @Override
                            public void onOrderPlayClickListener(int firstposition, int secondposition) {
                                if (playcoursebigpositon != firstposition || playcourselittlepositon != secondposition) {
                                    getCourseWareDetail(playlistadapter.getData().get(firstposition).getCourseWares().get(secondposition).getCourseWareId());
                                }
                            }

                            @Override
                            public void onNoOrderPlayClickListener(int firstposition, int secondposition) {
                                if (playcoursebigpositon != firstposition || playcourselittlepositon != secondposition) {
                                    getCourseWareDetail(playlistadapter.getData().get(firstposition).getCourseWares().get(secondposition).getCourseWareId());
                                }
                            }
                        });
                        // Groups are expanded without animation, after the adapter is set.
                        for (int l = 0; l < coursebyidlist.size(); l++) {
                            lv_course_list.expandGroup(l, false);
                        }
                    }
                });
    }

    /**
     * Fetches full details for an item by id, then hands them to dealCourseWareType; failures are
     * only logged.
     */
    private void getCourseWareDetail(int cwId) {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwId)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        dealCourseWareType(courseWareInfoEntity);
                    }
                });
    }


    /**
     * Types 2, 9, 10 and 11 open their screens directly; types 1, 3, 4, 5 and any other value
     * first check for a pending feedback questionnaire.
     */
    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;

            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, false);
                break;

            case "3":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;

            case "4":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;

            case "5":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;

            case "9":
                AppTools.GoToWdk(this, bundle, false);
                break;

            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, false);
                break;

            case "11":
                DoubleTeacherActivity.startToActivity(this, courseDetailEntity);
                break;

            default:
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
        }
    }


    /**
     * Asks whether a feedback questionnaire applies before opening the item. State 1 with a
     * questionnaire for a different item opens the questionnaire screen, carrying both entities.
     * State 1 for the same item, or any other state, opens the item itself.
     */
    protected void getFeedbackQuestionnaire(CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {
                        LLog.w("response: " + feedbackQuestionnaireEntity);
                        // If item 12 gets state 1 and the questionnaire's item is also 12, item 12
                        // opens; if the questionnaire's item is 8, the questionnaire opens first.
                        if (feedbackQuestionnaireEntity.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == feedbackQuestionnaireEntity.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", feedbackQuestionnaireEntity);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(AudioCourseActivity.this, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    //无作业问卷
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        // Opens the screen for the item's type, passing true as the last argument for most
        // screens. The bundle carries the item under the same key getintentdata reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;

            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, true);
                break;

            case "3":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;

            case "4":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;

            case "5":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;

            case "9":
                AppTools.GoToWdk(this, bundle, false);
                break;

            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, true);
                break;

            case "11":
                DoubleTeacherActivity.startToActivity(this, courseDetailEntity);
                break;

            default:
                // Types not listed fall back to the source file suffix: video suffixes open the
                // video screen, mp3 opens another instance of this audio screen, and anything else
                // opens the document screen. A null suffix becomes an empty string so the switch
                // does not throw.
                switch (courseDetailEntity.getData().getSourceSuffix() == null ? "" : courseDetailEntity.getData().getSourceSuffix()) {
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        AppTools.startForwardActivity(this, Video2CourseActivity.class, bundle, true);
                        break;

                    case "mp3":
                        AppTools.startForwardActivity(this, AudioCourseActivity.class, bundle, true);
                        break;

                    default:
                        AppTools.startForwardActivity(this, DocCourseActivity.class, bundle, true);
                        break;
                }
                break;
        }
    }

    /**
     * Handles every button registered in initview, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                popupAudioTopFunction.PopupAudioTopFunction(iv_function);
                break;
            case R.id.rl_testpaper:
                // The homework, attachment, questionnaire and note screens get only the item id;
                // the answer screen also gets the full item.
                startActivity(new Intent(this, AudioVideo_TestpaperActivity.class)
                        .putExtra("cwId", cwid));
                break;
            case R.id.rl_attachment:
                startActivity(new Intent(this, AudioVideo_AttachmentActivity.class)
                        .putExtra("cwId", cwid));
                break;
            case R.id.rl_questionnaire:
                startActivity(new Intent(this, AudioVideo_QuestionnaireActivity.class)
                        .putExtra("cwId", cwid));
                break;
            case R.id.rl_ques_and_ans:
                Bundle bundle = new Bundle();
                bundle.putInt("cwId", cwid);
                bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                startActivity(new Intent(this, AudioVideo_AnswerActivity.class)
                        .putExtras(bundle));
                break;
            case R.id.rl_note:
                startActivity(new Intent(this, AudioVideo_NotesActivity.class)
                        .putExtra("cwId", cwid));
                break;
            case R.id.rl_works:
                startActivity(new Intent(this, AudioVideo_WorksActivity.class)
                        .putExtra("opusIsNeedDetail",opusIsNeedDetail)
                        .putExtra("opusIsNeedClassify",opusIsNeedClassify)
                        .putExtra("cwId", cwid)
                        .putExtra("courseId", mCourseDetailEntity.getData().getCourseId()));
                break;
            case R.id.ll_list:
                popupPlayList.show(getWindow().getDecorView());
                break;
            // Moves back 15 s, clamped at 0: 40000 ms goes to 25000 and 10000 ms goes to 0. When
            // playing, the player seeks and a report for the span so far is attempted; when
            // paused, only the display changes.
            case R.id.iv_audio_back15:
                if (mp3playingtime > 15000) {
                    LLog.w("1");
                    mp3playingtime -= 15000;
                } else {
                    LLog.w("2");
                    mp3playingtime = 0;
                }
                if (isplaying) {
                    LLog.w("3");
                    mediaPlayer.seekTo(mp3playingtime);
                    mediaPlayer.start();
                    mHandler.removeMessages(528);
                    studyNew();
                } else {
                    LLog.w("4");
                    seekbarjump();
                }
                break;
            case R.id.rl_play_state:
                // If the stored position is within a second of the end, play starts over from 0.
                // Otherwise it resumes at the stored position, which the seek bar or skips may
                // have moved while paused.
                if (!isplaying) {
                    isplaying = true;

                    if (mp3playingtime + 1000 > mp3duration) {
                        mp3playingtime = 0;
                        mediaPlayer.seekTo(0);
                    } else {
                        mediaPlayer.seekTo(mp3playingtime);
                    }
                    mediaPlayer.start();
                    iv_play_state.setImageResource(R.drawable.ic_audio_play_on);
                    iv_audio_hand.startAnimation(animation_hand_on);
                    // Resuming keeps the disc's angle; start() is used when the animator is not
                    // paused.
                    if (mCircleAnimator.isPaused()) {
                        mCircleAnimator.resume();
                    } else {
                        mCircleAnimator.start();
                    }
                    mHandler.removeMessages(528);
                    // Starts a new report span at the current server time and queues the first
                    // report at a random delay of 130 to 220 seconds.
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(528, (long) ((Math.random() * 90 + 130) * 1000));
                } else {
                    media_stopplay();
                }
                break;
            case R.id.iv_audio_foreword15:
                // If fewer than 16 s remain, the position jumps to the end and playback stops:
                // with a duration of 180000 at 170000, 170000 + 16000 = 186000 is over 180000, so
                // the position becomes 180000. Otherwise 15000 is added, and the player seeks only
                // if playing.
                if (mp3playingtime + 16000 > mp3duration) {
                    mp3playingtime = mp3duration;
                    LLog.w("1");
                    seekbarjump();
                    if (isplaying) {
                        LLog.w("2");
                        media_stopplay();
                    }
                    return;
                } else {
                    mp3playingtime += 15000;
                }
                if (isplaying) {
                    LLog.w("3");
                    mediaPlayer.seekTo(mp3playingtime);
                    mediaPlayer.start();
                    mHandler.removeMessages(528);
                    studyNew();
                } else {
                    LLog.w("4");
                    seekbarjump();
                }
                break;
            case R.id.ll_speed:
                popupMediaSpeed.show(getWindow().getDecorView());
                break;
            case R.id.rl_evaluation:
                // Scrolls the page so its top lines up with the bottom edge of the arm image.
                myscrollview.scrollTo(0, iv_audio_hand.getBottom());
                break;
            case R.id.rl_praise:
                // Praise for the whole item; the icon and count change in the success callback.
                praiseCourseWare(cwid);
                break;
            // Tapping the overlay abandons a reply: the keyboard is hidden, the text cleared, and
            // the hint and replyId reset.
            case R.id.rl_empty:
                closeKeybord(et_evaluation, this);
                et_evaluation.setText("");
                et_evaluation.setHint("写评论");
                replyId = 0;
                break;
        }
    }

    /**
     * Tracked position in whole seconds, sent as currentTime in reports.
     */
    public long getCurrentTime() {
        return mp3playingtime / 1000;
    }

    /**
     * Report state. logId is returned by the server with each report and sent back with the next;
     * studyTime is the listening span in seconds; playStart is the position in seconds where the
     * span began; startPlayTimeMillis is the span's start on the server clock, 0 before any play.
     */
    protected int logId = 0;
    protected long studyTime = 0;
    private int playStart = 0;
    protected long startPlayTimeMillis = 0;
    /**
     * Message 528 triggers a periodic progress report. Every path that queues it first removes
     * pending 528 messages, so at most one report is queued at a time.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 528) {
                mHandler.removeMessages(528);
                studyNew();
            }
        }
    };
    /**
     * Playback speed reported to the server; setPlaySpeed changes it only after the report at the
     * old speed has been sent.
     */
    protected double speed_rate = 1.00d;

    /**
     * 上报学习进度
     */
    protected void studyNew() {
        synchronized (this) {
            // studyTime is the server-clock time since the span started, in seconds. If playStart
            // is still 0, it is estimated backwards from the position: at 400 s after 200 s
            // listened at 1.5x, it becomes 100. Spans of 5 s or less are not sent, and another
            // attempt is queued instead.
            studyTime = (int) (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
            if (playStart == 0) {
                playStart = (int) (getplayEnd() - studyTime * speed_rate);
            }
            if (studyTime <= 5) {
                mHandler.removeMessages(528);
                mHandler.sendEmptyMessageDelayed(528, (long) ((Math.random() * 90 + 130) * 1000));
                return;
            }

            // Key values go both in the query string and in the JSON body; client type, screen
            // size and project id go in headers.
            String url = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + studyTime;
            EasyHttp.post("/api/course/studyNew" + url)
                    .json("courseWareId", cwid + "")
                    .json("currentTime", getCurrentTime())
                    .json("logId", logId + "")
                    .json("studyTime", studyTime + "")
                    .json("speed", speed_rate)
                    .json("inLive", false)
                    .json("gmtStart", startPlayTimeMillis / 1000)
                    .json("gmtEnd", getServicetTimeStamp() / 1000)
                    .json("playStart", playStart)
                    .json("playEnd", getplayEnd() + "")
                    .headers("client_type", 3 + "")
                    .headers("resolution", PUtil.getPhoneSize(this))
                    .headers("projectid", "37")
                    .execute(new SimpleCallBack<CheckLoginEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            HttpLog.e("###############　ApiException message: " + e.getMessage());
                            // On failures other than 401, the span is restarted only once it
                            // exceeds 500 s, and a retry is queued 10 to 30 s later. A 401 queues
                            // nothing, so reporting pauses until a play, seek or skip starts it
                            // again.
                            if (e.getCode() != 401) {
                                if (studyTime > 500) {
                                    startPlayTimeMillis = getServicetTimeStamp();
                                }
                                mHandler.removeMessages(528);
                                mHandler.sendEmptyMessageDelayed(528,
                                        (long) ((Math.random() * 20 + 10) * 1000));
                            }
                        }

                        @Override
                        public void onSuccess(CheckLoginEntity checkLoginEntity) {
                            // Success closes the span: the returned log id is kept, a new span
                            // starts now at the current position, and the next report is queued.
                            logId = checkLoginEntity.getData();
                            LLog.w("response:  " + checkLoginEntity.getData());
                            mHandler.removeMessages(528);
                            startPlayTimeMillis = getServicetTimeStamp();
                            playStart = getplayEnd();
                            mHandler.sendEmptyMessageDelayed(528,
                                    (long) ((Math.random() * 90 + 130) * 1000));
                        }
                    });
        }
    }

    /**
     * Device time corrected by the offset taken at startup.
     */
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    /**
     * Same value as getCurrentTime, as an int, used for playStart and playEnd.
     */
    protected int getplayEnd() {
        return mp3playingtime / 1000;
    }

    /**
     * Sends the final report when playback pauses or the screen stops. It does nothing before any
     * play (start time 0) or for spans of 5 s or less, and it queues no further report.
     */
    protected void stopStudyNew() {
        synchronized (this) {
            if (startPlayTimeMillis == 0) {
                return;
            }
            studyTime = (int) ((getServicetTimeStamp() - startPlayTimeMillis) / 1000);
            if (playStart == 0) {
                playStart = (int) (getplayEnd() - studyTime * speed_rate);
            }
            if (studyTime <= 5) {
                return;
            }
            String url = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + studyTime;
            EasyHttp.post("/api/course/studyNew" + url)
                    .json("courseWareId", cwid + "")
                    .json("currentTime", getCurrentTime())
                    .json("logId", logId + "")
                    .json("studyTime", studyTime + "")
                    .json("speed", speed_rate)
                    .json("inLive", false)
                    .json("gmtStart", startPlayTimeMillis / 1000)
                    .json("gmtEnd", getServicetTimeStamp() / 1000)
                    .json("playStart", playStart)
                    .json("playEnd", getplayEnd() + "")
                    .headers("client_type", 3 + "")
                    .headers("resolution", PUtil.getPhoneSize(this))
                    .headers("projectid", "37")
                    .execute(new SimpleCallBack<CheckLoginEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            HttpLog.e("###############　ApiException message: " + e.getMessage());
                        }

                        @Override
                        public void onSuccess(CheckLoginEntity checkLoginEntity) {
                            logId = checkLoginEntity.getData();
                            LLog.w("response:  " + checkLoginEntity.getData());
                            // Only the log id and start position are updated on success; the next
                            // span's start time is set when playback starts again.
                            playStart = getplayEnd();
                        }
                    });

        }
    }

    /**
     * Called only from onPrepared: marks the player as playing, starts it and both animations, and
     * opens a report span.
     */
    private void media_startplay() {
        isplaying = true;
        mediaPlayer.start();
        iv_play_state.setImageResource(R.drawable.ic_audio_play_on);
        iv_audio_hand.startAnimation(animation_hand_on);
        mCircleAnimator.start();

        mHandler.removeMessages(528);
        startPlayTimeMillis = getServicetTimeStamp();
        mHandler.sendEmptyMessageDelayed(528, (long) ((Math.random() * 90 + 130) * 1000));
    }

    /**
     * Shared stop path for the pause tap, the end of the track, the skip to the end, speed changes
     * while paused, and onStop. It cancels the queued report and sends the final one for the span.
     */
    private void media_stopplay() {
        isplaying = false;
        mediaPlayer.pause();
        iv_play_state.setImageResource(R.drawable.ic_audio_play_off);
        iv_audio_hand.startAnimation(animation_hand_off);
        mCircleAnimator.pause();

        mHandler.removeMessages(528);
        stopStudyNew();
    }

    /**
     * Shows the stored position on the clock and seek bar without touching the player, and drops
     * any queued report.
     */
    private void seekbarjump() {
        LLog.w("seek seekbarjump");
        String minute = mp3playingtime / 1000 / 60 < 10 ? "0" + mp3playingtime / 1000 / 60 : "" + mp3playingtime / 1000 / 60;
        String second = mp3playingtime / 1000 % 60 < 10 ? "0" + mp3playingtime / 1000 % 60 : "" + mp3playingtime / 1000 % 60;
        String playingtime = minute + ":" + second;
        tv_play_time.setText(playingtime);
        seekBar_time.setProgress(mp3playingtime);
        mHandler.removeMessages(528);
    }

    /**
     * PlaybackParams needs API 23; older versions only show a toast. When paused, media_stopplay
     * runs again so the screen and reports stay paused after the change. When playing, the span so
     * far is reported at the old speed before speed_rate changes, so each report uses the speed it
     * was played at.
     */
    private void setPlaySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
            if (!isplaying) {
                media_stopplay();
                speed_rate = speed;
            } else {
                mHandler.removeMessages(528);
                studyNew();
                LLog.w("获取视频倍速:  " + speed);
                speed_rate = speed;
            }
        } else {
            Toast.makeText(this, "当前系统版本无法支持倍速", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collect and cancel-collect flip the flag and icon only on success and confirm with a toast;
     * errors are only logged.
     */
    private void cancelCollectCourseWare(int cwid) {
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        iscollected = false;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                        Toast.makeText(AudioCourseActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void collectCourseWare(int cwid) {
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        iscollected = true;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                        Toast.makeText(AudioCourseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Praise toggles on the server; on success the local flag flips and the count moves by one.
     * The badge here shows the raw count, without the 99+ cap used in initview, and hides at 0.
     */
    private void praiseCourseWare(int cwid) {
        EasyHttp.get("api/course/praiseCourseWare")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        isparised = !isparised;
                        if (isparised) {
                            parisenum += 1;
                            iv_praise.setImageResource(R.drawable.ic_audio_praise_yes);
                        } else {
                            parisenum -= 1;
                            iv_praise.setImageResource(R.drawable.ic_audio_praise);
                        }
                        tv_praise_num.setText("" + parisenum);
                        if (parisenum == 0) {
                            tv_praise_num.setVisibility(View.INVISIBLE);
                        } else {
                            tv_praise_num.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showShare() {
    }

    /**
     * Makes the field focusable, focuses it, and asks the input method to show the keyboard.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {

        mEditText.setFocusable(true);

        mEditText.setFocusableInTouchMode(true);

        mEditText.requestFocus();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 关闭软键盘
     */

    public static void closeKeybord(EditText mEditText, Context mContext) {

        // Hides the keyboard using the field's window token, with no flags.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

    /**
     * Leaving the foreground pauses playback and sends the final report.
     */
    @Override
    protected void onStop() {
        super.onStop();
        media_stopplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the animator and clears both handlers so no tick or report fires after destruction. It
     * then cancels the timer, and finally stops and releases the player.
     */
    @Override
    protected void onDestroy() {
        mCircleAnimator.cancel();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();       //清除定时器中所有的任务
            mTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
