/*
 * Feeds a list of video names into grid cells of video_grid_item. getView reuses a recycled cell
 * when it has one, writes the name into its videoname text and sets a click listener that captures
 * that name. A click stores serverUrl plus "/videos/" plus the name under
 * VideoLiveWallpaper.PREF_VIDEO in the package-named preferences. It then starts the system
 * live-wallpaper change screen preset to VideoLiveWallpaper.
 */
package app.adapters;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;
import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.VideoLiveWallpaper;

/**
 * ThemeActivity's grid: one cell per video name. A tap keeps that video's address on the theme
 * server as the chosen video and offers VideoLiveWallpaper to the live-wallpaper chooser.
 */
public class VideoGridAdapter extends BaseAdapter {
    public List<String> names;
    public ThemeActivity activity;

    public VideoGridAdapter(List<String> names, ThemeActivity activity) {
        this.names = names;
        this.activity = activity;
    }

    public int getCount() {
        return names.size();
    }

    public Object getItem(int position) {
        return names.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to its name only while the names list is
        // not reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null only when there is no cell to recycle. A recycled cell keeps its old
        // listener until the listener is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.video_grid_item, parent, false);
        }
        final String name = names.get(position);
        ((TextView) convertView.findViewById(R.id.videoname)).setText(name);
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // e.g. "Border1.mp4" -> <theme server>/videos/Border1.mp4, which the wallpaper plays.
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                        .putString(VideoLiveWallpaper.PREF_VIDEO, ThemeActivity.serverUrl + "/videos/" + name)
                        .apply();
                // The preference is stored first; apply updates the in-memory preferences at once
                // and writes to disk later.
                Intent i = new Intent();
                i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoLiveWallpaper.class));
                try {
                    activity.startActivity(i);
                    // The fade transition is set only after startActivity returns. When no
                    // activity handles the action, the catch logs the error and the grid stays as
                    // it is.
                    activity.overridePendingTransition(R.anim.introfadein, R.anim.introfadeout);
                } catch (Exception e) {
                    Log.e("VideoGridAdapter", "no live wallpaper chooser: " + e);
                }
            }
        });
        return convertView;
    }
}
