/*
 * Holds the second splash activity and, on click, dismisses its adDialog, which must already be
 * assigned when the button is pressed.
 */
package listeners;

import android.view.View;

import smart.borderlight.magicaledge.livewallpaper.apps2020.SplashExit.activities.S_SecondSplashActivity;

/** Dismiss button of the second splash's ad dialog: closes the dialog. */
public class AdDismissClickListener implements View.OnClickListener {
    public final S_SecondSplashActivity activity;

    public AdDismissClickListener(S_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adDialog.dismiss();
    }
}
