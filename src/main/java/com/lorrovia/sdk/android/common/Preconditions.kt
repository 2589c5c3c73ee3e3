/*
 * Validates arguments for SDK calls, turning a failed check into an AtomValidationException whose
 * code also selects the message through Errors.getErrorMessage; one country check raises
 * AtomException instead. Many checks return the value they accept so callers can assign it inline,
 * while the support and filter checks return nothing and signal only by throwing, and
 * checkChannelSupportCountry answers with a Boolean. Value checks take their error code from the
 * caller, whereas membership, filter and port checks use fixed codes. Port validation passes from
 * checkMultiPortProtocolSupport through Common.portManipulation into validatePort. No state is
 * kept between calls.
 */
package com.lorrovia.sdk.android.common

import android.text.TextUtils
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.InventoryProtocol
import com.lorrovia.sdk.android.ServerFilter
import java.util.Locale
import java.util.regex.Pattern

/**
 * Has no instance members; every check lives in the companion, so callers write
 * Preconditions.checkNotNull(...) like a static call.
 */
class Preconditions {

    companion object Conditions {

        /**
         * Trimming with it <= ' ' drops spaces and control characters, so "  \t" is rejected, but
         * the untrimmed original is what gets returned.
         */
        @Throws(AtomValidationException::class)
        fun checkNotEmpty(reference: String?, name: String, code: Int): String =
            if (reference != null && reference.trim { it <= ' ' }.isNotEmpty()) reference else
                throw AtomValidationException(code, Errors.getErrorMessage(code), IllegalArgumentException("Argument '$name' cannot be null or empty"))

        /**
         * The returned value is non-null typed, letting the caller drop the nullable type in one
         * step.
         */
        @Throws(AtomValidationException::class)
        fun <T> checkNotNull(reference: T?, name: String, code: Int): T =
            reference ?: throw AtomValidationException(code, Errors.getErrorMessage(code), NullPointerException("Argument '$name' cannot be null"))


        /**
         * Membership relies on the list's contains, and so on City equality; a null list or null
         * city fails with code 5092 whatever the caller passes.
         */
        fun checkCitySupport(list: List<City>?, city: City?) {
            if (list == null || city == null || !list.contains(city)) {
                throw AtomValidationException(5092, Errors.getErrorMessage(5092), IllegalArgumentException())
            }
        }

        fun checkCountrySupport(list: List<Country>?, country: Country?) {
            if (list == null || country == null || !list.contains(country)) {
                throw AtomValidationException(5075, Errors.getErrorMessage(5075), IllegalArgumentException())
            }
        }

        fun checkChannelSupport(list: List<Channel>?, channel: Channel?) {
            if (list == null || channel == null || !list.contains(channel)) {
                throw AtomValidationException(5094, Errors.getErrorMessage(5094), IllegalArgumentException())
            }
        }

        /**
         * Matches on slug and country rather than whole-object equality, and reports the result
         * instead of throwing; if either argument is null the answer is false.
         */
        fun checkChannelSupportCountry(channelList: List<Channel>?, givenChannel: Channel?):Boolean {
            if (channelList != null && givenChannel != null) {
                channelList.asSequence().firstOrNull {
                    it.slug == givenChannel.slug && it.country == givenChannel.country
                }?.let {
                    return true
                }
                return false
            } else {
                return false
            }
        }

        fun checkProtocolSupport(list: List<Protocol>?, protocol: Protocol?) {
            val localProtocols = getLocalProtocols()
            val protocolsList = list ?: localProtocols

            // Membership is checked against the given list, and a null list is rejected
            // even though the built-in set exists.
            if (list == null || protocol == null || !protocolsList.contains(protocol)) {
                throw AtomValidationException(5042, Errors.getErrorMessage(5042), IllegalArgumentException())
            }
            protocolsList.contains(protocol)
        }

        /**
         * A positive id is accepted on its own, while a non-positive id is still accepted when a
         * code is present; for example, id 0 with code "x" passes, but id 0 with an empty code
         * throws.
         */
        fun checkValidChannel(channel: Channel?, name: String, code: Int): Channel {
            if (channel?.id!! <= 0) {
                if (channel.code.isNullOrEmpty()) {
                    throw AtomValidationException(
                        code,
                        Errors.getErrorMessage(code),
                        IllegalArgumentException("Argument '$name' cannot be null"))
                }
            }
            return channel
        }

        /**
         * Needs both a positive id and a non-null country, and the cause reports which one failed:
         * NullPointerException for the id, IllegalArgumentException for the country.
         */
        fun checkValidCity(city: City?, name: String, code: Int): City = if (city?.id!! > 0) {
            if (city.country != null)
                city
            else
                throw AtomValidationException(
                    code,
                    Errors.getErrorMessage(code),
                    IllegalArgumentException("Argument country slug in city cannot be null"))
        } else
            throw AtomValidationException(
                code,
                Errors.getErrorMessage(code),
                NullPointerException("Argument '$name' cannot be null"))

        /**
         * Either the country field or isoCode is enough; a null country makes both safe calls
         * null, so it falls through to the throw.
         */
        fun checkValidCountry(country: Country?, name: String, code: Int): Country =
            if (country?.country != null || country?.isoCode != null)
                country
            else
                throw AtomValidationException(
                    code,
                    Errors.getErrorMessage(code),
                    IllegalArgumentException("Argument '$name' cannot be null"))

        // The countries list is not consulted; only the given country itself is validated

        fun checkValidFreemiumCountry(
            country: Country?,
            countriesList: List<Country>,
            name: String,
            code: Int
        ): Country =
            if (country?.country != null || country?.isoCode != null)
                /**
                 * On failure this raises AtomException, not the AtomValidationException used by
                 * checkValidCountry.
                 */
                country
            else
                throw AtomException(
                    code,
                    Errors.getErrorMessage(code),
                    IllegalArgumentException("Argument '$name' cannot be null")
                )


        /**
         * Accepts a protocol when either its protocol or its name is non-empty, so a Protocol with
         * only name "UDP" passes.
         */
        fun checkValidRecommendedProtocol(protocol: Protocol?, name: String, code: Int): Protocol =
            if (protocol != null && (!TextUtils.isEmpty(protocol.protocol) || !TextUtils.isEmpty(protocol.name)))
                protocol
            else throw AtomValidationException(
                code,
                Errors.getErrorMessage(code),
                IllegalArgumentException("Argument '$name' cannot be null"))

        fun checkValidProtocol(protocol: Protocol?, name: String, code: Int): Protocol =
            if (protocol != null && (!TextUtils.isEmpty(protocol.protocol) || !TextUtils.isEmpty(protocol.name)))
                protocol
            else throw AtomValidationException(
                code,
                Errors.getErrorMessage(code),
                IllegalArgumentException("Argument '$name' cannot be null"))

        /**
         * An empty list passes, null entries are skipped, and the first filter lacking a
         * nasIdentifier stops the scan with code 5115.
         */
        fun checkValidServerFilter(serverFilters: MutableList<ServerFilter?>) {

            if (serverFilters.isNotEmpty()) {

                serverFilters.forEach { serverFilter ->
                    if (serverFilter != null) {
                        if (serverFilter.nasIdentifier.isNullOrEmpty()) {
                            val errorMessage = Errors.getErrorMessage(5115)
                            throw AtomValidationException(
                                5115,
                                errorMessage,
                                IllegalArgumentException(Errors.getErrorMessage(5115)))
                        }

                    }

                }
            }


        }

        // Always rejects: the error message names the given protocol when one is present
        fun checkValidDedicatedDNSProtocol(protocol: Protocol?, name: String, code: Int): Protocol {
            // The caller's code becomes the exception code, while the text always comes from
            // template 5137.
            var errorMessage = Errors.getErrorMessage(5137)
            if (protocol != null) {
                // A protocol whose protocol field is null fills the placeholder with an empty
                // string.
                errorMessage = errorMessage.replace("{InvalidProtocolName}", protocol.protocol.orEmpty())
            }
            throw AtomValidationException(
                code,
                errorMessage,
                IllegalArgumentException())
        }

        /**
         * A null protocol skips every check; a protocol without multiportRange fails with 5079,
         * and when portManipulation yields null no port is tested.
         */
        fun checkMultiPortProtocolSupport(protocol: InventoryProtocol?, manualPort: Int?) {
            if (protocol != null) {
                if (protocol.multiportRange == null) {
                    throw AtomValidationException(5079, Errors.getErrorMessage(5079), IllegalArgumentException())
                }
                val ranges = Common.portManipulation(protocol.multiportRange)
                ranges?.let {
                    validatePort(ranges, manualPort)
                }
            }
        }

        fun checkValidOVPNConfiguration(dns: String?, configuration: String?, code: Int): String {
            if(configuration!=null && dns!=null){
                if(configuration.lowercase(Locale.getDefault()).contains(dns.lowercase(Locale.getDefault())))
                return configuration
            }
            throw AtomValidationException(
                code,
                Errors.getErrorMessage(code),
                IllegalArgumentException("Provided DNS is mismatching with configuration"))

        }



        /**
         * Builds a new list on each call, holding four Protocol objects whose name and protocol
         * are the same string.
         */
        private fun getLocalProtocols(): List<Protocol> {
            val protocols = ArrayList<Protocol>(3)

            val p1 = Protocol()
            p1.name = "TCP"
            p1.protocol = "TCP"

            val p2 = Protocol()
            p2.name = "UDP"
            p2.protocol = "UDP"

            val p3 = Protocol()
            p3.name = "IKEV"
            p3.protocol = "IKEV"

            val p4 = Protocol()
            p4.name = "WireGuard"
            p4.protocol = "WireGuard"

            protocols.add(p1)
            protocols.add(p2)
            protocols.add(p3)
            protocols.add(p4)
            return protocols
        }

        /**
         * Each range string is split on "-", so "1000-2000" gives ends "1000" and "2000", and the
         * port text is matched against the pattern that NumericRangeRegexGenerator.rangeRegex
         * builds from them.
         */
        fun validatePort(rangeList: List<String>?, manualPort: Int?){
            // A null port becomes the text "null" here, and that text is what each range pattern
            // is tested against.
            val p = manualPort.toString()
            rangeList?.forEach {
                val range = it.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (Pattern.compile(NumericRangeRegexGenerator.rangeRegex(range[0], range[1])).matcher(p).matches()) {
                    // The first range that matches ends validation, so later ranges are not
                    // examined.
                    return
                }
            }
            // Reached when no range matched or the list was null, using the same code 5079 as a
            // missing multiportRange.
            throw AtomValidationException(5079, Errors.getErrorMessage(5079), IllegalArgumentException())

        }


    }

}
