/*
 * Game languages; fromIndex returns ENGLISH for any index outside 0 to 2.
 */
package com.oblalio.snipershooter.locale;

public enum Language {
	ENGLISH, KOREAN, JAPANESE;
	
	public static Language fromIndex(int index){
		try{
			return Language.values()[index];
		}
		catch(Exception e){
			return Language.ENGLISH;
		}
	}
}
