/*
 * Extension entry point: createContext builds a PushContext and keeps it in the static context
 * field, which NotificationFunction later overwrites.
 */
package com.melvirex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PushExtension implements FREExtension {
    public static FREContext context;

    @Override
    public void initialize() {}

    @Override
    public void dispose() {}


    @Override
    public FREContext createContext(String extensionType) {
        context = new PushContext();
        return context;
    }
}
