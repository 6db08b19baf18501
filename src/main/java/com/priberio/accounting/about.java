package com.priberio.accounting;

import android.app.Activity;
import android.os.Bundle;

/**
 * The About screen that the options menu opens. Its title comes from the manifest.
 */
public class about extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
