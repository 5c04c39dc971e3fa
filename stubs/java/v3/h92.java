// Part of the ad SDK stand-in (ads are not rebuilt here).
package v3;

import android.os.RemoteException;

/** Native ad loader builder: holds the wrapped listeners and options. */
public class h92 {
    public final String adUnitId;
    public v3_2 loadedListener;
    public e1_2 options;
    public d82 adListener;

    public h92(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(v3_2 loadedListener) throws RemoteException {
        this.loadedListener = loadedListener;
    }

    public void a(e1_2 options) throws RemoteException {
        this.options = options;
    }

    public void a(d82 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    /** Builds the loader; the x2.c_2 loader reads this builder. */
    public h92 K1() throws RemoteException {
        return this;
    }
}
