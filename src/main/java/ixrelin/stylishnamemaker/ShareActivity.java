/*
 * Pages through saved images with a ViewPager backed by MyPagerAdapter, starting at the page given
 * in the IMG_ID extra. Share sends the current page's file as image/jpeg through ACTION_SEND.
 * Delete asks for confirmation, removes the file and then builds a new adapter, so the pager
 * reflects what is left in the folder. A third button opens a store listing. A banner ad is loaded
 * and made visible only once it has loaded.
 */
package ixrelin.stylishnamemaker;

import Adapters.MyPagerAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends Activity implements View.OnClickListener {

    ViewPager pager;
    MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        pagerAdapter = new MyPagerAdapter(this);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // The starting page is the IMG_ID int extra of the launching intent.
        int position = getIntent().getExtras().getInt("IMG_ID");
        // The adapter is set before setCurrentItem, so the requested position has pages to refer
        // to.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        initListener();
        loadBannerAd();
    }

    private void loadBannerAd(){
        AdRequest req = new AdRequest.Builder().build();
        final AdView adView = (AdView) findViewById(R.id.adviewshare);
        adView.loadAd(req);
        // Visibility switches to VISIBLE only in onAdLoaded, so a failed load leaves the view as
        // the layout set it.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initListener() {
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.more_appp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Any exception from getImage or from building the confirmation dialog becomes a toast
            // instead of a crash.
            case R.id.delete:
                try {
                    File f = pagerAdapter.getImage(pager.getCurrentItem());
                    openDeleteConfirmationDialog(f);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Something Went Wrong :(",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.share:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("image/jpeg");
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pagerAdapter.getImage(pager.getCurrentItem())));
                startActivity(i);
                break;
            case R.id.more_appp:
                Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(moreIntent);
        }

    }

    /**
     * The file is deleted only on Yes. The pager then gets a new MyPagerAdapter instead of an
     * update to the old one, so its pages are rebuilt from scratch. On No, the dialog is cancelled
     * and nothing changes.
     */
    private void openDeleteConfirmationDialog(final File fileToDelete) throws Exception{

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Want to Delete");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fileToDelete.delete();
                pagerAdapter = new MyPagerAdapter(ShareActivity.this);
                pager.setAdapter(pagerAdapter);

            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
