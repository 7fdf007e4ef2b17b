package com.mivozo;

import android.graphics.Bitmap;

public class Item {
	public int imageId;
	public Bitmap bitmap;
	//type - frame or "" (free-type)
	public String type;
	//[0] - paddingleft [1] - paddingtop...
	public int[] padding;
	
	/**
	 * padding starts as four zeros; only "frame" items parsed from XML get real values.
	 */
	public Item(int imageid)
	{
		padding = new int[4];
		type = "";
		imageId = imageid;
	}
	
}
