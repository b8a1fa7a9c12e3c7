package org.chromium.chrome.browser;

import android.app.Application;
import android.content.Intent;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.service.AppUpdateService;
import zaldarel.chrome.ui.BetaUpdateActivity;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.SharePres;

/**
 * The application object. It holds the danmu display settings that PopupDanmuSetting edits, kept in
 * SharedPreferences under AppConstant's DANMU_* keys so that they survive a restart.
 */
public class ChromeApplication extends Application {

    private static ChromeApplication instance;

    /** Set once the user chose to play over a mobile network (LiveErrorCover). */
    public static boolean ignoreMobile;

    public static ChromeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Requests go to AppConstant.BASE_URL, read at each call, with the stored token.
        EasyHttp.init(this);
        useToken((String) SharePres.getData(this, AppConstant.TOKEN, ""));
        // When Bugly's Beta is told of an upgrade, the app's own upgrade screen shows it, and
        // AppUpdateService is started to show the download's progress once "Update now" is pressed.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                if (strategy != null) {
                    startService(new Intent(ChromeApplication.this, AppUpdateService.class));
                    startActivity(new Intent(ChromeApplication.this, BetaUpdateActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
    }

    /** Sends the token with every later request. */
    void useToken(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(AppConstant.TOKEN, token);
        EasyHttp.getInstance().addCommonHeaders(headers);
    }

    //透明度，0-100
    public int getDanmu_alphanum() {
        return (int) SharePreUtil.getData(this, AppConstant.DANMU_ALPHANUM, 100);
    }

    public void setDanmu_alphanum(int alphanum) {
        SharePreUtil.saveData(this, AppConstant.DANMU_ALPHANUM, alphanum);
    }

    //字体大小，1是大，2是中，3是小
    public int getDanmu_textsizenum() {
        return (int) SharePreUtil.getData(this, AppConstant.DANMU_TEXTSIZENUM, 2);
    }

    public void setDanmu_textsizenum(int textsizenum) {
        SharePreUtil.saveData(this, AppConstant.DANMU_TEXTSIZENUM, textsizenum);
    }

    //颜色
    public String getDanmu_textcolornum() {
        return (String) SharePreUtil.getData(this, AppConstant.DANMU_TEXTCOLORNUM, "FFFFFF");
    }

    public void setDanmu_textcolornum(String textcolornum) {
        SharePreUtil.saveData(this, AppConstant.DANMU_TEXTCOLORNUM, textcolornum);
    }

    //弹幕位置，1顶部，2中部，3底部，0随机
    public int getDanmu_position() {
        return (int) SharePreUtil.getData(this, AppConstant.DANMU_POSITION, 0);
    }

    public void setDanmu_position(int position) {
        SharePreUtil.saveData(this, AppConstant.DANMU_POSITION, position);
    }
}
