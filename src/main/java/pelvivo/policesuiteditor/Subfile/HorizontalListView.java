/*
 * Uses Gallery's horizontal scrolling and item clicks as they are; the two-argument constructor
 * lets a layout file inflate it.
 */
package pelvivo.policesuiteditor.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list of the adapter's views; a tap on one reaches the item click
 * listener with its position.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
