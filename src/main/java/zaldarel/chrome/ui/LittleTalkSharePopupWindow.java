/*
 * Shows the share layout as a focusable popup that can be dismissed by a touch outside it, and
 * reports a tap on its LL_share view to an optional listener. The constructor inflates and binds
 * the layout; the binding routes the click into onViewClicked, which forwards it to whatever
 * listener setOnClickListener last stored.
 */
package zaldarel.chrome.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

public class LittleTalkSharePopupWindow extends PopupWindow {
     @BindView(R.id.LL_share)
     RelativeLayout mLLShare;
     private View mView;
     Context mContext;
     public LittleTalkSharePopupWindow(Context context) {
          super(context);
          // Must be assigned before initView, which inflates with this context.
          this.mContext = context;
          initView();
     }

     /**
      * May stay null; the click handler checks for that.
      */
     OnClickListener mOnClickListener;

     public void setOnClickListener(OnClickListener OnClickListener) {
          mOnClickListener = OnClickListener;
     }

     private void initView() {
          // With no root, the layout's top-level layout_ attributes are not applied.
          mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_share, null, false);
          this.setContentView(mView);
          // Binding after inflation fills mLLShare and attaches the click listener to it.
          ButterKnife.bind(this, mView);
          // Color 0 is fully transparent, so only the inflated layout shows.
          this.setBackgroundDrawable(new ColorDrawable(0));
          this.setFocusable(true);
          this.setOutsideTouchable(true);
     }

     @OnClick(R.id.LL_share)
     public void onViewClicked() {
          if (null != mOnClickListener) {
               mOnClickListener.OnClick();
          }
     }

     public interface OnClickListener {
          void OnClick();
     }
}
