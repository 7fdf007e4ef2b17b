/*
 * Runs the editing screen: a canvas view on top, a sideways scrolling row of image buttons below,
 * and a banner ad laid over both. The editing buttons act on the item at map.selItem in the shared
 * static ItemMap.items list only while map.state is SELECT_STATE, then invalidate the view so it
 * repaints. A frame item gets its photo by a round trip: the photo button stores it in
 * curFrameItem and opens the picker, and onActivityResult decodes the chosen file into it through
 * map.updateFrame. The menu opens a save dialog that renders the scene to a JPEG.
 */
package com.mivozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.qwapi.adclient.android.AdRequestorEventsListener;
import com.qwapi.adclient.android.data.Ad;
import com.qwapi.adclient.android.data.Status;
import com.qwapi.adclient.android.requestparams.AdRequestParams;
import com.qwapi.adclient.android.requestparams.AnimationType;
import com.qwapi.adclient.android.requestparams.DisplayMode;
import com.qwapi.adclient.android.requestparams.MediaType;
import com.qwapi.adclient.android.requestparams.Placement;
import com.qwapi.adclient.android.view.AdEventsListener;
import com.qwapi.adclient.android.view.QWAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainApp extends Activity 
{
    /**
     * Request code passed to startActivityForResult for the photo picker and matched again in
     * onActivityResult.
     */
    final private static int ACTIVITY_SELECT_IMAGE = 1;
    
    public final static String PACKAGE = "com.mivozo";
    /**
     * Dialog id handled by onCreateDialog; showDialog builds that dialog on first use and reuses
     * the same instance afterwards.
     */
    public final static int SAVE_IMAGE_DIALOG = 3;
    
    /**
     * Lock held while onCreate replaces the static map and gallery and sets isInitialized, so
     * those three assignments happen together.
     */
    final static Object staticInit = new Object();
    
    static ItemMap map;
    static boolean isInitialized = false;
    static ItemsGallery itemsGallery;
    /**
     * Static so that the static nested MyAdEventsListener can reach it from its timer task.
     */
    static QWAdView adView;
    static AdView admobView;
	
    /**
     * Frame item waiting for a photo; set when the photo button opens the picker and read when the
     * result arrives in onActivityResult.
     */
    MapItem curFrameItem = null;
    
    Menu mainMenu;
    
    ImageButton addBut;
    ImageButton scaleUpBut;
    ImageButton scaleDownBut;
    ImageButton frontBut;
    ImageButton backBut;
    ImageButton mirrorBut;
    ImageButton removeBut;
    ImageButton imageBut;
    ImageButton backroundBut;

    void Invalidate()
    {
	ItemMap.mainView.invalidate();
    }
    
    /**
     * One listener is shared by every button and tells them apart by reference against the fields
     * set in onCreate, so those fields must be assigned before any click arrives.
     */
    private final View.OnClickListener onClick = new View.OnClickListener()
    {
	public void onClick(View v) 
	{
	    if (v == addBut)
		showDialog( ItemsGallery.SELECT_DIALOG );	
	    else if (v == removeBut & map.state == ItemMap.SELECT_STATE)
	    {
		// After removal the selection moves to the last item, the one drawn on top. An empty list
		// drops back to IDLE_STATE.
		ItemMap.items.remove(map.selItem);
		if (ItemMap.items.size() == 0)
		    map.state = ItemMap.IDLE_STATE;
		else
		    map.selItem = ItemMap.items.size()-1;
		
		ItemMap.mainView.invalidate();
	    }
	    else if (v == mirrorBut & map.state == ItemMap.SELECT_STATE )
	    {
		// Mirroring negates scaleX, so a second press restores the item; drawItem still centres it
		// because its offset uses the signed scale.
		MapItem item = ItemMap.items.get(map.selItem);
		item.scaleX = -item.scaleX;	
		ItemMap.mainView.invalidate();
	    }
	    else if (v == scaleUpBut & map.state == ItemMap.SELECT_STATE)
	    {
		MapItem item = ItemMap.items.get(map.selItem);
		
		// Growth stops once scaleY passes 1: from 1.0 one press gives 1.1 and later presses do
		// nothing. scaleX grows by the same tenth and keeps its sign after a mirror.
		if ( item.scaleY <= 1f)
		{
		    item.scaleX += item.scaleX*0.1;
		    item.scaleY += item.scaleY*0.1;
		    item.updateBounds();
		
		    ItemMap.curScale = item.scaleY;
		    ItemMap.mainView.invalidate();
		}
	    }
	    else if (v == scaleDownBut & map.state == ItemMap.SELECT_STATE)
	    {
		MapItem item = ItemMap.items.get(map.selItem);
		// Shrinking has no lower limit: each press keeps nine tenths, so 1.0 becomes 0.9, then
		// 0.81, moving ever closer to zero.
		item.scaleY -= item.scaleY*0.1;
		item.scaleX -= item.scaleX*0.1;
		
		ItemMap.curScale = item.scaleY;
		item.updateBounds();
		
		ItemMap.mainView.invalidate();		
	    }
	    else if (v == backBut & map.state == ItemMap.SELECT_STATE)
	    {
		MapItem item = ItemMap.items.get(map.selItem);
		// Sending back rebuilds the list with the item first, because drawScreen paints in list
		// order and index 0 lies under everything else; ItemMap.items is replaced by the new list
		// instead of being changed in place.
		ItemMap.items.remove(map.selItem);
		
		ArrayList<MapItem> list = new ArrayList<MapItem>();
		
		list.add(item);
		list.addAll(ItemMap.items);
		ItemMap.items = list;
		map.selItem = 0;
		
		ItemMap.mainView.invalidate();
	    }
	    else if (v == frontBut & map.state == ItemMap.SELECT_STATE)
	    {
		// Bringing forward appends the item so it is painted last and therefore on top, and the
		// selection follows it to the last index.
		MapItem item = ItemMap.items.get(map.selItem);
		ItemMap.items.remove(map.selItem);
		ItemMap.items.add(item);

		map.selItem = ItemMap.items.size()-1;
		ItemMap.mainView.invalidate();
	    }
	    else if (v == imageBut & map.state == ItemMap.SELECT_STATE)
	    {
 	    	MapItem selItem = ItemMap.items.get(map.selItem);
 	    	
 	    	// Only frame items take a photo; for any other type this button does nothing.
 	    	if (selItem.item.type.equals( "frame" ))
 	    	{
	  		curFrameItem = selItem;
	  		
	  		// The picker returns a content URI for the chosen image, which onActivityResult
	  		// handles under ACTIVITY_SELECT_IMAGE.
	  		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
	                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	  		photoPickerIntent.setType("image/*");
	  		startActivityForResult(photoPickerIntent, ACTIVITY_SELECT_IMAGE);
	  		
 	    	}
	    }
	    else if (v == backroundBut)
	    {
		// Unlike the other editing buttons, this one and the add button work whatever the
		// selection state is.
		showDialog( ItemMap.BACKROUND_DIALOG );	
	    }
	}	
    };
    
    /**
     * Only the picker request is handled, and only on RESULT_OK; a cancelled pick changes nothing
     * and triggers no redraw.
     */
    @Override
    protected void onActivityResult(int req, int res, Intent in)
    {
        super.onActivityResult(req, res, in);
    
        switch (req)
        {
            case ACTIVITY_SELECT_IMAGE:
                if (res == RESULT_OK)
                {
                    try 
                    {
			Uri selectedImage = in.getData();  
			Toast t;
		        
		        // The inner catch is for OutOfMemoryError from decoding, which the outer catch of
		        // Exception would miss because it is an Error; other failures, such as a missing
		        // path column, fall through to the outer catch.
		        try 
		        {
			    String[] proj = { MediaStore.Images.Media.DATA };
			    // The DATA column of the media store row gives the picked image's file path, which
			    // BitmapFactory needs in order to decode from disk.
			    Cursor cursor = managedQuery(selectedImage, proj, null, null, null);

			    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			    cursor.moveToFirst();
			        		           
			    String filePath = cursor.getString(column_index);
					        		    
			    BitmapFactory.Options opt = new BitmapFactory.Options();
			    // inSampleSize 3 makes the decoder subsample, shrinking width and height and so
			    // the memory a large photo takes.
			    opt.inSampleSize = 3;
					        		    
			    Bitmap bm = BitmapFactory.decodeFile(filePath, opt);				       		    
			    map.updateFrame( curFrameItem, bm );
			    	
			    // The decoded bitmap is recycled as soon as updateFrame returns, so nothing may
			    // keep using it after this point.
			    bm.recycle();
			    
			    t = Toast.makeText(this, getString( R.string.image_inserted ), Toast.LENGTH_SHORT);
			    t.show();
		        } 
		        catch (OutOfMemoryError e) 
		        {
		             t = Toast.makeText(this, getString( R.string.out_of_memory ), Toast.LENGTH_SHORT);
		             t.show();	
		        }
                    } 
                    catch (Exception e) 
                    {
			Toast t = Toast.makeText(this, getString( R.string.insert_image_fails ), Toast.LENGTH_SHORT);
			t.show();
			        		   
			// String.valueOf turns a null message into the text null, so Log never receives a null
			// string.
			Log.v("MivoZo",String.valueOf(e.getMessage()));
                    }	
                            
                    // Redraws after either success or failure, but only when the result was OK.
                    ItemMap.mainView.invalidate();
                }
            break;
                    
        }
   }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Adds nothing to the default instance state.
     */
    @Override
    protected void onSaveInstanceState( Bundle outState) 
    {
	super.onSaveInstanceState(outState);   
    }
    /**
     * Builds the whole window in code, without a layout resource.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
	super.onCreate(savedInstanceState);

	// The title bar has to be turned off before setContentView, which is called at the end of this
	// method.
	requestWindowFeature( Window.FEATURE_NO_TITLE );
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
        // The map and gallery are built before the layout code below, which adds ItemMap.mainView
        // to the screen.
        synchronized ( staticInit )
        {
	    map = new ItemMap( this, R.drawable.backround1 );
	    itemsGallery = new ItemsGallery( this, map, R.xml.items );
	    
	    isInitialized = true;
	}

        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout downLayout = new LinearLayout(this);
        downLayout.setOrientation(LinearLayout.HORIZONTAL);
		
	addBut = new ImageButton( this );
	addBut.setImageResource( R.drawable.add );
	addBut.setOnClickListener( onClick );
		
	scaleUpBut = new ImageButton( this );
	scaleUpBut.setImageResource( R.drawable.big );
	scaleUpBut.setOnClickListener( onClick );
	
	scaleDownBut = new ImageButton( this );
	scaleDownBut.setImageResource( R.drawable.small );
	scaleDownBut.setOnClickListener( onClick );
	
	frontBut = new ImageButton( this );
	frontBut.setImageResource( R.drawable.front );
	frontBut.setOnClickListener( onClick );
		
	backBut = new ImageButton( this );
	backBut.setImageResource( R.drawable.back );
	backBut.setOnClickListener( onClick );
	
	mirrorBut = new ImageButton( this );
	mirrorBut.setImageResource( R.drawable.mirror );
	mirrorBut.setOnClickListener( onClick );
	
	removeBut = new ImageButton( this );
	removeBut.setImageResource( R.drawable.remove );
	removeBut.setOnClickListener( onClick );

	imageBut = new ImageButton( this );
	imageBut.setImageResource( R.drawable.photo );
	imageBut.setOnClickListener( onClick );
	
	backroundBut = new ImageButton( this );
	backroundBut.setImageResource( R.drawable.newback );
	backroundBut.setOnClickListener( onClick );
		
        // Each button gets weight 1, so any spare width in the row is shared equally among the
        // nine buttons.
        downLayout.addView( addBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( removeBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( scaleUpBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( scaleDownBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( mirrorBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( frontBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( backBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	

        downLayout.addView( imageBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));	
     
        downLayout.addView( backroundBut, 
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
        LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // With fill-viewport off the row keeps its natural width and scrolls sideways when the
        // buttons are wider than the screen.
        HorizontalScrollView horScroll = new HorizontalScrollView( this );
        horScroll.setFillViewport(false);
        horScroll.addView( downLayout, new Gallery.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT) );
	                          
	// The canvas has weight 1 in the vertical layout, so it takes all the height left over after
	// the button row.
	mLayout.addView( ItemMap.mainView, 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
	        LinearLayout.LayoutParams.FILL_PARENT, 1));		
	 
	mLayout.addView( horScroll, new Gallery.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
	        LinearLayout.LayoutParams.WRAP_CONTENT ) );
	 
        // The banner rotates ads by itself, and MyAdEventsListener also schedules a new ad five
        // minutes after each successful request.
        adView = new QWAdView(this, "YOUR_PUBLISHER_ID", "YOUR_SITE_ID",
		MediaType.banner, Placement.top, DisplayMode.autoRotate, 30,
		AnimationType.pushUp, new AdRequestorEventsListener(), true);
	
	adView.setBackgroundColor( Color.TRANSPARENT );
	AdEventsListener adEventsListener = new MyAdEventsListener();
	adView.setAdEventsListener( adEventsListener, false );
	
	// The FrameLayout stacks the ad view over the main layout instead of placing it beside it.
	FrameLayout fw = new FrameLayout( this );
         
        fw.addView(mLayout);
        fw.addView(adView, adView.getLayoutParams());
        
        setContentView(fw);	
    }
    
    @Override
    protected Dialog onCreateDialog( int id )
    {
	 AlertDialog result = null;
		 
	 // The item and background dialog ids return dialogs prebuilt by ItemsGallery and ItemMap. Any
	 // other unknown id returns null.
	 if (id == ItemsGallery.SELECT_DIALOG)
	 {
	     result = ItemsGallery.dialog;
	 }
	 else if (id == ItemMap.BACKROUND_DIALOG)
	 {
	     result = ItemMap.backroundDialog;
	 }
	 else if (id == SAVE_IMAGE_DIALOG)
	 {
		// The save dialog is inflated once, and its listener keeps textEntryView, so both edit
		// fields are read fresh at each press of the save button.
		final LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.save_image, null);
		
	        AlertDialog.Builder b = new AlertDialog.Builder( this );
	        
	        b.setTitle( getResources().getString( R.string.save_image_title) );
	        b.setView(textEntryView);
	        b.setPositiveButton( getResources().getString( R.string.save_button ), new DialogInterface.OnClickListener() 
	        {
	            public void onClick( DialogInterface dialog, int whichButton )
	            {
	            	String greetingText = ((EditText) textEntryView.findViewById(R.id.greeting_edit)).getText().toString();
	    		String saveText = ((EditText) textEntryView.findViewById(R.id.save_edit)).getText().toString();
	    		Toast t;
	    		
	    		// An empty file name writes nothing and only shows the not-saved toast.
	    		if (saveText.length() == 0)
	    		{
	    			 t = Toast.makeText(MainApp.this, getResources().getString( R.string.image_not_saved ), Toast.LENGTH_SHORT);
	    			 t.show();
	    		}
	    		else
	    		{
	    			int w;
	    			int h;
	    			
	    	    		// With a greeting, the image takes the display size so the text strip fits
	    	    		// under the scene; without one, it matches the background bitmap exactly.
	    	    		if (greetingText.length() != 0)
	    	    		{
	    	        		w = MainApp.this.getWindowManager().getDefaultDisplay().getWidth();
	    	        		h = MainApp.this.getWindowManager().getDefaultDisplay().getHeight();	    	    			
	    	    		}
	    	    		else
	    	    		{
	    	    			w = ItemMap.backround.getWidth();
	    	    			h = ItemMap.backround.getHeight();
	    	    		}
	    	    		
	    	    		// RGB_565 has no alpha channel, which JPEG cannot store anyway, and it
	    	    		// uses two bytes per pixel.
	    	    		Bitmap bm = Bitmap.createBitmap(  w, h, Bitmap.Config.RGB_565 );
	    	    		
	    	    		Canvas c = new Canvas( bm );
	    	    		// drawScreen paints onto this off-screen canvas, so the saved picture has
	    	    		// the same layering as the view.
	    	    		ItemMap.mainView.drawScreen( c );

		    		Bitmap bottom = BitmapFactory.decodeResource( getResources(), R.drawable.bottomback );
		    		
	    	    		if (greetingText.length() != 0)
	    	    		{
	    	    			// The strip's bottom edge sits on the image's bottom edge: with h 480
	    	    			// and a strip 60 pixels high, it starts at y 420.
	    	    			c.drawBitmap( bottom, 0, h - bottom.getHeight(), null );
	    	    			Paint p = new Paint();
	    	    			
	    	    			p.setColor( 0xff475ca7 );
	    	    			p.setTextAlign(Paint.Align.CENTER); 
	    	    			p.setTextSize(20);
	    	    			p.setAntiAlias(true);
	    	    			p.setLinearText( true );
	    	    			p.setTypeface( Typeface.SERIF );
	    	    			
	    	    			// With centre alignment the text is centred on x w/2, and its baseline
	    	    			// sits 20 pixels above the bottom edge.
	    	    			c.drawText( greetingText, w/2, h-20, p );
	    	    		}
	    	    		
	    	    		// The name is used as typed with .jpg added, so entering card writes
	    	    		// /sdcard/card.jpg and replaces any file already there.
	    	    		File saved = new File( "/sdcard/", saveText + ".jpg" );
	    	    		FileOutputStream out = null;
	    	    		try 
	    	    		{
			    		out = new FileOutputStream( saved );
			    		
			    	     	// JPEG quality is 80 on a 0 to 100 scale; flushing and closing finish
			    	     	// the file before the media scanner is told about it.
			    	     	bm.compress( Bitmap.CompressFormat.JPEG, 80, out);
			    	     	out.flush();
			    	     	out.close();
			    	
				} 
	    	    		catch (FileNotFoundException e) 
				{
		    	    		// If the file cannot be opened, the listener returns without sending
		    	    		// the scan broadcast or showing the saved toast.
		    	    		t = Toast.makeText( MainApp.this, getResources().getString( R.string.image_not_saved ), Toast.LENGTH_SHORT);
			    		t.show();
			    		
			    		return;
				} 
				catch (IOException e) 
				{
			    		// Only the constructor throws FileNotFoundException, so the stream is open here.
			    		try { out.close(); } catch (IOException closeFailed) {}
			    		t = Toast.makeText( MainApp.this, getResources().getString( R.string.image_not_saved ), Toast.LENGTH_SHORT);
			    		t.show();
			    		
			    		return;
				}
				
	    	    		// Asks the media scanner to scan the new file so it shows up in gallery apps.
	    	    		sendBroadcast(new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile( saved )));
	    	    	
	    	    		t = Toast.makeText( MainApp.this, getResources().getString( R.string.image_saved ), Toast.LENGTH_SHORT);
	    	    		t.show();
	    		}
	            }
	        });

	        b.setNegativeButton( getResources().getString( R.string.cancel_button ), null);
	        result = b.create();
	 }
	   
	 return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	// Keeps the menu in mainMenu, and returning true lets it be shown.
    	mainMenu = menu;
    	
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu,mainMenu);
        
        return true; 
    }
    
    @Override
    public boolean onMenuItemSelected (int featureId, MenuItem item)
    {
     	    	
    	 // Exit ends the whole process at once with status 1 instead of finishing the activity.
    	 if (item.getItemId() == R.id.exit_item )
	     {
	     	 System.exit(1);
	     	 
	     	 return true;
	     }
	     else if (item.getItemId() == R.id.send_image_item )
	     {	     
	         showDialog(SAVE_IMAGE_DIALOG);
	         
	         return true;
	     }	 
	     else if (item.getItemId() == R.id.help_item )
	     {
	    	 Intent intent = new Intent();
	         intent.setClass(getApplicationContext(), HelpApp.class);
	         startActivity(intent);
	    	 
	         return true;
	     }
	     else if (item.getItemId() == R.id.about_item )
	     {
	    	 Intent intent = new Intent();
	         intent.setClass(getApplicationContext(), AboutApp.class);
	         startActivity(intent);
	    	 
	         return true;
	     }
    	 
 	    // Returning false leaves any other item unhandled here.
 	    return false;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) 
    {
   	 super.onPrepareDialog( id, dialog );
    }
    
    /**
     * Only the success callback does anything; the other callbacks are empty.
     */
    static final class MyAdEventsListener implements AdEventsListener
    {
	    
		public void onAdClick(Context arg0, Ad arg1) 
		{
		}
		
		public void onAdRequest(Context arg0, AdRequestParams arg1) 
		{
		}
		
		public void onAdRequestFailed(Context arg0, AdRequestParams arg1, Status arg2) 
		{
		}
		
		public void onAdRequestSuccessful(Context arg0, AdRequestParams arg1, Ad arg2) 
		{
			// Show the next ad after five minutes
			final Timer t = new Timer();
			// Each success starts its own one-shot Timer, whose thread ends after its one run.
			t.schedule(new TimerTask()
			{
				@Override
				public void run() 
				{
					// This runs on the Timer's own thread, not the UI thread.
					t.cancel();
					adView.resetAutoRefresh(); 
					adView.displayNextAd();
				}
			}, 300000 );
		}
		
		public void onDisplayAd(Context arg0, Ad arg1) 
		{
		}
	}
}
