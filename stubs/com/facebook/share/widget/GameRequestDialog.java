// Stand-in for the Facebook SDK's GameRequestDialog: a shown request is sent at once; its result
// comes back through the CallbackManager, posted to the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {
    private static final int REQUEST_CODE = 64215;
    private static int lastRequestId;
    private CallbackManager callbackManager;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Result(data.getStringExtra("request"), data.getStringArrayListExtra("to")));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    /**
     * Shows no dialog and never cancels: every show reports success, with the content's
     * comma-separated recipients, whereas the Facebook SDK lets the user pick recipients or
     * cancel.
     */
    public void show(GameRequestContent content) {
        final Intent data = new Intent()
                .putExtra("request", String.valueOf(++lastRequestId))
                .putStringArrayListExtra("to", new ArrayList<>(Arrays.asList(content.getTo().split(","))));
        new Handler(Looper.getMainLooper()).post(() -> callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data));
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        private Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
