/*
 * Fragment that shows one page of six configurable action slots: page 0 holds main actions and
 * page 1 setting actions, both taken from the application object. onCreate picks the page from the
 * "page" argument and loads the matching list. onCreateView inflates the layout, binds the six
 * slots through resource ids built from names, starts a looping hint animation and loads ads.
 * Tapping a slot, possibly after an interstitial ad, opens a dialog of the page's available
 * actions. Picking one replaces the slot's item, saves the list under the page's key, starts
 * TouchService and redraws the slots.
 */
package unnamed;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ultimate.system.easyassistivetouch.GestApplication;
import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.MainActivity;

public class MenuFragment extends Fragment {

    /**
     * The list returned by the application for this page. replaceAction edits it in place before
     * saving it.
     */
    private ArrayList<ActionItem> menuItems;
    private RelativeLayout mainContainer;
    private RelativeLayout settingContainer;
    /**
     * Expected to be 0 (main) or 1 (setting); every switch in this class handles only those two
     * values.
     */
    private int page;
    TextView leftText;
    TextView rightText;
    AnimationDrawable hintAnimation;
    ImageView hintImage;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Six slots indexed 0 to 5, filled by setupViews. refreshMenu puts menuItems entry i into slot
     * i, so the list must hold at least six entries.
     */
    private ImageView[] menuIcons = new ImageView[6];
    private LinearLayout[] menuContainers = new LinearLayout[6];
    private TextView[] menuLabels = new TextView[6];

    private GestApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (GestApplication) getActivity().getApplicationContext();
        // Lists are loaded on the application before either getter below reads them.
        app.loadLists();
        // Defaults to page 0 if the argument is absent; the fragment must be created with an
        // arguments bundle.
        page = getArguments().getInt("page", 0);
        switch (page) {
            case 0:
                menuItems = app.getMainActions();
                break;
            case 1:
                menuItems = app.getSettingActions();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both pages share one layout; setupViews shows one of its two containers and hides the
        // other.
        View layout = inflater.inflate(R.layout.fragment_setting, container, false);

        setupViews(layout);

        setupAd(layout);
        // Creating the interstitial here means the click listener always finds a non-null
        // mInterstitialAd.
        createInterstitial();
        return layout;
    }

    private void setupViews(View layout) {
        mainContainer = (RelativeLayout) layout.findViewById(R.id.popup_main_container);
        settingContainer = (RelativeLayout) layout.findViewById(R.id.popup_setting_container);
        leftText = (TextView) layout.findViewById(R.id.txtLeft);
        rightText = (TextView) layout.findViewById(R.id.txtRight);
        TextView tvTitle = (TextView) layout.findViewById(R.id.panel_fragment_tv_title);
        hintImage = (ImageView) layout.findViewById(android.support.design.R.id.image);
        switch (page) {
            case 0:
                tvTitle.setText("1/2 MAIN");
                mainContainer.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);
                for (int i = 0; i < menuIcons.length; i++) {
                    // Ids are resolved by name, e.g. for i = 0: "menu_sub_1_container",
                    // "menu_sub_1", "sub_1_container" and "menu_tv_1". getIdentifier returns 0 for
                    // an unknown name, and findViewById then yields null.
                    menuContainers[i] = (LinearLayout) mainContainer.findViewById(getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", getActivity().getPackageName()));
                    menuIcons[i] = (ImageView) mainContainer.findViewById(getResources().getIdentifier("menu_sub_" + (i + 1), "id", getActivity().getPackageName()));
                    menuContainers[i].setOnClickListener(itemClickListener);
                    FrameLayout box = (FrameLayout) mainContainer.findViewById(getResources().getIdentifier("sub_" + (i + 1) + "_container", "id", getActivity().getPackageName()));
                    box.setBackgroundResource(R.drawable.icon_setting_bg);
                    menuLabels[i] = (TextView) mainContainer.findViewById(getResources().getIdentifier("menu_tv_" + (i + 1), "id", getActivity().getPackageName()));
                    menuLabels[i].setTextColor(getResources().getColor(R.color.icon_setting));
                }
                leftText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                // Page 0 shows the left hint and page 1 the right one, each a looping drawable
                // started at once.
                hintAnimation = createLeftAnimation();
                hintImage.setImageDrawable(hintAnimation);
                hintAnimation.start();

                break;

            case 1:
                tvTitle.setText("2/2 SETTING");
                mainContainer.setVisibility(View.GONE);
                settingContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < menuIcons.length; i++) {
                    menuContainers[i] = (LinearLayout) settingContainer.findViewById(getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", getActivity().getPackageName()));
                    menuIcons[i] = (ImageView) settingContainer.findViewById(getResources().getIdentifier("menu_sub_" + (i + 1), "id", getActivity().getPackageName()));
                    menuContainers[i].setOnClickListener(itemClickListener);
                    FrameLayout box = (FrameLayout) settingContainer.findViewById(getResources().getIdentifier("sub_" + (i + 1) + "_container", "id", getActivity().getPackageName()));
                    box.setBackgroundResource(R.drawable.icon_setting_bg);
                    menuLabels[i] = (TextView) settingContainer.findViewById(getResources().getIdentifier("menu_tv_" + (i + 1), "id", getActivity().getPackageName()));
                    menuLabels[i].setTextColor(getResources().getColor(R.color.icon_setting));
                }
                // The setting container has a seventh slot that this fragment does not bind, so it
                // is hidden.
                LinearLayout seventhSlot = (LinearLayout) settingContainer.findViewById(R.id.menu_sub_7_container);
                seventhSlot.setVisibility(View.GONE);
                leftText.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                hintAnimation = createRightAnimation();
                hintImage.setImageDrawable(hintAnimation);
                hintAnimation.start();

                break;
        }

        // Must run after the slot arrays are filled above.
        refreshMenu();
    }

    /**
     * Starts {@see TouchService} in the foreground if it may be started.
     **/
    public void startTouchService() {
        // A NullPointerException, e.g. from getActivity() returning null once the fragment is
        // detached, is swallowed, and the call then does nothing.
        try {
            if (MainActivity.hasOverlayPermission(getActivity())) {
                Intent startService = new Intent(getActivity(), TouchService.class);
                startService.setAction("ultimate.system.assistivetouch.action.startforeground");
                getActivity().startService(startService);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Refreshes all icons.
     **/
    public void refreshMenu() {
        // Reads exactly six entries, one per bound slot.
        for (int i = 0; i < menuIcons.length; i++) {
            updateMenuItem(menuIcons[i], menuLabels[i], menuItems.get(i));
        }
    }

    /**
     * Updates a menuitem (icon, text, colorfilter, state)
     *
     * @param imageView     ImageView to apply changes to
     * @param imageTextView TextView showing the label
     * @param menuItem      MenuItem to get values from
     **/
    public void updateMenuItem(ImageView imageView, TextView imageTextView, ActionItem menuItem) {
        // A null item shows "None" with the add icon instead.
        if (menuItem != null) {
            if (imageTextView != null) {
                imageTextView.setText(menuItem.getLabel());

                // An empty label hides the text view, so the slot shows only its icon.
                if (menuItem.getLabel().equals("")) {
                    imageTextView.setVisibility(View.GONE);
                } else {
                    imageTextView.setVisibility(View.VISIBLE);
                }
            }

            imageView.setImageDrawable(menuItem.getIcon());

            // Some item ids fix the drawable level at 1. Ids 1010 and 1008 take the level from the
            // item state and replace the label.
            switch (menuItem.getItemId()) {
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                    imageView.setImageLevel(1);
                    break;
                case 1010:
                    imageView.setImageLevel(menuItem.getState());
                    imageTextView.setText("Screen Rotation");
                    break;
                case 1008:
                    imageView.setImageLevel(menuItem.getState());
                    imageTextView.setText("Sound Mode");
                    break;
            }

            // Id 1022 is turned 90 degrees. Every other item resets to 0, because the same
            // ImageView is reused when a slot's item changes.
            if (menuItem.getItemId() == 1022)
                imageView.setRotation(90);
            else
                imageView.setRotation(0);
        } else {
            imageTextView.setText("None");
            imageView.setImageResource(R.drawable.ic_add);
        }
        // The tint is applied after the drawable is set, so it reaches the current icon on both
        // paths, including the placeholder.
        imageView.getDrawable().setColorFilter(getResources().getColor(R.color.icon_setting),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Nine 200 ms frames, 1.8 s per cycle, run right_1 to right_4 twice and end on right_1;
     * setOneShot(false) makes the cycle repeat.
     */
    private AnimationDrawable createRightAnimation() {
        AnimationDrawable anim = new AnimationDrawable();

        anim.addFrame(getResources().getDrawable(R.drawable.right_1), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_2), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_3), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_4), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_1), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_2), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_3), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_4), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.right_1), 200);
        anim.setOneShot(false);
        return anim;
    }

    /**
     * Mirror of createRightAnimation using the left frames, with the same 1.8 s repeating cycle.
     */
    private AnimationDrawable createLeftAnimation() {
        AnimationDrawable anim = new AnimationDrawable();

        anim.addFrame(getResources().getDrawable(R.drawable.left_1), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_2), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_3), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_4), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_1), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_2), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_3), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_4), 200);

        anim.addFrame(getResources().getDrawable(R.drawable.left_1), 200);
        anim.setOneShot(false);
        return anim;
    }

    /**
     * If an interstitial has loaded, it is shown first and the action dialog opens only after it
     * closes. The close handler loads a fresh interstitial for the next tap; otherwise the dialog
     * opens at once.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        createInterstitial();

                        showActionDialog(view);

                    }
                });
                mInterstitialAd.show();
            } else {
                showActionDialog(view);
            }

        }
    };

    private void showActionDialog(View view) {
        // The slot index comes from the tapped container's id.
        final int position = getPositionForId(view.getId());

        final MaterialDialog dialog = new MaterialDialog.Builder(
                getActivity()).title("Select Action").customView(R.layout.dialog_action, true).negativeText(
                android.R.string.cancel).build();
        dialog.show();

        GridView actionSelectionGridView = (GridView) dialog.findViewById(R.id.select_action_gv_icon);
        // The grid lists this page's registered actions. Its index pos is later used on the same
        // list in replaceAction, so both must see the same order.
        actionSelectionGridView.setAdapter(new ActionListAdapter(getActivity(), 0, GestureActionRegistry.getActions(page)));
        actionSelectionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                // A second interstitial gate: a loaded ad delays the replacement until the ad
                // closes, using the captured position and pos.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            createInterstitial();
                            replaceAction(position, pos);

                        }
                    });
                    mInterstitialAd.show();
                } else {
                    replaceAction(position, pos);
                }

                // The dialog closes right away, even while an ad is shown; the replacement still
                // happens when the ad closes.
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces action and saves lists. Restarts {@see TouchService}
     *
     * @param menuItemPosition Position of selected icon
     * @param actionPosition   Position of new action in action list
     **/
    private void replaceAction(int menuItemPosition, int actionPosition) {

        // Removing and then inserting at the same index keeps the list's size and order and
        // replaces only that slot, e.g. slot 2 of six stays at index 2.
        menuItems.remove(menuItemPosition);
        menuItems.add(menuItemPosition, GestureActionRegistry.getActions(page).get(actionPosition));

        // Each page saves under its own key: "list_main" or "list_setting".
        switch (page) {
            case 0:
                app.saveList("list_main", menuItems);
                break;
            case 1:
                app.saveList("list_setting", menuItems);
                break;
        }

        // TouchService is started before the slots are redrawn from the edited list.
        startTouchService();
        refreshMenu();
    }

    /**
     * Converts a view id to its icon position, 0 if none matches
     *
     * @param id View id of selected icon
     **/
    private int getPositionForId(int id) {
        // Checks eight container names, so an id matching none maps to slot 0; e.g. the id of
        // "menu_sub_3_container" gives 2.
        for (int i = 0; i < 8; i++) {
            int identifier = getResources().getIdentifier(
                    "menu_sub_" + (i + 1) + "_container",
                    "id", getActivity().getPackageName());
            if (id == identifier) return i;
        }
        return 0;
    }


    ///////////////////////////
    //		ADMOB 
    ///////////////////////////
    private void setupAd(View layout) {
        mAdView = (AdView) layout.findViewById(R.id.mAdView);

        // When ads are off, the view is only hidden. The lifecycle methods below still call pause,
        // resume and destroy on it.
        if (AppUtils.shouldShowAds(getActivity())) {
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Start loading the ad.
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment pauses and resumed after it resumes, so it only
        // runs while the fragment is active.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void createInterstitial() {
        // Each call replaces the previous object with a new one and starts loading it. isLoaded
        // stays false until loading finishes, so taps before then skip the ad.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
