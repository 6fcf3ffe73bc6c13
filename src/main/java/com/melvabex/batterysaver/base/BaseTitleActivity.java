/*
 * Adds a title bar to the base activity. The back arrow closes the activity, and setCenterTitle
 * sets the centre text from a string or a resource id.
 */
package com.melvabex.batterysaver.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;

public abstract  class BaseTitleActivity extends BaseFragmentActivity {
    private ImageView back;
    private TextView centerTitle;

    @Override
    public void beforeLoc() {
        super.beforeLoc();
        // The layout must contain title_back and center_title; without them findViewById returns
        // null and the listener call throws.
        back = (ImageView) findViewById(R.id.title_back);
        centerTitle = (TextView) findViewById(R.id.center_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setCenterTitle(String title){
        centerTitle.setText(title);
    }

    public void setCenterTitle(int titleId){
        // resources is filled in onCreate before beforeLoc runs. An unknown id makes getString
        // throw rather than return null.
        String title = resources.getString(titleId);
        if (title!=null){
            centerTitle.setText(title);
        }

    }

}
