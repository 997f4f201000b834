/*
 * Serves the images in the external-storage folder "Text Styles" as ViewPager pages. Each page is
 * one ImageView, which is both the view added to the container and the key object the pager tracks
 * between instantiateItem and destroyItem.
 */
package Adapters;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import ixrelin.stylishnamemaker.UtilitiFunctions;

/**
 * One page per saved image. The folder is listed the same way as in MyTextsGrid, so a grid
 * position is the same image's page here.
 */
public class MyPagerAdapter extends PagerAdapter {

    /**
     * Listed once, when the adapter is built. File.listFiles gives null if the folder is missing
     * or is not a directory, so a new adapter is needed to see later saves or deletions.
     */
    File[] myTexts = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ "Text Styles").listFiles();

    Context mContext;

    public MyPagerAdapter(Context context){
        mContext = context;
    }

    /** Throws when the folder could not be listed or holds no such page. */
    public File getImage(int position){
        return myTexts[position];
    }

    @Override
    public int getCount() {
        return myTexts == null ? 0 : myTexts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the very ImageView it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(mContext);
        img.setImageBitmap(UtilitiFunctions.getScaledBitmap(myTexts[position]));
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
