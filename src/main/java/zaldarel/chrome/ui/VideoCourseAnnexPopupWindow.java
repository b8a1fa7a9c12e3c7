/*
 * Shows a full-screen popup that lists the attachments of one courseware item. The constructor
 * inflates the layout, and the close button dismisses the popup. setCwId stores the id and
 * requests the attachment list, which either fills the ListView through CommomSourceAdapter or
 * shows an empty-content image. showAtLocation dims the host window to alpha 0.5, and the dismiss
 * listener restores alpha 1. Tapping an item opens LiveDialogAttachmentActivity with that item.
 * The context must be an Activity, because the dimming and the item launch cast it to one.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import zaldarel.chrome.adapter.CommomSourceAdapter;
import zaldarel.chrome.entity.CourseWareAttachListEntity;
import zaldarel.chrome.utils.AppTools;

public class VideoCourseAnnexPopupWindow {

    private PopupWindow popupWindow;
    private ListView listView;
    private Context mContext;
    private LayoutInflater inflater;
    private CommomSourceAdapter adapter;
    private int cwId;
    private View closeIv;
    private ImageView iv_no_content;

    /**
     * Each call sends a new request, and the list is replaced when the response succeeds.
     */
    public void setCwId(int cwId) {
        this.cwId = cwId;
        getWareAttachList();
    }

    public VideoCourseAnnexPopupWindow(Context context) {
        super();
        this.init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_annex_course_video, null);

        // Both dimensions start at MATCH_PARENT. showAtLocation and setPopupWindowHeight can later
        // shrink the height.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Every way of closing the popup, including outside touches and the close button, runs
        // this listener, which restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });


        this.initView(popupView);
    }

    /**
     * 初始化界面
     *
     * @param rootView
     */
    private void initView(View rootView) {
        closeIv = rootView.findViewById(R.id.close);
        listView = rootView.findViewById(R.id.list_view);
        iv_no_content = rootView.findViewById(R.id.iv_no_content);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 显示PopupWindow
     *
     * @param view
     * @param x
     * @param y
     */
    public void showAsDropDown(View view, int x, int y) {
        popupWindow.showAsDropDown(view, x, y);
    }

    public void showAtLocation(View view, int gravity, int x, int y) {

        // The animation style is set before showing, so it applies to this showing.
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        // Below API 24, the popup is shown as a drop-down under the anchor. From API 24, its
        // height is set to the space between the anchor's visible bottom and the screen bottom,
        // and it is pinned to the bottom. For example, a 1920 px screen with the anchor bottom at
        // 720 gives a height of 1200.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(view, x, y);
        } else {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);

            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;


            popupWindow.setHeight(height);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        }
        // The host is dimmed whichever branch showed the popup.
        setBackgroundAlpha(0.5f);

    }


    /**
     * The alpha applies to the whole host activity window, not just the popup. 0.5 is used while
     * the popup shows and 1 after dismissal.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setPopupWindowHeight(int height) {
        popupWindow.setHeight(height);
    }


    /**
     * 获取附件列表
     */
    private void getWareAttachList() {
        //附件
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", cwId + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {

                        iv_no_content.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSuccess(CourseWareAttachListEntity response) {
                        // An empty list, or a missing context, shows the empty image and hides the
                        // list.
                        if (response.getData().size() == 0 || mContext == null) {
                            iv_no_content.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        iv_no_content.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter = new CommomSourceAdapter(mContext, response.getData());
                        listView.setAdapter(adapter);
                        // The click listener keeps this same response, so tapped positions index
                        // into the list the adapter is showing.
                        listView.setOnItemClickListener(new ItemClickListener(response));
                    }
                });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The popup is dismissed only while showing, and dismissal also triggers the opacity restore.
     */
    public void ClosePopup() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The stored response is used to find the tapped attachment. Lookup or launch errors are
     * caught and printed, so the popup stays open.
     */
    private class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        private final CourseWareAttachListEntity listEntity;

        private ItemClickListener(CourseWareAttachListEntity listEntity) {
            this.listEntity = listEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listEntity == null)
                return;
            try {
                CourseWareAttachListEntity.DataBean attachEntity = listEntity.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("attachEntity", attachEntity);
                AppTools.startForwardActivity((Activity) mContext, LiveDialogAttachmentActivity.class, bundle, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
