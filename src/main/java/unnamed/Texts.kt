package unnamed

/** Text joining as Kotlin's string templates do it: null becomes "null". */
object Texts {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
