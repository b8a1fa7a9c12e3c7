package zaldarel.chrome.ui;

import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.SharePres;

/** What the Q&A, works and questionnaire tests read from the server and from the screens. */
final class ScreenData {

    private ScreenData() {
    }

    /** A GET to the server with the stored token, its JSON read into type as the app's calls read it. */
    static <T> T get(Class<T> type, String path, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(AppConstant.BASE_URL + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        String token = (String) SharePres.getData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "");
        Request request = new Request.Builder().url(url.build()).header("token", token).build();
        try (Response response = EasyHttp.getOkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The course ware as the launcher loads it. */
    static CourseWareInfoEntity ware(int cwid) {
        return get(CourseWareInfoEntity.class, "/api/course/getCourseWareInfo", "courseWareId", "" + cwid, "projectid", "14");
    }

    /** The text of view id in each row the list's adapter makes. */
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row of a server table whose key has the string value. */
    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no row with " + key + " " + value);
    }

    /** A 1x1 PNG in the cache dir, as a picked picture. */
    static File png(String name) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(png)) {
            os.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        }
        return png;
    }
}
