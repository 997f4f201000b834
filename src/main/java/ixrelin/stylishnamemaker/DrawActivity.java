/*
 * Lets the user compose an image on draw_layout: pick a background, add text views, restyle the
 * font or color of all added text at once, remove the last added view, and save the result as a
 * JPEG in the "Text Styles" folder. addedItems is the shared record that undo, the font list and
 * the color picker all walk. Toolbar clicks route through onClick, and list or grid picks route
 * through onItemClick, which tells them apart by the parent view's id. An interstitial ad is
 * loaded on create and shown after a successful save or on a confirmed exit.
 */
package ixrelin.stylishnamemaker;

import Adapters.GridAdapter;
import Adapters.ListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import collageviews.MultiTouchListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DrawActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Views added to draw_layout in the order they were added, so the last element is the one undo
     * removes. Elements are typed Object, so readers check instanceof TextView before styling
     * them.
     */
    ArrayList<Object> addedItems;

    /**
     * Kept as fields so onItemClick can dismiss the dialog that launched it. A new Dialog replaces
     * each one every time its button is pressed.
     */
    Dialog backgroundSelector;
    Dialog fontDialog;

    private InterstitialAd intAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_layout);
        initComponents();
        loadIntAd();
    }

    private void initComponents() {

        addedItems = new ArrayList<>();
        findViewById(R.id.backgrounds).setOnClickListener(this);
        findViewById(R.id.add_text).setOnClickListener(this);
        findViewById(R.id.font_style).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);
        findViewById(R.id.undo).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backgrounds:
                showBackgroundSelector();
                break;
            case R.id.add_text:
                addText();
                break;
            case R.id.font_style:
                showFontDialog();
                break;
            case R.id.text_color:
                showColorDialog();
                break;
            case R.id.undo:
                undo();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /**
     * Builds a new InterstitialAd and starts loading it. It is called again after an ad is shown,
     * so another ad can be ready for the next save.
     */
    private void loadIntAd() {
        this.intAd = new InterstitialAd(this);
        AdRequest req = new AdRequest.Builder().build();
        this.intAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        intAd.loadAd(req);
    }

    /**
     * Captures draw_layout as currently drawn, background and added text included, through its
     * drawing cache. The cache stays enabled until onPostExecute turns it off, so the captured
     * bitmap is kept while the background write runs.
     */
    private void save() {
        View v = findViewById(R.id.draw_layout);
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        try {
            saveImageInSdCard(b);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The write runs on a background thread and this method returns before the file exists. Write
     * errors are logged inside doInBackground and shown by onPostExecute; they never reach the
     * catch in save.
     */
    private void saveImageInSdCard(Bitmap saveLogo) throws IOException {

        class Save extends AsyncTask<Void, Void, File> {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(DrawActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Saving In Progress");
                dialog.show();
            }

            @Override
            protected File doInBackground(Void... params) {
                File sdIconStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Text Styles");
                // create storage directories, if they don't exist
                if (!sdIconStorageDir.exists()) {
                    sdIconStorageDir.mkdirs();
                }
                // The name is the current time in milliseconds, so each save writes a new file
                // instead of overwriting an earlier one.
                File imageFile = new File(sdIconStorageDir, System.currentTimeMillis() + ".jpg");

                // try-with-resources closes the stream on the success path and on both failure
                // paths.
                try (FileOutputStream fs = new FileOutputStream(imageFile)) {
                    saveLogo.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                    fs.flush();
                } catch (FileNotFoundException e) {
                    Log.e("ERROR: ", " FIle Not Found");
                    return null;
                } catch (IOException e) {
                    Log.e("ERROR: ", "FIle SOpa ERRROR");
                    e.printStackTrace();
                    return null;
                }

                // null when writing failed, so onPostExecute neither claims success nor scans.
                return imageFile;
            }

            /**
             * Runs on the UI thread after the write. Turning the cache off here releases the
             * capture only once it has been written. The media scan broadcast makes the new JPEG
             * visible to gallery apps. The ad is shown and replaced only when the save succeeded.
             */
            @Override
            protected void onPostExecute(File imageFile) {
                dialog.dismiss();
                Toast.makeText(DrawActivity.this, imageFile != null ? "Logo Saved Successfully" : "Something Went Wrong :(", Toast.LENGTH_SHORT).show();

                findViewById(R.id.draw_layout).setDrawingCacheEnabled(false);
                if (imageFile == null) return;
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(imageFile)));
                if (intAd.isLoaded()) {
                    intAd.show();
                    loadIntAd();
                }
            }
        }

        new Save().execute();
    }

    /**
     * Removes the most recently added view from draw_layout and from addedItems. On an empty list,
     * get(-1) throws and the catch swallows it, so undo does nothing.
     */
    private void undo() {

        try
        {
            ((ViewGroup)findViewById(R.id.draw_layout)).removeView((View) addedItems.get(addedItems.size()-1));
            addedItems.remove(addedItems.size()-1);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Each open builds a new dialog and a new adapter. The pick is handled in onItemClick under
     * the font_listview case.
     */
    private void showFontDialog() {
        fontDialog  = new Dialog(this);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.font_layout);
        ListView fontList = (ListView) fontDialog.findViewById(R.id.font_listview);
        fontList.setAdapter(new ListAdapter(this));
        fontList.setOnItemClickListener(this);
        fontDialog.show();

    }

    /**
     * Color changes apply live through ColorChangeListener while the picker moves. The set button
     * only closes the dialog, through DialogClickListener's set case.
     */
    private void showColorDialog() {
        Dialog colorDialog = new Dialog(this);
        colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colorDialog.setContentView(R.layout.color_dialog);
        colorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ColorPicker picker = (ColorPicker) colorDialog.findViewById(R.id.picker);
        picker.addOpacityBar((OpacityBar) colorDialog.findViewById(R.id.opacitybar));
        picker.addSVBar((SVBar) colorDialog.findViewById(R.id.svbar));
        picker.setOnColorChangedListener(new ColorChangeListener());
        colorDialog.findViewById(R.id.set).setOnClickListener(new DialogClickListener(colorDialog));
        colorDialog.show();
    }

    /**
     * The text view is created only when set_text is clicked, in DialogClickListener.
     */
    private void addText() {

        Dialog textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.text_dialog);
        textDialog.findViewById(R.id.set_text).setOnClickListener(new DialogClickListener(textDialog));
        textDialog.show();
    }

    private void showBackgroundSelector() {
        backgroundSelector = new Dialog(this);
        backgroundSelector.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backgroundSelector.setContentView(R.layout.background_selector);
        backgroundSelector.setCancelable(true);
        GridView backgroundHolder = (GridView) backgroundSelector.findViewById(R.id.background_holder);
        // GridAdapter receives the same array that onItemClick indexes, so a grid position maps
        // straight to a background resource.
        backgroundHolder.setAdapter(new GridAdapter(Constants.BACKGROUNDS,getApplicationContext()));
        backgroundHolder.setOnItemClickListener(this);
        backgroundSelector.show();
    }

    /**
     * A font pick applies to every TextView in addedItems, not just the last one. For example,
     * three added texts all switch to the chosen font, and text added later starts with the
     * default typeface.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId())
        {
            case R.id.background_holder:
                findViewById(R.id.draw_layout).setBackgroundResource(Constants.BACKGROUNDS[position]);
                backgroundSelector.dismiss();
                break;
            case R.id.font_listview:
                for (int f =0;f < addedItems.size();f++)
                {
                    if(addedItems.get(f) instanceof TextView)
                    {
                        ((TextView)addedItems.get(f)).setTypeface(Typeface.createFromAsset(getAssets(), Constants.FONTS[position]));
                    }
                }
                fontDialog.dismiss();
                break;
        }
    }

    /**
     * Back asks for confirmation first. On Yes, the interstitial is shown if it has loaded, and
     * the activity finishes in either case.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Go Back");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(intAd.isLoaded())
                {
                    intAd.show();
                }
                finish();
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

    /**
     * One listener class serves both the text dialog and the color dialog, branching on the
     * clicked button's id. The dialog given to the constructor is the one it dismisses.
     */
    private class DialogClickListener implements View.OnClickListener
    {

        Dialog dialog;

        public DialogClickListener(Dialog dialog){
            this.dialog = dialog;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.set_text:
                    // input_text is looked up in the clicked button's parent, so it must be a
                    // sibling of set_text in the text_dialog layout.
                    EditText txt =(EditText) ((ViewGroup)v.getParent()).findViewById(R.id.input_text);
                    String text = txt.getText().toString();
                    final TextView tv = new TextView(DrawActivity.this);
                    tv.setText(text);
                    tv.setTextSize(40);
                    tv.setTextColor(getResources().getColor(R.color.t_color));
                    // Index 0 places the new text beneath the existing children of draw_layout in
                    // drawing order. It is still appended to the end of addedItems, so undo
                    // removes it first.
                    addedItems.add(tv);
                    ((ViewGroup)findViewById(R.id.draw_layout)).addView(tv,0);
                    dialog.dismiss();
                    tv.setOnTouchListener(new MultiTouchListener());
                    break;
                case R.id.set:
                    dialog.dismiss();
                    break;
            }
        }
    }
    /**
     * Recolors every TextView in addedItems on each picker change, so all text shares one color.
     * Text added afterwards starts with t_color instead.
     */
    private class ColorChangeListener implements ColorPicker.OnColorChangedListener{

        @Override
        public void onColorChanged(int color) {
            for (int i = 0;i<addedItems.size();i++)
            {
                if(addedItems.get(i) instanceof TextView)
                {
                    ((TextView)addedItems.get(i)).setTextColor(color);
                }
            }
        }
    }
}
