/*
 * Holds the school's switches for student works as ints, along with a list of course ids, all
 * under data.
 */
package zaldarel.chrome.entity;

import java.util.List;

/**
 * The school's settings for student works.
 */
public class WorkSettingEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int opusIsOpenStudent;
        private int opusIsNeedClassify;
        private int opusIsNeedDetail;
        /**
         * The entries are boxed Integers. Comparing them with == compares references outside the
         * small cached range, so use equals or unbox them first.
         */
        private List<Integer> courseIds;

        public int getOpusIsOpenStudent() {
            return opusIsOpenStudent;
        }

        public int getOpusIsNeedClassify() {
            return opusIsNeedClassify;
        }

        public int getOpusIsNeedDetail() {
            return opusIsNeedDetail;
        }

        public List<Integer> getCourseIds() {
            return courseIds;
        }
    }
}
