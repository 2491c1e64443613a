package com.ZALVATO.VideoWatermark.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ZALVATO.VideoWatermark.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapters.MainPagerAdapter;
import app.gallery3.ImageFolderFragment;
import locale.LocaleContextWrapper;

// "My creations": the watermarked image folders, the watermarked videos and the saved designs, one page each.
// Extra "type": "video" opens on the videos, anything else on the image folders.
public class FolderActivity extends AppCompatActivity {
    private static final int[] PAGE_TITLES = {R.string.image, R.string.video, R.string.watermarks};

    private Toolbar toolbar;
    private ViewPager2 viewPager;
    private boolean refreshOnResume;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.logo_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(PAGE_TITLES[position]);
            }
        }).attach();
        viewPager.setCurrentItem("video".equals(getIntent().getStringExtra("type")) ? 1 : 0, false);
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    // The pages call this right after they open ShareActivity: when the user comes back, the pages read their folders again.
    public void refreshList() {
        refreshOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            int page = viewPager.getCurrentItem();
            viewPager.setAdapter(new MainPagerAdapter(this));
            viewPager.setCurrentItem(page, false);
        }
    }

    // Inside an image folder, back returns to the folder list; otherwise it closes the screen.
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
        if (page instanceof ImageFolderFragment) {
            ((ImageFolderFragment) page).handleBackPress();
        } else {
            finish();
        }
    }
}
