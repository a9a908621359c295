/*
 * Holds StickerAdapter, which shows a list of drawable resource ids as square grid cells 72 dp on
 * a side.
 */
package garrerel.boyphotoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

public class TextStickerDemo {

    /**
     * Grid adapter over a list of drawable ids: each cell shows its drawable.
     */
    public static class StickerAdapter extends BaseAdapter {
        private final Context context;
        /**
         * The list is kept by reference, not copied, so the adapter always reflects the list's
         * current contents.
         */
        private final ArrayList<Integer> stickers;

        public StickerAdapter(Context context, ArrayList<Integer> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed drawable id, which FrameActivityTest compares against R.drawable
            // values.
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // Only new cells get their size, while recycled cells keep the one set when they were
            // made. At a density of 2.0, size is 144 px.
            if (imageView == null) {
                imageView = new ImageView(context);
                int size = (int) (72 * context.getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            }
            imageView.setImageResource(stickers.get(position));
            return imageView;
        }
    }
}
