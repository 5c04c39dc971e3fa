/*
 * Binds a list of AppInfo entries to RecyclerView rows inflated from s_row_app. Each bind sets the
 * name and starts a Glide load of iconUrl into the icon view. It also installs a fresh click
 * listener that captures that row's AppInfo, so a recycled holder always opens the link of the
 * entry it now shows. The activity both inflates the rows and launches the store intent, and the
 * list's size is the item count.
 */
package adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import models.AppInfo;
import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

/**
 * Rows of promotion apps: icon (Glide, launcher icon as placeholder) and name; a tap opens the
 * app's store link. The splash and exit screens each use their own subclass.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppHolder> {
    public final Activity activity;
    public final ArrayList<AppInfo> apps;

    public AppsAdapter(Activity activity, ArrayList<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
        }
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(activity.getLayoutInflater().inflate(R.layout.s_row_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.name.setText(app.name);
        Glide.with(activity).load(app.iconUrl).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        // The listener is replaced on every bind, because an old one would still hold the entry
        // from the holder's earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
