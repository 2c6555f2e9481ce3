/*
 * Adapter over a list of ThumbnailItems. The list is kept as passed, so subclasses such as
 * StickerAdapter fill it through the protected field after calling this constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each item, one ImageView per position.
 */
public class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    protected final ArrayList<ThumbnailItem> items;

    public ThumbnailAdapter(Context context, ArrayList<ThumbnailItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setImageResource(items.get(position).thumbnail);
        return view;
    }
}
