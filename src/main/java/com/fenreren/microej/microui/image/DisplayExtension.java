package com.fenreren.microej.microui.image;

/**
 * Supertype for all display extensions.
 * 
 */
public interface DisplayExtension {
}
