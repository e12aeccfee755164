/*
 * Lists four scroll directions and zoom as thumbnail actions.
 */
package com.lorretec.thumbnail

enum class TAction {

    SCROLL_UP,SCROLL_DOWN,ZOOM,SCROLL_LEFT,SCROLL_RIGHT;

    companion object

}
