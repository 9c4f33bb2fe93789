package com.galtevik.corelibrary;

/**
 * In-app purchases, carried out by TCL.OS. The platform answers on its own thread through state,
 * and the game acts on the answer on its own (PlatformInterfacer.update).
 */
public class IAPManager {
	public static enum IapState {
		readyForPurchase, purchased, emptyInventory
	}
	
	public static volatile IapState state = IapState.readyForPurchase;
	
	/** The sku asked for; once state is purchased, the sku paid for. */
	public static volatile String sku;
	
	public static void requestPurchase(String sku_) {
		sku = sku_;
		TCL.OS.initiatePurchaseFlow();
	}
}
