package com.mitador.tamildialogues;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.b.c.h_2;

import app.sticker.ApiConfig;
import app.sticker.ImageUseAdapter;
import app.sticker.ScrollLoadMoreListener;
import app.ui.util.AppHelper;

import java.util.ArrayList;

/**
 * CLASS TO HANDLE LOADING AND DISPLAY OF THE IMAGES OF A CATEGORY.
 */
public class ImageDetailsActivity extends h_2 implements SwipeRefreshLayout.OnRefreshListener {
    public ImageUseAdapter adapter; // Adapter for images list
    public boolean allImagesLoaded = false; // boolean to hold value whether all the images have been loaded for the
    // current category
    public String category_id, category_name, format; // identifier, name and file format of the category being displayed
    public RecyclerView loadRecyclerView;
    public ApiConfig config;
    public View pageLoader; // Loader displayed until first set of images are loaded
    public boolean firstLoad = true;

    public SwipeRefreshLayout swipeLayout; // Reference to view component that provides swipe to refresh functionality

    public int imageCount; // Total number of images in category
    public int limit; // number of the next image to be added, counting down

    public Context ctx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);

        config = new ApiConfig(getApplicationContext());
        ctx = this;

        pageLoader = findViewById(R.id.layout_page_loader);
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.darkGrey));
            // draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }

        // Load banner and interstitial ads
        LinearLayout bnLayout = findViewById(R.id.adLayout);
        AppHelper.showBannerAd(this, bnLayout,"adm_bn_images_d");
        AppHelper.showInterstitialAd(this,"adm_in_images");

        loadRecyclerView = findViewById(R.id.images_list);


        // ASSIGN CLOSE AB ACTION
        ImageView catListCloseIco = findViewById(R.id.back_icon);

        // Close the screen onclick
        catListCloseIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        category_id = getIntent().getStringExtra("identifier");
        category_name = getIntent().getStringExtra("name");
        format = getIntent().getStringExtra("type");
        String category_total = getIntent().getStringExtra("count");

        // The "count" extra must be a decimal integer string; if it is missing or not numeric,
        // parseInt throws and onCreate fails.
        imageCount = Integer.parseInt(category_total);

        // The first batch and the adapter are set up before the scroll handler is attached, so
        // that handler always has an adapter to work with.
        reloadImages();
        // Add a scroll handler to items RecyclerView
        loadRecyclerView.h(new ScrollLoadMoreListener(this));



    }


    public ArrayList<String> items = new ArrayList<String>();
    public boolean dataloading = false;

    // Load images for current page
    public void loadImages() {
        // Because the check is a post-decrement, one batch adds batchSize + 1 URLs. With batchSize
        // 10 and imageCount 25, the first call adds 25 down to 15 and leaves limit at 14.
        int count = batchSize;
        while (limit > 0) {
            // Image numbers count down from imageCount to 1, giving URLs of the form stickersUrl
            // + id + "/25." + format.
            this.items.add(config.stickersUrl+category_id+"/"+limit+"."+format);
            limit--;
            if (count-- <= 0) {
                break;
            }
        }

        dataloading = true;
        // Only the first batch after a reload builds the adapter around the items list. Later
        // batches append to that same list and notify the existing adapter.
        if (firstLoad) {
            firstLoad = false;
            loadRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
            adapter = new ImageUseAdapter(ctx, this, category_name, category_id, items, imageCount, format);
            loadRecyclerView.setAdapter(adapter);
        }
        else {
            // tell the adapter that the list has changed
            adapter.a_4.b();
        }
        dataloading = false;
        // Handle when all images in this category have been loaded
        if(limit <= 0) {
            allImagesLoaded = true;
        }
    }


    @Override
    public void onRefresh() {
        reloadImages();
    }
    public int batchSize = 10; // Size of each batch of images added to the list
    /**
     * Used by onCreate and by swipe-to-refresh. It resets every flag so the next loadImages builds
     * a new adapter starting from the highest image number.
     */
    public final void reloadImages() {
        this.firstLoad = true;
        this.allImagesLoaded = false;
        this.dataloading = false;

        // Clear the array
        limit = imageCount;
        items.clear();
        // The list needs no request, so the loader ends hidden
        AppHelper.hideShimmerAndRefresh(pageLoader, swipeLayout);
        loadImages();
    }
}
