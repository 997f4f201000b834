/*
 * Shows each file in the "Text Styles" folder on external storage as a scaled bitmap in an
 * ImageView. The folder is listed once, when the adapter is constructed, so later saves or deletes
 * are not seen by this instance.
 */
package Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import ixrelin.stylishnamemaker.UtilitiFunctions;

public class MyTextsGrid extends BaseAdapter {

    File[] myTexts = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ "Text Styles").listFiles();

    Context mContext;

    public MyTextsGrid(Context context){
        mContext = context;
    }


    /**
     * listFiles returns null when the folder does not exist, so reading its length throws. The
     * catch turns that into a count of 0, which gives an empty grid.
     */
    @Override
    public int getCount() {
        int c = 0;
        try{
            c = myTexts.length;
        }catch (Exception e){

        }
        return c;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * No view is recycled: each call builds a new ImageView and decodes the file through
     * UtilitiFunctions.getScaledBitmap.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = new ImageView(mContext);
        Bitmap b = UtilitiFunctions.getScaledBitmap(myTexts[position]);
        img.setImageBitmap(b);
        return img;
    }
}
