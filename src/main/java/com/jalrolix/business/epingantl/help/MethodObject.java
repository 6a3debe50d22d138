/*
 * Wraps a target object and an optional method name so that a method declared on the target's
 * class can be called later by reflection. The target can be swapped without changing the name,
 * and invoke picks the method afresh each time it runs.
 */
package com.jalrolix.business.epingantl.help;

import java.lang.reflect.Method;

public class MethodObject {
    private Object target;
    private String methodName;
    public MethodObject() {}

    public MethodObject(Object target) {
        this.target = target;
    }

    public MethodObject(Object target, String methodNameToExecute) {
        this.target = target;
        this.methodName = methodNameToExecute;
    }

    public static MethodObject function(Object target, Object... classes) {
        return new MethodObject(target);
    }

    public static MethodObject function(Object target, String methodName, Object... classes) {
        return new MethodObject(target, methodName);
    }

    public Object invoke(Object... params) {
        Class<? extends Object> clazz = target.getClass();
        try {
            // Only methods declared by the target's own class are searched, private ones included
            // and inherited ones excluded.
            Method[] ms = clazz.getDeclaredMethods();
            Method targetMethod = null;
            // Without a name, a class with exactly one declared method gets that method called;
            // with more than one, invoke returns null.
            if (null == this.methodName && ms.length == 1) {//没有指定执行的方法名称且该对象中只有一个方法，按照该方法处理
                targetMethod = ms[0];
            } else if (null == this.methodName || ms.length < 1) {
                return null;
            } else {
                // The first declared method with a matching name is used whatever its parameters;
                // the order of getDeclaredMethods is unspecified, so overloads are not told apart.
                for (Method m : ms) {
                    if (methodName.equals(m.getName())) {
                        targetMethod = m;
                        break;
                    }
                }
            }
            // If no name matched, targetMethod is still null here, and the resulting
            // NullPointerException is rethrown wrapped in RuntimeException, as are argument
            // mismatches and exceptions thrown by the called method.
            targetMethod.setAccessible(true);

            return targetMethod.invoke(target, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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
