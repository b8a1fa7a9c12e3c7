package zaldarel.chrome.ui;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.xx.browser.R;
import java.util.ArrayList;
import java.util.List;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.piemodel.Answer;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;
import zaldarel.chrome.widget.piechart.ArcView;
import zaldarel.chrome.widget.piechart.PieChartView;

public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    /**
     * displayLayout reads this to choose between the landscape and portrait result containers.
     */
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;

    @BindView(R.id.fl_child_container) LinearLayout flChildContainer;
    @BindView(R.id.ll_bottom_tip_container_msg) LinearLayout ll_bottom_tip_container_msg;
    @BindView(R.id.ll_tip_day_container) LinearLayout ll_tip_day_container;
    @BindView(R.id.ll_tip_time_container) LinearLayout ll_tip_time_container;
    @BindView(R.id.ll_tip_branch_container) LinearLayout ll_tip_branch_container;
    @BindView(R.id.ll_tip_second_container) LinearLayout ll_tip_second_container;
    @BindView(R.id.tv_tip_title) TextView tv_tip_title;
    @BindView(R.id.tv_tip_day_container) TextView tv_tip_day_container;
    @BindView(R.id.tv_tip_time_container) TextView tv_tip_time_container;
    @BindView(R.id.tv_tip_branch_container) TextView tv_tip_branch_container;
    @BindView(R.id.tv_tip_second_container) TextView tv_tip_second_container;
    @BindView(R.id.tv_retry) TextView mRetry;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.ll_answer_single) LinearLayout ll_answer_single;//单选题
    @BindView(R.id.ll_hor_mulans_containers) LinearLayout ll_hor_mulans_containers;//多选容器横屏
    @BindView(R.id.ll_hor_mulans_container) LinearLayout ll_hor_mulans_container;//横屏多选题
    @BindView(R.id.ll_hor_mulans_null) LinearLayout ll_hor_mulans_null;
    @BindView(R.id.ll_vertical_mulans_containers) LinearLayout ll_vertical_mulans_containers;//多选容器竖屏
    @BindView(R.id.ll_vertical_mulans_container) LinearLayout ll_vertical_mulans_container;//竖屏多选题
    @BindView(R.id.ll_vertical_mulans_null) LinearLayout ll_vertical_mulans_null;
    @BindView(R.id.ll_ver_mulans_null_right) LinearLayout ll_ver_mulans_null_right;
    @BindView(R.id.ll_ver_mulans_null) LinearLayout ll_ver_mulans_null;
    @BindView(R.id.pie_chart_container) LinearLayout pie_chart_container;//饼图
    @BindView(R.id.lly_test) LinearLayout lly_test;

    private ArrayList<LinearLayout> linearLayoutlist2;
    private ArrayList<TextView> textlist2;
    /**
     * These lists are static, so they are shared by every instance of this activity and outlive
     * it. The "add" branch of displayLayout clears both.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    private static final String []strs={"A","B","C","D","E","F","G"};
    private LayoutInflater xInflater;
    private AnswerSheetInfoEntity answersheetinfoEntity;
    private ArcView pie_chart;
    private View layout_answer_option, layout_answer_mul_item, layout_answer_mul, layout_answer_single;

    public class OnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The speed popup manager is created once and reused. The listener is registered again
            // on every click.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,recordingController,recordingController.mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    private void displayLayout(){
        // "add" starts a new question: prior answers are dropped and option rows rebuilt. "stop"
        // hides the options and shows the results. Any other dtype changes nothing.
        if(answersheetinfoEntity.getDtype().equals("add")){
            the_answer_list.clear();
            the_answer_list_copy.clear();
            initViewans();
            setTitle(answersheetinfoEntity);
            this.ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
        }else if(answersheetinfoEntity.getDtype().equals("stop")){
            this.flChildContainer.setVisibility(View.GONE);
            // choicearr is read only by the "stop" branch. It is passed on to setChoiceLayout for
            // multi-choice questions, while the single-choice pie chart reads it only when someone
            // answered.
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            if(answersheetinfoEntity.getChoicetype() == 0){
                this.pie_chart_container.removeAllViews();
                LinearLayout pie_chart_layout = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                this.pie_chart = pie_chart_layout.findViewById(R.id.pie_chart);
                this.pie_chart_container.addView(pie_chart_layout);
                List<PieChartView.PieItemBean> datas = new ArrayList<>();

                int returnCout = 0;
                boolean isNullAnswer = false;
                // With no answers, every option gets weight 1 so the chart draws equal slices.
                // isNullAnswer is passed along so the adapter can tell this case apart from real
                // data.
                if(answersheetinfoEntity.getAnswercount() == 0){//无人作答
                    isNullAnswer = true;
                    for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
                        datas.add(new PieChartView.PieItemBean("选项"+strs[i]+":0人", 1f));
                    }
                    returnCout = answersheetinfoEntity.getChoicecount();
                }else{
                    for (int i = 0; i < choicearr.size(); i++) {
                        // The rate is truncated to an int for the slice weight, e.g. 33.7 becomes
                        // 33. strs has 7 entries, so at most 7 options can be labelled.
                        datas.add(new PieChartView.PieItemBean("选项"+strs[i]+":"+choicearr.get(i).getCount()+"人",(int)choicearr.get(i).getChoicerate()));
                    }
                    returnCout = choicearr.size();
                }
                ArcView.ArcViewAdapter<PieChartView.PieItemBean> pieItemBeanArcViewAdapter = pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {
                    @Override
                    public double getValue(PieChartView.PieItemBean data) {
                        return data.getItemValue();
                    }

                    @Override
                    public String getText(PieChartView.PieItemBean data) {
                        return data.getItemType();
                    }
                };
                pieItemBeanArcViewAdapter.setData(datas, isNullAnswer);
                // The maximum is the number of slices actually added, which is the option count or
                // the choicearr size depending on the branch above.
                pie_chart.setMaxNum(returnCout);
                this.ll_answer_single.setVisibility(View.VISIBLE);
                this.ll_ver_mulans_null.removeAllViews();
                this.ll_ver_mulans_null_right.removeAllViews();
                // In landscape a single-choice result uses the single layout on the right. In
                // portrait it reuses the multi-choice summary layout. Both holders are emptied
                // first so an orientation change leaves no stale result behind.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setSingleAnswers();
                    this.ll_ver_mulans_null_right.removeAllViews();
                    this.ll_ver_mulans_null_right.addView(layout_answer_single);
                } else {
                    setMulAnswers();
                    this.ll_ver_mulans_null.removeAllViews();
                    this.ll_ver_mulans_null.addView(layout_answer_mul);
                }
            }else{//多选
                setMulAnswers();
                this.ll_answer_single.setVisibility(View.GONE);
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    this.ll_vertical_mulans_containers.setVisibility(View.GONE);
                    this.ll_hor_mulans_containers.setVisibility(View.VISIBLE);
                    this.ll_hor_mulans_container.removeAllViews();
                    setChoiceLayout(ll_hor_mulans_container,choicearr);
                    this.ll_hor_mulans_null.removeAllViews();
                    this.ll_hor_mulans_null.addView(layout_answer_mul);
                }else{
                    this.ll_hor_mulans_containers.setVisibility(View.GONE);
                    this.ll_vertical_mulans_containers.setVisibility(View.VISIBLE);
                    this.ll_vertical_mulans_container.removeAllViews();
                    setChoiceLayout(ll_vertical_mulans_container,choicearr);
                    this.ll_vertical_mulans_null.removeAllViews();
                    this.ll_vertical_mulans_null.addView(layout_answer_mul);
                }
            }
        }
    }

    private void setTitle(AnswerSheetInfoEntity entity){
        // "stop" gets the result title regardless of choice type. For "add", choicetype 0 means
        // single choice and anything else means multiple choice.
        if(entity.getDtype().equals("stop")){
            title.setText("公布答案");
        }else if(entity.getDtype().equals("add")){
            if(entity.getChoicetype() == 0){
                title.setText("单选题");
            }else{
                title.setText("多选题");
            }
        }
    }

    private void initViewans() {
        this.lly_test.removeAllViews();
        this.textlist2 = new ArrayList<>();
        this.linearLayoutlist2 = new ArrayList<>();
        this.textlist2.clear();
        the_answer_list.clear();
        this.lly_test.removeAllViews();
        this.linearLayoutlist2.clear();
        // Positions start at 1. The click listener receives this 1-based index, and
        // the_answer_list, textlist2 and linearLayoutlist2 stay parallel at index i - 1. Only 1 to
        // 7 get a letter; higher counts leave the default text.
        for (int i = 1; i <= answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView tv_menu = layout_answer_option.findViewById(R.id.tv_menu);
            switch (i) {
                case 1:
                    tv_menu.setText("A");
                    break;
                case 2:
                    tv_menu.setText("B");
                    break;
                case 3:
                    tv_menu.setText("C");
                    break;
                case 4:
                    tv_menu.setText("D");
                    break;
                case 5:
                    tv_menu.setText("E");
                    break;
                case 6:
                    tv_menu.setText("F");
                    break;
                case 7:
                    tv_menu.setText("G");
                    break;
            }
            LinearLayout lly_answer_size = (LinearLayout) layout_answer_option.findViewById(R.id.lly_answer_size);
            Answer answer = new Answer();
            the_answer_list.add(answer);
            textlist2.add(tv_menu);
            linearLayoutlist2.add(lly_answer_size);
            lly_answer_size.setOnClickListener(new answerItemOnClickListener(i));
            this.lly_test.addView(layout_answer_option);
        }
    }

    /**
     * 填充单选数据
     */
    private void setSingleAnswers() {
        // A fresh view is inflated on every call. The caller must empty the target container
        // before adding it.
        this.layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single, null);
        TextView sgl_vertv_right_answer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        TextView sgl_vertv_right_rate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        TextView sgl_vertv_answer_rate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        TextView sgl_vertv_my_answer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);

        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            // Each digit 0 to 5 becomes the letter at that position, e.g. "0,2" becomes "A,C".
            // Only digits are replaced, so a letter written by an earlier step is never rewritten
            // by a later one, and the order of the steps does not matter.
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer =  trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer =  trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer =  trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer =  trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer =  trueanswer.replace("5", "F");
            }
        }
        sgl_vertv_right_answer.setText(trueanswer);

        String am = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean b = false;
            am = "";
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                // State 1 marks an option the user picked. Its list position becomes the letter,
                // e.g. picks at positions 0 and 2 give "A,C" once the trailing comma is cut.
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    am = am + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (am.contains(",") && b) am = am.substring(0, am.length() - 1);
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
            sgl_vertv_my_answer.setText(am);
        }

        // Covers both an empty copy list and a list with nothing picked. In either case the label
        // reads "未答" in the teacher colour instead of an empty string.
        if(TextUtils.isEmpty(am)){
            sgl_vertv_my_answer.setText("未答");
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        sgl_vertv_answer_rate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        sgl_vertv_right_rate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");
    }

    /**
     * 填充多选数据
     */
    private void setMulAnswers() {
        // Also used in portrait for single-choice results, not only for multi-choice questions.
        this.layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView mul_vertv_right_answer = layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        TextView mul_vertv_right_rate = layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        TextView mul_vertv_answer_rate = layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        TextView mul_vertv_my_answer = layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);

        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer =  trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer =  trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer =  trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer =  trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer =  trueanswer.replace("5", "F");
            }
        }
        mul_vertv_right_answer.setText(trueanswer);

        String am = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean b = false;
            am = "";
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    am = am + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (am.contains(",") && b) am = am.substring(0, am.length() - 1);
            mul_vertv_my_answer.setText(am);
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
        }

        if(TextUtils.isEmpty(am)){
            mul_vertv_my_answer.setText("未答");
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        mul_vertv_answer_rate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        mul_vertv_right_rate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");

    }

    /**
     * 添加多选题item
     */
    private void setChoiceLayout(LinearLayout mychoice_container,List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr){
        // This loops over the option count but reads choicearr by the same index, so choicearr
        // must hold at least that many entries.
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView tv_letter = layout_answer_mul_item.findViewById(R.id.tv_letter);
            View line_progress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View ll_progress = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView tv_scale = layout_answer_mul_item.findViewById(R.id.tv_scale);
            tv_scale.setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
            // 调整百分比
            line_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this, (int) ((choicearr.get(i).getChoicerate() * 128) / 100)), PUtil.dip2px(this, 9)));
            ll_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this, 128), PUtil.dip2px(this, 9)));
            switch (i) {
                case 0:
                    tv_letter.setText("A");
                    break;
                case 1:
                    tv_letter.setText("B");
                    break;
                case 2:
                    tv_letter.setText("C");
                    break;
                case 3:
                    tv_letter.setText("D");
                    break;
                case 4:
                    tv_letter.setText("E");
                    break;
                case 5:
                    tv_letter.setText("F");
                    break;
                case 6:
                    tv_letter.setText("G");
                    break;
            }
            mychoice_container.addView(layout_answer_mul_item);
        }
    }

    /**
     * 数字转换为大写字母
     */
    private String numberToLetter(int i) {
        // Zero or negative input yields null. Callers here always pass a 1-based position, so they
        // never reach it.
        if (i <= 0) {
            return null;
        }
        String letterString = "";
        i--;
        do {
            if (letterString.length() > 0) {
                i--;
            }
            letterString = ((char) (i % 26 + (int) 'A')) + letterString;
            i = (int) ((i - i % 26) / 26);
        } while (i > 0);
        return letterString;
    }

    /**
     * Status -1 only logs and does not set any text. Only status 1 shows msg. Other values leave
     * the retry text visible without calling setErrorState.
     */
    public void handleStatus(boolean isSetting, int status, String msg) {
        mRetry.setVisibility(View.VISIBLE);
        ll_bottom_tip_container_msg.setVisibility(View.GONE);
        switch (status) {
            case -1:
                setErrorState(isSetting);
                LLog.w("STATUS 距离开课还有:14天0小时15分钟");
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isSetting);
                break;
            case 1:
                LLog.w("STATUS 料准备中,STATUS_MOBILE");
                mRetry.setText(msg);
                setErrorState(isSetting);
                break;
            default:
                break;
        }
    }


    /**
     * Time is in milliseconds and is cut to whole seconds. This method only turns containers on,
     * so the caller must hide all four first, as handleStatus(boolean, int, long) does, or units
     * from an earlier, longer countdown stay visible.
     */
    public void  getSurplussTime(String msg,long Time){
        tv_tip_title.setText(msg);
        long second = Time/1000;
        // Under a minute only the seconds box is shown, without zero padding, e.g. 7 s shows "7".
        if(second < 60){
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_second_container.setText(""+second);
        }else if(second <= 60 * 60){
            int sec = (int) (second % 60);//获取秒数
            int branch = (int) (second / 60);//获取分钟
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
        }else if(second <= 24 * 60 * 60){
            int sec = (int) (second % 60);//获取秒数
            int hour = (int) (second / 3600);//获取小时
            int branch = (int) ((second - hour * 3600)/60);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_time_container.setText(""+hour);
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(hour < 10){
                tv_tip_time_container.setText("0"+hour);
            }
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
        }else{
            int sec = (int) (second % 60);//获取秒数
            int day = (int) (second / 86400);//获取天数
            int hour = (int) ((second - day * 24 * 60 *60)/3600);//获取小时
            int branch = (int) ((second - day * 24 * 3600 - hour *3600)/60);//获取分钟
            ll_tip_day_container.setVisibility(View.VISIBLE);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_day_container.setText(""+day);
            tv_tip_time_container.setText(""+hour);
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(day < 10){
                tv_tip_day_container.setText("0"+day);
            }
            if(hour < 10){
                tv_tip_time_container.setText("0"+hour);
            }
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
        }
    }

    /**
     * The countdown boxes are hidden first because getSurplussTime only makes boxes visible.
     * Status -1 counts down to class start and 2 counts down to replay.
     */
    public void handleStatus(boolean isSetting, int status, long time) {
        mRetry.setVisibility(View.GONE);
        ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
        ll_tip_day_container.setVisibility(View.GONE);
        ll_tip_time_container.setVisibility(View.GONE);
        ll_tip_branch_container.setVisibility(View.GONE);
        ll_tip_second_container.setVisibility(View.GONE);
        switch (status) {
            case -1:
                getSurplussTime("距离开课还有: ",time);
                setErrorState(isSetting);
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isSetting);
                break;
            case 1:
                setErrorState(isSetting);
                break;
            case 2:
                getSurplussTime("距离回放还有: ",time);
                setErrorState(isSetting);
                break;
            default:
                break;
        }
    }
}
