/*
 * Wraps a target object and an optional method name so that a method can be called later by
 * reflection through invoke. rebund and setTarget swap the target and keep the name.
 */
package com.jalrolix.business.epingantl.helper;

import java.lang.reflect.Method;

public class MethodObject {
	private Object target;
	private String methodName;

	public MethodObject() {
	}

	public MethodObject(Object target) {
		this.target = target;
	}

	public MethodObject(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}

	/**
	 * The varargs values are ignored; arguments are supplied later to invoke.
	 */
	public static MethodObject function(Object target, Object... objects) {
		return new MethodObject(target);
	}

	public static MethodObject function(Object target, String methodName,
			Object... objects) {
		return new MethodObject(target, methodName);
	}

	public Object invoke(Object... objects) {
		Method[] ms = null;
		Class<? extends Object> clazz = target.getClass();
		try {
			ms = clazz.getDeclaredMethods();
			Method targetMethod = null;
			// without a method name, only a class declaring exactly one method can be invoked
			if (methodName == null && ms.length == 1) {
				targetMethod = ms[0];
			} else {
				// With a name, the first match in getDeclaredMethods order is taken and argument
				// types are ignored. Only methods declared on the runtime class itself are
				// searched, not inherited ones.
				if (methodName != null && ms.length >= 1) {
					for (Method m : ms) {
						if (methodName.equals(m.getName())) {
							targetMethod = m;
							break;
						}
					}
				} else {
					// Reached when there is no name and the class declares zero methods or more
					// than one.
					return null;
				}
			}
			// setAccessible allows private methods to be called.
			targetMethod.setAccessible(true);
			return targetMethod.invoke(target, objects);

		} catch (Exception e) {
			// Every reflection failure is rethrown unchecked. A name with no match also ends here,
			// wrapped around the NullPointerException from the null targetMethod.
			throw new RuntimeException(e);
		}
	}

	/**
	 * rebund to another target
	 * 
	 * @param anothertarget
	 */
	public void rebund(Object anothertarget) {
		this.target = anothertarget;
	}

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}
