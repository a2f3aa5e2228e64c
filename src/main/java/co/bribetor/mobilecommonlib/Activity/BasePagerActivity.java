/*
 * Puts a spinner in the action bar in place of the title. The ViewPager gets exactly as many pages
 * as the spinner has items, both taken from the array the subclass names. Choosing a spinner item
 * moves the pager. Page fragments, onPageSelected and the menu's apps action are left to the
 * subclass, through getFragmentItem, the page listener and onLaunchKlypApp. To jump to a page from
 * code, use setSpinnerPosition, because it moves both widgets.
 */
package co.bribetor.mobilecommonlib.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import co.bribetor.mobilecommonlib.Adapter.ScreenSlidePagerAdapter;
import co.bribetor.mobilecommonlib.R;

/**
 * A ViewPager with one page for each item of the spinner in the action bar; the spinner and the
 * pager always show the same position.
 */
public abstract class BasePagerActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener, ScreenSlidePagerAdapter.PagerListener,
        AdapterView.OnItemSelectedListener {

    private ViewPager mPager;
    private Spinner mSpinner;

    public abstract int getSpinnerArrayId();

    protected abstract void onLaunchKlypApp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pager);

        ActionBar actionBar = getSupportActionBar();
        // Built on the action bar's themed context, so the dropdown matches the bar's theme.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
                actionBar.getThemedContext(), getSpinnerArrayId(),
                android.R.layout.simple_spinner_dropdown_item);
        mSpinner = new Spinner(actionBar.getThemedContext());
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);
        // Custom display must be on for the spinner set by setCustomView to appear; the title is
        // hidden to make room for it.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(mSpinner);

        mPager = findViewById(R.id.pager);
        // The page count is fixed here from the spinner's item count, so spinner positions and
        // pages match one for one.
        mPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager(), this,
                spinnerAdapter.getCount()));
        mPager.addOnPageChangeListener(this);
    }

    public int getSpinnerPosition() {
        return mSpinner.getSelectedItemPosition();
    }

    public void setSpinnerPosition(int position) {
        // Moves the pager directly as well, instead of relying only on onItemSelected to do it.
        mSpinner.setSelection(position);
        mPager.setCurrentItem(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mPager.setCurrentItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_pager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_klyp_apps) {
            onLaunchKlypApp();
            return true;
        }
        // Other items fall through to AppCompatActivity's own handling.
        return super.onOptionsItemSelected(item);
    }
}
