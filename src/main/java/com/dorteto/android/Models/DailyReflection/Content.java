/*
 * Holds a post's content as two plain strings, protected text and rendered text, with getters,
 * setters and a toString that prints both fields.
 */
package com.dorteto.android.Models.DailyReflection;

import androidx.annotation.Keep;

@Keep
public class Content
{
	private String protectedText;

	private String rendered;

	public String getProtected() {
		return protectedText;
	}

	public String getRendered() {
		return rendered;
	}

	public void setProtected(String protectedText) {
		this.protectedText = protectedText;
	}

	public void setRendered(String rendered) {
		this.rendered = rendered;
	}

	@Override
	public String toString(){
		return "ClassPojo [protected = "+protectedText+", rendered = "+rendered+"]";
	}
}
