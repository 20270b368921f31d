// Stand-in for the AIR runtime's FREExtension: what the runtime loads by class name.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String extensionType);

    void dispose();
}
