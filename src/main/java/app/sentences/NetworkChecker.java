/*
 * Reports whether the device has a connected active network, using the Context passed in rather
 * than this activity's own.
 */
package app.sentences;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker extends AppCompatActivity {
    public Context context;
    public NetworkChecker(Context context) {
        this.context = context;
    }
    public boolean isNetworkAvailable() {

        // Returns false when there is no active network (null info), and also when one exists but
        // is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection deprecation
        return (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
