package com.evmenex.merokundali.Class;

/**
 * Element type of the splash screen's sub-event list; the list is declared but never filled.
 */
public class SubEvent {
}
