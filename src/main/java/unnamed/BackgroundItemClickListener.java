/*
 * Item click handler for the background list: the position indexes the editor's backgroundItems,
 * and the item's full image, not its thumbnail, goes into backgroundImage.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import pelvivo.policesuiteditor.Activity.Edit_Activity;

/**
 * Shows the tapped background behind the photo.
 */
public class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    private final Edit_Activity activity;

    public BackgroundItemClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.backgroundImage.setImageResource(activity.backgroundItems.get(position).image);
    }
}
