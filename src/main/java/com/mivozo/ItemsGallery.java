/*
 * Loads a two-level catalogue of items from an XML resource into static groups and shows it in a
 * Gallery inside a dialog. While curGroup is -1 the gallery lists groups. A click on a group
 * stores its index in curGroup and rebinds the same adapter, so the gallery then lists that
 * group's items. A click on an item closes the dialog and passes the Item to ItemMap.insertItem.
 * The Up button returns to the group level. Nearly all state is static, so a new instance reparses
 * into the shared group list and replaces the shared gallery, adapter and dialog.
 */
package com.mivozo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Галерея с айтемами, отображается своим диалогом.
 *
 */

public final class ItemsGallery {
	
		static final int SELECT_DIALOG = 1; //id диалога
		static Gallery gallery;
		static GalleryAdapter adapter;
		static Context context;
		
		/**
		 * -1 means the group level; any other value is an index into itemsGroup.
		 */
		static public int curGroup = -1; //выбранный поинт группы
		static ArrayList<ItemsGroup> itemsGroup = new ArrayList<ItemsGroup>();
		static AlertDialog dialog;
		
		/**
		 * Position in whatever the gallery currently lists: a group at the top level, otherwise an
		 * item of curGroup.
		 */
		static int selItem = -1; //выбранный поинт в текущей группе
		
		static ItemMap map;
		
		//парсит xml -> itemsGroup
		static void parseGallery(XmlPullParser parser)
		throws XmlPullParserException, IOException
		{
			
			Boolean isFolderOpen = false; //Открыта ли рабочая папка
			Boolean isItemOpen = false; //Открыт ли рабочий айтем
			
			ItemsGroup curItemsGroup = null;
	        
			String curType = "";
			
			// Each event is handled in the same iteration that reads its tag. The flags are set
			// and cleared within one pass, so end tags and text events fall through both branches
			// and do nothing.
			for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;eventType = parser.next())
     		{
				if(eventType == XmlPullParser.START_TAG)
				{
					// A group tag is taken only when no item or group is pending. An item tag is
					// taken whenever no item is pending.
					if(parser.getName().equals("group") & !isItemOpen & !isFolderOpen)
						isFolderOpen = true;
					else if(parser.getName().equals("item") & !isItemOpen)
						isItemOpen = true;
				}
				// Attributes are read from the group start tag itself. This yields one ItemsGroup
				// per group tag, made from its name, image and type attributes.
				if(isFolderOpen & !isItemOpen)
				{
					String name = parser.getAttributeValue(null, "name");
					String image = parser.getAttributeValue(null, "image");
					
					// The group's type is kept in curType and copied to every item parsed after
					// it, until the next group tag.
					curType = parser.getAttributeValue(null, "type");
					
					int imageId = context.getResources().getIdentifier(image, 
					"drawable", 
					"com.mivozo");
							
					curItemsGroup = new ItemsGroup(name, imageId);

					itemsGroup.add(curItemsGroup);
					
					isFolderOpen = false;
				};
				// Each item tag becomes one Item, appended to the most recently parsed group.
				if(isItemOpen)
				{	
					String image = parser.getAttributeValue(null, "image");
					int imageId = context.getResources().getIdentifier(image, 
							"drawable", 
							"com.mivozo");
					
					Item item = new Item(imageId);
					
					//устанавливаем карту битов
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// The bitmap is decoded here, at parse time. ItemMap.updateFrame takes the
					// frame size from it.
					item.bitmap = BitmapFactory.decodeResource(context.getResources(), 
							imageId, opt);
					
					item.type = curType;
					
					// Only frame items carry padding. Attributes pl, pt, pr and pb fill
					// padding[0..3] as left, top, right and bottom, which updateFrame subtracts
					// from the frame size.
					if(curType.equals("frame"))
					{
						item.padding[0] = Integer.parseInt((parser.getAttributeValue(null, "pl")));
						item.padding[1] = Integer.parseInt(parser.getAttributeValue(null, "pt"));
						item.padding[2] = Integer.parseInt(parser.getAttributeValue(null, "pr"));
						item.padding[3] = Integer.parseInt(parser.getAttributeValue(null, "pb"));
					}
					
					curItemsGroup.items.add(item);
					
					isItemOpen = false;
				};
			}
		}
		
		/**
		 * 
		 * @param c Контекст
		 * @param m ItemMap, к которой прикреплена галлерея
		 * @param galleryid id xml с описанием 
		 */
        @SuppressWarnings("static-access")
		public ItemsGallery(Context c, ItemMap m, int galleryid)
        {
        	context = c.getApplicationContext();
        	map = m;
        	
            try {
    	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    	        
    	        factory.setNamespaceAware(true);

    	        XmlPullParser parser = context.getResources().getXml(galleryid);
    	        // The list is static, so clearing it first keeps a second construction from
    	        // appending duplicate groups.
    	        itemsGroup.clear();
    	        parseGallery(parser);        
    			
    		} catch (XmlPullParserException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
             
    		// The adapter keeps only a weak reference to this instance. Its getCount returns 0
    		// once that reference is cleared.
    		adapter = new GalleryAdapter(context, this);
    		gallery = new Gallery(context);
    		gallery.setAdapter(adapter);
    		gallery.setOnItemSelectedListener(onItemSelected);
    		gallery.setOnItemClickListener(onItemClick);
    		
    		createGalleryDialog(c);
        };
        
        /**
         * The dialog is built as a vertical layout holding the gallery, then Up, then Cancel. It
         * is not cancelable, so it closes only through Cancel or by picking an item.
         */
        private static void createGalleryDialog(Context c)
		{
			final AlertDialog.Builder b = new AlertDialog.Builder(c);
			
			LinearLayout l = new LinearLayout(c);
			l.setOrientation(LinearLayout.VERTICAL);
			
			
			Button up = new Button(c);
			up.setText(context.getString(R.string.up_button));
			up.setOnClickListener(new View.OnClickListener(){
				@Override public void onClick(View arg0) {
					//если есть в чем повышаться
					if(curGroup != -1)
					{
						curGroup = -1;
						selItem = -1;
						// Resetting the adapter makes the gallery query getCount and getView
						// again, now for the group level.
						gallery.setAdapter(adapter);		
					}
				}});
			
			Button cancel = new Button(c);
			cancel.setText(context.getResources().
					getString(R.string.cancel_button));
			cancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			l.addView(gallery);
			l.addView(up );
			l.addView(cancel);
			
			b.setCancelable(false);
			b.setView(l);
			b.setTitle(context.getResources().
					getString(R.string.select_item_title));

			dialog= b.create();			
		}
        
        /**
         * Keeps selItem in step with the gallery's current selection.
         */
        private final AdapterView.OnItemSelectedListener onItemSelected = 
        		new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						//устанавливаем новый выделеный элемент
						selItem = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						//в случае скрола, когда 1ый и последний - 
						//все ноль
						selItem = -1;
					}
        		};
        		
        private final AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
        {
        		public void onItemClick(AdapterView<?> l, View v, int position, long id)
        		{
        			//устанавливаем новый выделеный элемент
					selItem = position;
						
        			// At the top level, the clicked position becomes the open group, selItem is
        			// reset, and rebinding switches the gallery to that group's items.
        			if(curGroup == -1)
        			{
        				curGroup = selItem;
        				selItem = -1;
        				gallery.setAdapter(adapter);
        			}
        			else 
        			{
        				dialog.dismiss();
        				// At item level, position indexes the items of curGroup. For example,
        				// curGroup 1 and position 2 insert the third item of the second group.
        				map.insertItem(itemsGroup.get(curGroup).items.get(selItem));
        			}
        		}
        		
        };
       
        public static final class GalleryAdapter extends BaseAdapter {
        	
    		static int mGalleryItemBackground;
    		private static Context context;
    		
    		private WeakReference<ItemsGallery> gallery;

    		public GalleryAdapter(Context c, ItemsGallery gal)
    		{
    			context = c.getApplicationContext();
    			gallery = new WeakReference<ItemsGallery> (gal);
    			
    			// The cell background comes from the Gallery1 styleable. It falls back to 0 when
    			// the attribute is absent.
    			TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1);
    			//фон элемента галереи - первый атрибут стиля Gallery1
            	mGalleryItemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
            	a.recycle();
    		}

    		@Override
    		public int getCount() {
    			ItemsGallery gal = gallery.get();
    			if (gal != null)
    			{
    				// Returns the number of groups at the top level, or the item count of curGroup
    				// when that index is in range. Otherwise it returns 0.
    				if(curGroup == -1) return itemsGroup.size();
    				else if (curGroup<itemsGroup.size()) return itemsGroup.get(curGroup).items.size();
    			}
    			return 0;
    				
    		}
    		
    		@Override
    		public Object getItem(int position) {
    			return position;
    		}

    		@Override
    		public long getItemId(int position) {
    			return position;
    		}

    		@Override
    		public View getView(int position, View convertView, ViewGroup parent) {
    			int imageId = 0;
    			if(curGroup == -1)
    			{
    				imageId = itemsGroup.get(position).imageId;
    			}
    			else if (curGroup < itemsGroup.size()) imageId = itemsGroup.get(curGroup).items.get(position).imageId;
    			
    			View v = null;
    			
    			ImageView i = new ImageView(context);
    	        i.setImageResource(imageId);
    	        i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    	        i.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	        
    			// A group cell stacks the group image above a label. The label text is looked up
    			// as a string resource whose name is the group's name attribute.
    			if(curGroup == -1)
    			{
    				LinearLayout l = new LinearLayout(context);
    				l.setOrientation(LinearLayout.VERTICAL);
    				
    				l.addView(i);
    				
    				TextView t = new TextView(context);
    				
    				int stringId = context.getResources().getIdentifier(itemsGroup.get(position).name,
    							"string", context.getPackageName());
    				
    				String name = context.getResources().getString(stringId);

    				t.setText(name);
    				t.setFocusable(false);
    				t.setClickable(false);
    				t.setGravity(Gravity.CENTER);
    				t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    				l.addView(t);
    				
    				l.setGravity(Gravity.BOTTOM);
    	        	v = l;
    			}
    			else if (curGroup < itemsGroup.size())
    	        {
    	        	v = i;
    	        }
    			
    	        // Every cell, whether a group or an item, gets a fixed 120 by 140 size.
    	        v.setLayoutParams(new Gallery.LayoutParams(120, 140));
    	        	
    	        v.setBackgroundResource(mGalleryItemBackground);
   			
        		return v;
        	}
        }
}
