/*
 * Shows a floating system-alert menu with three pages of action slots: main with 6, settings with
 * 7 and favourites with 9. The constructor takes the item lists, bindViews finds each slot's views
 * by generated id names inside its page container and attaches shared listeners, and refreshGroup
 * draws each item into its slot through bindItem. switchPage changes the visible container and
 * records the current page, which the click and long-click listeners read to pick the list an item
 * comes from before passing it to the owning service.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

public class TouchMenuDialog extends Dialog implements ViewPager.OnPageChangeListener {
	/**
	 * Owning service, taken from the constructor's context; it supplies resources, the menu style
	 * and the click and long-press handlers.
	 */
	private TouchService service;

    /**
     * Slot counts per page come from these icon array lengths; every loop in the class runs to
     * them, so each item list must hold at least 6, 7 or 9 entries.
     */
    private ImageView[] favorIcons = new ImageView[9];
    private ImageView[] mainIcons = new ImageView[6];
    private ImageView[] settingIcons = new ImageView[7];

    /**
     * Slot containers are the views that receive clicks; the icon and label views sit inside them.
     */
    private LinearLayout[] favorContainers = new LinearLayout[9];
    private LinearLayout[] mainContainers = new LinearLayout[6];
    private LinearLayout[] settingContainers = new LinearLayout[7];

	/**
	 * The last label of the settings and favourites arrays is never looked up and stays null;
	 * bindItem skips null label views.
	 */
	private TextView[] favorLabels = new TextView[9];
	private TextView[] mainLabels = new TextView[6];
	private TextView[] settingLabels = new TextView[7];

	/**
	 * visibleItems is refilled by switchPage; the other three lists are replaced by the
	 * constructor's arguments, so the dialog reads the caller's lists and sees changes to them on
	 * the next refresh.
	 */
	private ArrayList<ActionItem> visibleItems = new ArrayList<ActionItem>(9);
    private ArrayList<ActionItem> favorItems = new ArrayList<ActionItem>(9);
    private ArrayList<ActionItem> mainItems = new ArrayList<ActionItem>(6);
    private ArrayList<ActionItem> settingItems = new ArrayList<ActionItem>(7);

    /**
     * 1 is main, 2 is settings and 3 is favourites, as in the switch cases; the dialog starts on
     * main.
     */
    private int currentPage = 1;
    private int previousPage = 1;

    private View backgroundView;

    private RelativeLayout mainContainer;
    private RelativeLayout settingContainer;
    private RelativeLayout favorContainer;

    /**
     * Offsets handed to ViewAnimations during page changes; they stay 0 until the setters are
     * called.
     */
    private int settingOffset, mainOffset, favorOffset;

	public TouchMenuDialog(Context context, ArrayList<ActionItem> mainItems, ArrayList<ActionItem> settingItems, ArrayList<ActionItem> favorItems) {
        super(context);
        // The context must be a TouchService, or this cast throws ClassCastException.
        this.service = (TouchService) context;

        getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_ios);
        // A system-alert window can be shown from the service without an activity; clearing the
        // dim flag leaves the screen behind undimmed.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);

        backgroundView = findViewById(R.id.main_popup_gv_background);

        this.mainItems = mainItems;
        this.settingItems = settingItems;
        this.favorItems = favorItems;

        // The page containers must be found before bindViews, which searches for slot views inside
        // them.
        mainContainer = (RelativeLayout) findViewById(R.id.popup_main_container);
        settingContainer = (RelativeLayout) findViewById(R.id.popup_setting_container);
        favorContainer = (RelativeLayout) findViewById(R.id.popup_favor_container);

        // Field initializers run before the constructor body, so the two listener fields are
        // already set when bindViews attaches them.
        bindViews(context);
    }

    public void reset() {

    }

    public View getBackgroundView() {
        return backgroundView;
    }

	/**
	 * These pager callbacks do nothing; the page state in this class changes only through
	 * switchPage.
	 */
	@Override public void onPageScrollStateChanged(int state) { }
	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	@Override public void onPageSelected(int position) { }

	/**
	 * All three pages reuse the same id names, so the clicked view's id matches slot i on any page
	 * and currentPage decides which list supplies item i. Example: a click on menu_sub_4_container
	 * while currentPage is 2 sends settingItems.get(3) with index 3.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	switch (currentPage) {
	        	case 1:		//	MAIN
	    			for (int i = 0; i < mainIcons.length; i++) {
	    				if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
	                        service.performClickAction(v, mainItems.get(i), i);
	    					return;
	    				}
	    			}
                    // If no slot id matches, the page's first item at index 0 is used instead.
                    service.performClickAction(v, mainItems.get(0), 0);
                    break;
	        	case 2:		//	SETTINGS
	    			for (int i = 0; i < settingIcons.length; i++) {
	    		        if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
                            service.performClickAction(v, settingItems.get(i), i);
	    		        	return;
	    		        }
	    			}
                    service.performClickAction(v, settingItems.get(0), 0);
                    break;
	        	case 3:		//	FAVOR
	    			for (int i = 0; i < favorIcons.length; i++) {
	    		        if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
                            service.performClickAction(v, favorItems.get(i), i);
	    		        	return;
	    		        }
	    			}
                    service.performClickAction(v, favorItems.get(0), 0);
                    break;
        	}
        }
    };

    /**
     * Same lookup as clickListener but calls performLongPressAction; it returns true on every
     * path, so the long press is consumed and no click follows it.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (currentPage) {
                case 1:		//	MAIN
                    for (int i = 0; i < mainIcons.length; i++) {
                        if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
                            service.performLongPressAction(v, mainItems.get(i), i);
                            return true;
                        }
                    }
                    service.performLongPressAction(v, mainItems.get(0), 0);
                    break;
                case 2:		//	SETTINGS
                    for (int i = 0; i < settingIcons.length; i++) {
                        if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
                            service.performLongPressAction(v, settingItems.get(i), i);
                            return true;
                        }
                    }
                    service.performLongPressAction(v, settingItems.get(0), 0);
                    break;
                case 3:		//	FAVOR
                    for (int i = 0; i < favorIcons.length; i++) {
                        if (v.getId() == service.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", service.getPackageName())) {
                            service.performLongPressAction(v, favorItems.get(i), i);
                            return true;
                        }
                    }
                    service.performLongPressAction(v, favorItems.get(0), 0);
                    break;
            }
            return true;
        }
    };

    /**
     * mainOffset is used for the move from favourites back to main and for both moves into
     * favourites; settingOffset for the move from settings back to main and from main into
     * settings.
     */
    public void setMainOffset(int offset) {
        this.mainOffset = offset;
    }

    public void setSettingOffset(int offset) {
        this.settingOffset = offset;
    }

    public void setFavorOffset(int offset) {
        this.favorOffset = offset;
    }

    /**
     * Refills visibleItems with the target page's items, then changes container visibility:
     * directly when fromSwiping is true, otherwise with animations chosen by the page being left.
     * previousPage keeps the page shown before the call.
     */
    public void switchPage(int page, boolean fromSwiping, int direction) {
        previousPage = currentPage;
        switch (page) {
            case 1:
                visibleItems.clear();
                visibleItems.addAll(mainItems);
                if (fromSwiping) {
                    mainContainer.setVisibility(View.VISIBLE);
                    favorContainer.setVisibility(View.GONE);
                    settingContainer.setVisibility(View.GONE);
                } else {
                    // Only moves from favourites or settings are animated; asking for main while
                    // already on main leaves the views as they are.
                    if (currentPage == 3) {
                        ViewAnimations.hideWithScale(favorContainer, service.getMenuStyle(), mainOffset);
                        ViewAnimations.showWithFade(mainContainer, service.getMenuStyle(), mainOffset);
                    } else if (currentPage == 2) {
                        ViewAnimations.hideWithScale(settingContainer, service.getMenuStyle(), settingOffset);
                        ViewAnimations.showWithFade(mainContainer, service.getMenuStyle(), settingOffset);
                    }
                }
                currentPage = 1;
                break;
            case 2:
                visibleItems.clear();
                visibleItems.addAll(settingItems);
                if (fromSwiping) {
                    mainContainer.setVisibility(View.GONE);
                    favorContainer.setVisibility(View.GONE);
                    settingContainer.setVisibility(View.VISIBLE);
                } else {
                    // The only animated route into settings is from main, which is hidden at once
                    // while settings scales in; from any other page no views change here.
                    if (currentPage == 1) {
                        ViewAnimations.showWithScale(settingContainer, service.getMenuStyle(), settingOffset);
                        mainContainer.setVisibility(View.GONE);
                    }
                }
                currentPage = 2;
                break;
            case 3:
                visibleItems.clear();
                visibleItems.addAll(favorItems);
                if (fromSwiping) {
                    mainContainer.setVisibility(View.GONE);
                    favorContainer.setVisibility(View.VISIBLE);
                    settingContainer.setVisibility(View.GONE);
                } else {
                    if (currentPage == 1) {
                        // Both routes into favourites scale it in with mainOffset and hide the
                        // page being left immediately.
                        ViewAnimations.showWithScale(favorContainer, service.getMenuStyle(), mainOffset);
                        mainContainer.setVisibility(View.GONE);
                    } else if (currentPage == 2) {
                        ViewAnimations.showWithScale(favorContainer, service.getMenuStyle(), mainOffset);
                        settingContainer.setVisibility(View.GONE);
                    }
                }
                currentPage = 3;
                break;
        }
    }

	/**
	 * Resolves each slot's container, icon and label by numbered id names searched inside one page
	 * container, so one id name maps to a different view on each page. Example: i = 2 finds
	 * menu_sub_3_container, menu_sub_3 and menu_tv_3.
	 */
	private void bindViews(Context context) {
        for (int i = 0; i < mainIcons.length; i++) {
            this.mainContainers[i] = (LinearLayout) mainContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", context.getPackageName()));
            this.mainIcons[i] = (ImageView) mainContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1), "id", context.getPackageName()));
            this.mainLabels[i] = (TextView) mainContainer.findViewById(context.getResources().getIdentifier("menu_tv_" + (i + 1), "id", context.getPackageName()));
            this.mainContainers[i].setOnClickListener(clickListener);
            this.mainContainers[i].setOnLongClickListener(longClickListener);
        }

        for (int i = 0; i < settingIcons.length; i++) {
            this.settingContainers[i] = (LinearLayout) settingContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", context.getPackageName()));
            this.settingIcons[i] = (ImageView) settingContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1), "id", context.getPackageName()));
            this.settingContainers[i].setOnClickListener(clickListener);
            this.settingContainers[i].setOnLongClickListener(longClickListener);
            // The last settings slot, i = 6, gets no label, leaving settingLabels[6] null.
            if (i != settingIcons.length - 1) {
                this.settingLabels[i] = (TextView) settingContainer.findViewById(context.getResources().getIdentifier("menu_tv_" + (i + 1), "id", context.getPackageName()));
            }
        }

        for (int i = 0; i < favorIcons.length; i++) {
            this.favorContainers[i] = (LinearLayout) favorContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1) + "_container", "id", context.getPackageName()));
            this.favorIcons[i] = (ImageView) favorContainer.findViewById(context.getResources().getIdentifier("menu_sub_" + (i + 1), "id", context.getPackageName()));
            this.favorContainers[i].setOnClickListener(clickListener);
            this.favorContainers[i].setOnLongClickListener(longClickListener);
            // Likewise favorLabels[8] is left null for the last favourites slot.
            if (i != favorLabels.length - 1) {
                this.favorLabels[i] = (TextView) favorContainer.findViewById(context.getResources().getIdentifier("menu_tv_" + (i + 1), "id", context.getPackageName()));
            }
        }

        // Initial draw of all three pages; the item lists must be non-null and long enough at this
        // point.
        refreshGroup(1);
        refreshGroup(2);
        refreshGroup(3);
	}

    /**
     * Redraws every slot of one page from its list: 1 main, 2 settings, 3 favourites, and any
     * other value does nothing. get(i) throws IndexOutOfBoundsException if a list is shorter than
     * its slot count, so empty slots must be null entries, which bindItem hides.
     */
    public void refreshGroup(int index) {
        switch (index) {
            case 1:
                for (int i = 0; i < mainIcons.length; i++) {
                    bindItem(mainIcons[i], mainLabels[i], mainItems.get(i));
                }
                break;
            case 2:
                for (int i = 0; i < settingIcons.length; i++) {
                    bindItem(settingIcons[i], settingLabels[i], settingItems.get(i));
                }
                break;
            case 3:
                for (int i = 0; i < favorIcons.length; i++) {
                    bindItem(favorIcons[i], favorLabels[i], favorItems.get(i));
                }
                break;
        }
    }

    public void refreshMainAndSettings() {
        refreshGroup(1);
        refreshGroup(2);
    }

    public void refreshFavorGroup() {
        refreshGroup(3);
    }

    /**
     * Draws item into one slot, or hides the slot when item is null. Alpha and rotation are reset
     * on every call because the same views are reused across refreshes, so a slot that last held a
     * dimmed or turned item is restored.
     */
    public void bindItem(ImageView imgView, TextView labelView, ActionItem item) {
        if (item != null) {
            if (labelView != null) {
                labelView.setText(item.getLabel());
                // An empty label hides the text view, leaving only the icon.
                if (item.getLabel().equals("")) {
                    labelView.setVisibility(View.GONE);
                } else {
                    labelView.setVisibility(View.VISIBLE);
                }
            }
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageDrawable(item.getIcon());
            imgView.setAlpha(1f);
            // Some ids replace the icon, and where a label view exists the label text, according
            // to the item's state.
            switch (item.getItemId()) {
                // on/off toggles: dimmed while off
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                    // State 1 is on; any other state draws the icon at half opacity.
                    if (item.getState() != 1) {
                        imgView.setAlpha(.5f);
                    }
                    break;
                // ringer mode
                case 1008:
                    // State 0 is silent, 1 vibrate and any other value normal. Example: state 2
                    // shows ic_notifications_active with the label Normal.
                    if (item.getState() == 0) {
                        if (labelView != null) labelView.setText("Silent");
                        imgView.setImageResource(R.drawable.ic_notifications_off);
                    } else if (item.getState() == 1) {
                        if (labelView != null) labelView.setText("Vibrate");
                        imgView.setImageResource(R.drawable.ic_notifications_pause);
                    } else {
                        if (labelView != null) labelView.setText("Normal");
                        imgView.setImageResource(R.drawable.ic_notifications_active);
                    }
                    break;
                // screen rotation
                case 1010:
                    imgView.setImageLevel(item.getState());
                    // State 1 means auto-rotate; any other state shows the rotation-disabled icon.
                    if (item.getState() == 1) {
                        if (labelView != null) labelView.setText("Auto-rotate");
                        imgView.setImageResource(R.drawable.ic_rotation_enable);
                    } else {
                        if (labelView != null) labelView.setText("Potrait");
                        imgView.setImageResource(R.drawable.ic_rotation_disable);
                    }
                    break;
                // brightness level
                case 1017:
                    // State 0 is automatic, 1 low, 2 medium and any higher or negative value high.
                    if (item.getState() == 0) {
                        imgView.setImageResource(R.drawable.ic_brightness_auto);
                    } else if (item.getState() == 1) {
                        imgView.setImageResource(R.drawable.ic_brightness_low);
                    } else if (item.getState() == 2) {
                        imgView.setImageResource(R.drawable.ic_brightness_medium);
                    } else {
                        imgView.setImageResource(R.drawable.ic_brightness_high);
                    }
                    break;
                default:
                    break;
            }

            // Item 1022 is drawn turned 90 degrees; every other item is set back to 0 so a reused
            // view does not keep the turn.
            if (item.getItemId() == 1022) {
                imgView.setRotation(90f);
            } else {
                imgView.setRotation(0f);
            }
        } else {
            // A null entry hides the icon and any label, leaving an empty slot.
            imgView.setVisibility(View.GONE);
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
        }
    }
}
