/*
 * Declares an empty public class with no fields or methods.
 */
package com.evmenex.merokundali.Adapter;

public class Adapter_upcoming_event {

}
