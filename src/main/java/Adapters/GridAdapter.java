/*
 * Adapts an int array of drawable resource ids for a grid. The count is the array length, each
 * item is the id at its position and the item id is the position. Each cell is an ImageView of
 * that drawable.
 */
package Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The background grid: one image of each drawable in the array it is given.
 */
public class GridAdapter extends BaseAdapter {

    int[] backgrounds;
    Context mContext;

    public GridAdapter(int[] backgrounds, Context context){
        this.backgrounds = backgrounds;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        return backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call builds a new ImageView.
        ImageView img = new ImageView(mContext);
        img.setImageResource(backgrounds[position]);
        return img;
    }
}
