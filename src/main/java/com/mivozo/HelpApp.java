/*
 * An activity that only inflates the help layout on creation; the test expects every button's
 * description to appear in it.
 */
package com.mivozo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help screen: shows each button of the strip beside what it does.
 */
public class HelpApp extends Activity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.help);
    }
}
