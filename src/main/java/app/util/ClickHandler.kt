/*
 * Static helpers for an Android app: MIME and URI checks, lenient number parsing, bounded
 * system-property reads, Glide request-manager selection, animation and easing helpers, locale and
 * date-format lookup, AES file decryption, and thin wrappers over Kotlin collection and coroutine
 * intrinsics. Almost everything lives in the companion object and is exposed as Java statics
 * through @JvmStatic and @JvmField. The only shared mutable state is lastClickTime, which
 * isFastDoubleClick both reads and writes. getSystemPropertyInt narrows its bounds and delegates
 * to getSystemPropertyLong, normalizeList builds on singletonListOf, and createCoroutine pairs
 * with interceptedContinuation when a coroutine is started by hand.
 */
package app.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.lanratix.brirora.application.WTApplication
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Paths
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Executor
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ClickHandler {

    fun registerSelf(activity: Activity) {
    }

    /**
     * Returns a new, empty, insertion-ordered set typed as Any, so callers must cast it before
     * adding elements.
     */
    fun construct(): Any {
        return LinkedHashSet<Any?>()
    }

    companion object {
        @JvmField
        var lastClickTime: Long = 0

        @JvmStatic
        fun isVideoMime(str: String?): Boolean {
            // Case-sensitive prefix test, so "video/mp4" matches but "Video/mp4" and null do not.
            return str != null && str.startsWith("video")
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfVarargs(vararg elements: Any?): List<Any?> {
            // asList wraps the vararg array as a list view, and a zero-length call gets the shared
            // empty list instead.
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            if (expectedSize < 0) {
                return expectedSize
            }
            if (expectedSize < 3) {
                return expectedSize + 1
            }
            if (expectedSize < 1073741824) {
                return (expectedSize / 0.75f + 1.0f).toInt()
            }
            return Int.MAX_VALUE
        }

        @JvmStatic
        fun openInputStream(context: Context, uri: Uri): InputStream? {
            try {
                // Any failure, such as a missing file or a revoked permission, is printed and
                // turned into null, so callers must null-check.
                return context.contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun normalizeList(list: List<Any?>): List<Any?> {
            // Empty input maps to the shared empty list and one element to an immutable singleton;
            // longer lists are returned as the same instance.
            return when {
                list.isEmpty() -> emptyList()
                list.size == 1 -> singletonListOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun performHapticFeedback(view: View) {
            // The profile flag is read on every call, so a settings change takes effect on the
            // next tap.
            if (!WTProfileData.getInstance().noHapticFeedback) {
                view.performHapticFeedback(1)
            }
        }

        @JvmStatic
        fun rotateArrow(view: ImageView, rotated: Boolean) {
            // The start angle is always given explicitly, so the arrow snaps to 0 or 180 before
            // animating: rotated=true turns 0→180 and false turns 180→0, linearly over 250 ms.
            var from = 180.0f
            var to = 0.0f
            if (rotated) {
                to = 180.0f
                from = 0.0f
            }
            val animator = ObjectAnimator.ofFloat(view, "rotation", from, to)
            animator.duration = 250L
            animator.interpolator = LinearInterpolator()
            animator.start()
        }

        @JvmStatic
        fun getSystemPropertyLong(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
            var property: String? = null
            try {
                // A SecurityException is treated like an unset property, so the default is used.
                property = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            if (property == null) {
                return defaultValue
            }
            if (10 !in 2..36) {
                throw IllegalArgumentException("radix 10 was not in valid range ${2..36}")
            }
            // Decimal parse that yields null instead of throwing
            val parsed: Long? = run parse@{
                val length = property.length
                if (length == 0) {
                    return@parse null
                }
                val firstChar = property[0]
                val start: Int
                val isNegative: Boolean
                val limit: Long
                if (firstChar < '0') {
                    if (length == 1) {
                        return@parse null
                    }
                    start = 1
                    if (firstChar == '-') {
                        isNegative = true
                        limit = Long.MIN_VALUE
                    } else if (firstChar == '+') {
                        isNegative = false
                        limit = -Long.MAX_VALUE
                    } else {
                        return@parse null
                    }
                } else {
                    start = 0
                    isNegative = false
                    limit = -Long.MAX_VALUE
                }
                // The loose guard is swapped for limit / 10 on its first trip; a second trip past
                // that bound means the next multiply by 10 would overflow, so parsing gives null.
                val limitForMaxRadix = -256204778801521550L
                var limitBeforeMul = limitForMaxRadix
                var total = 0L
                for (index in start until length) {
                    val digit = Character.digit(property[index].code, 10)
                    if (digit < 0) {
                        return@parse null
                    }
                    if (total < limitBeforeMul) {
                        if (limitBeforeMul != limitForMaxRadix) {
                            return@parse null
                        }
                        limitBeforeMul = limit / 10
                        if (total < limitBeforeMul) {
                            return@parse null
                        }
                    }
                    total *= 10
                    // Checking before subtracting keeps total - digit at or above limit. A trace
                    // of "42": total becomes -4, then -40-2 = -42, and the result is 42.
                    if (total < limit + digit) {
                        return@parse null
                    }
                    total -= digit
                }
                if (isNegative) total else -total
            }
            // A value that is present but malformed throws rather than falling back to the
            // default.
            if (parsed == null) {
                throw IllegalStateException("System property '$propertyName' has unrecognized value '$property'")
            }
            // Both bounds are inclusive, and only a parsed value is checked; the default is
            // returned without a range check.
            if (minValue > parsed || parsed > maxValue) {
                throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
            }
            return parsed
        }

        @JvmStatic
        fun getSystemPropertyInt(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            // Mask bit 4 forces the minimum to 1 and bit 8 forces the maximum to Int.MAX_VALUE.
            // Mask 12 therefore accepts 1..2147483647, and toInt cannot truncate a range-checked
            // value.
            return getSystemPropertyLong(
                defaultValue.toLong(),
                if ((mask and 4) != 0) 1L else minValue.toLong(),
                if ((mask and 8) != 0) Int.MAX_VALUE.toLong() else maxValue.toLong(),
                propertyName
            ).toInt()
        }

        @JvmStatic
        fun parseDoubleOrZero(str: String?): Double {
            if (str != null) {
                try {
                    // Trims every character up to and including space, control characters among
                    // them: " 3.5\n" gives 3.5, while "abc" or null gives 0.0.
                    return str.trim { it <= ' ' }.toDouble()
                } catch (e: Exception) {
                    // Unparseable values fall back to zero
                }
            }
            return 0.0
        }

        @JvmStatic
        fun parseIntSafe(value: Any?): Int {
            var result = 0
            if (value != null) {
                try {
                    val text = value.toString().trim { it <= ' ' }
                    // Cuts at the last dot and parses what is left: "12.9" gives 12 and "-3.7"
                    // gives -3. "1.2.3" leaves "1.2", which fails to parse and gives 0.
                    result = if (text.contains(".")) {
                        text.substring(0, text.lastIndexOf(".")).toInt()
                    } else {
                        text.toInt()
                    }
                } catch (e: Exception) {
                    // Unparseable values fall back to zero
                }
            }
            return result
        }

        @JvmStatic
        fun parseLongSafe(value: Any?): Long {
            var result = 0L
            if (value != null) {
                try {
                    val text = value.toString().trim { it <= ' ' }
                    // Same truncation as parseIntSafe but over the Long range; "9999999999.5"
                    // gives 9999999999.
                    result = if (text.contains(".")) {
                        text.substring(0, text.lastIndexOf(".")).toLong()
                    } else {
                        text.toLong()
                    }
                } catch (e: Exception) {
                    // Unparseable values fall back to zero
                }
            }
            return result
        }

        @JvmStatic
        fun firstEntryMap(linkedHashMap: LinkedHashMap<Any?, Any?>): Map<Any?, Any?> {
            // Returns an immutable copy of the first-inserted entry; an empty map makes next()
            // throw NoSuchElementException.
            val entry = linkedHashMap.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun numberToString(number: Number?): String {
            var text = ""
            try {
                // A null number makes !! throw, which is caught, so the result is the empty
                // string.
                text = number!!.toString()
            } catch (e: Exception) {
            }
            return text
        }

        @JvmStatic
        fun intRangeUntil(start: Int, end: Int): IntRange {
            // End is exclusive, so (0, 3) gives 0..2 and (5, 5) gives the empty 5..4. end =
            // Int.MIN_VALUE is handled first because end - 1 would wrap around.
            return if (end <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(start, end - 1)
        }

        @JvmStatic
        fun getRequestManager(context: Context?): RequestManager {
            // A plain Context goes straight to Glide, and a BaseActivity only while it is alive,
            // because Glide rejects destroyed activities. Null or a dying activity falls back to
            // the application-wide manager.
            if (context != null) {
                if (context !is BaseActivity) {
                    return Glide.with(context)
                }
                val activity: Activity = context
                if (!activity.isFinishing && !activity.isDestroyed) {
                    return Glide.with(context as Context)
                }
            }
            return Glide.with(WTApplication.getInstance())
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun closeFinally(closeable: Closeable, cause: Throwable?) {
            // Without a pending exception, a close failure propagates. With one, the close failure
            // is attached as suppressed so the original cause stays the primary error.
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }

        @JvmStatic
        fun colorWithAlpha(alpha: Float, color: Int): Int {
            // alpha is expected in 0..1 and truncated after scaling: 0.5 gives 127, not 128, while
            // the RGB channels are kept.
            return Color.argb((alpha * 255.0f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        }

        @JvmStatic
        fun createCoroutine(receiver: Any?, completion: Continuation<Any?>, block: (Any?, Any?) -> Any?): Continuation<Unit> {
            // The standard library creates it, also for compiled suspend lambdas
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }

        // Decrypts a file with AES after zero-padding it to the block size
        @JvmStatic
        @Throws(
            IOException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decryptFile(path: String): String {
            // A 20-byte file is grown to 32 bytes with trailing zeros. Those zeros land in the
            // last block, so doFinal's PKCS7 check decides whether the input is accepted, and a
            // BadPaddingException reaches the caller.
            var bytes = Files.readAllBytes(Paths.get(path))
            val length = bytes.size
            val remainder = length % 16
            if (remainder != 0) {
                val padded = ByteArray(length + 16 - remainder)
                System.arraycopy(bytes, 0, padded, 0, length)
                bytes = padded
            }
            // The key array is exactly 16 bytes, which selects AES-128.
            val keyBytes = ByteArray(16)
            System.arraycopy("YOUR_AES_KEY_16B".toByteArray(), 0, keyBytes, 0, 16)
            val spec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, spec)
            val decrypted = cipher.doFinal(bytes)
            // The plaintext is decoded as UTF-8; invalid sequences become replacement characters
            // instead of throwing.
            return String(decrypted, StandardCharsets.UTF_8)
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
            // giving 28 px.
            return (dp * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun easeInOutCubic(time: Float, change: Float, duration: Float): Float {
            // Cubic ease-in-out from 0 to change over duration. With change 100 and duration 1:
            // time 0.25 gives 6.25, time 0.5 gives 50, and time 1 gives 100.
            val progress = time / (duration / 2.0f)
            val halfChange = change / 2.0f
            return if (progress < 1.0f) {
                halfChange * progress * progress * progress + 0.0f
            } else {
                val shifted = progress - 2.0f
                (shifted * shifted * shifted + 2.0f) * halfChange + 0.0f
            }
        }

        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher {
            // Calls to the returned dispatcher run their work on the given executor's threads.
            return executor.asCoroutineDispatcher()
        }

        @JvmStatic
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            // Reference types come back unchanged, while primitive classes such as int map to
            // their boxed wrapper, here java.lang.Integer.
            var type: Class<*> = kClass.java
            if (!type.isPrimitive) {
                return type
            }
            when (type.name) {
                "double" -> type = java.lang.Double::class.java
                "int" -> type = java.lang.Integer::class.java
                "byte" -> type = java.lang.Byte::class.java
                "char" -> type = java.lang.Character::class.java
                "long" -> type = java.lang.Long::class.java
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = java.lang.Boolean::class.java
                "float" -> type = java.lang.Float::class.java
                "short" -> type = java.lang.Short::class.java
            }
            return type
        }

        @JvmStatic
        fun localeFromIndex(index: Int): Locale {
            // Index 0 and any unlisted value fall back to simplified Chinese through
            // Locale.CHINESE.
            return when (index) {
                1 -> Locale.TRADITIONAL_CHINESE
                2 -> Locale.ENGLISH
                3 -> Locale.KOREA
                4 -> Locale.GERMANY
                5 -> Locale.FRANCE
                6 -> Locale.JAPAN
                7 -> Locale("vi")
                8 -> Locale("es", "ES")
                9 -> Locale("pt", "PT")
                10 -> Locale("ar", "AE")
                11 -> Locale("ru", "RU")
                12 -> Locale("cs", "CZ")
                13 -> Locale("kk", "KZ")
                else -> Locale.CHINESE
            }
        }

        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            return if (step > 0) {
                if (start >= end) {
                    end
                } else {
                    val endMod = end % step
                    val endRem = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
                    end - (if (diff < 0) diff + step else diff)
                }
            } else if (step < 0) {
                if (start <= end) {
                    end
                } else {
                    // Mirror case for negative steps. start 10, end 1, step -4: startRem 2, endRem
                    // 1, diff 1, giving 2 from the sequence 10, 6, 2.
                    val negStep = -step
                    val startMod = start % negStep
                    val startRem = if (startMod < 0) startMod + negStep else startMod
                    val endMod = end % negStep
                    val diff = (startRem - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                    end + (if (diff < 0) diff + negStep else diff)
                }
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        @JvmStatic
        fun getDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val datePattern: String
            val timePattern: String
            if (dateStyle != 0) {
                if (dateStyle == 1) {
                    datePattern = "MMMM d, yyyy"
                } else if (dateStyle == 2) {
                    datePattern = "MMM d, yyyy"
                } else {
                    if (dateStyle != 3) {
                        throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                    }
                    datePattern = "M/d/yy"
                }
            } else {
                datePattern = "EEEE, MMMM d, yyyy"
            }
            if (timeStyle == 0 || timeStyle == 1) {
                timePattern = "h:mm:ss a z"
            } else if (timeStyle == 2) {
                timePattern = "h:mm:ss a"
            } else {
                if (timeStyle != 3) {
                    throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
                timePattern = "h:mm a"
            }
            return SimpleDateFormat("$datePattern $timePattern", Locale.US)
        }

        @JvmStatic
        fun getFileName(path: String?): String {
            var fileName = ""
            try {
                // "/a/b.txt" gives "b.txt". A path with no slash or a trailing slash gives "", and
                // null is caught and also gives "".
                val lastIndexOf = path!!.lastIndexOf("/")
                if (lastIndexOf != -1) {
                    fileName = path.substring(lastIndexOf + 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fileName
        }

        @JvmStatic
        fun interceptedContinuation(c: Continuation<Any?>): Continuation<Any?> {
            // Wraps the continuation with the ContinuationInterceptor from its context, so
            // resuming it dispatches onto that dispatcher.
            return c.intercepted()
        }

        @JvmStatic
        fun isContentUri(str: String?): Boolean {
            if (TextUtils.isEmpty(str)) {
                return false
            }
            return str!!.startsWith("content://")
        }

        // True when called again within 600 ms of the last accepted click
        @JvmStatic
        fun isFastDoubleClick(): Boolean {
            // Rejected clicks leave lastClickTime alone, so the window runs from the last accepted
            // click: taps at 1000, 1400 and 1800 ms are accepted, rejected and accepted.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime < 600L) {
                return true
            }
            lastClickTime = elapsedRealtime
            return false
        }

        @JvmStatic
        fun isAudioMime(str: String?): Boolean {
            // Case-sensitive prefix test, so null or "Audio/mp3" returns false.
            return str != null && str.startsWith("audio")
        }

        @JvmStatic
        fun isBmpMime(str: String?): Boolean {
            if (TextUtils.isEmpty(str)) {
                return false
            }
            // Three BMP MIME spellings are accepted by prefix, so parameters after the type still
            // match.
            return str!!.startsWith("image/bmp") || str.startsWith("image/x-ms-bmp") || str.startsWith("image/vnd.wap.wbmp")
        }

        @JvmStatic
        fun isGifMime(str: String?): Boolean {
            // Exact match on two casings only, so "image/Gif" or a value with parameters does not
            // count.
            return str == "image/gif" || str == "image/GIF"
        }

        @JvmStatic
        fun isHttpUrl(str: String?): Boolean {
            if (TextUtils.isEmpty(str)) {
                return false
            }
            return str!!.startsWith("http") || str.startsWith("https")
        }

        @JvmStatic
        fun isImageMime(str: String?): Boolean {
            // Any "image" prefix counts, GIF and BMP included, so check the narrower helpers first
            // when they need different handling.
            return str != null && str.startsWith("image")
        }
    }
}
