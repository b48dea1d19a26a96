// Stand-in for the ads SDK's start-up call: there is no ad service, so it only reports that start-up is done.
package a.a.k;

import android.content.Context;

import b.b.b.a.a.t.b_2;
import b.b.b.a.a.t.c_2;

public class w {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
