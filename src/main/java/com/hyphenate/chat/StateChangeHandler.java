/*
 * Hands call state updates, queued as messages, to the manager's internal state-change method on
 * one looper's thread, in queue order.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;

import com.hyphenate.util.EMLog;

// Delivers call state changes, posted as (state, error) pairs, to the call manager on the given looper
class StateChangeHandler extends Handler{
    
    final EMCallManager callManager;
    
    StateChangeHandler(EMCallManager manager, Looper looper){
        super(looper);
        callManager = manager;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Each message's obj must be such a pair: another type throws ClassCastException here, and
        // a null obj throws NullPointerException on the next line.
        Pair<EMCallStateChangeListener.CallState, EMCallStateChangeListener.CallError> reason = (Pair<EMCallStateChangeListener.CallState, EMCallStateChangeListener.CallError>) msg.obj;
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage BEGIN ---- state:" + reason.first);
        // Runs on the constructor's looper, so updates are handled one at a time.
        callManager._handle_state_change0(reason.first, reason.second);
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage  END  ----");
    }
}
