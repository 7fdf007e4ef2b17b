package com.mivozo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Костяк приложения. Взаимодействует с галлереей и основным вью. Обрабатывает тачи
 * пользователя.
 *
 */

public final class ItemMap {
	
	/**
	 * Values of the state field; insertItem and the touch listener move between them.
	 */
	static final int IDLE_STATE = 0;
	static final int INSERT_STATE = 1;
	static final int SELECT_STATE = 2;

	static final int BACKROUND_DIALOG = 2;
	
	/**
	 * Array order matches the positions in the background gallery, so position indexes this array
	 * directly.
	 */
	static int[] backs ={ R.drawable.backround1, R.drawable.backround2,
		R.drawable.backround3, R.drawable.backround4};

	static Context context;
	static Bitmap backround;
	
	public static MainView mainView;
	public static AlertDialog backroundDialog; 
	public static float curScale = 1;
	static Item insertingItem = null;
	
	static ArrayList<MapItem> items = new ArrayList<MapItem>();
	
	
	protected float lastx, lasty;
	
	//Последние координаты тача
	float tx;
	float ty;
	
	/**
	 * 
	 * @param c Контекст
	 * @param backid id фона
	 */
	public ItemMap(Context c, int backid)
	{
		// Stored in a static field, so the application context is kept rather than the activity.
		context = c.getApplicationContext();
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		
		backround = BitmapFactory.decodeResource(context.getResources(), 
				backid, opt);
		// The view gets this map first; the listeners are attached to it afterwards.
		mainView = new MainView(c,this);
		
		createBackroundDialog(c);
		
		mainView.setOnClickListener(onClick);
		mainView.setOnTouchListener(onTouch);
	}

	
	
	/**
	 * Создает диалог выбора фона
	 * @param c
	 */
	private static void createBackroundDialog(Context c)
	{
		Gallery gal = new Gallery(context);
		gal.setSpacing(5);
		gal.setAdapter(new BackAdapter());
		gal.setOnItemClickListener(onSet);
		
		final AlertDialog.Builder b = new AlertDialog.Builder(c);
		b.setCancelable(true);
		b.setView(gal); 
		b.setTitle(context.getString(R.string.select_back_title));
		b.setPositiveButton("OK", null); 
		b.setInverseBackgroundForced(true);
		

		backroundDialog = b.create();
	}
	
	/**
	 * @param x координата точки х
	 * @param y координата точки у
	 * @param ispick режим выборки - передний\задний план выборка, иначе просто бб пересечение
	 * @return найденый айтем
	 */
	protected int getItemUnderTouch(int x, int y, Boolean ispick)
	{
		ArrayList<MapItem> is = items;
		//Выбранное окно, -1 - нет выбранного
		int sel = -1;
		int count = is.size();
		// Scans from the end, so items added later are checked before earlier ones.
		for(int i=count-1 ; i>=0; i--)
		{
			MapItem it = is.get(i);
			// Copies the bounds, so offsetting moves only the copy and not the item's own bounds.
			Rect r = new Rect(it.bounds);
			r.offset((int)it.x, (int)it.y);
			if (r.contains(x, y))
			{
				sel = i;
				// In pick mode a hit below the current selection is returned. If there is none,
				// the scan ends on the lowest-index hit. Repeated taps on one spot therefore step
				// down through overlapping items and wrap around. selItem of 0 or -1 returns the
				// first hit.
				if (!ispick)
				{
					return sel;
				}
				else if(i<selItem | selItem<=0 ) return sel;

			}
		} 
		return sel;
	}
	
	/**
	 * Переменные, опеределяющие текущее состояние
	 * (выбран элемент, 
	 * начал ли он перетаскиваться*/
	
	//выбранный элемент
	int selItem = -1;
	//состояние
/**	   0 - ничего не выбрано
	   1 - айтем был инициализирован, но еще не вставлен
	   2 - элемент был вставлен
**/	int state = IDLE_STATE;
	/**
	 * @param item -  айтем для вставки
	 */
	public void insertItem(Item item)
	{
		insertingItem = item;
		// The next touch-down places this item.
		state = INSERT_STATE;
	}
	
	Bitmap scaleAndFrame(Bitmap image,int newWidth,int newHeight)
	{
		int bitmapWidth, bitmapHeight;

		bitmapWidth  = image.getWidth();
		bitmapHeight = image.getHeight();
		
		// The larger ratio makes the result cover both target sides. Example: 400x300 into 100x100
		// gives scale 0.333, so 133x100.
		float scale = Math.max((float)newWidth/bitmapWidth, (float)newHeight/bitmapHeight);

		//размеры скалированой фотки без учета рамки
		int scaledWidth  = (int)(bitmapWidth * scale);
		int scaledHeight = (int)(bitmapHeight * scale);

		return Bitmap.createScaledBitmap(
				image, scaledWidth , scaledHeight , true);
	}
	
	//Обновляет фоток в рамке
	public void updateFrame(MapItem mi, Bitmap image)
	{
		float frameW = mi.item.bitmap.getWidth();
		float frameH = mi.item.bitmap.getHeight();
		
		
		// The result is always the size of the frame bitmap, whatever the photo size.
		mi.picture = Bitmap.createBitmap((int)frameW,
				(int)frameH, Bitmap.Config.ARGB_8888);

		// The photo is drawn first and the frame last, so the frame covers the photo edges.
		Canvas frameCanvas = new Canvas(mi.picture);
		
		//картинка в рамке
		if(image != null)
		{	
			//объект хранящий padding для пхото 
			RectF framePaddingRect = new RectF(
					mi.item.padding[0], mi.item.padding[1], 
					mi.item.padding[2], mi.item.padding[3]);

			//пропорции рамки
			float netW = frameW - framePaddingRect.right - framePaddingRect.left; 
			float netH = frameH - framePaddingRect.bottom - framePaddingRect.top;
			// Inner area is the frame minus padding on both sides; e.g. width 200 with pl 20 and
			// pr 30 gives 150. Padding must leave a positive area, since createBitmap rejects zero
			// or negative sizes.
			Bitmap smallImage = Bitmap.createBitmap(
					(int)(netW), (int)(netH), Bitmap.Config.ARGB_8888);

			//scale photo to fit frame			
			Bitmap smallAspectImage = scaleAndFrame(image, (int)netW, (int)netH);
			
			int newW = smallAspectImage.getWidth();
			int newH = smallAspectImage.getHeight();
			
			// Negative offsets centre the oversized image, and whatever falls outside smallImage
			// is clipped. Example: 133 wide into 100 draws at x = -16.5.
			Canvas smallCanvas = new Canvas(smallImage);
			
			//сдвиг картинки к центру
			smallCanvas.drawBitmap(smallAspectImage,
							-(newW-netW)/2 , -(newH-netH)/2 ,
							null);
			
			//смещение маски для фото на величину отступов рамки
			frameCanvas.drawBitmap(smallImage, 
					framePaddingRect.left, framePaddingRect.top,
					null);
		}

		//рамка
		frameCanvas.drawBitmap(mi.item.bitmap, 0, 0 , new Paint());

	}

	
	/**
	 * Действие при отпускнии тача на view
	 */
	private final View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		}}; 
		
	//onTouchEvent в mapView должен отдавать жесты через этот listener	
	private final View.OnTouchListener onTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			//Эти х,у относительно самого view >:)

			tx = event.getX();
			ty = event.getY();

			switch(event.getAction())
			{
			case MotionEvent.ACTION_MOVE:
				if(state == SELECT_STATE)
				{
					// In SELECT_STATE selItem must be a valid index into items.
					MapItem mi = items.get(selItem);
					// Moves by the change since the previous event, not to the touch point.
					mi.x += tx - lastx;
					mi.y += ty - lasty;
					mainView.invalidate();
				}
			
				break;
				
			case MotionEvent.ACTION_DOWN:
				//если пытается вставить
				if(state == ItemMap.INSERT_STATE)
				{
					// Switching to SELECT_STATE lets the following moves drag the new item.
					state = SELECT_STATE;
					MapItem mi = new MapItem(insertingItem);
					items.add(mi);
					mi.x = tx;
					mi.y = ty;
					mi.scaleX = curScale;
					mi.scaleY = curScale;
					
					if(insertingItem.type.equals("frame"))
					{
						// With no photo yet, only the frame is drawn into picture.
						updateFrame(mi,null);
					}
					
					// Bounds are computed after picture is set and the scale is applied.
					mi.updateBounds();
					
					selItem = items.indexOf(mi);
					//из-за скалирования при каждом тои необходимо
					//апдейтить boundaries
			
					mainView.invalidate();
				}
				else if(state == SELECT_STATE | state == IDLE_STATE)
				{
					// Pick mode applies when the touch is at exactly the previous event's point.
					// lastx/lasty are also set on ACTION_UP, so tapping the same spot again picks.
					Boolean isPick = (tx-lastx==0)&(ty-lasty==0);
					int i = getItemUnderTouch((int)tx, (int)ty, isPick);
					//Если не попал в айтем
					if(i == -1) state = IDLE_STATE;
					else
					{
						state = SELECT_STATE;
						selItem = i;
					}
				}
				break;
			}
			// Updated for every action, including ones the switch ignores.
			lastx = tx;
			lasty = ty;
			// Returning true consumes every event, including ones not handled above.
			return true;
		}
	};
	/////////////////////////////
	
	
	//Действие при выборе фона в списке фонов
	private static final AdapterView.OnItemClickListener onSet = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				  int position, long arg3) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			
			// position indexes backs; the static background is replaced and the view redrawn.
			backround = BitmapFactory.decodeResource(context.getResources(), 
					backs[position], opt);
			mainView.invalidate();
		}
	};
	//////////////////////////
	
	//Адаптер для диалога выбора фона
	static final class BackAdapter extends BaseAdapter {
		  
		@Override
		public int getCount() {
			return backs.length;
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
			// A new view is built on every call; convertView is not reused.
			ImageView i = new ImageView(mainView.getContext());
			i.setImageResource(backs[position]);
			i.setScaleType(ImageView.ScaleType.CENTER);
			i.setLayoutParams(new Gallery.LayoutParams(200, 400));
			return i;
		}
		
	};
	
}
