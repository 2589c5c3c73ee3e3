package app.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RemoteViews
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.WithHint
import androidx.core.app.ActivityCompat
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.Fragment
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.navOptions
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import app.base.fragment.BindingFragment
import app.dialogs.MainActivity
import app.util2.ThemeColorResolver
import app.widget2.WidgetUtils

import auth.ProxyAuth

import androidx.core.content.ContextCompat

import com.google.android.gms.common.util.PlatformVersion
import com.skydoves.balloon.vectortext.VectorTextViewParams
import com.google.gson.internal.ObjectConstructor
import com.gartedex.proxy.core.LocalVpnService
import com.useinsider.insider.ContentOptimizerDataType
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderActivity
import com.useinsider.insider.InsiderProduct
import com.useinsider.insider.InteractiveDirectionReceiver
import com.useinsider.insider.f1_2
import com.useinsider.insider.o0_2
import com.useinsider.insider.o_2
import com.useinsider.insider.z_2
import com.valtavo.android.pureb2b.R

import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

import java.io.EOFException
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import kotlinx.coroutines.CompletableDeferred

import net.ixvevel.Ipv4Packet

import network.NetworkChangeReceiver
import network.NetworkMonitor

import okio.Buffer

import org.json.JSONObject

import proxy.Credentials
import proxy.ProxyProperties

import okhttp3.Dns

import service.DefaultServiceHandle
import service.ServiceHandle

import support.FallbackServiceHandle

import tcp.TcpHeaderView

import tracking.CartContentTracker

import wire.ShortPair

/**
 * Implements three single-method interfaces, so one open instance can be registered as a Gson
 * ObjectConstructor, a SupportSQLiteOpenHelper.Factory or an OkHttp Dns. The instance holds no
 * fields; all shared state lives in the companion.
 */
open class AppUtils : ObjectConstructor<Any>, SupportSQLiteOpenHelper.Factory, Dns {

    /**
     * Has an empty body, so calling it has no effect whatever the argument.
     */
    fun onEnabledChanged(enabled: Boolean) {}

    /**
     * Has an empty body, so calling it has no effect whatever the argument.
     */
    fun onCheckedChanged(checked: Boolean) {}

    /**
     * Resolves through the platform resolver and returns every address it reports, in the order it
     * reports them.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // getAllByName throws UnknownHostException itself when the name cannot be resolved;
            // that exception passes through unchanged.
            val addresses = InetAddress.getAllByName(hostname)
            return addresses.toList()
        } catch (npe: NullPointerException) {
            // The OkHttp Dns contract expects UnknownHostException for failed lookups, so a
            // NullPointerException from the platform is rethrown as that type, with the original
            // kept as its cause for the stack trace.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(npe) }
        }
    }

    /**
     * The configuration is handed to the framework helper factory.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun construct(): Any {
        // Returns a fresh, empty ArrayDeque on each call, so Gson fills a deque for whatever
        // collection type this constructor is registered for and no two results share storage.
        return ArrayDeque<Any>()
    }

    companion object {

        /**
         * Written by startService with the intent that starts LocalVpnService; it stays null until
         * the first startService call.
         */
        @JvmField
        var vpnIntent: Intent? = null

        /**
         * The application context that cachedIsInstantApp was computed for; isInstantApp compares
         * it by identity and reuses the cached result only on a match.
         */
        @JvmField
        var cachedContext: Context? = null

        /**
         * The last answer of isInstantApp, or null when none is cached; it is paired with
         * cachedContext.
         */
        @JvmField
        var cachedIsInstantApp: Boolean? = null

        /**
         * Read by startService for the scheme, address, port, host and notification settings;
         * reading it before assignment throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var proxyProperties: ProxyProperties

        /**
         * Read by startService for the username and password; like proxyProperties it must be
         * assigned before that call or access throws.
         */
        @JvmStatic
        lateinit var credentials: Credentials

        /**
         * Stands in for the closed-segment marker of the coroutine library, which is internal to it.
         */
        private val CLOSED_SENTINEL = Any()

        /**
         * Skips a null fragment and one that is not added, so the action never runs for a detached
         * fragment.
         */
        @JvmStatic
        fun Fragment?.runOnUiThreadIfAdded(action: () -> Unit) {
            if (null == this) {
                return
            }
            if (!this.isAdded) {
                return
            }
            val activity = this.activity
            // If the fragment has no activity the safe call does nothing; Activity.runOnUiThread
            // runs the action at once when already on the UI thread and posts it otherwise.
            activity?.runOnUiThread {
                action()
            }
        }

        /**
         * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex digits.
         */
        @JvmStatic
        fun String.md5Hex(): String {
            var algorithm: MessageDigest? = null

            try {
                algorithm = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                System.out.println("Exception while encrypting to md5")
                e.printStackTrace()
            }

            // If no MD5 provider exists, algorithm is still null after the catch and this !!
            // throws NullPointerException.
            algorithm!!.update(toByteArray(Charsets.UTF_8))
            // BigInteger(1, ...) reads the digest as a positive number, and toString(16) drops
            // leading zero digits: a digest starting with byte 0x0A prints as 31 characters.
            var md5: String = BigInteger(1, algorithm.digest()).toString(16)

            // Left-pads to 32 digits: the 31-character case gets one "0", and a digest starting
            // 0x00 0x1F (30 characters) gets two.
            while (md5.length < 32) {
                md5 = "0$md5"
            }

            return md5
        }

        /**
         * Returns the Application behind a context, unwrapping ContextWrapper layers one base
         * context at a time.
         */
        @JvmStatic
        fun findApplication(context: Context): Application {
            if (context is Application) {
                return context
            }

            var inner: Context? = context // Start with itself.
            // The loop ends when the current context is not a wrapper (or is null), so a chain
            // that ends without an Application falls through to the exception below.
            while (inner is ContextWrapper) {
                inner = inner.baseContext
                if (inner is Application) {
                    return inner
                }
            }

            throw IllegalStateException("Could not find an Application in the given context: $context")
        }

        /**
         * HEX/BIG_ENDIAN
         */
        @JvmStatic
        fun readShort(offset: Int, data: ByteArray): Short {
            // Big-endian: data[offset] is the high byte. Masking each byte with 0xFF stops sign
            // extension, so bytes 0x12 0x34 give 0x1234 and bytes 0xFF 0xFE give 0xFFFE, which
            // toShort turns into -2. Needs offset + 1 to be inside the array.
            return ((data[offset].toInt() and 0xFF shl 8) or (data[offset + 1].toInt() and 0xFF)).toShort()
        }

        @JvmStatic
        fun readInt(offset: Int, data: ByteArray): Int {
            // Four bytes, big-endian, each masked before shifting: C0 A8 00 01 gives 0xC0A80001,
            // which as a signed Int is -1062731775.
            return ((data[offset].toInt() and 0xFF shl 24)
                    or (data[offset + 1].toInt() and 0xFF shl 16)
                    or (data[offset + 2].toInt() and 0xFF shl 8)
                    or (data[offset + 3].toInt() and 0xFF))
        }

        @JvmStatic
        fun writeShort(data: ByteArray, offset: Int, value: Short) {
            // Writes the high byte first; toByte keeps only the low eight bits, so 0x1234 becomes
            // 0x12 then 0x34, and any bits above 16 are dropped.
            data[offset] = (value.toInt() shr 8).toByte()
            data[offset + 1] = value.toByte()
        }

        @JvmStatic
        fun writeInt(offset: Int, value: Int, data: ByteArray) {
            // Note the argument order differs from writeShort (offset, value, data); bytes go out
            // high first, so 0xC0A80001 writes C0 A8 00 01.
            data[offset] = (value shr 24).toByte()
            data[offset + 1] = (value shr 16).toByte()
            data[offset + 2] = (value shr 8).toByte()
            data[offset + 3] = value.toByte()
        }

        @JvmStatic
        fun updateIpChecksum(ipHeader: Ipv4Packet) {
            // The IPv4 header checksum field sits at byte 10 of the header and covers headerLength
            // bytes from the header offset.
            readShort(ipHeader.offset + 10, ipHeader.data as ByteArray)
            // The field is zeroed before summing because the checksum is computed over the header
            // with that field treated as zero; the old value would otherwise enter the sum.
            writeShort(ipHeader.data as ByteArray, ipHeader.offset + 10, 0)
            // Starts from a zero seed because the IP header checksum has no pseudo header.
            val sum = foldChecksumCarry(0L, ipHeader.data as ByteArray, ipHeader.offset, ipHeader.headerLength)
            writeShort(ipHeader.data as ByteArray, ipHeader.offset + 10, sum)
        }

        @JvmStatic
        fun updateUdpChecksum(ipHeader: Ipv4Packet, udpHeader: ShortPair) {
            // Refreshes the IP header checksum first, so both checksums are current when this
            // returns normally.
            updateIpChecksum(ipHeader)
            // The UDP region is the UDP header plus payload, taken as the IP total length minus
            // the IP header length.
            val udpRegion = ipHeader.totalLength - ipHeader.headerLength
            // A negative length means the IP lengths are inconsistent; the UDP checksum is then
            // left untouched, though the IP checksum has already been updated.
            if (udpRegion < 0) return
            // Pseudo header: source and destination addresses, protocol and length.
            val sum = sumOnesComplement(ipHeader.offset + 12, 8, ipHeader.data as ByteArray) +
                    (ipHeader.protocol.toInt() and 0xFF) + udpRegion
            // The UDP checksum field is at byte 6 of the UDP header; it is zeroed before summing
            // for the same reason as the IP field. For a UDP datagram of length 28 the pseudo
            // header adds 17 + 28 = 45 to the address sum.
            readShort(udpHeader.offset + 6, udpHeader.data)
            writeShort(udpHeader.data, udpHeader.offset + 6, 0)
            // The pseudo-header sum is the seed, and the region starts at the UDP header offset
            // and runs udpRegion bytes.
            val checksum = foldChecksumCarry(sum, udpHeader.data, udpHeader.offset, udpRegion)
            writeShort(udpHeader.data, udpHeader.offset + 6, checksum)
        }

        @JvmStatic
        fun updateTcpChecksum(ipHeader: Ipv4Packet, tcpHeader: TcpHeaderView) {
            // Same sequence as the UDP update, with the TCP header and payload as the region.
            updateIpChecksum(ipHeader)
            val tcpLength = ipHeader.totalLength - ipHeader.headerLength
            if (tcpLength < 0) return
            // Pseudo header: source and destination addresses, protocol and length.
            val sum = sumOnesComplement(ipHeader.offset + 12, 8, ipHeader.data as ByteArray) +
                    (ipHeader.protocol.toInt() and 0xFF) + tcpLength
            // The TCP checksum field is at byte 16 of the TCP header; it is zeroed before the
            // region is summed.
            readShort(tcpHeader.offset + 16, tcpHeader.data)
            writeShort(tcpHeader.data, tcpHeader.offset + 16, 0)
            val checksum = foldChecksumCarry(sum, tcpHeader.data, tcpHeader.offset, tcpLength)
            writeShort(tcpHeader.data, tcpHeader.offset + 16, checksum)
        }

        @JvmStatic
        fun sumOnesComplement(offset: Int, length: Int, data: ByteArray): Long {
            var offset = offset
            var length = length
            var sum: Long = 0

            while (length > 1) {
                sum += readShort(offset, data).toInt() and 0xFFFF
                offset += 2
                length -= 2
            }

            // An odd trailing byte counts as the high half of a word padded with zero: bytes 01 02
            // 03 sum to 0x0102 + 0x0300 = 0x0402.
            if (length > 0) {
                sum += (data[offset].toInt() and 0xFF) shl 8
            }
            return sum
        }

        @JvmStatic
        fun foldChecksumCarry(sum: Long, data: ByteArray, offset: Int, length: Int): Short {
            var sum = sum + sumOnesComplement(offset, length, data)

            // One fold can carry again, hence the loop: 0x1FFFF folds to 0xFFFF + 1 = 0x10000,
            // then to 0x0000 + 1 = 0x0001. For 0x23456 one fold gives 0x3458, whose complement is
            // 0xCBA7.
            while (sum shr 16 > 0) {
                sum = (sum and 0xFFFF) + (sum shr 16)
            }

            sum = sum.inv()
            return sum.toShort()
        }

        @JvmStatic
        fun checkArgumentWithMessage(errorMessage: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun requireTrue(message: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun requireNonNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw java.lang.NullPointerException("null key in entry: null=$value")
            } else if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            require(value >= 0) { "$name cannot be negative but was: $value" }
        }

        @JvmName("requireProvidesNonNull")
        @JvmStatic
        fun checkProvidesNonNull(value: Any?) {
            if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun checkProvisionNotNull(value: Any?) {
            if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun checkNonEmpty(template: String, str: String?) {
            if (str == null) {
                throw NullPointerException(template)
            }
            checkArgumentWithMessage(template, !TextUtils.isEmpty(str))
        }

        @JvmStatic
        fun checkNonEmptyIfPresent(template: String, str: String?) {
            str?.let { checkNonEmpty(template, str) }
        }

        @JvmStatic
        fun checkInRange(value: Int, lowerBound: Int, upperBound: Int) {
            require(value in lowerBound..upperBound) {
                "Value [${value}] out of range: [${lowerBound}..${upperBound}]"
            }
        }

        @JvmStatic
        fun roundToIntChecked(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > 2.147483647E9) {
                Int.MAX_VALUE
            } else if (value < -2.147483648E9) {
                Int.MIN_VALUE
            } else {
                // Math.round on a Double returns a Long and rounds halves toward positive
                // infinity: 2.5 gives 3 and -2.5 gives -2.
                Math.round(value).toInt()
            }
        }

        @JvmStatic
        fun roundToIntChecked(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Comparable<*>> T?.compareNullable(other: T?): Int {
            if (this === other) return 0
            if (this == null) return -1
            if (other == null) return 1

            return (this as Comparable<T>).compareTo(other)
        }

        @JvmStatic
        fun Any?.equalsNullable(other: Any?): Boolean {
            return this === other || (this != null && this.equals(other))
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        // Encodes the value like a Duration: nanoseconds shifted left, or milliseconds with the low bit set.
        @JvmStatic
        fun Long.toDurationRawValue(unit: DurationUnit): Long {
            // The bound is expressed in the caller's unit, so the test below decides whether the
            // value still fits the nanosecond form.
            val maxNanosInUnit = convertDurationUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (this in -maxNanosInUnit..maxNanosInUnit) {
                // Nanosecond form with the low bit clear: 5 seconds becomes 5_000_000_000
                // nanoseconds, shifted left to 10_000_000_000.
                return convertDurationUnit(this, unit, DurationUnit.NANOSECONDS) shl 1
            }
            val millis = convertDurationUnit(this, unit, DurationUnit.MILLISECONDS)
            // Millisecond form with the low bit set. The clamp bound equals Long.MAX_VALUE shr 1,
            // so the shifted value plus one still fits a Long; 3 milliseconds would become 7.
            return (millis.coerceIn(-4611686018427387903L, 4611686018427387903L) shl 1) + 1L
        }

        @JvmStatic
        fun createServiceHandle(): ServiceHandle {
            if (DefaultServiceHandle.current == null) {
                return DefaultServiceHandle()
            }
            return FallbackServiceHandle(12)
        }

        @JvmStatic
        fun <T> singletonSetOf(element: T): Set<T> {
            return Collections.singleton(element)
        }

        @JvmStatic
        fun <T> setOfElements(vararg elements: T): Set<T> {
            // Duplicates collapse and first-seen order is kept, so ("a", "b", "a") gives {a, b};
            // no arguments give the shared empty set.
            return if (elements.size > 0) elements.toSet() else emptySet()
        }

        @JvmStatic
        fun <E : Enum<E>> toEnumEntries(entries: Array<E>): List<E> {
            return entries.asList()
        }

        @JvmStatic
        fun <T> iteratorOf(array: Array<T>): Iterator<T> {
            return array.iterator()
        }

        // Marks the backing map read-only and hands out the shared empty set when nothing was added.
        @JvmStatic
        fun finishSetBuilder(builder: MutableSet<*>): Set<*> {
            // unmodifiableSet is a read-only view, so writes made to builder afterwards still show
            // through it.
            val backing = Collections.unmodifiableSet(builder)
            // An empty builder yields emptySet() instead of the view.
            return if (backing.size <= 0) emptySet<Any?>() else backing
        }

        @JvmStatic
        fun <T> createRootJob(): CompletableDeferred<T> {
            // A null parent means the deferred is not a child of any job; it completes only
            // through complete, completeExceptionally or cancel.
            val job = CompletableDeferred<T>(null)
            return job
        }

        @JvmStatic
        fun isSentinel(value: Any?): Boolean = value === CLOSED_SENTINEL

        @JvmStatic
        fun segmentOf(value: Any?): Any {
            if (value === CLOSED_SENTINEL) {
                throw IllegalStateException("Does not contain segment".toString())
            }
            return value!!
        }

        @JvmStatic
        fun AppCompatActivity.startActivityAndFinish(
            activity: Activity,
            clazz: Class<*>,
            clearBackStack: Boolean = false,
            bundle: Bundle? = null,
            flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ) {
            val intent = Intent(activity, clazz)
            bundle?.let {
                intent.putExtras(bundle)
            }
            if (clearBackStack) {
                // Flags are set only when clearBackStack is true, and they replace rather than add
                // to the intent's flags; a fresh Intent has none.
                intent.flags = flags
            }
            startActivity(intent)
            // finish runs right after startActivity, so the finished activity is gone from the
            // back stack once the new one shows.
            activity.finish()
        }

        @JvmStatic
        fun AppCompatActivity.replaceFragmentInActivity(
            fragment: BindingFragment<*>, addToBackStack: Boolean
        ) {
            //update main fragment with new one
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.troubleshootBaseContainer, fragment)
            if (addToBackStack) {
                // The back-stack entry is named after the fragment class, so popBackStack with
                // that name can return to the state before this change.
                transaction.addToBackStack(fragment::class.java.name)
            }
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change is
            // lost if the activity's state is then restored.
            transaction.commitAllowingStateLoss()
        }

        @JvmName("replaceFragmentInContainerExt")
        @JvmStatic
        fun Fragment.replaceFragmentInContainer(@IdRes containerViewId: Int, fragment: Fragment, addToBackStack: Boolean) {
            // Uses the host activity's fragment manager, not the child manager; with no host
            // activity nothing happens.
            activity?.let {
                val transaction = it.supportFragmentManager.run {
                    beginTransaction()
                }
                transaction.replace(containerViewId, fragment)
                if (addToBackStack) transaction.addToBackStack(fragment.javaClass.name)
                transaction.commitAllowingStateLoss()
            }
        }

        @JvmStatic
        fun deleteCachedImages(file: File) {
            try {
                if (file.isDirectory) {
                    val files = file.listFiles()
                    if (files != null) {
                        for (child in files) {
                            deleteCachedImages(child)
                        }
                    }
                }
                // Matches on either name marker anywhere in the file name; File.delete returns
                // false for a non-empty directory and that result is ignored.
                if (file.name.contains("MixpanelAPI.Images.") || file.name.contains("MP_IMG_")) {
                    file.delete()
                }
            } catch (e: Exception) {
                // Best effort cleanup.
            }
        }

        @JvmStatic
        fun applyHintFromParent(view: View, info: EditorInfo, connection: InputConnection?) {
            // Does nothing with no connection or when hintText is already set, so an explicit hint
            // is never overwritten.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                // Parents that are not Views, such as the root of the view hierarchy, end the walk
                // without a hint.
                while (parent is View) {
                    if (parent is WithHint) {
                        info.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun Array<Any?>.fillNulls(startIndex: Int, endIndex: Int) {
            for (i in startIndex..< endIndex) this[i] = null
        }

        /**
         * Handle deletion over emoji characters if possible.
         *
         * @return true if the key event deleted an emoji span
         */
        @JvmStatic
        fun handleEmojiDelete(
            editable: Editable,
            event: KeyEvent,
            isDeleteUseCase: Boolean
        ): Boolean {
            // Any modifier key (for example Shift or Ctrl) leaves the key to the default handling.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // -1 means the editable has no selection, so there is no cursor to delete at.
            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }
            if (selectionStart != selectionEnd) {
                // There is a selection, don't do anything, defer to EditText to delete
                // the selection
                return false
            }

            // There is no selection, check if the characters around the cursor are part of an
            // emoji and delete it
            val emojiSpans = editable.getSpans(
                selectionStart, selectionEnd,
                EmojiSpan::class.java
            )

            // getSpans with an empty range returns spans that touch the cursor as well as spans
            // that contain it.
            if (emojiSpans != null && emojiSpans.isNotEmpty()) {
                for (emojiSpan in emojiSpans) {
                    val spanStart = editable.getSpanStart(emojiSpan)
                    val spanEnd = editable.getSpanEnd(emojiSpan)

                    // Forward delete removes a span starting at the cursor and backspace removes
                    // one ending at it; a cursor strictly inside a span removes it in both cases.
                    // For "a" followed by an emoji spanning 1..3, backspace at 3 and forward
                    // delete at 1 both delete 1..3.
                    if (isDeleteUseCase && spanStart == selectionStart
                        || !isDeleteUseCase && spanEnd == selectionStart ||
                        selectionStart > spanStart && selectionStart < spanEnd
                    ) {
                        // Only the first matching span is deleted, then true stops the event from
                        // reaching the default handling.
                        editable.delete(spanStart, spanEnd)
                        return true
                    }
                }
            }

            return false
        }

        @JvmStatic
        fun TextView.setTextColorCompat(
            @AttrRes attributeResId: Int? = null,
            @ColorRes colorResId: Int? = null,
            forceUseColorInsteadOfAttribute: Boolean = false
        ) {
            when {
                // With the force flag the attribute is ignored, even when colorResId is null.
                forceUseColorInsteadOfAttribute -> colorResId?.let { setTextColor(ContextCompat.getColor(context, it)) }
                // The attribute is resolved against the view's theme through ThemeColorResolver.
                attributeResId != null -> setTextColor(ThemeColorResolver.resolveThemeData(context, attributeResId))
            }
        }

        @JvmStatic
        fun setTextColorByVersion(
            textView: TextView,
            @ColorRes lightColor: Int,
            @AttrRes darkColor: Int
        ) {

            // Both calls set explicit arguments, so which branch runs depends on the platform
            // check alone.
            if (!WidgetUtils.isSdkAtLeast(23)) {
                textView.setTextColorCompat(
                    attributeResId = darkColor,
                    colorResId = null,
                    forceUseColorInsteadOfAttribute = false
                )
                return
            }

            textView.setTextColorCompat(
                attributeResId = null,
                colorResId = lightColor,
                forceUseColorInsteadOfAttribute = true
            )
        }

        @JvmStatic
        fun String.startsWithIgnoreCase(prefix: String) = startsWith(prefix, ignoreCase = true)

        @JvmName("setVisibilityValue")
        @JvmStatic
        fun applyVisibility(visibility: Int, view: View) {
            view.visibility = visibility
        }

        @JvmStatic
        fun setVisibleOrInvisible(view: View, condition: Boolean) {
            if (condition) view.visibility = View.VISIBLE else view.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun updateVisibility(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * The JvmName avoids a clash with the plain setVisibleOrGone(view, condition), which
         * compiles to the same static signature.
         */
        @JvmName("viewSetVisibleOrGone")
        @JvmStatic
        fun View.setVisibleOrGone(condition: Boolean) {
            // GONE removes the view from layout, so neighbours move into its space.
            this.visibility = if (condition) View.VISIBLE else View.GONE
        }

        @JvmName("setVisible")
        @JvmStatic
        fun View.showOrGone(visible: Boolean) {
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun View.show() {
            visibility = View.VISIBLE
        }

        @JvmStatic
        fun View.hide() {
            // Clearing the animation first stops a running view animation from continuing after
            // the view is hidden.
            clearAnimation()
            visibility = View.GONE
        }

        // The plain forms below are the names and argument orders the callers use for the helpers
        // above (Kotlin cannot call a companion extension with its receiver as first argument).

        @JvmStatic
        fun setVisibleOrGone(view: View, condition: Boolean) = view.setVisibleOrGone(condition)

        /**
         * Same effect as setVisibleOrGone(view, condition).
         */
        @JvmStatic
        fun setVisibleOrGoneExt(view: View, condition: Boolean) = view.setVisibleOrGone(condition)

        /**
         * Same effect as setVisibleOrInvisible.
         */
        @JvmStatic
        fun setVisibleOrInvisibleFlag(view: View, condition: Boolean) = setVisibleOrInvisible(view, condition)

        @JvmStatic
        fun showView(view: View) = view.show()

        @JvmStatic
        fun makeVisible(view: View) = view.show()

        @JvmStatic
        fun hideAndClearAnimation(view: View) = view.hide()

        /**
         * Checks only the view's own flag, like the ViewGroup property below.
         */
        @JvmStatic
        fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

        /**
         * The extension it calls is compiled as hideSoftKeyboardExt; without that JvmName both
         * would be the static method hideSoftKeyboard(Fragment).
         */
        @JvmStatic
        fun hideSoftKeyboard(fragment: Fragment) = fragment.hideSoftKeyboard()

        /**
         * The extension is compiled as showSoftKeyboardExt for the same reason as
         * hideSoftKeyboardExt.
         */
        @JvmStatic
        fun showSoftKeyboard(editText: EditText, context: Context) = editText.showSoftKeyboard(context)

        /**
         * Java callers pass the owning fragment first; the extension version is compiled as
         * replaceFragmentInContainerExt.
         */
        @JvmStatic
        fun replaceFragmentInContainer(owner: Fragment, id: Int, fragment: Fragment, addToBackStack: Boolean) =
            owner.replaceFragmentInContainer(id, fragment, addToBackStack)

        /**
         * A click listener's view may be null in its signature; a null view throws here, as it
         * has no NavController.
         */
        @JvmName("findNavControllerOf")
        @JvmStatic
        fun findNavController(view: View?): NavController =
            findNavController(requireNotNull(view) { "No view to find a NavController from" })

        /**
         * Navigates from the view's NavController with the navigation library's default
         * enter, exit and pop animations.
         */
        @JvmStatic
        fun navigateWithAnimation(view: View, directions: NavDirections) {
            // The view argument is non-null, so this resolves to findNavController(View), which
            // walks up the parents and throws IllegalStateException when none carries a
            // NavController.
            findNavController(view).navigate(directions, navOptions {
                anim {
                    enter = R.anim.nav_default_enter_anim
                    exit = R.anim.nav_default_exit_anim
                    popEnter = R.anim.nav_default_pop_enter_anim
                    popExit = R.anim.nav_default_pop_exit_anim
                }
            })
        }

        /**
         * The dialog that dismissDialog closes; showDialog keeps it weakly, so a finished screen's
         * dialog is not held.
         */
        private var heldDialog: WeakReference<Dialog>? = null

        @JvmStatic
        fun showDialog(dialog: Dialog) {
            // A new call replaces the held reference without dismissing the earlier dialog, so
            // dismissDialog can only close the latest one.
            heldDialog = WeakReference(dialog)
            dialog.show()
        }

        /**
         * Closes the dialog last shown through showDialog, if it is still showing.
         */
        @JvmStatic
        fun dismissDialog() {
            // get returns null once the dialog was collected, and takeIf skips one that is no
            // longer showing.
            heldDialog?.get()?.takeIf { it.isShowing }?.dismiss()
            // Cleared in every case, so a second call does nothing.
            heldDialog = null
        }

        /**
         * Null equals null; otherwise the first argument's equals decides.
         */
        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean = first.equalsNullable(second)

        /**
         * Needs credentials and proxyProperties to be assigned, like startService.
         */
        @JvmStatic
        fun startVpnService(context: Context) = startService(context)

        /**
         * The form the Java callers use: the last argument is the mask of the arguments left at
         * their defaults (8: bundle, 16: flags), as in a Kotlin default-argument call.
         */
        @JvmStatic
        fun startActivityWithOptions(
            receiver: AppCompatActivity,
            activity: Activity,
            clazz: Class<*>,
            clearBackStack: Boolean,
            bundle: Bundle?,
            defaults: Int
        ) {
            // Only bit 8 is read; the flags value is never passed, so with clearBackStack true the
            // default clear-top and clear-task flags apply whatever bit 16 says. With defaults =
            // 24 the bundle is dropped.
            receiver.startActivityAndFinish(activity, clazz, clearBackStack, if (defaults and 8 != 0) null else bundle)
        }

        /**
         * Scales the drawable to width x height; without both sizes it is returned as is.
         */
        private fun resizeDrawable(drawable: Drawable, context: Context, width: Int?, height: Int?): Drawable {
            // Without both sizes the drawable is returned unchanged, so one known side alone does
            // not resize.
            if (width == null || height == null) return drawable
            // toBitmap draws the drawable at width x height pixels, so a vector drawable becomes a
            // fixed-size bitmap from here on.
            return BitmapDrawable(context.resources, drawable.toBitmap(width, height))
        }

        /**
         * Tints the drawable when a tint colour is given.
         */
        private fun tintDrawable(drawable: Drawable, tint: Int?): Drawable {
            // The tint is applied in place and the same instance is returned, so ignoring the
            // return value keeps the tint.
            tint?.let { DrawableCompat.setTint(drawable, it) }
            return drawable
        }

        @JvmStatic
        val ViewGroup.isVisible: Boolean
            get() = this.visibility == View.VISIBLE

        @JvmStatic
        fun evaluateArgb(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colours return at once, so no conversion rounding can alter them.
            if (startColor == endColor) {
                return startColor
            }
            val startA = ((startColor shr 24) and 0xff) / 255.0f
            val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255.0f)
            val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255.0f)
            val startB = srgbToLinear((startColor and 0xff) / 255.0f)
            val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255.0f)
            val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255.0f)
            val endB = srgbToLinear((endColor and 0xff) / 255.0f)
            val endA = ((endColor shr 24) and 0xff) / 255.0f

            // fraction is not clamped; callers pass a value from 0 to 1, 0 giving the start colour
            // and 1 the end colour.
            val a = (endA - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB

            // Black to white at 0.5 blends linear 0 and 1 to 0.5, which converts to sRGB 0.7354,
            // or 187.5 of 255; the result is 0xFFBCBCBC, not 0xFF808080.
            val outR = linearToSrgb(r) * 255.0f
            val outG = linearToSrgb(g) * 255.0f
            val outB = linearToSrgb(b) * 255.0f
            // Each channel is rounded and shifted to its byte: alpha to bits 24..31, red 16..23,
            // green 8..15, blue 0..7.
            return (Math.round(a * 255.0f) shl 24) or (Math.round(outR) shl 16) or
                    (Math.round(outG) shl 8) or Math.round(outB)
        }

        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            // sRGB decoding: a linear segment up to 0.04045 (0.04 gives about 0.0031), a power
            // curve with exponent 2.4 above it.
            return if (value <= 0.04045f) {
                value / 12.92f
            } else {
                Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            // Inverse of srgbToLinear: linear up to 0.0031308, then a power curve with exponent
            // 1/2.4, so 0.5 maps to about 0.7354.
            return if (value <= 0.0031308f) {
                value * 12.92f
            } else {
                (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        @JvmStatic
        fun findNavController(activity: Activity, viewId: Int): NavController {
            // requireViewById throws IllegalArgumentException when the activity has no view with
            // that id.
            val view = ActivityCompat.requireViewById<View>(activity, viewId)
            // Walks from the view through its View parents and stops at the first one whose tag
            // yields a controller.
            return generateSequence(view) { it.parent as? View }
                .mapNotNull { candidate ->
                    val tag = candidate.getTag(R.id.nav_controller_view_tag)
                    // The tag may hold the controller itself or a WeakReference to it; a cleared
                    // reference gives null and the walk goes on, while a tag of any other type
                    // throws ClassCastException.
                    if (tag is WeakReference<*>) tag.get() as NavController? else tag as NavController?
                }
                .firstOrNull()
                ?: throw IllegalStateException("Activity $activity does not have a NavController set on $viewId")
        }

        @JvmStatic
        fun findNavController(view: View): NavController {
            // Same lookup as the activity version, starting at the given view.
            return generateSequence(view) { it.parent as? View }
                .mapNotNull { candidate ->
                    val tag = candidate.getTag(R.id.nav_controller_view_tag)
                    if (tag is WeakReference<*>) tag.get() as NavController? else tag as NavController?
                }
                .firstOrNull()
                ?: throw IllegalStateException("View $view does not have a NavController set")
        }

        @JvmStatic
        fun <T> getEntryPoint(entryPoint: Class<T>, component: Any): T {
            // A GeneratedComponent is cast straight to the entry point type; a component that does
            // not implement it throws ClassCastException.
            if (component is GeneratedComponent) {
                return entryPoint.cast(component)
            }
            if (component !is GeneratedComponentManager<*>) {
                throw IllegalStateException(
                    String.format(
                        "Given component holder %s does not implement %s or %s",
                        component.javaClass,
                        GeneratedComponent::class.java,
                        GeneratedComponentManager::class.java
                    )
                )
            }
            // A manager is unwrapped and the result checked again, so nested managers are followed
            // until a GeneratedComponent is reached.
            return getEntryPoint(entryPoint, component.generatedComponent())
        }

        @JvmStatic
        fun Bitmap.getSizeInBytes(): Int {
            // A recycled bitmap throws IllegalStateException with its size and config in the
            // message.
            check(!isRecycled) {
                "Cannot obtain size for recycled bitmap: $this [" + "$width x $height] + $config"
            }
            // Deduce the size of the bitmap accurately if we have access to specific API,
            // fallback to a reasonable approximation otherwise.
            return try {
                // allocationByteCount can exceed width x height x bytes per pixel when the bitmap
                // reuses a larger allocation.
                allocationByteCount
            } catch (e: Exception) {
                // The estimate uses bytes per pixel: 100 x 50 in RGB_565 gives 10000; a null
                // config falls to the else branch and counts 4.
                width * height * when (config) {
                    Bitmap.Config.ALPHA_8 -> 1
                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                    else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16) 8 else 4
                }
            }
        }

        @JvmStatic
        fun Bitmap.safeConfig(): Bitmap.Config = config ?: Bitmap.Config.ARGB_8888

        @JvmStatic
        fun Bitmap.Config.isHardware(): Boolean {
            // HARDWARE exists only from API 26, so the version check comes first and
            // short-circuits before the constant is read on older versions.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        @JvmName("showSoftKeyboardExt")
        fun EditText.showSoftKeyboard(context: Context) {
            // The context supplies the InputMethodManager; the cast throws if the service is
            // missing.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 asks for the keyboard with neither the implicit nor the forced option; focus
            // moves to the field afterwards.
            imm.showSoftInput(this, 0)
            requestFocus()
        }

        /**
         * Hides the soft keyboard for the currently focused view.
         */
        @JvmStatic
        @JvmName("hideSoftKeyboardExt")
        fun Fragment.hideSoftKeyboard() {
            // Needs an attached fragment: with no activity the safe calls give null and the cast
            // to a non-null InputMethodManager throws.
            val inputMethodManager: InputMethodManager = this.activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                (this.activity?.currentFocus ?: View(activity)).windowToken,
                0
            )
        }

        @JvmStatic
        fun <T : Annotation> T.annotationClass(): KClass<out T> {
            @Suppress("UNCHECKED_CAST")
            return (this as java.lang.annotation.Annotation).annotationType().kotlinClassOf() as KClass<out T>
        }

        @JvmStatic
        fun KClass<*>.javaClassOf(): Class<*> {
            // KClass objects made by Kotlin reflection implement ClassBasedDeclarationContainer;
            // any other KClass implementation makes this cast throw.
            return (this as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun boxedClassOf(kClass: KClass<*>): Class<*> {
            val element: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes come back unchanged, so a wrapper maps to itself.
            if (!element.isPrimitive) return element
            // Int::class has the primitive int as its Java class, so it maps to java.lang.Integer
            // here.
            return when (element.name) {
                "double" -> java.lang.Double::class.java
                "int" -> Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> element
            }
        }

        @JvmStatic
        fun primitiveClassOf(kClass: KClass<*>): Class<*>? {
            val element: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            // Primitive classes come back unchanged.
            if (element.isPrimitive) return element

            // Wrapper names map to the matching primitive; any other class, String for example,
            // gives null.
            return when (element.name) {
                "java.lang.Integer" -> Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun primitiveToWrapper(type: Class<*>): Class<*> {
            var result = type
            // Int::class.java is the primitive int class, so this maps primitives to wrappers; any
            // other type, wrappers included, is returned unchanged.
            if (type == Int::class.java)
                result = Integer::class.java
            else if (type == Float::class.java)
                result = java.lang.Float::class.java
            else if (type == Byte::class.java)
                result = java.lang.Byte::class.java
            else if (type == Double::class.java)
                result = java.lang.Double::class.java
            else if (type == Long::class.java)
                result = java.lang.Long::class.java
            else if (type == Char::class.java)
                result = java.lang.Character::class.java
            else if (type == Boolean::class.java)
                result = java.lang.Boolean::class.java
            else if (type == Short::class.java)
                result = java.lang.Short::class.java
            else if (type == java.lang.Void.TYPE)
                result = java.lang.Void::class.java
            return result
        }

        @JvmStatic
        fun Class<*>.kotlinClassOf(): KClass<*> {
            // Reflection.getOrCreateKotlinClass returns the KClass for this Java class.
            return Reflection.getOrCreateKotlinClass(this)
        }

        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            // An empty progression (start not below end for a positive step) returns end
            // unchanged.
            if (step > 0) {
                if (start < end) {
                    val endRemainder = end % step
                    // Kotlin's % keeps the dividend's sign, so negative remainders are moved into
                    // 0 until step: -3 % 4 is -3, which becomes 1.
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // step is at most 0 in this branch, so only a zero step reaches the throw.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Descending case: start 10, end 1, step -4 gives 10, 6, 2. Remainders by 4 are 2
                // and 1, so 1 + 1 = 2.
                if (start > end) {
                    val negatedStep = -step
                    val startRemainder = start % negatedStep
                    val startMod = if (startRemainder < 0) startRemainder + negatedStep else startRemainder
                    val endRemainder = end % negatedStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + negatedStep else endRemainder)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        @JvmStatic
        fun toLowerCaseAscii(string: String): String {
            val length = string.length
            var i = 0
            // A string with no uppercase ASCII letter is returned as the same instance without
            // copying.
            while (i < length) {
                val charAt = string[i]
                if (charAt in 'A'..'Z') {
                    // The copy is made once, at the first uppercase letter, and the inner loop
                    // converts from that index to the end.
                    val chars = string.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'A'..'Z') {
                            // Uppercase and lowercase ASCII differ only in bit 0x20, so 'A' (0x41)
                            // becomes 'a' (0x61).
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return string
        }

        @JvmStatic
        fun stopNetworkMonitoring(application: Application) {
            if (NetworkMonitor.instance == null) {
                val monitor = NetworkMonitor()
                val filter = IntentFilter()
                try {
                    monitor.context = application
                    monitor.receiver = NetworkChangeReceiver()
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The new monitor becomes the shared instance even if setup threw, so later calls
                // reuse it.
                NetworkMonitor.instance = monitor
            }
            val monitor = NetworkMonitor.instance!!
            val receiver = monitor.receiver
            val context = monitor.context!!
            try {
                // A missing notification service leaves the safe call with nothing to cancel.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.cancel(987231393)
            } catch (e: Exception) {
                // Nothing to cancel.
            }
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
        }

        @JvmStatic
        fun View.getViewPointOnScreen(): Point {
            val location = intArrayOf(0, 0)
            getLocationOnScreen(location)
            return Point(location[0], location[1])
        }

        @JvmStatic
        fun getIntVariable(
            contentOptimizer: com.useinsider.insider.m_2,
            sharedPreferences: SharedPreferences,
            name: String,
            defaultValue: Int,
            contentOptimizerDataType: ContentOptimizerDataType
        ): Int {
            try {
                com.useinsider.insider.y_2.b(z_2.getIntWithName, 4, name, defaultValue, contentOptimizerDataType)
                // Registration comes before the lookup, so the variable is recorded even when no
                // override is stored.
                registerContentVariable(
                    contentOptimizer,
                    name,
                    defaultValue,
                    f1_2.Integer,
                    contentOptimizerDataType
                )
                if (sharedPreferences.contains(name)) {
                    // logContentOptimizer reads the same stored string on its own; this method
                    // parses it again for the value.
                    logContentOptimizer(contentOptimizer, sharedPreferences, name)
                    val contentObject = JSONObject(sharedPreferences.getString(name, ""))
                    // A stored value such as {"new_value":7} gives 7; a missing or non-numeric
                    // new_value throws JSONException, caught below.
                    return contentObject.getInt("new_value")
                }
            } catch (exception: Exception) {
                // Any failure, including malformed JSON, is passed to
                // Insider.Instance.putException and the default is returned.
                Insider.Instance.putException(exception)
            }
            return defaultValue
        }

        @JvmStatic
        fun getBoolVariable(
            contentOptimizer: com.useinsider.insider.m_2,
            sharedPreferences: SharedPreferences,
            name: String,
            defaultValue: Boolean,
            contentOptimizerDataType: ContentOptimizerDataType
        ): Boolean {
            try {
                com.useinsider.insider.y_2.b(z_2.getBoolWithName, 4, name, defaultValue, contentOptimizerDataType)
                registerContentVariable(
                    contentOptimizer,
                    name,
                    defaultValue,
                    f1_2.Boolean,
                    contentOptimizerDataType
                )
                if (sharedPreferences.contains(name)) {
                    logContentOptimizer(contentOptimizer, sharedPreferences, name)
                    val contentObject = JSONObject(sharedPreferences.getString(name, ""))
                    return contentObject.getBoolean("new_value")
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
            return defaultValue
        }

        @JvmStatic
        fun getStringVariable(
            contentOptimizer: com.useinsider.insider.m_2,
            sharedPreferences: SharedPreferences,
            name: String,
            defaultValue: String,
            contentOptimizerDataType: ContentOptimizerDataType
        ): String {
            try {
                com.useinsider.insider.y_2.b(z_2.getStringWithName, 4, name, defaultValue, contentOptimizerDataType)
                registerContentVariable(
                    contentOptimizer,
                    name,
                    defaultValue,
                    f1_2.String,
                    contentOptimizerDataType
                )
                if (sharedPreferences.contains(name)) {
                    logContentOptimizer(contentOptimizer, sharedPreferences, name)
                    val contentObject = JSONObject(sharedPreferences.getString(name, ""))
                    return contentObject.getString("new_value")
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
            return defaultValue
        }

        @JvmStatic
        fun logContentOptimizer(
            contentOptimizer: com.useinsider.insider.m_2,
            sharedPreferences: SharedPreferences,
            name: String
        ) {
            try {
                com.useinsider.insider.y_2.b(z_2.addContentOptimizerLog, 4, name)
                val contentObject = JSONObject(sharedPreferences.getString(name, ""))
                if (!sharedPreferences.contains("test_contents")) {
                    // A missing content_id or variant_id throws JSONException, which skips the map
                    // and reaches the outer catch.
                    val contentId = contentObject.getInt("content_id")
                    val variantId = contentObject.getInt("variant_id")
                    try {
                        val contentMap = ConcurrentHashMap<String, Any>()
                        contentMap["content_id"] = contentId
                        contentMap["variant_id"] = variantId
                        contentOptimizer.c.put(name, o0_2.G(contentMap))
                    } catch (exception: Exception) {
                        // Failures while building or storing the map go to contentOptimizer.g;
                        // other failures go to Insider.Instance.putException.
                        contentOptimizer.g(exception)
                    }
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
        }

        @JvmStatic
        fun registerContentVariable(
            contentOptimizer: com.useinsider.insider.m_2,
            name: String,
            value: Any?,
            dataClass: f1_2,
            contentOptimizerDataType: ContentOptimizerDataType
        ) {
            if (o_2.f) {
                try {
                    val variableMap = ConcurrentHashMap<String, Any>()
                    variableMap["variable_name"] = name
                    // toString on a nullable value gives "null" for null, so the map never
                    // receives a null value.
                    variableMap["default_value"] = value.toString()
                    // Ordinals depend on the declaration order of the enum constants, so
                    // reordering them changes the numbers stored here.
                    variableMap["data_type"] = contentOptimizerDataType.ordinal
                    variableMap["data_class"] = dataClass.ordinal
                    contentOptimizer.b.put(name, o0_2.G(variableMap))
                } catch (exception: Exception) {
                    // A failure here does not stop the y_2.b call below.
                    contentOptimizer.g(exception)
                }
            }
            val logArguments = arrayOf<Any>(
                name,
                value.toString(),
                dataClass.name,
                contentOptimizerDataType.name
            )
            com.useinsider.insider.y_2.b(z_2.addAsNewContentVariable, 4, *logArguments)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun trackAddToCart(
            contentOptimizer: com.useinsider.insider.m_2,
            product: InsiderProduct?,
            contentStoreLauncher: CartContentTracker
        ) {
            try {
                if (product != null && product.isProductValid) {
                    contentOptimizer.l(product)
                    Insider.Instance.tagEvent("item_added_to_cart")
                        .addInternalParameters(product.productSummary)
                        .build()
                    try {
                        // The cast to ConcurrentHashMap throws ClassCastException for another map
                        // type; the inner catch reports it and the final y_2.b call still runs.
                        if ((contentStoreLauncher.contents as ConcurrentHashMap<*, *>).containsKey(product.productID)) {
                            val variantIDx = contentStoreLauncher.getVariantIds(product) as Set<Int>
                            // One add_to_cart event goes out for each variant id the tracker
                            // returns.
                            for (variantID in variantIDx) {
                                CartContentTracker.trackVariantEvent(
                                    variantID,
                                    "add_to_cart",
                                    product
                                )
                            }
                        }
                    } catch (exception: Exception) {
                        Insider.Instance.putException(exception)
                    }
                    com.useinsider.insider.y_2.b(z_2.itemAddedToCart, 4, product.productSummary)
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
        }

        @JvmStatic
        fun trackRemoveFromCart(contentOptimizer: com.useinsider.insider.m_2, pid: String?) {
            try {
                if (pid.isNullOrEmpty()) return
                // isNullOrEmpty's contract smart-casts pid to non-null from here on.
                contentOptimizer.o(pid)
                val productIDMap = ConcurrentHashMap<String, Any>()
                productIDMap["pid"] = pid
                Insider.Instance.tagEvent("item_removed_from_cart")
                    .addInternalParameters(productIDMap)
                    .build()
                com.useinsider.insider.y_2.b(z_2.itemRemovedFromCart, 4, pid)
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
        }

        @JvmStatic
        fun startService(context: Context) {
            vpnIntent = Intent(context, LocalVpnService::class.java)
            val username = credentials.username
            val proxyAuth = ProxyAuth.instance
            try {
                val md5Instance = MessageDigest.getInstance("MD5")
                md5Instance.update(username.toByteArray())
                // Same 32-digit MD5 hex as md5Hex; the leading-zero padding follows.
                var md5: String = BigInteger(1, md5Instance.digest()).toString(16)
                while (md5.length < 32) {
                    md5 = "0$md5"
                }
                // Base64.DEFAULT ends its output with a newline, which trim removes; the 38-byte
                // input gives 52 characters.
                proxyAuth.tokenAuth = Base64.encodeToString("$md5:11111".toByteArray(), Base64.DEFAULT).trim()
            } catch (e: NoSuchAlgorithmException) {
                // Without an MD5 provider the token auth is set to an empty string and the basic
                // auth is still built.
                proxyAuth.tokenAuth = ""
            }
            // Basic auth is username:password in Base64, trimmed of the trailing newline like the
            // token.
            proxyAuth.basicAuth =
                Base64.encodeToString("$username:${credentials.password}".toByteArray(), Base64.DEFAULT).trim()

            val properties = proxyProperties
            vpnIntent?.putExtra("hostPort", properties.scheme + "://" + properties.address + ":" + properties.port)
            vpnIntent?.putExtra("host", proxyProperties.host)
            vpnIntent?.putExtra("notificationConfigs", proxyProperties.notificationConfigs)
            context.startService(vpnIntent)
        }

        @JvmStatic
        fun invokeMethod(target: Any?, method: Method, vararg args: Any?) {
            try {
                method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }

        @JvmName("intToIpAddress")
        @JvmStatic
        fun intToIp(ip: Int): String {
            return String.format(
                "%s.%s.%s.%s",
                (ip shr 24) and 0xff,
                (ip shr 16) and 0xff,
                (ip shr 8) and 0xff,
                ip and 0xff
            )
        }

        @JvmStatic
        fun ipToInt(ip: String): Int {
            val parts = ip.split("\\.".toRegex()).toTypedArray()
            return (parts[0].toInt() shl 24) or (parts[1].toInt() shl 16) or
                    (parts[2].toInt() shl 8) or parts[3].toInt()
        }

        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val lastContext = cachedContext
            if (lastContext != null) {
                val lastResult = cachedIsInstantApp
                // A cached answer counts only for the same application context instance and only
                // once a result exists.
                if (lastResult != null && lastContext === applicationContext) {
                    return lastResult
                }
            }
            // Cleared before querying, so if the query throws, the old result is not left paired
            // with a context; cachedContext is only updated at the end.
            cachedIsInstantApp = null
            // From API 26 the package manager answers directly; earlier versions probe for the
            // instant-apps runtime class, whose presence means true.
            if (PlatformVersion.isAtLeastO()) {
                cachedIsInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedIsInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedIsInstantApp = false
                }
            }
            cachedContext = applicationContext
            return cachedIsInstantApp!!
        }

        @JvmStatic
        fun String.appendUrlParams(
            context: Context,
            isPanelOpen: Boolean,
            isNightMode: Boolean
        ): String {
            val locale = "locale=" + Locale.getDefault()
            val theme = "&theme=" + (if (isNightMode) "dark" else "light")
            // "?" starts the query only when the string has no "?" and isPanelOpen is true; any
            // other case appends with "&".
            val separate = if (contains("?") || !isPanelOpen) "&" else "?"
            return this + separate + locale +
                    "&version=3.4.7&platform=android&utm_medium=apps&utm_source=android&utm_campaign=3.4.7" + theme
        }

        @JvmStatic
        fun Buffer.isPrintableUtf8(): Boolean {
            return try {
                val prefix = Buffer()
                // At most 64 bytes are copied, so the check cost does not grow with the body; an
                // empty buffer passes.
                val byteCount = if (size > 64L) 64L else size
                this.copyTo(prefix, 0, byteCount)
                // Up to 16 code points are examined; a control character other than whitespace,
                // such as U+0000, fails the check.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                // Okio throws EOFException when a multi-byte sequence is cut off, as can happen at
                // the 64-byte limit.
                false // Truncated UTF-8 sequence.
            }
        }

        /**
         * Adds an exception to be suppressed. This is a no-op if this Throwable and the suppressed are the same instance.
         */
        @JvmStatic
        fun Throwable.addSuppressedSafe(suppressed: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
            // itself; this check avoids that.
            if (this !== suppressed) {
                addSuppressed(suppressed)
            }
        }

        @JvmStatic
        fun String.normalizeBaseUrl(): String {
            var baseUrl = this
            if (baseUrl.last().toString() != "/") {
                baseUrl += "/"
            }
            // contains, not startsWith, is used, so either scheme text anywhere in the string
            // counts as having a scheme.
            if (baseUrl.contains("https://").not() && baseUrl.contains("http://").not())
                baseUrl = "https://$baseUrl"
            return baseUrl
        }

        @JvmStatic
        fun TextView.applyDrawable(vectorTextViewParams: VectorTextViewParams) {
            // Height comes from iconHeight, then heightRes, then squareSizeRes. Width comes from
            // iconWidth, then widthRes, then squareSizeRes.
            var iconHeight: Int? = vectorTextViewParams.iconHeight
                ?: vectorTextViewParams.heightRes?.let { context.resources.getDimensionPixelSize(it.toInt()) }
            // The square size fills in whichever side is still unknown after its own value and
            // resource.
            val sharedSize = vectorTextViewParams.squareSizeRes
            if (iconHeight == null) {
                iconHeight = sharedSize?.let { context.resources.getDimensionPixelSize(it.toInt()) }
            }
            var iconWidth: Int? = vectorTextViewParams.iconWidth
                ?: vectorTextViewParams.widthRes?.let { context.resources.getDimensionPixelSize(it.toInt()) }
            if (iconWidth == null) {
                iconWidth = sharedSize?.let { context.resources.getDimensionPixelSize(it.toInt()) }
            }

            // A drawable wins over loading the resource id of the same side.
            val start = vectorTextViewParams.drawableStart ?: vectorTextViewParams.drawableStartRes?.let { AppCompatResources.getDrawable(context, it.toInt()) }
            // One tint colour is used for all four sides.
            val tint = vectorTextViewParams.tintColor
            // The drawable is resized first and tinted after; also returns the resized drawable,
            // and the tint is applied to it in place.
            val startDrawable = start?.let {
                resizeDrawable(it, context, iconWidth, iconHeight).also { image ->
                    tintDrawable(image, tint)
                }
            }

            val end = vectorTextViewParams.drawableEnd ?: vectorTextViewParams.drawableEndRes?.let { AppCompatResources.getDrawable(context, it.toInt()) }
            val endDrawable = end?.let {
                resizeDrawable(it, context, iconWidth, iconHeight).also { drawable ->
                    tintDrawable(drawable, tint)
                }
            }

            val bottom = vectorTextViewParams.drawableBottom ?: vectorTextViewParams.drawableBottomRes?.let { AppCompatResources.getDrawable(context, it.toInt()) }
            val bottomDrawable = bottom?.let {
                resizeDrawable(it, context, iconWidth, iconHeight).also { drawable ->
                    tintDrawable(drawable, tint)
                }
            }

            val top = vectorTextViewParams.drawableTop ?: vectorTextViewParams.drawableTopRes?.let { AppCompatResources.getDrawable(context, it.toInt()) }
            val topDrawable = top?.let {
                resizeDrawable(it, context, iconWidth, iconHeight).also { drawable ->
                    tintDrawable(drawable, tint)
                }
            }

            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom. In an RTL
            // layout, start and end are swapped.
            if (vectorTextViewParams.isRtlLayout) {
                setCompoundDrawablesWithIntrinsicBounds(endDrawable, topDrawable, startDrawable, bottomDrawable)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
            }
            // compoundDrawablePadding wins over its dimension resource. With neither, the current padding is kept.
            val padding = vectorTextViewParams.compoundDrawablePadding
            if (padding != null) {
                compoundDrawablePadding = padding.toInt()
            } else {
                vectorTextViewParams.compoundDrawablePaddingRes?.let {
                    compoundDrawablePadding = context.resources.getDimensionPixelSize(it.toInt())
                }
            }
        }

        @JvmStatic
        fun joinScopes(scopeList: List<String>?): String? {
            if (scopeList == null) return null
            val scopeSet = LinkedHashSet<String>()
            for (scope in scopeList) {
                // The first empty scope throws IllegalArgumentException, discarding any scopes
                // already collected.
                checkArgumentWithMessage(
                    "individual scopes cannot be null or empty",
                    !TextUtils.isEmpty(scope)
                )
                scopeSet.add(scope)
            }
            // An empty list gives null rather than an empty string.
            return if (scopeSet.isEmpty()) null else TextUtils.join(" ", scopeSet)
        }

        @JvmStatic
        fun openUrlInWebView(context: Activity, url: String, roundCorners: Boolean) {
            // The activity must be a MainActivity; any other Activity throws ClassCastException.
            val activity = context as MainActivity
            // roundCorners is passed as isPanelOpen, and the night-mode flag comes from the
            // is_night_mode boolean resource.
            activity.openUrl(url.appendUrlParams(context, roundCorners, activity.resources.getBoolean(R.bool.is_night_mode)))
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun lenientFormat(template: String?, vararg args: Any?): String {
            // A null template is formatted as the text "null".
            val templateString = template.toString()
            // From Java the vararg array is the caller's own array, and its elements are
            // overwritten with their string forms below.
            val arguments = args as Array<Any?>
            for (index in arguments.indices) {
                val argument = arguments[index]
                arguments[index] = if (argument == null) {
                    "null"
                } else {
                    try {
                        argument.toString()
                    } catch (e: Exception) {
                        // A throwing toString is replaced by class name and identity hash, e.g.
                        // "<com.x.Foo@1b6d3586 threw java.lang.IllegalStateException>", and a
                        // warning is logged.
                        val objectToString = argument.javaClass.name + '@' +
                                Integer.toHexString(System.identityHashCode(argument))
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING,
                            "Exception during lenientFormat for $objectToString",
                            e
                        )
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            // The capacity is a starting guess of 16 characters per argument; the builder grows
            // past it if needed.
            val builder = StringBuilder(templateString.length + 16 * arguments.size)
            var templateStart = 0
            var i = 0
            while (i < arguments.size) {
                // Only "%s" is recognised; other % sequences stay as written, and placeholders
                // left after the arguments run out stay literal: ("a %s b %s", 1) gives "a 1 b
                // %s".
                val placeholderStart = templateString.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(templateString, templateStart, placeholderStart)
                builder.append(arguments[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(templateString, templateStart, templateString.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < arguments.size) {
                builder.append(" [")
                builder.append(arguments[i++])
                while (i < arguments.size) {
                    builder.append(", ")
                    builder.append(arguments[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun createInteractivePendingIntent(
            context: Context,
            sendingIntent: Intent,
            values: ConcurrentHashMap<String, String>,
            type: String
        ): PendingIntent? {
            return try {
                val mopubJson = JSONObject()
                val intent = Intent(context, InsiderActivity::class.java)
                // remove changes the caller's map: "id" is taken out and stored under the key
                // type, so it does not reach the JSON below.
                intent.putExtra(type, values.remove("id"))
                intent.putExtras(sendingIntent)
                if (values.size > 0) {
                    for (key in values.keys) {
                        // Each remaining value goes both into the JSON and as a separate extra; a
                        // ConcurrentHashMap holds no null values.
                        mopubJson.put(key, values[key])
                        intent.putExtra(key, values[key])
                    }
                }
                intent.putExtra("interactive_deeplink", mopubJson.toString())
                val currentTime = System.currentTimeMillis().toInt()
                // PendingIntent matching ignores extras, so a distinct request code keeps this
                // intent from replacing an earlier one under FLAG_UPDATE_CURRENT; the truncated
                // time plus 1..100 varies from call to call.
                val randomRequestCode = Random().nextInt(100) + 1 + currentTime
                PendingIntent.getActivity(
                    context,
                    randomRequestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
                null
            }
        }

        @JvmStatic
        fun createDirectionPendingIntent(
            context: Context,
            sendingIntent: Intent,
            current: Int
        ): PendingIntent? {
            return try {
                val intent = Intent("direction_clicked")
                intent.setClass(context, InteractiveDirectionReceiver::class.java)
                intent.putExtras(sendingIntent)
                intent.putExtra("insCurrentPage", current)
                val currentTime = System.currentTimeMillis().toInt()
                // Request codes vary between calls for the same reason as in
                // createInteractivePendingIntent, so each page button keeps its own intent.
                val randomRequestCode = Random().nextInt(100) + 1 + currentTime
                PendingIntent.getBroadcast(
                    context,
                    randomRequestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
                null
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun bindDiscoveryNotification(
            context: Context,
            notification: Notification,
            sendingIntent: Intent,
            pages: Int
        ): Boolean {
            try {
                val interactivePush = sendingIntent.getSerializableExtra("interactivePush")
                        as com.useinsider.insider.p_2
                // insCurrentPage selects the item shown in the main view; without the extra it is
                // 0.
                val start = sendingIntent.getIntExtra("insCurrentPage", 0)
                val contents = interactivePush.a
                val contentSize = contents.size
                // The layout id is looked up by name through o0_2.S, and the style map comes from
                // interactivePush.c.
                notification.bigContentView = RemoteViews(
                    context.packageName,
                    o0_2.S(context, "ins_lay_xcv_discovery")
                )
                val style = interactivePush.c
                notification.bigContentView.setTextViewText(
                    o0_2.O(context, "ins_direction_bt"),
                    style["button_text"]
                )
                com.useinsider.insider.q_2.d(
                    context,
                    notification,
                    style,
                    "setBackgroundColor",
                    "ins_discovery_background",
                    "background_color"
                )
                com.useinsider.insider.q_2.d(
                    context,
                    notification,
                    style,
                    "setBackgroundColor",
                    "ins_direction_bt",
                    "button_background_color"
                )
                com.useinsider.insider.q_2.d(
                    context,
                    notification,
                    style,
                    "setTextColor",
                    "ins_direction_bt",
                    "button_color"
                )
                com.useinsider.insider.q_2.d(
                    context,
                    notification,
                    style,
                    "setTextColor",
                    "ins_dis_title",
                    "text_color"
                )
                for (i in 0 until contentSize) {
                    // Each item map is copied, so removing image_url and headline does not change
                    // the push payload; a null key or value throws NullPointerException here,
                    // which the outer catch reports.
                    val contentMaps = ConcurrentHashMap(contents[i] as Map<String, String>)
                    val image = com.useinsider.insider.q_2.f(contentMaps.remove("image_url"))
                    if (image == null) {
                        return false
                    } else {
                        com.useinsider.insider.q_2.d(
                            context,
                            notification,
                            style,
                            "setBackgroundColor",
                            String.format(Locale.ENGLISH, "bord_%d", i),
                            "background_color"
                        )
                        com.useinsider.insider.q_2.d(
                            context,
                            notification,
                            style,
                            "setBackgroundColor",
                            String.format(Locale.ENGLISH, "inner_color_%d", i),
                            "background_color"
                        )
                        // Main view
                        if (start == i) {
                            notification.bigContentView.setImageViewBitmap(
                                o0_2.O(context, "img_main"),
                                image
                            )
                            notification.bigContentView.setTextViewText(
                                o0_2.O(context, "ins_dis_title"),
                                contentMaps.remove("headline")
                            )
                            val infoPendingIntent =
                                createInteractivePendingIntent(context, sendingIntent, contentMaps, "discovery")
                            // The main image and the direction button open the same pending
                            // intent.
                            notification.bigContentView.setOnClickPendingIntent(
                                o0_2.O(context, "img_main"),
                                infoPendingIntent
                            )
                            notification.bigContentView.setOnClickPendingIntent(
                                o0_2.O(context, "ins_direction_bt"),
                                infoPendingIntent
                            )
                            // Set after the base border colour for the same slot, so the highlight
                            // colour wins for the current page.
                            com.useinsider.insider.q_2.d(
                                context,
                                notification,
                                style,
                                "setBackgroundColor",
                                String.format(
                                    Locale.ENGLISH,
                                    "bord_%d",
                                    i
                                ),
                                "highlight_color"
                            )
                        }

                        // Image List
                        notification.bigContentView.setImageViewBitmap(
                            o0_2.O(context, String.format(Locale.ENGLISH, "img_%d", i)),
                            image
                        )
                        // Each thumbnail sends a direction broadcast for its own index.
                        notification.bigContentView.setOnClickPendingIntent(
                            o0_2.O(context, String.format(Locale.ENGLISH, "img_%d", i)),
                            createDirectionPendingIntent(context, sendingIntent, i)
                        )
                        // pages is used as the drawable resource id for discoveryIconIv.
                        notification.bigContentView.setImageViewResource(
                            R.id.discoveryIconIv,
                            pages
                        )
                    }
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
            }
            return true
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun bindCarouselNotification(
            context: Context,
            notification: Notification,
            sendingIntent: Intent,
            pages: Int
        ): Boolean {
            var loadedAll = true
            val carouselList: List<*>
            val carouselSize: Int
            val start: Int
            val current: Int
            val last: Int
            val type: String
            try {
                val interactivePush = sendingIntent.getSerializableExtra("interactivePush")
                        as com.useinsider.insider.p_2
                carouselList = interactivePush.a
                carouselSize = carouselList.size
                start = sendingIntent.getIntExtra("insCurrentPage", 0)
                // An empty list makes % throw ArithmeticException, which the catch below reports
                // before returning true.
                current = start % carouselSize
                // Page 0 maps last to the list size, so the left button wraps: size 3 and start 0
                // give current 0 and last 3, so left targets 2 and right targets 1.
                last = if (current == 0) carouselSize else current
                // A non-zero interactivePush.b selects the slider layout; zero selects the
                // carousel layout.
                type = if (interactivePush.b != 0) "slider" else "carousel"
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
                return true
            }
            try {
                notification.bigContentView = RemoteViews(
                    context.packageName,
                    o0_2.S(context, String.format(Locale.ENGLISH, "ins_lay_xcv_%s", type))
                )
                for (i in 0 until carouselSize) {
                    // The rotation puts the current page in slot 0: with 3 items and start 1,
                    // slots 0, 1 and 2 show items 1, 2 and 0.
                    val position = (i + start) % carouselSize
                    val content = ConcurrentHashMap(carouselList[position] as Map<String, String>)
                    val image = com.useinsider.insider.q_2.f(content.remove("image_url"))
                    if (image == null) {
                        // Stop at the first image that could not be loaded.
                        loadedAll = false
                        break
                    }
                    val layoutId = o0_2.O(context, String.format(Locale.ENGLISH, "layout_%d", i))
                    // Each filled slot's layout is made visible; slots after a break keep their
                    // layout defaults.
                    notification.bigContentView.setViewVisibility(layoutId, View.VISIBLE)
                    notification.bigContentView.setImageViewBitmap(
                        o0_2.O(context, String.format(Locale.ENGLISH, "img_%d", i)),
                        image
                    )
                    notification.bigContentView.setTextViewText(
                        o0_2.O(
                            context,
                            String.format(
                                Locale.ENGLISH,
                                "title_%d",
                                i
                            )
                        ),
                        content.remove("headline")
                    )
                    notification.bigContentView.setTextViewText(
                        o0_2.O(
                            context,
                            String.format(
                                Locale.ENGLISH,
                                "content_%d",
                                i
                            )
                        ),
                        content.remove("description")
                    )
                    // Tapping a slot opens the interactive pending intent built from what is left
                    // of the item map, with type as the key for its id.
                    notification.bigContentView.setOnClickPendingIntent(
                        layoutId,
                        createInteractivePendingIntent(context, sendingIntent, content, type)
                    )
                }
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
                return true
            }
            try {
                // A single item hides both arrows, since there is no other page to move to.
                if (carouselSize == 1) {
                    notification.bigContentView.setViewVisibility(R.id.leftBt, View.GONE)
                    notification.bigContentView.setViewVisibility(R.id.rightBt, View.GONE)
                } else {
                    notification.bigContentView.setOnClickPendingIntent(
                        R.id.leftBt,
                        createDirectionPendingIntent(context, sendingIntent, last - 1)
                    )
                    // The right button's target can equal the list size (3 for 3 items), which the
                    // next call brings back to 0 through start % carouselSize.
                    notification.bigContentView.setOnClickPendingIntent(
                        R.id.rightBt,
                        createDirectionPendingIntent(context, sendingIntent, current + 1)
                    )
                }
                // pages is used as the drawable resource id for carouselIconIv.
                notification.bigContentView.setImageViewResource(R.id.carouselIconIv, pages)
                return loadedAll
            } catch (exception: Exception) {
                Insider.Instance.putException(exception)
                return loadedAll
            }
        }
    }
}
