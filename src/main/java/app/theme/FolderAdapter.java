/*
 * RecyclerView adapter that shows one image row per name in fileNames. Each picture is decoded
 * from the assets folder "categary/", and the row's text layout gets a VideoItemClickListener
 * built from this adapter and the row position. The row count comes from the constructor's count,
 * not from fileNames. If count exceeds fileNames.size(), binding throws IndexOutOfBoundsException.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

public class FolderAdapter extends RecyclerView.Adapter {
    public Context context;
    public int itemCount;
    public List<String> fileNames;
    public ClickHandler clickHandler;

    /** Told when a row is tapped, before its category opens (Video_List implements it). */
    public interface ClickHandler {
        void onItemClicked();
    }

    @SuppressLint("WrongConstant")
    public FolderAdapter(Context context, String[] filesPresent, int count, List<String> fileNames) {
        this.context = context;
        this.itemCount = count;
        this.fileNames = fileNames;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    public long getItemId(int position) {
        return position;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_raw, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageHolder holder = (ImageHolder) viewHolder;
        InputStream stream;
        try {
            // The asset is opened anew on every bind, and the stream is closed right after
            // decoding.
            stream = this.context.getAssets().open("categary/" + this.fileNames.get(position));
        } catch (IOException e) {
            e.printStackTrace();
            // For a missing asset the error is printed and the stream stays null, so the close
            // below is skipped.
            stream = null;
        }
        holder.image.setImageBitmap(BitmapFactory.decodeStream(stream));
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A new listener is made on each bind so that it captures the position currently bound to
        // this holder.
        holder.textLayout.setOnClickListener(new VideoItemClickListener(this, position));
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public RelativeLayout confirmButtonLayout;
        public ImageView confirmButton;
        public ImageView image;
        public RelativeLayout textLayout;
        public TextView title;

        public ImageHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.textrawmusic);
            this.image = view.findViewById(R.id.ivmusic);
            this.confirmButtonLayout = view.findViewById(R.id.confirmbtnlayout);
            this.textLayout = view.findViewById(R.id.lineartext);
            this.confirmButton = view.findViewById(R.id.confirmbtnid);
            // Scales the image against a 1080x1920 reference: width*1044/1080 by height*614/1920,
            // truncated by integer division. For example, a 720x1280 screen gives 696 by 409
            // pixels.
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams((FolderAdapter.this.context.getResources().getDisplayMetrics().widthPixels * 1044) / 1080, (FolderAdapter.this.context.getResources().getDisplayMetrics().heightPixels * 614) / 1920);
            // The image is horizontally centred because its width is narrower than the full screen
            // width.
            ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.image.setLayoutParams(ivParams);
        }
    }
}
