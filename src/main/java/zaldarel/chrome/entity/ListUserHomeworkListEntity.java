package zaldarel.chrome.entity;

import java.util.List;

/**
 * The homework of a course ware, with the user's state in each.
 */
public class ListUserHomeworkListEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeworkDetailBean> list;

        public List<HomeworkDetailBean> getList() {
            return list;
        }
    }
}
