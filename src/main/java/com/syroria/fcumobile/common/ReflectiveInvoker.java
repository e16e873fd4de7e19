package com.syroria.fcumobile.common;

import java.lang.reflect.Method;

/**
 * Calls a public method of the target by name and argument count. Method.invoke unboxes the
 * arguments, so an Integer reaches an int parameter.
 */
public final class ReflectiveInvoker {
	
	private Object target;
	
	public ReflectiveInvoker(Object target) {
		this.target = target;
	}
	
	public final Object invokeMethod(String name) {
		return invokeMethodWithArgs(name);
	}
	
	public final Object invokeMethodWithArgs(String name, Object... args) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					return method.invoke(target, args);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException("no method " + name + " with " + args.length + " arguments");
	}
}
