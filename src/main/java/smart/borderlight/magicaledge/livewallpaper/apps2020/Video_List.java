/*
 * Lists the category images found under assets/categary in a vertical RecyclerView, with this
 * activity as the adapter's click handler. The sorted file names line up by index with
 * folderNames. Each resume builds a new j_2 from this activity and calls its two a methods. Each
 * item click calls a() and, if that returns true, b().
 */
package smart.borderlight.magicaledge.livewallpaper.apps2020;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Arrays;

import app.theme.FolderAdapter;

import x2.d_2;
import x2.j_2;

/**
 * Lists the live video theme categories (one image each in assets/categary); a tap opens
 * ThemeActivity for that category.
 */
public class Video_List extends Activity implements FolderAdapter.ClickHandler {

    // Category titles, in the sorted order of the assets/categary images.
    public static String[] folderNames = new String[] {
            "Border", "Fire", "Flower", "Glitter", "Heart", "Love", "Magical", "Smoke",
    };
    public RecyclerView recyclerView;
    public FolderAdapter adapter;
    public j_2 interstitialAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        // The category images, sorted so that row i matches folderNames[i].
        String[] files;
        // If listing fails the array is empty, so the adapter gets zero items and the list stays
        // blank.
        try {
            files = getAssets().list("categary");
        } catch (IOException e) {
            Log.e("Video_List", "categary assets: " + e);
            files = new String[0];
        }
        // Worked case: with eight images, sorted index 3 pairs with folderNames[3], Glitter.
        Arrays.sort(files);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same sorted names are passed three ways: as the array, its length and a list view of
        // it.
        adapter = new FolderAdapter(this, files, files.length, Arrays.asList(files));
        adapter.clickHandler = this;
        recyclerView.setAdapter(adapter);
    }

    public void onResume() {
        super.onResume();
        // A fresh interstitial on every resume, as StartActivity does.
        this.interstitialAd = new j_2(this);
        // The field is replaced on every resume, so a click always uses the object built by the
        // latest onResume.
        this.interstitialAd.a(getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.a(new d_2.a_2().a());
    }

    /** Shows the interstitial, if one has loaded, before the category opens. */
    public void onItemClicked() {
        // interstitialAd is null until the first onResume, so a click before then does nothing.
        if ((interstitialAd != null) && (interstitialAd.a())) {
            interstitialAd.b();
        }
    }
}
