package aderror

/** Why an ad did not load or show. */
open class AdError(
    @JvmField val message: String,
    @JvmField val code: Int,
) {
    override fun toString(): String = "$message ($code)"
}
