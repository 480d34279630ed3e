/*
 * Builds one center-cropped ImageView per image when the ViewPager asks for a page, and removes it
 * when the pager drops that page. The page object handed back to the pager is the view itself,
 * which is why isViewFromObject compares by identity. rowPos is fixed at construction and decides
 * for every page whether a tap posts a selection event.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evvetia.axus.models.Images;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import events.ItinerarySelectedEvent;

/**
 * One page per image, loaded by Glide. In an itinerary list row (rowPos > 0) a tap on the image
 * selects that row.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, not copied; getCount reads its current size each time.
     */
    private final ArrayList<Images> images;
    private final int rowPos;

    public ImagePagerAdapter(Context context, ArrayList<Images> images, int rowPos) {
        this.context = context;
        this.images = images;
        this.rowPos = rowPos;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads in the background, so the page is added before its image arrives.
        Glide.with(context).load(images.get(position).getImageUrl()).into(imageView);
        // Row 0 and negative positions get no listener, so taps there do nothing; with rowPos 3
        // every page posts ItinerarySelectedEvent(3).
        if (rowPos > 0) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ItinerarySelectedEvent(rowPos));
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
