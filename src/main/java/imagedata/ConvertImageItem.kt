/*
 * Lets imagedata code name model.ConvertImageItem; the same type, not a new class.
 */
package imagedata

typealias ConvertImageItem = model.ConvertImageItem
