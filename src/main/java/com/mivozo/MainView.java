/*
 * A custom view that paints the scene: the background bitmap first, then each entry of
 * ItemMap.items in list order, so later items cover earlier ones. drawScreen does the painting for
 * both onDraw and the save feature.
 */
package com.mivozo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import java.util.ArrayList;

final public class MainView extends View {
    static Bitmap selectedItem;
    static ItemMap map;
	
    private void drawItem(Canvas c, MapItem item)
    {
	Paint p = new Paint();
        
	if (item.item.type.equals( "spark" ))
	{
	     p.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SCREEN ));
	     p.setColorFilter(new PorterDuffColorFilter( 0xffffeecc, PorterDuff.Mode.MULTIPLY ) );
	}
	
	Matrix matrix = new Matrix();
	matrix.postScale( item.scaleX, item.scaleY );
	// The bitmap is scaled first and then shifted back by half its scaled size, so the item is
	// centred on (x, y): with w 100, scaleX 2 and x 300, the left edge lands at 200. A negative
	// scale from mirroring still stays centred.
	matrix.postTranslate( item.x  -  (item.w/2.f * item.scaleX) , item.y - (item.h/2.f * item.scaleY) );
	
	if (item.item.type.equals( "frame" ))
		c.drawBitmap( item.picture, matrix, p );	
	else
		c.drawBitmap( item.item.bitmap, matrix, p );
    }
 
    public MainView( Context context, ItemMap map1 )
    {
    	super( context );

        map = map1;
        
        setFocusable(true);
    }
     
     @Override
    protected void onDraw( Canvas canvas )
    {
	drawScreen( canvas );
    }
    
    public void drawScreen(Canvas c)
    {	
	Paint p = new Paint();
		
	Matrix matrix = new Matrix();
	matrix.postScale( 1.f, 1.f);

	c.drawBitmap( ItemMap.backround, matrix, p );
	
	ArrayList<MapItem> items = ItemMap.items;
	
	for (int i = 0, size = items.size(); i<size; i++)
	{
	    MapItem cur = items.get( i );

	    drawItem(c, cur);
	}
    }
}
