package com.fenreren.generator.image.screen.extension;

/**
 * Default implementation of RZ extension that use the default implementation.
 */
public final class DefaultScreenExtension extends BaseScreenExtension {

}
