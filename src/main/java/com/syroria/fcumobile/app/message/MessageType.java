/*
 * Message categories; toString gives the lowercase name used in requests and in extras.
 */
package com.syroria.fcumobile.app.message;

public enum MessageType {
	NEWS,
	DISCUSSION,
	ACTIVITY,
	LIBRARY,
	FAVO_MESSAGE;
	
	@Override
	public final String toString() {
		return super.toString().toLowerCase();
	}
}
