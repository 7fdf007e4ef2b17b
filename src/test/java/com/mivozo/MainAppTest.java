/*
 * Robolectric tests that build MainApp afresh before each case and drive it the way a user would:
 * button clicks, gallery picks in its dialogs, raw touches on ItemMap.mainView, menu choices and
 * activity results. They check the shared static item list, the selection index and state held by
 * app.map, and pixels rendered from the canvas. The helpers chain: addItem opens the add dialog,
 * picks a group and then an item, and taps the canvas, while find walks view trees to reach
 * widgets inside dialogs. ItemMap and ItemsGallery keep static state, so launch resets it before
 * each activity is built, and every step that opens or closes a dialog is followed by idle.
 */
package com.mivozo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qwapi.adclient.android.view.QWAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs (../shared/jobs.md), each run through MainApp as launched. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest
{
    /**
     * Kept so addsItem can recreate the same activity; app must then be read from it again,
     * because a recreate yields a new instance.
     */
    ActivityController<MainApp> controller;
    MainApp app;

    @Before
    public void launch()
    {
	// The editor keeps its picture in static fields, which outlive one test.
	ItemMap.items.clear();
	ItemMap.curScale = 1;
	// Reset before the activity is built, because addsItem expects the add dialog to open on the
	// list of eight groups, not inside a group left from an earlier test.
	ItemsGallery.curGroup = -1;
	// setup runs create, start and resume and makes the window visible.
	controller = Robolectric.buildActivity(MainApp.class).setup();
	app = controller.get();
	// Runs posted work such as layout, so mainView has its size and the banner is attached before
	// any touch or drawing.
	idle();
    }

    static void idle()
    {
	// Under Robolectric's paused looper, runnables posted to the main thread run only here;
	// without this call, dialogs would not show or close between steps.
	shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(int action, float x, float y)
    {
	// Sent straight to mainView, so x and y are in the canvas's own coordinates; the down and
	// event times are 0 and no meta keys are held.
	ItemMap.mainView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(float x, float y)
    {
	// Down then up at one point, with no move between, is what the tests treat as a tap that
	// selects or places.
	touch(MotionEvent.ACTION_DOWN, x, y);
	touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A depth-first walk that checks the root first and then every child in order. It appends each
     * match to found and returns that same list, so a call can be indexed at once, and get(0) is
     * the first match in tree order.
     */
    static <T extends View> List<T> find(View v, Class<T> type, List<T> found)
    {
	if (type.isInstance(v))
	    found.add(type.cast(v));
	if (v instanceof ViewGroup)
	    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
		find(((ViewGroup) v).getChildAt(i), type, found);
	return found;
    }

    static Gallery gallery(AlertDialog dialog)
    {
	// The first Gallery in the dialog's window; get(0) throws IndexOutOfBoundsException if the
	// dialog holds none.
	return find(dialog.getWindow().getDecorView(), Gallery.class, new ArrayList<Gallery>()).get(0);
    }

    /** Add -> group -> item, then a tap on the canvas places the item there. */
    MapItem addItem(int group, int item, float x, float y)
    {
	app.addBut.performClick();
	// Lets the add dialog show before its gallery is looked up.
	idle();
	Gallery g = gallery((AlertDialog) ShadowDialog.getLatestDialog());
	// The first click picks a group, which swaps the same gallery to that group's items, so the
	// second index counts within the group; for example, addItem(1, 2, ...) gives the item
	// addsItem expects to be cn_4.
	g.performItemClick(null, group, group);
	g.performItemClick(null, item, item);
	idle();
	tap(x, y);
	// The newest item is taken from the end of the list, where placement appends it, as the
	// expected order in ordersSelected also shows.
	return ItemMap.items.get(ItemMap.items.size() - 1);
    }

    boolean chooseMenu(Activity a, int id)
    {
	// Runs the options menu item with this id as if the user chose it; it returns false when
	// nothing handles the item.
	return a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
    }

    static int pixel(float x, float y)
    {
	// Renders a fresh ARGB_8888 bitmap the size of mainView through drawScreen, so the result is
	// what the canvas draws now, not what the window last showed; coordinates are truncated to
	// whole pixels.
	Bitmap b = Bitmap.createBitmap(ItemMap.mainView.getWidth(), ItemMap.mainView.getHeight(), Bitmap.Config.ARGB_8888);
	ItemMap.mainView.drawScreen(new Canvas(b));
	return b.getPixel((int) x, (int) y);
    }

    // The canvas with backround1, the strip of nine buttons, the banner over the canvas.
    @Test
    public void opensEditor()
    {
	// content's only child is the frame that stacks the editor column with the banner above it;
	// the editor holds mainView first and the scrolling strip second.
	FrameLayout content = (FrameLayout) app.findViewById(android.R.id.content);
	FrameLayout frame = (FrameLayout) content.getChildAt(0);
	LinearLayout editor = (LinearLayout) frame.getChildAt(0);
	assertSame(ItemMap.mainView, editor.getChildAt(0));
	LinearLayout strip = (LinearLayout) ((HorizontalScrollView) editor.getChildAt(1)).getChildAt(0);
	assertEquals(9, find(strip, ImageButton.class, new ArrayList<ImageButton>()).size());
	assertTrue(frame.getChildAt(1) instanceof QWAdView);
	// Nonzero heights depend on the layout that launch's idle ran.
	assertTrue(frame.getChildAt(1).getHeight() > 0);
	assertTrue(ItemMap.mainView.getHeight() > 300);
	assertEquals(0xff2f5fb3, pixel(5, 5));
    }

    static int timers()
    {
	// Counts every live thread in the JVM whose name starts with Timer-, the name java.util.Timer
	// gives its thread by default, so a test must compare against a count taken just before.
	int n = 0;
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t.getName().startsWith("Timer-"))
		n++;
	return n;
    }

    // The banner's first ad succeeds, and the listener sets a timer for the next one.
    @Test
    public void successfulAdSchedulesTheNext()
    {
	// Threads left by earlier activities, including the one built in launch, are already in this
	// count, so only the new activity's timer makes the difference of one; QWAdView reports a
	// successful ad as soon as it is attached.
	int before = timers();
	Robolectric.buildActivity(MainApp.class).setup();
	assertEquals(before + 1, timers());
    }

    // Groups, Up, Cancel, an item placed selected by the next touch; a recreate lists the groups once.
    @Test
    public void addsItem()
    {
	// Destroys and rebuilds the activity through the same controller before anything else, so
	// every check below runs on the second instance.
	controller.recreate();
	app = controller.get();
	idle();
	app.addBut.performClick();
	idle();
	AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
	assertTrue(dialog.isShowing());
	Gallery g = gallery(dialog);
	String[] names = { "Socks", "Candles", "Firs", "Frames", "Sparks", "Gifts", "Wreathes", "Garlands" };
	assertEquals(names.length, g.getAdapter().getCount());
	for (int i = 0; i < names.length; i++)
	{
	    // Each row is built with no view to reuse, and its first TextView carries the group's
	    // name.
	    View v = g.getAdapter().getView(i, null, g);
	    assertEquals(names[i], find(v, TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
	}
	// Group 6, Wreathes, replaces the list with its twelve items in the same gallery.
	g.performItemClick(null, 6, 6);
	assertEquals(12, g.getAdapter().getCount());
	// The gallery shares a row with the dialog's buttons: child 1 is Up, which goes back to the
	// eight groups, and child 2 is Cancel.
	LinearLayout buttons = (LinearLayout) g.getParent();
	buttons.getChildAt(1).performClick();
	assertEquals(8, g.getAdapter().getCount());
	buttons.getChildAt(2).performClick();
	idle();
	assertFalse(dialog.isShowing());

	// A fresh add opens a new dialog, and the cancelled one must stay closed.
	MapItem item = addItem(1, 2, 100, 150);
	assertFalse(dialog.isShowing());
	assertEquals(1, ItemMap.items.size());
	assertEquals(R.drawable.cn_4, item.item.imageId);
	assertEquals(100f, item.x, 0);
	assertEquals(150f, item.y, 0);
	// A placed item starts selected, at index 0 as the only item, and its expected colour shows at
	// the tap point.
	assertEquals(ItemMap.SELECT_STATE, app.map.state);
	assertEquals(0, app.map.selItem);
	assertEquals(0xffff9800, pixel(100, 150));
    }

    // A touch selects the top item, a move drags it, a second tap on one spot picks the one below.
    @Test
    public void selectsDragsAndPicks()
    {
	// a and b overlap around x 110, and b, added later, lies above a at index 1.
	MapItem a = addItem(1, 0, 100, 150);
	MapItem b = addItem(1, 1, 110, 150);
	// The down at (112, 152) hits both items and selects the top one; the move of (20, 10) drags b
	// from (110, 150) to (130, 160).
	touch(MotionEvent.ACTION_DOWN, 112, 152);
	touch(MotionEvent.ACTION_MOVE, 132, 162);
	touch(MotionEvent.ACTION_UP, 132, 162);
	assertEquals(1, app.map.selItem);
	assertEquals(130f, b.x, 0);
	assertEquals(160f, b.y, 0);
	assertEquals(100f, a.x, 0);

	// (115, 160) lies on both items: the first tap keeps b, the second tap on the same spot goes
	// to a below it (index 0), and the third wraps back to b.
	tap(115, 160);
	assertEquals(1, app.map.selItem);
	tap(115, 160);
	assertEquals(0, app.map.selItem);
	tap(115, 160);
	assertEquals(1, app.map.selItem);
	// A tap on empty canvas drops the selection.
	tap(300, 40);
	assertEquals(ItemMap.IDLE_STATE, app.map.state);
    }

    // The selected item goes, and the selection moves to the top item.
    @Test
    public void removesSelected()
    {
	// The items are 100 apart, so each tap hits only one of them.
	addItem(1, 0, 60, 100);
	MapItem b = addItem(1, 1, 160, 100);
	tap(60, 100);
	// Removing a leaves b alone at index 0 with the selection on it; the second remove empties the
	// list and leaves nothing selected.
	app.removeBut.performClick();
	assertEquals(1, ItemMap.items.size());
	assertSame(b, ItemMap.items.get(0));
	assertEquals(0, app.map.selItem);
	app.removeBut.performClick();
	assertTrue(ItemMap.items.isEmpty());
	assertEquals(ItemMap.IDLE_STATE, app.map.state);
    }

    // With nothing selected, no button changes the picture.
    @Test
    public void buttonsNeedSelection()
    {
	// a comes from group 3, Frames, so the image button would have a frame to fill if it ignored
	// the missing selection.
	MapItem a = addItem(3, 0, 60, 100);
	MapItem b = addItem(1, 1, 160, 100);
	tap(300, 40);
	// All seven buttons that act on a selection are clicked after a tap on empty canvas.
	for (View v : new View[] { app.removeBut, app.scaleUpBut, app.scaleDownBut, app.mirrorBut, app.frontBut, app.backBut, app.imageBut })
	    v.performClick();
	assertEquals(2, ItemMap.items.size());
	assertSame(a, ItemMap.items.get(0));
	assertEquals(1f, a.scaleX, 0);
	assertEquals(1f, b.scaleY, 0);
	// No picker was started, so the image button did nothing either.
	assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    // Up to just over 1.1 and no further; down by a tenth a press.
    @Test
    public void scalesSelected()
    {
	MapItem a = addItem(1, 0, 100, 150);
	// The width at scale 1, kept for comparison after scaling.
	int width = a.bounds.width();
	app.scaleUpBut.performClick();
	assertEquals(1.1f, a.scaleY, 1e-6);
	assertEquals(1.1f, a.scaleX, 1e-6);
	assertTrue(a.bounds.width() > width);
	// At 1.1, a further press changes nothing.
	app.scaleUpBut.performClick();
	assertEquals(1.1f, a.scaleY, 1e-6);
	// Each press multiplies the scale by 0.9: 1.1 × 0.9 × 0.9 = 0.891, compared with a tolerance
	// for float rounding.
	app.scaleDownBut.performClick();
	app.scaleDownBut.performClick();
	assertEquals(0.891f, a.scaleY, 1e-5);
	assertEquals(0.891f, a.scaleX, 1e-5);
	assertTrue(a.bounds.width() < width);
    }

    // Mirroring flips the X scale only.
    @Test
    public void mirrorsSelected()
    {
	MapItem a = addItem(1, 0, 100, 150);
	// scaleX goes from 1 to -1 and back, while scaleY stays at 1.
	app.mirrorBut.performClick();
	assertEquals(-1f, a.scaleX, 0);
	assertEquals(1f, a.scaleY, 0);
	app.mirrorBut.performClick();
	assertEquals(1f, a.scaleX, 0);
    }

    // Front and back reorder the items, and the selection follows.
    @Test
    public void ordersSelected()
    {
	// Three items in a row, 100 apart, with a at index 0 and c on top at index 2.
	MapItem a = addItem(1, 0, 60, 100);
	MapItem b = addItem(1, 1, 160, 100);
	MapItem c = addItem(1, 2, 260, 100);
	tap(60, 100);
	// Front moves a to the end, giving [b, c, a], and the selection follows it to 2; back then
	// moves c from index 1 to the start, giving [c, b, a] with selection 0.
	app.frontBut.performClick();
	assertEquals(List.of(b, c, a), ItemMap.items);
	assertEquals(2, app.map.selItem);
	tap(260, 100);
	app.backBut.performClick();
	assertEquals(List.of(c, b, a), ItemMap.items);
	assertEquals(0, app.map.selItem);
    }

    // The picker's photo fills the frame's padding under the frame; an unknown photo fails.
    @Test
    public void putsPhotoInFrame() throws Exception
    {
	// A 300 by 200 solid red PNG in a temporary file, so any pixel of the photo reads Color.RED
	// after scaling.
	File photo = File.createTempFile("photo", ".png");
	Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
	red.eraseColor(Color.RED);
	try (FileOutputStream out = new FileOutputStream(photo))
	{
	    red.compress(Bitmap.CompressFormat.PNG, 100, out);
	}
	final Uri known = Uri.parse("content://media/external/images/media/7");
	final String path = photo.getPath();
	// Answers queries for the media authority with a cursor of the requested columns. Only the
	// known URI gets a row, whose single value is the file path; any other URI gets an empty
	// cursor, which the second half expects to fail.
	ShadowContentResolver.registerProviderInternal("media", new ContentProvider()
	{
	    public boolean onCreate() { return true; }
	    public Cursor query(Uri uri, String[] columns, String s, String[] a, String o)
	    {
		MatrixCursor cursor = new MatrixCursor(columns);
		if (uri.equals(known))
		    cursor.addRow(new Object[] { path });
		return cursor;
	    }
	    public String getType(Uri uri) { return null; }
	    public Uri insert(Uri uri, ContentValues v) { return null; }
	    public int delete(Uri uri, String s, String[] a) { return 0; }
	    public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	});

	// Group 3, item 0 is a frame; its border colour is read before a photo goes in.
	MapItem frame = addItem(3, 0, 150, 200);
	int border = frame.picture.getPixel(5, 5);
	app.imageBut.performClick();
	Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
	assertEquals(Intent.ACTION_PICK, pick.getAction());
	assertEquals("image/*", pick.getType());
	// Delivers RESULT_OK with the known URI to the activity for the request it started.
	shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(known));
	assertEquals("Photo inserted", ShadowToast.getTextOfLatestToast());
	// The photo shows inside the padding at (11, 11) and (50, 50); at (5, 5) and (94, 94) the
	// frame keeps its border over the photo.
	assertEquals(Color.RED, frame.picture.getPixel(50, 50));
	assertEquals(Color.RED, frame.picture.getPixel(11, 11));
	assertEquals(border, frame.picture.getPixel(5, 5));
	assertEquals(border, frame.picture.getPixel(94, 94));
	// The canvas also shows the photo at the item's centre, (150, 200).
	assertEquals(Color.RED, pixel(150, 200));

	app.imageBut.performClick();
	pick = shadowOf(app).getNextStartedActivityForResult().intent;
	// Media id 8 has no row in the provider, so no path reaches the app.
	shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
	assertEquals("The photo could not be inserted", ShadowToast.getTextOfLatestToast());
	photo.delete();
    }

    // A background chosen in the gallery goes onto the canvas.
    @Test
    public void changesBackground()
    {
	app.backroundBut.performClick();
	idle();
	AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
	// The dialog is the one ItemMap keeps in a static field; picking the third background repaints
	// the canvas corner.
	assertSame(ItemMap.backroundDialog, dialog);
	gallery(dialog).performItemClick(null, 2, 2);
	assertEquals(0xff2e7d4f, pixel(5, 5));
    }

    Bitmap save(String greeting, String name)
    {
	// The folder is made and any earlier file of this name removed, so a failed save shows as null
	// rather than as an old picture.
	new File("/sdcard").mkdirs();
	new File("/sdcard", name + ".jpg").delete();
	// Choosing the menu item opens the save dialog, with fields for the greeting and the file
	// name.
	assertTrue(chooseMenu(app, R.id.send_image_item));
	idle();
	AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
	((EditText) dialog.findViewById(R.id.greeting_edit)).setText(greeting);
	((EditText) dialog.findViewById(R.id.save_edit)).setText(name);
	dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	idle();
	File saved = new File("/sdcard", name + ".jpg");
	// decodeFile gives null when no file was written; the file is deleted after decoding so later
	// calls start clean.
	Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
	saved.delete();
	return picture;
    }

    static boolean near(int color, int expected)
    {
	// Each of red, green and blue may differ by up to 23, which allows for JPEG loss; alpha is
	// ignored.
	return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
		&& Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    // With a greeting the picture is display-sized with the strip and the text; without, background-sized.
    @Test
    public void savesPicture()
    {
	addItem(1, 0, 100, 150);
	Bitmap card = save("Merry Christmas", "card");
	assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
	List<Intent> sent = shadowOf(app.getApplication()).getBroadcastIntents();
	Intent scan = sent.get(sent.size() - 1);
	assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
	assertEquals(Uri.fromFile(new File("/sdcard", "card.jpg")), scan.getData());
	// The greeting version is expected at the display's width and height, not the canvas's.
	int w = app.getWindowManager().getDefaultDisplay().getWidth();
	int h = app.getWindowManager().getDefaultDisplay().getHeight();
	assertEquals(w, card.getWidth());
	assertEquals(h, card.getHeight());
	// The bottom-left pixel must match the strip colour, the top-left the background, and (100,
	// 150) the placed item.
	assertTrue(near(card.getPixel(5, h - 5), 0xfff4efe1));
	assertTrue(near(card.getPixel(5, 5), 0xff2f5fb3));
	assertTrue(near(card.getPixel(100, 150), 0xffff9800));
	// Counts pixels in the bottom 40 rows whose blue exceeds red by more than 30, taken as the
	// greeting's text; more than 100 must appear.
	int text = 0;
	for (int x = 0; x < w; x++)
	    for (int y = h - 40; y < h; y++)
		if (Color.blue(card.getPixel(x, y)) - Color.red(card.getPixel(x, y)) > 30)
		    text++;
	assertTrue(text > 100);

	// Without a greeting the file is 320 by 480, the background's size, with the background down
	// to its last rows.
	Bitmap plain = save("", "plain");
	assertEquals(320, plain.getWidth());
	assertEquals(480, plain.getHeight());
	assertTrue(near(plain.getPixel(5, 475), 0xff2f5fb3));

	// An empty file name saves nothing, so decoding gives null and the failure toast shows.
	assertNull(save("Greetings", ""));
	assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
    }

    static List<String> texts(Activity a)
    {
	List<String> texts = new ArrayList<String>();
	// Every TextView in the window, including subclasses such as buttons, contributes its text.
	for (TextView t : find(a.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
	    texts.add(t.getText().toString());
	return texts;
    }

    // The menu starts the help and about screens, which show their texts.
    @Test
    public void opensHelpAndAbout()
    {
	assertTrue(chooseMenu(app, R.id.help_item));
	Intent intent = shadowOf(app).getNextStartedActivity();
	assertEquals(HelpApp.class.getName(), intent.getComponent().getClassName());
	// Built with the started intent, so the screen is checked as the menu would open it.
	HelpApp help = Robolectric.buildActivity(HelpApp.class, intent).setup().get();
	List<String> texts = texts(help);
	// The help screen must show all nine button descriptions.
	for (int id : new int[] { R.string.add_desc, R.string.remove_desc, R.string.scale_up_desc, R.string.scale_down_desc,
		R.string.mirror_desc, R.string.front_desc, R.string.back_desc, R.string.image_desc, R.string.backround_desc })
	    assertTrue(texts.contains(help.getString(id)));

	assertTrue(chooseMenu(app, R.id.about_item));
	intent = shadowOf(app).getNextStartedActivity();
	assertEquals(AboutApp.class.getName(), intent.getComponent().getClassName());
	AboutApp about = Robolectric.buildActivity(AboutApp.class, intent).setup().get();
	assertTrue(texts(about).contains("Picture Editor"));
    }
}
