/*
 * Turns a NotificationCompat.Action into platform form in two ways. addAction puts the action's
 * icon, title and intent on a Notification.Builder and hands back a copy of its extras.
 * getBundleForAction flattens all four parts into one Bundle. Extras from repeated addAction calls
 * are meant to be collected in call order and passed to buildActionExtrasMap, which keys each one
 * by its list position.
 */
package actions;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Adds notification actions the pre-API 20 way, where action extras travel in the notification's
 * extras instead of in the action.
 */
public class NotificationActionCompat {

    /**
     * Adds the action's button to the builder and returns a copy of its extras, which the caller
     * keeps by action index.
     */
    @SuppressWarnings("deprecation")
    public static Bundle addAction(Notification.Builder builder, NotificationCompat.Action action) {
        builder.addAction(action.icon, action.title, action.actionIntent);
        // A new Bundle is built from the extras, so later edits to the action's own extras do not
        // reach the returned bundle.
        return new Bundle(action.getExtras());
    }

    /**
     * Packs the action into a bundle: icon, title, actionIntent and extras.
     */
    public static Bundle getBundleForAction(NotificationCompat.Action action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.icon);
        bundle.putCharSequence("title", action.title);
        bundle.putParcelable("actionIntent", action.actionIntent);
        bundle.putBundle("extras", new Bundle(action.getExtras()));
        return bundle;
    }

    /**
     * Maps each non-null extras bundle to its action index. Returns null when there is none.
     */
    public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtrasList) {
        SparseArray<Bundle> actionExtrasMap = null;
        for (int i = 0; i < actionExtrasList.size(); i++) {
            Bundle actionExtras = actionExtrasList.get(i);
            if (actionExtras != null) {
                if (actionExtrasMap == null) {
                    actionExtrasMap = new SparseArray<>();
                }
                // The key is the list position, so gaps are kept: [A, null, B] gives {0: A, 2: B}.
                // An empty or all-null list leaves the map null.
                actionExtrasMap.put(i, actionExtras);
            }
        }
        return actionExtrasMap;
    }
}
