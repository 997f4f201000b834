/*
 * Shows the saved images in a grid and routes taps. The create button opens DrawActivity, and a
 * grid cell opens ShareActivity with the cell's position under the extra "IMG_ID". The grid's
 * adapter is rebuilt in every onResume, which also runs right after onCreate on the first start.
 */
package ixrelin.stylishnamemaker;

import Adapters.MyTextsGrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Start screen: the saved texts, and a button to the editor.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    GridView myTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        myTexts = (GridView) findViewById(R.id.my_texts);
        myTexts.setOnItemClickListener(this);
        findViewById(R.id.create).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyTextsGrid reads the folder once, so a new one shows what was saved meanwhile.
        myTexts.setAdapter(new MyTextsGrid(this));
    }

    @Override
    public void onClick(View v) {
        // Only the create button is registered with this listener, so any click here means create.
        startActivity(new Intent(this, DrawActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ShareActivity.class);
        i.putExtra("IMG_ID", position);
        startActivity(i);
    }
}
