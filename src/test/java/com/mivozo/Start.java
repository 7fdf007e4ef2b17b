/*
 * Builds MainApp as a launch would and runs the main looper's pending work, so layout and the
 * banner's first ad finish. It then draws the whole window into a bitmap and writes it out as a
 * PNG.
 */
package com.mivozo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainApp under Robolectric, the host, as Android would, and writes what its
 * window shows to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
	MainApp app = Robolectric.buildActivity(MainApp.class).setup().get();
	shadowOf(Looper.getMainLooper()).idle();

	View root = app.getWindow().getDecorView();
	// Sized to the decor view after layout; a zero size would make createBitmap throw.
	Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
	root.draw(new Canvas(screen));
	// A relative path, so the file lands in target under the working directory; that folder must
	// already exist or the stream throws.
	try (FileOutputStream out = new FileOutputStream("target/screen.png"))
	{
	    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
    }
}
