// Stand-in for the Facebook SDK's CallbackManager: passes activity results on to the dialogs
// registered with it under their request codes.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    class Registry implements CallbackManager {
        private final SparseArray<CallbackManager> handlers = new SparseArray<>();

        public void register(int requestCode, CallbackManager handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            CallbackManager handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
