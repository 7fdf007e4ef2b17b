/*
 * Shows the about layout as an activity's whole screen, with nothing else done on creation.
 */
package com.mivozo;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the icon and the program's name.
 */
public class AboutApp extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.about);
    }
}
