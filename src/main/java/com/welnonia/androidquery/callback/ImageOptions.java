package com.welnonia.androidquery.callback;

/**
 * The options of an image load (ImageQuery.loadImage); the loader uses its defaults.
 */
public class ImageOptions {
}
