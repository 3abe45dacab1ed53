/*
 * Runs the menu editor as a two-page ViewPager. Each page is a MenuFragment that learns which page
 * it edits from its "page" argument: 0 for the main page and 1 for the setting page. Pressing Back
 * finishes the activity and then plays the slide-out transition.
 */
package ultimate.system.easyassistivetouch.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ultimate.system.easyassistivetouch.R;

import unnamed.ActivityTransition;
import unnamed.MenuFragment;

/**
 * The menu editor: page 0 edits the menu's main page, page 1 its setting page.
 */
public class PanelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);
        ((ViewPager) findViewById(R.id.panel_pager)).setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // FragmentPagerAdapter calls getItem only when it holds no fragment for a
                        // position, so the page number has to go into the arguments when the
                        // fragment is created.
                        Bundle args = new Bundle();
                        args.putInt("page", position);
                        MenuFragment fragment = new MenuFragment();
                        fragment.setArguments(args);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        // The count is fixed at two, so positions 0 and 1 are the only values
                        // getItem receives.
                        return 2;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransition.slideOutTransition(this);
    }
}
