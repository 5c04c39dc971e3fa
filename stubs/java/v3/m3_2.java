// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

import x2.o_2;
import z2.b_2;
import z2.j_2;

/**
 * The placeholder native ad a loader delivers when the test switch x2.d_2.testFill is on: one grey
 * image, a blue icon, headline, body, call to action, star rating and store; no price, no
 * advertiser, no video.
 */
public class m3_2 extends j_2 {
    /** Images. */
    public final List<b_2.a_2> b = new ArrayList<>();
    /** Icon. */
    public final m1_2 c = new m1_2(new ColorDrawable(Color.BLUE));
    private final o_2 videoController = new o_2();

    public m3_2() {
        b.add(new m1_2(new ColorDrawable(Color.LTGRAY)));
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public String b() {
        return "Placeholder ad body";
    }

    @Override
    public String c() {
        return "Install";
    }

    @Override
    public String d() {
        return "Placeholder ad";
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public Double f() {
        return 4.0;
    }

    @Override
    public String g() {
        return "Google Play";
    }

    @Override
    public o_2 h() {
        return videoController;
    }
}
