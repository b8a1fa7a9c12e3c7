/* Stand-in for playerbase's BaseReceiver (not served here): a receiver bound to a group and to a player assist. */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseReceiver implements IReceiver {

    private final Context mContext;
    private String mKey;
    private IReceiverGroup mGroup;
    private PlayerStateGetter mStateGetter;
    private OnReceiverEventListener mEventListener;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public void setKey(String key) {
        mKey = key;
    }

    /** The key this receiver was added under. */
    public Object getTag() {
        return mKey;
    }

    @Override
    public void bindGroup(IReceiverGroup group) {
        mGroup = group;
    }

    @Override
    public void bindStateGetter(PlayerStateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    @Override
    public void bindReceiverEventListener(OnReceiverEventListener listener) {
        mEventListener = listener;
    }

    /** Null until the receiver is added to a group. */
    public GroupValue getGroupValue() {
        return mGroup == null ? null : mGroup.getGroupValue();
    }

    /** Null until the group is set on an assist. */
    protected final PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter;
    }

    /** Reaches the other receivers of the group and the assist's event handler and listener. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mEventListener != null) {
            mEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }
}
