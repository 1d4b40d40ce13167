/*
 * Checked exception built on BaseException, with constructors for no details, a message, or a
 * message with a cause.
 */
package com.welnonia.ads;

public class ServiceException extends BaseException{

	public static final long serialVersionUID = -2143571074341228994L;
	
	public ServiceException() {
    	super();
    }
	
    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
    
    public ServiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
