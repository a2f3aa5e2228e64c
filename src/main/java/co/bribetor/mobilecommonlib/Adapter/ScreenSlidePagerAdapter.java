/*
 * Lets any PagerListener supply the pages of a fragment-state pager, with a page count fixed at
 * construction. The base class calls getItem only when it needs a new fragment for a position, and
 * it saves the state of the pages it drops.
 */
package co.bribetor.mobilecommonlib.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages come from the listener, one for each of count positions.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    private PagerListener mListener;
    private int mCount;

    public ScreenSlidePagerAdapter(FragmentManager fragmentManager, PagerListener listener, int count) {
        super(fragmentManager);
        mListener = listener;
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        return mListener.getFragmentItem(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public interface PagerListener {
        Fragment getFragmentItem(int position);
    }
}
