// Stand-in for the AIR runtime's FREObject: a value the app passes, read as its own type only.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) { this.value = value; }

    /**
     * Declares no exception, unlike AIR's newObject, which declares FREWrongThreadException.
     */
    public static FREObject newObject(String value) { return new FREObject(value); }

    public static FREObject newObject(int value) { return new FREObject(value); }

    /**
     * Only the type check is done here; in AIR, an invalid object or a call on the wrong thread
     * can also throw the declared exceptions.
     */
    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        if (!(value instanceof String)) throw new FRETypeMismatchException();
        return (String) value;
    }

    public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        if (!(value instanceof Integer)) throw new FRETypeMismatchException();
        return (Integer) value;
    }
}
