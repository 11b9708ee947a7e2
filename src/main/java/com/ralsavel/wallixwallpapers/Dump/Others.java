/*
 * An empty public class with no fields or methods.
 */
package com.ralsavel.wallixwallpapers.Dump;

public class Others {
}
