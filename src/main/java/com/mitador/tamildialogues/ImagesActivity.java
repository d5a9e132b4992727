package com.mitador.tamildialogues;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.b.c.h_2;

import e.a.b.f_2;
import e.a.b.o;
import e.a.b.p;
import app.sticker.ApiConfig;
import app.sticker.ImagesAdapter;
import app.sticker.ImagesErrorListener;
import app.sticker.ImagesRequest;
import app.sticker.ImagesResponseListener;
import app.sticker.core.Utility;
import app.ui.util.AppHelper;

import java.util.ArrayList;

/**
 * CLASS TO HANDLE THE DISPLAY OF USER IMAGES LIST
 */
public class ImagesActivity extends h_2 implements SwipeRefreshLayout.OnRefreshListener {
    public View pageLoader; // Reference to loader shown on initial fetch request

    public RecyclerView loadRecyclerView; // Reference to RV object
    public SwipeRefreshLayout swipeLayout; // Reference to view component that provides swipe to refresh functionality


    /**
     * These five lists are always cleared together in loadCategories.
     */
    public ArrayList<String> chatCatTitles = new ArrayList<>(); // Array to hold titles of all category chat images
    public ArrayList<String> chatCatIdentifiers = new ArrayList<>(); // Array to hold identifiers of all category chat images
    public ArrayList<String> chatCatIcons = new ArrayList<>(); // Array to hold icons of all category chat images
    public ArrayList<String> chatCatImagesCount = new ArrayList<>(); // Array to hold total number of images for each category
    public ArrayList<String> chatCatTypes = new ArrayList<>(); // Array to hold the image file format of each category

    public ImagesAdapter imagesAdapter; // Reference adapter powering the category list

    public Utility utils; // Utility helper functions

    public Context context;
    public ApiConfig config;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        config = new ApiConfig(getApplicationContext());
        utils = new Utility();

        // loadCategories uses this field for the request queue.
        this.context = this;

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

        // Load banner ad
        LinearLayout bnLayout = findViewById(R.id.adLayout);
        AppHelper.showBannerAd(getApplicationContext(), bnLayout,"adm_bn_images");


        // ASSIGN CLOSE AB ACTION
        ImageView catListCloseIco = findViewById(R.id.back_icon);

        // Close the screen onclick
        catListCloseIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Category list RecyclerView
        loadRecyclerView = findViewById(R.id.images_cat_list);

        // Finally get the list of images
        loadCategories();

    }


    /*
    * Load chat images categories from API
    * */
    public final void loadCategories() {

        // Clear arrays first
        chatCatTitles.clear();
        chatCatIdentifiers.clear();
        chatCatIcons.clear();
        chatCatImagesCount.clear();
        chatCatTypes.clear();

        // Start displaying loading
        AppHelper.showPageLoader(pageLoader);

        // Request the category list
        String link = config.chatImagesUrl + "&lang=" + getString(R.string.lang_code) + utils.getAppParam(this);
        p queue = c.h.b.b_2.q0(context);
        // method 0 is GET
        o request = new ImagesRequest(this,
                0, link, null,
                new ImagesResponseListener(this, queue),
                new ImagesErrorListener(this));
        request.u = new f_2(10000, 1, 1f);
        queue.a(request);
    }




    @Override
    public void onRefresh() {
        // Refreshing repeats the whole category fetch rather than reloading a single page.
        loadCategories();
    }
}
