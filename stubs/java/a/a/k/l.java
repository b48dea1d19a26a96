// Stand-in for the support library's action bar activity: a framework Activity whose j() wraps its action bar.
package a.a.k;

import android.app.Activity;

public class l extends Activity {
    public a_2 j() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }
}
