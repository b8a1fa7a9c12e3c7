/* Stand-in for playerbase's IReceiver (not served here): a member of a ReceiverGroup. */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {

    String getKey();

    void setKey(String key);

    void bindGroup(IReceiverGroup group);

    void bindStateGetter(PlayerStateGetter stateGetter);

    void bindReceiverEventListener(OnReceiverEventListener listener);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);
}
