/*
 * Maps the two names the app calls to new function objects; each getFunctions call builds a fresh
 * map with fresh functions, and dispose has nothing to release.
 */
package com.melvirex;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

/**
 * The extension's context: hands the runtime the native functions by the names the app calls.
 */
public class PushContext extends FREContext {
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        functions.put("notification", new NotificationFunction());
        functions.put("removeNoti", new RemoveNotiFunction());
        return functions;
    }

    @Override
    public void dispose() {}
}
