package zaldarel.chrome.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.xx.browser.R;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;

/** Server replies for the course screen tests, fetched through EasyHttp as the app does. */
final class Wares {

    private Wares() {
    }

    /** The course ware as the launcher loads it for the routing. */
    static CourseWareInfoEntity ware(int courseWareId) {
        return get(CourseWareInfoEntity.class, "/api/course/getCourseWareInfo",
                "courseWareId", "" + courseWareId, "projectid", "14");
    }

    /** The intent the routing builds for the screen. */
    static Intent intent(Class<?> screen, CourseWareInfoEntity entity) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseDetailEntity", entity);
    }

    /** Taps the entry of the function grid (评论, 附件, ...) in a video or document screen's course list. */
    static void tapGrid(View courseList, String label) {
        GridView grid = courseList.findViewById(R.id.gv_controller_container);
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            if (label.equals(grid.getAdapter().getItem(position))) {
                grid.performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the grid");
    }

    /** "directory/name" of every course ware of the course, from getWaresByCourseId. */
    static List<String> playlist(int courseId) {
        CourseByIdWaresEntity wares = Wares.get(CourseByIdWaresEntity.class, "/api/course/getWaresByCourseId",
                "courseId", "" + courseId, "currentPage", "1", "pageSize", "999");
        List<String> names = new ArrayList<>();
        for (CourseByIdWaresEntity.DataBean.ListBean group : wares.getData().getList()) {
            for (CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean bean : group.getCourseWares()) {
                names.add(group.getDirectoryName() + "/" + bean.getCourseWareName());
            }
        }
        return names;
    }

    /** The text of a TextView. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** GETs path with the params (name, value, ...) and parses the reply as type. */
    static <T> T get(Class<T> type, String path, String... params) {
        String[] out = new String[1];
        GetRequest request = EasyHttp.get(path);
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                throw new AssertionError(path + ": " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }
        });
        Loopers.waitFor(path, () -> out[0] != null);
        return new Gson().fromJson(out[0], type);
    }
}
