/*
 * Supplies a ViewPager2 with three pages, building a new fragment each time the pager asks for a
 * position: index 0 gives the image folder page, 1 the video folder page and 2 the watermark
 * gallery page.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.gallery3.ImageFolderFragment;
import app.gallery3.VideoFolderFragment;
import app.gallery3.WatermarkGalleryFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public MainPagerAdapter(final FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return switch (position) {
            case 0-> new ImageFolderFragment();
            case 1-> new VideoFolderFragment();
            case 2-> new WatermarkGalleryFragment();
            // Any position outside 0 to 2 falls back to the image folder page.
            default -> new ImageFolderFragment();
        };
    }

    @Override
    public int getItemCount() {
        // Must match the cases in createFragment; raising it without adding a case would add a
        // duplicate image folder page.
        return 3;
    }
}
