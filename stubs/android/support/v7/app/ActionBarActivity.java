// Stand-in for appcompat-v7's android.support.v7.app.ActionBarActivity, on support-v4's FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        // Wraps a new object on every call and never returns null, unlike appcompat, which gives
        // null when the window has no action bar.
        return new ActionBar(getActionBar());
    }
}
