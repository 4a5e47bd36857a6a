// Stand-in for hongyang base-rvadapter (not served by any registry): only the members this app calls.
// c_2 is the decompiled name of the adapter's ViewHolder: a(int, String) = setText.
package b.f.a.a.b;

import android.view.View;
import android.widget.TextView;

import lib.adapter.recycler.delegate.base.ViewHolder;

public class c_2 extends ViewHolder {

    public c_2(View itemView) {
        super(itemView);
    }

    public c_2 a(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
