/*
 * Lets code name model.ConvertImageGroup as app.gallery.ImageGroup; it is the same type.
 */
package app.gallery

typealias ImageGroup = model.ConvertImageGroup
