package app.provider

import kotlin.random.Random

/** Base of RandomSourceProvider: what gives the default random source (written from RandomSourceProvider). */
abstract class BaseRandomProvider {
    abstract fun createRandom(): Random
}
