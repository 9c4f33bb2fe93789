/*
 * Ties a part index and draw order to the TRWrapper constant named "w", then the base type name,
 * then the index.
 */
package com.galtevik.atomica.weapons;

import com.galtevik.atomica.utilities.TRWrapper;

public class WeaponPartType {
	int index;
	int order;
	TRWrapper trWrapper;
	public WeaponPartType(int index,int order,String bt) {
		this.index = index;
		this.order = order;
		trWrapper = com.galtevik.atomica.utilities.TRWrapper.valueOf("w"+bt+index);
	}
}
