/*
 * Shows one live-class answer-sheet question as tappable options, returns the student's choice to
 * the caller, and later shows the class results. onCreate reads the entity from the intent and
 * passes it to onEventMainThread, the same handler that EventBus posts reach, so the first frame
 * and later frames take one path. That handler either builds the options (initOptions,
 * onOptionClicked) or draws the results (showResults, resultSummary). The per-option lists are
 * filled together and indexed in step. The static sMyAnswer carries the submitted letters from the
 * dialog that submits to the one that shows the results.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.widget.piechart.ArcView;
import zaldarel.chrome.widget.piechart.PieChartView;

/**
 * 答题卡 of a live class in portrait. Opened for result (request 257) with "answersheetinfoEntity";
 * later frames of the room arrive as EventBus posts of AnswerSheetInfoEntity while it is on top.
 * "add" shows the options; submitting returns the chosen indexes as the "choice" extra (e.g. "0,2"),
 * which the course screen sends over the room's socket. "stop" shows the results, with the
 * answer this user submitted last. Step 0 closes the sheet.
 */
public class LiveDialogAnswerSheetActivity extends Activity {
    /**
     * Option letters by index. letter() falls back to character arithmetic past the seventh, so
     * index 7 gives "H".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Letters submitted for the current question ("A,C"), kept across the dialog that submitted
     * and the one that later shows the results. Cleared when a new question is added.
     */
    private static String sMyAnswer = "";

    ImageView ivAttachmentRecBack;
    LinearLayout layout_answer_sheet;
    ImageView iv_attachment_hide;
    LinearLayout llTopContianer;
    TextView title;
    LinearLayout flChildContainer;
    LinearLayout lly_test;
    Button btnCommint;
    ArcView pie_chart;
    LinearLayout ll_answer_single;
    LinearLayout ll_vertical_mulans_container;
    LinearLayout ll_vertical_mulans_containers;
    LinearLayout ll_vertical_mulans_null;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_null;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_ver_mulans_null_right;

    /**
     * The frame being shown. initOptions, onOptionClicked and the result methods read the question
     * type, option count and results from it, so it is replaced before any of them run.
     */
    private AnswerSheetInfoEntity answersheetinfoEntity;
    /**
     * One flag per option of the current question, true when selected.
     */
    private final List<Boolean> selected = new ArrayList<>();
    /**
     * Option label and its clickable box, at the same index as in selected. onOptionClicked
     * recolours both.
     */
    private final List<TextView> optionTexts = new ArrayList<>();
    private final List<LinearLayout> optionViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_answer_sheet);
        // Must come before the first frame is handled below, because that handler writes to title
        // and the other view fields.
        ButterKnife.bind(this);
        // Registered before the null check, so if the activity finishes here, onDestroy still
        // finds it registered and unregisters it.
        EventBus.getDefault().register(this);
        AnswerSheetInfoEntity entity = (AnswerSheetInfoEntity) getIntent().getSerializableExtra("answersheetinfoEntity");
        if (entity == null) {
            finish();
            return;
        }
        // The starting frame goes through the same handler as later room frames, so a step 0 or
        // "stop" frame in the intent behaves as it would live.
        onEventMainThread(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerSheetInfoEntity entity) {
        // Step 0 closes the sheet whatever the type. Other steps whose dtype is neither "add" nor
        // "stop" only replace the stored frame and leave the views as they were.
        if (entity.getStep() == 0) {
            finish();
            return;
        }
        answersheetinfoEntity = entity;
        if ("add".equals(entity.getDtype())) {
            // A new question forgets the previous answer, so its results show 未答 until a submit
            // sets it again.
            sMyAnswer = "";
            // choicetype 0 is single choice. Any other value is treated as multiple choice, here
            // and in onOptionClicked and showResults.
            title.setText(entity.getChoicetype() == 0 ? "单选题" : "多选题");
            initOptions();
            // Options visible and both result panels hidden, so a sheet that already showed
            // results goes back to answering.
            flChildContainer.setVisibility(View.VISIBLE);
            ll_answer_single.setVisibility(View.GONE);
            ll_vertical_mulans_containers.setVisibility(View.GONE);
            ll_hor_mulans_containers.setVisibility(View.GONE);
        } else if ("stop".equals(entity.getDtype())) {
            title.setText("公布答案");
            // The options panel is hidden, and showResults picks which result panel to show.
            flChildContainer.setVisibility(View.GONE);
            showResults();
        }
    }

    private void initOptions() {
        // The option views and all three lists are rebuilt together, so an index means the same
        // option in each. A choicecount of 0 leaves no options, and submitting then does nothing.
        lly_test.removeAllViews();
        selected.clear();
        optionTexts.clear();
        optionViews.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
            // Inflated against lly_test for its layout params but not attached; addView below
            // attaches it.
            View option = inflater.inflate(R.layout.layout_answer_sheet_option, lly_test, false);
            TextView tv_menu = option.findViewById(R.id.tv_menu);
            tv_menu.setText(letter(i));
            LinearLayout lly_answer_size = option.findViewById(R.id.lly_answer_size);
            // Copied to a final local so each listener keeps its own index.
            final int index = i;
            lly_answer_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClicked(index);
                }
            });
            selected.add(false);
            optionTexts.add(tv_menu);
            optionViews.add(lly_answer_size);
            lly_test.addView(option);
        }
    }

    /**
     * Single choice selects only the tapped option; multiple choice toggles it.
     */
    private void onOptionClicked(int index) {
        boolean single = answersheetinfoEntity.getChoicetype() == 0;
        // Example with three options: in single choice, tapping 1 gives [false, true, false]
        // whatever came before. In multiple choice, the same tap on [true, false, false] gives
        // [true, true, false].
        for (int i = 0; i < selected.size(); i++) {
            if (i == index) {
                selected.set(i, single || !selected.get(i));
            } else if (single) {
                selected.set(i, false);
            }
            boolean on = selected.get(i);
            // Every option is recoloured on each tap, so the display follows the flags. Selected
            // ones get the press drawable and Color_fff; the others get the normal drawable and
            // colorDarkBlue.
            optionTexts.get(i).setTextColor(getResources().getColor(on ? R.color.Color_fff : R.color.colorDarkBlue));
            optionViews.get(i).setBackgroundResource(on ? R.drawable.cor_answer_sheet_option_press : R.drawable.cor_answer_sheet_option_normal);
        }
    }

    private void showResults() {
        // A frame without answerstate or choicearr is drawn as having no per-option results
        // instead of failing.
        List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr =
                answersheetinfoEntity.getAnswerstate() == null ? null : answersheetinfoEntity.getAnswerstate().getChoicearr();
        if (choicearr == null) {
            choicearr = new ArrayList<>();
        }
        // Built once and placed in whichever result panel is shown below.
        View summary = resultSummary();
        if (answersheetinfoEntity.getChoicetype() == 0) {
            // With no answers every option gets an equal slice.
            List<PieChartView.PieItemBean> datas = new ArrayList<>();
            // With answercount 0 there is one slice per option, each of value 1f and labelled like
            // "选项B:0人". Otherwise there is one slice per choicearr entry, valued at its rate
            // truncated to an int, so 66.7 becomes 66.
            boolean isNullAnswer = answersheetinfoEntity.getAnswercount() == 0;
            int count = isNullAnswer ? answersheetinfoEntity.getChoicecount() : choicearr.size();
            for (int i = 0; i < count; i++) {
                if (isNullAnswer) {
                    datas.add(new PieChartView.PieItemBean("选项" + letter(i) + ":0人", 1f));
                } else {
                    datas.add(new PieChartView.PieItemBean("选项" + letter(i) + ":" + choicearr.get(i).getCount() + "人", (int) choicearr.get(i).getChoicerate()));
                }
            }
            ArcView.ArcViewAdapter<PieChartView.PieItemBean> adapter = pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {
                @Override
                public double getValue(PieChartView.PieItemBean data) {
                    return data.getItemValue();
                }

                @Override
                public String getText(PieChartView.PieItemBean data) {
                    return data.getItemType();
                }
            };
            // setData receives the no-answer flag. setMaxNum receives the slice count, which is
            // the option count when nobody answered and the choicearr size otherwise.
            adapter.setData(datas, isNullAnswer);
            pie_chart.setMaxNum(count);
            // Cleared first so a repeated "stop" frame does not stack summaries.
            ll_ver_mulans_null.removeAllViews();
            ll_ver_mulans_null.addView(summary);
            ll_answer_single.setVisibility(View.VISIBLE);
            ll_vertical_mulans_containers.setVisibility(View.GONE);
        } else {
            // Cleared for the same reason, so rows from an earlier frame do not remain.
            ll_vertical_mulans_container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < choicearr.size(); i++) {
                // One row per choicearr entry. For example, 2 people at 50 read "2人( 50% )" and
                // get a bar of 50 × 128 / 100 = 64 dp, which PUtil.dip2px converts to pixels; the
                // bar is 9 dp high.
                View item = inflater.inflate(R.layout.layout_answer_sheet_mul_item, ll_vertical_mulans_container, false);
                ((TextView) item.findViewById(R.id.tv_letter)).setText(letter(i));
                ((TextView) item.findViewById(R.id.tv_scale)).setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
                // The bar is 128 dp at 100%.
                item.findViewById(R.id.line_progress).setLayoutParams(new LinearLayout.LayoutParams(
                        PUtil.dip2px(this, (int) (choicearr.get(i).getChoicerate() * 128 / 100)), PUtil.dip2px(this, 9)));
                ll_vertical_mulans_container.addView(item);
            }
            ll_vertical_mulans_null.removeAllViews();
            ll_vertical_mulans_null.addView(summary);
            ll_vertical_mulans_containers.setVisibility(View.VISIBLE);
            ll_answer_single.setVisibility(View.GONE);
        }
    }

    /**
     * Right answer, this user's answer and the two rates.
     */
    private View resultSummary() {
        // Inflated with no parent so the caller can add it to either result panel.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_answer_sheet_mul, null);
        TextView right = view.findViewById(R.id.mul_vertv_right_answer);
        TextView mine = view.findViewById(R.id.mul_vertv_my_answer);
        TextView answerRate = view.findViewById(R.id.mul_vertv_answer_rate);
        TextView rightRate = view.findViewById(R.id.mul_vertv_right_rate);
        right.setText(toLetters(answersheetinfoEntity.getTrueanswer()));
        // Shows 未答 when this user has submitted nothing for the current question.
        if (TextUtils.isEmpty(sMyAnswer)) {
            mine.setText("未答");
            mine.setTextColor(getResources().getColor(R.color.textColot_teacher));
        } else {
            mine.setText(sMyAnswer);
            mine.setTextColor(getResources().getColor(R.color.textColor_269));
        }
        // Without answerstate, the two rate views keep their layout text. Rates are truncated, so
        // 83.6 shows "83%".
        if (answersheetinfoEntity.getAnswerstate() != null) {
            answerRate.setText((int) answersheetinfoEntity.getAnswerstate().getAnswerrate() + "%");
            rightRate.setText((int) answersheetinfoEntity.getAnswerstate().getRightrate() + "%");
        }
        return view;
    }

    /**
     * "0,2" becomes "A,C".
     */
    private static String toLetters(String indexes) {
        // Null or empty gives "". Each comma-separated part that parses as an integer after
        // trimming becomes its letter. A part that fails to parse is copied with its original
        // spacing, so "1,x" gives "B,x".
        if (TextUtils.isEmpty(indexes)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : indexes.split(",")) {
            if (sb.length() > 0) sb.append(",");
            try {
                sb.append(letter(Integer.parseInt(s.trim())));
            } catch (NumberFormatException e) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    private static String letter(int index) {
        return index >= 0 && index < LETTERS.length ? LETTERS[index] : String.valueOf((char) ('A' + index));
    }

    /**
     * The back and hide buttons close without calling setResult, so the caller gets
     * RESULT_CANCELED and no choice.
     */
    @OnClick({R.id.iv_attachment_rec_back, R.id.iv_attachment_hide, R.id.btn_commint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commint:
                // Indexes are collected in option order, so tapping C and then A still sends
                // "0,2".
                List<String> indexes = new ArrayList<>();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.get(i)) indexes.add(String.valueOf(i));
                }
                // Nothing selected: nothing is sent and the sheet stays open.
                if (indexes.isEmpty()) return;
                String choice = TextUtils.join(",", indexes);
                // Stored before finishing so that results drawn later for this question, in this
                // or another instance, show these letters.
                sMyAnswer = toLetters(choice);
                setResult(RESULT_OK, new Intent().putExtra("choice", choice));
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops room frames from reaching this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
