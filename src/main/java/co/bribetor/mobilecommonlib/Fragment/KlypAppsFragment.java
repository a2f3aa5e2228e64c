/*
 * Shows the app catalogue in a vertical list under a header that shrinks as the list scrolls. The
 * header height is read only after the first layout pass, when it has been measured. At that point
 * the list gets a matching top padding and the adapter is attached, so rows first appear with the
 * padding already in place. From then on, scrolling keeps a running offset and sets the header
 * height to its full height minus that offset, never going below zero.
 */
package co.bribetor.mobilecommonlib.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import co.bribetor.mobilecommonlib.Adapter.KlypAppsAdapter;
import co.bribetor.mobilecommonlib.KlypApplication;
import co.bribetor.mobilecommonlib.R;

public class KlypAppsFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private View mHeaderView;
    private ViewGroup.LayoutParams mHeaderLayout;

    /**
     * Running sum of vertical scroll deltas in pixels. It is reset to zero whenever the view is
     * recreated.
     */
    private int mScrollPosition;
    /**
     * Full header height captured after the first layout. The scroll handler measures the
     * shrinkage from this value.
     */
    private int mHeightHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_klyp_apps, container, false);
        mRecyclerView = view.findViewById(R.id.listApps);
        mHeaderView = view.findViewById(R.id.header_frame);
        mHeaderLayout = mHeaderView.getLayoutParams();
        mScrollPosition = 0;

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KlypApplication application = (KlypApplication) getActivity().getApplication();

        // Init recycle view
        mAdapter = new KlypAppsAdapter(getActivity(), application.GetDataKlypAppInfo().GetKlypAppInfoList());
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // We need to be sure to first of all remove the layout listener, or we will be here a recursive infinite loop
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // A top padding equal to the header height pushes the first row down by exactly
                // that amount.
                mRecyclerView.setPadding(0, mHeaderView.getHeight(), 0, 0);
                mRecyclerView.invalidate();
                mRecyclerView.setAdapter(mAdapter);
                mHeightHeader = mHeaderView.getHeight();
            }
        });

        // Init scroller
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollPosition += dy;
                // For example, with a 200-pixel header, a scroll of 150 leaves 50, and a scroll of
                // 260 gives -60, which is clamped to 0. Scrolling back up lowers the offset and
                // lets the header grow again.
                int top = mHeightHeader - mScrollPosition;
                if (top < 0) {
                    top = 0;
                }
                mHeaderLayout.height = top;
                mHeaderView.setLayoutParams(mHeaderLayout);

            }
        });
    }
}
