package com.mintegral.msdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app wall, opened by the wall entry with the unit id, its type ("wall" or "shuffle") and its
 * style; it shows its title and what it is for.
 */
public class MTGActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("wall_title_logo_text");
        // Falls back to "App wall" when the intent carries no title.
        setTitle(title != null ? title : "App wall");
        TextView view = new TextView(this);
        // A missing extra prints as "null".
        view.setText(intent.getStringExtra("type") + " of unit " + intent.getStringExtra("unit_id"));
        setContentView(view);
    }
}
