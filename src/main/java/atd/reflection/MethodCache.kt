package atd.reflection

/** Members resolved by hidden name; this code holds none, so nothing is found or loaded. */
object MethodCache {
    fun find(key: Int): Any? = null

    @Suppress("UNUSED_PARAMETER")
    fun load(
        tag: Char,
        nameLength: Int,
        nameOffset: Int,
        key: Int,
        isStatic: Boolean,
        memberName: String,
        parameterTypes: Array<Class<*>>,
    ): Any? = null
}
