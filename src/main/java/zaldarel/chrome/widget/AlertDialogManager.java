package zaldarel.chrome.widget;

import android.app.Activity;
import android.view.View;

import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.TalkInitEntity;

/**
 * The live screens' prompts: roll-call check-in, leaving the video interaction and missing view
 * rights. Answers that concern the chat room go out over its WebSocket as JSON.
 */
public class AlertDialogManager {

    private AlertDialogManager() {
    }

    /**
     * Roll-call dialog. It cannot be cancelled; its button sends {"type":"checkin","uid":..}, and
     * the room's "checkin" echo for this uid marks the user as checked in.
     */
    public static void showCheckDiaglog(Activity activity, final TalkInitEntity talkInitEntity, final WebSocket webSocket,
                                        String positiveText, String msg) {
        if (activity == null || activity.isFinishing()) return;
        new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(webSocket, "checkin", talkInitEntity);
                    }
                }).show();
    }

    /**
     * Plain notice with one button that only closes it (teacher has not started the roll call,
     * already checked in, live over). The socket is not used; the caller keeps the returned dialog
     * to close it itself.
     */
    public static ConfirmAlertDialog showCheckFailDiaglog(Activity activity, String positiveText, String msg,
                                                          WebSocket webSocket, boolean cancelable) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setCancelable(cancelable)
                .setPositiveTextColor()
                .setPositiveButton(positiveText, null);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Asks whether to leave the video interaction; confirming sends {"type":"close_camera","uid":..}
     * and the room's "close_camera" echo tears the call down.
     */
    public static void showCloseCameraIOSDiaglog(Activity activity, final TalkInitEntity talkInitEntity, final WebSocket webSocket) {
        if (activity == null || activity.isFinishing()) return;
        new ConfirmAlertDialog(activity).builder()
                .setMsg("确定要退出视频互动吗？")
                .setPositiveTextRedColor()
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(webSocket, "close_camera", talkInitEntity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** The user may not watch this course ware: the only way out closes the screen. */
    public static void showCheckUserViewRightIOSDiaglog(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new ConfirmAlertDialog(activity).builder()
                .setMsg("您暂无观看该课程的权限")
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).show();
    }

    private static void send(WebSocket webSocket, String type, TalkInitEntity talkInitEntity) {
        if (webSocket == null || talkInitEntity == null || talkInitEntity.getUserinfo() == null) {
            LLog.w("AlertDialogManager: no chat room to send " + type);
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", type);
            obj.put("uid", talkInitEntity.getUserinfo().getUid());
            webSocket.send(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
