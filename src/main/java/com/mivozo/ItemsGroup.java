/*
 * Holds one catalogue group: its name, its icon drawable id, and its items in parse order.
 */
package com.mivozo;

import java.util.ArrayList;

public class ItemsGroup {
	String name;
	int imageId;
	public ArrayList<Item> items = new ArrayList<Item>();

	public ItemsGroup(String n, int imid)
	{
		name = n;
		imageId = imid;
	}
	
}
