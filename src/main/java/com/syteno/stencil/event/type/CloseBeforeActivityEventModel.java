package com.syteno.stencil.event.type;

/**
 * The screen before the current one is to close.
 */
public class CloseBeforeActivityEventModel {
}
