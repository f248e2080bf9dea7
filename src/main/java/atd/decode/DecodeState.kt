package atd.decode

/** Position of a decoding loop. */
class DecodeState {
    var length: Int = 0
    var index: Int = 0
}
