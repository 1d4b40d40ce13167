/*
 * Checked exception that carries only a message.
 */
package com.welnonia.ads;

public class ResultException extends Exception {
	public ResultException(String message) {
		super(message);
	}
}
