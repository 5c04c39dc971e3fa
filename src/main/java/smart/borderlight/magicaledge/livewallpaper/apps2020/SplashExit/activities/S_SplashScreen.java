/*
 * Shows a splash layout and creates interstitialAd with a SplashAdListener and a d_2 request, then
 * after a fixed 4000 ms delay opens S_FirstSplashActivity and finishes. If interstitialAd.a() is
 * true at that moment, b() is called after the launch; otherwise the field is cleared. Back is
 * ignored, so it cannot cut the delay short.
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import listeners.SplashAdListener;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

import x2.d_2;
import x2.j_2;

public class S_SplashScreen extends AppCompatActivity {
    public j_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);

        interstitialAd = new j_2(this);
        interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        interstitialAd.a(new SplashAdListener(S_SplashScreen.this));
        if(interstitialAd!=null){
            final d_2 adRequest = new d_2.a_2().a();
            interstitialAd.a(adRequest);
        }

        // The Handler binds to the looper of the thread running onCreate, the main thread, so
        // run() executes on the UI thread 4000 ms (4 seconds) later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.a()) {
                    startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
                    interstitialAd.b();
                } else {
                    startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
                    interstitialAd = null;
                }
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        }, 4000);
    }

    /**
     * Empty override: back neither finishes the splash nor cancels the delayed launch.
     */
    @Override
    public void onBackPressed() {
    }
}
