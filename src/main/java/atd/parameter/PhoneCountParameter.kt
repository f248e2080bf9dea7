/*
 * Reports how many SIM or modem slots the device has as a device parameter, and holds a nested
 * registrar that rebuilds names from byte tables and calls members reflectively. getDeviceData
 * reads the count from the telephony manager supplied by TelephonyParameter, chooses the API by
 * SDK level, and turns the count into a success or failure result. Registrar's companion keeps
 * mutable static state (byte tables, counters, flags) that its init block sets. probe is the entry
 * point: it uses decodeBytes to resolve a class and a static method, invokes that method, then
 * uses decryptString to get a member name and invokes that member on the returned object with a
 * token.
 */
package atd.parameter

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import atd.decode.DecodeState
import atd.reflection.MethodCache
import atd.registry.RegistrationToken
import com.adyen.threeds2.internal.deviceinfo.parameter.AuthenticationRequestParameters
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.SDKTransactionIDProvider
import java.lang.reflect.Method

/**
 * The private constructor takes the transaction-ID provider explicitly, and the secondary
 * constructor builds it.
 */
class PhoneCountParameter private constructor(
    application: Application,
    id: SDKTransactionIDProvider,
) : TelephonyParameter(application, id) {

    /**
     * Builds the ID provider from the same Application, so callers only have to pass the
     * Application.
     */
    constructor(application: Application) : this(application, AuthenticationRequestParameters(application))

    /**
     * NewApi is suppressed because activeModemCount only exists from API 30, and it is reached
     * only behind the R check below.
     */
    @SuppressLint("NewApi")
    override fun getDeviceData(): DeviceParameterResult {
        // Android 11 (R) and later use activeModemCount, and earlier releases fall back to
        // phoneCount; either branch gives null when telephonyManager() returns null.
        val simCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            telephonyManager()?.activeModemCount
        } else {
            @Suppress("DEPRECATION")
            telephonyManager()?.phoneCount
        }

        // A null count and a count outside the range both give a NULL_OR_BLANK failure; for
        // example 2 gives IntValue(2), while 7 or null gives the failure.
        return simCount
            ?.takeIf {
                // The range is inclusive, so 0 and 5 are both accepted.
                it in 0..5
            }
            ?.let {
                DeviceParameterResult.Success.IntValue(it)
            }
            ?: DeviceParameterResult.Failure(
                DeviceParameterResult.Failure.Reason.NULL_OR_BLANK,
            )
    }

    // Decodes obfuscated names and invokes the resolved members reflectively.
    class Registrar private constructor() {
        /**
         * The Byte argument is ignored; this constructor only delegates to the private no-argument
         * one.
         */
        constructor(b: Byte) : this()
        companion object {

            // This is the table decodeBytes reads, and probe also takes its start values from
            // indices 36 and 18 of it.
            private var encKeyA: ByteArray? = null
            private var encOffsetB: Int = 0
            // This is the table decodeName reads.
            private var encKeyC: ByteArray? = null
            private var encOffsetD: Int = 0
            // indexA and indexB are step counters that decryptString updates modulo 128, so they
            // stay within 0..127.
            private var indexA: Int = 0
            private var indexB: Int = 1
            // probe updates decodeCounter on entry and decodeEvenIncB on exit.
            private var decodeCounter: Int = 0
            private var decodeEvenIncB: Int = 1
            // decryptString maps each char of this table through a reflected int-to-char method
            // before it indexes the table.
            private var encodedChars: CharArray? = charArrayOf(0xeb1e.toChar(), 0xeb1b.toChar())
            // A reflected int-to-int method turns this value into keyValue, which decryptString
            // subtracts or shifts from every output char.
            private var encodedKey: Int = -338564097
            // The two flags choose which of decryptString's three input paths runs.
            private var flagA: Boolean = true
            private var flagB: Boolean = true
            // initEncC runs before initEncA; the remaining assignments set the same values the
            // declarations already give.
            init {
                initEncC()
                indexA = 0
                indexB = 1
                initEncA()
                decodeCounter = 0
                decodeEvenIncB = 1
                encodedChars = charArrayOf(0xeb1e.toChar(), 0xeb1b.toChar())
                encodedKey = -338564097
                flagA = true
                flagB = true
            }
            private fun initEncA() {
                encKeyA = ByteArray(0)
                encOffsetB = 42
            }
            private fun initEncC() {
                encKeyC = ByteArray(0)
                encOffsetD = 202
            }

            // Rebuilds a short name from the byte table encKeyC.
            private fun decodeName(start: Byte, sizeFactor: Byte, base: Int): String {
                val chars = encKeyC
                var value = base + 66
                val count = 1 - sizeFactor * 3
                var position = start * 2 + 4
                val bytes = ByteArray(count)
                var ch: Int
                var i: Int
                if (chars == null) {
                    ch = value
                    i = 0
                    value = position
                } else {
                    bytes[0] = value.toByte()
                    i = 1
                    // This early return is what every current call takes, since count is 1 there.
                    if (i == count) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    ch = chars[position].toInt()
                }
                while (true) {
                    // position advances before each read, so every table entry after the first is
                    // consumed exactly once.
                    position++
                    value -= ch
                    bytes[i] = value.toByte()
                    i += 1
                    if (i == count) {
                        break
                    }
                    ch = chars!![position].toInt()
                }
                return String(bytes, Charsets.ISO_8859_1)
            }

            // Rebuilds a name from the byte table encKeyA and stores it in out[0].
            @Throws(Throwable::class)
            private fun decodeBytes(sizeFactor: Int, start: Int, base: Short, out: Array<Any?>) {
                // The length is 38 - 7 * sizeFactor and the first byte is base * 32 + 65; each
                // later byte adds table[++position] - 8, starting after index 40 - 37 * start. For
                // example, sizeFactor 1 gives 31 bytes. The result is returned through out[0] as
                // an ISO-8859-1 string with one char per byte.
                var position = 40 - start * 37
                val count = 38 - sizeFactor * 7
                val chars = encKeyA
                var value = base * 32 + 65
                val bytes = ByteArray(count)
                if (chars == null) {
                    value = count + value - 8
                }
                var i = 0
                while (true) {
                    val next = i + 1
                    bytes[i] = value.toByte()
                    // The length is checked before the table is read, so the final byte does not
                    // consume a table entry.
                    if (next == count) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    position++
                    value = value + chars!![position] - 8
                    i = next
                }
            }

            @Suppress("DEPRECATION")
            @Throws(Throwable::class)
            private fun decryptString(offset: Int, textString: String?, salt: IntArray?, keyString: String?, out: Array<Any?>) {
                val key = keyString?.toByteArray(Charsets.ISO_8859_1)
                val text = textString?.toCharArray()
                val state = DecodeState()
                var table = encodedChars
                // The reflected method is looked up by its numeric id and loaded through
                // MethodCache only on a miss; the load arguments are computed from platform calls.
                if (table != null) {
                    val step = indexB + 1
                    indexA = step % 128
                    val length = table.size
                    val decoded = CharArray(length)
                    var position = if (step % 2 != 0) 1 else 0
                    while (position < length) {
                        decoded[position] = try {
                            var method = MethodCache.find(-276459154)
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = MethodCache.load(
                                    (9730 - TextUtils.indexOf("", '0')).toChar(),
                                    23 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 657,
                                    2073976457,
                                    false,
                                    decodeName(0, 0, 0),
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                                )
                            }
                            (method as Method).invoke(null, table[position].code) as Char
                        } catch (e: Throwable) {
                            // Rethrowing the cause unwraps the reflection wrapper, so the invoked
                            // method's own exception propagates.
                            throw e.cause ?: e
                        }
                        position++
                    }
                    table = decoded
                }
                // keyValue is computed once per call and shared by whichever path runs.
                val keyValue = try {
                    var method = MethodCache.find(1192320277)
                    if (method == null) {
                        method = MethodCache.load(
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15388).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 38,
                            878 - (Process.myPid() shr 22),
                            -754281742,
                            false,
                            decodeName(0, 0, 2),
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                        )
                    }
                    (method as Method).invoke(null, encodedKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // flagB true selects the key-byte path at the end; flagB false with flagA true
                // selects the text path; both false selects the salt path. With the init values
                // (both true), the key-byte path runs.
                if (!flagB) {
                    if (flagA) {
                        state.length = text!!.size
                        val decrypted = CharArray(state.length)
                        state.index = 0
                        indexA = (indexB + 83) % 128
                        // state.index is not incremented in this loop, so the loop ends only if
                        // the reflected call with state advances it.
                        while (state.index < state.length) {
                            val step = indexB + 17
                            indexA = step % 128
                            // indexB does not change inside the loop, so the same branch runs on
                            // every iteration; with indexB at its initial 1, step is 18 and the
                            // even branch runs.
                            if (step % 2 != 0) {
                                decrypted[state.index] = (table!![text[(state.length shl 1) ushr state.index].code + offset].code ushr keyValue).toChar()
                                try {
                                    var method = MethodCache.find(-1882651286)
                                    if (method == null) {
                                        val scrollFriction = ViewConfiguration.getScrollFriction()
                                        method = MethodCache.load(
                                            (-1 - TextUtils.indexOf("", '0')).toChar(),
                                            27 - Color.green(0),
                                            2158 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                            466799245,
                                            false,
                                            decodeName(0, 0, 1),
                                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                                        )
                                    }
                                    (method as Method).invoke(null, state, state)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            } else {
                                // The mirror index length - 1 - index reverses the text; for a
                                // length of 3, output slot 0 reads text[2].
                                decrypted[state.index] = (table!![text[state.length - 1 - state.index].code - offset].code - keyValue).toChar()
                                try {
                                    var method = MethodCache.find(-1882651286)
                                    if (method == null) {
                                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                        method = MethodCache.load(
                                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                                            (ViewConfiguration.getScrollBarSize() shr 8) + 27,
                                            2157 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                            466799245,
                                            false,
                                            decodeName(0, 0, 1),
                                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                                        )
                                    }
                                    (method as Method).invoke(null, state, state)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                        out[0] = String(decrypted)
                        return
                    }
                    // This is the only path that advances state.index directly rather than through
                    // the reflected call.
                    state.length = salt!!.size
                    val decrypted = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        decrypted[state.index] = (table!![salt[state.length - 1 - state.index] - offset].code - keyValue).toChar()
                        state.index++
                    }
                    out[0] = String(decrypted)
                    return
                }
                // The key bytes are widened to signed ints before offset is added, so bytes of 128
                // or above become negative table offsets.
                state.length = key!!.size
                val decrypted = CharArray(state.length)
                state.index = 0
                // As in the text path, this loop relies on the reflected call with state to
                // advance state.index.
                while (state.index < state.length) {
                    decrypted[state.index] = (table!![key[state.length - 1 - state.index] + offset].code - keyValue).toChar()
                    try {
                        var method = MethodCache.find(-1882651286)
                        if (method == null) {
                            method = MethodCache.load(
                                TextUtils.indexOf("", "").toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 28,
                                2156 - TextUtils.lastIndexOf("", '0', 0, 0),
                                466799245,
                                false,
                                decodeName(0, 0, 1),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java),
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decrypted)
            }

            @JvmStatic
            fun probe(arg0: Long, arg1: Long) {
                // The counter is updated modulo 128; for example, decodeEvenIncB 1 gives step 42,
                // so decodeCounter becomes 42.
                val step = decodeEvenIncB + 41
                decodeCounter = step % 128
                // The start values for decoding come from fixed positions 36 and 18 of encKeyA, so
                // that table must be at least 37 bytes long.
                val keyBytes = encKeyA!!
                val first = keyBytes[36]
                val second = (first + 1).toByte()
                val fieldOwnerName = arrayOfNulls<Any>(1)
                decodeBytes(first.toInt(), second.toInt(), second.toShort(), fieldOwnerName)
                // The static field's value is discarded; only the act of resolving the class and
                // reading the field takes effect.
                Class.forName(fieldOwnerName[0] as String).getField("getSDKReferenceNumber").get(null)
                val target = try {
                    // These are the same arguments as in the first decode, so the same class name
                    // is produced again.
                    val nameStart = keyBytes[36]
                    val nameEnd = (nameStart + 1).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeBytes(nameStart.toInt(), nameEnd.toInt(), nameEnd.toShort(), className)
                    val cls: Class<*> = Class.forName(className[0] as String)
                    val methodStart = (keyBytes[18] - 1).toByte()
                    val methodEnd = keyBytes[36]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytes(methodStart.toInt(), methodEnd.toInt(), methodEnd.toShort(), methodName)
                    // getMethod looks up a public method that takes no parameters, and it is
                    // invoked statically, with a null receiver; its return value becomes the
                    // target.
                    val method = cls.getMethod(methodName[0] as String)
                    method.setAccessible(true)
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The token is read from a static field of RegistrationToken with a null receiver.
                val token = RegistrationToken::class.java.getField("").get(null)
                try {
                    val memberName = arrayOfNulls<Any>(1)
                    decryptString(126 - TextUtils.indexOf("", '0'), null, null, "", memberName)
                    // The name is looked up as a one-Object-argument method on Set, so the invoke
                    // succeeds only if target is a Set at runtime.
                    val method = Set::class.java.getMethod((memberName[0] as String).intern(), Any::class.java)
                    method.setAccessible(true)
                    method.invoke(target, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This closes the counter cycle opened at entry; continuing the example,
                // decodeCounter 42 gives decodeEvenIncB (42 + 121) % 128 = 35.
                decodeEvenIncB = (decodeCounter + 121) % 128
            }
        }

    }
}
