/*
 * Shows the thank-you layout, then finishes itself two seconds later through a runnable posted on
 * a main-thread Handler.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

/**
 * Thank-you screen shown after Yes on the exit screen; it closes itself after 2 seconds.
 */
public class S_ThankyouActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // finish runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
