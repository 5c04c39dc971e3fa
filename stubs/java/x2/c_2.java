// Part of the ad SDK stand-in (ads are not rebuilt here).
package x2;

import android.content.Context;
import android.os.Handler;

import v3.h92;
import v3.m3_2;

/** Native ad loader built from the loader builder's listeners. */
public class c_2 {
    public final Context context;
    public final h92 builder;

    public c_2(Context context, h92 builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * Requests a native ad. The answer comes on the main looper: "no fill" to the ad listener, or,
     * with the test switch d_2.testFill on, a placeholder ad to the loaded listener and then d().
     */
    public void a(d_2 request) {
        final boolean fill = d_2.testFill;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    if (builder.loadedListener != null) {
                        builder.loadedListener.listener.a(new m3_2());
                    }
                    if (builder.adListener != null) {
                        builder.adListener.listener.d();
                    }
                } else if (builder.adListener != null) {
                    builder.adListener.listener.a(3);
                }
            }
        });
    }
}
