/*
 * Handles a click on the folder item at a fixed index. It notifies the adapter's click handler,
 * then opens ThemeActivity with that folder's title, its index and fromStart set to true.
 */
package app.theme;

import android.content.Intent;
import android.view.View;

import smart.borderlight.magicaledge.livewallpaper.apps2020.ThemeActivity;
import smart.borderlight.magicaledge.livewallpaper.apps2020.Video_List;

public class VideoItemClickListener implements View.OnClickListener {
    public final FolderAdapter owner;
    public final int index;

    public void onClick(View view) {
        this.owner.clickHandler.onItemClicked();
        Video_List videoList = (Video_List) this.owner.context;
        // The owner's context must be a Video_List: a different type fails the cast, and null
        // throws NullPointerException.
        if (videoList == null) {
            throw null;
        }
        Intent intent = new Intent(videoList, ThemeActivity.class);
        intent.putExtra("title", Video_List.folderNames[index]);
        intent.putExtra("num", index);
        intent.putExtra("fromStart", true);
        videoList.startActivity(intent);
    }

    public VideoItemClickListener(FolderAdapter folderAdapter, int i) {
        this.owner = folderAdapter;
        this.index = i;
    }
}
