// Stand-in for the mini-program container's BindingParam (com.alibaba.ariver.engine.api.bridge.extension.annotation): marks the parameter that gets one field of the request.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
	String value();
}
