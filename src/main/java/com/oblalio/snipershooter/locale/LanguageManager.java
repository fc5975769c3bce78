/*
 * Switches the app's resource locale among the three Language values. The choice is saved in
 * GameData and kept in currentLocale, so applyLocale can apply it again to a later Configuration.
 * systemLocale is captured once at class load, before applyLocale changes the JVM default.
 * getSystemLanguage maps it the same way getCurrentLanguage maps the chosen locale.
 */
package com.oblalio.snipershooter.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.oblalio.snipershooter.data.GameData;

import java.util.Locale;

public class LanguageManager {
	
	private static Locale systemLocale = Locale.getDefault();
	/**
	 * Null until setLanguage runs. Until then, getCurrentLanguage reports ENGLISH and applyLocale
	 * does nothing.
	 */
	private static Locale currentLocale = null;
	
	public static void applySavedLanguage(Context context) {
		Language language = GameData.getInstance().getCurrentLanguage();
		setLanguage(language, context);
		
	}

	public static void setLanguage(Language language, Context context) {
		
		Resources res = context.getResources();
		Configuration conf = res.getConfiguration();
		
		switch (language) {
		
		case ENGLISH:
			conf.locale = Locale.US;
			break;
			
		case KOREAN:
			conf.locale = Locale.KOREA;
			break;
			
		case JAPANESE:
			conf.locale = Locale.JAPAN;
			break;

		default:
			break;
				
		}
		currentLocale = conf.locale;
		// The Configuration edited above is the Resources' own object, and updateConfiguration
		// pushes the change back into it.
		res.updateConfiguration(conf, res.getDisplayMetrics());
		GameData.getInstance().setCurrentLanguage(language);
		

	}
		


	public static Language getCurrentLanguage() {
		
		Language language = Language.ENGLISH;
			
		if(currentLocale != null){
			
			// Locale.equals compares language, country and variant, so both the ko_KR form and the
			// bare ko form are checked. Any other locale maps to ENGLISH.
			if(currentLocale.equals(Locale.KOREA) || currentLocale.equals(Locale.KOREAN)){
				language = Language.KOREAN;
			} 
			else if(currentLocale.equals(Locale.JAPAN) || currentLocale.equals(Locale.JAPANESE)){
				language = Language.JAPANESE;
			}
		}
		
		return language;
	}
	
	public static Language getSystemLanguage() {
		
		Language language = Language.ENGLISH;
			
		if(systemLocale != null){
			
			if(systemLocale.equals(Locale.KOREA) || systemLocale.equals(Locale.KOREAN)){
				language = Language.KOREAN;
			} 
			else if(systemLocale.equals(Locale.JAPAN) || systemLocale.equals(Locale.JAPANESE)){
				language = Language.JAPANESE;
			}
		}

		return language;
	}
	
	public static void applyLocale(Context context, Configuration conf) {

		if(currentLocale!=null){
			conf.locale = currentLocale;
			Locale.setDefault(conf.locale);		
			context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
		}
		
	}

	public static Language getEffectiveLanguage() {
		// Returns the system language when the chosen language is ENGLISH, and ENGLISH otherwise.
		// Example: chosen KOREAN gives ENGLISH; chosen ENGLISH on a Japanese system gives
		// JAPANESE.
		return getCurrentLanguage().equals(Language.ENGLISH)?getSystemLanguage():Language.ENGLISH;
	}
}
