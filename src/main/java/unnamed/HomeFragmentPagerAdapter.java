/*
 * Feeds a ViewPager from a list of fragments supplied through setFragments. getCount and getItem
 * both read that list. destroyItem does nothing, so pages the pager would normally remove stay
 * attached.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;
import android.support.v4.app.FragmentPagerAdapter;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // Notifying makes the pager read getCount again after the list is replaced.
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments(){
        return fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns null when the list is null or empty, but getCount is then 0, so the pager asks
        // for no items.
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept, nothing is destroyed
    }
}
