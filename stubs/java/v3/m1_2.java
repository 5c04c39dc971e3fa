// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import android.graphics.drawable.Drawable;

/** Image asset holding its drawable. */
public class m1_2 extends z2.b_2.a_2 {
    public final Drawable b;

    public m1_2(Drawable b) {
        this.b = b;
    }
}
