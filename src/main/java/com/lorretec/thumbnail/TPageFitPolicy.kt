/*
 * Names two thumbnail page fit modes, ORIGIN and RATIO.
 */
package com.lorretec.thumbnail

enum class TPageFitPolicy {

    ORIGIN,RATIO

}
