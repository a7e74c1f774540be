/*
 * Adapts Android's item click callback into the abstract onItemClicked, which subclasses implement
 * and which gets every argument unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public abstract class AppItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, position, id);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
