package com.syteno.stencil.event.type;

/**
 * The open device pages are to close.
 */
public class PageCloseEventModel {
}
