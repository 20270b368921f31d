// Stand-in for the AIR runtime's FRETypeMismatchException.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {}
