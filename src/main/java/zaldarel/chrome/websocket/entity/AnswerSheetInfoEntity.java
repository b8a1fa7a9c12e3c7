package zaldarel.chrome.websocket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Chat room "answersheetinfo" frame: dtype "add" opens a question with choicecount options
 * (choicetype 0 single, else multiple choice), "stop" publishes trueanswer (option indexes,
 * e.g. "0,2") and the statistics.
 */
public class AnswerSheetInfoEntity implements Serializable {
    private String dtype;
    private int step;
    private int choicetype;
    private int choicecount;
    private int answercount;
    private String trueanswer;
    private AnswerstateBean answerstate;

    public String getDtype() {
        return dtype;
    }

    public int getStep() {
        return step;
    }

    public int getChoicetype() {
        return choicetype;
    }

    public int getChoicecount() {
        return choicecount;
    }

    public int getAnswercount() {
        return answercount;
    }

    public String getTrueanswer() {
        return trueanswer;
    }

    public AnswerstateBean getAnswerstate() {
        return answerstate;
    }

    public static class AnswerstateBean implements Serializable {
        private double answerrate;
        private double rightrate;
        private List<ChoicearrBean> choicearr;

        public double getAnswerrate() {
            return answerrate;
        }

        public double getRightrate() {
            return rightrate;
        }

        public List<ChoicearrBean> getChoicearr() {
            return choicearr;
        }

        public static class ChoicearrBean implements Serializable {
            private int count;
            private double choicerate;

            public int getCount() {
                return count;
            }

            public double getChoicerate() {
                return choicerate;
            }
        }
    }
}
