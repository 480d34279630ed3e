/*
 * Builds the itinerary screen's tabs and one fragment per tab. The constructor fixes the tab list
 * from the data holder: itinerary, documents, guides only when the itinerary can present them,
 * then messages, each with a label, an icon and a type code. getItem maps a tab's type code, not
 * its position, to a fragment class. It hands that fragment the data holder as the data_holder
 * argument.
 */
package adapters;

import app.itinerary.fragments.BookingListScreen;
import app.itinerary.fragments.ItineraryGuidesViewFragment;
import app.itinerary.fragments.MessagesFragmentViewBinder;
import app.itinerary.fragments.SupportingDocumentsViewFragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.evvetia.axus.R;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;

import androidx.legacy.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<TabItem> tabs = new ArrayList<TabItem>();
    Context context;
    private final CommonDataHolder dataHolder;
    private final Typeface iconFont;

    public TabsPagerAdapter(FragmentManager _fm, Context _context, CommonDataHolder _commonDataHolder) {
        super(_fm);
        context = _context;
        iconFont = Typeface.createFromAsset(_context.getAssets(), "Fonts/fontawesome.ttf");
        dataHolder = _commonDataHolder;
        // check labels
        String itineraryLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.tab_itinerary), _commonDataHolder.itinerary.labelItinerary);
        String documentLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.tab_documents), _commonDataHolder.itinerary.labelDocuments);
        String guideLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.tab_guides), _commonDataHolder.itinerary.labelGuides);
        String messageLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.tab_messages), _commonDataHolder.itinerary.labelMessages);

        // Type codes are fixed per tab and do not follow position: without guides, the messages
        // tab sits at position 2 with type 3.
        tabs.add(new TabItem(itineraryLabel, R.drawable.ic_tab_itinerary, 0));
        tabs.add(new TabItem(documentLabel, R.drawable.ic_tab_documents, 1));
        if (_commonDataHolder.itinerary.canPresentGuides) {
            tabs.add(new TabItem(guideLabel, R.drawable.ic_tab_guides, 2));
        }
        tabs.add(new TabItem(messageLabel, R.drawable.ic_tab_messages, 3));
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int _position) {
        Fragment fragment = null;
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each tab's fragment is normally built once.
        switch (tabs.get(_position).type) {
            case 0:
                fragment = new BookingListScreen();
                break;
            case 1:
                fragment = new SupportingDocumentsViewFragment();
                break;
            case 2:
                fragment = new ItineraryGuidesViewFragment();
                break;
            case 3:
                fragment = new MessagesFragmentViewBinder();
                break;
        }
        if (fragment == null) {
            // tabs is public, so an entry added with a type outside 0 to 3 reaches this throw.
            throw new RuntimeException("Invalid position: " + _position);
        }
        Bundle args = new Bundle();
        // putSerializable requires CommonDataHolder to be Serializable; each tab's arguments carry
        // the holder given to the constructor.
        args.putSerializable("data_holder", dataHolder);
        fragment.setArguments(args);
        return fragment;
    }

    public static class TabItem {
        public final String label;
        public final int type;
        public final int iconRes;

        /**
         * Arguments run label, icon, type, unlike the field order; the is* helpers below read the
         * same 0 to 3 codes the constructor assigns.
         */
        public TabItem(String _label, int _iconRes, int _type) {
            label = _label;
            iconRes = _iconRes;
            type = _type;

        }

        public boolean isDocuments() {
            return type == 1;
        }

        public boolean isGuides() {
            return type == 2;
        }

        public boolean isItinerary() {
            return type == 0;
        }

        public boolean isMessages() {
            return type == 3;
        }
    }
}
