/*
 * Copies views from the inflated cover layout into the @BindView fields of PlayStatus2Cover, and
 * clears them again. The constructor looks up each id in source and casts it to the field's type.
 * unbind sets every field and the stored target to null, so the cover no longer holds references
 * into that view tree.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class PlayStatus2Cover_ViewBinding<T extends PlayStatus2Cover> implements Unbinder {
	/**
	 * Non-null from construction until unbind; null afterwards marks the binding as cleared.
	 */
	protected T target;

	@UiThread
	public PlayStatus2Cover_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent from source or the view is not of
		// the given class; the quoted field name goes into that error message.
		target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
		target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
		// 底部倒计时提示
		target.ll_bottom_tip_container_msg = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container_msg,
				"field 'll_bottom_tip_container_msg'", LinearLayout.class);
		// 标题
		target.tv_tip_title = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tv_tip_title'",
				TextView.class);
		// 天
		target.ll_tip_day_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_day_container,
				"field 'll_tip_day_container'", LinearLayout.class);
		// 天
		target.tv_tip_day_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_day_container,
				"field 'tv_tip_day_container'", TextView.class);
		// 小时
		target.ll_tip_time_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_time_container,
				"field 'll_tip_time_container'", LinearLayout.class);
		// 小时
		target.tv_tip_time_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_time_container,
				"field 'tv_tip_time_container'", TextView.class);
		// 分钟
		target.ll_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_branch_container,
				"field 'll_tip_branch_container'", LinearLayout.class);
		// 分钟
		target.tv_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_branch_container,
				"field 'tv_tip_branch_container'", TextView.class);
		// 秒
		target.ll_tip_second_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_second_container,
				"field 'll_tip_second_container'", LinearLayout.class);
		// 秒
		target.tv_tip_second_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_second_container,
				"field 'tv_tip_second_container'", TextView.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeated unbind fails here because the first call set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Once these fields are null, any later use of them inside the cover throws
		// NullPointerException.
		target.mInfo = null;
		target.mRetry = null;
		target.ll_bottom_tip_container_msg = null;
		target.tv_tip_title = null;
		target.ll_tip_day_container = null;
		target.tv_tip_day_container = null;
		target.ll_tip_time_container = null;
		target.tv_tip_time_container = null;
		target.ll_tip_branch_container = null;
		target.tv_tip_branch_container = null;
		target.ll_tip_second_container = null;
		target.tv_tip_second_container = null;

		this.target = null;
	}
}
