package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * Body of the LoginPlebUser call: the clear password under the JSON key potzWord.
 */
public class PassWrapper {
	
	private String potzWord = "";
	
	public PassWrapper() {
	}

	public void setPotzWord(String potzWord) {
		this.potzWord = potzWord;
	}

}
