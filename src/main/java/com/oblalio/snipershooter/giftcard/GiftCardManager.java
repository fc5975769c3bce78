/*
 * Tracks the 5d and 10d gift-card offers as integer statuses stored in GameData. Statuses move
 * with time (unlockGiftCards and the isActive checks) and with purchases (claimGiftCard). Every
 * state change is gated by isGiftCardLocked, which stays true until all three listed weapons are
 * bought and then sets both statuses to 3 for good. Remaining time is measured against NtpTime.
 * GiftCardAlarms reads the same statuses and unlock times to plan notifications.
 */
package com.oblalio.snipershooter.giftcard;

import com.oblalio.ntp.NtpTime;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.projectiles.PsychoSniperWeapon;
import com.oblalio.snipershooter.projectiles.ShotgunSniperWeapon;
import com.oblalio.snipershooter.projectiles.SuperRifleWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.PriceCatalog;
import com.oblalio.snipershooter.util.PriceInfo;

public class GiftCardManager {
	
	private static GiftCardManager instance= null;
	
	private GameData gameData;
	/**
	 * Set once all three weapons are found purchased. After that, isGiftCardLocked returns false
	 * without reading GameData again.
	 */
	private boolean weaponsVerified = false;

	
	private GiftCardManager(){
		gameData = GameData.getInstance();
	}
	
	public static GiftCardManager getInstance(){
		if(instance == null){
			instance = new GiftCardManager();
		}
		return  instance;
	}
	
	/**
	 * Returns true while any of the three weapons is unpurchased. Once all are owned, statuses 0,
	 * 1 and 2 become 3, while a status of 4 is kept.
	 */
	public boolean isGiftCardLocked(){
		boolean giftCardLocked = false;
		
		if(weaponsVerified)
			return false;	//Return immediately as we've already verified the weapons
		
		int currentGiftCard5Status = gameData.getGiftCard5Status();
		int currentGiftCard10Status = gameData.getGiftCard10Status();
		int superRifleInt = (new SuperRifleWeapon()).getId();
		int shotgunSniperInt = (new ShotgunSniperWeapon()).getId();
		int psychoSniperInt = (new PsychoSniperWeapon()).getId();
		if(!(gameData.isWeaponPurchased(superRifleInt) && gameData.isWeaponPurchased(shotgunSniperInt) && gameData.isWeaponPurchased(psychoSniperInt))){
			giftCardLocked = true;
		}
		else
		{
			if(currentGiftCard5Status == 0 || currentGiftCard5Status == 1 || currentGiftCard5Status == 2)
			{
				gameData.setGiftCard5Status(3);
			}
			if(currentGiftCard10Status == 0 || currentGiftCard10Status == 1 || currentGiftCard10Status == 2)
			{
				gameData.setGiftCard10Status(3);
			}
			
			weaponsVerified = true;//We don't need to do the weapon verification anymore
		}
		
		
		return giftCardLocked;
	}
	
	
	/**
	 * Always returns false; no condition is checked.
	 */
	public boolean isGiftCardsDisabled()
	{
		boolean disableGiftCards = false;
		return disableGiftCards;
	}
	
	/**
	 * Returns −1 unless the cards are locked and the 5d status is 1 or 2. Otherwise it returns
	 * unlock + 7d − now, which turns negative after expiry. Example: a card unlocked 6 days ago
	 * gives 86400000.
	 */
	public long getGiftCard5RemainingMillis(){
		
		int giftCard5Status = gameData.getGiftCard5Status();
		long remainingTime = -1;
		
		if(isGiftCardLocked()){
			if(giftCard5Status == 1 || giftCard5Status == 2 ){
					long millis = NtpTime.now().getTime();
					// the 5d card lasts 7 days
					remainingTime = (gameData.getGiftCard5TimeUnlocked() + 604800000L) - millis;
		
			}
		}
		
		return remainingTime;
	}
	
	public long getGiftCard10RemainingMillis(){
		
		int giftCard10Status = gameData.getGiftCard10Status();
		long remainingTime = -1;
		
		if(isGiftCardLocked()){
			if(giftCard10Status == 1 || giftCard10Status == 2 ){
					long millis = NtpTime.now().getTime();
					// the 10d card lasts 2 days
					remainingTime = (gameData.getGiftCard10TimeUnlocked() + 172800000L) - millis;
		
			}
		}
		
		return remainingTime;
	}
	
	public boolean isGiftCard5Active(){
		
		boolean active = false;
		int giftCard5Status = gameData.getGiftCard5Status();
		
		// Any status other than 0, 3 or 4 counts. An expired card is moved to 3 as a side effect,
		// so this check also writes to GameData.
		if(isGiftCardLocked() && giftCard5Status != 0 && giftCard5Status != 3 && giftCard5Status != 4){
			if(getGiftCard5RemainingMillis() < 0){
				gameData.setGiftCard5Status(3);
			}
			else{
				active = true;
			}
		}
		return active;
	}
	
	public boolean isGiftCard10Active(){
		
		boolean active = false;
		int giftCard10Status = gameData.getGiftCard10Status();
		
		if(isGiftCardLocked() && giftCard10Status != 0 && giftCard10Status != 3 && giftCard10Status != 4){
			if(getGiftCard10RemainingMillis() < 0){
				gameData.setGiftCard10Status(3);
			}
			else{
				active = true;
			}
		}
		return active;
	}
	
	/**
	 * Opens each card whose start time has passed. The 5d unlock time is set to update date + 3d,
	 * not to now, so a late call backdates it and may find the card already expired. The 5d step
	 * runs first, so one call can open both cards. Example: with update date D and now D+8d, the
	 * 5d card has 2d left, and the 10d card, opened at D+7d, has 1d left.
	 */
	public void unlockGiftCards(){
		
		if(isGiftCardLocked()){
			long millis = NtpTime.now().getTime();
			
			if(getGiftCard5Status() == 0){
				// the 5d card opens 3 days after the update date
				long time = gameData.getGiftCardUpdateDate() + 259200000L;
				
				if(millis - time > 0){
					gameData.setGiftCard5TimeUnlocked(time);
					gameData.setGiftCard5Status(1);
					if(getGiftCard5RemainingMillis() <= 0){
						AnalyticsManager.getInstance().logGiftCard5dExpired();
						gameData.setGiftCard5Status(3);
					}
				}
			}
			
			// A status above 0 includes 3 and 4, so the 10d card still opens after the 5d card has
			// expired or been claimed.
			if(getGiftCard10Status() == 0 && getGiftCard5Status() > 0){
				// the 10d card opens 4 days after the 5d card
				long time = gameData.getGiftCard5TimeUnlocked() + 345600000L;
				
				if(millis - time > 0){
					gameData.setGiftCard10TimeUnlocked(time);
					if(getGiftCard5Status() == 1){//not claimed yet
						// Status 2 marks the 10d card as open while the 5d card is unclaimed;
						// claimGiftCard later moves it to 1.
						gameData.setGiftCard10Status(2);
					}
					else{
						gameData.setGiftCard10Status(1);
					}
					
					if(getGiftCard10RemainingMillis() <= 0){
						AnalyticsManager.getInstance().logGiftCard10dExpired();
						gameData.setGiftCard10Status(3);
					}
				}
			}
		}
		

	}
	
	/**
	 * Returns a placeholder text when no catalog is given or the catalog has no entry for the
	 * weapon's product id plus the _g5d suffix.
	 */
	public String getGiftCard5Price(PriceCatalog priceCatalog, Weapon weapon) {
		PriceInfo price;
		if(priceCatalog != null){
			price = priceCatalog.getPriceInfo(getGiftCard5Key(weapon.getProductId()));
		}else{
			price = null;
		}
		if(price == null){
			return "$ -.--";
		}
		else{
			return price.getPrice();
		}
	}
	
	public String getGiftCard10Price(PriceCatalog priceCatalog, Weapon weapon) {
		PriceInfo price;
		if(priceCatalog != null){
			price = priceCatalog.getPriceInfo(getGiftCard10Key(weapon.getProductId()));
		}else{
			price = null;
		}
		if(price == null){
			return "$ -.--";
		}
		else{
			return price.getPrice();
		}
	}	
	
	public String getGiftCard5Key(String weaponTrackingName) 
	{
		return weaponTrackingName+"_g5d";
	}

	public String getGiftCard10Key(String weaponTrackingName) 
	{
		return weaponTrackingName+"_g10d";
	}
	
	/**
	 * Claims at most one card per call, preferring the 5d card while its status is 1. Claiming the
	 * 5d card also moves a waiting 10d card from 2 to 1, so it can be claimed next. Any other
	 * combination of statuses leaves everything unchanged.
	 */
	public void claimGiftCard(String key){
	
		if(isGiftCardLocked()){
			if(getGiftCard5Status() == 1){
				
				gameData.setGiftCard5Status(4);
				
				if(getGiftCard10Status() == 2){
					
					AnalyticsManager.getInstance().logGiftCard5dPurchased(key, true);
					
					gameData.setGiftCard10Status(1);
				}
				else{
					AnalyticsManager.getInstance().logGiftCard5dPurchased(key, false);
				}
			}
			else if(getGiftCard10Status() == 1){
				
				AnalyticsManager.getInstance().logGiftCard10dPurchased(key);
				
				gameData.setGiftCard10Status(4);
			}
		}
	}
	
	public int getGiftCard5Status(){
		return gameData.getGiftCard5Status();
	}
	
	public int getGiftCard10Status(){
		return gameData.getGiftCard10Status();
	}
	
	public long getGiftCard5TimeUnlocked(){
		return gameData.getGiftCard5TimeUnlocked();
	}
	
	public long getGiftCard10TimeUnlocked(){
		return gameData.getGiftCard10TimeUnlocked();
	}
	
	/**
	 * Splits a duration into days, hours, minutes and seconds. Example: 90061000 ms is 90061 s,
	 * shown as 1d 01h 01m 01s.
	 */
	public String formatRemainingTime(long millis){
		long seconds = millis / 1000;
		long s = seconds % 60;
		long m = (seconds / 60) % 60;
		long h = (seconds / (60 * 60)) % 24;
		long d = seconds / (24 * 60 * 60);
		return String.format("%dd %02dh %02dm %02ds",d, h, m, s);
	}
	
	

}
