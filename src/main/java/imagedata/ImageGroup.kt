/*
 * Gives model.ConvertImageGroup the name ImageGroup in imagedata code; the same type.
 */
package imagedata

typealias ImageGroup = model.ConvertImageGroup
