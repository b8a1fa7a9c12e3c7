package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import zaldarel.chrome.adapter.LiveListUserHomeWorkAdapter;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.utils.AppTools;

/**
 * 试卷: the test papers (homework) of a course ware, opened in LiveDialogExamsActivity on a tap.
 */
public class VideoCourseExamPopupWindow {

    private PopupWindow popupWindow;
    private ListView listView;
    private Context mContext;
    private int cwId;
    private ImageView iv_no_content;

    public VideoCourseExamPopupWindow(Context context) {
        this.mContext = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_exam_course_video, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        listView = popupView.findViewById(R.id.list_view);
        iv_no_content = popupView.findViewById(R.id.iv_no_content);
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void setCwId(int cwId) {
        this.cwId = cwId;
        getTestpaperList();
    }

    public void showAtLocation(View view, int gravity, int x, int y) {
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(view, x, y);
        } else {
            // Covers the screen below the given view.
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            popupWindow.setHeight(view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + visibleFrame.top);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setPopupWindowHeight(int height) {
        popupWindow.setHeight(height);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void ClosePopup() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getTestpaperList() {
        EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", "" + cwId)
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        iv_no_content.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        final ListUserHomeworkListEntity.DataBean data = response.getData();
                        if (data == null || data.getList() == null || data.getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        iv_no_content.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        LiveListUserHomeWorkAdapter adapter = new LiveListUserHomeWorkAdapter((Activity) mContext);
                        adapter.setData(data);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String url = LiveDialogExamsActivity.examUrl(mContext, data.getList().get(position));
                                if (TextUtils.isEmpty(url)) return;
                                Bundle bundle = new Bundle();
                                bundle.putString("urlStr", url);
                                AppTools.startForwardActivity(mContext, LiveDialogExamsActivity.class, bundle, false);
                            }
                        });
                    }
                });
    }
}
