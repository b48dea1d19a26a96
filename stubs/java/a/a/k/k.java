// Stand-in for the support library's alert dialog: its builder a_2 keeps the dialog's settings in a_5
// and b() shows them as a framework AlertDialog.
package a.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class k {
    public static class a_2 {
        public final Context context;
        public final Params a_5 = new Params();

        public a_2(Context context) {
            this.context = context;
        }

        public AlertDialog b() {
            return new AlertDialog.Builder(context)
                    .setCancelable(a_5.r)
                    .setMessage(a_5.h)
                    .setPositiveButton(a_5.i, a_5.k)
                    .setNegativeButton(a_5.l, a_5.n)
                    .show();
        }
    }

    public static class Params {
        public boolean r = true;
        public CharSequence h, i, l;
        public DialogInterface.OnClickListener k, n;
    }
}
