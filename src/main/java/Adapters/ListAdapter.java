/*
 * Supplies one row per font asset path in Constants.FONTS, each row inflated from the font_list
 * layout with its TextView typeface loaded from that path. The row count comes from the array
 * length rather than from ArrayAdapter's own item list, which this adapter never fills.
 */
package Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ixrelin.stylishnamemaker.Constants;
import ixrelin.stylishnamemaker.R;

public class ListAdapter extends ArrayAdapter{

    Context mContext;

    public ListAdapter(Context context){
        super(context,R.layout.font_list);
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return Constants.FONTS.length;
    }


    /**
     * The typeface is reapplied whether the row is newly inflated or recycled, because a recycled
     * row still shows the font of the position it held before. Each call creates a new Typeface
     * from assets.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if(convertView == null)
        {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.font_list,parent, false);
            TextView textView =(TextView) view.findViewById(R.id.font);
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), Constants.FONTS[position]));
        }
        else
        {
            view = convertView;
            TextView textView =(TextView) view.findViewById(R.id.font);
            textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), Constants.FONTS[position]));

        }
        return view;
    }
}
