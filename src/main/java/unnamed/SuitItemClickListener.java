/*
 * Item click handler for the suit list: the position indexes the editor's suitItems. The chosen
 * image is written to SharedData first, so later screens see it too.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import pelvivo.policesuiteditor.Activity.Edit_Activity;

/**
 * Shows the tapped suit over the photo and keeps it as the suit the editor starts with.
 */
public class SuitItemClickListener implements AdapterView.OnItemClickListener {
    private final Edit_Activity activity;

    public SuitItemClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedData.suitResource = activity.suitItems.get(position).image;
        activity.suitImage.setImageResource(SharedData.suitResource);
    }
}
