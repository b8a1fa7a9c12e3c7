package zaldarel.chrome.ui;

import android.content.Context;

import cn.xx.browser.R;

/**
 * 试卷: the test papers (homework) of a course ware, opened in LiveDialogExamsActivity on a tap.
 */
public class VideoCourseExamPopupWindow extends VideoCoursePopup {

    private final TestpaperList testpaperList;

    public VideoCourseExamPopupWindow(Context context) {
        super(context, R.layout.popup_exam_course_video);
        testpaperList = new TestpaperList(mContext, popupView.findViewById(R.id.list_view), popupView.findViewById(R.id.iv_no_content));
    }

    public void setCwId(int cwId) {
        testpaperList.load(cwId);
    }
}
