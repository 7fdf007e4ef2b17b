/*
 * Places a gallery item on the scene with a centre point, a scale and, for frames, an optional
 * photo.
 */
package com.mivozo;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class MapItem
{
    protected float x;
    protected float y;
    float w;
    float h;
    Rect bounds = new Rect(); 
    Bitmap picture = null;
    float scaleX = 1.f;
    float scaleY = 1.f;
        
    Item item;
        
    public MapItem( Item item1 )
    {
        item = item1;
        
        updateBounds();
    }
    
    public void updateBounds()
    {
       w = item.bitmap.getWidth();
       h = item.bitmap.getHeight();

       // Both axes use scaleY: w 100 at scale 1.1 gives left -55 and right 55.
       bounds.left = (int) (-w / 2.f * scaleY);  
       bounds.right = (int) (w / 2.f * scaleY);
       bounds.top = (int) (-h / 2.f * scaleY);
       bounds.bottom = (int) (h / 2.f * scaleY);
    }
}
