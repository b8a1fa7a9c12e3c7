/*
 * Wires a LittleTalkNewActivity to its inflated layout. The constructor looks up each required
 * view under source by resource id, casts it to the field's declared type and stores it on the
 * target; for eight of those views it also installs a debounced click listener that passes the
 * clicked view to target.onViewClicked. Each clickable view is also kept in a private field here
 * so unbind can detach its listener later. Construction must run on the UI thread, and unbind may
 * run only once: it clears every target field, every listener and the target, and a second call
 * finds target null and throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.androidkun.xtablayout.XTabLayout;

import zaldarel.chrome.widget.FlowLayout2;

/**
 * T is the concrete activity type, so the bound fields and onViewClicked are reached on the class
 * actually passed in; those fields cannot be private, or the direct assignments below would not
 * compile.
 */
public class LittleTalkNewActivity_ViewBinding<T extends LittleTalkNewActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  protected T target;

  /**
   * Each of these eight view fields keeps one clickable view only so that unbind can remove its
   * click listener.
   */
  private View view2131428327;

  private View view2131428328;

  private View view2131427359;

  private View view2131427358;

  private View view2131427348;

  private View view2131427350;

  private View view2131427357;

  private View view2131427364;

  /**
   * Touches views and sets listeners, so it must run on the main thread. A missing id or a view of
   * the wrong type makes the lookup throw IllegalStateException carrying the quoted field
   * description, so a layout without, say, Img_chat fails here at bind time rather than later with
   * a null field.
   */
  @UiThread
  public LittleTalkNewActivity_ViewBinding(final T target, View source) {
    // Stored first so unbind can reach it; the listeners below capture the final parameter target,
    // not this field.
    this.target = target;

    View view;
    // Clickable views are first found as a plain View, so one reference can be cast into the
    // target field and also kept in this binder for listener cleanup.
    view = Utils.findRequiredView(source, R.id.lefttitle_back, "field 'mLefttitleBack' and method 'onViewClicked'");
    target.mLefttitleBack = Utils.castView(view, R.id.lefttitle_back, "field 'mLefttitleBack'", ImageView.class);
    view2131428327 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All eight
    // handlers call the same onViewClicked with the clicked view, so that method has to tell the
    // buttons apart, for example by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.mLefttitleTitle = Utils.findRequiredViewAsType(source, R.id.lefttitle_title, "field 'mLefttitleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lefttitle_function, "field 'mLefttitleFunction' and method 'onViewClicked'");
    target.mLefttitleFunction = Utils.castView(view, R.id.lefttitle_function, "field 'mLefttitleFunction'", ImageView.class);
    view2131428328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.LL_title, "field 'mLLTitle'", RelativeLayout.class);
    target.mFlNoCamera = Utils.findRequiredViewAsType(source, R.id.fl_no_camera, "field 'mFlNoCamera'", FrameLayout.class);
    target.mFlRemoteVideoRender = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_render, "field 'mFlRemoteVideoRender'", FrameLayout.class);
    target.mIvVolumeMic = Utils.findRequiredViewAsType(source, R.id.iv_volume_mic, "field 'mIvVolumeMic'", ImageView.class);
    target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.Fl_audio, "field 'mFlAudio'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.Img_teacherLarge, "field 'mImgTeacherLarge' and method 'onViewClicked'");
    target.mImgTeacherLarge = Utils.castView(view, R.id.Img_teacherLarge, "field 'mImgTeacherLarge'", ImageView.class);
    view2131427359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlTalkSmallCameraContaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_small_camera_contaier, "field 'mFlTalkSmallCameraContaier'", FrameLayout.class);
    // FlowLayout2 is an app widget; the cast fails at bind time if the layout puts a different
    // class at this id.
    target.mLlTalkVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_talk_video_container, "field 'mLlTalkVideoContainer'", FlowLayout2.class);
    view = Utils.findRequiredView(source, R.id.Img_switch, "field 'mImgSwitch' and method 'onViewClicked'");
    target.mImgSwitch = Utils.castView(view, R.id.Img_switch, "field 'mImgSwitch'", ImageView.class);
    view2131427358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_beauty, "field 'mImgBeauty' and method 'onViewClicked'");
    target.mImgBeauty = Utils.castView(view, R.id.Img_beauty, "field 'mImgBeauty'", ImageView.class);
    view2131427348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_chat, "field 'mImgChat' and method 'onViewClicked'");
    target.mImgChat = Utils.castView(view, R.id.Img_chat, "field 'mImgChat'", ImageView.class);
    view2131427350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgCloseMic = Utils.findRequiredViewAsType(source, R.id.Img_closeMic, "field 'mImgCloseMic'", ImageView.class);
    target.mTvTeacherNeme = Utils.findRequiredViewAsType(source, R.id.Tv_teacherNeme, "field 'mTvTeacherNeme'", TextView.class);
    target.mFlNoCameraLarge = Utils.findRequiredViewAsType(source, R.id.fl_no_cameraLarge, "field 'mFlNoCameraLarge'", FrameLayout.class);
    target.mFlRemoteVideoRenderLarge = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_renderLarge, "field 'mFlRemoteVideoRenderLarge'", FrameLayout.class);
    target.mIvVolumeMicLarge = Utils.findRequiredViewAsType(source, R.id.iv_volume_micLarge, "field 'mIvVolumeMicLarge'", ImageView.class);
    target.mFlAudioLarge = Utils.findRequiredViewAsType(source, R.id.Fl_audioLarge, "field 'mFlAudioLarge'", FrameLayout.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.Img_close, "field 'mImgClose'", ImageView.class);
    target.mTvLiveTalkName = Utils.findRequiredViewAsType(source, R.id.tv_live_talk_name, "field 'mTvLiveTalkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Img_small, "field 'mImgSmall' and method 'onViewClicked'");
    target.mImgSmall = Utils.castView(view, R.id.Img_small, "field 'mImgSmall'", ImageView.class);
    view2131427357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlLarge = Utils.findRequiredViewAsType(source, R.id.Fl_Large, "field 'mFlLarge'", FrameLayout.class);
    target.mLLNoXiaoBan = Utils.findRequiredViewAsType(source, R.id.LL_noXiaoBan, "field 'mLLNoXiaoBan'", LinearLayout.class);
    // Bound as a bare View with no cast, so any view type at this id is accepted.
    target.mViewNewMsg = Utils.findRequiredView(source, R.id.View_newMsg, "field 'mViewNewMsg'");
    target.mTabLittle = Utils.findRequiredViewAsType(source, R.id.Tab_little, "field 'mTabLittle'", XTabLayout.class);
    target.mRvLittleChat = Utils.findRequiredViewAsType(source, R.id.Rv_littleChat, "field 'mRvLittleChat'", RecyclerView.class);
    target.mRvLittleStudent = Utils.findRequiredViewAsType(source, R.id.Rv_littleStudent, "field 'mRvLittleStudent'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.Et_content, "field 'mEtContent'", EditText.class);
    target.mLLEdit = Utils.findRequiredViewAsType(source, R.id.LL_edit, "field 'mLLEdit'", LinearLayout.class);
    // The content container is the last of the eight views that get a click listener.
    view = Utils.findRequiredView(source, R.id.LL_content, "field 'mLLContent' and method 'onViewClicked'");
    target.mLLContent = Utils.castView(view, R.id.LL_content, "field 'mLLContent'", LinearLayout.class);
    view2131427364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to views of the old layout.
    target.mLefttitleBack = null;
    target.mLefttitleTitle = null;
    target.mLefttitleFunction = null;
    target.mLLTitle = null;
    target.mFlNoCamera = null;
    target.mFlRemoteVideoRender = null;
    target.mIvVolumeMic = null;
    target.mFlAudio = null;
    target.mImgTeacherLarge = null;
    target.mFlTalkSmallCameraContaier = null;
    target.mLlTalkVideoContainer = null;
    target.mImgSwitch = null;
    target.mImgBeauty = null;
    target.mImgChat = null;
    target.mImgCloseMic = null;
    target.mTvTeacherNeme = null;
    target.mFlNoCameraLarge = null;
    target.mFlRemoteVideoRenderLarge = null;
    target.mIvVolumeMicLarge = null;
    target.mFlAudioLarge = null;
    target.mImgClose = null;
    target.mTvLiveTalkName = null;
    target.mImgSmall = null;
    target.mFlLarge = null;
    target.mLLNoXiaoBan = null;
    target.mViewNewMsg = null;
    target.mTabLittle = null;
    target.mRvLittleChat = null;
    target.mRvLittleStudent = null;
    target.mEtContent = null;
    target.mLLEdit = null;
    target.mLLContent = null;

    // Each anonymous listener holds the activity, so removing it breaks the view-to-activity link.
    // The saved fields are all set here, because construction either assigns all eight or throws
    // before returning.
    view2131428327.setOnClickListener(null);
    view2131428327 = null;
    view2131428328.setOnClickListener(null);
    view2131428328 = null;
    view2131427359.setOnClickListener(null);
    view2131427359 = null;
    view2131427358.setOnClickListener(null);
    view2131427358 = null;
    view2131427348.setOnClickListener(null);
    view2131427348 = null;
    view2131427350.setOnClickListener(null);
    view2131427350 = null;
    view2131427357.setOnClickListener(null);
    view2131427357 = null;
    view2131427364.setOnClickListener(null);
    view2131427364 = null;

    // Cleared last; the null check at the top uses it to reject a repeated unbind.
    this.target = null;
  }
}
