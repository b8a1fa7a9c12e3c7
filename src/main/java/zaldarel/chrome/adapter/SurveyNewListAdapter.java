package zaldarel.chrome.adapter;

import android.app.Activity;

/**
 * The questionnaires of a recorded course ware (AudioVideo_QuestionnaireActivity); the rows are
 * those of the live class's list.
 */
public class SurveyNewListAdapter extends LiveListServerysAdapter {

    public SurveyNewListAdapter(Activity context) {
        super(context);
    }
}
