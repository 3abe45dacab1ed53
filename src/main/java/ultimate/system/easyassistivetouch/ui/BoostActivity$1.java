package ultimate.system.easyassistivetouch.ui;

/**
 * Sets the loading text. It touches a view, so it must be posted to the UI thread.
 */
class BoostActivity$1 implements Runnable {
    CharSequence text;
    BoostActivity activity;


    @Override
    public void run() {
        activity.loadingText.setText(text);
    }

}
