/*
 * Subclasses Session so that showUnverifiedDialog is routed through a MethodInterceptorChain with
 * a UIThreadMethodInterceptor instead of running directly, while every other Session method is
 * inherited unchanged. The chain receives the argument array, this proxy and an execution object
 * that can reflect the method and run Session's own implementation.
 */
package com.selmeria.leasingpro.model;

import android.content.Context;

import com.selmeria.leasingpro.util.SharedPreferencesUtil;

import java.lang.reflect.Method;

import org.androidtransfuse.aop.MethodInterceptorChain;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;

public class Session$$AOPProxy$$0 extends Session {

    /**
     * Built by the Session provider around the Handler taken from APIModule.
     */
    private UIThreadMethodInterceptor uiThreadMethodInterceptor;

    public Session$$AOPProxy$$0(SharedPreferencesUtil sharedPreferencesUtil, UIThreadMethodInterceptor uiThreadMethodInterceptor) {
        super(sharedPreferencesUtil);
        this.uiThreadMethodInterceptor = uiThreadMethodInterceptor;
    }

    @Override
    public void showUnverifiedDialog(Context context) {
        // A new chain and execution object are made on each call; the context is captured in the
        // execution and also passed as the argument array.
        new MethodInterceptorChain(new MethodExecutionImpl(context), this, uiThreadMethodInterceptor).invoke(new Object[]{context});
    }

    private final class MethodExecutionImpl implements MethodInterceptorChain.MethodExecution {
        
        private Context context;
        
        public MethodExecutionImpl(Context context) {
            this.context = context;
        }

        public Method getMethod() throws NoSuchMethodException {
            // Looks the method up by name and parameter type, so renaming showUnverifiedDialog or
            // changing its parameters would make this throw NoSuchMethodException.
            return Session$$AOPProxy$$0.class.getMethod("showUnverifiedDialog", Context.class);
        }

        @Override
        public Object invoke() {
            // Calls Session's version directly; calling the overridden method here would re-enter
            // the chain and never reach the dialog code. Null is returned because the method is
            // void.
            Session$$AOPProxy$$0.super.showUnverifiedDialog(context);
            return null;
        }
    }

}
