/*
 * Forwards each result sent to this ResultReceiver to the listener in the public field. When a
 * Handler is given, ResultReceiver runs onReceiveResult on that handler's thread.
 */
package com.tormeria.numberbookdirectory.retro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint(value={"ParcelCreator"}) public class ApiResultReceiver extends ResultReceiver {
    public Receiver listener;

    public ApiResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Any result that arrives while listener is null is dropped.
        if (this.listener != null) {
            this.listener.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
