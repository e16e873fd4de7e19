/*
 * Stops the given WifiService through its serviceSelf reference when run.
 */
package com.syroria.fcumobile.common;

final class ServiceStopper implements Runnable {
	
	final WifiService service;
	
	ServiceStopper(WifiService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.serviceSelf.stopSelf();
	}
}
