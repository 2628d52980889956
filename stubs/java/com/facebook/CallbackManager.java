// Plain stand-in for the Facebook SDK's CallbackManager: the stand-in login answers its callback itself, so no activity
// result is ever Facebook's; talks to no server.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
