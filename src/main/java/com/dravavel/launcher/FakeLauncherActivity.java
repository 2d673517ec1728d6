package com.dravavel.launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, enabled only for a moment so that the system shows the launcher chooser.
 */
public class FakeLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
