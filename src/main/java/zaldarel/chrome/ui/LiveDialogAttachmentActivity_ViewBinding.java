/*
 * Connects the attachment dialog's view fields to its layout and disconnects them again. The
 * constructor looks up each view by id under the given source view and writes it into the matching
 * field of target. unbind writes null into the same fields and drops target. The two are meant to
 * be called in that order, once each.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

/**
 * The bound on T lets one binding serve LiveDialogAttachmentActivity and any subclass of it.
 */
public class LiveDialogAttachmentActivity_ViewBinding<T extends LiveDialogAttachmentActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * Runs on the UI thread after the layout holding all these ids is in place under source. Each
   * lookup throws when the id is absent or the view is not of the stated class, and the quoted
   * description names the field in that message.
   */
  @UiThread
  public LiveDialogAttachmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView_attachment = Utils.findRequiredViewAsType(source, R.id.listView_attachment, "field 'listView_attachment'", ListView.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.doc_container = Utils.findRequiredViewAsType(source, R.id.doc_container, "field 'doc_container'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Here and below, the class passed is what the view must be, whatever the field prefix
    // suggests: iv_music must be a FrameLayout, btn_attach_switch a TextView and ll_top_contianer
    // a RelativeLayout.
    target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", FrameLayout.class);
    target.fl_child_container = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'fl_child_container'", FrameLayout.class);
    target.ps_attach_loadding = Utils.findRequiredViewAsType(source, R.id.ps_attach_loadding, "field 'ps_attach_loadding'", ProgressBar.class);
    target.iv_document_type = Utils.findRequiredViewAsType(source, R.id.iv_document_type, "field 'iv_document_type'", ImageView.class);
    target.bt_document_download = Utils.findRequiredViewAsType(source, R.id.bt_document_download, "field 'bt_document_download'", Button.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    target.btn_attach_switch = Utils.findRequiredViewAsType(source, R.id.btn_attach_switch, "field 'btn_attach_switch'", TextView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.tv_num_left_page = Utils.findRequiredViewAsType(source, R.id.tv_num_left_page, "field 'tv_num_left_page'", TextView.class);
    target.tv_num_left = Utils.findRequiredViewAsType(source, R.id.tv_num_left, "field 'tv_num_left'", TextView.class);
    target.tv_num_right = Utils.findRequiredViewAsType(source, R.id.tv_num_right, "field 'tv_num_right'", TextView.class);
    target.tv_num_right_page = Utils.findRequiredViewAsType(source, R.id.tv_num_right_page, "field 'tv_num_right_page'", TextView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    target.ll_attach_container = Utils.findRequiredViewAsType(source, R.id.ll_attach_container, "field 'll_attach_container'", FrameLayout.class);
    target.doc_img_contianer = Utils.findRequiredViewAsType(source, R.id.doc_img_contianer, "field 'doc_img_contianer'", ImageView.class);
    target.ll_num_container = Utils.findRequiredViewAsType(source, R.id.ll_num_container, "field 'll_num_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the activity holds no view after
    // unbinding.
    target.listView_attachment = null;
    target.iv_pictures = null;
    target.ll_cant_look_container = null;
    target.iv_no_content = null;
    target.multi_media_container = null;
    target.doc_container = null;
    target.title = null;
    target.iv_music = null;
    target.fl_child_container = null;
    target.ps_attach_loadding = null;
    target.iv_document_type = null;
    target.bt_document_download = null;
    target.tv_document_name = null;
    target.btn_attach_switch = null;
    target.iv_attachment_rec_back = null;
    target.tv_num_left_page = null;
    target.tv_num_left = null;
    target.tv_num_right = null;
    target.tv_num_right_page = null;
    target.ll_top_contianer = null;
    target.ll_attach_container = null;
    target.doc_img_contianer = null;
    target.ll_num_container = null;

    // Dropping target last makes the check above fail on any later call.
    this.target = null;
  }
}
