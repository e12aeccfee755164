package aj

/** Told by FileNameFilter whether the typed name holds a character a file name can't have. */
interface FilterListener {
    fun setErrorVisible(type: Int)
}
