/*
 * Lists the teachers a question can go to, each as an id and a real name. The outer class and each
 * entry are Serializable, so the whole result can pass through Java serialization.
 */
package zaldarel.chrome.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The teachers a question can be put to.
 */
public class TeacherByRelationEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int userId;
        private String realName;

        public int getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }
    }
}
