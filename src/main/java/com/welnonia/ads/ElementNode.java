/*
 * Read access to a named tree node with a text value and children, found by index or name.
 */
package com.welnonia.ads;

public interface ElementNode {
	
	String getName();
	
	String getValue();

	public int getChildCount();

	public Element getChild(int i);
	
	public Element[] getChildren();

	public Element getChildByName(String childName);

}
